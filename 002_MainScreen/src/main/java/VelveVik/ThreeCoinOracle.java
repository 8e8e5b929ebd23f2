package VelveVik;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Shows the question, the line diagram and the throw transcript, and casts a hexagram one line per
 * click. It then saves the primary and derived hexagrams for the current journal entry.
 */
public class ThreeCoinOracle extends JPanel implements ActionListener
{
	/**
	 * Coin values: three coins sum to 6 (all tails), 7 (3+2+2), 8 (3+3+2) or 9 (all heads).
	 * saveCast treats 6 and 9 as changing lines.
	 */
	final int HEADS = 3;
	final int TAILS = 2;
	int intDividerLocation;
	
	JLabel lblQuestion;
	OracleDiagram od;	
	JButton btnThrow;
	JTextPane txpResult;
	JButton btnBack;
	
	/**
	 * Index 0 is the beginning line and index 5 the top line. -1 marks a line not yet thrown.
	 */
	int[] intLineValue = new int[6];
	
	MainScreenGui gui;
	
	public ThreeCoinOracle(MainScreenGui guiIn)
	{
		gui = guiIn;
		
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		this.setLayout(gb);
		
		gbc.anchor = GridBagConstraints.CENTER;
		
		// HEADER
		gbc.gridx = 0;
		gbc.gridy = 0;		
		
		Font fntQuestion = new Font("SansSerif", Font.BOLD, 18);
		// The HTML wrapper lets a long title wrap within the label's width.
		lblQuestion = new JLabel("<html>" + gui.getEntryTitle() + "</html>");
		lblQuestion.setFont(fntQuestion);
		this.add(lblQuestion, gbc);

		// ORACLE DIAGRAM
		gbc.gridx = 0;
		gbc.gridy = 1;		
		gbc.insets = new Insets(20,3,0,0);
		
		od = new OracleDiagram(this);
		od.setMinimumSize(new Dimension(130,130));
		this.add(od, gbc);
		
		// THROW RESULTS		
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets(20,0,0,0);
		
		txpResult = new JTextPane();
		txpResult.setText("Click 'THROW COINS' to begin cast.");
		txpResult.setPreferredSize(new Dimension(200,170));
		txpResult.setMinimumSize(new Dimension(200,170));
		this.add(txpResult, gbc);
		
		// THROW BUTTON
		gbc.gridx = 0;
		gbc.gridy = 3;
		gbc.insets = new Insets(20,0,40,0);
		
		btnThrow = new JButton("Throw Coins");
		btnThrow.setEnabled(true);
		btnThrow.addActionListener(this);
		this.add(btnThrow, gbc);
		
		// BACK BUTTON
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.anchor = GridBagConstraints.EAST;

		btnBack = new JButton("Back to Menu");
		btnBack.setPreferredSize(new Dimension(75,16));
		btnBack.setFont(new Font("SansSerif", Font.PLAIN, 8));
		btnBack.addActionListener(this);
		this.add(btnBack, gbc);

		// The divider position is kept here and restored by "Back to Menu" and after a save. It is
		// set to 0 while the oracle is showing.
		intDividerLocation = gui.splPan.getDividerLocation();
		gui.splPan.setDividerLocation(0);
		lblQuestion.setMinimumSize(new Dimension(gui.mse.getRHWidth()/2, 75));
		
		initializeLineValues();
	}

	private void initializeLineValues()
	{
		for (int i=0; i <= 5; i++)
			intLineValue[i] = -1;
	}
	
	// this will calculate the next line value for the hexagram that is currently active
	// CALLED FROM ACTION PERFORMED
	public void throwForLineValue() 
	{
		try
		{
			int iLine = 0;
			String strResult = "";
			
			// If every line is filled, iLine ends at 6 and the store below throws. The catch below
			// only logs it.
			for (iLine = 0; iLine <= 5; iLine++)
			{
				if (intLineValue[iLine] == -1)		// first line that has no value yet
					break;
			}
			
			int intAccumulatedCoinToss = 0;
			strResult = "LINE " + (iLine+1) + "\n\n";
			
			for (int iCoinToss = 0; iCoinToss <= 2; iCoinToss++)
			{
				int intCoinToss = coinToss();
				String strCoinToss = coinTossSide(intCoinToss);
				System.out.println("Coin " + (iCoinToss+1) + " = " + strCoinToss + " (" + intCoinToss + ")");
				strResult += "Coin " + (iCoinToss+1) + " = " + strCoinToss + " (" + intCoinToss + ")" + "\n";
				
				intAccumulatedCoinToss += intCoinToss;
			}
			
			System.out.println("\t\t" + intAccumulatedCoinToss + " at " + (iLine+1));
			strResult += "\n\t" + intAccumulatedCoinToss + " at " + (iLine+1);
			txpResult.setText(strResult);
			
			// The value is stored before repaint so the diagram draws the new line.
			intLineValue[iLine] = intAccumulatedCoinToss;
			
			od.repaint();
			
			// The sixth line completes the cast. Renaming the button changes its action command,
			// so the next click goes to saveCast.
			if (iLine == 5)
			{
				strResult += "\n\nPRIMARY HEXAGRAM = " + calculatePrimaryHexagram();
				System.out.println("\n\t\tPRIMARY HEXAGRAM = " + calculatePrimaryHexagram());
				txpResult.setText(strResult);
				btnThrow.setText("Save Cast");
			}		
		}
		catch (Exception ex)
		{
			System.err.println("Error at ThreeCoinOracle.throwForLineValue: " + ex);
		}
	} 

	
	
	// STEPS
	// 1) create loop to accumulate line values
	// 2) for each line, generate three coin tosses (add them up)
	// 3) append values to 'intLineValue' array
	public void generateCast() 
	{
		String strResult = "";
		
		for (int iLine = 0; iLine <= 5; iLine++)
		{
			int intAccumulatedCoinToss = 0;
			txpResult.setText("");

			for (int iCoinToss = 0; iCoinToss <= 2; iCoinToss++)
			{
				int intCoinToss = coinToss();
				System.out.println("Coin Toss " + (iCoinToss+1) + " = " + intCoinToss);
				strResult += "Coin Toss " + (iCoinToss+1) + " = " + intCoinToss + "\n";
				
				intAccumulatedCoinToss += intCoinToss;
			}
			
			System.out.println("\t\t" + intAccumulatedCoinToss + " at " + (iLine+1));
			strResult += "\t\t" + intAccumulatedCoinToss + " at " + (iLine+1);
			txpResult.setText(strResult);
			intLineValue[iLine] = intAccumulatedCoinToss;
		}
		
		btnThrow.setEnabled(false);
		
		System.out.println("\t\t\tPRIMARY HEXAGRAM = " + calculatePrimaryHexagram());
		// This replaces the per-line transcript with only the hexagram number.
		txpResult.setText("\t\t\tPRIMARY HEXAGRAM = " + calculatePrimaryHexagram());
	} 
	
	private int coinToss()
	{
		int intCoinToss = 0;
		
		try 
		{
			// Math.random() is in [0,1), so this gives 1 or 2, mapped to HEADS or TAILS.
			intCoinToss = (int)(Math.random() * 2.0) + 1;
			
			if (intCoinToss == 1)
				intCoinToss = HEADS;
			else if (intCoinToss == 2)
				intCoinToss = TAILS;
		}
		catch (Exception ex)
		{
			System.err.println("Error at ThreeCoinOracle.coinToss: " + ex);
		}
		
		return intCoinToss;
	}
	
	private String coinTossSide(int intCoinTossValue)
	{
		String strCoinToss = "";
		
		if (intCoinTossValue == HEADS)
			strCoinToss = "Heads";
		else if (intCoinTossValue == TAILS)
			strCoinToss = "Tails";
		
		// Any value other than HEADS or TAILS yields an empty string.
		return strCoinToss;
	}
	
	public int calculatePrimaryHexagram()
	{
		// Stays -1 if the calculation throws.
		int intHNo = -1;
		
		try
		{
			HexagramCalculationClass hcc = new HexagramCalculationClass();
			intHNo = hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intLineValue));
		}
		catch (Exception ex)
		{
			System.err.println("Error at ThreeCoinOracle.calculatePrimaryHexagram: " + ex);
		}
		
		return intHNo;
	}

	public void actionPerformed(ActionEvent e)
	{
		// JButton action commands default to the button text. These strings must match the labels,
		// including the "Save Cast" rename.
		if (e.getActionCommand().equals("Throw Coins"))
			throwForLineValue();
		else if (e.getActionCommand().equals("Save Cast"))
			saveCast();
		else if (e.getActionCommand().equals("Back to Menu"))
		{
			gui.getRHTabbedPane().removeAll();
			gui.getRHTabbedPane().add("Create New Cast", gui.createEntryMethodPanel());
			gui.getRHTabbedPane().add("Tag Database List", gui.getTagListPanel());
			gui.getRHTabbedPane().add("Tag Cloud", gui.getTagCloudPanel());			
			gui.splPan.setDividerLocation(intDividerLocation);
		}
	}
	
	private void saveCast()
	{
		 try
		 {
			 HexagramCalculationClass hcc = new HexagramCalculationClass();			 
			 // The entry is saved before its id is read. Every row below is keyed on that id.
			 gui.mse.saveEntry();
			 int intEntryId = gui.mse.getEntryId();
			 
			 int intHexagram = hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intLineValue));			 
			 
			 // CALCULATE CHANGING LINES
			 boolean blnBeginning = false,
			 		 blnSecond = false,
			 		 blnThird = false,
			         blnFourth = false,
			 		 blnFifth = false,
			 		 blnTop = false,
			 		 blnUsingNines = false,
			 		 blnUsingSixes = false;
			 
			// A sum of 6 or 9 marks a changing line.
			if (intLineValue[0] == 6 || intLineValue[0] == 9)
				blnBeginning = true;
			
			if (intLineValue[1] == 6 || intLineValue[1] == 9)
				blnSecond = true;

			if (intLineValue[2] == 6 || intLineValue[2] == 9)
				blnThird = true;

			if (intLineValue[3] == 6 || intLineValue[3] == 9)
				blnFourth = true;			
			
			if (intLineValue[4] == 6 || intLineValue[4] == 9)
				blnFifth = true;
						
			if (intLineValue[5] == 6 || intLineValue[5] == 9)
				blnTop = true;
			
			// Using nines is set only for hexagram 1 with all six lines changing. Using sixes is
			// the same for hexagram 2.
			if (intHexagram == 1 && blnBeginning && blnSecond && blnThird && blnFourth && blnFifth && blnTop)
				blnUsingNines = true;
				
			if (intHexagram == 2 && blnBeginning && blnSecond && blnThird && blnFourth && blnFifth && blnTop)
				blnUsingSixes = true;
			
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();
			
			// Java booleans concatenate as true or false literals in the SQL.
			dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE, BEGINNING_LINE, " +
					"SECOND_LINE, THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE, USING_NINES, USING_SIXES)" +
					" VALUES (" + intEntryId + ", " + intHexagram + ", 'PRIMARY', " + blnBeginning + ", " +
					blnSecond + ", " + blnThird + ", " + blnFourth + " ," + blnFifth + ", " + blnTop + ", "
					+ blnUsingNines + ", " + blnUsingSixes + ")");
			
			// TAG HEXAGRAM
			dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (" + intEntryId + ", '# hexagram " + intHexagram + "')");
			
			// A relating hexagram is stored only when at least one line changes.
			if (hcc.isUnchanging(hcc.convertLineValuesToBoolean(intLineValue)) == false)
			{
				int intRelatingNo = hcc.getHexagramFromBinaryLineValues(hcc.applyChangingLines(intLineValue));
				dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" + intEntryId + ", " + intRelatingNo + ", 'RELATING')");
			}
				
			int intYinPatternOfChange = hcc.getYinPatternOfChange(hcc.convertLineValuesToBoolean(intLineValue));
			dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" + intEntryId + ", " + intYinPatternOfChange + ", 'YIN_PATTERN_OF_CHANGE')");
			int intYangPatternOfChange = hcc.getYangPatternOfChange(hcc.convertLineValuesToBoolean(intLineValue));
			dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" + intEntryId + ", " + intYangPatternOfChange + ", 'YANG_PATTERN_OF_CHANGE')");				
			int intNuclearHexagram = hcc.getNuclearHexagram(intHexagram);
			String strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intNuclearHexagram + ", 'NUCLEAR')";
			dac.runSQL(strSQL);				
			int intConstrastingHexagram = hcc.getContrastingHexagram(intHexagram);
			strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intConstrastingHexagram + ", 'CONTRASTING')";
			dac.runSQL(strSQL);			
			int intOppositeHexagram = hcc.getOppositeHexagram(intHexagram);
			strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intOppositeHexagram + ", 'OPPOSITE')";
			dac.runSQL(strSQL);			
			ArrayList<Integer> intStepsOfChange = hcc.calculateStepsOfChange(intLineValue);
			
			// One row per step. An empty list inserts nothing.
			for (int i=0; i<=intStepsOfChange.size()-1; i++)
			{
				strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intStepsOfChange.get(i) + ", 'STEPS_OF_CHANGE')";				
				dac.runSQL(strSQL);		
			}
		
			
			dac.shutdownNetworkServer();
			
			// Reloads the saved entry so the screen shows the stored cast.
			gui.mse.getEntryRecord(intEntryId);
			gui.splPan.setDividerLocation(intDividerLocation);				

		}
		catch (Exception ex)
		{
			System.err.println("Error at DragAndDrop.saveCast: " + ex);
		}
	}

	
}
