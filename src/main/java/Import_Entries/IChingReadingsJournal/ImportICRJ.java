package Import_Entries.IChingReadingsJournal;

import VelveVik.HexagramCalculationClass;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/* 
 * 
 * This class takes care of importing I Ching Readings Journal data to RJ. 
 */
public class ImportICRJ {
    File fle;
    String strPath = "";
    MainScreenGui gui;
    
    public ImportICRJ(MainScreenGui guiIn) {
        gui = guiIn;
        gui.getTxpEntryText().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        DataAccessClassICRJ dacICRJ = null;
        
        //prepare for keeping track of errors: 
        String strImportReport = "**** IMPORT COMPLETE ****\n";
        int intImportErrors = 0;
        
        try {
            //open user file data:
            JFileChooser fc = new JFileChooser();
            //Filter for Microsoft Access files: 
            TxtFileFilter_MSAccess fltr = new TxtFileFilter_MSAccess();
            fc.setFileFilter(fltr);
            //Prompt database path:
            int result = fc.showOpenDialog(fc);
            if (result == JFileChooser.APPROVE_OPTION) {
                fle = fc.getSelectedFile();
                //Save the file path as a string for the purpose of accessing the database:
                strPath = fle.getPath();
                dacICRJ = new DataAccessClassICRJ(strPath);
                
                //Retrieve I Ching Readings Journal entries and integrate into RJ: 
                String[][] strEntries = dacICRJ.retrieveData("SELECT * FROM tblReading");
                //Create ICRJ entry objects and integrate into RJ for each entry:
                for (int i = 0; i <= strEntries.length - 1; i++) { 
                    icrjEntry ent = new icrjEntry(strEntries[i]);
                    //A bit of user feedback here:
                    System.out.println("ID: " + ent.getId() + "\nDATE: " 
                            + ent.getDate() + "\nQUESTION: " + ent.getQuestion()
                            + "\nBACKGROUND: " + ent.getBackground() + "\nTHOUGHTS: " 
                            + ent.getThoughts() + "********\n\n");
                    try {
                        //Save the entry; note it's RJ entry ID record:
                        int intRJEntryId = saveICRJEntryToRJ(ent, -9);
                        
                        //Retrieve comments for the entry: 
                        String[][] strComments = dacICRJ.retrieveData("SELECT * FROM tblComments WHERE ReadingId = " + ent.getId());
                        //Create ICRJ comment object and integrate into RJ: 
                        for (int iComments = 0; iComments <= strComments.length - 1; iComments++) {
                            icrjComment com = new icrjComment(strComments[iComments]);
                            //A bit of user feedback:
                            System.out.println("COMMENT ID: " + com.getCommentId() + "\nCOMMENT DATE: " 
                                + com.getCommentDate() + "\nCOMMENT TEXT: " + com.getCommentText() + "\n********\n\n");
                            saveICRJCommentToRJ(com, intRJEntryId);
                        }
                        getCastFromICRJ(ent.getId(), intRJEntryId);
                    }
                    catch (Exception ex) {
                        strImportReport += ("Error detected for reading: " + ent.getId()+ "\n");
                        intImportErrors ++;
                    }                    
                }
            }
            else { return; } //A cancelled chooser imports nothing
            
            //Import hexagram translations:
            intImportErrors += importICRJTranslation();
            
            //Import hexagram and line notes:
            importHNotes(dacICRJ);
            importLNotes(dacICRJ);
            
            if (intImportErrors==0) {
                strImportReport += "\nNo import errors detected.";
                JOptionPane.showMessageDialog(null, strImportReport, "Import Report", JOptionPane.INFORMATION_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(null, strImportReport, intImportErrors + " Import error(s) detected", JOptionPane.WARNING_MESSAGE);
            }
        }
        catch (Exception ex) { System.err.println("Error at Import_Entries.IChingReadingsJournal.ImportICRJ.ImportICRJ: " + ex); }         
        finally { 
            try {
                gui.getTxpEntryText().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                gui.mse.populateEntryList();
                gui.treEntries.updateJournalTreeForICRJImport();
                gui.treCalendar.getEntryTreeNodes(gui.treCalendar.getTreeRoot());
                gui.treCalendar.getTree().setModel(gui.treCalendar.getDefaultTreeModel());  
            }
            catch (Exception ex2) { System.err.println("Error at Import_Entries.IChingReadingsJournal.ImportICRJ.ImportICRJ: " + ex2);  }
        }
    }
    
    /**
     * * This method creates Looseleaf Entries from Hexagram Notes imported from ICRJ. 
     * * For each Hexagram note, an record is added to Entries. 
     * *  *  *  *  * Note title is the hexagram note title + " - (Note for hexagram x)". 
     * *  *  *  *  * Note text is the hexagram note memo. 
     * * A separate tag is added for each note: # hexagram [hexagram number]
     * @param dacICRJ -- Data access object for ICRJ database access. 
     */
    private void importHNotes(DataAccessClassICRJ dacICRJ) {
        //Initialize hexagram note variables:        
        int intHNo = -1;
        String strDate = "";
        String strHNoteTitle = "";
        String strHNoteMemo = "";
        
        //Initialize data access object for RJ access:
        DataAccessClass dac = null;
        try { 
            dac = new DataAccessClass();
            //Retrieve notes from ICRJ:
            String[][] strHNotes = dacICRJ.retrieveData("SELECT hexagramId, noteDate,  noteTitle, noteMemo FROM tblHexagramNotes"); 
            //Save each note to RJ: 
            if (strHNotes.length != 0) {
                for (int i = 0; i <= strHNotes.length - 1; i++) {
                    intHNo = Integer.valueOf(strHNotes[i][0]);
                    strDate = strHNotes[i][1];
                    strHNoteTitle = strHNotes[i][2] + " - (Note for hexagram " + intHNo + ")";
                    strHNoteTitle = strHNoteTitle.replace("'", "´");
                    strHNoteMemo = strHNotes[i][3];
                    if (strHNoteMemo==null) { strHNoteMemo = ""; }
                    strHNoteMemo = strHNoteMemo.replace("'", "´");                    
                    
                    //Create Looseleaf Entry for each note: 
                    dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_DATE, ENTRY_TYPE_FK,  TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) VALUES "
                             + "('" + strDate.replace("'", "''") + "', 'Looseleaf Entry',  '" + strHNoteTitle.replace("'", "´") + "', "
                             + -8 + ", '" + strHNoteMemo.replace("'", "´") + "', FALSE)");

                    //Retrieve new record's id: 
                    String[][] strEntryId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY");
                    int intEntryId = Integer.valueOf(strEntryId[0][0]);
                    
                    //Create tag and add to entry join table:
                    String strTagName = "# hexagram " + intHNo;                                        
                    dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (" + intEntryId + ", '" + strTagName + "')");                                                        
                }
            }
            
        } catch (Exception ex) { System.err.println("Error at Import_Entries.IChingReadingsJournal.importHNotes: " + ex); }
    }
    
    /**
     * This method saves ICRJ line notes to RJ. Notes are organized as Looseleaf 
     * entries with a tag corresponding to the additional information # HNo (Hexagram Number)
     * @param dacICRJ -- Data access database connector for ICRJ imports. 
     */
    private void importLNotes(DataAccessClassICRJ dacICRJ) {
        int intHNo = -1;
        int intLPos = -1;
        String strDate = "";
        String strLNoteTitle = "";
        String strLNoteMemo = "";
        DataAccessClass dac = null;
        HexagramCalculationClass hcc = new HexagramCalculationClass();
        
        try {
            dac = new DataAccessClass();                    
            String[][] strLNotes = dacICRJ.retrieveData("SELECT lineId, lineNoteDate,  LineNoteTitle, lineNoteMemo FROM tblLineNotes");
            
            if (strLNotes.length != 0) {
                for (int i = 0; i <= strLNotes.length - 1; i++) {
                    try {
                        //Get hexagram number and line position for the note: 
                        int intLineId = Integer.valueOf(strLNotes[i][0]);
                        String[] strLineRecord = getLineRecord(intLineId, dacICRJ);
                        if (strLineRecord[0] == null) { throw new Exception(); }
                        if (strLineRecord[1] == null) { throw new Exception(); }                                                
                        intHNo = Integer.valueOf(strLineRecord[0]);
                        //Translate string line position value to a number: 
                        intLPos = hcc.getLineNumber(strLineRecord[1]);
                        //Get other values from the note: 
                        strDate = strLNotes[i][1];
                        strLNoteTitle = strLNotes[i][2] + " - (Note for hexagram " + intHNo + ";Line " + intLPos + ")";
                        strLNoteTitle = strLNoteTitle.replace("'", "´");
                        strLNoteMemo = strLNotes[i][3];
                        if (strLNoteMemo==null) { strLNoteMemo = ""; }
                        strLNoteMemo = strLNoteMemo.replace("'", "´");                    
                        
                        //Create Looseleaf Entry for each line note in RJ:
                        dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_DATE, ENTRY_TYPE_FK,  TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) VALUES "
                                 + "('" + strDate.replace("'", "''") + "',  'Looseleaf Entry', '" + strLNoteTitle.replace("'", "´") + "', "
                                 + -8 + ", '" + strLNoteMemo.replace("'", "´") + "', FALSE)");

                        //Retrieve new record's id: 
                        String[][] strEntryId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY");
                        int intEntryId = Integer.valueOf(strEntryId[0][0]);

                        //Create hexagram tag and add to entry join table:
                        String strTagName = "# hexagram " + intHNo;                                        
                        dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (" + intEntryId + ", '" + strTagName + "')");                                            

                        //Assign specific line tag: 
                        createNoteTag(intLPos, intHNo, intEntryId);
                    }
                    catch (Exception ex) { System.err.println("There was a null value for the line records for some reason ..."); }
                }
            }
            
        } catch (Exception ex) { System.err.println("Error at Import_Entries.IChingReadingsJournal.importLNotes: " + ex); }
    }
    
    /**
     * This method creates a line notation tag from ICRJ import with the format # line x. 
     * If the tag already exists, then no tag is created. The tag is saved to the join table. 
     * @param intLPos -- Line position. 
     * @param intHNo -- Hexagram number. 
     * @param intEntryId -- Entry Id Primary Key. 
     */
    private void createNoteTag(int intLPos, int intHNo, int intEntryId) {
        String strTagName = "# line " + intLPos;
        DataAccessClass dac = null;
        
        try {
            
            dac = new DataAccessClass();    
            dac.startNetworkServer();
            //Check if the tag exists. If yes, use it; if not, create a new one: 
            String[][] strTagRecord = dac.retrieveData("SELECT TAG_NAME_PK FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '" + strTagName + "'");
            //If no tag exists - create one New: 
            if (strTagRecord.length==0) {
                dac.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES ('" + strTagName + "')");
            }
            else {
                System.out.println("Line tag name exists - no need to create a new one ...");
            }
            
            //Add tag to join table:
            dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (" + intEntryId + ",'" + strTagName + "')");
            
        } catch (Exception ex) { System.err.println("Error at Import_Entries.IChingReadingsJournal.createNoteTag: " + ex); }
    }
    
    /**
     * This method retrieves a line record from tblChangingLines in the ICRJ data
     * table. It retrieves a list of dimensions hNumber and lineNumber. 
     * LineNumber is posted as string; translation goes elsewhere. 
     * @param intLineId -- Line Id of target record. 
     * @param dacICRJ -- Data access object to ICRJ database. 
     * @return -- List of dimensions hNumber and lineNumber. 
     */
    private String[] getLineRecord(int intLineId, DataAccessClassICRJ dacICRJ) {
        String[] strLineRecord = null;
        
        try {
            String[][] strLineRecords = dacICRJ.retrieveData("SELECT hNumber, lineNumber FROM tblChangingLines WHERE lineId = " + intLineId);
            strLineRecord = strLineRecords[0];
            
        } catch (Exception ex) { System.err.println("Error at Import_Entries.IChingReadingsJournal.getLineRecord: " + ex); }
        finally { return strLineRecord; }
    }

    /**
     * This method retieves t ICRJ tblTranslation records and creates records for 
     * hexagram translations and line translations in RJ. 
     * Gets translator information from tblTranslator which holds objects for information from ICRJ. 
     * Saves RJ records to TBL_ENTRIES, TBL_HEXAGRAM_TRANSLATIONS, and the join table. 
     * @return -- The number of translations that could not be imported. 
     */
    public int importICRJTranslation() {
        DataAccessClassICRJ dacICRJ = null;
        DataAccessClass dac = null;
        
        int intTranslatorId = 0;        
        int intErrors = 0;
        
        try {   
            //Initialize data access object(s):
            dacICRJ = new DataAccessClassICRJ(strPath);
            dac = new DataAccessClass();
            dacICRJ.startNetworkServer();
            
            //Get translator list from ICRJ: 
            String[][] strTranslator = dacICRJ.retrieveData("SELECT translator FROM tblTranslator");

            for (int iTranslator = 0; iTranslator <= strTranslator.length - 1; iTranslator++) { 
                TranslatorIntegrationForm transIntegrate = new TranslatorIntegrationForm(this,strTranslator[iTranslator][0]);
                JOptionPane.showMessageDialog(null, transIntegrate.getFirstName() + " " + transIntegrate.getLastName());

                //Check for duplicate translator and save to RJ if not existing. 
                String strLastName = transIntegrate.getLastName();
                String strFirstName = transIntegrate.getFirstName();                
                intTranslatorId = checkTranslatorDuplicate(strLastName, strFirstName);
                if (intTranslatorId==-1) {                
                    dac.startNetworkServer();
                    dac.runSQL("INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN)"
                            + "VALUES ('" + strLastName.replace("'", "''") + "', '" + strFirstName.replace("'", "''") + "', " + "FALSE, FALSE)");

                    String[][] strNewTranslator = dac.retrieveData("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS ORDER BY TRANSLATOR_ID_PK DESC FETCH FIRST ROW ONLY");
                    intTranslatorId = Integer.valueOf(strNewTranslator[0][0]);
                }        
                transIntegrate.dispose();

                //Save hexagram translation to RJ as a Hexagram Translation Entry, 
                //and line translations to RJ as Line Translation Entries: 
                DataAccessClassICRJ dacICRJHTrans = new DataAccessClassICRJ(strPath);    
                dacICRJHTrans.startNetworkServer();
                //ICRJ hexagram translations for the translator: 
                String[][] strHTrans = dacICRJHTrans.retrieveData("SELECT * FROM tblTranslation WHERE translator = '"
                            + strTranslator[iTranslator][0].replace("'", "''") + "'");
                //Prepare current date string for imports: 
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();                    
                String strDate = dateFormat.format(cal.getTime());                            
                //Iterate through each ICRJ translation for the translator:                             
                for (int iHTrans = 0; iHTrans <= strHTrans.length - 1; iHTrans++) { 
                    //An error skips this translation only; it is counted for the report: 
                    try {
                        int intHexagramNo = Integer.valueOf(strHTrans[iHTrans][2]);

                        String strTitle = strHTrans[iHTrans][3] == null ? "" : strHTrans[iHTrans][3].replace("'", "´");
                        String strTranslationText = "";

                        //See if the Hexagram Translation record exists and save if it doesn't: 
                        if (!checkHTranslationDuplicate(intTranslatorId, intHexagramNo)) {
                            //Place all portions of the ICRJ translation into a single text field:
                            if (strHTrans[iHTrans][4]!=null) { strTranslationText += "JUDGEMENT\n"+strHTrans[iHTrans][4]; }
                            if (strHTrans[iHTrans][5]!=null) { strTranslationText += "\n\nDAXIANG\n" + strHTrans[iHTrans][5]; }
                            if (strHTrans[iHTrans][6]!=null) { strTranslationText += "\n\nTUANZHUAN\n" + strHTrans[iHTrans][6]; }
                            if (strHTrans[iHTrans][7]!=null) { strTranslationText += "\n\nXUGUA\n" + strHTrans[iHTrans][7]; }
                            if (strHTrans[iHTrans][8]!=null) { strTranslationText += "\n\nZAGUA\n" + strHTrans[iHTrans][8]; }
                            if (strHTrans[iHTrans][9]!=null) { strTranslationText += "\n\nTRANSLATORS COMMENTARY\n" + strHTrans[iHTrans][9]; }
                            strTranslationText = strTranslationText.replace("'", "´");

                            //Create Yijing Translation Entry in RJ: 
                            dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) VALUES ('Hexagram Translation', '" + strDate + "', " +
                                    "'" + strTitle + "', " + (intTranslatorId + 100) + ", '" + strTranslationText + "', false)");                            

                            //Save hexagram translation record to RJ:
                            //First, save Entry Id of Yijing Translation Entry: 
                            String[][] strGetEntryId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY");
                            int intEntryId = Integer.valueOf(strGetEntryId[0][0]);
                            //Create Hexagram Translation object in RJ:                              
                            dac.runSQL("INSERT INTO TBL_HEXAGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, HEXAGRAM_TITLE, ENTRY_ID_CROSS_REF) VALUES "
                                + "(" + intTranslatorId + ", " + intHexagramNo + ", '" + strTitle + "', " + intEntryId + ")");              

                            //Save line translations to RJ:
                            //Get line translations:
                            String[][] strLineTranslation = getLineTranslations(intHexagramNo, strTranslator[iTranslator][0]);
                            //Save line translations on one at a time:                            
                            HexagramCalculationClass hcc = new HexagramCalculationClass();
                            for (int iLineTrans = 1; iLineTrans <= strLineTranslation.length; iLineTrans++) {
                                int intLineNumber = hcc.getLineNumber(strLineTranslation[iLineTrans - 1][2].toLowerCase());
                                saveLineTransToRJ(strLineTranslation[iLineTrans - 1], intTranslatorId, intHexagramNo, intLineNumber, intEntryId);
                            }
                        }                                      
                    }
                    catch (Exception ex) { intErrors ++; System.err.println("Error at ImportEntries.IChingReadingsJournal.importICRJTranslation: " + ex); }
                } //end imported integration
            } //end translator integration
        }
        catch (Exception ex) { intErrors ++; System.err.println("Error at ImportEntries.IChingReadingsJournal.importICRJTranslation: " + ex); }
        return intErrors;
    }
    
    /**
     * The method for checking for duplicate Hexagram Translations. 
     * An imported translation is a duplicate if there is already a transaltor who
     * has translated the same hexagram in RJ. 
     * 
     * @param intTranslatorId -- The translator Id integer from TBL_TRANSLATORS. 
     * @param intHNo -- The hexagram number of the hexagram from the ICRJ translation. 
     * @return -- Boolean representing whether a the saved record is a duplicate for 
     * a new import. 
     */
    public boolean checkHTranslationDuplicate(int intTranslatorId, int intHNo) {
        boolean blnIsDuplicate = false;
        DataAccessClass dac = new DataAccessClass();
        
        try {
            dac.startNetworkServer();
            String[][] strDuplicate = dac.retrieveData("SELECT HEXAGRAM_ID_FK FROM TBL_HEXAGRAM_TRANSLATIONS " 
                    + "WHERE HEXAGRAM_ID_FK = " + intHNo
                    + " AND TRANSLATOR_ID_FK = " + intTranslatorId);
            if (strDuplicate.length>=1) {
                blnIsDuplicate = true;
            }
            
        } catch (Exception ex) { System.err.println("Error at ImportEntries.IChingReadingsJournal.checkHTranslationDuplicate: " + ex); }
        finally { return blnIsDuplicate; }
    }
    
    /**
     * This method retrieves Line Translations from ICRJ tblLineTranslations. 
     * @param intHNo -- Hexagram Number. 
     * @param strTranslator -- Translator name. 
     * @return -- String of line translations from ICRJ. 
     */
    private String[][] getLineTranslations (int intHNo, String strTranslator) {
        String[][] strLineTranslations = null;
        DataAccessClassICRJ dacICRJLine = null;
        
        try {
            dacICRJLine = new DataAccessClassICRJ(strPath);
            dacICRJLine.startNetworkServer();
            
            strLineTranslations = dacICRJLine.retrieveData("SELECT lineText, xiaoXiang, lineNumber FROM tblLineTranslation "
                    + "WHERE hNumber = " + intHNo + " AND translator LIKE '" + strTranslator.replace("'", "''") + "'");
            
        } 
        catch (Exception ex) { 
            System.err.println("Error at ImportEntries.IChingReadingsJournal.getLineTranslations: " + ex); 
        }
        finally { return strLineTranslations; }
    }
    
    /**
     * This method saves an RJ line translation. 
     * It saves the translation entry to TBL_ENTRIES, the record in the Yijing line records,
     * and an entry in thh join table. 
     * @param strLineTrans -- Import file object containing line translation values from ICRJ. 
     * @param intTranslatorId -- The RJ translator id foreign key. 
     * @param intHNo -- Hexagram number. 
     * @param intLinePos -- Line position. 
     * @param intChildOfHTransEntry -- Pointer to associated Hexagram Translation Entry. 
     */
    private void saveLineTransToRJ (String[] strLineTrans, int intTranslatorId, int intHNo, int intLinePos, int intChildOfHTransEntry) {
        //The import file object is a sting array line translations: 
        //read lineText and xiaoxiang if they both exist; 
        String strLineText = strLineTrans[0];
        String strXiaoXiang = strLineTrans[1];
        if (strLineText==null) { strLineText = ""; }
        if (strXiaoXiang==null) { strXiaoXiang = ""; }
        
        //Initialize object for database access: 
        DataAccessClass dac = new DataAccessClass();
        
        //Prepare current date string for imports: 
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();                    
        String strDate = dateFormat.format(cal.getTime());   
        
        try {
            //Save entry: 
            dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) VALUES ('Line Translation', '" + strDate + "', "
                    + "'Hexagram " + intHNo + ", Line " + intLinePos + "', " + intChildOfHTransEntry
                    + ", '" + strLineText.replace("'", "´") + "\n\n" + strXiaoXiang.replace("'", "´") + "', false)");
            
            //Retrieve new record's id: 
            String[][] strEntryIdCrossRef = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY");
            int intEntryIdCrossRef = Integer.valueOf(strEntryIdCrossRef[0][0]);
            
            //First get the Line Id for the line from TBL_LINES:
            String[][] strLineId =  dac.retrieveData("SELECT LINE_ID_PK FROM TBL_LINES WHERE HEXAGRAM_ID_FK = " + intHNo + "AND LINE_POSITION = " + intLinePos);
            int intLineId = Integer.valueOf(strLineId[0][0]);
            
            //Save line translation entry to TBL_LINE_TRANSLATIONS; 
            dac.runSQL("INSERT INTO TBL_LINE_TRANSLATIONS (TRANSLATOR_ID_FK, LINE_ID_FK, ENTRY_ID_CROSS_REF) VALUES "
                    + "(" + intTranslatorId + ", " + intLineId + ", " + intEntryIdCrossRef + ")");
        }
        catch (Exception ex) { System.err.println("Error at ImportEntries.IChingReadingsJournal.saveLineTransToRJ: " + ex); }
    }
    
    /**
     * This method checks for duplicate translators, given a last and first translator name. 
     * If no match exists, it returns -1. 
     * 
     * @param strLastName -- Translator last name. 
     * @param strFirstName -- Translator first name. 
     * @return -- Integer Id. If no translator record exists matching the name, it's -1. 
     */
    public int checkTranslatorDuplicate(String strLastName, String strFirstName) {
        int intTranslatorId = -1;
        
        try {
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            //See if the translator exists in RJ: 
            String[][] strTranslatorRecord = dac.retrieveData("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE SURNAME LIKE '" + strLastName.replace("'", "''") + "' "
                    + "AND FIRST_NAME LIKE '" + strFirstName.replace("'", "''") + "'");  
            if (strTranslatorRecord.length>=1) {
                intTranslatorId = Integer.valueOf(strTranslatorRecord[0][0]);
            }
            
        } catch (Exception ex) { System.err.println("Error at ImportEntries.IChingReadingsJournal.checkTranslatorDuplicate: " + ex); }
        finally { return intTranslatorId; }
    }
    
    /**
     * This inner class is a dummy assembly for reading in ICRJ file data.
     */
    private class icrjEntry {
        private int intId = 0;
        private String strDate = "";
        private String strQuestion = "";
        private String strThoughts = "";
        private String strBackground = "";
        
        /**
         * The dummy assembly is filled with records from the import data. 
         * @param strEntry -- A record from tblReading from the import data. 
         */
        private icrjEntry (String[] strEntry) {
            intId = Integer.valueOf(strEntry[0]);
            strDate = strEntry[1];
            strQuestion = strEntry[2];
            strThoughts = strEntry[3];
            strBackground = strEntry[4];
        }
        
        private int getId() { return intId; }
        private String getDate() { return strDate; }
        private String getQuestion() { return strQuestion; }
        private String getThoughts() { return strThoughts; }
        private String getBackground() { return strBackground; }
    }
    
    /**
     * This inner class is a dummy assembly for Readings Journal Comments. 
     */
    private class icrjComment {
        private int intCommentId = 0;
        private String strCommentDate = "";
        private String strCommentText = "";
        
        /**
         * The dummy assmebly is filled with data from tblComments for ICRJ. 
         * @param strComment -- The comment record. 
         */
        private icrjComment(String[] strComment) {
            intCommentId = Integer.valueOf(strComment[0]);
            strCommentDate = strComment[3];
            strCommentText = strComment[4];
        }
        
        private int getCommentId() { return intCommentId; }
        private String getCommentDate() { return strCommentDate; }
        private String getCommentText() { return strCommentText; }
    }
    
    /**
     * This form is to facilitate entry of the translator's last and first names. 
     */
    private class TranslatorIntegrationForm extends JDialog implements ActionListener {
        ImportICRJ imp = null;
        JLabel lblICRJTranslator = new JLabel();        
        private JTextField txfLastName = new JTextField();
        private JTextField txfFirstName = new JTextField();
        JButton btnOK = new JButton("OK");        
        
        public TranslatorIntegrationForm(ImportICRJ impIn, String strTranslator) {
            imp = impIn;
            setTitle("Enter New Translator");
            setSize(400,200);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setLocationRelativeTo(null);
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);

            //Add Icon:
            ImageIcon icon = new ImageIcon("support_files/zhong.png");
            setIconImage(icon.getImage());
            
            //Build form:
            GridBagLayout gbl = new GridBagLayout();
            setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();            
            //Label 
            gbc.gridx=0;
            gbc.gridy=0;
            gbc.gridwidth=2;
            lblICRJTranslator.setText(strTranslator);
            lblICRJTranslator.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
            add(lblICRJTranslator, gbc);
            
            //Instructions: 
            gbc.gridx=0;
            gbc.gridy=1;
            gbc.gridwidth=2;
            JLabel lblInstructions = new JLabel("Please re-enter the translator name in lastname/first name format: ");
            add(lblInstructions, gbc);

            Dimension dimLbl = new Dimension(75,25);
            gbc.gridx=0;
            gbc.gridy=2;
            gbc.gridwidth=1;
            JLabel lblLastName = new JLabel("Last Name: ");
            lblLastName.setMinimumSize(dimLbl);
            add(lblLastName, gbc);
            
            gbc.gridx=0;
            gbc.gridy=3;
            gbc.gridwidth=1;
            JLabel lblFirstName = new JLabel("First Name: ");
            lblFirstName.setMinimumSize(dimLbl);
            add(lblFirstName, gbc);
            
            Dimension dimTxf = new Dimension(200,25);
            gbc.gridx=1;
            gbc.gridy=2;
            gbc.gridwidth=1;
            txfLastName.setPreferredSize(dimTxf);
            txfLastName.setMinimumSize(dimTxf);
            add(txfLastName, gbc);
            
            gbc.gridx=1;
            gbc.gridy=3;
            gbc.gridwidth=1;
            txfFirstName.setPreferredSize(dimTxf);
            txfFirstName.setMinimumSize(dimTxf);
            add(txfFirstName, gbc);

            gbc.gridx=1;
            gbc.gridy=4;
            gbc.gridwidth=1;
            btnOK.addActionListener(this);
            add(btnOK, gbc);
            
            setVisible(true);
        }
        
        public String getFirstName() { return txfFirstName.getText(); }
        public String getLastName() { return txfLastName.getText(); }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            if (txfFirstName.getText().equals("") | txfLastName.getText().equals("")) {
                JOptionPane.showMessageDialog(null, "Please enter a last and first name in the text boxes above.", "Missing Translator Names", JOptionPane.WARNING_MESSAGE);
            }
            else {
                dispose();
            }
        }
    }
    
    /** 
     * This method saves ICRJ readings as commented entries to RJ. 
     * Takes in the ICRJ entry object and a child-of record ID as parameters. 
     * 
     * @param ent -- An item of the ICRJ class RJEntry.
     * @param intChildOf -- Integer record ID the reading entry is saved under. 
     */
    public int saveICRJEntryToRJ(icrjEntry ent, int intChildOf) {        
        DataAccessClass dac = new DataAccessClass();
        int intRJEntryId = 0;
        String[][] strRJEntryId = null;
        
        try {
            dac.startNetworkServer();
            //Convert String ROJ entry date to type SQL date:
            java.sql.Date dte = java.sql.Date.valueOf(String.valueOf(ent.getDate()));
            
            //Save the entry to RJ. Prepare the parts of the reading entry imported from ICRJ: 
            //*  *  *  *  *  * a title, which is copied from the question field. 
            //*  *  *  *  *  * background and thoughts, which show in different lines. The text must
            //be tested for null values before addition.
            String strQuestion = "";
            String strBackground = "";
            String strThoughts = "";
            if (ent.getQuestion() == null) { throw new Exception(); }
            strQuestion = ent.getQuestion(); 
            if (ent.getBackground() != null) { strBackground = ent.getBackground(); }
            if (ent.getThoughts() != null) { strThoughts = ent.getThoughts(); }
            
            //Save the main entry:
            dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) VALUES ('Yijing Reading', '" + dte + "', "
                + "'" + strQuestion.replace("'", "´") + "', " + intChildOf + ", 'BACKGROUND: \n" + strBackground.replace("'", "´") + 
                    "\n\nTHOUGHTS: \n" + strThoughts.replace("'", "´") + "', FALSE)");
            
            //Save the generated record Id: 
            strRJEntryId = dac.retrieveData("SELECT * FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY");
            
            
        } catch (Exception ex) { System.err.println("Error at ImportEntries.IChingReadingsJournal.saveICRJEntryToRJ: " + ex); }
        finally { return Integer.valueOf(strRJEntryId[0][0]); }
    }
   
    /**
     * This method saves ICRJ reading comments to RJ. 
     * @param com -- The comment to save. 
     * @param intChildOf -- The RJ entry id of the reading in RJ's database. 
     */
    public void saveICRJCommentToRJ(icrjComment com, int intChildOf) {        
        DataAccessClass dac = new DataAccessClass();
        
        try {
            dac.startNetworkServer();
            //Convert String ROJ entry date to type SQL date:
            java.sql.Date dte = java.sql.Date.valueOf(String.valueOf(com.getCommentDate()));
            
            //The comment must be tested for a null value. If
            //there is null there is a blank comment. 
            String strCommentText = "";
            if (com.getCommentText() != null) { strCommentText = com.getCommentText(); }
            
            //Save the comment entry:
            dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) VALUES ('General Journal Entry', '" + dte +"', "
                + "'Yijing Reading Comment', " + intChildOf + ", '" + strCommentText.replace("'", "´") + "', FALSE)");
            
            
        } catch (Exception ex) { System.err.println("Error at ImportEntries.IChingReadingsJournal.saveICRJCommentToRJ: " + ex); }
    }

    /**
     * This method retrieves cast values from ICRJ and passes them to another method to save to RJ. 
     * It gets the primary hexagram and the changing lines. 
     * @param intICRJReadingId -- Id of reading from ICRJ import record. 
     * @param intRJEntryId -- Id of reading entry in RJ. 
     */
    private void getCastFromICRJ(int intICRJReadingId, int intRJEntryId) {
        DataAccessClassICRJ dacICRJ = new DataAccessClassICRJ(strPath);
        String[][] strCast = null;
        //element 0 is beginning, element 5 is top
        boolean[] blnChangingLines = new boolean[8];
        int intPrimaryHNo = 0;
        
        try {
            strCast = dacICRJ.retrieveData("SELECT * FROM jnkReadingHexagram "
                    + "WHERE readingId = " + intICRJReadingId + " AND type = 'Primary'");            
            if (strCast.length>=1) {
                intPrimaryHNo = Integer.valueOf(strCast[0][1]);
                for (int i = 0; i <= 7; i++) {
                    if (Boolean.valueOf(strCast[0][i+3]) == true) { 
                        blnChangingLines[i] = true; 
                    } 
                    else {
                        blnChangingLines[i] = false;
                    }
                }
                saveCastToRJ(intRJEntryId, intPrimaryHNo, blnChangingLines);
            }
            else {
                System.out.println("No cast for Reading: " + intICRJReadingId);
            }
        } 
        catch (Exception ex) { 
            String strImportError = "Error at ImportEntries.IChingReadingsJournal.getCastFromRJ: " + ex;
            System.err.println(strImportError); 
            JOptionPane.showMessageDialog(null, strImportError, "Import Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method saves record in the Readings Hexagrams join table and adds the primary
     * hexagram tag to entry tags. The Hexagrams included are: primary, relating (if changing),
     * yin and yang patterns of change, nuclear, contrasting, opposite and steps of change. 
     * @param intEntryId -- Entry record Primary Key given by RJ. 
     * @param intPrimaryHNo -- The hexagram as cast. 
     * @param blnChangingLines -- A boolean array for the changing lines. True if changing. 
     */
    private void saveCastToRJ(int intEntryId, int intPrimaryHNo, boolean[] blnChangingLines) {
        try {            
            HexagramCalculationClass hcc = new HexagramCalculationClass();
            //Save changing lines; false if not changing
            boolean blnBeginning = blnChangingLines[0];
            boolean blnSecond = blnChangingLines[1];
            boolean blnThird = blnChangingLines[2];
            boolean blnFourth = blnChangingLines[3];
            boolean blnFifth = blnChangingLines[4];
            boolean blnTop = blnChangingLines[5];
            
            boolean blnUsingNines = false;
            boolean blnUsingSixes = false;
            
            //If all lines are changing and the hexagram is 1 or 2, check for "using nines" and "using sixes": 
            if (intPrimaryHNo==1 && 
                    blnBeginning && blnSecond && blnThird && blnFourth && blnFifth && blnTop) {
                blnUsingNines = true;
            }
            
            if (intPrimaryHNo==2 && 
                    blnBeginning && blnSecond && blnThird && blnFourth && blnFifth && blnTop) {
                blnUsingSixes = true;
            }
            
            
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            
            //Create a join table link for the source hexagram, line changes; using nines etc: 
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE, BEGINNING_LINE, SECOND_LINE, "
                    + "THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE, USING_NINES, USING_SIXES) VALUES "
                    + "(" + intEntryId + ", " + intPrimaryHNo + ", 'PRIMARY', " + blnBeginning 
                    + ", " + blnSecond + ", " + blnThird + ", " + blnFourth + " ,"
                    + blnFifth + ", " + blnTop + ", " + blnUsingNines + ", " + blnUsingSixes + ")");
            //Add a tag called # hexagram # / first hexagram : 
            dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (" + intEntryId + ", '# hexagram " + intPrimaryHNo + "')");            
            
            
            //check if an hexagram results from change and add it:
            if (!hcc.isUnchanging(blnChangingLines)) {
                //Calculate hexagram from change and add join record to entry: 
                int intRelatingHNo = hcc.getRelatingHexagram(intPrimaryHNo, blnChangingLines);
                dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES "
                    + "(" + intEntryId + ", " + intRelatingHNo + ", 'RELATING')");
            }
            
            //Get yin and yang pattern of change and add join records to entry: 
            int intYinPatternOfChange = hcc.getYinPatternOfChange(blnChangingLines);
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES "
                + "(" + intEntryId + ", " + intYinPatternOfChange + ", 'YIN_PATTERN_OF_CHANGE')");
        
            int intYangPatternOfChange = hcc.getYangPatternOfChange(blnChangingLines);
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES "
                + "(" + intEntryId + ", " + intYangPatternOfChange + ", 'YANG_PATTERN_OF_CHANGE')");
            
            //Save nuclear hexagram:
            int intNuclearHexagram = hcc.getNuclearHexagram(intPrimaryHNo);
            String strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId
                    + ", " + intNuclearHexagram + ", 'NUCLEAR')";
            dac.runSQL(strSQL);
            
            //Save contrasting hexagram:
            int intContrastingHexagram = hcc.getContrastingHexagram(intPrimaryHNo);
            strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId
                + ", " + intContrastingHexagram + ", 'CONTRASTING')";
            dac.runSQL(strSQL);
            
            //Save opposite hexagram:
            int intOppositeHexagram = hcc.getOppositeHexagram(intPrimaryHNo);
            strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId
                + ", " + intOppositeHexagram + ", 'OPPOSITE')";
            dac.runSQL(strSQL);
            
            //Get steps of change and add join records to entry: 
            ArrayList<Integer> intStepsOfChange = hcc.calculateStepsOfChange(hcc.getDecimalLineValues(intPrimaryHNo, blnChangingLines));
            for (int i = 0; i <= intStepsOfChange.size()-1; i ++) {            
                strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId
                    + ", " + intStepsOfChange.get(i) + ", 'STEPS_OF_CHANGE')";
                dac.runSQL(strSQL);
            }
                        
            dac.shutdownNetworkServer();
       
        } 
        catch (Exception ex) { System.err.println("Error at ImportICRJ.saveCastToRJ: " + ex); }
    }
    
}
