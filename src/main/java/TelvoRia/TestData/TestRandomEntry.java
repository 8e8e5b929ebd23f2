package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

public class TestRandomEntry
{
    public static void main(String[] args)
    {
        TestRandomEntry tre = new TestRandomEntry();
        tre.getRandomEntry();
    }
    
    public TestRandomEntry()
    {
        
    }
    
    @SuppressWarnings(value =
    {
        "UnnecessaryUnboxing"
    })

    public int getRandomEntry()
    {
        // Returns the id from the last of the 100 draws, or 0 if the query or a draw fails.
        int intEntryId = 0;
        
        DataAccessClass dac = new DataAccessClass();

        try
        {
            dac.startNetworkServer();

            
            //Get the ids and titles of all non recycled Yijing Reading entries with CHILD_OF = -9.
            String[][] strEntries = dac.retrieveData("SELECT ENTRY_ID_PK, TITLE FROM TBL_ENTRIES WHERE ENTRY_TYPE_FK LIKE 'Yijing Reading' AND RECYCLE_BIN = false AND CHILD_OF = -9");
            
            // Truncating random * n draws each index equally often. An empty result makes the
            // indexing throw, ending in the catch.
            int cTest = 0;
            int cNewTest = 0;
            
            //Repeat this process 100 times.
            for(int i = 0; i <= 99; i++)
            {
                //Randomly select an array index.
                int intIndex = (int) (Math.random() * strEntries.length);

                //Get the corresponding entry Id.
                intEntryId = Integer.valueOf(strEntries[intIndex][0]);

                System.out.println("Id: " + intEntryId + "\nTitle: " + strEntries[intIndex][1]);
                
                if(intEntryId == 8367)
                {
                    cTest++;
                }
                else if(intEntryId == 8368)
                {
                    cNewTest++;
                }
            }

            System.out.println("\n\n*************************\n\nTest: " + cTest + ";\nNew Test: " + cNewTest);
        }
        catch(Exception ex)
        {
            System.err.println("Error!!!");
        }
        
        return intEntryId;
    }
}
