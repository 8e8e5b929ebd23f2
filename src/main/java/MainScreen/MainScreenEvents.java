package MainScreen;

import TelvoRia.DataAccessClass;

import global.DateProcessingClass;
import global.EntryFilterSettings;
import global.SubEntryRetrievalClass;
import global.TextFormattingClass;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.StyledDocument;

/**
 * Handles the events of nearly every control of the journal window, and loads, saves, lists and
 * recycles its entries and their tags.
 * Button phases (intEntryStatus): 1 a new entry not yet changed, 2 changed and not saved,
 * 3 saved, 4 a recycled entry, shown read-only. intSaveStatus is 4 while the current entry
 * cannot be saved (its date is not a real yyyy-mm-dd date), so that no other entry is opened
 * over it.
 */
public class MainScreenEvents implements WindowListener, WindowFocusListener, MouseListener,
        ActionListener, KeyListener, FocusListener, ItemListener, PropertyChangeListener {

    private static final String TAG_PROMPT = " - Enter tag name - ";

    MainScreenGui gui;
    boolean blnSaveBypassFlag = false;
    int intEntryStatus = 1;
    public int intSaveStatus = 3;
    int intRH;
    int intRight;
    /** [0] the Entry List, [1] the Recycle Bin list: [row][0] is the entry id of the row. */
    String[][][] strTableDataIndex = new String[2][0][];
    private int intEntryId = 0;
    private int intChildOf = -9;
    /** True while the window fills its own controls, so that this is not taken for the user's edit. */
    private boolean blnLoading = false;

    /** Runs before the window's fields exist, so it touches none of them. */
    public MainScreenEvents(MainScreenGui guiIn) {
        gui = guiIn;
    }

    //<editor-fold defaultstate="collapsed" desc=" Entries ">
    public int getEntryId() {
        return intEntryId;
    }

    public int getEntryStatus() {
        return intEntryStatus;
    }

    /**
     * Saves the current entry if it has changed: TBL_ENTRIES, then its formatting, images and
     * links. A new entry gets its id here.
     */
    public void saveEntry() {
        if (blnSaveBypassFlag || intEntryStatus != 2) {
            return;
        }
        String strDate = gui.txfDate.getText().trim();
        if (!new DateProcessingClass().validateDate(strDate) || !isCalendarDate(strDate)) {
            intSaveStatus = 4;
            JOptionPane.showMessageDialog(gui, "Please enter the date as yyyy-mm-dd.", "Entry Not Saved",
                JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            String strType = String.valueOf(gui.cmbType.getSelectedItem());
            if (intChildOf < 0 && intChildOf > -100) {
                intChildOf = strType.equals("Looseleaf Entry") ? -8 : strType.equals("Glossary") ? -5 : -9;
            }
            Object[] objValues = {strType, java.sql.Date.valueOf(strDate), gui.txfTitle.getText(), intChildOf,
                gui.txpEntryText.getText()};
            boolean blnNew = intEntryId == 0;
            int intTranslator = 0;
            int intHexagram = 0;
            if (blnNew && strType.endsWith("Translation") && gui.getYijingTranslationPanel() != null) {
                YijingTranslationPanel ytp = gui.getYijingTranslationPanel();
                intTranslator = ytp.getTranslatorRecordFromIndex(ytp.getCmbTranslator().getSelectedIndex());
                intHexagram = getNumber(ytp.getCmbHexagramNo().getSelectedItem());
                if (strType.equals("Line Translation")) {
                    String[][] strParent = dac.retrieveData("SELECT TRANSLATOR_ID_FK, HEXAGRAM_ID_FK FROM "
                        + "TBL_HEXAGRAM_TRANSLATIONS WHERE ENTRY_ID_CROSS_REF = ?", intChildOf);
                    intTranslator = strParent.length == 0 ? -1 : Integer.parseInt(strParent[0][0]);
                    intHexagram = strParent.length == 0 ? -1 : dac.getLineId(Integer.parseInt(strParent[0][1]),
                        ytp.getLinePositionInteger(String.valueOf(ytp.getCmbLinePositions().getSelectedItem())));
                }
                if (intTranslator <= 0 || intHexagram <= 0) {
                    intSaveStatus = 4;
                    JOptionPane.showMessageDialog(gui, "Please choose the translator, hexagram and line that this "
                        + "translation is for.", "Entry Not Saved", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            if (blnNew) {
                dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, ENTRY, ENTRY_TIME, "
                    + "RECYCLE_BIN) VALUES (?, ?, ?, ?, ?, ?, FALSE)", append(objValues, new Time(System.currentTimeMillis())));
                intEntryId = Integer.parseInt(dac.retrieveData(
                    "SELECT ENTRY_ID_PK FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY")[0][0]);
                // a translation entry is the text of its row in the translation tables
                if (strType.equals("Hexagram Translation") && intTranslator > 0) {
                    dac.runSQL("INSERT INTO TBL_HEXAGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, HEXAGRAM_TITLE, "
                        + "ENTRY_ID_CROSS_REF) VALUES (?, ?, ?, ?)", intTranslator, intHexagram, gui.txfTitle.getText(), intEntryId);
                } else if (strType.equals("Line Translation") && intTranslator > 0) {
                    dac.runSQL("INSERT INTO TBL_LINE_TRANSLATIONS (TRANSLATOR_ID_FK, LINE_ID_FK, ENTRY_ID_CROSS_REF) "
                        + "VALUES (?, ?, ?)", intTranslator, intHexagram, intEntryId);
                }
            } else {
                dac.runSQL("UPDATE TBL_ENTRIES SET ENTRY_TYPE_FK = ?, ENTRY_DATE = ?, TITLE = ?, CHILD_OF = ?, ENTRY = ? "
                    + "WHERE ENTRY_ID_PK = ?", append(objValues, intEntryId));
            }
            dac.runSQL("UPDATE TBL_HEXAGRAM_TRANSLATIONS SET HEXAGRAM_TITLE = ? WHERE ENTRY_ID_CROSS_REF = ?",
                gui.txfTitle.getText(), intEntryId);
            gui.getTextFormattingClass().createFormattingRecords(intEntryId);
            intSaveStatus = 3;
            buttonPhase(3);
            updateEntryTable();
            refreshTrees();
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.saveEntry: " + ex);
            intSaveStatus = 4;
            JOptionPane.showMessageDialog(gui, "The entry could not be saved: " + ex.getMessage(), "Entry Not Saved",
                JOptionPane.ERROR_MESSAGE);
        }
    }

    /** True for a day that the calendar has: 2026-02-30 and 2026-13-45 are none. */
    private static boolean isCalendarDate(String strDate) {
        try {
            java.time.LocalDate.parse(strDate);
            return true;
        } catch (java.time.format.DateTimeParseException ex) {
            return false;
        }
    }

    /** The number a combo box shows, or -1 while it shows its prompt. */
    private static int getNumber(Object objItem) {
        try {
            return Integer.parseInt(String.valueOf(objItem).trim());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    private static Object[] append(Object[] objValues, Object objLast) {
        Object[] objAll = Arrays.copyOf(objValues, objValues.length + 1);
        objAll[objValues.length] = objLast;
        return objAll;
    }

    /** Shows the entry: its fields, its text with formatting, images and links, and its tags. */
    public void getEntryRecord(int intId) {
        try {
            String[][] strEntry = new DataAccessClass().retrieveData("SELECT ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, "
                + "ENTRY, RECYCLE_BIN FROM TBL_ENTRIES WHERE ENTRY_ID_PK = ?", intId);
            if (strEntry == null || strEntry.length == 0) {
                return;
            }
            intEntryId = intId;
            intChildOf = Integer.parseInt(strEntry[0][3]);
            showEntry(strEntry[0][2], strEntry[0][1], strEntry[0][0], strEntry[0][4]);
            gui.getTextFormattingClass().retrieveFormatting(intId, gui.txpEntryText.getStyledDocument());
            setRHSideBarPanels(new DataAccessClass().retrieveData("SELECT TYPE FROM JNK_READINGS_HEXAGRAMS "
                + "WHERE ENTRY_ID_FK = ? AND TYPE = 'PRIMARY'", intId).length == 0 ? 0 : 1);
            intSaveStatus = 3;
            buttonPhase(strEntry[0][5].equals("true") ? 4 : 3);
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.getEntryRecord: " + ex);
        }
    }

    /**
     * Puts an entry's fields into the editor. The old text goes without TextFormattingClass
     * taking that for the user deleting its images and links.
     */
    private void showEntry(String strTitle, String strDate, String strType, String strText) throws Exception {
        blnLoading = true;
        try {
            gui.txfTitle.setText(strTitle);
            gui.txfDate.setText(strDate);
            gui.cmbType.setSelectedItem(strType);
            TextFormattingClass tfc = gui.getTextFormattingClass();
            tfc.setBypassUpdateIndex(true);
            tfc.clearAlImageRecords();
            tfc.clearAlHyperlinkRecords();
            StyledDocument sDoc = gui.txpEntryText.getStyledDocument();
            sDoc.remove(0, sDoc.getLength());
            // The emptied pane still holds the last entry's paragraph and character styles, and
            // the caret types in them: the entry's text starts plain, as a new document does.
            javax.swing.text.SimpleAttributeSet sasPlain = new javax.swing.text.SimpleAttributeSet();
            sDoc.setCharacterAttributes(0, 1, sasPlain, true);
            gui.txpEntryText.getInputAttributes().removeAttributes(gui.txpEntryText.getInputAttributes());
            sasPlain.setResolveParent(sDoc.getStyle(javax.swing.text.StyleContext.DEFAULT_STYLE));
            sDoc.setParagraphAttributes(0, 1, sasPlain, true);
            sDoc.insertString(0, strText == null ? "" : strText, null);
            tfc.setBypassUpdateIndex(false);
            showEntryTags();
        } finally {
            blnLoading = false;
        }
    }

    /** Saves a changed entry, then shows a blank new one dated today; keeps it if its save was refused. */
    public void newEntry() {
        saveEntry();
        if (intSaveStatus != 4 || intEntryStatus != 2) {
            clearEntry();
        }
    }

    /** Shows a blank new entry dated today, without saving the one shown. */
    public void clearEntry() {
        try {
            intEntryId = 0;
            intChildOf = -9;
            showEntry("", new DateProcessingClass().getTodaysDate(), "General Journal Entry", "");
            setRHSideBarPanels(0);
            intSaveStatus = 3;
            buttonPhase(1);
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.clearEntry: " + ex);
        }
    }

    /**
     * A new entry below the given one (CHILD_OF = the parent). Below a translator's tree node
     * (-100 - translator id) it is a Hexagram Translation of that translator; below a hexagram
     * translation, or with blnLineTranslation, a Line Translation of that hexagram.
     */
    public void createSubEntry(int intParentId, boolean blnLineTranslation) {
        newEntry();
        if (intSaveStatus == 4) {
            return;
        }
        intChildOf = intParentId;
        blnLoading = true;
        if (intParentId <= -101) {
            intChildOf = 100 + (-100 - intParentId);
            gui.cmbType.setSelectedItem("Hexagram Translation");
            setRHSideBarPanels(2);
            YijingTranslationPanel ytp = gui.getYijingTranslationPanel();
            for (int i = 0; i < ytp.getAlTranslatorIndexRecord().size(); i++) {
                if (ytp.getAlTranslatorIndexRecord().get(i)[0].equals(String.valueOf(intChildOf - 100))) {
                    ytp.getCmbTranslator().setSelectedIndex(i + 1);
                }
            }
        } else if (blnLineTranslation || getEntryType(intParentId).equals("Hexagram Translation")) {
            gui.cmbType.setSelectedItem("Line Translation");
            setRHSideBarPanels(3);
            try {
                String[][] strParent = new DataAccessClass().retrieveData("SELECT TRANSLATOR_ID_FK, HEXAGRAM_ID_FK FROM "
                    + "TBL_HEXAGRAM_TRANSLATIONS WHERE ENTRY_ID_CROSS_REF = ?", intParentId);
                gui.getYijingTranslationPanel().createLinePositions(Integer.parseInt(strParent[0][0]),
                    Integer.parseInt(strParent[0][1]));
            } catch (Exception ex) {
                System.err.println("Error at MainScreenEvents.createSubEntry: " + ex);
            }
        }
        blnLoading = false;
    }

    public String getEntryType(int intId) {
        try {
            return new DataAccessClass().retrieveData("SELECT ENTRY_TYPE_FK FROM TBL_ENTRIES WHERE ENTRY_ID_PK = ?", intId)[0][0];
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.getEntryType: " + ex);
            return "";
        }
    }

    /** The entry and every entry below it, by CHILD_OF. */
    public int[] getChildEntries(int intId) {
        SubEntryRetrievalClass serc = new SubEntryRetrievalClass(gui);
        serc.retrieve(intId);
        return serc.getSubEntryArray();
    }

    /** Moves the entry and its sub-entries to the Recycle Bin; the entry stays shown, read-only. */
    public void recycleEntry() {
        if (intEntryId == 0) {
            clearEntry();
            return;
        }
        saveEntry();
        try {
            DataAccessClass dac = new DataAccessClass();
            for (int intId : getChildEntries(intEntryId)) {
                dac.runSQL("UPDATE TBL_ENTRIES SET RECYCLE_BIN = TRUE WHERE ENTRY_ID_PK = ?", intId);
            }
            updateEntryTable();
            refreshTrees();
            gui.tcd.populateTagCloud(false);
            buttonPhase(4);
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.recycleEntry: " + ex);
            JOptionPane.showMessageDialog(gui, "The entry could not be recycled: " + ex.getMessage(), "Entry Not Recycled",
                JOptionPane.ERROR_MESSAGE);
        }
    }

    public void openRecycleBin() {
        gui.recBin.createForm();
    }

    /** Builds the entry tree and the calendar again, keeping which nodes were open. */
    private void refreshTrees() throws Exception {
        gui.treEntries.getNodeVisibilities();
        gui.treCalendar.getNodeVisibilities();
        gui.treEntries.updateJournalTree();
        gui.treCalendar.updateJournalTree();
        gui.treEntries.setNodeVisibilities();
        gui.treCalendar.setNodeVisibilities();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Translators ">
    /** Moves a translator (tree node id -100 - translator id) into or out of the Recycle Bin. */
    public void recycleTranslator(int intNodeId, boolean blnRecycle) {
        try {
            new DataAccessClass().runSQL("UPDATE TBL_TRANSLATORS SET RECYCLE_BIN = ? WHERE TRANSLATOR_ID_PK = ?",
                blnRecycle, -100 - intNodeId);
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.recycleTranslator: " + ex);
        }
    }

    /** Deletes a translator with its translations and their entries. */
    public void deleteTranslator(int intNodeId) {
        try {
            DataAccessClass dac = new DataAccessClass();
            for (String strTable : new String[] {"TBL_LINE_TRANSLATIONS", "TBL_HEXAGRAM_TRANSLATIONS"}) {
                dac.runSQL("DELETE FROM TBL_ENTRIES WHERE ENTRY_ID_PK IN (SELECT ENTRY_ID_CROSS_REF FROM " + strTable
                    + " WHERE TRANSLATOR_ID_FK = ?)", -100 - intNodeId);
            }
            dac.runSQL("DELETE FROM TBL_TRANSLATORS WHERE TRANSLATOR_ID_PK = ?", -100 - intNodeId);
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.deleteTranslator: " + ex);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Lists ">
    public void populateEntryList() {
        updateEntryTable();
    }

    /** Fills the Entry List, and the Recycle Bin's list once its window exists. */
    public void updateEntryTable() {
        updateEntryTable("", false, false);
        if (gui.recBin.jtbRecycleList != null) {
            updateEntryTable("", true, false);
            gui.recBin.setTableWidths();
        }
    }

    /**
     * Fills the Entry List (or with blnRecycleBin the Recycle Bin's list) with the entries that
     * meet strAnd, a condition that starts with AND and may name TBL_ENTRIES, JNK_ENTRY_TAGS,
     * JNK_READINGS_HEXAGRAMS and JNK_HEXAGRAMS_TRIGRAMS; objValues fill its ? markers. With
     * blnFiltered the list is a filter's result, which "Remove Filter" undoes.
     */
    public void updateEntryTable(String strAnd, boolean blnRecycleBin, boolean blnFiltered, Object... objValues) {
        try {
            String[][] strEntries = new DataAccessClass().retrieveData("SELECT ENTRY_ID_PK, ENTRY_DATE, TITLE FROM TBL_ENTRIES "
                + "WHERE ENTRY_ID_PK IN (SELECT TBL_ENTRIES.ENTRY_ID_PK FROM TBL_ENTRIES "
                + "LEFT JOIN JNK_ENTRY_TAGS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_ENTRY_TAGS.ENTRY_ID_FK "
                + "LEFT JOIN JNK_READINGS_HEXAGRAMS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_READINGS_HEXAGRAMS.ENTRY_ID_FK "
                + "LEFT JOIN JNK_HEXAGRAMS_TRIGRAMS ON JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = JNK_HEXAGRAMS_TRIGRAMS.HEXAGRAM_ID_FK "
                + "WHERE TBL_ENTRIES.RECYCLE_BIN = " + blnRecycleBin + " AND TBL_ENTRIES.ENTRY_TYPE_FK NOT LIKE 'Glossary' "
                + strAnd + ") ORDER BY ENTRY_DATE DESC, ENTRY_TIME DESC", objValues);
            if (strEntries == null) {
                return;
            }
            strTableDataIndex[blnRecycleBin ? 1 : 0] = strEntries;
            DefaultTableModel dtmEntries = new DefaultTableModel(new Object[] {"Date", "Title"}, 0) {
                @Override
                public boolean isCellEditable(int intRow, int intColumn) {
                    return false;
                }
            };
            for (String[] strEntry : strEntries) {
                dtmEntries.addRow(new Object[] {strEntry[1], strEntry[2]});
            }
            (blnRecycleBin ? gui.recBin.jtbRecycleList : gui.jtbEntryList).setModel(dtmEntries);
            if (!blnRecycleBin && gui.btnRemoveFilter != null) {
                gui.btnRemoveFilter.setEnabled(blnFiltered);
            }
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.updateEntryTable: " + ex);
        }
    }

    public void populateTypeList() {
        blnLoading = true;
        try {
            gui.cmbType.removeAllItems();
            for (String[] strType : new DataAccessClass().retrieveData("SELECT TYPE_PK FROM TBL_ENTRY_TYPE ORDER BY TYPE_PK")) {
                gui.cmbType.addItem(strType[0]);
            }
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.populateTypeList: " + ex);
        } finally {
            blnLoading = false;
        }
    }

    /**
     * Fills the Tag Database List. With blnFilter the filter text and its mode narrow it: tags
     * that start with the text, that contain it, or the system generated ('#') tags only.
     */
    public void populateTagList(boolean blnFilter) {
        try {
            String strSQL = "SELECT TAG_NAME_PK FROM TBL_TAGS WHERE (RECYCLE_BIN IS NULL OR RECYCLE_BIN = FALSE)";
            String[][] strTags;
            if (blnFilter) {
                String strText = gui.txfTagFilter.getText();
                String[] strPatterns = {strText + "%", "%" + strText + "%", "#%"};
                strTags = new DataAccessClass().retrieveData(strSQL + " AND TAG_NAME_PK LIKE ? ORDER BY TAG_NAME_PK",
                    strPatterns[gui.cmbTagFilterSetting.getSelectedIndex()]);
            } else {
                strTags = new DataAccessClass().retrieveData(strSQL + " ORDER BY TAG_NAME_PK");
            }
            gui.jtbTagList.setModel(new DefaultTableModel(strTags, new Object[] {"Tag"}) {
                @Override
                public boolean isCellEditable(int intRow, int intColumn) {
                    return false;
                }
            });
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.populateTagList: " + ex);
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Tags ">
    public String[] getEntryTagDataForPopup() {
        ArrayList<String> alTags = new ArrayList<String>();
        try {
            for (String[] strTag : new DataAccessClass().retrieveData(
                    "SELECT TAG_NAME_FK FROM JNK_ENTRY_TAGS WHERE ENTRY_ID_FK = ? ORDER BY TAG_NAME_FK", intEntryId)) {
                alTags.add(strTag[0]);
            }
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.getEntryTagDataForPopup: " + ex);
        }
        return alTags.toArray(new String[0]);
    }

    /** One button per tag of the entry in the tag pane; a right click offers to remove it. */
    private void showEntryTags() {
        gui.txpTags.setText("");
        for (String strTag : getEntryTagDataForPopup()) {
            JButton btnTag = new JButton(strTag);
            btnTag.setActionCommand(strTag);
            btnTag.addMouseListener(this);
            gui.txpTags.setCaretPosition(gui.txpTags.getDocument().getLength());
            gui.txpTags.insertComponent(btnTag);
        }
    }

    /** Adds a tag to the entry, creating the tag first when it is new. A new entry is saved first. */
    private void addTag(String strTag) {
        strTag = strTag == null ? "" : strTag.trim();
        if (strTag.isEmpty() || strTag.equals(TAG_PROMPT.trim())) {
            return;
        }
        try {
            if (intEntryId == 0) {
                buttonPhase(2);
                saveEntry();
                if (intEntryId == 0) {return;}
            }
            DataAccessClass dac = new DataAccessClass();
            createTag(dac, strTag);
            if (dac.retrieveData("SELECT TAG_NAME_FK FROM JNK_ENTRY_TAGS WHERE ENTRY_ID_FK = ? AND TAG_NAME_FK = ?",
                    intEntryId, strTag).length == 0) {
                dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (?, ?)", intEntryId, strTag);
            }
            refreshTags();
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.addTag: " + ex);
        }
    }

    /** Puts the tag into the Tag Database unless it is there already. */
    private void createTag(DataAccessClass dac, String strTag) throws Exception {
        if (dac.retrieveData("SELECT TAG_NAME_PK FROM TBL_TAGS WHERE TAG_NAME_PK = ?", strTag).length == 0) {
            dac.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK, RECYCLE_BIN) VALUES (?, FALSE)", strTag);
        }
    }

    private void removeTag(String strTag) {
        try {
            new DataAccessClass().runSQL("DELETE FROM JNK_ENTRY_TAGS WHERE ENTRY_ID_FK = ? AND TAG_NAME_FK = ?", intEntryId, strTag);
            refreshTags();
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.removeTag: " + ex);
        }
    }

    private void refreshTags() {
        showEntryTags();
        populateTagList(false);
        gui.tcd.populateTagCloud(true);
    }

    private String getSelectedTag() {
        int intRow = gui.jtbTagList.getSelectedRow();
        return intRow < 0 ? null : String.valueOf(gui.jtbTagList.getValueAt(intRow, 0));
    }

    /** Create, rename or delete a tag of the Tag Database List. */
    private void editTagDatabase(Object objSource) throws Exception {
        DataAccessClass dac = new DataAccessClass();
        String strTag = getSelectedTag();
        if (objSource == gui.btnCreateTag) {
            String strNew = JOptionPane.showInputDialog(gui, "New tag name:", "Create Tag", JOptionPane.PLAIN_MESSAGE);
            if (strNew != null && !strNew.trim().isEmpty()) {
                createTag(dac, strNew.trim());
            }
        } else if (strTag == null) {
            JOptionPane.showMessageDialog(gui, "Please select a tag in the list first.", "No Tag Selected",
                JOptionPane.INFORMATION_MESSAGE);
            return;
        } else if (objSource == gui.btnEditTag) {
            String strNew = (String) JOptionPane.showInputDialog(gui, "New name for the tag:", "Edit Tag",
                JOptionPane.PLAIN_MESSAGE, null, null, strTag);
            if (strNew == null || strNew.trim().isEmpty() || strNew.trim().equals(strTag)) {
                return;
            }
            // The entries' links to the tag may not be updated in place, so they move to a new tag.
            createTag(dac, strNew.trim());
            dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) SELECT ENTRY_ID_FK, CAST(? AS VARCHAR(50)) "
                + "FROM JNK_ENTRY_TAGS WHERE TAG_NAME_FK = ? AND ENTRY_ID_FK NOT IN "
                + "(SELECT ENTRY_ID_FK FROM JNK_ENTRY_TAGS WHERE TAG_NAME_FK = ?)", strNew.trim(), strTag, strNew.trim());
            dac.runSQL("DELETE FROM TBL_TAGS WHERE TAG_NAME_PK = ?", strTag);
        } else if (JOptionPane.showConfirmDialog(gui, "Delete the tag '" + strTag + "' from the journal?", "Delete Tag",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            dac.runSQL("DELETE FROM TBL_TAGS WHERE TAG_NAME_PK = ?", strTag);
        }
        refreshTags();
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Window layout and buttons ">
    /**
     * Sets the buttons and editor for a phase: 1 new, 2 changed, 3 saved, 4 recycled (read-only,
     * the Recycle button restores, and nothing marks it changed).
     */
    public void buttonPhase(int intPhase) {
        if ((blnLoading || blnSaveBypassFlag || intEntryStatus == 4) && intPhase == 2) {
            return;
        }
        intEntryStatus = intPhase;
        boolean blnRecycled = intPhase == 4;
        gui.btnSave.setEnabled(intPhase == 2);
        gui.btnSave.setVisible(!blnRecycled);
        gui.btnNew.setVisible(!blnRecycled);
        gui.btnRecycle.setText(blnRecycled ? "Restore" : "Recycle");
        gui.btnRecycle.setEnabled(intEntryId != 0);
        gui.txfTitle.setEditable(!blnRecycled);
        gui.txfDate.setEditable(!blnRecycled);
        gui.cmbType.setEnabled(!blnRecycled);
        gui.txpEntryText.setEditable(!blnRecycled);
        gui.cmbAddTag.setEnabled(!blnRecycled);
        if (gui.msmBar != null) {
            gui.msmBar.getNewSubEntryMenuItem().setEnabled(intEntryId != 0 && !blnRecycled);
        }
    }

    /**
     * Shows the right sidebar's tabs, then the Tag Database List and the Tag Cloud: with 0 Create
     * New Cast; with 1 the entry's saved cast and its cast history; with 2 the translation panel of
     * a hexagram translation and with 3 that of a line translation.
     */
    void setRHSideBarPanels(int intPanels) {
        gui.tpanRH.removeAll();
        if (intPanels == 1) {
            showSavedCast();
        } else if (intPanels >= 2) {
            gui.tpanRH.add("Yijing Translation", gui.createYijingTranslationPanel(intPanels == 3));
        } else {
            gui.tpanRH.add("Create New Cast", gui.createEntryMethodPanel());
        }
        gui.tpanRH.add("Tag Database List", gui.panTagList);
        gui.tpanRH.add("Tag Cloud", gui.panTagCloudPanel);
    }

    /** The saved cast of the entry shown, with the cast history preset from it. */
    private void showSavedCast() {
        java.util.HashMap<String, Integer> hmCast = new java.util.HashMap<String, Integer>();
        try {
            for (String[] strRow : new DataAccessClass().retrieveData("SELECT TYPE, HEXAGRAM_ID_FK FROM JNK_READINGS_HEXAGRAMS "
                    + "WHERE ENTRY_ID_FK = ? AND TYPE <> 'STEPS_OF_CHANGE'", intEntryId)) {
                hmCast.put(strRow[0], Integer.valueOf(strRow[1]));
            }
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.showSavedCast: " + ex);
        }
        gui.panYijingCast = new YijingCastPanel(gui, hmCast.get("PRIMARY"), hmCast.getOrDefault("RELATING", 0),
            hmCast.get("YIN_PATTERN_OF_CHANGE"), hmCast.get("YANG_PATTERN_OF_CHANGE"), hmCast.get("NUCLEAR"),
            hmCast.get("CONTRASTING"), hmCast.get("OPPOSITE"));
        // sized to the screen, as the lists are, so that the text scrolls within the window
        gui.panYijingCast.scrHText.setPreferredSize(new Dimension(getRightSideWidth(), showScreenSize().height / 2));
        gui.panCastHistory = new VelveVik.CastHistoryPanel(gui, true);
        gui.tpanRH.add("Yijing Cast", gui.panYijingCast);
        gui.tpanRH.add("Cast History", gui.panCastHistory);
    }

    public Dimension showScreenSize() {
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /** The dividers as Windows > Reset Windows sets them. */
    void setGuiDividers() {
        int intScreenWidth = showScreenSize().width;
        int intLHDividerLocation = (intScreenWidth / 100) * 28;
        gui.splPan.setDividerLocation(intLHDividerLocation);
        gui.splPanNested.setDividerLocation(((intScreenWidth - intLHDividerLocation) / 100) * 66);
    }

    /** Sizes the entry list, the tag list and the tag cloud to the screen. */
    void setComponentSizes() {
        Dimension dimScreen = showScreenSize();
        int intLeft = (dimScreen.width / 100) * 28 - 40;
        int intRightSide = getRightSideWidth();
        gui.scrEntryList.setPreferredSize(new Dimension(intLeft, dimScreen.height * 6 / 10));
        gui.scrTagList.setPreferredSize(new Dimension(intRightSide * 6 / 10, dimScreen.height / 2));
        gui.scrTagCloud.setPreferredSize(new Dimension(intRightSide, dimScreen.height / 2));
        intRH = intRightSide;
    }

    /** The width that the right sidebar's contents get at the window's first layout. */
    private int getRightSideWidth() {
        int intScreenWidth = showScreenSize().width;
        return (intScreenWidth - (intScreenWidth / 100) * 28) / 100 * 34 - 40;
    }

    public int getRHWidth() {
        return gui.tpanRH.getWidth() > 0 ? gui.tpanRH.getWidth() : intRH;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc=" Listeners ">
    @Override
    public void actionPerformed(ActionEvent e) {
        Object objSource = e.getSource();
        try {
            if (objSource == gui.btnSave) {
                saveEntry();
            } else if (objSource == gui.btnNew) {
                newEntry();
            } else if (objSource == gui.btnRecycle) {
                if (intEntryStatus == 4) {
                    gui.recBin.restoreEntries(intEntryId);
                } else {
                    recycleEntry();
                }
            } else if (objSource == gui.cmbType && !blnLoading) {
                buttonPhase(2);
                // a new translation entry is asked what it translates
                if (intEntryId == 0 && "Hexagram Translation".equals(gui.cmbType.getSelectedItem())) {
                    setRHSideBarPanels(2);
                } else if (intEntryId == 0 && "Line Translation".equals(gui.cmbType.getSelectedItem())) {
                    buttonPhase(1);
                    new LineDataDialog(gui);
                }
            } else if (SwingUtilities.isDescendingFrom((Component) objSource, gui.emp)) {
                // a cast started on an untouched new entry makes it a Yijing Reading to be saved
                if (intEntryStatus == 1) {
                    gui.cmbType.setSelectedItem("Yijing Reading");
                }
            } else if (objSource == gui.btnFilter) {
                filterEntryList();
            } else if (objSource == gui.btnRemoveFilter) {
                gui.txfFilter.setText("");
                updateEntryTable();
            } else if (objSource == gui.btnAdvanced) {
                gui.createSearchForm();
            } else if (objSource == gui.btnAddTagCTA) {
                addTag(String.valueOf(gui.cmbAddTag.getEditor().getItem()));
            } else if (objSource == gui.btnAddTag) {
                addTag(getSelectedTag());
            } else if (objSource == gui.btnCreateTag || objSource == gui.btnEditTag || objSource == gui.btnDeleteTag) {
                editTagDatabase(objSource);
            } else if (objSource == gui.btnTagInfo) {
                if (getSelectedTag() != null) {gui.ti = new TagInfo(getSelectedTag(), gui);}
            } else if (objSource == gui.btnTagFilter) {
                populateTagList(true);
            } else if (objSource == gui.btnRemoveTagFilter) {
                gui.txfTagFilter.setText("");
                populateTagList(false);
            } else if (objSource == gui.mItemRemoveTag) {
                removeTag(e.getActionCommand());
            } else if (objSource instanceof JMenuItem && e.getActionCommand().startsWith("remove ")) {
                removeTag(e.getActionCommand().substring("remove ".length()));
            }
        } catch (Exception ex) {
            System.err.println("Error at MainScreenEvents.actionPerformed: " + ex);
        }
    }

    /**
     * Lists the entries whose title, and as the filter settings say their text and tags, hold the
     * filter text.
     */
    private void filterEntryList() {
        String strText = "%" + gui.txfFilter.getText().trim() + "%";
        EntryFilterSettings efs = new EntryFilterSettings();
        ArrayList<Object> alValues = new ArrayList<Object>(Arrays.asList(strText));
        String strAnd = "AND (UPPER(TBL_ENTRIES.TITLE) LIKE UPPER(?)";
        if (efs.getEntryTextInclusionSetting()) {
            strAnd = strAnd + " OR UPPER(TBL_ENTRIES.ENTRY) LIKE UPPER(?)";
            alValues.add(strText);
        }
        if (efs.getTagsInclusionSetting()) {
            strAnd = strAnd + " OR UPPER(JNK_ENTRY_TAGS.TAG_NAME_FK) LIKE UPPER(?)";
            alValues.add(strText);
        }
        updateEntryTable(strAnd + ")", false, true, alValues.toArray());
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Object objSource = e.getSource();
        if (objSource == gui.jtbEntryList) {
            int intRow = gui.jtbEntryList.rowAtPoint(e.getPoint());
            if (intRow >= 0 && intSaveStatus != 4) {
                saveEntry();
                if (intSaveStatus != 4) {
                    getEntryRecord(Integer.parseInt(strTableDataIndex[0][intRow][0]));
                }
            }
        } else if (objSource == gui.lblTags || objSource == gui.btnRemoveTag) {
            gui.createEntryTagListPopup(e.getX(), e.getY(), (JButton) objSource);
        } else if (objSource instanceof JButton && SwingUtilities.isRightMouseButton(e) && intEntryStatus != 4) {
            gui.createTagPopup(((JButton) objSource).getActionCommand(), e.getX(), e.getY(), (JButton) objSource);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        if (e.getSource() instanceof JButton && SwingUtilities.isDescendingFrom((Component) e.getSource(), gui.txpTags)) {
            JButton btnTag = (JButton) e.getSource();
            gui.createTagMouseOver(btnTag.getActionCommand(), e.getX(), e.getY(), btnTag);
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (gui.popTagMouseOver != null) {
            gui.popTagMouseOver.setVisible(false);
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
        if (e.getSource() == gui.txfTitle && intEntryStatus != 2) {
            buttonPhase(2);
        }
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getSource() == gui.cmbAddTag.getEditor().getEditorComponent()) {
            addTag(String.valueOf(gui.cmbAddTag.getEditor().getItem()));
            gui.cmbAddTag.getEditor().setItem("");
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    /** The tag box shows its prompt in grey while it is empty and has no focus. */
    @Override
    public void focusGained(FocusEvent e) {
        if (TAG_PROMPT.equals(gui.cmbAddTag.getEditor().getItem())) {
            gui.cmbAddTag.getEditor().setItem("");
            gui.cmbAddTag.getEditor().getEditorComponent().setForeground(Color.BLACK);
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (String.valueOf(gui.cmbAddTag.getEditor().getItem()).trim().isEmpty()) {
            gui.cmbAddTag.getEditor().setItem(TAG_PROMPT);
            gui.cmbAddTag.getEditor().getEditorComponent().setForeground(Color.LIGHT_GRAY);
        }
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == gui.cmbTagFilterSetting && e.getStateChange() == ItemEvent.SELECTED) {
            populateTagList(true);
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if ("dividerLocation".equals(evt.getPropertyName()) && gui.splPanNested != null) {
            intRight = gui.splPanNested.getDividerLocation();
            intRH = getRHWidth();
        }
    }

    /** Closing the window saves a changed entry and ends the program. */
    @Override
    public void windowClosing(WindowEvent e) {
        saveEntry();
        gui.dispose();
        System.exit(0);
    }

    @Override
    public void windowOpened(WindowEvent e) {
    }

    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }

    @Override
    public void windowGainedFocus(WindowEvent e) {
    }

    @Override
    public void windowLostFocus(WindowEvent e) {
    }
    //</editor-fold>
}
