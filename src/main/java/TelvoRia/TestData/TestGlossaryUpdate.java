/*
 * Rebuilds one glossary entry in the database and links it into related rows. main runs four steps
 * in order: createGlossaryEntry deletes any earlier copy and inserts the entry under a parent
 * found by title, returning its key; addFormattingToEntry replaces the entry's bold ranges;
 * createHyperlinkForEntry adds a link row; updateExistingHyperlinksToRepublishedEntry repoints
 * links labelled with the entry's title to that key. Each step catches and prints its own
 * exception, so later steps still run, with -1 as the key if creation failed.
 */
package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

public class TestGlossaryUpdate
{
    /**
     * Connection used by every step except createGlossaryEntry; it stays null if the constructor
     * fails, and each later call then throws into that method's catch.
     */
    DataAccessClass dac;
    
    public static void main(String[] args)
    {
        TestGlossaryUpdate tgu = new TestGlossaryUpdate();
        
        int intEntryId = tgu.createGlossaryEntry();
        tgu.addFormattingToEntry(intEntryId);
        tgu.createHyperlinkForEntry(intEntryId);
        tgu.updateExistingHyperlinksToRepublishedEntry(intEntryId);
    }
    
    @SuppressWarnings(value =
    {
        "UnnecessaryUnboxing"
    })
    public TestGlossaryUpdate()
    {
        try
        {
            dac = new DataAccessClass();
            dac.startNetworkServer();
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestGlossaryUpdate constructor: " + ex);
        }
    }
    
    public int createGlossaryEntry()
    {
        int intEntryId = -1;
        
        try
        {
            // This local variable shadows the field, so entry creation runs through a second
            // DataAccessClass whose server is started again here.
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            // Removing any row with this title first means the title lookup below reads back the
            // row just inserted rather than an older copy.
            dac.runSQL("DELETE FROM TBL_ENTRIES WHERE TITLE LIKE 'The king assumes his place%' AND ENTRY_TYPE_FK LIKE 'Glossary'");

            // The parent is the first Glossary entry whose title starts with 'The King:'; if none
            // exists, strParentId[0][0] throws at the insert and the method returns -1.
            String[][] strParentId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES WHERE TITLE LIKE 'The King:%' AND ENTRY_TYPE_FK LIKE 'Glossary'");
            String str = ""
                    + "Occurs in\n\n"
                    + "37.5, 45.0, 55.0 and 59.0\n\n"
                    + "Literally\n\n"
                    + "This expression is usually translated as \u2018the king approaches\u2019 or \u2018enters\u2019. However, the literal meaning of jia is to borrow, assume, suppose, substitute or act in the place of. The ancient character shows a person and a second skin. It was used in Zhou times to describe the king\u2019s presence in a sacred place, ready to conduct a ceremony.\n\n"
                    + "Related English phrases\n\n"
                    + "\t\u25cf\tAssume responsibility\n"
                    + "\t\u25cf\tTake something on\n"
                    + "\t\u25cf\tStep into a role\n"
                    + "\t\u25cf\tEnter into the service of\n"
                    + "\t\u25cf\tRepresent\n\n"
                    + "Ideas for interpretation\n\n"
                    + "When you take up your role like a king, you embody the power of free choice within a situation. This is not the same as being in control: rather, it means you let yourself become a representative and conduit for a greater power. You step into a huge role, and the full power inherent in that role flows through you. It sets the whole situation in a larger context, where greater things are possible. 37.5, 45.0 and 59.0 imply that the king\u2019s assumption makes the very existence of the home and temple possible.\n\n"
                    + "The king\u2019s part is to be the one most deeply committed, most responsible, and most in accord with reality: sometimes this means a deliberate choice to step into your place and \u2018put on\u2019 your role and responsibility, like a garment. Any action or attitude of stepping back, trying to examine or fix the situation from the outside, would be untimely. (See also  .)\n\n"
                    + "Example applications\n\n"
                    + "\t\u25cf\tBecoming a conduit for the flow of spiritual support\n"
                    + "\t\u25cf\tFulfilling a responsibility as the boss of a department\n"
                    + "\t\u25cf\tLeading a group with a shared goal\n"
                    + "\t\u25cf\tBeing the one responsible for preparing Christmas dinner\n"
                    + "";
            
            dac.runSQL("INSERT INTO TBL_ENTRIES (TITLE, ENTRY_DATE, ENTRY_TYPE_FK, CHILD_OF, ENTRY) VALUES ('The king assumes his place, \u738b\u5047 , wang jia', '2014-11-01', 'Glossary', " + strParentId[0][0] + ", '" + str + "')");
            
            // The key is read back by exact title; if several rows match, the first row's value is
            // taken.
            String[][] strEntryId = dac.retrieveData("SELECT ENTRY_ID_PK FROM TBL_ENTRIES WHERE TITLE LIKE 'The king assumes his place, \u738b\u5047 , wang jia'");
            intEntryId = Integer.valueOf(strEntryId[0][0]);
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestGlossaryUpdate.createGlossaryEntry: " + ex);
        }
        
        return intEntryId;
    }
    
    /**
     * Prints each character of the stored entry beside its zero-based position, the same char
     * offsets that the ranges in addFormattingToEntry count in.
     */
    private void listEntryAsCharacters()
    {
        try
        {
            String[][] strRetrieve = dac.retrieveData("SELECT ENTRY FROM TBL_ENTRIES WHERE TITLE LIKE 'The king assumes his place, \u738b\u5047 , wang jia'");
            char[] chr = strRetrieve[0][0].toCharArray();
            
            int i = 0;
            
            for(char c : chr)
            {
                System.out.println(i + ": " + c);
                i++;
            }
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestGlossaryUpdate.listEntryAsCharacters: " + ex);
        }
    }
    
    private void createHyperlinkForEntry(int intEntryId)
    {
        try
        {
            // Earlier hyperlink rows for the entry are not deleted, so running main again adds
            // another row with the same values.
            dac.runSQL("INSERT INTO TBL_HYPERLINKS (ENTRY_ID_FK, INDEX_POSITION, HYPERLINK_LABEL_TEXT, URL, ENTRY_LINK_CROSS_REF) VALUES (" + intEntryId + ", 1420, 'Offerings', '-1', 58)");
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestGlossaryUpdate.createHyperlinkForEntry: " + ex);
        }
    }
    
    private void addFormattingToEntry(int intEntryId)
    {
        try
        {
            //Clear existing formatting data for the entry.
            dac.runSQL("DELETE FROM TBL_FORMATTING WHERE ENTRY_ID_FK = " + intEntryId);
            
            //Format subheadings, new entry reference.
            int[][] intFormattingParameters =
            {
                { 0, 9 },
                { 38, 9 },
                { 390, 23 },
                { 524, 24 },
                { 1425, 20 }
            };
            
            // Each pair is {START_INDEX, BLOCK_LENGTH}; for example {0, 9} bolds 'Occurs in', and
            // {38, 9} bolds 'Literally', which starts after the 11 characters of 'Occurs in\n\n',
            // the 25 of the line of numbers and 2 newlines.
            for(int[] intParam : intFormattingParameters)
            {
                // All ranges go to the 'txpEntryText' pane with BOLD true; a failed insert ends
                // the loop, leaving the rows already inserted in place.
                dac.runSQL("INSERT INTO TBL_FORMATTING (ENTRY_ID_FK, TEXT_PANE, START_INDEX, BLOCK_LENGTH, BOLD) VALUES (" + intEntryId + ", 'txpEntryText', " + intParam[0] + ", " + intParam[1] + ", true)");
            }
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestGlossaryUpdate.addFormattingToEntry: " + ex);
        }
    }
    
    private void updateExistingHyperlinksToRepublishedEntry(int intEntryId)
    {
        try
        {
            // Links to this entry are found by a label equal to its title, since their stored
            // cross-reference can still hold the key of the deleted copy.
            String[][] strHyperlinkRecords = dac.retrieveData("SELECT HYPERLINK_ID_PK FROM TBL_HYPERLINKS WHERE HYPERLINK_LABEL_TEXT LIKE 'The king assumes his place, \u738b\u5047 , wang jia'");
                    
            for(String[] strHyperlinkId : strHyperlinkRecords)
            {
                // Each matching row is updated separately by its key; an empty result skips the
                // loop and changes nothing.
                dac.runSQL("UPDATE TBL_HYPERLINKS SET ENTRY_LINK_CROSS_REF =  " + intEntryId + " WHERE HYPERLINK_ID_PK = " + strHyperlinkId[0]);
            }
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestGlossaryUpdate.updateExistingHyperlinksToRepublishedEntry: " + ex);
        }
    }
}
