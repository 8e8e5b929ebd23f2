/*
 * A modal picker that lists entries not in the recycle bin by date and title, with an optional
 * case-insensitive filter on titles. Clicking a table row records that entry's id and title as the
 * link target and link text. Create Link closes the dialog with the cancel status false; Cancel or
 * the close box leaves it true. Because setVisible(true) blocks under application modality, the
 * caller reads getEntryLinkId, getLinkDescription and getCancelStatus after the constructor
 * returns. strTableIndex keeps {id, date, title} for each table row, and populateEntriesTable
 * rebuilds it together with the table model on every load or filter.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import global.TextFormattingClass;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class LinkToEntryForm extends JDialog implements MouseListener, ActionListener
{
	TextFormattingClass	tcf;
	MainScreenGui		gui;
	JTable				tblEntries;
	/**
	 * Row i here matches table model row i; column 0 holds the entry id, which is not shown in the
	 * table.
	 */
	String[][]			strTableIndex;
	JScrollPane 		scrEntries;
	JTextField			txfLinkDescription;
	JTextField			txfFilter;
	JButton				btnApply;
	JButton				btnRemove;
	JButton				btnCreate;
	JButton 			btnCancel;
	
	/**
	 * Stays -1 until a table row is clicked.
	 */
	private int			intEntryLinkId;
	private	String		strLinkDescription;
	private boolean		blnCancelStatus;
	
	//Constructor
	public LinkToEntryForm(TextFormattingClass tcfIn)
	{
		tcf = tcfIn;
		// The gui is used only to centre the dialog.
		gui = tcf.getGui();
		
		intEntryLinkId = -1; //-1 for null value
		strLinkDescription = "";
		// Only Create clears this flag, so closing the window by its close box counts as Cancel.
		blnCancelStatus = true;
		
		ImageIcon icon = new ImageIcon("support_files/zhong.png");
		this.setIconImage(icon.getImage());
		
		try
		{
			//Set up form
			setTitle("Link To Entry");
			setSize(500, 700);
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setLocationRelativeTo(gui);
			
			// With this modality, setVisible(true) at the end of the constructor blocks until
			// dispose() is called.
			setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
			
			//Chief manager
			GridBagLayout gb = new GridBagLayout();
			GridBagConstraints gc = new GridBagConstraints();
			setLayout(gb);
			
			
			//Display entry link description
			JLabel lblLinkDescription = new JLabel ("Text to display:  ");
			gc.gridx = 0;
			gc.gridy = 0;
			gc.insets = new Insets (0, 0, 3, 3); //  top, left, bottom, right
			add (lblLinkDescription, gc);
			
			txfLinkDescription = new JTextField();
			txfLinkDescription.setPreferredSize(new Dimension (325, 25));
			// The field is read-only and disabled; it only shows the title of the clicked row,
			// which becomes the link text.
			txfLinkDescription.setEditable(false);
			txfLinkDescription.setEnabled(false);
			gc.gridx = 1;
			gc.gridy = 0;
			gc.gridwidth = 3;
			gc.insets = new Insets (0, 0, 3, 0); //  top, left, bottom, right
			add (txfLinkDescription, gc);
			
			
			//Display all current entries by default
			tblEntries = createEntriesTable();
			scrEntries = new JScrollPane(tblEntries, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scrEntries.setPreferredSize(new Dimension(325, 500));
			tblEntries.setFillsViewportHeight(true);
			
			//Populate entries
			String strSQLAnd = "";
			// An empty clause lists every entry that is not in the recycle bin.
			populateEntriesTable(strSQLAnd);
			
			//Set column widths
			setColumnWidths();
			
			//Create border
			BorderFactory.createLineBorder(Color.gray);
			
			gc.gridx = 1;
			gc.gridy = 1;
			gc.gridwidth = 3;
			add (scrEntries, gc);
			
			//Create filter textfield & button
			JLabel lblFilter = new JLabel ("Filter List:  ");
			gc.gridx = 0;
			gc.gridy = 2;
			gc.gridwidth = 1;
			add (lblFilter, gc);
			
			txfFilter = new JTextField();
			txfFilter.setPreferredSize(new Dimension (175, 25));
			gc.gridx = 1;
			gc.gridy = 2;
			gc.gridwidth = 1;
			add (txfFilter, gc);
			
			btnApply = new JButton ("Apply Filter");
			Font fntFilterButtons = new Font ("SansSerif", Font.PLAIN, 8);
			btnApply.setPreferredSize(new Dimension (70, 25));
			btnApply.setFont(fntFilterButtons);
			btnApply.addActionListener(this);
			gc.gridx = 2;
			gc.gridy = 2;
			gc.gridwidth = 1;
			// gc is reused, so this EAST anchor also applies to btnRemove and the button panel.
			gc.anchor = GridBagConstraints.EAST;
			add (btnApply, gc);
			
			btnRemove = new JButton ("Remove Filter");
			btnRemove.setPreferredSize(new Dimension (70, 25));
			btnRemove.setFont(fntFilterButtons);
			btnRemove.addActionListener(this);
			gc.gridx = 3;
			gc.gridy = 2;
			gc.gridwidth = 1;
			add (btnRemove, gc);
			
			//Buttons
			JPanel pan = new JPanel();
			gc.gridx = 1;
			gc.gridy = 3;
			gc.gridwidth = 3;
			gc.insets = new Insets (0, 0, 10, 0);
			add (pan, gc);
			
			btnCreate = new JButton ("Create Link");
			btnCreate.setPreferredSize(new Dimension(100, 30));
			btnCreate.addActionListener(this);
			// Stays disabled until mouseClicked records a row.
			btnCreate.setEnabled(false);
			pan.add (btnCreate);
			
			btnCancel = new JButton ("Cancel");
			btnCancel.setPreferredSize(new Dimension(100, 30));
			btnCancel.addActionListener(this);
			pan.add (btnCancel);
			
			setVisible(true);
		}
		
		catch (Exception ex)
		{
			System.err.println ("Error at LinkToEntryForm.LinkToEntryForm: " + ex);
		}
		
	}
	
	
	//Methods
	//Create Entries Table method
	private JTable createEntriesTable()
	{
		try
		{
			//Create table
			tblEntries = new JTable();
			// Single selection matches the single entry id that a link stores.
			tblEntries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tblEntries.addMouseListener(this);
			tblEntries.setFillsViewportHeight(true);
			
			//Add table to scroll pane
			scrEntries = new JScrollPane(tblEntries, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		
		catch (Exception ex)
		{
			System.err.println ("Error at LinkToEntryForm.createEntriesTable: " + ex);
		}
		
		return tblEntries;
	}
	
	
	//Populate entries table method
	public void populateEntriesTable (String strAnd)
	{
		try
		{
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();
			
			String strSQL = null;
				
			// Not displaying entries in recycle bin
			strSQL = 
				"SELECT ENTRY_ID_PK, TBL_ENTRIES.ENTRY_DATE, TITLE " +
				"FROM TBL_ENTRIES " +                                             
				"WHERE TBL_ENTRIES.RECYCLE_BIN != true " + strAnd;
					
			// strAnd is appended straight after the recycle-bin condition, so it must be empty or
			// begin with " AND ". convertToTableIndex also assigns strTableIndex itself, which
			// keeps it in step with the new model.
			strTableIndex = convertToTableIndex(dac.retrieveData(strSQL));

			int intRowLength = strTableIndex.length;
					
			// The third slot of each row is never filled; the model is given only two column
			// names.
			String[][] strTableData = new String[intRowLength][3];
			
			//Only populate the first two columns of table (date and title)
			for (int iRows = 0; iRows <= intRowLength-1; iRows++)
			{
				for (int iColumns = 0; iColumns <= 1; iColumns++)
				{
					// Skips the id column: index row {"12", date, title} gives table row {date,
					// title}.
					strTableData[iRows][iColumns] = strTableIndex[iRows][iColumns+1];
				}
			}
			
			String[] strColumnNames = {"Date", "Entry Title"};
			DefaultTableModel dtm = new DefaultTableModel(strTableData, strColumnNames);
			
			tblEntries.setModel(dtm);

			dac.shutdownNetworkServer();
		}
		
		catch (Exception ex)
		{
			System.err.println ("Error at LinkToEntry.populateEntriesTable: " + ex);
		}
	}
	
	
	//Method to convert String[][] of data to table index
	public String[][] convertToTableIndex(String[][] strTableData)
	{
		// Each source row must have at least three columns; the first three are copied in order.
		int intLength = strTableData.length;
		
		strTableIndex = new String [intLength][3];
		
		for (int i = 0; i <= intLength-1; i++)
		{
			strTableIndex[i][0] = strTableData[i][0];
			strTableIndex[i][1] = strTableData[i][1];
			strTableIndex[i][2] = strTableData[i][2];
		}
		
		return strTableIndex;
	}
	
	
	//Method to return current list index for specificed entry id
	public int getListIndexFromId(int intEntryId)
	{
		// Returns 0 both when the id is at row 0 and when it is not found.
		int intListIndex = 0;
		
		int intLength = strTableIndex.length;
		
		for (int i = 0; i <= intLength - 1; i++)
		{
			// The comparison is done on strings, so id 42 matches only the text "42".
			if (strTableIndex[i][0].equals(String.valueOf(intEntryId)))
			{
				intListIndex = i;
				break;
			}
		}
		
		return intListIndex;
	}
	
	
	//Method to get the entry link id
	public int getEntryLinkId()
	{
		// Read by the caller after the dialog closes; the value is -1 if no row was clicked.
		return intEntryLinkId;
	}
	
	
	//Method to get the link description
	public String getLinkDescription()
	{
		return strLinkDescription;
	}
	
	
	//Get cancel status
	public boolean getCancelStatus()
	{
		// True unless Create Link was pressed.
		return blnCancelStatus;
	}
	
	
	//Mouse Listener
	public void mouseClicked(MouseEvent e)
	{
		try
		{
			Point pntMainEntryRow = e.getPoint();
			// rowAtPoint gives -1 for blank space below the rows, so strTableIndex[-1] throws and
			// the earlier selection is kept.
			int intRowIndex = tblEntries.rowAtPoint(pntMainEntryRow);
			
			intEntryLinkId = Integer.valueOf(strTableIndex[intRowIndex][0]);
			
			//If row clicked is valid, enable create link button
			if (intEntryLinkId != -1)
			{
				// Enabled for any id other than -1.
				btnCreate.setEnabled(true);
			}
			
			else
			{
				btnCreate.setEnabled(false);
			}
			
			//Set link description
			strLinkDescription = strTableIndex[intRowIndex][2];
			txfLinkDescription.setText(strLinkDescription);
		}
		
		catch (Exception ex)
		{
			System.err.println ("LinkToEntryForm.mouseClicked did not hit a valid entry.  Proberbly just clicked white space in table.  Should not be a problem.");
		}
	}
	public void mousePressed(MouseEvent e){}
	public void mouseReleased(MouseEvent e){}
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}
	
	
	//Set column widths
	private void setColumnWidths()
	{
		TableColumn dateCol = null;
		TableColumn titleCol = null;

		// Columns exist only after a model is set, so this must run after populateEntriesTable; on
		// an empty column model getColumn(0) throws.
		dateCol = tblEntries.getColumnModel().getColumn(0);
		dateCol.setMaxWidth(75);
					
		titleCol = tblEntries.getColumnModel().getColumn(1);
		titleCol.setMinWidth(200);	
	}
	
	
	//Action Performed
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == btnApply)
		{
			//Quotes are doubled so the filter text stays a string literal
			String strAnd = " AND UPPER (TITLE) LIKE UPPER('%" + txfFilter.getText().replace("'", "''") + "%')";
			
			// For example, the text ab gives " AND UPPER (TITLE) LIKE UPPER('%ab%')", which
			// matches titles that contain ab in any case. The earlier clicked id and description
			// stay set.
			populateEntriesTable(strAnd);
		}
		
		else if (e.getSource() == btnRemove)
		{
			// An empty clause brings back the full list.
			String strAnd = "";
			populateEntriesTable(strAnd);
		}
		
		else if (e.getSource() == btnCreate)
		{
			// dispose() ends the modal wait, so the caller can now read the chosen id and
			// description.
			blnCancelStatus = false;
			this.dispose();
		}
		
		else if (e.getSource() == btnCancel)
		{
			// Has the same result as closing the window with its close box.
			blnCancelStatus = true;
			this.dispose();
		}
	}
}
