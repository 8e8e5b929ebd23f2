/*
 * Builds the Swing panel that shows one Yijing cast: the primary hexagram's diagram, number and
 * title, an optional small "Changing To" box for the relating hexagram, and a tabbed, scrolling
 * text pane. The constructor does all the work. It first loads the default translator id into
 * intTranslatorId, which every later translation query filters on. It then fetches hexagram and
 * changing-line texts through DataAccessClass and joins them, with the derived hexagrams and steps
 * of change, into one document. Whether the primary translation is cross-referenced to a user
 * entry decides whether that document is built as plain text or as HTML.
 */
package MainScreen;

import VelveVik.HexagramCalculationClass;
import VelveVik.HexagramDiagram;

import TelvoRia.DataAccessClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class YijingCastPanel extends JPanel
{
	//Class Variables
	MainScreenGui gui; 
	/**
	 * Default translator id; stays -1 until setDefaultTranslator reads it, and also stays -1 if
	 * that read fails.
	 */
	int intTranslatorId = -1;
	HexagramDiagram hdPrimary;
	JTextField txfPrimaryHNo;
	JTextField txfPrimaryHName;
	JTabbedPane tpanHInfo; 
	JTextPane txpHText;
	JScrollPane scrHText;
	
	/**
	 * Built only when the cast has a relating hexagram; otherwise this and the relating fields
	 * below remain null.
	 */
	JPanel panRelating;
	HexagramDiagram hdRelating;
	JTextField txfRelatingHNo;
	JTextField txfRelatingHName;
	
	/**
	 * The int arguments are hexagram numbers. A relating value of 0 means no lines change: the
	 * relating box is skipped and getHexagramTranslation returns the unchanging text.
	 */
	public YijingCastPanel( MainScreenGui guiIn, int intPrimary, int intRelating, int intYinPatternOfChange, int intYangPatternOfChange, int intNuclearHexagram, int intContrastingHexagram, int intOppositeHexagram )
	{
		gui = guiIn;
		
		GridBagLayout gb  = new GridBagLayout();
		// One constraints object is reused for every add. GridBagLayout copies it on each add, so
		// fields that are not reset, such as the NORTHWEST anchor, carry over to later components.
		GridBagConstraints gc = new GridBagConstraints();
		
		setLayout( gb );
		
		HexagramCalculationClass hcc = new HexagramCalculationClass();
		Font fntPrimary = new Font( "SansSerif", Font.BOLD, 14 );

		//Fill in primary hexagram panel.
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.NONE;
		gc.insets = new Insets( 35, 5, 5, 5 );
		gc.gridx = 0;
		gc.gridy = 0;
		// Spans rows 0 and 1, so the relating box placed in row 1 sits beside the diagram, under
		// the primary title.
		gc.gridheight = 2;
		hdPrimary = new HexagramDiagram( intPrimary, 80, gui.mse.getEntryId() );
		hdPrimary.setMinimumSize( new Dimension( 80, 80 ) );
		add( hdPrimary, gc );
		gc.gridx = 1;
		gc.gridy = 0;
		gc.gridheight = 1;
		txfPrimaryHNo = new JTextField();
		txfPrimaryHNo.setText( String.valueOf( intPrimary ) );
		txfPrimaryHNo.setFont( fntPrimary );
		txfPrimaryHNo.setPreferredSize( new Dimension( 35, 25 ) );
		txfPrimaryHNo.setEditable( false );
		add( txfPrimaryHNo, gc );
		gc.gridx = 2;
		gc.gridy = 0;
		gc.gridheight = 1;
		txfPrimaryHName = new JTextField();
		txfPrimaryHName.setText( hcc.getHexagramName( intPrimary ) );
		txfPrimaryHName.setFont( fntPrimary );
		txfPrimaryHName.setEditable( false );
		add( txfPrimaryHName, gc );
		
		//Fill in Relating hexagram panel.
		if ( intRelating != 0 )
		{
			gc.gridx = 2;
			gc.gridy = 1;
			gc.gridheight = 1;
			gc.insets = new Insets( 5, 8, 5, 5 );
			Border bdrRelating = BorderFactory.createLineBorder( Color.LIGHT_GRAY );
			panRelating = new JPanel();
			panRelating.setBorder( bdrRelating );
			GridBagLayout gbRelating  = new GridBagLayout();
			GridBagConstraints gcRelating = new GridBagConstraints();
			panRelating.setLayout( gbRelating );
			Font fntRelating = new Font( "SansSerif", Font.PLAIN, 8 );
			
			gcRelating.insets = new Insets( 0, 4, 1, 0 );
			gcRelating.gridx = 0;
			gcRelating.gridy = 0;
			gcRelating.gridwidth = 3;
			gcRelating.anchor = GridBagConstraints.NORTHWEST;
			JLabel lblRelating = new JLabel( "Changing To:" );
			lblRelating.setFont( new Font( "SansSerif", Font.BOLD, 8 ) );
			panRelating.add( lblRelating, gcRelating );
				
			gcRelating.insets = new Insets( 0, 2, 2, 0 );
			gcRelating.gridx = 0;
			gcRelating.gridy = 1;
			gcRelating.gridheight = 2;
			gcRelating.gridwidth = 1;
			gcRelating.anchor = GridBagConstraints.NORTHWEST;
			hdRelating = new HexagramDiagram( intRelating, 20, 0 );
			panRelating.add( hdRelating, gcRelating );
				
			gcRelating.insets = new Insets( 0, 2, 3, 0 );
			gcRelating.gridx = 1;
			gcRelating.gridy = 1;
			gcRelating.gridheight = 1;
			txfRelatingHNo = new JTextField();
			txfRelatingHNo.setPreferredSize( new Dimension( 25, 22 ) );
			txfRelatingHNo.setMinimumSize( new Dimension( 25, 22 ) );
			txfRelatingHNo.setText( String.valueOf( intRelating ) );
			txfRelatingHNo.setFont( fntRelating );
			txfRelatingHNo.setEditable( false );
			panRelating.add( txfRelatingHNo, gcRelating );
				
			gcRelating.insets = new Insets( 0, 0, 0, 4 );
			gcRelating.gridx = 2;
			gcRelating.gridy = 1;
			gcRelating.gridheight = 1;
			// Only the name field stretches to fill its cell horizontally.
			gcRelating.fill = GridBagConstraints.HORIZONTAL;
			txfRelatingHName = new JTextField();
			txfRelatingHName.setPreferredSize( new Dimension( 125, 22 ) );
			txfRelatingHName.setMinimumSize( new Dimension( 125, 22 ) );
			txfRelatingHName.setText( hcc.getHexagramName( intRelating ) );
			txfRelatingHName.setFont( fntRelating );
			txfRelatingHName.setEditable( false );
			panRelating.add( txfRelatingHName, gcRelating );
			
			add( panRelating, gc );
		}
		
		//Fill in hexagram text panel
		gc.gridx = 0;
		gc.gridy = 2;
		gc.gridheight = 1;
		// The text tab spans all three columns and, with fill BOTH, takes whatever space the panel
		// gives it.
		gc.gridwidth = 3;
		gc.insets = new Insets( 35, 5, 0, 5 );
		
		gc.fill = GridBagConstraints.BOTH;
		
		tpanHInfo = new JTabbedPane();
		Border bdrHInfo = BorderFactory.createLineBorder( Color.gray );
		txpHText = new JTextPane();
		txpHText.setEditable( false );
		txpHText.setFocusable(false);
		scrHText = new JScrollPane( txpHText, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrHText.setBorder( bdrHInfo );
		tpanHInfo.add( "Hexagram Text", scrHText );
		
		// Must run before the lookups below, since they filter on intTranslatorId.
		setDefaultTranslator();
		String[] strPrimaryHexagramTranslation = getHexagramTranslation( intPrimary );
		// With intRelating 0 this yields the fixed "Unchanging." pair, and no query is made.
		String[] strRelatingHexagramTranslation = getHexagramTranslation( intRelating );
		
		// Decided by the primary hexagram alone; the relating text and the changing lines then
		// follow the same plain or HTML form.
		boolean blnUserGeneratedTrans = isTransUserGenerated( intPrimary );
		
		if ( blnUserGeneratedTrans )
		{
			// User-written text is shown as plain text, so the plain branches below use newlines
			// instead of tags.
			txpHText.setContentType( "text/plain" );
		}
		else
		{
			txpHText.setContentType( "text/html" );
		}
		
		// Stays empty when there is no relating hexagram, so the changing-lines and relating
		// sections are left out entirely.
		String strRelating = "";
		if ( intRelating != 0 )
		{
			if ( !blnUserGeneratedTrans )
			{
				strRelating = "<h2>Changing Lines</h2>" + getChangingLines( intPrimary, false ) + "************************<br/><br/>" + "<h1>Relating Hexagram</h1><h2><u>" + intRelating + ", " + strRelatingHexagramTranslation[ 0 ] + "</u></h2>" + strRelatingHexagramTranslation[ 1 ];
			}
			else
			{
				strRelating = "\n\nChanging Lines:\n\n" + getChangingLines( intPrimary, true ) + "\n************************\n\n" + "Relating Hexagram: " + intRelating + ", " + strRelatingHexagramTranslation[ 0 ] + "\n" + strRelatingHexagramTranslation[ 1 ] + "\n";
			}
		}

		String strTemp = "";
		if ( !blnUserGeneratedTrans )
		{
			strTemp = "<h1>Primary Hexagram</h1><h2><u>" + intPrimary + ", " + strPrimaryHexagramTranslation[ 0 ] + "</u></h2>" + strPrimaryHexagramTranslation[ 1 ] + strRelating + "************************<br/><br/>" + "<h2>Patterns of Change, Hexagrams of Context, and Steps of Change</h2>" + "<b>Yin Pattern of Change = </b>" + intYinPatternOfChange + ", " + hcc.getHexagramName( intYinPatternOfChange ) + "<br/>" + "<b>Yang Pattern of Change = </b>" + intYangPatternOfChange + ", " + hcc.getHexagramName( intYangPatternOfChange ) + "<br/>" + "<b>Nuclear Hexagram = </b>" + intNuclearHexagram + ", " + hcc.getHexagramName( intNuclearHexagram ) + "<br/>" + "<b>Contrasting Hexagram = </b>" + intContrastingHexagram + ", " + hcc.getHexagramName( intContrastingHexagram ) + "<br/>" + "<b>Opposite Hexagram = </b>" + intOppositeHexagram + ", " + hcc.getHexagramName( intOppositeHexagram );
		}
		else
		{
			strTemp = "Primary Hexagram: " + intPrimary + ", " + strPrimaryHexagramTranslation[ 0 ] + "\n" + strPrimaryHexagramTranslation[ 1 ] + strRelating + "\n" + "************************ \n\n" + "Patterns of Change, Hexagrams of Context, and Steps of Change:" + "\nYin Pattern of Change = " + intYinPatternOfChange + ", " + hcc.getHexagramName( intYinPatternOfChange ) + "\nYang Pattern of Change = " + intYangPatternOfChange + ", " + hcc.getHexagramName( intYangPatternOfChange ) + "\nNuclear Hexagram = " + intNuclearHexagram + ", " + hcc.getHexagramName( intNuclearHexagram )  + "\nContrasting Hexagram = " + intContrastingHexagram + ", " + hcc.getHexagramName( intContrastingHexagram ) + "\nOpposite Hexagram = " + intOppositeHexagram + ", " + hcc.getHexagramName( intOppositeHexagram );
		}
		
		// getHexagramTranslation writes each title it finds into txfPrimaryHName, so the relating
		// lookup above may have left the relating title there; this puts the primary title back.
		txfPrimaryHName.setText( strPrimaryHexagramTranslation[ 0 ] );
		try
		{
			// txfRelatingHName is null when intRelating is 0, so the resulting
			// NullPointerException is caught and only logged.
			txfRelatingHName.setText( strRelatingHexagramTranslation[ 0 ] );
		}
		catch ( NullPointerException ex )
		{
			System.out.println( "No relating hexagram for this entry" );
		}

		ArrayList<Integer> intStepsOfChange = hcc.getStepsOfChange( gui.mse.getEntryId() );
		// The two lists are read side by side by index: each step of change is paired with the
		// line position at the same index. The loop bound comes from the steps list.
		ArrayList<Integer> intChangingLinePositions = hcc.getChangingLinePositions( intPrimary, intStepsOfChange );
		for ( int i = 0; i <= intStepsOfChange.size() - 1; i++ )
		{
			if ( !blnUserGeneratedTrans )
			{
				strTemp = strTemp + "<br/>" + "<b>Line " + intChangingLinePositions.get( i ) + ": Step of Change = </b>" + intStepsOfChange.get( i ) + ", " + hcc.getHexagramName( intStepsOfChange.get( i ) );
			}
			else
			{

				strTemp = strTemp + "\nLine " + intChangingLinePositions.get( i ) + ": Step of Change = " + intStepsOfChange.get( i ) + ", " + hcc.getHexagramName( intStepsOfChange.get( i ) );
			}
		}
		
		txpHText.setText( strTemp );
		
		// Queued on the event thread so it runs after the work set off by setText, leaving the
		// text shown from its top.
		SwingUtilities.invokeLater( new Runnable()
		{
			public void run()
			{
				scrHText.getVerticalScrollBar().setValue( 0 );
			}
		} );

		
		add( tpanHInfo, gc );
	}
	
	/**
	 * Returns true only when the translation row for this hexagram and translator has a cross
	 * reference other than "0". Any failure is caught and yields false, including a query with no
	 * rows, where indexing [0][0] throws. This holds because the flag is set only as the last step
	 * of the try.
	 */
	private boolean isTransUserGenerated( int intPrimary )
	{
		boolean blnUserGenerated = false;
		
		String[][] strCrossRef = null;
		
		try
		{
			DataAccessClass dac = new DataAccessClass();
			strCrossRef = dac.retrieveData( "SELECT ENTRY_ID_CROSS_REF FROM TBL_HEXAGRAM_TRANSLATIONS WHERE TRANSLATOR_ID_FK = " + intTranslatorId + " AND HEXAGRAM_ID_FK = " + intPrimary );
			if ( !strCrossRef[ 0 ][ 0 ].equals( "0" ) )
			{
				blnUserGenerated = true;
			}
		}
		catch( Exception ex )
		{
			if ( strCrossRef == null )
			{
				blnUserGenerated = false;
			}
		}
		
		return blnUserGenerated;
	}
	
	/**
	 * Loads the first DEFAULT_TRANSLATOR value from the journal settings, with the query placed
	 * between a server start and a shutdown. On any error, such as no rows or a non-numeric value,
	 * intTranslatorId keeps its previous value (-1 at first) and the error is only printed.
	 */
	private void setDefaultTranslator()
	{
		DataAccessClass dac = new DataAccessClass();
		try
		{
			dac.startNetworkServer();
			String[][] strTranslatorId = dac.retrieveData( "SELECT DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS" );
			dac.shutdownNetworkServer();
			intTranslatorId = Integer.valueOf( strTranslatorId[ 0 ][ 0 ] );
		}
		catch ( Exception ex )
		{
			System.err.println( "Error at YijingCastPanel.setDefaultTranslator: " + ex );
		}
	}
	
	/**
	 * Returns {title, text} for a hexagram under the default translator. When a row is found, the
	 * returned array is that row itself, so it also holds a third element, the cross reference. If
	 * that cross reference is not "0", the text is replaced by the linked entry's text. With no
	 * row, both elements read "Translation not available."; after an exception, any element not
	 * yet set stays null. It also writes the found title into txfPrimaryHName.
	 */
	public String[] getHexagramTranslation( int intPrimary )
	{
		String[] strHexagramTranslation = new String[ 2 ];
		DataAccessClass dac = new DataAccessClass();
		
		try
		{
			// 0 stands for no relating hexagram, so no query is made.
			if ( intPrimary != 0 )
			{
				dac.startNetworkServer();
				String[][] strHTransData = dac.retrieveData( "SELECT HEXAGRAM_TITLE, HEXAGRAM_TEXT, ENTRY_ID_CROSS_REF FROM TBL_HEXAGRAM_TRANSLATIONS WHERE HEXAGRAM_ID_FK = " + intPrimary + " AND TRANSLATOR_ID_FK = " + intTranslatorId );
				
				if ( strHTransData.length != 0 )
				{
					//A non-zero cross reference points to a user-written translation entry
					if ( !strHTransData[ 0 ][ 2 ].equals( "0" ) )
					{
						String[][] strUserTranslation = dac.retrieveData( "SELECT ENTRY FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " + Integer.valueOf( strHTransData[ 0 ][ 2 ] ) );
						strHTransData[ 0 ][ 1 ] = strUserTranslation[ 0 ][ 0 ];
					}
				}
				
				if ( strHTransData.length != 0 )
				{
					strHexagramTranslation = strHTransData[ 0 ];
					txfPrimaryHName.setText( strHTransData[ 0 ][ 0 ] );
				}
				else
				{
					strHexagramTranslation[ 0 ] = "Translation not available.";
					strHexagramTranslation[ 1 ] = "Translation not available.";
				}
			}
			else if ( intPrimary == 0 )
			{
				strHexagramTranslation[ 0 ] = "Unchanging.";
				strHexagramTranslation[ 1 ] = "Cast is unchanging.";
			}
		}
		catch( Exception ex )
		{
			System.err.println( "Error at YijingCastPanel.getHexagramTranslation: " + ex );
		}
		
		return strHexagramTranslation;
	}
	
	/**
	 * Builds the changing-lines section for the current entry's primary reading, as HTML or as
	 * plain text depending on the flag. It reads eight boolean columns: the six line positions,
	 * then the using-nines and using-sixes flags. For each column equal to "true", it appends that
	 * line's name and translation. If an exception escapes the loop, the text gathered so far is
	 * returned.
	 */
	public String getChangingLines( int intPrimary, boolean blnUserGeneratedTrans )
	{
		String strChangingLines = "";
		DataAccessClass dac = new DataAccessClass();
		
		try
		{
			dac.startNetworkServer();
			String[][] strLines = dac.retrieveData( "SELECT BEGINNING_LINE, SECOND_LINE, THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE, USING_NINES,USING_SIXES FROM JNK_READINGS_HEXAGRAMS WHERE ENTRY_ID_FK = " + gui.mse.getEntryId() + " AND TYPE = 'PRIMARY'" );
			
			// i runs over the eight selected columns in order; i values 0 to 5 become line
			// positions 1 to 6 below.
			for( int i = 0; i <= 7; i++  )
			{
				String strLinePosition = "";
				if ( strLines[ 0 ][ i ].equals( "true" ) )
				{
					switch ( i )
					{
						case 0:
							strLinePosition = "BEGINNING_LINE";
							break;
						case 1:
							strLinePosition = "SECOND_LINE";
							break;
						case 2:
							strLinePosition = "THIRD_LINE";
							break;
						case 3:
							strLinePosition = "FOURTH_LINE";
							break;
						case 4:
							strLinePosition = "FIFTH_LINE";
							break;
						case 5:
							strLinePosition = "TOP_LINE";
							break;
						case 7:
							strLinePosition = "USING_NINES";
							break;
						case 8:
							strLinePosition = "USING_SIXES";
							break;
					}
					
					//Using nines and using sixes both read the all-lines text
					int intLinePosition = i + 1;
					// Example: i 6 (USING_NINES) gives 7 directly, while i 7 (USING_SIXES) gives
					// 8, which is lowered to 7 here.
					if ( intLinePosition == 8 )
					{
						intLinePosition = 7;
					}
					// getLineId returns -1 when the line row is not found, and that -1 is used in
					// this query as it is.
					String[][] strTranslationData = dac.retrieveData( "SELECT LINE_TEXT, ENTRY_ID_CROSS_REF FROM TBL_LINE_TRANSLATIONS WHERE LINE_ID_FK = " + getLineId( dac, intPrimary, intLinePosition ) + " AND TRANSLATOR_ID_FK = " + intTranslatorId );
					
					if ( strTranslationData.length != 0 )
					{
						if ( blnUserGeneratedTrans )
						{
							// The cross reference is followed to TBL_ENTRIES only when the primary
							// translation is user generated.
							String[][] strUserTranslation = dac.retrieveData( "SELECT ENTRY FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " + Integer.valueOf( strTranslationData[ 0 ][ 1 ] ) );
							// A stock line translation has no entry of its own, and keeps its text
							if ( strUserTranslation.length != 0 ) strTranslationData[ 0 ][ 0 ] = strUserTranslation[ 0 ][ 0 ];
						}
					}

					// When no translation row matched, strTranslationData[0] throws
					// ArrayIndexOutOfBoundsException, and the catch below appends a "not
					// available" note instead.
					try
					{
						if ( !blnUserGeneratedTrans )
						{
							String strLineName = "<b><u>" + getLinePositionName( intLinePosition ) + "</u></b>";
							strChangingLines = strChangingLines + "<b><u>" + strLineName + "</u></b><br/><br/>" + strTranslationData[ 0 ][ 0 ];
						}
						else
						{
							String strLineName = "" + getLinePositionName( intLinePosition );
							strChangingLines = strChangingLines + "" + strLineName + ":\n" + strTranslationData[ 0 ][ 0 ];
							
						}
					}
					catch ( ArrayIndexOutOfBoundsException ex )
					{
						if ( blnUserGeneratedTrans == false )
						{
							strChangingLines = strChangingLines + "<b><u><br/>" + getLinePositionName( intLinePosition ) + "</u></b><br/><br/>" + "Line translation not available.<br/><br/>";
						}
						else
						{
							strChangingLines = strChangingLines + "" + getLinePositionName( intLinePosition ) + ": " + "Line translation not available.\n\n";
						}
					}
				}
			}
			dac.shutdownNetworkServer();
		}
		catch( Exception ex )
		{
			System.err.println( "Error at YijingCastPanel.getChangingLines: " + ex );
		}
		
		return strChangingLines;
	}
	
	/**
	 * Maps 1 to 6 to the single-line names and 7 to the all-lines name; any other value gives an
	 * empty string.
	 */
	public String getLinePositionName( int intLinePosition )
	{
		String strLineName = "";
		
		try
		{
			switch ( intLinePosition )
			{
				case 1:
					strLineName = "Beginning line Changing";
					break;
				case 2:
					strLineName = "Second Line Changing";
					break;
				case 3:
					strLineName = "Third Line Changing";
					break;
				case 4:
					strLineName = "Fourth Line Changing";
					break;
				case 5:
					strLineName = "Fifth Line Changing";
					break;
				case 6:
					strLineName = "Top Line Changing";
					break;
				case 7:
					strLineName = "All Lines Changing";
					break;
			}
		}
		catch( Exception ex )
		{
			System.err.println( "Error at YijingCastPanel.getLinePositionName: " + ex );
		}
		
		return strLineName;
	}
	
	/**
	 * Looks up the id of one line of a hexagram using the caller's DataAccessClass, so it adds no
	 * server start or shutdown of its own. Returns -1 when the query has no rows or the value is
	 * not a number.
	 */
	private int getLineId( DataAccessClass dac, int intHNo, int intLinePosition )
	{
		int intLineId = -1;
		
		try
		{
			String[][] strLineId = dac.retrieveData( "SELECT LINE_ID_PK FROM TBL_LINES WHERE HEXAGRAM_ID_FK = " + intHNo + " AND LINE_POSITION = " + intLinePosition );
			intLineId = Integer.valueOf( strLineId[ 0 ][ 0 ] );
		}
		catch ( Exception ex )
		{
			System.err.println( "Error at YijingCastPanel.getLineId: " + ex );
		}
		
		return intLineId;
	}
}
