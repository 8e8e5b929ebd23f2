/*
 * retrieve fills one list that its recursive calls share, and getSubEntryArray and printIds only
 * read that list afterwards. The list is never cleared, so a second retrieve on the same object
 * appends its ids after the first.
 */
package global;

import MainScreen.MainScreenGui;

import TelvoRia.DataAccessClass;

import java.util.ArrayList;

/**
 * Collects an entry and all the entries below it by CHILD_OF, depth first, each entry before its
 * own sub-entries.
 */
public class SubEntryRetrievalClass
{
    /**
     * Ids in the order visited, across all retrieve calls on this object.
     */
    private final ArrayList<Integer> alSubEntryIds = new ArrayList<Integer>();

    public SubEntryRetrievalClass(MainScreenGui guiIn)
    {
    }

    public void retrieve(int intEntryId)
    {
        // Adding the id before fetching the children gives parent-first order: if 5 has children 7
        // and 9, and 7 has child 8, the list is 5, 7, 8, 9.
        alSubEntryIds.add(intEntryId);
        try
        {
            // ENTRY_ID_PK <> CHILD_OF leaves out an entry stored as its own child, which would
            // otherwise recurse without end.
            String[][] strChildren = new DataAccessClass().retrieveData(
                "SELECT ENTRY_ID_PK FROM TBL_ENTRIES WHERE CHILD_OF = ? AND ENTRY_ID_PK <> CHILD_OF ORDER BY ENTRY_ID_PK", intEntryId);
            for (String[] strChild : strChildren)
            {
                retrieve(Integer.parseInt(strChild[0]));
            }
        }
        catch(Exception ex)
        {
            // On a failed query the ids gathered so far stay, including this entry's own.
            System.err.println("Error at SubEntryRetrievalClass.retrieve: " + ex);
        }
    }

    public int[] getSubEntryArray()
    {
        int[] intIds = new int[alSubEntryIds.size()];
        for (int i = 0; i < intIds.length; i++)
        {
            intIds[i] = alSubEntryIds.get(i);
        }
        return intIds;
    }

    public void printIds()
    {
        for (int intId : alSubEntryIds)
        {
            System.out.println("Sub Entry Id: " + intId);
        }
    }
}
