package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

/**
 * Creates the hexagram tags used by the YijingContent class.
 * 
 *
 */
public class RecreateSystemTags {
	
	/**
	 * Constructor
	 */
	public RecreateSystemTags(){
		
	}
	
	/**
	 * Creates the Tags for the Hexagrams that YijingContent requires to work
	 */
	public void createHexagramTags(){		
		try{
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();
			// Inserts 64 tags, '# hexagram 1' to '# hexagram 64'. The '#' prefix is what
			// ClearDatabase keeps.
			for(int i = 1; i<=64; i++){
				// If an insert throws, the catch ends the loop and the server shutdown below is
				// skipped.
				dac.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES '# hexagram " + i + "'");				
			}
			dac.shutdownNetworkServer();
		}catch(Exception ex){
			System.err.println("Error at RecreateSystemTags.createHexagramTags: " + ex);
		}
	}
	
	/**
	 * @param strArgs	Instatiates the class
	 */
	public static void main(String[] strArgs){
		RecreateSystemTags rst = new RecreateSystemTags();
		rst.createHexagramTags();
	}

}
