/*
 * Builds the main screen GUI and its event handler, then asks SubEntryRetrievalClass for the
 * sub-entries of entry 1256 and prints their ids. doIt offers a second path: it walks child
 * entries through MainScreenEvents, collecting every descendant id in alSubEntryIds, which
 * printIds then lists.
 */
package TelvoRia.TestData;

import MainScreen.MainScreenEvents;
import MainScreen.MainScreenGui;

import global.SubEntryRetrievalClass;

import java.util.ArrayList;

public class TestSubEntryRetrieval
{
    MainScreenGui gui;
    MainScreenEvents mse;
    /**
     * Filled by doIt in depth-first order, each child added before its own children; it is never
     * cleared, so repeated calls append.
     */
    ArrayList<Integer> alSubEntryIds = new ArrayList<>();
    
    public static void main(String[] args)
    {
        new TestSubEntryRetrieval();
    }
    
    public TestSubEntryRetrieval()
    {
        try
        {
            gui = new MainScreenGui();
            
            mse = new MainScreenEvents(gui);
           
            SubEntryRetrievalClass serc = new SubEntryRetrievalClass(gui);
            
            serc.retrieve(1256);
            serc.getSubEntryArray();
            serc.printIds();
        }
        catch(Exception ex)
        {
            System.err.println("Error @ TestSubEntryRetrieval: " + ex);
        }
    }
    
    public void doIt(int intId)
    {
        try
        {
            // A failure here is caught at this level only, so the caller's loop goes on with its
            // remaining children.
            int[] intSubEntryIds = mse.getChildEntries(intId);
            
            for(int i = 0; i<=intSubEntryIds.length-1; i++)
            {
                int intRetrievedId = intSubEntryIds[i];
                
                // Skipping a child equal to its parent keeps an entry listed as its own child from
                // recursing on itself.
                if(intRetrievedId != intId)
                {
                    alSubEntryIds.add(intRetrievedId);
                    doIt(intRetrievedId);
                }
            }
        }
        catch(Exception ex)
        {
            System.err.println("Error @ TestSubEntryRetrieval.doIt: " + ex);
        }
    }
    
    public void printIds()
    {
        try
        {
            int intListCount = alSubEntryIds.size();
            
            for(int i = 0; i<=intListCount-1; i++)
            {
                System.out.println("Sub Entry Id: " + alSubEntryIds.get(i));
            }
        }
        catch(Exception ex)
        {
            System.err.println("Error @ TestSubEntryRetrieval.printIds: " + ex);
        }
    }
    
}
