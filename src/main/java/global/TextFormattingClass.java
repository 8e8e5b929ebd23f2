package global;

import TelvoRia.DataAccessClass;

import MainScreen.LinkToEntryForm;
import MainScreen.MainScreenGui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.net.URI;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/** Manages all aspects of text formatting. Store data to database and retrieving data. The data
 *  stored is the formatting of the text (e.g. bold, italic) [as well as any images and hyperlinks
 *  stored within a journal entry].
 */
public class TextFormattingClass implements DocumentListener, MouseListener {

    MainScreenGui gui;
    JFrame frm;
    JTextPane txp;
    StyledDocument sDoc;
    /**
     * The order matches REGULAR_STYLE to UNDERLINE_STYLE, whose values index into this array.
     */
    String[] strStyles = {"regular", "bold", "italic", "underline"};
    boolean blnSystemInsertRemoveFlag = true;
    public final int REGULAR_STYLE = 0;                     // Regular style initial value.
    public final int BOLD_STYLE = 1;                        // Bold style initial value.
    public final int ITALIC_STYLE = 2;                      // Italic style initial value.
    public final int UNDERLINE_STYLE = 3;                   // Underlined style initial value.
    private final int INSERT_UPDATE = 0;                    // Constant meaning an insert update.
    private final int REMOVE_UPDATE = 1;                    // Constant meaning a remove update.
    private boolean blnBypassIndexUpdateFlag = false;
    public Style styBold;                                   // Used in the Bold default style link.
    Style styRegular;                                       // Used in the Regular style link.
    // Below 3 attributes are one of the initial font attributes.
    int intDefaultFontSize = 12;                            // Default font size.
    String strDefaultFontFamily = "SansSerif";              // Default font family.
    String strDefaultForeground = "black";                  // Default font colour.
    /**
     * Justified counts as the default: save skips it, and restore applies it when no alignment is
     * stored.
     */
    int intDefaultAlignment = StyleConstants.ALIGN_JUSTIFIED;
    /**
     * Image record slots, all text: 0 is an ordinal, 1 the document offset, 2 the file path.
     */
    ArrayList<String[]> alImageRecords = new ArrayList<>(5);
    /**
     * Hyperlink record slots, all text: 0 is the document offset, 1 the label text, 2 the URL or
     * "-1", 3 the linked entry id or "-1", 4 the label ref.
     */
    ArrayList<String[]> alHyperlinkRecords = new ArrayList<>(3);
    // Below are needed during hyperlink creation to create an interactive label as part of the text.
    public JLabel lblHyperlink;
    /**
     * Each label is embedded in the document as a component. alLabelIndices holds pairs of an
     * index into this list and a hyperlink label ref.
     */
    ArrayList<JLabel> lblHyperlinks = new ArrayList<>(3);
    ArrayList<int[]> alLabelIndices = new ArrayList<>(3);

    // TextFormattingClass constructor. Stores the different objects relating to the text. Stores a
    // reference to the document of the text pane and sets up a listener for it.
    public TextFormattingClass(MainScreenGui guiIn, JFrame frmIn, JTextPane txpIn) {
        gui = guiIn;
        frm = frmIn;
        txp = txpIn;
        sDoc = txp.getStyledDocument();                                  // Used in styles below.
        // The listener is bound to the document object present now. A document later set on the
        // pane would not report to this class.
        sDoc.addDocumentListener(this);
    }
    
    public void testthis() {
        lblHyperlinks = new ArrayList<>(5);
        
        JLabel lbl = new JLabel();
        
        lblHyperlinks.add(lbl);
    }

    // Determines if there is any formatting data at all.
    private boolean formattingDataExists(String[] strFormattingData) {
        boolean blnFormattingExists = false;
                                                                    // If any of the formatting array
                                                                    // values are not null, formatting 
                                                                    // exists.
        try {
            // This checks slots 0 to 6, and a row of all nulls means every attribute is at its
            // default. An array shorter than seven throws, and the value found so far is returned.
            for (int c=0; c<=6; c++) {
                if (strFormattingData[c] != null) {
                    blnFormattingExists = true;
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.formattingDataExists: " + ex);
        } finally {
            return blnFormattingExists;
        }
    }
    
    public Color getForegroundColor(String strColor) {
        Color col = null;
        
        // Unknown names give null. A null name makes the string switch throw NullPointerException,
        // which is caught here and also gives null.
        try {
            // Take in a string and return a foreground color.
            switch (strColor) {
                case "black":
                    col = Color.black;
                    break;
                case "gray":
                    col = Color.gray;
                    break;
                case "red":
                    col = Color.red;
                    break;
                case "blue":
                    col = Color.blue;
                    break;
                case "green":
                    col = Color.green;
                    break;
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.getForegroundColor: " + ex);
        } finally {
            return col;
        }
    }
    
    private int getAlignment(String strAlignment) {
        int intAlignment = -1;
        
        // Unknown or null names give -1.
        try {
            // Take in a string and value the corresponding int value of alignment.
            switch (strAlignment) {
                case "left":
                    intAlignment = StyleConstants.ALIGN_LEFT;
                    break;
                case "center":
                    intAlignment = StyleConstants.ALIGN_CENTER;
                    break;
                case "right":
                    intAlignment = StyleConstants.ALIGN_RIGHT;
                    break;
                case "justified":
                    intAlignment = StyleConstants.ALIGN_JUSTIFIED;
                    break;
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.getAlignment: " + ex);
        } finally {
            return intAlignment;
        }
    }

    // Doubles single quotes so that text values can be placed safely inside SQL string literals.
    private String escapeSql(String strValue) {
        // For example, it's becomes it''s. A null is returned as null, and between quotes it
        // becomes the text 'null'.
        if (strValue == null) {
            return null;
        }
        return strValue.replace("'", "''");
    }

    /* Saves the formatting data converted from the StyledDocument of the entry text pane to the
     * database.
    */
    public void createFormattingRecords(int intEntryId) {
                                                                    
        // Records to either be added 1:1  to the databaase.
        ArrayList<String[]> alFormatRecords = new ArrayList<>(10);
        
        // Create objects required to interact with the database.
        DataAccessClass dac = new DataAccessClass();
        
        // Retrieve the journal StyledDocument.
        StyledDocument sDoc = gui.txpEntryText.getStyledDocument();
        // Create a double array to store the different aspects of formatting per character: Bold,
        // Italic, Underline, Font Size, Font Family, Colour and Alignment. Characters that have
        // the same formatting as the previous one are saved as one block determined by start
        // index and block length.
        String[][] strFormatting = new String[sDoc.getLength()][7];
        
        try {
            dac.startNetworkServer();                                   // Start the server.

            // Delete all formatting records associated with the journal entry if they exist. New
            // ones will be inserted.
            if (intEntryId != 0) {
                // An id of 0 skips this delete, yet the inserts below still use 0 as ENTRY_ID_FK.
                dac.runSQL("DELETE FROM TBL_FORMATTING WHERE ENTRY_ID_FK = " + intEntryId);
            }
            
            /* Loop through all the characters of the retrieved StyledDocument, one character at
               a time.
            */
            for (int i = 0; i <= sDoc.getLength()-1; i++) {
                Element elmt = sDoc.getCharacterElement(i);         // Retrieve character element.
                Element elmt1 = sDoc.getParagraphElement(i);        // Retrieve paragraph element.
                                                                    // The next few blocks test if 
                                                                    // the particular attribute is 
                                                                    // true or false.
                if (elmt.getAttributes().getAttribute(StyleConstants.Bold) == Boolean.valueOf(true)) {
                    strFormatting[i][0] = "true";
                }
                if (elmt.getAttributes().getAttribute(StyleConstants.Italic) == Boolean.valueOf(true)) {
                    strFormatting[i][1] = "true";
                }
                if (elmt.getAttributes().getAttribute(StyleConstants.Underline) == Boolean.valueOf(true)) {
                    strFormatting[i][2] = "true";
                }
                                                                    // Get the font size.
                int intFontSize = (Integer)elmt.getAttributes().getAttribute(StyleConstants.FontSize);
                                                                    // If this is not the same as the initial
                                                                    // setting, indicate this in the array.
                if (intFontSize != intDefaultFontSize) {
                    strFormatting[i][3] = String.valueOf(intFontSize);
                }
                                                                    // Get the font family attribute.
                String strFontFamily = String.valueOf(elmt.getAttributes().getAttribute(StyleConstants.FontFamily));
                                                                    // If this is not the same as the initial
                                                                    // setting, indicate this in the array.
                if ((!strFontFamily.equals(strDefaultFontFamily)) && 
                    (!strFontFamily.equals(strDefaultFontFamily.toLowerCase()))) {
                    strFormatting[i][4] = strFontFamily;
                }
                                                                    // Get the font colour attribute.
                Object objForeground = elmt.getAttributes().getAttribute(StyleConstants.Foreground);
                                                                    // Save the colour to the array.
                if (objForeground == Color.black) {
                    strFormatting[i][5] = "black";
                }
                if (objForeground == Color.gray) {
                    strFormatting[i][5] = "gray";
                }
                if (objForeground == Color.red) {
                    strFormatting[i][5] = "red";
                }
                if (objForeground == Color.green) {
                    strFormatting[i][5] = "green";
                }
                if (objForeground == Color.blue) {
                    strFormatting[i][5] = "blue";
                }
                
                try {
                    // StyleConstants.getAlignment returns ALIGN_LEFT when the paragraph sets no
                    // alignment. Such a paragraph is therefore recorded as "left", not as the
                    // default.
                    int intAlignment = StyleConstants.getAlignment(elmt1.getAttributes());
                    String strAlignment = "";
                    // Get the alignment attribute and save to arrays.
                    switch (intAlignment) {
                        case StyleConstants.ALIGN_LEFT:
                            strAlignment = "left";
                            break;
                        case StyleConstants.ALIGN_CENTER:
                            strAlignment = "center";
                            break;
                        case StyleConstants.ALIGN_RIGHT:
                            strAlignment = "right";
                            break;
                        case StyleConstants.ALIGN_JUSTIFIED:
                            strAlignment = "justified";
                            break;
                    }
                    // Justified is the default alignment, so only the other alignments are
                    // recorded.
                    if (!strAlignment.equals("justified")) {
                        strFormatting[i][6] = strAlignment;
                    }
                } catch (NullPointerException ex) {

                }
                
                // Test if the data exists (any not null values indicates this).
                if (formattingDataExists(strFormatting[i])) {
                    /* As a record should only be created if there is non-initial formatting
                       (i.e. formatting that does not equal the initial menu settings of the text 
                       field), a record and block index length should only be created when there 
                       exists formatting (at any given character index). There may arise a case 
                       where a formatting value may revert to the default setting before the end of
                       the block (see isStyleSame() for more details). When the array index is 0,
                       a new record must always be created.
                    */
                    if (i == 0) {
                        alFormatRecords = createNewFormattingBlock(i, alFormatRecords, strFormatting);
                    } else if (isStyleSame(strFormatting, alFormatRecords, i)) {
                        // Slot 8 holds the block length as text. Extending the block turns, for
                        // example, start 3 length 2 into start 3 length 3, covering offsets 3 to
                        // 5.
                        String[] strRetrieveFormatFields = alFormatRecords.get(alFormatRecords.size()-1);
                        int intBlockLength = Integer.valueOf(strRetrieveFormatFields[8]);
                        intBlockLength++;
                        strRetrieveFormatFields[8] = String.valueOf(intBlockLength);
                    } else {
                        alFormatRecords = createNewFormattingBlock(i, alFormatRecords, strFormatting);
                    }
                }          
            }
            
            // Save records to database only if there are formatting records to add.
            if (!alFormatRecords.isEmpty()) {
                for (int iRecords=0; iRecords<=alFormatRecords.size()-1; iRecords++) {
                    String[] strFormatFields = alFormatRecords.get(iRecords);
                    int intStartIndex = Integer.valueOf(strFormatFields[7]);
                    int intBlockLength = Integer.valueOf(strFormatFields[8]);
                
                    // Every UPDATE below finds this row by ENTRY_ID_FK plus START_INDEX. Within
                    // one save, blocks are opened at increasing offsets and never share a start,
                    // so the pair picks out the row just inserted.
                    dac.runSQL("INSERT INTO TBL_FORMATTING (ENTRY_ID_FK, START_INDEX, BLOCK_LENGTH, "
                               + "TEXT_PANE) VALUES (" + intEntryId + ", " + intStartIndex + ", " + intBlockLength 
                               + ", 'txpEntryText')");

                    if ((strFormatFields[0] != null) && (strFormatFields[0].equals("true"))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET BOLD = 'TRUE' WHERE ENTRY_ID_FK = "
                                   + intEntryId + " AND START_INDEX = " + intStartIndex);

                    }
                    if ((strFormatFields[1] != null) && (strFormatFields[1].equals("true"))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET ITALIC = 'TRUE' WHERE ENTRY_ID_FK = "
                                   + intEntryId + " AND START_INDEX = " + intStartIndex);
                    }
                    if ((strFormatFields[2] != null) && (strFormatFields[2].equals("true"))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET UNDERLINE = 'TRUE' WHERE ENTRY_ID_FK = "
                                   + intEntryId + " AND START_INDEX = " + intStartIndex);
                    }
                    // Size is written only when it is a number other than the default. A "null"
                    // placeholder left by isStyleSame is skipped.
                    if ((strFormatFields[3] != null) && (!strFormatFields[3].equals("null"))
                        && (!strFormatFields[3].equals(String.valueOf(intDefaultFontSize)))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET SIZE = " + Integer.valueOf(strFormatFields[3])
                                   + " WHERE ENTRY_ID_FK = " + intEntryId + " AND START_INDEX = "
                                   + intStartIndex);
                    }
                    if ((strFormatFields[4] != null) && (!strFormatFields[4].equals(strDefaultFontFamily))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET FONT_FAMILY = '" + escapeSql(strFormatFields[4]) + "'"
                                   + " WHERE ENTRY_ID_FK = " + intEntryId + " AND START_INDEX = "
                                   + intStartIndex);
                    }
                    if ((strFormatFields[5] != null) && (!strFormatFields[5].equals(strDefaultForeground))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET FOREGROUND = '" + strFormatFields[5] + "'"
                                   + " WHERE ENTRY_ID_FK = " + intEntryId + " AND START_INDEX = "
                                   + intStartIndex);
                    }
                    if ((strFormatFields[6] != null) && (!strFormatFields[6].equals("justified"))) {
                        dac.runSQL("UPDATE TBL_FORMATTING SET ALIGNMENT = '" + strFormatFields[6] + "'"
                                   + " WHERE ENTRY_ID_FK = " + intEntryId + " AND START_INDEX = "
                                   + intStartIndex);
                    }
                }
            }
            // If there are images or hyperlinks, save to database.
            if (alImageRecords.size() >= 1) {
                createImageRecords(dac, intEntryId);
            }
            // The same applies to hyperlinks: an empty list leaves stored hyperlink rows
            // untouched.
            if (alHyperlinkRecords.size() >= 1) {
                createHyperlinkRecords(dac, intEntryId);
            }
            
            dac.shutdownNetworkServer();                                 // Shutdown the server.
            
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.createFormattingRecords: " + ex);
        }
    }
    
    // Controls saving the image records to the database.
    private void createImageRecords(DataAccessClass dac, int intEntryId) {
        String[] strGetImageRecord = null;
        
        try {
            // Remove all existing image records (if there are any to begin with) relating to the
            // relevant entry if this entry id is not zero.
            if (intEntryId != 0) {
                dac.runSQL("DELETE FROM TBL_IMAGES WHERE ENTRY_ID_FK = " + intEntryId);
            }
                                                                
                for (int i=0; i<=alImageRecords.size()-1; i++) {        // Loop through the image records and retrieve the image data.
                    strGetImageRecord = alImageRecords.get(i);
                                                                        // Create the image record.
                    dac.runSQL("INSERT INTO TBL_IMAGES (ENTRY_ID_FK, INDEX_POSITION,"
                               + "FILE_PATH ) VALUES (" + intEntryId + ", " + Integer.parseInt(strGetImageRecord[1])
                               + ", '" + escapeSql(strGetImageRecord[2]) + "')");
                }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.createImageRecords: " + ex);
        }
    }
    
    // Controls saving the hyperlink records to the database.
    private void createHyperlinkRecords(DataAccessClass dac, int intEntryId) {
        String[] strGetHyperlinkRecord = null;
        
        try {
            // Remove all existing hyperlink records (if there are any to begin with) relating to
            // the relevant entry if this entry id is not zero.
            if (intEntryId != 0) {
                dac.runSQL("DELETE FROM TBL_HYPERLINKS WHERE ENTRY_ID_FK = " + intEntryId);
            }
               
            for (int i=0; i<=alHyperlinkRecords.size()-1; i++) {        // Loop through the hyperlink records and retrieve the hyperlink data.
                strGetHyperlinkRecord = alHyperlinkRecords.get(i);
                                                                        // Create the hyperlink record.
                dac.runSQL("INSERT INTO TBL_HYPERLINKS (ENTRY_ID_FK, INDEX_POSITION, HYPERLINK_LABEL_TEXT, "
                           + "URL,ENTRY_LINK_CROSS_REF, LABEL_REF) VALUES ("
                           + intEntryId + ", " + Integer.parseInt(strGetHyperlinkRecord[0]) + ", "
                           + "'" + escapeSql(strGetHyperlinkRecord[1]) + "', '" + escapeSql(strGetHyperlinkRecord[2]) + "', "
                           + strGetHyperlinkRecord[3] + ", " + strGetHyperlinkRecord[4] + ")");
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.createHyperlinkRecords: " + ex);
        }
    }
    
    // Handles creating a new formatting record block.
    private ArrayList<String[]> createNewFormattingBlock(int intIndexStart,
                                                         ArrayList<String[]> alFormatRecords,
                                                         String[][] strFormatting) {
        // Records to either be added 1:1  to the databaase.
        String[] strFormatFields = new String[9];
        
        try {
            // Records have nine slots. Slots 0 to 6 copy the character's bold, italic, underline,
            // size, family, colour and alignment. Slot 7 is the start offset and slot 8 the
            // length, both as text.
            for (int iFields=0; iFields<=6; iFields++) {
                strFormatFields[iFields] = strFormatting[intIndexStart][iFields];
            }
            strFormatFields[7] = String.valueOf(intIndexStart);         // Record start index.
            strFormatFields[8] = "1";                                   // Record block length.
            alFormatRecords.add(strFormatFields);                       // Store formatting format in the arraylist of records.
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.createNewFormattingBlock: " + ex);
        } finally {
            return alFormatRecords;
        }
    }
    
    // Called when modifying an existing record. This tests if the new proposed formatting is the
    // same as the formatting in the existing record. This is to determine if a new record should
    // be created, or the current one modified to accommodate.
    private boolean isStyleSame(String[][] strFormatting,
                                ArrayList<String[]> alFormatRecords, int intCharacterIndex) {

        boolean blnIsSame = true;
        
        try {
            /* Null values in both compared positions are replaced with the string "null" so that
               the two positions can be compared with equals().
            */
            if (!alFormatRecords.isEmpty()) {
                String[] strFormatFields = alFormatRecords.get(alFormatRecords.size()-1);
                int intStartIndex = Integer.valueOf(strFormatFields[7]);
                int intBlockLength = Integer.valueOf(strFormatFields[8]);
                // This is the last offset the open block covers. For example, start 3 and length 3
                // give 5, so only offset 6 can extend the block.
                int intLastIndexPosition = intStartIndex + (intBlockLength - 1);
                                                                        // Only a character directly
                                                                        // following the last block
                                                                        // can extend it.
                if (intCharacterIndex == (intLastIndexPosition + 1)) {
                    // This overwrites null slots of both rows in the shared strFormatting array
                    // with the text "null". Rows compared here, and records later copied from
                    // them, may therefore carry "null" where nothing was set. The save and restore
                    // code below treats both forms as unset.
                    for (int iFields=0; iFields<=6; iFields++) {
                        if (strFormatting[intLastIndexPosition][iFields] == null) {
                            strFormatting[intLastIndexPosition][iFields] = "null";
                        }
                        if (strFormatting[intCharacterIndex][iFields] == null) {
                            strFormatting[intCharacterIndex][iFields] = "null";
                        }
                        // Each character is compared with the one just before it, not with the
                        // block start. A block only grows while neighbours match, so every
                        // character in it matches the start.
                        if (!strFormatting[intLastIndexPosition][iFields].equals(strFormatting[intCharacterIndex][iFields])) {
                            blnIsSame = false;
                            break;
                        }
                    }
                } else {
                    blnIsSame = false;
                }
            } else { 
                blnIsSame = false;
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.isStyleSame: " + ex);
        } finally {
            return blnIsSame;
        }
    }
    
    /** Retrieves the formatting data attributes for the passed entry ID and reapplies them to the
     *  StyledDocument sDoc, block by block. Images and hyperlinks of the entry are then restored.
    */
    public void retrieveFormatting(int intEntryId, StyledDocument sDoc) {
        try {
                                                                    // Retrieve data relating to the 
                                                                    // given entry id.
                DataAccessClass dac = new DataAccessClass();
        
                dac.startNetworkServer();                           // Start the server.
            
                // Columns are selected in the same order as the nine record slots built on save.
                // Slots 0 to 6 are the attributes, 7 is START_INDEX and 8 is BLOCK_LENGTH.
                String[][] strFormattingData = dac.retrieveData("SELECT BOLD, ITALIC, UNDERLINE, "
                                               + "SIZE, FONT_FAMILY, FOREGROUND, ALIGNMENT, "
                                               + "START_INDEX, BLOCK_LENGTH FROM TBL_FORMATTING "
                                               + "WHERE ENTRY_ID_FK = " + intEntryId);
                
                dac.shutdownNetworkServer();                        // Shutdown the server.
            
                // Loop through the formatting data.
                for (int i=0; i<=strFormattingData.length-1; i++) {
                                                                    // Retrieve the default style to begin.
                    Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                    // Each pass builds a fresh style from the default style, so nothing set for
                    // the previous block carries over to the next one.
                    Style styBespoke = sDoc.addStyle("Regular", styDefault);
                    Style sty = null;
                    Style styAlignment = null;
                    
                    int intStartIndex = Integer.valueOf(strFormattingData[i][7]);
                    int intBlockLength = Integer.valueOf(strFormattingData[i][8]);
                    
                                                                    // Set various character attributes
                                                                    // based on the corresponding
                                                                    // elements in retrieved attributes.
                    if ((strFormattingData[i][0] != null) && (strFormattingData[i][0].equals("true"))) {
                        StyleConstants.setBold(styBespoke, true);
                    }
                    if ((strFormattingData[i][1] != null) && (strFormattingData[i][1].equals("true"))) {
                        StyleConstants.setItalic(styBespoke, true);
                    }
                    if ((strFormattingData[i][2] != null) && (strFormattingData[i][2].equals("true"))) {
                        StyleConstants.setUnderline(styBespoke, true);
                    }
                    if (!strFormattingData[i][3].equals(String.valueOf(0))) {
                        StyleConstants.setFontSize(styBespoke, Integer.valueOf(strFormattingData[i][3]));
                    } else {            
                                                                    // A saved font size of 0 means no size
                                                                    // was stored; apply the initial setting.
                        StyleConstants.setFontSize(styBespoke, intDefaultFontSize);
                    } 

                    if (strFormattingData[i][4] != null) {
                        if(!strFormattingData[i][4].equals("null")) {
                            StyleConstants.setFontFamily(styBespoke, strFormattingData[i][4]);
                        } else {
                            StyleConstants.setFontFamily(styBespoke, strDefaultFontFamily);
                        }
                        
                    } else {                                        // Determine if there is any data for the font family. 
                        StyleConstants.setFontFamily(styBespoke, strDefaultFontFamily);
                    }
                    if (strFormattingData[i][5] != null) {
                        if(!strFormattingData[i][5].equals("null")) {
                            StyleConstants.setForeground(styBespoke, getForegroundColor(strFormattingData[i][5]));
                        } else {
                            StyleConstants.setForeground(styBespoke, getForegroundColor(strDefaultForeground));
                        }
                        
                    } else {                                        // Determine if there is any data for the foreground.      
                        StyleConstants.setForeground(styBespoke, getForegroundColor(strDefaultForeground));
                    }
                    
                    if (strFormattingData[i][6] != null) {
                        if(!strFormattingData[i][6].equals("null")) {
                            sty = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                            styAlignment = sDoc.addStyle("Align", sty);
                            StyleConstants.setAlignment(styAlignment, getAlignment(strFormattingData[i][6]));
                        } else {
                            sty = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                            styAlignment = sDoc.addStyle("Align", sty);
                            StyleConstants.setAlignment(styAlignment, getAlignment("justified"));
                        }
                        
                    } else {
                        sty = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                        styAlignment = sDoc.addStyle("Align", sty);
                        StyleConstants.setAlignment(styAlignment, getAlignment("justified"));
                    }
                                                                    // Apply the attributes to the sDoc document.
                    sDoc.setCharacterAttributes(intStartIndex, intBlockLength, styBespoke, true);
                    // Paragraph attributes are merged instead, touching only alignment. They apply
                    // to each whole paragraph that the block overlaps.
                    sDoc.setParagraphAttributes(intStartIndex, intBlockLength, styAlignment, false);
                }
                // Images and hyperlinks are restored after the formatting loop. A formatting block
                // covering one of their characters would otherwise, in replace mode, wipe its icon
                // or component attribute.
                retrieveImages(dac, intEntryId, sDoc);              // Retrieve images, if any.
                retrieveHyperlinks(dac, intEntryId, sDoc);          // Retrieve hyperlinks, if any.
                // This runs last so it overrides the phase that setButtonPhase sets whenever a
                // trailing space inserted while restoring images or hyperlinks fires insertUpdate.
                gui.mse.buttonPhase(3);
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.retrieveFormatting: " + ex);
        }
    }
    
    // Retrieves all image records relating to this entry.
    private void retrieveImages(DataAccessClass dac, int intEntryId, StyledDocument sDoc) {

        try {
            String[][] strRetrieveImages = dac.retrieveData("SELECT * FROM TBL_IMAGES "
                                                            + "WHERE ENTRY_ID_FK = "
                                                            + intEntryId + " ORDER BY INDEX_POSITION");        // Retrieve all image records relating to entry.
            
            alImageRecords.clear();                                 // Clear the image record arraylist.
            
            for (int i=0; i<=strRetrieveImages.length-1; i++) {     // Loop through all images and reconstitute their attributes.
                String[] strImageRecords = new String[4];
                strImageRecords[0] = String.valueOf(i);
                // Rows are read by position, so slots 2 and 3 of each row must be INDEX_POSITION
                // and FILE_PATH. Slot 0 of the record becomes the ordinal in offset order, and
                // slot 3 stays null.
                strImageRecords[1] = strRetrieveImages[i][2];
                strImageRecords[2] = strRetrieveImages[i][3];
                alImageRecords.add(strImageRecords);            // Store the retrieved image fields in the arraylist of image records.
                
                Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                Style styImage = null;
                
                Style styDummyStyle = sDoc.addStyle("dummy", styDefault);
                styImage = sDoc.addStyle("image", styDefault);
                ImageIcon img = null;

                img = new ImageIcon(strImageRecords[2]);
                
                if (img != null) {
                    StyleConstants.setIcon(styImage, img);
                }

                try {
                    // The image sits on a single existing character, which is replaced by one
                    // with the icon style.
                    replaceCharacter(sDoc, Integer.parseInt(strImageRecords[1]), styImage);
                    if (Integer.parseInt(strImageRecords[1]) == sDoc.getLength()-1) {
                        sDoc.insertString(sDoc.getLength(), " ", styDummyStyle);    // If image is last character, insert a dummy character.
                    }
                } catch (Exception ex) {
                    System.err.println("Error at TextFormattingClass.retrieveImages trying to setCharacterAttributes: " + ex);
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.retrieveImages: " + ex);
        }
    }
    
    // Retrieves all hyperlinks relating to this entry and reconstitutes the entry's hyperlinks.
    private void retrieveHyperlinks(DataAccessClass dac, int intEntryId, StyledDocument sDoc) {

        try {
            String[][] strRetrieveHyperlinks = dac.retrieveData("SELECT * FROM TBL_HYPERLINKS "
                                                                + "WHERE ENTRY_ID_FK = "
                                                                + intEntryId + " ORDER BY INDEX_POSITION");        // Retrieve all hyperlink records relating to entry.
            
            alHyperlinkRecords.clear();                                 // Clear the hyperlink record arraylist.
            
            for (int i=0; i<=strRetrieveHyperlinks.length-1; i++) {     // Loop through all hyperlinks and reconstitute their attributes.
                String[] strHyperlinkRecords = new String[5];
                // Rows are read by position: slots 2 to 6 must run INDEX_POSITION,
                // HYPERLINK_LABEL_TEXT, URL, ENTRY_LINK_CROSS_REF, LABEL_REF. They land in record
                // slots 0 to 4.
                strHyperlinkRecords[0] = strRetrieveHyperlinks[i][2];
                strHyperlinkRecords[1] = strRetrieveHyperlinks[i][3];
                strHyperlinkRecords[2] = strRetrieveHyperlinks[i][4];
                strHyperlinkRecords[3] = strRetrieveHyperlinks[i][5];
                strHyperlinkRecords[4] = strRetrieveHyperlinks[i][6];
                alHyperlinkRecords.add(strHyperlinkRecords);            // Store the retrieved hyperlink fields in the arraylist of hyperlink records.
                
                Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                
                Style styDummyStyle = sDoc.addStyle("dummy", styDefault);
                
                // A new JLabel is made per hyperlink because an AWT component has at most one
                // parent, so one label cannot be embedded at two offsets.
                JLabel lblRetrievedHyperlink = new JLabel(strHyperlinkRecords[1]);
                lblRetrievedHyperlink.setAlignmentY(0.85f);
                lblRetrievedHyperlink.setForeground(Color.BLUE);
                lblRetrievedHyperlink.setFont(new Font("Monospaced", Font.PLAIN, 12));
                lblRetrievedHyperlink.addMouseListener(this);
                
                Style styHyperlink = null;
                styHyperlink = sDoc.addStyle("hyperlink", styDefault);
                
                lblHyperlinks.add(lblRetrievedHyperlink);
                StyleConstants.setComponent(styHyperlink, lblHyperlinks.get(lblHyperlinks.size() - 1));
                // This pairs the label's index in lblHyperlinks with the record's label ref.
                // mouseClicked follows these pairs from a clicked label to its record.
                int[] intLabelIndex = new int[2];
                intLabelIndex[0] = lblHyperlinks.size() - 1;
                intLabelIndex[1] = Integer.valueOf(strHyperlinkRecords[4]);
                alLabelIndices.add(intLabelIndex);

                try {
                    replaceCharacter(sDoc, Integer.parseInt(strHyperlinkRecords[0]), styHyperlink);
                    if (Integer.parseInt(strHyperlinkRecords[0]) == sDoc.getLength()-1) {
                        sDoc.insertString(sDoc.getLength(), " ", styDummyStyle);    // If hyperlink is last character, insert a dummy character.
                    }
                } catch (Exception ex) {
                    System.err.println("Error at TextFormattingClass.retrieveHyperlinks trying to setCharacterAttributes: " + ex);
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.retrieveHyperlinks: " + ex);
        }
    }
    
    /** Puts a space with the given image or hyperlink style in place of the character at the
     *  offset, without moving any record. Changing the attributes alone would leave the pane
     *  drawing it as text where a formatting block has already given it a run of its own.
     */
    private void replaceCharacter(StyledDocument sDoc, int intIndex, Style sty) throws BadLocationException {
        blnBypassIndexUpdateFlag = true;
        try {
            sDoc.remove(intIndex, 1);
            sDoc.insertString(intIndex, " ", sty);
        } finally {
            blnBypassIndexUpdateFlag = false;
        }
    }

    // Handles the creation of an image. The image is stored externally to the database. A reference to its
    // path is retained.
    public void createImage(int intCaretPosition) {
        
        try {
            Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE); 
            Path pthSource = null;
            Path pthDestination = null;
            
            JFileChooser fc = new JFileChooser();
            ImageFileFilter filImg = new ImageFileFilter();

            fc.setFileFilter(filImg);

            int result = fc.showOpenDialog(gui);
            
            try {
                // Zero is JFileChooser.APPROVE_OPTION.
                if (result == 0) {
    
                    final File fle = fc.getSelectedFile();
    
                    pthSource = fle.toPath();
                    pthDestination = Paths.get("support_files/user_images/" + fle.getName());
                    // Without REPLACE_EXISTING, a name already present in
                    // support_files/user_images makes the copy throw FileAlreadyExistsException.
                    // That is handled below with a warning and no insertion.
                    Files.copy(pthSource, pthDestination, StandardCopyOption.COPY_ATTRIBUTES);
    
                    // Existing records are shifted before the new one is added, so the new image
                    // is not bumped by its own insertion. For example, images at 5 and 9 with the
                    // caret at 5 become 6 and 10, and the new record takes 5.
                    bumpExistingImages(intCaretPosition);                         // Check if there are any existing images and adjust image data accordingly.
    
                    String[] strImageFields = new String[3];
    
                    strImageFields[0] = String.valueOf(alImageRecords.size()-1);
                    strImageFields[1] = String.valueOf(intCaretPosition);
                    strImageFields[2] = pthDestination.toString();
                    alImageRecords.add(strImageFields);                 // Store the retrieved image fields in the arraylist of image records.

                }
                
                Style styImage = null;
                
                styImage = sDoc.addStyle("image", styDefault);
                ImageIcon img = null;
        
                img = new ImageIcon(pthDestination.toString());

                if (img != null) {
                    StyleConstants.setIcon(styImage, img);
                }
                
                try {
                    // The flag stops insertUpdate from shifting offsets again for this placeholder
                    // space, since bumpExistingImages has already accounted for it. The finally
                    // block resets the flag even when the insert fails.
                    blnBypassIndexUpdateFlag = true;
                    // The placeholder space carries the icon style just added under the name
                    // "image".
                    sDoc.insertString(intCaretPosition, " ", sDoc.getStyle("image"));
                } catch (Exception ex) {

                } finally {
                    blnBypassIndexUpdateFlag = false;
                }   
                
            } catch (FileAlreadyExistsException faee) {
                /* This can occur if user tries to insert a file where one with the same name
                 * already exists in the directory.
                */
                JOptionPane.showMessageDialog(null, "There is another image file\nwith the same name.\n" +
                                                    "Please rename the image you\nare trying to import, \n"
                                                    + "and try again.", "File Already Exists!", JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.createImage: " + ex);
        }
    }
    
    /** Handles the creation of a hyperlink record. 'True' is passed when the hyperlink is to 
     *  reference an external website. 'False' is passed if the hyperlink is to reference an 
     *  internal journal entry.
     * @param   intCaretPosition
     *          The position of the caret within the text pane.
     * @param   blnExternalHyperlink
                Indicates whether or not the hyperlink is for an external website.
     */
    public void createHyperlink(int intCaretPosition, boolean blnExternalHyperlink) {
        
        try {    
            Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
            boolean blnCancelStatus = false;
            String strLabelText = "";
            String strLinkAddress = "";
            JLabel lblNewHyperlink = new JLabel();
            
            if (blnExternalHyperlink) {
                // The URL and link description.
                InsertHyperlink ih = new InsertHyperlink(this);
                blnCancelStatus = ih.getCancelStatus();
                strLabelText = ih.getHLabelText();
                strLinkAddress = ih.getURL();
            } else {
                LinkToEntryForm lef = new LinkToEntryForm(this);
                blnCancelStatus = lef.getCancelStatus();
                strLabelText = lef.getLinkDescription();
                // The linked entry's database key id, stored as a string.
                strLinkAddress = String.valueOf(lef.getEntryLinkId());
            }

            // Only external links are prefix-checked. An internal link's address is the linked
            // entry id as text.
            if (blnExternalHyperlink && !blnCancelStatus && (!strLinkAddress.startsWith("http:")) 
                && !strLinkAddress.startsWith("https:") && !strLinkAddress.startsWith("www.")) {
                JOptionPane.showMessageDialog(gui, "An invalid URL has been entered\n "
                                                   + "(or a valid one has been omited). \n"
                                                   + "Please ensure that a URL is entered \n"
                                                   + "and begins with \"http:\", \"https:\",\n or \"www.\".",
                                                   "Invalid URL", JOptionPane.ERROR_MESSAGE);
            } else {
                /* Only creates a label if the operation is not cancelled and and the hyperlink
                   label text and the hyperlink address are both filled out.
                */
                if (!blnCancelStatus && (!strLabelText.equals("")) && (!strLinkAddress.equals(""))) {
                    lblNewHyperlink.setText(strLabelText);
                    lblNewHyperlink.setAlignmentY(0.85f);
                    lblNewHyperlink.setForeground(Color.BLUE);
                    lblNewHyperlink.setFont(new Font("Monospaced", Font.PLAIN, 12));

                    Style styHyperlink = null;
                    styHyperlink = sDoc.addStyle("hyperlink", styDefault);

                    lblNewHyperlink.addMouseListener(this);
                    lblHyperlinks.add(lblNewHyperlink);
                    StyleConstants.setComponent(styHyperlink, lblHyperlinks.get(lblHyperlinks.size() - 1));

                    // As with images, hyperlinks at or after the caret move up one before the new
                    // record is added.
                    bumpExistingHyperlinks(intCaretPosition);                         // Check if there are any hyperlinks and adjust their positions accordingly.

                    String[] strHLinkFields = new String[5];

                    strHLinkFields[0] = String.valueOf(intCaretPosition);
                    strHLinkFields[1] = strLabelText;
                    /* For an external reference, the website address is saved in the URL field
                       and the ENTRY_LINK_CROSS_REF field holds -1. An internal entry reference
                       has the entry database identifier stored in the ENTRY_LINK_CROSS_REF field
                       and -1 in the URL field.
                    */
                    if (blnExternalHyperlink) {
                        strHLinkFields[2] = strLinkAddress;             // URL field. The external website address.
                        strHLinkFields[3] = "-1";                       // ENTRY_LINK_CROSS_REF field.
                    } else {
                        strHLinkFields[2] = "-1";                       // URL field. Just a marker to indicate this is an internal object link.
                        strHLinkFields[3] = strLinkAddress;             // ENTRY_LINK_CROSS_REF field. The actual link to another entry. This is stored as a string but eventually converted to an integer.
                    }
                    // This is computed before the record is added, so the new ref is one above the
                    // highest existing ref.
                    strHLinkFields[4] = String.valueOf(generateLabelRef());                   
                    alHyperlinkRecords.add(strHLinkFields);

                    int[] intLabelIndex = new int[2];
                    // The label was just appended, so its index is the last position in
                    // lblHyperlinks.
                    intLabelIndex[0] = lblHyperlinks.size() - 1;
                    intLabelIndex[1] = Integer.valueOf(strHLinkFields[4]);
                    alLabelIndices.add(intLabelIndex);

                    try {
                        blnBypassIndexUpdateFlag = true;
                        // As with images, the flag keeps insertUpdate from shifting offsets a
                        // second time, since bumpExistingHyperlinks already did.
                        sDoc.insertString(intCaretPosition, " ", sDoc.getStyle("hyperlink"));
                    } catch (Exception ex) {

                    } finally {
                        blnBypassIndexUpdateFlag = false;
                    }
                } else {
                    String strMessage = "";
                    if (blnExternalHyperlink) {
                        strMessage = "Please ensure a link description \nand a url are entered in the hyperlink creation form.";
                    } else {
                        strMessage = "Please ensure an entry is selected before attempting\nto create an internal link";
                    }
                    /* Do not show an error message if the user cancels the insert process.
                       If this was not here, the user would be presented with an error
                       message after every cancellation.
                    */
                    if (!blnCancelStatus && (!strLabelText.equals("") || !strLinkAddress.equals(""))) {
                        JOptionPane.showMessageDialog(gui, strMessage, "Missing Field Data", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.createHyperlink: " + ex);
        }
    }
    
    /** Every hyperlink acquires a label reference, which is a unique identifier. It is generated
     *  by retrieving the highest label reference in the hyperlink records and adding 1 to this.
     * @return  
     *      The highest label reference in the hyperlink records plus 1 (or 1 if none).
     */
    private int generateLabelRef() {
        // For example, refs 1, 2 and 5 give 6, and an empty list gives 1. A non-numeric ref stops
        // the scan, and the highest value seen so far plus one is returned.
        int intHighestValue = 0;

        try {
            if (alHyperlinkRecords.size() >= 1) {
                for (int i=0; i<=alHyperlinkRecords.size()-1; i++) {
                    String[] strHyperlinkRecord = alHyperlinkRecords.get(i);
                    int intLabelRef = Integer.valueOf(strHyperlinkRecord[4]);

                    if (intLabelRef > intHighestValue) {
                        intHighestValue = intLabelRef;
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.generateLabelRef: " + ex);
        } finally {
            return intHighestValue+1;
        }
    }
    
    @Override
    // This is called when clicking one of the JLabels associated with a hyperlink. An external
    // link is opened in the user's default browser; an internal link opens the linked entry.
    public void mouseClicked(MouseEvent e) {
        try {
            if (lblHyperlinks != null) {
                String strURL = "";                                 // Will contain the hyperlink to the external website.
                if (lblHyperlinks.size() >= 1) {                    // Loop through the jLabels
                    
                    for (int i=0; i<=lblHyperlinks.size()-1; i++) {
                        // The lookup chain runs: clicked label, then its position i in
                        // lblHyperlinks, then the alLabelIndices pair holding i, then its label
                        // ref, then the hyperlink record with that ref in slot 4.
                        if (e.getSource() == lblHyperlinks.get(i)) {
                                                                    // Get all the information regarding the hyperlink.
                            // Retrieve more information on the selected hyperlink.
                            for (int c=0; c<=alLabelIndices.size()-1; c++) {
                                int[] intRetrieveIndexInfo = alLabelIndices.get(c);
                                if (intRetrieveIndexInfo[0] == i) {
                                    int intHyperlinkNumber = intRetrieveIndexInfo[1];

                                    for (int iHyperlinkRecords=0; iHyperlinkRecords<=alHyperlinkRecords.size()-1; iHyperlinkRecords++) {
                                        String[] strHyperlinkRecords = alHyperlinkRecords.get(iHyperlinkRecords);
                                        // Integer.valueOf is unboxed for the comparison with an
                                        // int, so values are compared, not references.
                                        if (Integer.valueOf(strHyperlinkRecords[4]) == intHyperlinkNumber) {
                                            // "-1" in the URL slot marks an internal entry link.
                                            if (!strHyperlinkRecords[2].equals("-1")) {
                                                strURL = strHyperlinkRecords[2];
                                                
                                                if (Desktop.isDesktopSupported()) {
                                                    Desktop desktop = Desktop.getDesktop();
                                                    try {
                                                        desktop.browse(new URI(strURL.startsWith("www.") ? "http://" + strURL : strURL));
                                                    } catch (Exception ex) {
                                                        JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                                                    }
                                                } else {
                                                    // Fall back to the system open commands.
                                                    Runtime runtime = Runtime.getRuntime();
                                                    // runtime.exec throws when a command cannot be
                                                    // started, so "open" is tried only when "xdg-open"
                                                    // cannot be run.
                                                    try {
                                                        runtime.exec("xdg-open " + strURL);
                                                    } catch (Exception ex) {
                                                        try {
                                                            runtime.exec("open " + strURL);
                                                        } catch (Exception exception) {
                                                            JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                                                        }
                                                    }
                                                }
                                                return;
                                            } else {
                                                if (!strHyperlinkRecords[3].equals("-1")) {
                                                    strURL = strHyperlinkRecords[3];
                                                    // The current entry is saved before the linked entry
                                                    // is loaded by its id.
                                                    gui.mse.saveEntry();
                                                    gui.mse.getEntryRecord(Integer.valueOf(strHyperlinkRecords[3]));
                                                    return;
                                                } else {
                                                    JOptionPane.showMessageDialog(null,"Please change the name of your link from -1. \nThis is used by the system", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                            // Based on this, I found the corresponding label and retrieved the
                            // index of this label. I can therefore retrieve the hyperlink data
                            // from the HyperlinkRecords arraylist by loopking through this.
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.mouseClicked: " + ex);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
                                                                    // Auto generated method. Not used.
    }

    @Override
    public void mouseReleased(MouseEvent e) {
                                                                    // Auto generated method. Not used.
    }
    
    @Override
    // This is called when the pointer enters a label. This changes the cursor to a hand.
    public void mouseEntered(MouseEvent e) {
        // Only hyperlink labels register this class as a mouse listener, so the cursor changes
        // over those labels. The cursor is set on the text pane.
        gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    @Override
    // This is called when the pointer leaves a label. This resets the cursor to a pointer.
    public void mouseExited(MouseEvent e) {
        gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    
    /* Handles the popup modal form that enters hyperlink data required to create a valid
     * hyperlink object.
    */
    private class InsertHyperlink extends JDialog implements ActionListener, DocumentListener {
        TextFormattingClass tcf;
        JTextField txfHLabelText = new JTextField();
        JTextField txfURL = new JTextField();
        JLabel lblHLabelText = new JLabel("Hyperlink Text:    ");
        JLabel lblURL = new JLabel("URL:    ");
        JButton btnOK = new JButton("OK");
        JButton btnCancel = new JButton("Cancel");
        
        // Text field dimensions.
        Dimension dTextField = new Dimension(300, 25);
        // Button dimensions.
        Dimension dButton = new Dimension(75, 25);
        boolean blnCancel = false;
        Document docHLabelText = null;
        Document docURL = null;
                
        public InsertHyperlink(TextFormattingClass tcfIn) {
            
            tcf = tcfIn;

            setTitle("Insert Hyperlink");
            setLocation(200, 50);
            setSize(450,200);
            setModal(true);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);

            txfHLabelText.setPreferredSize(dTextField);
            docHLabelText = txfHLabelText.getDocument();

            txfURL.setPreferredSize(dTextField);
            docURL = txfURL.getDocument();

            btnOK.setPreferredSize(dButton);
            btnOK.setEnabled(false);
            btnCancel.setPreferredSize(dButton);
            
            btnOK.addActionListener(InsertHyperlink.this);
            btnCancel.addActionListener(InsertHyperlink.this);
            
            docHLabelText.addDocumentListener(InsertHyperlink.this);

            docURL.addDocumentListener(InsertHyperlink.this);

            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gc = new GridBagConstraints();

            setLayout(gbl);

            gc.gridx = 0;
            gc.gridy = 0;
            gc.anchor = GridBagConstraints.EAST;
            add(lblHLabelText, gc);
            gc.gridy = 1;
            add(lblURL, gc);
            gc.gridx = 1;
            gc.gridy = 0;
            gc.gridwidth = 3;
            gc.fill = GridBagConstraints.HORIZONTAL;
            add(txfHLabelText, gc);
            gc.gridy = 1;
            add(txfURL, gc);
            gc.fill = GridBagConstraints.NONE;
            gc.gridwidth = 1;
            gc.gridx = 3;
            gc.gridy = 2;
            gc.anchor = GridBagConstraints.EAST;
            add(btnOK, gc);
            gc.gridy = 3;
            add(btnCancel, gc);
            setVisible(true);
        }
        
        // Set the cancel status as dictated by the outcome of the button clicked (OK or Cancel).
        public void actionPerformed(ActionEvent e) {
            // Any command other than "OK", including Cancel, marks the dialog cancelled. Hiding
            // the dialog releases the modal wait in createHyperlink.
            if (e.getActionCommand().equals("OK")) {
                blnCancel = false;
            } else {
                blnCancel = true;
            }
            
            setVisible(false);
        }
        
        public boolean getCancelStatus() {
            return blnCancel;
        }
        
        public String getHLabelText() {
            return txfHLabelText.getText();
        }
        
        public String getURL() {
            return txfURL.getText();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            setEnableds();                                              // Determine if the OK button is to be enables depending on user input.
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            setEnableds();                                              // Determine if the OK button is to be enables depending on user input.
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
            setEnableds();                                              // Determine if the OK button is to be enables depending on user input.
        }
        
        private void setEnableds() {
            try {
                int intHLabelLength = docHLabelText.getLength();
                int intURLLength = docURL.getLength();

                // The label needs at least one character and the URL at least four before OK is
                // enabled.
                if (intHLabelLength >= 1 && intURLLength >= 4) {        // URL field must have a minimum of 4 characters (i.e. a www. address).
                    btnOK.setEnabled(true);
                } else {
                    btnOK.setEnabled(false);
                }
            } catch (Exception ex) {
                System.err.println("Error at TextFormattingClass.InsertHyperlink.setEnableds: " + ex);
            }
        }
    }
    
    private void bumpExistingImages(int intImageInsertPosition) {
        
        try {
            Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
            Style styBespoke = sDoc.addStyle("dummy", styDefault);      // Intermediate style of text.
            boolean blnBumped = false;
                                                                    // Check if there are any existing image records to begin with.
            if (alImageRecords != null && alImageRecords.size() >= 1) {
                alImageRecords = sortImageRecords(alImageRecords);           
                for (int iImageRecords=0; iImageRecords<=alImageRecords.size()-1; iImageRecords++) {
                    
                    String[] strImageRecords = alImageRecords.get(iImageRecords);
                    int intExistingImageIndex = Integer.valueOf(strImageRecords[1]);
                                                                    // If the insertion position is before or equal to an existing image's position, 
                                                                    // then the stored image position is moved up by one.
                    if (intExistingImageIndex >= intImageInsertPosition) {
                        intExistingImageIndex++;
                        strImageRecords[1] = String.valueOf(intExistingImageIndex);
                    }
                    
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.bumpExistingImages: " + ex);
        }
    }
    
    private void bumpExistingHyperlinks(int intHyperlinkInsertPosition) {
        
        try {
            Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
            Style styBespoke = sDoc.addStyle("dummy", styDefault);      // Intermediate style of text.
            boolean blnBumped = false;
                                                                    // Check if there are any existing hyperlink records to begin with.
            if (alHyperlinkRecords != null && alHyperlinkRecords.size() >= 1) {
                alHyperlinkRecords = sortHyperlinkRecords(alHyperlinkRecords);           
                for (int iHyperlinkRecords=0; iHyperlinkRecords<=alHyperlinkRecords.size()-1; iHyperlinkRecords++) {
                    
                    String[] strHyperlinkRecords = alHyperlinkRecords.get(iHyperlinkRecords);
                    int intExistingHyperlinkIndex = Integer.valueOf(strHyperlinkRecords[0]);
                                                                    // If the insertion position is before or equal to an existing hyperlink's position, 
                                                                    // then the stored hyperlink position is moved up by one.
                    if (intExistingHyperlinkIndex >= intHyperlinkInsertPosition) {
                        intExistingHyperlinkIndex++;
                        strHyperlinkRecords[0] = String.valueOf(intExistingHyperlinkIndex);
                    }
                    
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.bumpExistingHyperlinks: " + ex);
        }
    }
    
    @Override
    // If insert update, call imageIndexUpdate(), ensuring that intUpdateType is the INSERT_UPDATE constant.
    public void insertUpdate(DocumentEvent de) {
        // The flag is true while this class inserts its own placeholder space, whose offset shift
        // was already applied. The button phase is updated either way.
        if (blnBypassIndexUpdateFlag == false) {
            imageIndexUpdate(INSERT_UPDATE, de.getOffset(), de.getLength());
            hyperlinkIndexUpdate(INSERT_UPDATE, de.getOffset(), de.getLength());
        }
        setButtonPhase();
    }

    @Override
    // If remove update, call imageIndexUpdate(), ensuring that intUpdateType is the REMOVE_UPDATE constant.
    public void removeUpdate(DocumentEvent de) {
        if (blnBypassIndexUpdateFlag == false) {
            imageIndexUpdate(REMOVE_UPDATE, de.getOffset(), de.getLength());
            hyperlinkIndexUpdate(REMOVE_UPDATE, de.getOffset(), de.getLength());
        }
        setButtonPhase();
    }

    /**
     * Attribute-only changes move no offsets, so nothing is shifted and the button phase is left
     * alone.
     */
    @Override
    public void changedUpdate(DocumentEvent de) {
        
    }
    
    public void setButtonPhase() {
        // buttonPhase(2) is skipped when getEntryStatus already returns 2.
        if (gui.mse.getEntryStatus() != 2) {
            gui.mse.buttonPhase(2);
        }
    }
    
    /** Handles the updating of existing image records if their positions are affected by a change
     *  in the journal entry. Such a case occurs when inserting a character before an image's
     *  position. As a result, the image's position in the arraylist must change, and the data 
     *  highlighting this change must also be updated.
     * @param   intUpdateType
     *          INSERT_UPDATE or REMOVE_UPDATE.
     * @param   intUpdateIndex
     *          The document offset at which the change starts.
     * @param   intLength 
     *          The number of characters involved in the update.
     */
    private void imageIndexUpdate(int intUpdateType, int intUpdateIndex, int intLength) {
        try {
            if (blnBypassIndexUpdateFlag == false) {
            
                // On insert, records at or after the offset move up by the inserted length. For
                // example, 3 characters at offset 4 turn an image at 4 into 7 and leave one at 2.
                // On removal, a record inside offset to offset+length-1 is deleted and later ones
                // move down. For example, removing 2 characters at offset 4 deletes an image at 5
                // and turns one at 9 into 7.
                alImageRecords = sortImageRecords(alImageRecords);           
                for (int iImageRecord=0; iImageRecord<=alImageRecords.size()-1; iImageRecord++) {

                    String[] strImageRecord = alImageRecords.get(iImageRecord);
                    int intImageIndex = Integer.valueOf(strImageRecord[1]);
                    // Perform the below if the update index precedes the image's index.
                    if (intUpdateIndex <= intImageIndex) {
                        int intUpper = intUpdateIndex + intLength - 1;
                        if (intImageIndex >= intUpdateIndex && intImageIndex <= intUpper) {
                                                                    // If this is a removal, just delete the
                                                                    // image record and restart the method.
                            if (intUpdateType == REMOVE_UPDATE) {
                                // The database row and the image file are deleted at once, not at
                                // the next save. Deleting changes the list, so the scan restarts.
                                // Each restart removes one record, which bounds the recursion by
                                // the record count, and records before the offset are never
                                // touched.
                                deleteImageRecord(intImageIndex);
                                imageIndexUpdate(intUpdateType, intUpdateIndex, intLength);
                                return;                    
                            }

                        }
                        if (intUpdateType == INSERT_UPDATE) {
                            intImageIndex = intImageIndex + intLength;
                            strImageRecord[1] = String.valueOf(intImageIndex);
                        } else {
                            intImageIndex = intImageIndex - intLength;
                            strImageRecord[1] = String.valueOf(intImageIndex);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.imageIndexUpdate: " + ex);
        }
    }
    
    /** Handles the updating of existing hyperlink records if their positions are affected by a 
     *  change in the journal entry. Such a case occurs when inserting a character before a 
     *  hyperlink position. As a result, the hyperlink's position in the arraylist must change,
     *  and the data highlighting this change must also be updated. Should the change revolve
     *  around the deletion of a character, the appropriate hyperlink record is to be deleted.
     * @param   intUpdateType
     *          INSERT_UPDATE or REMOVE_UPDATE.
     * @param   intUpdateIndex
     *          The document offset at which the change starts.
     * @param   intLength 
     *          The number of characters involved in the update.
     */
    private void hyperlinkIndexUpdate(int intUpdateType, int intUpdateIndex, int intLength) {
        try {
            if (blnBypassIndexUpdateFlag == false) {
            
                // The same rules as imageIndexUpdate, applied to slot 0 of the hyperlink records.
                alHyperlinkRecords = sortHyperlinkRecords(alHyperlinkRecords);           
                for (int ihyperlinkRecord=0; ihyperlinkRecord<=alHyperlinkRecords.size()-1; ihyperlinkRecord++) {

                    String[] strHyperlinkRecord = alHyperlinkRecords.get(ihyperlinkRecord);
                    int intHyperlinkIndex = Integer.valueOf(strHyperlinkRecord[0]);
                    // Perform the below if the update index precedes the hyperlink's index.
                    if (intUpdateIndex <= intHyperlinkIndex) {
                        int intUpper = intUpdateIndex + intLength - 1;
                        if (intHyperlinkIndex >= intUpdateIndex && intHyperlinkIndex <= intUpper) {
                                                                    // If this is a removal, just delete the
                                                                    // hyperlink record and restart the method.
                            if (intUpdateType == REMOVE_UPDATE) {
                                // The database row goes at once, and the scan restarts on the
                                // changed list.
                                deleteHyperlinkRecord(intHyperlinkIndex);
                                hyperlinkIndexUpdate(intUpdateType, intUpdateIndex, intLength);
                                return;                    
                            }

                        }
                        if (intUpdateType == INSERT_UPDATE) {
                            intHyperlinkIndex = intHyperlinkIndex + intLength;
                            strHyperlinkRecord[0] = String.valueOf(intHyperlinkIndex);
                        } else {
                            intHyperlinkIndex = intHyperlinkIndex - intLength;
                            strHyperlinkRecord[0] = String.valueOf(intHyperlinkIndex);
                        }
                    }
                }
            }

        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.hyperlinkIndexUpdate: " + ex);
        }
    }
    
    // Sorts all existing hyperlink records based on their position in the document index values.
    private ArrayList<String[]> sortHyperlinkRecords(ArrayList<String[]> alOriginalList) {
        
        // This builds a new list from the same record arrays, so slot edits made through either
        // list are shared. The list passed in is not reordered.
        ArrayList<String[]> alSortingList = new ArrayList<>(3);
        int intOriginalListIndex = 0;
        int intSortingListIndex = 0;
        
        try {
            for (int iOriginalList=0; iOriginalList<=alOriginalList.size()-1; iOriginalList++) {
            
                String[] strOriginalRecord = alOriginalList.get(iOriginalList);
                intOriginalListIndex = Integer.parseInt(strOriginalRecord[0]);
                
                if (!alSortingList.isEmpty()) {
                    for (int iSortingList=0; iSortingList<=alSortingList.size()-1; iSortingList++) {

                        String[] strSortingRecord = alSortingList.get(iSortingList);
                        intSortingListIndex =  Integer.parseInt(strSortingRecord[0]);

                        if (intOriginalListIndex < intSortingListIndex) {
                            int intNewIndex = iSortingList-1;
                            if (intNewIndex < 0) {
                                intNewIndex = 0;
                            }
                            alSortingList.add(intNewIndex, strOriginalRecord);
                            break;
                        } else if (intOriginalListIndex > intSortingListIndex && iSortingList == alSortingList.size()-1){
                            int intNewIndex = iSortingList+1;
                            alSortingList.add(intNewIndex, strOriginalRecord);
                            break;
                        }
                    }
                } else {
                    alSortingList.add(0, strOriginalRecord);
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.sortHyperLinkRecords: " + ex);
        } finally {
            return alSortingList;
        }
    }
    
    // Sorts all existing image records based on their position in the document index values.
    private ArrayList<String[]> sortImageRecords(ArrayList<String[]> alOriginalList) {
        
        // This works like sortHyperlinkRecords, keyed on slot 1, the image offset.
        ArrayList<String[]> alSortingList = new ArrayList<>(3);
        int intOriginalListIndex = 0;
        int intSortingListIndex = 0;
        
        try {
            for (int iOriginalList=0; iOriginalList<=alOriginalList.size()-1; iOriginalList++) {
            
                String[] strOriginalRecord = alOriginalList.get(iOriginalList);
                intOriginalListIndex = Integer.parseInt(strOriginalRecord[1]);
                
                if (!alSortingList.isEmpty()) {
                    for (int iSortingList=0; iSortingList<=alSortingList.size()-1; iSortingList++) {

                        String[] strSortingRecord = alSortingList.get(iSortingList);
                        intSortingListIndex =  Integer.parseInt(strSortingRecord[1]);

                        if (intOriginalListIndex < intSortingListIndex) {
                            int intNewIndex = iSortingList-1;
                            if (intNewIndex < 0) {
                                intNewIndex = 0;
                            }
                            alSortingList.add(intNewIndex, strOriginalRecord);
                            break;
                        } else if (intOriginalListIndex > intSortingListIndex && iSortingList == alSortingList.size()-1){
                            int intNewIndex = iSortingList+1;
                            alSortingList.add(intNewIndex, strOriginalRecord);
                            break;
                        }
                    }
                } else {
                    alSortingList.add(0, strOriginalRecord);
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.sortImageRecords: " + ex);
        } finally {
            return alSortingList;
        }
    }
    
    private void deleteImageRecord(int intImagePosition) {
        try {
            DataAccessClass dac = new DataAccessClass();

            // Records match on the document offset. The database row is found by file path and
            // current entry id, and the file is removed from disk too.
            for (int iImageRecords=0; iImageRecords<=alImageRecords.size()-1; iImageRecords++) {
                
                String[] strImageRecord = alImageRecords.get(iImageRecords);
                int intStoredImagePosition = Integer.valueOf(strImageRecord[1]);
                if (intStoredImagePosition == intImagePosition) {
                                                                    // Delete the image record.
                    dac.startNetworkServer();                       // Start the network server.
                    dac.runSQL("DELETE FROM TBL_IMAGES WHERE FILE_PATH = '" + escapeSql(strImageRecord[2]) 
                               + "' AND ENTRY_ID_FK = " + gui.mse.getEntryId());
                    dac.shutdownNetworkServer();                    // Shutdown the network server.
                    
                    File fle = new File(strImageRecord[2]);         // Delete the file itself as
                    fle.delete();                                   // there are no longer any
                                                                    // records of it.
                    strImageRecord = null;                          // Delete the array itself and the index.
                    alImageRecords.remove(iImageRecords);
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.deleteImageRecord: " + ex);
        }
    }
    
    private void deleteHyperlinkRecord(int intHyperlinkPosition) {
        try {
            DataAccessClass dac = new DataAccessClass();

            // Records match on the document offset. The database row is found by LABEL_REF and the
            // current entry id, as its stored offset may lag behind typing since the last save.
            for (int iHyperlinkRecords=0; iHyperlinkRecords<=alHyperlinkRecords.size()-1; iHyperlinkRecords++) {
                
                String[] strHyperlinkRecord = alHyperlinkRecords.get(iHyperlinkRecords);
                int intStoredHyperlinkPosition = Integer.valueOf(strHyperlinkRecord[0]);
                if (intStoredHyperlinkPosition == intHyperlinkPosition) {
                                                                    // Delete the hyperlink record.
                    dac.startNetworkServer();                       // Start the network server.
                    int intLabelRef = Integer.valueOf(strHyperlinkRecord[4]);
                    dac.runSQL("DELETE FROM TBL_HYPERLINKS WHERE LABEL_REF = ? AND ENTRY_ID_FK = ?", intLabelRef, gui.mse.getEntryId());
                    dac.shutdownNetworkServer();                    // Shutdown the network server.
                    
                    strHyperlinkRecord = null;                          // Delete the array itself and the index.
                    alHyperlinkRecords.remove(iHyperlinkRecords);
                                                                    // Delete the hyperlink label index as well.
                    for (int iLabelIndices=0; iLabelIndices<=alLabelIndices.size()-1; iLabelIndices++) {
                        int[] intHyperlinkIndex = alLabelIndices.get(iLabelIndices);
                        if (intHyperlinkIndex[1] == intLabelRef) {
                            alLabelIndices.remove(iLabelIndices);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.err.println("Error at TextFormattingClass.deleteHyperlinkRecord: " + ex);
        }
    }
    
    public int getDefaultFontSize() {
        return intDefaultFontSize;
    }
    
    public Color getDefaultForeground() {
        return getForegroundColor(strDefaultForeground);
    }
    
    public String getDefaultFontFamily() {
        return strDefaultFontFamily;
    }
    
    public int getDefaultAlignment() {
        return intDefaultAlignment;
    } 
    
    public void clearAlImageRecords() {
        alImageRecords.clear();               
    }
    
    public MainScreenGui getGui() {
        return gui;
    }
    
    public void clearAlHyperlinkRecords() {
        // The three lists are cross-referenced by index and label ref, so they are cleared
        // together.
        alHyperlinkRecords.clear();
        lblHyperlinks.clear();
        alLabelIndices.clear();
    }

    public void setBypassUpdateIndex(boolean bln) {
        if (bln) {
            // While true, document inserts and removals leave image and hyperlink offsets
            // unchanged.
            blnBypassIndexUpdateFlag = true;
        } else {
            blnBypassIndexUpdateFlag = false;
        }
    }
}
