/*
 * A modal dialog for choosing a translator and then one of that translator's hexagram numbers,
 * after which it asks gui.mse to create a sub-entry under the entry linked to that pair. The
 * translator list is loaded once when the form is built. A parallel list keeps each translator's
 * id, so a chosen combo item can be mapped back to a database id. Picking a translator stores its
 * id in intStoredTranslatorId and reloads the hexagram list. Create reads that stored id together
 * with the chosen hexagram number to look up the parent entry id.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class LineDataDialog extends JDialog implements ActionListener
{
	private MainScreenGui		gui;
	private JComboBox			cmbTranslator;
	private JComboBox			cmbHexagramNo;
	private JButton				btnCreate;
	private JButton 			btnCancel;
	/**
	 * Holds one {id, "Surname, First"} pair per translator, in the same order as the translator
	 * combo items after its placeholder, so combo index i maps to list index i - 1.
	 */
	private ArrayList<String[]> alTranslatorIndexRecord;
	
	/**
	 * Set each time a translator is picked, and read by the hexagram query and by Create; it stays
	 * 0 until a translator is chosen.
	 */
	private int					intStoredTranslatorId;
	
	
	//Constructor
	public LineDataDialog (MainScreenGui guiIn)
	{
		gui = guiIn;
		
		// The form ends with setVisible(true), and because the dialog is application-modal the
		// constructor does not return until the dialog is hidden.
		createLineDataDialogForm();
	}
	
	
	public void createLineDataDialogForm()
	{
		//Set up form
		setTitle("Enter Line Translation Details");
		setSize(400, 200);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(gui);
		
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		
		//Manageres & settings
		GridBagLayout gbl = new GridBagLayout();
		setLayout(gbl);
	
		GridBagConstraints gc = new GridBagConstraints();
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = new Insets (5, 5, 0, 0);
		
		
		//Display Translators
		JLabel lblTranslator = new JLabel ("Translator: ");
		gc.gridx = 0;
		gc.gridy = 0;
		add (lblTranslator, gc);
		
		cmbTranslator = createTranslatorComboBox();
		// The listener is registered only after the combo is filled, so the addItem calls while
		// loading cannot reach actionPerformed.
		cmbTranslator.addActionListener(this);
		gc.gridx = 1;
		gc.gridy = 0;
		gc.gridwidth = 2;
		add (cmbTranslator, gc);
		
		
		//Display Hexagram Numbers applicable for chosen Translator
		JLabel lblHexagramNo = new JLabel ("Hexagram No:");
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = 1;
		add (lblHexagramNo, gc);
		
		cmbHexagramNo = new JComboBox<String>();
		cmbHexagramNo.addItem(" - Select Hexagram - ");
		// The hexagram list holds only its placeholder and stays disabled until a translator is
		// picked.
		cmbHexagramNo.setEnabled(false);
		gc.gridx = 1;
		gc.gridy = 1;
		gc.gridwidth = 2;
		add (cmbHexagramNo, gc);
		
		
		//Buttons
		JButton btnCreate = new JButton ("Create");
		// actionPerformed tells Create and Cancel apart by action command, which defaults to the
		// button text, so changing a label changes which branch runs.
		btnCreate.addActionListener(this);
		gc.gridx = 2;
		gc.gridy = 2;
		gc.gridwidth = 1;
		add (btnCreate, gc);
		
		JButton btnCancel = new JButton ("Cancel");
		btnCancel.addActionListener(this);
		// Cancel takes column 1 and Create takes column 2 of row 2, so Cancel sits to the left of
		// Create.
		gc.gridx = 1;
		gc.gridy = 2;
		gc.gridwidth = 1;
		add (btnCancel, gc);
		
		
		setVisible(true);
	}
	
	
	private JComboBox createTranslatorComboBox()
	{
		JComboBox cmbTranslator = new JComboBox();
		String strTranslatorId;
		String strTranslatorName;
		
		alTranslatorIndexRecord = new ArrayList<String[]>(10);
		
		try
		{
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();
			
			// The placeholder occupies combo index 0, which is why getTranslatorId subtracts one
			// before reading alTranslatorIndexRecord.
			cmbTranslator.addItem(" - Select Translator - ");
			
			//Query translators
			String strSQL = "SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME FROM TBL_TRANSLATORS WHERE PRE_LOADED != TRUE";
			String[][] strList = dac.retrieveData(strSQL);
			
			int intListLength = strList.length - 1;
						
			// An empty result leaves only the placeholder in the combo.
			for (int i=0; i <= intListLength; i++)
			{
				strTranslatorId = strList[i][0];
				// For example, the row {"3", "Surname", "First"} becomes the item "Surname, First"
				// and the pair {"3", "Surname, First"}.
				strTranslatorName = strList[i][1] + ", " + strList[i][2];
				
				String[] strIndexFields = new String[2];
				strIndexFields[0] = strTranslatorId;
				strIndexFields[1] = strTranslatorName;
				
				alTranslatorIndexRecord.add(strIndexFields);
				
				cmbTranslator.addItem(strTranslatorName);
			}
			
			dac.shutdownNetworkServer();
		}
		
		catch (Exception ex)
		{
			// On failure the combo is still returned, holding whatever items were added before the
			// error.
			System.err.println ("Error at LineDataDialog.createTranslatorComboBox: " + ex);
		}
		
		return cmbTranslator;
	}
	
	
	public JComboBox populateHexagramComboBox()
	{
		try
		{
			DataAccessClass dac = new DataAccessClass();
		
			// Uses the id already stored in intStoredTranslatorId, so actionPerformed must set it
			// before calling this method.
			String[][] strHexagramsForTranslator = dac.retrieveData("SELECT HEXAGRAM_ID_FK FROM TBL_HEXAGRAM_TRANSLATIONS WHERE TRANSLATOR_ID_FK = " + intStoredTranslatorId);
			
			// Clearing the list and re-adding the placeholder stops the previous translator's
			// numbers from lingering.
			cmbHexagramNo.removeAllItems();
			
			cmbHexagramNo.addItem(" - Select Hexagram - ");
			
			// The list is enabled only when the translator has at least one hexagram.
			if (strHexagramsForTranslator.length != 0)
			{
				for (int i = 0; i <= strHexagramsForTranslator.length - 1; i++)
				{
					cmbHexagramNo.addItem(strHexagramsForTranslator[i][0]);
				}
				
				cmbHexagramNo.setEnabled(true);
			}
			
			else
			{
				cmbHexagramNo.setEnabled(false);
			}
		}
		
		catch (Exception ex)
		{
			System.err.println ("Error at LineDataDialog.populateHexagramComboBox: " + ex);
		}
		
		return cmbHexagramNo;
	}
	
	
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			if (e.getSource() == cmbTranslator)
			{
				// This may be turned off again by populateHexagramComboBox when the chosen
				// translator has no hexagrams.
				cmbHexagramNo.setEnabled(true);
				// If the placeholder is chosen, index 0 gives get(-1) inside getTranslatorId,
				// which throws, is caught, and yields 0.
				intStoredTranslatorId = getTranslatorId();
				
				populateHexagramComboBox();
			}
			
			else if (e.getActionCommand().equals("Create"))
			{
				// If the hexagram placeholder is still selected, parsing it throws; the exception
				// is caught below and the dialog stays open.
				int intHexagramNo = Integer.valueOf(String.valueOf(cmbHexagramNo.getSelectedItem()));
				
				// getParentEntryId returns 0 if the lookup fails, and that 0 is passed on to
				// createSubEntry as it is.
				gui.mse.createSubEntry(getParentEntryId(intStoredTranslatorId, intHexagramNo), true);
				
				// Hiding the dialog ends the modal wait; the dialog is hidden, not disposed.
				setVisible(false);
			}
			
			else if (e.getActionCommand().equals("Cancel"))
			{
				setVisible(false);
			}
			
		}
		
		catch (Exception ex)
		{
			System.err.println("Error at LineDataDialog.actionPerformed: " + ex);
		}
		
	}
	
	
	private int getTranslatorId()
	{
		int intTranslatorId = 0;
		
		try
		{
			String[] strTranslatorRecord;
			
			// For example, combo index 3 reads list index 2.
			strTranslatorRecord = alTranslatorIndexRecord.get(cmbTranslator.getSelectedIndex() - 1);
			
			intTranslatorId = Integer.valueOf(strTranslatorRecord[0]);
		}
		
		catch (Exception ex)
		{
			System.err.println ("Error at LineDataDialog.getTranslatorId: " + ex);
		}
		
		return intTranslatorId;
	}
	
	
	private int getParentEntryId(int intTranslatorId, int intHexagramNo)
	{
		int intParentEntryId = 0;
		
		try
		{
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();
			
			// Only the first matching row is used; when no row matches, reading [0][0] throws and
			// 0 is returned.
			String[][] strParentEntry = dac.retrieveData("SELECT ENTRY_ID_CROSS_REF FROM TBL_HEXAGRAM_TRANSLATIONS WHERE TRANSLATOR_ID_FK = " + intTranslatorId + " AND HEXAGRAM_ID_FK = " + intHexagramNo);
			intParentEntryId = Integer.valueOf(strParentEntry[0][0]);
		}
		
		catch (Exception ex)
		{
			System.err.println ("Error at LineDataDialog.getParentEntryId: " + ex);
		}
		
		return intParentEntryId;
	}
}
