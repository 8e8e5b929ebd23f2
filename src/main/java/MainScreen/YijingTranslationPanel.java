/*
 * Builds a Swing form panel for choosing a translator, a hexagram and, optionally, a line
 * position, filling each choice from database queries through DataAccessClass. The translator
 * combo is filled at construction, and its selection feeds populateHexagramComboBox, which offers
 * only hexagrams the translator has no live entry for. A hexagram number plus translator id then
 * drives createLinePositions, which lists the line positions still lacking a translation by that
 * translator. The list alTranslatorIndexRecord ties combo indexes to database ids, so it must stay
 * in step with the translator combo's items, while line positions travel as integers 1 to 7 in
 * queries and as words in the combo.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class YijingTranslationPanel extends JPanel implements ActionListener{
    
    /**
     * Combo indexes are offset by one from alTranslatorIndexRecord because item 0 of cmbTranslator
     * is a placeholder prompt; cmbLinePositions stays null when the panel is built without line
     * translation.
     */
    private JComboBox cmbTranslator, cmbHexagramNo, cmbLinePositions; 
    private JButton btnAddNewTranslator;
    private JTextField txfHTitleTranslation;
    MainScreenGui gui;
    /**
     * Each entry is {translator id, "surname, first name"}, in the same order as the names after
     * the placeholder in cmbTranslator.
     */
    private ArrayList<String[]> alTranslatorIndexRecord;
    
    /**
     * blnLineTranslation decides whether the fourth grid row with the line position combo is
     * built.
     */
    public YijingTranslationPanel(MainScreenGui guiIn, boolean blnLineTranslation)
    {
        // SET UP CLASS *********************************************************************
        gui = guiIn;
                
        // SET UP LAYOUT MANAGER *******************************************************
        GridBagLayout gb = new GridBagLayout();
        // One constraints object is reused for every component; GridBagLayout copies the
        // constraints at each add, so changing gc afterwards does not move earlier components.
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gb);
        
        // SET UP COMBO BOX ***********************************************************
        Font fntBigAndBold = new Font("SansSerif", 
                                       Font.BOLD, 
                                       18);
        
        // The same preferred size is shared by the combos and the title field so the grid column
        // lines up.
        Dimension dimComboBoxes = new Dimension(250, 30);
        
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 1;
        
        createTranslatorComboBox();
        
        // The returned combo is the one kept and wired to this panel's listener; building it also
        // resets alTranslatorIndexRecord, so the list matches these items.
        cmbTranslator = createTranslatorComboBox();
        cmbTranslator.setPreferredSize(dimComboBoxes);
        cmbTranslator.setFont(fntBigAndBold);
        cmbTranslator.addActionListener(this);
        add(cmbTranslator, gc);
        
        // ADD NEW TRANSLATOR BUTTON **************************************************
        gc.gridx = 1;
        gc.gridy = 0;
        gc.gridwidth = 1;
        
        btnAddNewTranslator = new JButton("Add New Translator");
        btnAddNewTranslator.setFont(new Font("SansSerif", Font.PLAIN, 8));
        btnAddNewTranslator.addActionListener(this);
        add(btnAddNewTranslator, gc);
        
        
        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 1;
        
        cmbHexagramNo = new JComboBox();
        // Starts disabled with only its prompt; populateHexagramComboBox enables it once a
        // translator is chosen and hexagrams are available.
        cmbHexagramNo.setEnabled(false);
        cmbHexagramNo.setPreferredSize(dimComboBoxes);
        cmbHexagramNo.setFont(fntBigAndBold);
        cmbHexagramNo.addItem(" - Select Hexagram - ");

        add(cmbHexagramNo, gc);
        
        // HEXAGRAM TITLE TRANSLATION **************************************************
        gc.gridx = 0; 
        gc.gridy = 2;
        // Spans both columns under the combos, and the fill makes it stretch to their combined
        // width.
        gc.gridwidth = 2;
        gc.fill = GridBagConstraints.HORIZONTAL;
        
        txfHTitleTranslation = new JTextField();
        txfHTitleTranslation.setPreferredSize(dimComboBoxes);
        txfHTitleTranslation.setFont(fntBigAndBold);
        txfHTitleTranslation.setEnabled(false);
        add(txfHTitleTranslation, gc);
        
        // LINE TRANSLATION PANEL *****************************************************
        if(blnLineTranslation == true)
        { 
            // gc.fill is still HORIZONTAL from the title field, so this combo is stretched across
            // its cell too.
            gc.gridx = 0; 
            gc.gridy = 3;
            gc.gridwidth = 1;

            cmbLinePositions = new JComboBox();
            cmbLinePositions.setPreferredSize(dimComboBoxes);
            cmbLinePositions.setFont(fntBigAndBold);
            add(cmbLinePositions, gc);
        }
        
    }
    
    /**
     * Builds and returns a new translator combo, reloading alTranslatorIndexRecord from
     * TBL_TRANSLATORS rows whose PRE_LOADED flag is not true. On a database error the combo is
     * still returned, holding at most the placeholder and the names added before the failure.
     */
    private JComboBox createTranslatorComboBox()
    {
        JComboBox cmbTranslator = new JComboBox();
        
        // Replaced rather than cleared, so earlier references to the old list keep the old
        // entries.
        alTranslatorIndexRecord = new ArrayList<String[]>(10);
        try
        {
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            
            // The placeholder takes index 0, which is why every lookup from a selected index
            // subtracts one.
            cmbTranslator.addItem(" - Select Translator - ");
            
            String strSQL = "SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME" +
                            " FROM TBL_TRANSLATORS" +
                            " WHERE PRE_LOADED != TRUE";
            
            String[][] strList = dac.retrieveData(strSQL);
            // Last valid row index; an empty result gives -1, the loop body never runs, and the
            // combo ends with the placeholder alone.
            int intListLength = strList.length - 1;
            
            for(int i = 0; i <=intListLength; i++)
            {
                String strTranslatorId = strList[i][0];
                // Row columns follow the SELECT order: 0 is the id, 1 the surname, 2 the first
                // name, so a row with id 7 yields the entry {"7", "surname, first name"}.
                String strTranslatorName = strList[i][1] + ", " + strList[i][2];
                String[] strIndexFields;
                strIndexFields = new String[2];
                strIndexFields[0] = strTranslatorId;
                strIndexFields[1] = strTranslatorName;
                alTranslatorIndexRecord.add(strIndexFields);
                cmbTranslator.addItem(strTranslatorName);
            }
            // Only reached when all rows load; an exception skips the shutdown and goes straight
            // to the catch.
            dac.shutdownNetworkServer();
        }
        catch(Exception ex)
        {
            System.err.println("Error at YijingTranslationPanel.createTranslatorComboBox: " + ex);
        }
        finally
        {
            // Returning from finally also discards any exception not caught above, so callers
            // always get a combo.
            return cmbTranslator;
        }  // finally
    } // createTranslatorComboBox()    
    
    // getTranslatorIdFromIndex
    private int getTranslatorIdFromIndex(int intIndexNo)
    {
        // Returned unchanged when the index has no entry or the stored id is not numeric.
        int intTranslatorId = -1;
        
        try
        {
            // Converts a combo index to a list index: selecting the third name (combo index 3)
            // reads list entry 2. Index 0, the placeholder, becomes -1, makes get throw, and the
            // method returns -1.
            intIndexNo = intIndexNo - 1;
            String[] strFields = alTranslatorIndexRecord.get(intIndexNo);
            intTranslatorId = Integer.valueOf(strFields[0]);
        }
        catch(Exception ex)
        {
            System.out.println("Error at YijingTranslationPanel.getTranslatorIdFromIndex: " + ex);
        }
        finally
        {
            return intTranslatorId;
        }
    } // getTranslatorIdFromIndex
    
    // populateHexagramComboBox
    public void populateHexagramComboBox(int intTranslatorId)
    {
        try
        {
            DataAccessClass dac = new DataAccessClass();
            
            // This first query only checks whether the translator has any entries outside the
            // recycle bin; the rows themselves are used only for their count.
            String strSQL = "SELECT TBL_ENTRIES.ENTRY_ID_PK, TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK" +
                            " FROM TBL_ENTRIES " +
                            " INNER JOIN TBL_HEXAGRAM_TRANSLATIONS" +
                            " ON TBL_ENTRIES.ENTRY_ID_PK = TBL_HEXAGRAM_TRANSLATIONS.ENTRY_ID_CROSS_REF " +
                            " WHERE TBL_ENTRIES.RECYCLE_BIN = FALSE"+
                            " AND TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK = " + intTranslatorId;
            
            String[][] strAnyHexagrams = dac.retrieveData(strSQL);
            
            // Clearing and re-adding the prompt keeps index 0 as the placeholder each time a new
            // translator is chosen.
            cmbHexagramNo.removeAllItems();
            cmbHexagramNo.addItem(" - Select Hexagram - ");

            // A translator with live entries gets only the hexagrams still missing; one with none
            // gets the full list 1 to 64 below without querying TBL_HEXAGRAMS.
            if(strAnyHexagrams.length != 0)
            {
                // Hexagrams not yet translated by this translator
                strSQL = "SELECT HEXAGRAM_ID_PK FROM TBL_HEXAGRAMS WHERE HEXAGRAM_ID_PK NOT IN " +
                            "    (SELECT TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK " +
                            "      FROM TBL_HEXAGRAM_TRANSLATIONS " +
                            "      INNER JOIN TBL_ENTRIES " +
                            "         ON TBL_ENTRIES.ENTRY_ID_PK = " +
                            "         TBL_HEXAGRAM_TRANSLATIONS.ENTRY_ID_CROSS_REF " +
                            "      WHERE TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK =  " + intTranslatorId +
                            "      AND TBL_ENTRIES.RECYCLE_BIN = FALSE)";
                
                String[][] strHexagramList = dac.retrieveData(strSQL);
                
                // When the translator has covered every hexagram, the combo is left disabled with
                // just its prompt.
                if(strHexagramList.length >= 1)
                {
                    cmbHexagramNo.setEnabled(true);
                    
                    for(int i = 0; i <= strHexagramList.length - 1; i++)
                    {
                        cmbHexagramNo.addItem(strHexagramList[i][0]);
                    }
                } // strHexagramList.length
                else
                {
                    cmbHexagramNo.setEnabled(false);
                }
            } // if(strAnyHexagrams.length != 0)
            else
            {
                // Hexagram numbers are added as strings, so actionPerformed parses the selected
                // item back to an int.
                for(int i = 1; i <= 64; i++)
                {
                    cmbHexagramNo.addItem(String.valueOf(i));
                    cmbHexagramNo.setEnabled(true);
                }
            }
        }
        catch(Exception ex)
        {  
            System.err.println("Error at YijingTranslationPanel.populateHexagramComboBox: " + ex);
        }
    } // populateHexagramComboBox
    
    // populateLineComboBox
    public String[][] populateLineComboBox(int intTranslatorId, int intHexagramNo)
    {
        // Stays null if the query fails, and callers receive that null.
        String[][] strLineList = null;
        
        try
        {
            DataAccessClass dac = new DataAccessClass();
  
            // Selects positions of the hexagram's lines in TBL_LINES that have no row in
            // TBL_LINE_TRANSLATIONS for this translator; unlike the hexagram query, recycle-bin
            // state is not checked here.
            String strSQL = "SELECT LINE_POSITION FROM TBL_LINES " +
                            "WHERE HEXAGRAM_ID_FK =  " + intHexagramNo +
                            " AND LINE_POSITION NOT IN " +
                            " (SELECT TBL_LINES.LINE_POSITION" +
                            "  FROM TBL_LINES " +
                            "  INNER JOIN TBL_LINE_TRANSLATIONS" +
                            "  ON TBL_LINES.LINE_ID_PK = " +
                            "  TBL_LINE_TRANSLATIONS.LINE_ID_FK " +
                            "  WHERE TBL_LINES.HEXAGRAM_ID_FK =  " + intHexagramNo +
                            "  AND TBL_LINE_TRANSLATIONS.TRANSLATOR_ID_FK =" +
                            " " + intTranslatorId + " )";

            strLineList = dac.retrieveData(strSQL);

            // Disables the line combo when every position already has a translation by this
            // translator.
            if(strLineList.length >= 1)
            {
                this.cmbLinePositions.setEnabled(true);
            }
            else
            {
                this.cmbLinePositions.setEnabled(false);
            }
        }
        catch(Exception ex)
        {  
            System.err.println("Error at YijingTranslationPanel.populateLineComboBox: " + ex);
        }
        finally
        {
            // Returning from finally hands back the list even when an exception was caught after
            // the query ran.
            return strLineList;
        }
    } // populateLineComboBox
    
    public void createLinePositions(int intTranslatorId, int intHexagramId)
    {
        // Gets the untranslated positions, which also sets whether cmbLinePositions is enabled,
        // and then turns each into its label.
        String[][] strLineList = populateLineComboBox(intTranslatorId, intHexagramId);  
        
        try
        {
            // Items are appended to whatever the combo already holds; the prompt marks the start
            // of this batch.
            cmbLinePositions.addItem(" - Select Line - ");
            
            for(int i = 0; i <= strLineList.length - 1; i++)
            {
                // Column 0 is LINE_POSITION; converting through String.valueOf and then parsing
                // gives the integer used by the switch, and a non-numeric value throws and ends
                // the loop in the catch.
                int intLinePosition = Integer.valueOf(String.valueOf(strLineList[i][0])); 
                        
                // Labels match getLinePositionName, so position 1 shows "Beginning" and 7 "All
                // Changing"; values outside 1 to 7 add nothing.
                switch(intLinePosition)
                {
                    case 1:
                        cmbLinePositions.addItem("Beginning");
                        break;
                    case 2:
                        cmbLinePositions.addItem("Second");
                        break;
                    case 3:
                        cmbLinePositions.addItem("Third");
                        break;
                    case 4:
                        cmbLinePositions.addItem("Fourth");
                        break;
                    case 5:
                        cmbLinePositions.addItem("Fifth");
                        break;
                    case 6:
                        cmbLinePositions.addItem("Top");
                        break;
                     case 7:
                        cmbLinePositions.addItem("All Changing");
                        break;
                }  // switch
            }  // for
        }  // try
        catch(Exception ex)
        {
            System.err.println("Error at YijingTranslationPanel.createLinePositions: " + ex);
        }
    } // createLinePositions
    
    // getLinePositionName
    public String getLinePositionName(int intLinePosition)
    {
        // Positions outside 1 to 7 return this empty string.
        String strLinePositionName = "";
        
        try
        {
            // Inverse of getLinePositionInteger: for example 6 returns "Top", which that method
            // maps back to 6.
            switch(intLinePosition)
            {
                case 1:
                    strLinePositionName = "Beginning";
                    break;
                case 2:
                    strLinePositionName = "Second";
                    break;
                case 3:
                    strLinePositionName = "Third";
                    break;
                case 4:
                    strLinePositionName = "Fourth";
                    break;
                case 5:
                    strLinePositionName = "Fifth";
                    break;
                case 6:
                    strLinePositionName = "Top";
                    break;
                 case 7:
                    strLinePositionName = "All Changing";
                    break;
            } // switch
        }  // try
        catch(Exception ex)
        {
            System.err.println("Error at YijingTranslationPanel.getLinePositionName: " + ex);
        }
        finally
        {
            return strLinePositionName;
        }
    } // getLinePositionName
    
    // getLinePositionInteger
    public int getLinePositionInteger(String strLinePosition)
    {
        // Returned for any label not listed below, such as the " - Select Line - " prompt.
        int intLinePosition = -1;
        
        try
        {
            // A null argument makes the string switch throw; the catch and finally then return -1.
            switch(strLinePosition)
            {
                case "Beginning":
                    intLinePosition = 1;
                    break;
                case "Second":
                    intLinePosition = 2;
                    break;
                case "Third":
                    intLinePosition = 3;
                    break;
                case "Fourth":
                    intLinePosition = 4;
                    break;
                case "Fifth":
                    intLinePosition = 5;
                    break;
                case "Top":
                    intLinePosition = 6;
                    break;
                 case "All Changing":
                    intLinePosition = 7;
                    break;
            } // switch

        }
        catch(Exception ex)
        {
            System.err.println("Error at YijingTranslationPanel.getLinePositionInteger");
        }
        finally
        {
            return intLinePosition;
        }
    } // getLinePositionInteger
    
    // getTranslatorRecordFromIndex
    public int getTranslatorRecordFromIndex(int intTranslatorIndexValue)
    {
        // Same mapping as getTranslatorIdFromIndex, but public and logging to System.err; -1 means
        // no matching entry.
        int intTranslatorId = -1;
        
        try
        {
            // Index 0, the placeholder, asks for entry -1, throws, and leaves -1.
            String[] strTranslatorIndex = alTranslatorIndexRecord.get(intTranslatorIndexValue - 1);
            intTranslatorId = Integer.valueOf(strTranslatorIndex[0]);
        }
        catch(Exception ex)
        {
            System.err.println("Error at YijingTranslationPanel.getTranslatorRecordFromIndex: " + ex);
        }
        finally
        {
            return intTranslatorId;
        }
    } // getTranslatorRecordFromIndex
    
    // GETS *********************************************************************

    public ArrayList<String[]> getAlTranslatorIndexRecord() {
        // Returns the list itself rather than a copy, so changes made by callers affect the index
        // lookups here.
        return alTranslatorIndexRecord;
    }

    public JComboBox getCmbTranslator() {
        return cmbTranslator;
    }

    public JComboBox getCmbHexagramNo() {
        return cmbHexagramNo;
    }

    public JTextField getTxfHTitleTranslation() {
        return txfHTitleTranslation;
    }

    public JComboBox getCmbLinePositions() {
        // Null when the panel was built without line translation.
        return cmbLinePositions;
    }

    public JButton getBtnAddNewTranslator() {
        return btnAddNewTranslator;
    }
    
    // EVENT HANDLER *************************************************************
    
    @Override
    public void actionPerformed(ActionEvent e)
    {
        // CMB TRANSLATORS
        if(e.getSource() == this.cmbTranslator)
        {
            try
            {
                // gui.mse.buttonPhase(2) runs before the selection is read, so it happens even
                // when the placeholder is chosen.
                gui.mse.buttonPhase(2);
                int intTranslatorIndex = this.cmbTranslator.getSelectedIndex();
                
                // Index 0 is the placeholder and leaves the hexagram combo as it was.
                if(intTranslatorIndex != 0)
                {
                    int intTranslatorId = getTranslatorIdFromIndex(intTranslatorIndex);
                    populateHexagramComboBox(intTranslatorId);
                }
            }  // try populate cmbHexagram         
            catch(Exception ex)
            {
                JOptionPane.showMessageDialog(null,
                                "Error getting translator id");
            }
        }
        
        // CMB_HEXAGRAM NO
        if(e.getSource() == this.cmbHexagramNo)
        {
            try
            {
                gui.mse.buttonPhase(2);
                int intTranslatorIndex = this.cmbTranslator.getSelectedIndex();
                // When the hexagram prompt is selected this parse throws NumberFormatException,
                // which the catch reports with the error dialog.
                int intHexagramNo =
                    Integer.valueOf(String.valueOf(cmbHexagramNo.getSelectedItem()));
                
                // Without a chosen translator no line positions are loaded.
                if(intTranslatorIndex != 0)
                {
                    int intTranslatorId = getTranslatorIdFromIndex(intTranslatorIndex);
                    createLinePositions(intTranslatorId, intHexagramNo);
                }
            }  // try populate cmbLinePositions        
            catch(Exception ex)
            {
                JOptionPane.showMessageDialog(null,
                                "Error getting translator id");
            }
        }
        
        // BTN ADD NEW TRANSLATOR
        if(e.getSource() == this.btnAddNewTranslator)
        {
            // A new dialog is created on every click; the created object is not kept by this
            // panel.
            new TranslatorDialogForm(gui, true);
        }
    } // actionPerformed
}
