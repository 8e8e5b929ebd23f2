package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

/**
 * Used to create a 1 point 3 version of the database.  This will add the new table fields for handling the Entry Filter on the
 * journal entry screen
 */
public class CreateEntryFilterSettings {

    /**
     * @param args	Run to create the 1.3 version of the database
     */
    public static void main(String[] args) {        
        CreateEntryFilterSettings cfs = new CreateEntryFilterSettings();
        cfs.createEntryFilterJournalSetting();
    }	
	
	/**
	 * Constructor
	 */
	public CreateEntryFilterSettings(){		
		
	}
	
	/**
	 * Creates the table fields for use with the Entries Filter function
	 */
	public void createEntryFilterJournalSetting(){
		// A failure in any statement jumps to the catch, so the statements after it are never run.
		try{
			DataAccessClass dac = new DataAccessClass();
	        dac.startNetworkServer();			
			
			System.out.println(" **** Creating Entry Filter Journal Settings facility for update 1.3 .....\n\n\n");
			
			// Adding a column that already exists fails, so a second run stops here and leaves
			// both the columns and their values as they were.
			dac.runSQL("ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN INCLUDE_ENTRY_TEXT_IN_FILTER BOOLEAN");			
			System.out.println("Created INCLUDE_ENTRY_TEXT_IN_FILTER field in TBL_JOURNAL_SETTINGS");
			
			dac.runSQL("ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN INCLUDE_TAGS_IN_FILTER BOOLEAN");			
			System.out.println("Created INCLUDE_TAGS_IN_FILTER field in TBL_JOURNAL_SETTINGS");
			
			//Now set both these fields so they start selected
			dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET INCLUDE_ENTRY_TEXT_IN_FILTER = TRUE ");
			dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET INCLUDE_TAGS_IN_FILTER = TRUE ");
			
		}catch(Exception ex){
			System.err.println("Error at CreateEntryFilterSettings.createEntryFilterJournalSetting: " + ex);
		}
	}	
}
