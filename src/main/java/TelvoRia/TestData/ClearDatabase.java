package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

/**
 * Clears the database of entries, user-added translators and user tags, apart from the Welcome entry
 * and Glossary entries, and resets the licence settings
 * 
 */
public class ClearDatabase {


	/**
	 * Constructor for the object
	 */
	public ClearDatabase(){					
		try{
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();
			
			//First remove Licence Key
			dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET LICENCE_KEY = null");
			dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET FIRST_USED = null");
			dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.4'");
						
			// NOT LIKE without wildcards compares whole values. A row is deleted only when its
			// type is not exactly 'Glossary' and its title is not exactly 'Welcome'. A NULL in
			// either column leaves the row in place.
			dac.runSQL("DELETE FROM TBL_ENTRIES WHERE ENTRY_TYPE_FK NOT LIKE 'Glossary' AND TITLE NOT LIKE 'Welcome'");
			dac.runSQL("DELETE FROM TBL_TRANSLATORS WHERE PRE_LOADED = FALSE");
			// '%' matches any remainder, so every tag whose name starts with '#' is kept.
			dac.runSQL("DELETE FROM TBL_TAGS WHERE TAG_NAME_PK  NOT LIKE '#%'");						
			
		}catch(Exception ex){
			System.err.println(ex);
		}
		
	}
	
	
	public static void main(String[] args) {
		new ClearDatabase();
	}



	

}
