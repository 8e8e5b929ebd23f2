/*
 * Swing event handler for a hexagram browser window that reacts to its combo boxes, navigation
 * buttons, window opening and trigram label clicks, then loads the chosen hexagram's data through
 * DataAccessClass and writes it into the GUI. Almost every path ends in getCurrentRecord, which
 * reads the current hexagram number and translator id kept in this object and fills every text
 * field and label. Two flags steer it: prpWindowOpening and prpChangingHexagram decide whether the
 * default translator is re-read from the settings row. blnRepeatFilter stops the combo-box events
 * that getCurrentRecord itself triggers from starting another reload.
 */
package VelveVik;

import TelvoRia.DataAccessClass;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class HexagramBrowserEvents implements ActionListener, WindowListener, MouseListener {
    
    // props
    HexagramBrowserGui gui;
    /**
     * Hexagram being shown; Next and Previous keep it within 1 to 64. It starts at 1, so the
     * record loaded on window opening is hexagram 1.
     */
    private int prpCurrentHexagram = 1;
    /**
     * Translator id placed in every translation query. It is set from the settings row in
     * getCurrentRecord or from the chosen combo entry in selectNewTranslator.
     */
    private int prpTranslator;
    /**
     * True only while windowOpened runs getCurrentRecord. It forces the translator reload and
     * makes actionPerformed ignore the event fired when the translation combo box is set
     * programmatically.
     */
    private boolean prpWindowOpening;
    /**
     * True only while changeHexagram runs getCurrentRecord, so that call keeps the current
     * translator. When false, getCurrentRecord re-reads the default translator from the settings
     * row.
     */
    private boolean prpChangingHexagram;
    
    // blns
    private boolean blnRepeatFilter = false;
    
    /**
     * Keeps the GUI whose public components are both compared as event sources and updated with
     * loaded data.
     */
    public HexagramBrowserEvents(HexagramBrowserGui in){
        gui = in;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            // Dispatch is by source identity, so only the components named here have any effect,
            // even if this listener is registered elsewhere.
            if (e.getSource() == gui.cboSelectTranslation){
                if (!prpWindowOpening){
                    // The selected index is mapped to a translator id inside selectNewTranslator,
                    // not here.
                    selectNewTranslator(gui.cboSelectTranslation.getSelectedIndex());
                }
            } else if (e.getSource() == gui.cboHNumber){
                if (!blnRepeatFilter){
                    // The combo item is passed as text and parsed again in changeHexagram.
                    String strHNumber = String.valueOf(gui.cboHNumber.getSelectedItem());
                    changeHexagram(strHNumber);
                }
            } else if (e.getSource() ==  gui.btnNext){
                int h = prpCurrentHexagram;
                h++;
                // Wraps forward: from hexagram 64, h becomes 65 and is reset to 1.
                if (h ==  65){
                    h = 1;
                }
                changeHexagram(Integer.toString(h));
            } else if (e.getSource() == gui.btnPrevious){
                System.out.println("btnPrevious pressed");
                int h = prpCurrentHexagram;
                h--;
                // Wraps backward: from hexagram 1, h becomes 0 and is reset to 64.
                if (h == 0){
                    h = 64;
                }
                changeHexagram(Integer.toString(h));
            } else if (e.getSource() == gui.btnNuclear){
                System.out.println("btnNuclear pressed");
                // The field holds the nuclear hexagram number written by getCurrentRecord. Text
                // that is not an integer makes parseInt in changeHexagram throw
                // NumberFormatException, which none of the catches below handle.
                String strNuclearHNo = gui.txfNuclearHNumber.getText();
                changeHexagram(strNuclearHNo);
            } else if (e.getSource() == gui.btnComp){
                System.out.println("btnComp pressed");
                String strCompHNo = gui.txfCompHNumber.getText();
                changeHexagram(strCompHNo);
            } else if (e.getSource() == gui.btnOpp){
                System.out.println("btnOpp pressed");
                String strOppHNo = gui.txfOppHNumber.getText();
                changeHexagram(strOppHNo);
            }
        } catch (ClassNotFoundException ex) {
            // Each checked database exception is only logged at SEVERE level. The display keeps
            // whatever had been written before the failure.
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void windowOpened(WindowEvent e) {
        try {
            System.out.println("Frame Opened");
            // Set before the load so that getCurrentRecord reads the saved default translator and
            // the combo event it triggers is ignored.
            prpWindowOpening = true;
            getCurrentRecord();
            prpWindowOpening = false;
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SQLException ex) {
            Logger.getLogger(HexagramBrowserEvents.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Repeated in finally so the flag is cleared even when the load throws.
            prpWindowOpening = false;
        }
    }

    @Override
    public void windowClosing(WindowEvent e) {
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

    /**
     * Turns a combo index into a translator id through strSelectTranslatorIndex and stores it as
     * DEFAULT_TRANSLATOR in settings row 1. It then reloads the display and, when an entry is
     * open, that entry's record.
     */
    private void selectNewTranslator(int argIndexPosition) {
        try { 
            // set cursors
            gui.msGui.setCursor((Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
            gui.setCursor((Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)));
            // get translator id at selected combo index
            System.out.print("Select Translation changed to ... Index " + argIndexPosition);
            String[] strIndex = gui.strSelectTranslatorIndex;
            DataAccessClass dac2 = new DataAccessClass();
            // The index array is the one built for the combo box, so the index and the id stay
            // paired.
            String strId = dac2.getIdFromComboIndex(argIndexPosition, strIndex);
            System.out.println(";\tThe translator id stored at this index is ... " + strId);
            // store new default translator in settings
            String strSQL = "UPDATE  TBL_JOURNAL_SETTINGS  SET DEFAULT_TRANSLATOR = " + strId
                        + " WHERE SETTINGS_ID = 1";
                dac2.runSQL(strSQL);
                // The id is parsed only after the update has run; a non-numeric id still reaches
                // the database and then fails here, landing in the catch below.
                prpTranslator = Integer.parseInt(strId);
            // update fields 
            prpChangingHexagram = false;
            getCurrentRecord();
            // An entry id of 0 is treated as no open entry, and no reload is done.
            if (gui.msGui.mse.getEntryId() != 0){
                gui.msGui.mse.getEntryRecord(gui.msGui.mse.getEntryId());
            }
        } catch (Exception ex) {
            // Any failure is only printed; the finally block still restores both cursors.
            System.err.println("Error at HexagramBrowserEvents.selectNewTranslator: " + ex); 
        } finally {
            // reset cursors
            gui.msGui.setCursor((Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)));
            gui.setCursor((Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)));
        }
    }

    
    /**
     * Sets the current hexagram and passes the same number to the three drawings before reloading,
     * so their repaints in getCurrentRecord show it. A non-integer argument throws
     * NumberFormatException before anything changes.
     */
    private void changeHexagram(String argHNumber) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        System.out.println("Hexagram Number Changed to " + argHNumber);
        prpCurrentHexagram = Integer.parseInt(argHNumber);
        gui.hd.setHNumber(prpCurrentHexagram);
        gui.triUpper.setHNumber(prpCurrentHexagram);
        gui.triLower.setHNumber(prpCurrentHexagram);
        // Raised so getCurrentRecord keeps prpTranslator instead of reading the settings row
        // again.
        prpChangingHexagram = true;
        getCurrentRecord();
        prpChangingHexagram = false;
    }
    
    /**
     * Loads everything for prpCurrentHexagram under prpTranslator: hexagram row, title and text,
     * line texts, the titles of its nuclear, contrasting and opposite hexagrams, trigram names and
     * trigram titles. Missing translations fall back to placeholder text, but a missing hexagram
     * or trigram row throws to the caller.
     */
    private void getCurrentRecord() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
        DataAccessClass dac2 = new DataAccessClass();
        String [][] strTranslator = new String[1][1];
        String [][] strHexagramData = new String[1][4];
        String [][] strContextData = new String[1][1];
        String [][] strTranslationData = new String[1][2];
        String [][] strLineTextData = new String[7][1];
        // Placeholder written into any field whose lookup comes back empty or fails.
        String strUnavailable = "Translation not yet available.";
        // reload default translator when window opening or translator changed
        if (prpWindowOpening || !prpChangingHexagram){
            // which is the default translator for hexagram text?
            String strSQL = "SELECT DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS WHERE SETTINGS_ID = 1";
            strTranslator = dac2.retrieveData(strSQL);
            // The setting is read as text and parsed, so a non-numeric value throws
            // NumberFormatException here.
            int intTranslator = Integer.parseInt(strTranslator[0][0]);
            prpTranslator = intTranslator;
            System.out.println("The default translator is " + intTranslator);
            // The combo index is found from the id, the reverse of selectNewTranslator, so the box
            // shows the translator actually loaded.
            int intIndexPosition = dac2.getComboIndexFromId(intTranslator, gui.strSelectTranslatorIndex);
            gui.cboSelectTranslation.setSelectedIndex(intIndexPosition);
            System.out.println("Default Translator = " + gui.strSelectTranslatorList[intIndexPosition]);
        } 
        // repaint hexagram and trigram drawings
        gui.hd.repaint();
        gui.triUpper.repaint();
        gui.triLower.repaint();
        // collect data
        String strSQL = "SELECT HEXAGRAM_ID_PK, NUCLEAR, CONTRASTING, OPPOSITE FROM TBL_HEXAGRAMS "
                + "WHERE HEXAGRAM_ID_PK = " + prpCurrentHexagram;
                // One row expected: the hexagram id, then the numbers of its nuclear, contrasting
                // and opposite hexagrams, in that column order.
                strHexagramData = dac2.retrieveData(strSQL);
        strSQL = "SELECT HEXAGRAM_TITLE, HEXAGRAM_TEXT, ENTRY_ID_CROSS_REF "
                + "FROM TBL_HEXAGRAM_TRANSLATIONS "
                + "WHERE HEXAGRAM_ID_FK = " + prpCurrentHexagram
                + " AND TRANSLATOR_ID_FK = " + prpTranslator;
                strTranslationData = dac2.retrieveData(strSQL);
                // A cross-reference of "0" means the stored text, shown as HTML. Any other value
                // is an entry id, for example "15", whose ENTRY from TBL_ENTRIES replaces the text
                // and is shown as plain text.
                if (strTranslationData.length != 0){
                    if (!strTranslationData[0][2].equals("0")){
                        String [][] strUserTranslation = dac2.retrieveData("SELECT ENTRY "
                                + "FROM TBL_ENTRIES "
                                + "WHERE ENTRY_ID_PK = " + Integer.valueOf(strTranslationData[0][2]));
                                strTranslationData[0][1] = strUserTranslation[0][0];
                                gui.txpHexagramText.setContentType("text/plain");
                    } else {
                        gui.txpHexagramText.setContentType("text/html");
                    }
                }
        strSQL = "SELECT TBL_LINE_TRANSLATIONS.LINE_TEXT," 
                    + "TBL_LINE_TRANSLATIONS.ENTRY_ID_CROSS_REF " 
                + " FROM TBL_LINE_TRANSLATIONS"
                    + " INNER JOIN TBL_LINES " 
                    + "     ON TBL_LINE_TRANSLATIONS.LINE_ID_FK = " 
                    + "     TBL_LINES.LINE_ID_PK"
                    + " WHERE TBL_LINES.HEXAGRAM_ID_FK = " + prpCurrentHexagram
                    + " AND TBL_LINE_TRANSLATIONS.TRANSLATOR_ID_FK = " + prpTranslator;
                strLineTextData = dac2.retrieveData(strSQL);
                if (strLineTextData.length != 0){
                    // Only the first line row's cross-reference decides the case. When it is not
                    // "0", every row's text is replaced by the entry its own cross-reference
                    // points to.
                    if (!strLineTextData[0][1].equals("0")){
                        for (int i = 0; i <= strLineTextData.length - 1; i++){
                            String [][] strUserLineTranslation = dac2.retrieveData(
                                    "SELECT ENTRY"
                                    + " FROM TBL_ENTRIES"
                                    + " WHERE ENTRY_ID_PK = " 
                                    + Integer.valueOf(strLineTextData[i][1]));
                                        strLineTextData[i][0] =  strUserLineTranslation[0][0];
                        }
                    }
                }
        // display data
        blnRepeatFilter = true;
        // The id column is passed as the combo item, so the combo box shows the loaded hexagram
        // even when the change came from a button.
        gui.cboHNumber.setSelectedItem(strHexagramData[0][0]);  
        blnRepeatFilter = false;
        gui.txfNuclearHNumber.setText(strHexagramData[0][1]);
        gui.txfCompHNumber.setText(strHexagramData[0][2]);
        gui.txfOppHNumber.setText(strHexagramData[0][3]); 
        try{
            // With no translation row, indexing throws and the catch writes the placeholder.
            gui.txfHName.setText(strTranslationData[0][0]); 
        } catch (Exception ex){
            gui.txfHName.setText(strUnavailable);
        }
        try {
            String strLineText = createLineTextString(strLineTextData);
            String strFullText = "";
            // With no translation row, strFullText stays empty and the pane is cleared.
            if (strTranslationData.length != 0){
                // The two layouts match the content type chosen above: HTML headings for stored
                // text, and plain labels with a separator for user entries.
                if (strTranslationData[0][2].equals("0")){
                    strFullText = "<h1>Hexagram Text</h1>" + strTranslationData[0][1]
                    + "<h2>Line Text</h2>" + strLineText;
                } else {
                    strFullText = "Hexagram Text:\n\n" + strTranslationData[0][1] 
                    + "\n\n****" 
                    + "\n\nLine Text:" + strLineText;
                }
            }
            gui.txpHexagramText.setText(strFullText);
            gui.txpHexagramText.setFont(new Font("Serif", Font.PLAIN, 15));
            // setting scroll pane viewport to top
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    gui.scrHTPanel.getVerticalScrollBar().setValue(0);
                }
            });
        } catch (Exception ex){
            gui.txpHexagramText.setText(strUnavailable);
        }
        // get & display context data
        try{
            // Each related title is looked up by the number from strHexagramData. An empty result
            // throws on indexing and shows the placeholder instead.
            strSQL = "SELECT HEXAGRAM_TITLE FROM TBL_HEXAGRAM_TRANSLATIONS "
                    + "WHERE HEXAGRAM_ID_FK = " + strHexagramData[0][1] 
                    + " AND TRANSLATOR_ID_FK = " + prpTranslator;
            strContextData = dac2.retrieveData(strSQL);
            gui.txfNuclearHName.setText(strContextData[0][0]);
        } catch (Exception ex){
            gui.txfNuclearHName.setText(strUnavailable);
        }
        try{
            strSQL = "SELECT HEXAGRAM_TITLE FROM TBL_HEXAGRAM_TRANSLATIONS "
                    + "WHERE HEXAGRAM_ID_FK = " + strHexagramData[0][2] 
                    + " AND TRANSLATOR_ID_FK = " + prpTranslator;
            strContextData = dac2.retrieveData(strSQL);
            gui.txfPairedHName.setText(strContextData[0][0]);
        } catch (Exception ex){
            gui.txfPairedHName.setText(strUnavailable);
        }
        try{
            strSQL = "SELECT HEXAGRAM_TITLE FROM TBL_HEXAGRAM_TRANSLATIONS "
                    + "WHERE HEXAGRAM_ID_FK = " + strHexagramData[0][3] 
                    + " AND TRANSLATOR_ID_FK = " + prpTranslator;
            strContextData = dac2.retrieveData(strSQL);
            gui.txfOppHName.setText(strContextData[0][0]);
        } catch (Exception ex){
            gui.txfOppHName.setText(strUnavailable);
        }
        // get & display trigram label
        strSQL = "SELECT HEXAGRAM_ID_FK, TRIGRAM_FK, TRIGRAM_POSITION_FK" 
            + " FROM JNK_HEXAGRAMS_TRIGRAMS"
            + " WHERE HEXAGRAM_ID_FK = " + prpCurrentHexagram 
                + " AND TRIGRAM_POSITION_FK = 'Upper'";
        String [][] strTrigramLabels = dac2.retrieveData(strSQL);
        // Column 1 is TRIGRAM_FK, shown with a colon as the label text. There is no try block
        // here, so a missing row throws out of this method.
        gui.lblUpperName.setText(strTrigramLabels[0][1] + ":");
        strSQL = "SELECT HEXAGRAM_ID_FK, TRIGRAM_FK, TRIGRAM_POSITION_FK" 
                + " FROM JNK_HEXAGRAMS_TRIGRAMS"
                + " WHERE HEXAGRAM_ID_FK = " + prpCurrentHexagram 
                    + " AND TRIGRAM_POSITION_FK = 'Lower'";
        strTrigramLabels = dac2.retrieveData(strSQL);
        gui.lblLowerName.setText(strTrigramLabels[0][1] + ":");
        // get & display trigram translations
        strSQL = "SELECT TBL_TRIGRAM_TRANSLATIONS.TRIGRAM_TITLE" 
            + " FROM TBL_TRIGRAM_TRANSLATIONS"
                + " INNER JOIN TBL_TRIGRAMS "
                + "     ON TBL_TRIGRAM_TRANSLATIONS.TRIGRAM_FK = TBL_TRIGRAMS.TRIGRAM_PK"
                + " INNER JOIN JNK_HEXAGRAMS_TRIGRAMS "
                + "     ON TBL_TRIGRAMS.TRIGRAM_PK = JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_FK"
            + " WHERE JNK_HEXAGRAMS_TRIGRAMS.HEXAGRAM_ID_FK = "
             + prpCurrentHexagram
                + "     AND JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK = 'Upper' "
                + "     AND TBL_TRIGRAM_TRANSLATIONS.TRANSLATOR_ID_FK = " 
                + prpTranslator;
                // The three-table join yields the title of the upper trigram for this hexagram and
                // translator. With no rows, indexing throws ArrayIndexOutOfBoundsException, which
                // the catch handles.
                strTrigramLabels = dac2.retrieveData(strSQL);
        try{
            gui.lblUpperTrans.setText(strTrigramLabels[0][0]);
        } catch (ArrayIndexOutOfBoundsException ex){
            gui.lblUpperTrans.setText("No trans'n available");
        }
        strSQL = "SELECT TBL_TRIGRAM_TRANSLATIONS.TRIGRAM_TITLE" 
            + " FROM TBL_TRIGRAM_TRANSLATIONS"
                + " INNER JOIN TBL_TRIGRAMS "
                + "     ON TBL_TRIGRAM_TRANSLATIONS.TRIGRAM_FK = TBL_TRIGRAMS.TRIGRAM_PK"
                + " INNER JOIN JNK_HEXAGRAMs_TRIGRAMS "
                + "     ON TBL_TRIGRAMS.TRIGRAM_PK = JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_FK"
            + " WHERE JNK_HEXAGRAMS_TRIGRAMS.HEXAGRAM_ID_FK = "
             + prpCurrentHexagram
                + "     AND JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK = 'Lower' "
                + "     AND TBL_TRIGRAM_TRANSLATIONS.TRANSLATOR_ID_FK = " 
                + prpTranslator;
                
        strTrigramLabels = dac2.retrieveData(strSQL);
        try{
            // Same fallback as for the upper trigram when the join returns no rows.
            gui.lblLowerTrans.setText(strTrigramLabels[0][0]);
        } catch (ArrayIndexOutOfBoundsException ex){
            gui.lblLowerTrans.setText("No trans'n available");
        }
        
    }


    /**
     * True when this hexagram's translation row for prpTranslator has a cross-reference other than
     * "0". Any exception, including no row, leaves false, because the finally block returns the
     * flag.
     */
    private boolean isTransUserGenerated(int intPrimary) {
        boolean blnUserGenerated = false;
        String[][] strCrossRef = null;
        try{
            DataAccessClass dac = new DataAccessClass();
            strCrossRef = dac.retrieveData("SELECT ENTRY_ID_CROSS_REF FROM TBL_HEXAGRAM_TRANSLATIONS WHERE TRANSLATOR_ID_FK = "
                    + prpTranslator + " AND HEXAGRAM_ID_FK = " + intPrimary);
            if (!strCrossRef[0][0].equals("0")){
                blnUserGenerated = true;
            }
        } catch (Exception ex){
            if (strCrossRef == null){
                blnUserGenerated = false;
            }
        } finally{
            return blnUserGenerated;
        }
    }

    /**
     * Read-only access to the hexagram currently shown.
     */
    public int getCurrentHexagram() {
        int intCurrentHexagram = prpCurrentHexagram;
        return intCurrentHexagram;
    }

    /**
     * Joins each row's first column, each followed by a blank line, after a leading blank line. It
     * expects 7 rows for hexagrams 1 and 2 and 6 for the rest. With fewer rows, say 4 for hexagram
     * 5, it appends those four, prints a notice and returns the partial string.
     */
    private String createLineTextString(String[][] argLineText) {
        String strLText = "\n\n";
        int intLineTotal = 0;
        // hexagrams 1 and 2 carry an extra line text
        if (prpCurrentHexagram == 1 || prpCurrentHexagram == 2){
                    intLineTotal = 7;
                } else {
                   intLineTotal = 6;
                }
        try {
            for (int i = 0; i <= intLineTotal - 1; i++) {
                strLText = strLText + (argLineText[i][0]) + "\n\n";
            }
        } catch (ArrayIndexOutOfBoundsException ex){
            System.out.println("Line Translations Not Available");
        } finally {
            return strLText;
        }
    }

    /**
     * Adds a "regular" style based on the default style and a "bold" style derived from it at 14
     * points. The font family is set on the default style itself, so "regular" and "bold" inherit
     * SansSerif.
     */
    private void addStylesToDoc(StyledDocument argSDoc) {
        //Initialize some styles.
        Style sDef = StyleContext.getDefaultStyleContext().getStyle(
                StyleContext.DEFAULT_STYLE);
            Style regular = argSDoc.addStyle("regular", sDef);
            StyleConstants.setFontFamily(sDef, "SansSerif");
            Style sty = argSDoc.addStyle("bold", regular);
            StyleConstants.setBold(sty, true);
            StyleConstants.setFontSize(sty, 14);
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        // The upper and lower trigram labels only show a message dialog quoting their current
        // text; other components are ignored.
        if (me.getComponent() == gui.lblUpperName) {
            JOptionPane.showMessageDialog(gui, "Open the Trigram Notes Frame for Upper Trigram: " + gui.lblUpperName.getText());
        } else if  (me.getComponent() == gui.lblLowerName){
            JOptionPane.showMessageDialog(gui, "Open the Trigram Notes Frame for Lower Trigram: " + gui.lblLowerName.getText());
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }

    @Override
    public void mouseExited(MouseEvent me) {
    }

} // end class HexagramBrowserEvents
