/*
 * Loads two XML translations of the 64 hexagrams into the database. getXMLDoc parses a file from
 * the support_files folder under the connection path. Each read method takes that Document,
 * inserts one translator row, then walks the root's children by position. For each hexagram it
 * writes one hexagram translation row and six or seven line translation rows. Both read methods
 * need a fixed node layout: no whitespace text nodes between elements, one text child per element,
 * and line elements that directly follow the last hexagram-level element.
 */
package ObbeBex;

import TelvoRia.DataAccessClass;
import TelvoRia.XML_DocumentBuilder;

import java.sql.SQLException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads in two sources of digital I Ching sources and creates translation
 * records for them.
 */
public class YijingContent {

    /**
     * Connection folder, set once by the constructor and shared by all three methods, both as the
     * DataAccessClass argument and as the base of the XML file path.
     */
    String strConnectionString = null;

    public YijingContent(String strConnectionIn) {
        strConnectionString = strConnectionIn;
    }

    /**
     * Builds the path with backslash separators, so a base of C:\RJ and a file of a.xml gives
     * C:\RJ\support_files\a.xml, and hands it to XML_DocumentBuilder.
     */
    public Document getXMLDoc(String argFile) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {

        XML_DocumentBuilder docBuilder = new XML_DocumentBuilder();
        //the file is expected in the support_files folder of the connection path
        String strPath = strConnectionString + "\\support_files\\" + argFile;
        Document doc = docBuilder.getDocument(strPath);
        doc.getDocumentElement();
        return doc;
    }

    /**
     * Reads a document whose hexagram elements each hold number, title, judgement, image and
     * commentary, followed by alternating line and line-commentary elements.
     */
    public void readLiseTranslation(final Document argDoc) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {

        //get main element (<body>) from document       
        Element root = argDoc.getDocumentElement();

        //declare variables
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

        // Kept outside the loop so each pass moves one sibling on from the previous hexagram.
        Node ndeHexagram = null;

        //create connection
        DataAccessClass dac = new DataAccessClass(strConnectionString);

        //Create translator record
        System.out.println("Entering translator record for Annet");
        // Inserted once before the loop, because getTranslatorId inside the loop finds this row by
        // the same surname and first-name literals; changing one pair without the other breaks the
        // lookup.
        String strSQL = "INSERT INTO TBL_TRANSLATORS "
                + "(SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) "
                + "VALUES ('Heyboer', 'LiSe', TRUE, FALSE)";
        dac.runSQL(strSQL);

        //cycle through all hexagrams in the document
        for (int i = 1; i <= 64; i++) {
            //get the next hexagram
            if (i == 1) {
                // The root's first child must be the first hexagram element; a leading whitespace
                // text node would be read as the hexagram instead.
                ndeHexagram = root.getFirstChild();
            } else {
                // Exactly 64 consecutive hexagram siblings are expected; with fewer, this returns
                // null and the next getFirstChild throws NullPointerException.
                ndeHexagram = ndeHexagram.getNextSibling();
            }

            //parse the individual elements in the hexagram
            Node ndeHNumber = ndeHexagram.getFirstChild();
            // An element with no text has no first child, so the later getNodeValue call would
            // throw on null.
            Node ndeHNumberTxt = ndeHNumber.getFirstChild();

            // Fields are found by sibling order, not by tag name, so reordering elements in the
            // XML silently swaps the stored fields.
            Node ndeTitle = ndeHNumber.getNextSibling();
            Node ndeTitleTxt = ndeTitle.getFirstChild();

            Node ndeHText = ndeTitle.getNextSibling();
            Node ndeHTextTxt = ndeHText.getFirstChild();

            Node ndeImage = ndeHText.getNextSibling();
            Node ndeImageTxt = ndeImage.getFirstChild();

            Node ndeCom = ndeImage.getNextSibling();
            Node ndeComTxt = ndeCom.getFirstChild();

            //convert element values to String and integers for storage in database
            intHNumber = Integer.parseInt(ndeHNumberTxt.getNodeValue());
            strTitle = ndeTitleTxt.getNodeValue();
            strHText = ndeHTextTxt.getNodeValue();
            strImage = ndeImageTxt.getNodeValue();
            strCom = ndeComTxt.getNodeValue();

            //Look up the ID for this translator 
            intTranslatorId = dac.getTranslatorId("Heyboer", "LiSe");
            //create translation text for the translation
            System.out.println("Hexagram Number = " + intHNumber + "\n"
                    + "Hexagram Title: " + strTitle + "\n"
                    + "Hexagram Text: " + strHText + "\n"
                    + "Image:" + strImage + "\n"
                    + "Commentary: " + strCom);
            // The stored HEXAGRAM_TEXT is this markup with bold underlined headings, not the raw
            // fields; the title is stored separately.
            strText = "<b><u>Judgement:</u></b><br/><br/>"
                    + "<i>" + strHText + "</i><br/><br/><br/>"
                    + "<b><u>Image:</u></b><br/><br/>"
                    + "<i>" + strImage + "</i><br/><br/><br/>"
                    + "<b><u>Commentary:</u></b><br/><br/>" + strCom + "<br/><br/>";
            //create hexagram translation record
            strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS "
                    + "(TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, HEXAGRAM_TITLE, HEXAGRAM_TEXT) "
                    + "VALUES (" + intTranslatorId
                    + ", " + intHNumber
                    + ",'" + strTitle.replace("'", "''") + "', " + "'" + strText.replace("'", "''") + "')";
            // Each single quote is doubled, the SQL way of writing a quote inside a literal, so
            // it's is stored unchanged; the parsed hexagram number is used directly as
            // HEXAGRAM_ID_FK.
            dac.runSQL(strSQL);

            //pull the lines for the hexagram
            if (intHNumber != 1 && intHNumber != 2) {
                // Hexagrams 1 and 2 carry a seventh line entry; the else-if condition is always
                // true when reached, so every hexagram gets a total.
                intLineTotal = 6;
            } else if (intHNumber == 1 || intHNumber == 2) {
                intLineTotal = 7;
            }
            // One row per line, holding the line element, its text, the commentary element and the
            // commentary text.
            Node[][] ndeLine = new Node[intLineTotal][4];
            //cycle through the lines (Node 1: line <li> , 2: line text, 3: line commentary <li>, 4: commentary text
            for (int iLine = 0; iLine <= intLineTotal - 1; iLine++) {
                if (iLine == 0) {
                    ndeLine[iLine][0] = ndeCom.getNextSibling();
                } else {
                    // Line and commentary elements alternate, so each line element is the sibling
                    // after the previous line's commentary element.
                    ndeLine[iLine][0] = ndeLine[iLine - 1][2].getNextSibling();
                }

                ndeLine[iLine][1] = ndeLine[iLine][0].getFirstChild();
                ndeLine[iLine][2] = ndeLine[iLine][0].getNextSibling();
                ndeLine[iLine][3] = ndeLine[iLine][2].getFirstChild();

                strLine = ndeLine[iLine][1].getNodeValue();
                strLineCom = ndeLine[iLine][3].getNodeValue();

                String strLineText = "<i>" + strLine + "</i><br/><br/>"
                        + strLineCom + "<br/><br/>";

                System.out.println("Line " + (iLine + 1) + ": " + strLine + "\n" + strLineCom);

                //create line translation record
                int intLineId = dac.getLineId(intHNumber, iLine + 1);
                // getLineId maps the hexagram number and the 1-based position to a line row, so
                // for hexagram 1 the seventh pair asks for position 7.
                strSQL = "INSERT INTO TBL_LINE_TRANSLATIONS "
                        + "(TRANSLATOR_ID_FK, LINE_ID_FK, LINE_TEXT) "
                        + "VALUES (" + intTranslatorId + ", " + intLineId + ",'" + strLineText.replace("'", "''") + "')";
                dac.runSQL(strSQL);
            }
        }
    }

    /**
     * Reads a richer layout of twelve hexagram-level elements before the line pairs. Unlike the
     * first read method, it starts the network server before inserting.
     */
    public void readHilarysTranslation(Document argDoc) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException {

        //get main element (<body>) from document       
        Element root = argDoc.getDocumentElement();

        //declare variables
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

        //create connection
        DataAccessClass dac = new DataAccessClass(strConnectionString);
        dac.startNetworkServer();

        //Create translator record
        System.out.println("Entering translator record for Maren");
        String strSQL = "INSERT INTO TBL_TRANSLATORS "
                + "(SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) "
                + "VALUES ('Barrett', 'Hilary', TRUE, FALSE)";
        dac.runSQL(strSQL);

        //cycle through all hexagrams in the document
        for (int i = 1; i <= 64; i++) {
            //get the next hexagram
            if (i == 1) {
                ndeHexagram = root.getFirstChild();
            } else {
                ndeHexagram = ndeHexagram.getNextSibling();
            }

            //parse the individual elements in the hexagram
            Node ndeHNumber = ndeHexagram.getFirstChild();
            Node ndeHNumberTxt = ndeHNumber.getFirstChild();

            Node ndeTitle = ndeHNumber.getNextSibling();
            Node ndeTitleTxt = ndeTitle.getFirstChild();

            // Order after title: key questions, oracle text, oracle commentary, image, image
            // commentary, sequence, sequence commentary, first pair commentary, pair text and
            // second pair commentary.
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
            Node ndePairCom2Txt = ndePairCom2.getFirstChild();

            //convert element values to String and integers for storage in database
            intHNumber = Integer.parseInt(ndeHNumberTxt.getNodeValue());
            strTitle = ndeTitleTxt.getNodeValue();
            strKeyQuestions = ndeKeyQuestionsTxt.getNodeValue();
            strHText = ndeHTextTxt.getNodeValue();
            strHTextCom = ndeHTextComTxt.getNodeValue();
            strImage = ndeImageTxt.getNodeValue();
            strImageCom = ndeImageComTxt.getNodeValue();
            // An empty sequence or sequence commentary element has no text child, so getNodeValue
            // throws; both values then become "Not applicable", even when only the commentary was
            // empty. The sequence element itself must still exist, since its getFirstChild ran
            // before this try.
            try {
                strSequence = ndeSequenceTxt.getNodeValue();
                strSeqCom = ndeSeqComTxt.getNodeValue();
            } catch (Exception ex) {
                strSequence = "Not applicable";
                strSeqCom = "Not applicable";
            }
            strPairCom1 = ndePairCom1Txt.getNodeValue();
            strPair = ndePairTxt.getNodeValue();
            strPairCom2 = ndePairCom2Txt.getNodeValue();

            //Look up the ID for this translator 
            intTranslatorId = dac.getTranslatorId("Barrett", "Hilary");
            //create translation text for the translation
            System.out.println("Hexagram Number = " + intHNumber + "\n"
                    + "Hexagram Title: " + strTitle + "\n"
                    + "KeyQuestins: " + strKeyQuestions + "\n"
                    + "Hexagram Text: " + strHText + "\n"
                    + "Hexagram Text Commentary: " + strHTextCom + "\n"
                    + "Image:" + strImage + "\n"
                    + "Image Commentary: " + strImageCom + "\n"
                    + "Sequence: " + strSequence + "\n"
                    + "Sequence Commentary: " + strSeqCom + "\n"
                    + "Pair: " + strPairCom1 + "\n\t\t"
                    + strPair + "\n\t\t" + strPairCom2);

            strText = "<b><u>Key Questions:</u></b><br/><br/>"
                    + strKeyQuestions + "<br/><br/>"
                    + "<b><u>Oracle:</u></b><br/><br/>"
                    + "<i>" + strHText + "</i><br/><br/>"
                    + strHTextCom
                    + "<br/><br/><b><u>Image:</u></b><br/><br/>"
                    + "<i>" + strImage + "</i><br/><br/>"
                    + strImageCom
                    + "<br/><br/><b><u>Sequence:</u></b><br/><br/>"
                    + "<i>" + strSequence + "</i><br/><br/>"
                    + strSeqCom
                    + "<br/><br/><b><u>Pair:</u></b><br/><br/>"
                    + strPairCom1 + "<br/><br/>"
                    + "<i>" + strPair + "</i><br/><br/>"
                    + strPairCom2 + "<br/><br/>";

            //create hexagram translation record
            strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS "
                    + "(TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, HEXAGRAM_TITLE, HEXAGRAM_TEXT) "
                    + "VALUES (" + intTranslatorId
                    + ", " + intHNumber
                    + ",'" + strTitle.replace("'", "´") + "', "
                    + "'" + strText.replace("'", "´") + "')";
            // Here single quotes are replaced with an acute accent rather than doubled, so the
            // stored text differs from the XML in that character.
            dac.runSQL(strSQL);

            //pull the lines for the hexagram
            if (intHNumber != 1 && intHNumber != 2) {
                intLineTotal = 6;
            } else if (intHNumber == 1 || intHNumber == 2) {
                intLineTotal = 7;
            }
            Node[][] ndeLine = new Node[intLineTotal][4]; //nodes 1: line <li> , 2: line text, 3: line commentary <li>, 4: commentary text
            for (int iLine = 0; iLine <= intLineTotal - 1; iLine++) {
                if (iLine == 0) {
                    // The first line element follows the second pair commentary, the last of the
                    // twelve hexagram-level elements.
                    ndeLine[iLine][0] = ndePairCom2.getNextSibling();
                } else {
                    ndeLine[iLine][0] = ndeLine[iLine - 1][2].getNextSibling();
                }

                ndeLine[iLine][1] = ndeLine[iLine][0].getFirstChild();
                ndeLine[iLine][2] = ndeLine[iLine][0].getNextSibling();
                ndeLine[iLine][3] = ndeLine[iLine][2].getFirstChild();

                strLine = ndeLine[iLine][1].getNodeValue();
                strLineCom = ndeLine[iLine][3].getNodeValue();

                String strLineText = "<i>" + strLine + "</i><br/><br/>"
                        + strLineCom + "<br/><br/>";

                System.out.println("Line " + (iLine + 1) + ": " + strLine + "\n" + strLineCom);

                //create line translation record
                int intLineId = dac.getLineId(intHNumber, iLine + 1);
                int intLinePosition = iLine + 1;
                strSQL = "INSERT INTO TBL_LINE_TRANSLATIONS"
                        + " (TRANSLATOR_ID_FK, LINE_ID_FK, LINE_TEXT) "
                        + "VALUES (" + intTranslatorId + ", " + intLineId + ","
                        + " 'Line " + intLinePosition + ": " + strLineText.replace("'", "´") + "')";
                dac.runSQL(strSQL);
            }
        }
    }
}
