/*
 * Loads Yijing reference data from XML files in a support_files folder into database tables
 * through DataAccessClass.runSQL. Each loader gets a parsed Document from getXMLDoc and walks the
 * root's children by position with getFirstChild and getNextSibling, expecting a fixed number of
 * records and a fixed child order. It turns each record into one or more INSERT statements. main
 * calls the loaders in a set order so that hexagram, line, trigram and translator rows exist
 * before the inserts and lookups that refer to them. The methods share no state except what they
 * leave in the database.
 */
package TelvoRia;

import VelveVik.HexagramCalculationClass;

import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Has no fields. Each method that writes to the database creates its own DataAccessClass, so
 * nothing carries over between calls on the same instance.
 */
public class YijingContent {

    public Document getXMLDoc(String argFile)throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        XML_DocumentBuilder docBuilder = new XML_DocumentBuilder();
        // The path is relative to the working directory, with a backslash before the file name.
        // For example, "qryHexagramList.xml" becomes support_files\qryHexagramList.xml.
        String strPath = "support_files\\" + argFile;
        Document doc = docBuilder.getDocument(strPath);
        doc.getDocumentElement();
        return doc;
    }
        
    /**
     * Reads 64 hexagram records and inserts one TBL_HEXAGRAMS row for each. In every record the
     * first five children hold, in order, the number, name, nuclear, contrasting and opposite
     * values as text. Record 1 is handled before the loop and records 2 to 64 inside it, with the
     * same steps.
     */
    private void readYiJingStructure(Document argDoc) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        // Arrays have 65 slots so that the index equals the record counter 1..64; slot 0 stays
        // unused.
        int[] intHNumber = new int[65];
        String[] strHName = new String[65];
        int [] intNuclear = new int[65];
        int [] intContrasting = new int[65];
        int [] intOpposite = new int [65];
            
        Element root = argDoc.getDocumentElement();

        int i = 1;
        DataAccessClass dac = new DataAccessClass();
        
        // getFirstChild and getNextSibling return any kind of node, not just elements. The XML
        // therefore must have no whitespace text between elements, or each step lands on a text
        // node and every later field shifts. Each field element's first child is read as its text.
        // An empty element has no child, so getNodeValue on the null that comes back throws
        // NullPointerException.
        Node ndeHexagram = root.getFirstChild();
        Node ndeHNumber = ndeHexagram.getFirstChild();
        Node ndeHNumberTxt = ndeHNumber.getFirstChild();
        Node ndeHName = ndeHNumber.getNextSibling();
        Node ndeHNameTxt = ndeHName.getFirstChild();
        Node ndeNuclear = ndeHName.getNextSibling();
        Node ndeNuclearTxt = ndeNuclear.getFirstChild();
        Node ndeContrasting = ndeNuclear.getNextSibling();
        Node ndeContrastingTxt = ndeContrasting.getFirstChild();
        Node ndeOpposite = ndeContrasting.getNextSibling();
        Node ndeOppositeTxt = ndeOpposite.getFirstChild();

        // Number, nuclear, contrasting and opposite must be plain integer text. Otherwise
        // Integer.parseInt throws NumberFormatException, which ends the method after earlier rows
        // have already been passed to runSQL.
        intHNumber[i] = Integer.parseInt(ndeHNumberTxt.getNodeValue());
        strHName[i] = ndeHNameTxt.getNodeValue();
        intNuclear[i] = Integer.parseInt(ndeNuclearTxt.getNodeValue());
        intContrasting[i] = Integer.parseInt(ndeContrastingTxt.getNodeValue());
        intOpposite[i] = Integer.parseInt(ndeOppositeTxt.getNodeValue());
        
        System.out.println("Hexagram Number = " + intHNumber[i] + ";\tHexagram Name = " + 
                strHName[i] + ";\tNuclear = " + intNuclear[i] + ";\tContrasting = " + intContrasting[i] 
                + ";\tOpposite = " + intOpposite[i] + ";");
        
        // Only the name is wrapped in single quotes; the four numbers go in bare, giving VALUES
        // (n,'name', a, b, c).
        String strSQL = "INSERT INTO TBL_HEXAGRAMS (HEXAGRAM_ID_PK, HEXAGRAM_NAME, NUCLEAR, CONTRASTING, OPPOSITE) VALUES (" + intHNumber[i] + "," +
                        "'" + strHName[i] + "', " + intNuclear[i] + ", " + intContrasting[i] + ", " + intOpposite[i] + ")";
            
        dac.runSQL(strSQL);
        
        // Each pass moves one sibling on from the previous hexagram element. The root therefore
        // needs at least 64 consecutive record children; with fewer, getNextSibling returns null
        // and the following getFirstChild throws.
        for (i = 2; i <= 64; i++) {
            ndeHexagram = ndeHexagram.getNextSibling();
            ndeHNumber = ndeHexagram.getFirstChild();
            ndeHNumberTxt = ndeHNumber.getFirstChild();
            ndeHName = ndeHNumber.getNextSibling();
            ndeHNameTxt = ndeHName.getFirstChild();
            ndeNuclear = ndeHName.getNextSibling();
            ndeNuclearTxt = ndeNuclear.getFirstChild();
            ndeContrasting = ndeNuclear.getNextSibling();
            ndeContrastingTxt = ndeContrasting.getFirstChild();
            ndeOpposite = ndeContrasting.getNextSibling();
            ndeOppositeTxt = ndeOpposite.getFirstChild();
            
            intHNumber[i] = Integer.parseInt(ndeHNumberTxt.getNodeValue());
            strHName[i] = ndeHNameTxt.getNodeValue();
            intNuclear[i] = Integer.parseInt(ndeNuclearTxt.getNodeValue());
            intContrasting[i] = Integer.parseInt(ndeContrastingTxt.getNodeValue());
            intOpposite[i] = Integer.parseInt(ndeOppositeTxt.getNodeValue());
            
            System.out.println("Hexagram Number = " + intHNumber[i] + ";\tHexagram Name = " + 
                strHName[i] + ";\tNuclear = " + intNuclear[i] + ";\tContrasting = " + intContrasting[i] 
                + ";\tOpposite = " + intOpposite[i] + ";");
            
            strSQL = "INSERT INTO TBL_HEXAGRAMS (HEXAGRAM_ID_PK, HEXAGRAM_NAME, NUCLEAR, CONTRASTING, OPPOSITE) VALUES (" + intHNumber[i] + "," +
                        "'" + strHName[i] + "', " + intNuclear[i] + ", " + intContrasting[i] + ", " + intOpposite[i] + ")";
            
            dac.runSQL(strSQL);
        }
    }
    
        /**
         * Inserts a translator row for the pinyin transcription. It then reads 64 records of
         * number, name and pinyin text and stores each as a TBL_HEXAGRAM_TRANSLATIONS row, with
         * the name as title and the pinyin as text. As in the structure loader, record 1 is
         * handled before the loop and records 2 to 64 inside it.
         */
        private void readYijingPinyin(Document argDoc) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
        int[] intHNumber = new int[65];
        String[] strHName = new String[65];
        String[] strPinyin = new String[65];
            
        Element root = argDoc.getDocumentElement();

        int i = 1;
        DataAccessClass dac = new DataAccessClass();
        
        Node ndeHexagram = root.getFirstChild();
        Node ndeHNumber = ndeHexagram.getFirstChild();
        Node ndeHNumberTxt = ndeHNumber.getFirstChild();
        Node ndeHName = ndeHNumber.getNextSibling();
        Node ndeHNameTxt = ndeHName.getFirstChild();
        Node ndePinyin = ndeHName.getNextSibling();
        Node ndePinyinTxt = ndePinyin.getFirstChild();
        
        intHNumber[i] = Integer.parseInt(ndeHNumberTxt.getNodeValue());
        strHName[i] = ndeHNameTxt.getNodeValue();
        strPinyin[i] = ndePinyinTxt.getNodeValue();
        
        System.out.println("Hexagram Number = " + intHNumber[i] + ";\tHexagram Name = " + 
                strHName[i] + ";\tPinyin = " + strPinyin[i] + ";");
        
         System.out.println("Entering translator record for Pinyin Transcription");
        // The translator row is inserted only once per call, after record 1 is parsed and before
        // its translation row. Nothing checks for an existing row, so a second call adds another
        // translator.
        String strSQL = "INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) VALUES " +
                        "('Transcription', 'Pinyin', TRUE, FALSE)";
        dac.runSQL(strSQL);
        
         System.out.println("Entering Pinyin Transcription in TBL_HEXAGRAM_TRANSLATIONS");
            
            // TRANSLATOR_ID_FK is the literal 1, not a looked-up id. Every row in this method
            // therefore points at whatever translator holds id 1.
            strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, " +
                    "HEXAGRAM_TITLE, HEXAGRAM_TEXT) VALUES (1, " + intHNumber[i] + "," +
                    "'" + strHName[i] + "', " + "'" + strPinyin[i] + "')";
            dac.runSQL(strSQL);
        
        
        for (i = 2; i <= 64; i++) {
            ndeHexagram = ndeHexagram.getNextSibling();
            ndeHNumber = ndeHexagram.getFirstChild();
            ndeHNumberTxt = ndeHNumber.getFirstChild();
            ndeHName = ndeHNumber.getNextSibling();
            ndeHNameTxt = ndeHName.getFirstChild();
            ndePinyin = ndeHName.getNextSibling();
            ndePinyinTxt = ndePinyin.getFirstChild();
            
            intHNumber[i] = Integer.parseInt(ndeHNumberTxt.getNodeValue());
            strHName[i] = ndeHNameTxt.getNodeValue();
            strPinyin[i] = ndePinyinTxt.getNodeValue();
            
            System.out.println("Hexagram Number = " + intHNumber[i] + ";\tHexagram Name = " + 
                strHName[i] + ";\tPinyin = " + strPinyin[i] + ";");
            
            
            
            System.out.println("Entering Pinyin Transcription in TBL_HEXAGRAM_TRANSLATIONS");
            
            strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, " +
                    "HEXAGRAM_TITLE, HEXAGRAM_TEXT) VALUES (1 , " + intHNumber[i] + "," +
                    "'" + strHName[i] + "', " + "'" + strPinyin[i] + "')";
            dac.runSQL(strSQL);
        }
    }
        
        /**
         * Writes TBL_LINES rows that carry only hexagram and position. It writes positions 1 to 6
         * for each of the 64 hexagrams (384 rows), then position 7 for hexagrams 1 and 2, for 386
         * rows in all.
         */
        public void insertLineNumbers()throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception {
           
            DataAccessClass dac = new DataAccessClass();
            String strSQL = "";
            
            System.out.println("Inserting line numbers into TBL_LINES ... ");
            
            // The outer loop runs over hexagrams and the inner loop over positions. Rows are
            // therefore sent as (1,1) … (1,6), (2,1) … (64,6), before the two seventh-position
            // rows.
            for (int iHexagrams = 1; iHexagrams <= 64; iHexagrams ++) {
                for (int iLines = 1; iLines <= 6; iLines++) {
                    System.out.println(iHexagrams + ";\t" + iLines);
                    
                    strSQL = "INSERT INTO TBL_LINES (HEXAGRAM_ID_FK, LINE_POSITION) VALUES (" + 
                            iHexagrams + ", " + iLines + ")";
                    
                    dac.runSQL(strSQL);
                    
                }
            }
            
            // Hexagrams 1 and 2 have an extra seventh line
            for (int iHexagrams = 1; iHexagrams <= 2; iHexagrams++) {
                System.out.println(iHexagrams + ";\t7");
                
                strSQL = "INSERT INTO TBL_LINES (HEXAGRAM_ID_FK, LINE_POSITION) VALUES (" +
                        iHexagrams + ", 7)";
                
                dac.runSQL(strSQL);
            }
            
        }
        
        /**
         * Reads exactly 386 line records, the same total that insertLineNumbers produces, and
         * inserts each into TBL_LINES with position, value and changing-to number. In each record
         * the first four children hold, in order, the hexagram number, a line-number text, a
         * line-value code and a changing-to number. HexagramCalculationClass.getLineNumber
         * converts the line-number text, and the switch converts the line-value code.
         */
        public void enterLineNumbers(Document argDoc) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
            
          HexagramCalculationClass hcc = new HexagramCalculationClass();
          int intLineNumberConversion = 0;
          int intLineValueConversion = 0;
          
           
          Element root = argDoc.getDocumentElement();

          // Arrays have 386 slots, indices 0 to 385, matching the loop bound. Each slot is written
          // and read within its own iteration.
          int[] intHNumber = new int[386];
          int[] intLineNumber = new int [386];
          int[] intLineValue = new int [386];
          int[] intChangingTo = new int[386];
          
          Node ndeQLV = null;
          Node ndeHNo = null;
          Node ndeHNoTxt = null;
          Node ndeLNo = null;
          Node ndeLNoTxt = null;
          Node ndeLB = null;
          Node ndeLBTxt = null;
          Node ndeCT = null;
          Node ndeCTTxt = null;
    
          // A fresh DataAccessClass is created for every record, 386 in all, instead of once
          // before the loop.
          for (int i = 0; i <= 385; i++) {
               DataAccessClass dac = new DataAccessClass();
              
              
              // Index 0 starts at the root's first child and every later index steps one sibling
              // on. Rows are therefore inserted in file order.
              if (i == 0) {
                    ndeQLV = root.getFirstChild();
                 }
              else {
                   ndeQLV = ndeQLV.getNextSibling();
                 }
              
              ndeHNo = ndeQLV.getFirstChild();
              ndeHNoTxt = ndeHNo.getFirstChild();
              ndeLNo = ndeHNo.getNextSibling();
              ndeLNoTxt = ndeLNo.getFirstChild();
              ndeLB = ndeLNo.getNextSibling();
              ndeLBTxt = ndeLB.getFirstChild();
              ndeCT = ndeLB.getNextSibling();
              ndeCTTxt = ndeCT.getFirstChild();
              
              // The int that getLineNumber returns is what goes into LINE_POSITION, not the raw
              // text of the line-number element.
              intLineNumberConversion = hcc.getLineNumber(ndeLNoTxt.getNodeValue());
              
              // A switch on a String compares with equals, so the text must match exactly. "0"
              // becomes 8, "1" becomes 7 and "-1" stays -1. Any other text, such as "2" or " 1"
              // with a leading space, becomes -2 instead of raising an error.
              switch (ndeLBTxt.getNodeValue()) {
                    case "0": intLineValueConversion = 8;
                              break;
                    case "1": intLineValueConversion = 7;
                              break;
                    case "-1": intLineValueConversion = -1;
                               break;
                    default: intLineValueConversion = -2;
                             break;                                             
                        }
              
              // Hexagram number and changing-to go through Integer.parseInt, so non-integer text
              // in either field stops the method at this record.
              intHNumber[i] = Integer.parseInt(ndeHNoTxt.getNodeValue());
              intLineNumber[i] = intLineNumberConversion;
              intLineValue[i] = intLineValueConversion;
              intChangingTo[i] = Integer.parseInt(ndeCTTxt.getNodeValue());
              
              System.out.println("Hexagram Number = " + intHNumber[i] + 
                      "\nLine Number  = " + intLineNumber[i] + 
                      "\nLine Value = " + intLineValue[i] + 
                      "\nChanging To = " + intChangingTo[i]);
              
              System.out.println("Entering HexagramTrigram record in JNK_HEXAGRAMS_TRIGRAMS");

              // Values follow the column list. For example, hexagram 5 with a line text that maps
              // to 3 and value text "1" gives VALUES (5,3, 7, c), where c is the changing-to
              // number.
              String strSQL = "INSERT INTO TBL_LINES (HEXAGRAM_ID_FK, LINE_POSITION, LINE_VALUE, CHANGING_TO) VALUES (" +
                      intHNumber[i] + "," + intLineNumber[i] + ", " + intLineValue[i] + 
                      ", " + intChangingTo[i] + ")";


              dac.runSQL(strSQL);
                               
          }
        
          }
    
    /**
     * Inserts eight trigram names into TBL_TRIGRAMS, each with a matching TBL_TRIGRAM_TRANSLATIONS
     * row that uses the name as both key and title. It returns true when all 16 statements run.
     * Any exception stops the loop where it happens, prints its message and makes the result
     * false; statements already run stay as runSQL left them.
     */
    public boolean enterTrigramNames() {
         boolean blnHasWorked = true;
         DataAccessClass dac = new DataAccessClass();
         
         String strSQL = null;
           
         try {
                  
              String[] strTrigrams = {"Dui", "Gen", "Kan", "Kun", "Li", "Qian", "Xun", "Zhen"};
              
              // The bound 7 covers indices 0 to 7, exactly the eight entries of strTrigrams.
              for (int i = 0; i <= 7;i++) {
                 strSQL = "INSERT INTO TBL_TRIGRAMS (TRIGRAM_PK) VALUES ('" +
                    strTrigrams[i] + "')";
                 dac.runSQL(strSQL);
                 
                 // Within each pass the trigram row goes in before its translation row, so
                 // TRIGRAM_FK names a value already sent to TBL_TRIGRAMS. The translator id is
                 // again the literal 1.
                 strSQL = "INSERT INTO TBL_TRIGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, TRIGRAM_FK, TRIGRAM_TITLE," + 
                             " RECYCLE_BIN) VALUES (1, '" +
                         strTrigrams[i] + "', '" + strTrigrams[i] + "', " + "FALSE)";
                             
                 dac.runSQL(strSQL);
                      
                 }
              
             }
         catch (Exception ex) {
                blnHasWorked = false;
                System.out.println(ex.getMessage());
             }
             finally{
                    // A return inside finally runs on every path. The method therefore always
                    // returns blnHasWorked, and any throwable not caught above is dropped rather
                    // than passed to the caller.
                    return blnHasWorked;
                    }
    }   
    
        /**
         * Reads 128 link records, twice the 64 hexagrams, and inserts each as a
         * JNK_HEXAGRAMS_TRIGRAMS row. Each record's first three children hold the hexagram number,
         * trigram name and position text. main runs enterTrigramNames before this method, so the
         * names placed in TRIGRAM_FK are already in TBL_TRIGRAMS.
         */
        private void readHexagramTrigramStructure(Document argDoc) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
            Element root = argDoc.getDocumentElement();
            
            // Arrays have 129 slots so that index i matches the counter 1..128; slot 0 is unused.
            int[] intHNumber = new int[129];
            String[] strTName = new String[129];
            String[] strPos = new String[129];
            
            Node ndeHT = null;
                        
            for (int i = 1; i <= 128; i++) {
              DataAccessClass dac = new DataAccessClass();
              
              // The counter starts at 1 here, so the first-record test is i == 1, not the i == 0
              // used in enterLineNumbers.
              if (i == 1) {
                    ndeHT = root.getFirstChild();
              }
              else {
                 ndeHT = ndeHT.getNextSibling();
              }
              
              Node ndeID = ndeHT.getFirstChild();
              Node ndeIDTxt = ndeID.getFirstChild();
              Node ndeTName = ndeID.getNextSibling();
              Node ndeTNameTxt = ndeTName.getFirstChild();
              Node ndePos = ndeTName.getNextSibling();
              Node ndePosTxt = ndePos.getFirstChild();
                           
              intHNumber[i] = Integer.parseInt(ndeIDTxt.getNodeValue());
              strTName[i] = ndeTNameTxt.getNodeValue();
              strPos[i] = ndePosTxt.getNodeValue();
              
              System.out.println("Hexagram Number = " + intHNumber[i] + ";\tTrigram Name = " + 
                strTName[i] + ";\tTrigram Position = " + strPos[i] + ";");
              
              System.out.println("Entering HexagramTrigram record in JNK_HEXAGRAMS_TRIGRAMS");
              
              // Trigram name and position both go in quoted; only the hexagram number is bare.
              String strSQL = "INSERT INTO JNK_HEXAGRAMS_TRIGRAMS (HEXAGRAM_ID_FK, TRIGRAM_FK, " +
                      "TRIGRAM_POSITION_FK) VALUES (" + intHNumber[i] + ",'" + strTName[i] + "', " +
                      "'" + strPos[i] + "')";
              dac.runSQL(strSQL);
              
            
            }
        }
        
        /**
         * Inserts one translator row, then handles 64 hexagram records. For each it stores an HTML
         * text built from judgement, image and commentary in TBL_HEXAGRAM_TRANSLATIONS, and stores
         * every line's text and commentary in TBL_LINE_TRANSLATIONS. Line rows are found through
         * getLineId by hexagram and position, so TBL_LINES must already hold those rows; main runs
         * enterLineNumbers first for this.
         */
        public void readLiseTranslation(Document argDoc) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
         Element root = argDoc.getDocumentElement();
         
         int intHNumber = 0;
         int intTranslatorId = 0;
         String strTitle = null;
         String strHText = null;
         String strText = null;
         String strImage = null;
         String strCom = null;
         String strLine = null;
         String strLineCom = null;
         
         int intLineTotal = 0;
         
         Node ndeHexagram = null;
         
         DataAccessClass dac = new DataAccessClass();
         
         System.out.println("Entering translator record for Lise");
        String strSQL = "INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) VALUES " +
                        "('Heyboer', 'LiSe', TRUE, FALSE)";
        dac.runSQL(strSQL);
        
         for (int i = 1; i <= 64;i++) {
             if (i == 1) {
                 ndeHexagram = root.getFirstChild();
             }
             else {
                 ndeHexagram = ndeHexagram.getNextSibling();
             }
             
            // The five leading children are fixed: number, title, judgement text, image and
            // commentary. The line pairs start directly after the commentary element.
            Node ndeHNumber = ndeHexagram.getFirstChild();
            Node ndeHNumberTxt = ndeHNumber.getFirstChild();
            Node ndeTitle = ndeHNumber.getNextSibling();
            Node ndeTitleTxt = ndeTitle.getFirstChild();
            Node ndeHText = ndeTitle.getNextSibling();
            Node ndeHTextTxt = ndeHText.getFirstChild();
            Node ndeImage = ndeHText.getNextSibling();
            Node ndeImageTxt = ndeImage.getFirstChild();
            Node ndeCom = ndeImage.getNextSibling();
            Node ndeComTxt = ndeCom.getFirstChild();
            
            intHNumber = Integer.parseInt(ndeHNumberTxt.getNodeValue());
            strTitle = ndeTitleTxt.getNodeValue();
            strHText = ndeHTextTxt.getNodeValue();
            strImage = ndeImageTxt.getNodeValue();
            strCom = ndeComTxt.getNodeValue();
            
            // The id is looked up from the same surname and first name used in the insert before
            // the loop, so that insert must run before any hexagram is stored.
            intTranslatorId = dac.getTranslatorId("Heyboer", "LiSe");
            
            System.out.println("Hexagram Number = " + intHNumber + 
                      "\nHexagram Title: " + strTitle +
                      "\nHexagram Text: " + strHText + 
                      "\nImage:" + strImage + 
                      "\nCommentary: " + strCom);
            
            // The stored text is HTML: each section has a bold underlined heading, judgement and
            // image are in italics, commentary is plain, and sections are separated by runs of
            // <br/>.
            strText = "<b><u>Judgement:</u></b><br/><br/><i>" + strHText + "</i><br/><br/><br/>" +
                    "<b><u>Image:</u></b><br/><br/><i>" + strImage + "</i><br/><br/><br/>" +
                    "<b><u>Commentary:</u></b><br/><br/>" + strCom + "<br/><br/>";
            
            // Values go to runSQL next to the ? placeholders instead of being built into the
            // statement text, so quotes in the texts are left unchanged here.
            strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, " +
                    "HEXAGRAM_TITLE, HEXAGRAM_TEXT) VALUES (?, ?, ?, ?)";
            dac.runSQL(strSQL, intTranslatorId, intHNumber, strTitle, strText);
            
            // Hexagrams 1 and 2 get seven line pairs and every other hexagram six. The else-if
            // test is the exact negation of the first, so one branch is always taken.
            if ((intHNumber != 1) && (intHNumber != 2)) {
                intLineTotal = 6;
            }
            else if ((intHNumber == 1) || (intHNumber == 2)) {
                intLineTotal = 7;
            }
            
            // Each row of ndeLine describes one line: [0] the line element, [1] its text node, [2]
            // the next sibling, which carries the commentary, and [3] that sibling's text node.
            Node [][] ndeLine = new Node [intLineTotal][4];
            
            for (int iLine = 0; iLine <= (intLineTotal -1); iLine++){
                if (iLine == 0) {
                    ndeLine[iLine][0] = ndeCom.getNextSibling();
                }
                else {
                    // Line n starts at the sibling after line n-1's commentary element, so
                    // elements must alternate line, commentary, line, commentary. For example,
                    // hexagram 3 uses the 12 siblings after the commentary element, and hexagram 1
                    // uses 14.
                    ndeLine[iLine][0] = ndeLine[iLine - 1][2].getNextSibling(); 
                }
                
                ndeLine[iLine][1] = ndeLine[iLine][0].getFirstChild();
                ndeLine[iLine][2] = ndeLine[iLine][0].getNextSibling();
                ndeLine[iLine][3] = ndeLine[iLine][2].getFirstChild();
                
                 strLine = ndeLine[iLine][1].getNodeValue();
                 strLineCom=  ndeLine[iLine][3].getNodeValue();
                
                String strLineText = "<i>" + strLine + "</i><br/><br/>" + strLineCom + "<br/><br/>";
                
                System.out.println("Line " + (iLine + 1) + ": " + strLine + "\n" + strLineCom);
                
                // Array index iLine runs from 0 up, so the position passed is iLine + 1, giving
                // positions 1..6, or 1..7 for hexagrams 1 and 2.
                int intLineId = dac.getLineId(intHNumber, (iLine + 1));
                
                strSQL = "INSERT INTO TBL_LINE_TRANSLATIONS (TRANSLATOR_ID_FK, LINE_ID_FK, " +
                    "LINE_TEXT) VALUES (?, ?, ?)";
                dac.runSQL(strSQL, intTranslatorId, intLineId, strLineText);
                
            }
         
         }
         
        }
        
        /**
         * Follows the same flow as the other translation loader but with twelve fixed children per
         * record. These are number, title, key questions, oracle text and its commentary, image
         * and its commentary, sequence and its commentary, and a three-part pair section. It
         * starts the network server through DataAccessClass before inserting its translator row.
         * Its inserts are built by concatenation, with apostrophes replaced, instead of with
         * placeholders.
         */
        public void readHilarysTranslation(Document argDoc) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
         Element root = argDoc.getDocumentElement();
         
         int intHNumber = 0;
         int intTranslatorId = 0;
         
         String strTitle = null;
         String strKeyQuestions = null;
         String strHText = null;
         String strHTextCom = null;
         String strText = null;
         String strImage = null;
         String strImageCom = null;
         String strSequence = null;
         String strSeqCom = null;
         String strPairCom1 = null;
         String strPair = null;
         String strPairCom2 = null;
         String strLine = null;
         String strLineCom = null;
         
         int intLineTotal = 0;
         
         Node ndeHexagram = null;
         
         DataAccessClass dac = new DataAccessClass();
         dac.startNetworkServer();
         
         System.out.println("Entering translator record for Hilary");
        String strSQL = "INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) VALUES " +
                        "('Barrett', 'Hilary', TRUE, FALSE)";
        dac.runSQL(strSQL);
        
         for (int i = 1; i <= 64;i++) {
             if (i == 1) {
                 ndeHexagram = root.getFirstChild();
             }
             else {
                 ndeHexagram = ndeHexagram.getNextSibling();
             }
             
            Node ndeHNumber = ndeHexagram.getFirstChild();
            Node ndeHNumberTxt = ndeHNumber.getFirstChild();
            Node ndeTitle = ndeHNumber.getNextSibling();
            Node ndeTitleTxt = ndeTitle.getFirstChild();
            Node ndeKeyQuestions = ndeTitle.getNextSibling();
            Node ndeKeyQuestionsTxt = ndeKeyQuestions.getFirstChild();
            Node ndeHText = ndeKeyQuestions.getNextSibling();
            Node ndeHTextTxt = ndeHText.getFirstChild();
            Node ndeHTextCom = ndeHText.getNextSibling();
            Node ndeHTextComTxt = ndeHTextCom.getFirstChild();
            Node ndeImage = ndeHTextCom.getNextSibling();
            Node ndeImageTxt = ndeImage.getFirstChild();
            Node ndeImageCom = ndeImage.getNextSibling();
            Node ndeImageComTxt = ndeImageCom.getFirstChild();
            Node ndeSequence = ndeImageCom.getNextSibling();
            Node ndeSequenceTxt = ndeSequence.getFirstChild();
            Node ndeSeqCom = ndeSequence.getNextSibling();
            Node ndeSeqComTxt = ndeSeqCom.getFirstChild();
            Node ndePairCom1 = ndeSeqCom.getNextSibling();
            Node ndePairCom1Txt = ndePairCom1.getFirstChild();
            Node ndePair = ndePairCom1.getNextSibling();
            Node ndePairTxt = ndePair.getFirstChild();
            Node ndePairCom2 = ndePair.getNextSibling();
            // Line pairs for this record begin at the sibling after this twelfth element.
            Node ndePairCom2Txt = ndePairCom2.getFirstChild();
            
            intHNumber = Integer.parseInt(ndeHNumberTxt.getNodeValue());
            strTitle = ndeTitleTxt.getNodeValue();
            strKeyQuestions = ndeKeyQuestionsTxt.getNodeValue();
            strHText = ndeHTextTxt.getNodeValue();
            strHTextCom = ndeHTextComTxt.getNodeValue();
            strImage = ndeImageTxt.getNodeValue();
            strImageCom = ndeImageComTxt.getNodeValue();
            // An empty sequence or sequence-commentary element has no text child, so its text node
            // is null and getNodeValue throws here. The catch then sets both sequence fields to
            // "Not applicable", so a sequence text already read is overwritten when only the
            // commentary is empty.
            try {
            strSequence = ndeSequenceTxt.getNodeValue();
            strSeqCom = ndeSeqComTxt.getNodeValue();
            }
            catch (Exception ex) {
                strSequence = "Not applicable";
                strSeqCom = "Not applicable";
            }
            
            strPairCom1 = ndePairCom1Txt.getNodeValue();
            strPair = ndePairTxt.getNodeValue();
            strPairCom2 = ndePairCom2Txt.getNodeValue();
            
            
            intTranslatorId = dac.getTranslatorId("Barrett", "Hilary");
            
            System.out.println("Hexagram Number = " + intHNumber + 
                      "\nHexagram Title: " + strTitle +
                      "\nKeyQuestins: " + strKeyQuestions + 
                      "\nHexagram Text: " + strHText + 
                      "\nHexagram Text Commentary: " + strHTextCom + 
                      "\nImage:" + strImage + 
                      "\nImage Commentary: " + strImageCom + 
                      "\nSequence: " + strSequence + 
                      "\nSequence Commentary: " + strSeqCom + 
                      "\nPair: " + strPairCom1 + "\n\t\t" + 
                      strPair + "\n\t\t" + strPairCom2);
            
            // Sections come in the order key questions, oracle, image, sequence, pair. The quoted
            // texts are in italics and each is followed by its plain commentary.
            strText = "<b><u>Key Questions:</u></b><br/><br/>" + strKeyQuestions +
                    "<br/><br/><b><u>Oracle:</u></b><br/><br/><i>" + strHText + "</i><br/><br/>" + 
                    strHTextCom + "<br/><br/><b><u>Image:</u></b><br/><br/>" +
                    "<i>" + strImage + "</i><br/><br/>" + strImageCom + 
                    "<br/><br/><b><u>Sequence:</u></b><br/><br/>" +
                    "<i>" + strSequence + "</i><br/><br/>" + strSeqCom +
                    "<br/><br/><b><u>Pair:</u></b><br/><br/>" + strPairCom1 + 
                    "<br/><br/><i>" + strPair + "</i><br/><br/>" + strPairCom2 + 
                    "<br/><br/>";
            
            // Single quotes are replaced by an acute accent so they do not end the SQL string literal
            strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS (TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, " +
                    "HEXAGRAM_TITLE, HEXAGRAM_TEXT) VALUES (" + intTranslatorId + ", " + 
                    intHNumber + ",'" + strTitle.replace("'", "´") + "', " + "'" + strText.replace("'", "´") + "')";
            dac.runSQL(strSQL);
            
            // Same seven-or-six rule as the other translation loader; hexagrams 1 and 2 read seven
            // line pairs.
            if ((intHNumber != 1) && (intHNumber != 2)) {
                intLineTotal = 6;
            }
            else if ((intHNumber == 1) || (intHNumber == 2)) {
                intLineTotal = 7;
            }
            
            Node [][] ndeLine = new Node [intLineTotal][4];
            
            for (int iLine = 0; iLine <= (intLineTotal -1); iLine++){
                if (iLine == 0) {
                    ndeLine[iLine][0] = ndePairCom2.getNextSibling();
                }
                else {
                    ndeLine[iLine][0] = ndeLine[iLine - 1][2].getNextSibling();
                }
                
                ndeLine[iLine][1] = ndeLine[iLine][0].getFirstChild();
                ndeLine[iLine][2] = ndeLine[iLine][0].getNextSibling();
                ndeLine[iLine][3] = ndeLine[iLine][2].getFirstChild();
                
                 strLine = ndeLine[iLine][1].getNodeValue();
                 strLineCom=  ndeLine[iLine][3].getNodeValue();
                
                String strLineText = "<i>" + strLine + "</i><br/><br/>" + strLineCom + "<br/><br/>";
                
                System.out.println("Line " + (iLine + 1) + ": " + strLine + "\n" + strLineCom);
                
                int intLineId = dac.getLineId(intHNumber, (iLine + 1));
                
                // intLinePosition is the same position passed to getLineId just above, so the
                // label matches the line row it belongs to.
                int intLinePosition = iLine + 1;
                
                strSQL = "INSERT INTO TBL_LINE_TRANSLATIONS (TRANSLATOR_ID_FK, LINE_ID_FK, " +
                    "LINE_TEXT) VALUES (" + intTranslatorId + ", " + 
                    intLineId + ", 'Line " + intLinePosition + ": " + strLineText.replace("'", "´") + "')";
                dac.runSQL(strSQL);
                 
            }
         
         }
         
        }
        
        /**
         * Starts the network server, inserts 64 tags named "# hexagram 1" to "# hexagram 64", then
         * shuts the server down. Any exception is printed to standard error with the method name
         * and is not rethrown, so main goes on, and shutdownNetworkServer is not reached after a
         * failure.
         */
        public void createHexagramTags() {
            try {
                DataAccessClass dac = new DataAccessClass();
                dac.startNetworkServer();
                
                String str = "";
                
                for(int i = 1; i <= 64; i++) {                    
                    str = "INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES '# hexagram " + i + "'";
                    dac.runSQL(str);
                }
                
                dac.shutdownNetworkServer();
            }
            catch (Exception ex) {
                System.err.println("Error at YijingContent.createHexagramTags: " + ex);
            }
        }
            
    /**
     * Runs the loaders in a fixed order. Hexagram rows come first, then the pinyin titles, the
     * line rows, the trigram names, the hexagram/trigram links, one translation and the tags. Each
     * later step refers to ids, names or lines written by an earlier one. Any exception other than
     * those caught inside enterTrigramNames and createHexagramTags ends the run at that step.
     */
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception {
     
        
        YijingContent yc = new YijingContent();
        
        System.out.println("Entering data for Yijing structure ....");
        yc.readYiJingStructure(yc.getXMLDoc("qryHexagramList.xml"));
        
        System.out.println("Entering data for pinying Yijing transcription ....");
        yc.readYijingPinyin(yc.getXMLDoc("PinyinTranscription.xml"));
        
        System.out.println("Entering data for Yijing line numbers ....");
        // Lines are entered before the translation loader, which looks up line ids through
        // getLineId.
        yc.enterLineNumbers(yc.getXMLDoc("qryLineValues.xml"));
        
        System.out.println("Entering data for trigram names ....");
        // The boolean result is not checked, so a failed trigram load does not stop the
        // hexagram/trigram step that follows.
        yc.enterTrigramNames();
        
        System.out.println("Entering data for the hexagram/trigram table ....");
        yc.readHexagramTrigramStructure(yc.getXMLDoc("jnkHexagramTrigram.xml"));
        
        System.out.println("Reading Lise Translation .... ");
        // This translation loader looks up its own translator and the line rows written above.
        // Both lookups depend on the earlier steps in this method having already run.
        yc.readLiseTranslation(yc.getXMLDoc("LiseYijingTranslation.xml"));
        
        System.out.println("Creating Hexagram Tags ... ");
        yc.createHexagramTags();
        
        }
    }
