/*
 * Publishes one glossary entry under an existing heading, then attaches bold ranges and a
 * hyperlink to it by character offset, and points hyperlinks labelled with its title at it.
 * createGlossaryEntry must run first, because the other steps take the id it returns; -1 means it
 * failed. Each public method except main catches and prints its own exceptions, so one failing
 * step does not stop later ones. The shared DataAccessClass is created in the constructor; if that
 * throws, dac stays null and every later call prints an error. listEntryAsCharacters exists to
 * find the offsets that the formatting and hyperlink steps use.
 */
package WelraZo.UpdateOnePointFour;

import TelvoRia.DataAccessClass;

/**
 * Publishes a glossary entry in the journal database:
 *
 * 1. Create the glossary entry as a child of its glossary heading.
 * 2. Add bold formatting to the entry text.
 * 3. Create a hyperlink in the entry with its cross reference.
 * 4. Point all existing hyperlinks to the entry at the republished entry.
 */
public class GlossaryUpdate {

    /**
     * Shared by all steps; created and started only in the constructor.
     */
    DataAccessClass dac;
    String strPathToRJFolder;

    public static void main(String[] args) {
        //run the whole glossary update against the current folder
        GlossaryUpdate tgu = new GlossaryUpdate("");
        // -1 means the entry was not created, and then nothing is added to it.
        int intEntryId = tgu.createGlossaryEntry();
        if (intEntryId == -1) { return; }
        tgu.addFormattingToEntry(intEntryId);
        tgu.createHyperlinkForEntry(intEntryId);
        tgu.updateExistingHyperlinksToRepublishedEntry(intEntryId);
    }

    public GlossaryUpdate(String strPathToRJFolderIn) {
        try {

            strPathToRJFolder = strPathToRJFolderIn;
            dac = new DataAccessClass(strPathToRJFolder);
            dac.startNetworkServer();
        } catch (Exception ex) {
            System.out.println("Error at GlossaryUpdate constructor: " + ex);
        }
    }

    /**
     * Deletes any earlier entry matching the title prefix first, so a rerun replaces the entry
     * instead of adding a second one with the same title.
     */
    public int createGlossaryEntry() {
        int intEntryId = -1;
        try {
            //Delete a previously created record if necessary - to start again
            //delete glossary entries
            dac.runSQL("DELETE FROM TBL_ENTRIES WHERE TITLE LIKE 'The king assumes his place%' AND ENTRY_TYPE_FK LIKE 'Glossary'");
        
            //get parent ID (Glossary is a child of this heading)
            String[][] strParentId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES WHERE TITLE LIKE 'The King:%' AND ENTRY_TYPE_FK LIKE 'Glossary'");

            /**
             * Add the entry as text 
             */
            String str = "Occurs in\n\n" +
            "37.5, 45.0, 55.0 and 59.0\n\n" +
            "Literally\n\n" +
            "This expression is usually translated as "
                + "‘the king approaches’ or ‘enters’. However, the literal meaning of jia is to borrow, assume, suppose, substitute or act in the place of. The ancient character shows a person and a second skin. It was used in Zhou times to describe the king’s "
                + "presence in a sacred place, ready to conduct a ceremony.\n\n"
                + "Related English phrases\n\n"
                + "\t●\tAssume responsibility\n"
+ "\t●\tTake something on\n"
+ "\t●\tStep into a role\n"
+ "\t●\tEnter into the service of\n"
+ "\t●\tRepresent\n\n"
+ "Ideas for interpretation\n\n"
+ "When you take up your role like a king, you embody the power of free choice within a situation. This is not the same as being in control: rather, it means you let yourself become a representative and conduit for a greater power. You step into a huge role, and the full power "
+ "inherent in that role flows through you. It sets the whole situation in a larger context, where greater things are possible. 37.5, 45.0 and 59.0 imply that the king’s "
+ "assumption makes the very existence of the home and temple possible.\n\n"
+ "The king’s part is to be the one most deeply committed, most responsible, and most in "
+ "accord with reality: sometimes this means a deliberate choice to step into your place and "
+ "‘put on’ your role and responsibility, like a garment. Any action or attitude of stepping "
+ "back, trying to examine or fix the situation from the outside, would be untimely. (See also "
+ " .)\n\n"
+ "Example applications\n\n"
+ "\t●\tBecoming a conduit for the flow of spiritual support\n"
+ "\t●\tFulfilling a responsibility as the boss of a department\n"
+ "\t●\tLeading a group with a shared goal\n"
+ "\t●\tBeing the one responsible for preparing Christmas dinner\n";
            // CHILD_OF takes the first heading row found. The bold and hyperlink offsets index
            // into this exact text, so editing it shifts every range.
            dac.runSQL("INSERT INTO TBL_ENTRIES (TITLE, ENTRY_DATE, ENTRY_TYPE_FK, CHILD_OF, ENTRY) "
                    + "VALUES ('The king assumes his place, 王假 , wang jia', "
                    + "'2014-11-01', 'Glossary', " + strParentId[0][0] + ", "
                    + "'" + str + "'"
                    + ")");
            // The id is read back by the exact title just inserted, and the first row returned is
            // used.
            String[][] strEntryId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES WHERE "
                    + "TITLE LIKE 'The king assumes his place, 王假 , wang jia'");
            intEntryId = Integer.valueOf(strEntryId[0][0]);

        } catch (Exception ex) {
            System.err.println("Error at GlossaryUpdate.createGlossaryEntry: " + ex);
        } finally {
            // Returning from finally yields -1 after any caught exception, because intEntryId
            // changes only at the last step.
            return intEntryId;
        }
    }

    /**
     * Prints "index: character" for each character; the text begins "Occurs in", so the output
     * starts with "0: O".
     */
    public void listEntryAsCharacters() {
        try {
            /*Lists the index position of each character in the entry
             * to identify the character positions
             */
            String[][] strRetrieve = dac.retrieveData("SELECT ENTRY FROM TBL_ENTRIES WHERE "
                    + "TITLE LIKE 'The king assumes his place, 王假 , wang jia'");
            char[] chr = strRetrieve[0][0].toCharArray();
            int i = 0;
            for (char c : chr) {
                System.out.println(i + ": " + c);
                i++;
            }
        } catch (Exception ex) {
            System.out.println("Error at GlossaryUpdate.listEntryAsCharacters: " + ex);
        }
    }

    /**
     * The hyperlink position index is based on the character numbering of
     * the entry text.
     */
    public void createHyperlinkForEntry(int intEntryId) {
        try {
            // Adds one row with fixed offset, label, URL and cross reference; no earlier hyperlink
            // row for this id is removed first.
            dac.runSQL("INSERT INTO TBL_HYPERLINKS (ENTRY_ID_FK, INDEX_POSITION, "
                    + "HYPERLINK_LABEL_TEXT, URL, ENTRY_LINK_CROSS_REF) VALUES "
                    + "(" + intEntryId + ", 1420, 'Offerings', '-1', 58)");

        } catch (Exception ex) {
            System.out.println("Error at GlossaryUpdate.createHyperlinkForEntry: " + ex);
        }
    }

    public void addFormattingToEntry(int intEntryId) {
        try {
            // Earlier rows for this id are cleared so that a rerun does not stack duplicate
            // ranges.
            dac.runSQL("DELETE FROM TBL_FORMATTING WHERE ENTRY_ID_FK = " + intEntryId);
            //start index and length of each bold block
            int[][] intFormattingParameters = {
                { 0, 9 },
                { 38, 9 },
                { 390, 23 },
                { 524, 24 },
                { 1425, 20 } };
            // Each pair is a start index and length for one bold range. For example, {0, 9} covers
            // "Occurs in", and {38, 9} covers "Literally": 11 characters for "Occurs in" plus two
            // newlines, 25 for the reference list and 2 more newlines.
            for (int[] intParam : intFormattingParameters) {
                dac.runSQL("INSERT INTO TBL_FORMATTING (ENTRY_ID_FK, TEXT_PANE, "
                        + "START_INDEX, BLOCK_LENGTH, BOLD) VALUES "
                        + "(" + intEntryId + ", 'txpEntryText', " + intParam[0] + ", " + intParam[1] + ", true)");
            }
        } catch (Exception ex) {
            System.out.println("Error at GlossaryUpdate.addFormattingToEntry: " + ex);
        }

    }

    public void updateExistingHyperlinksToRepublishedEntry(int intEntryId) {
        try {
            
            // Finds links whose label equals the entry title; if there are none, the loop does
            // nothing.
            String[][] strHyperlinkRecords = dac.retrieveData("SELECT HYPERLINK_ID_PK FROM TBL_HYPERLINKS WHERE HYPERLINK_LABEL_TEXT LIKE 'The king assumes his place, 王假 , wang jia'");
            for (String[] strHyperlinkId : strHyperlinkRecords) {
                // Points each matching link at the id just created.
                dac.runSQL("UPDATE TBL_HYPERLINKS SET ENTRY_LINK_CROSS_REF =  " 
                        + intEntryId 
                        + " WHERE HYPERLINK_ID_PK = " + strHyperlinkId[0]);
            }
        } catch (Exception ex) {
            System.out.println("Error at GlossaryUpdate.updateExistingHyperlinksToRepublishedEntry: " + ex);
        }
    }
}
