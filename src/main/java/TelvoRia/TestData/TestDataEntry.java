package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

import java.sql.SQLException;

/**
 * The purpose of this class is to provide test data to the database
 *
 */
public class TestDataEntry {	
	
	/**
	 * 
	 * constructor
	 */
	public TestDataEntry(){
		
	}
	
	/**
	 * A method for entering test data into the database
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
	public void TestData() throws ClassNotFoundException, InstantiationException, 
			IllegalAccessException, SQLException{
		
		DataAccessClass dbs = new DataAccessClass();

		
		
		
	// PRE_LOADED TRUE marks this translator as one that ClearDatabase keeps.
	String strSQL = "INSERT INTO TBL_TRANSLATORS " +
			"(SURNAME, FIRST_NAME, PRE_LOADED) " +
			" VALUES('Barrett', 'Hilary', TRUE)";
	
	dbs.runSQL(strSQL);
	
	// The id is read back after the insert and used as the foreign key for the rows below.
	int intHilaryId = dbs.getTranslatorId("Barrett", "Hilary");
	
	//Add Hilarys Hexagram Translation for the Creative
	strSQL = "INSERT INTO TBL_HEXAGRAM_TRANSLATIONS " +
			"(TRANSLATOR_ID_FK, HEXAGRAM_ID_FK, HEXAGRAM_TITLE, HEXAGRAM_TEXT) " +
			"VALUES (" + intHilaryId + ", 1, 'Creative Force', " +
					"'Creative Force.  From the Source, " +
					"creating success. Constancy bears fruit.')";
	
	dbs.runSQL(strSQL);
	
	String[][] strTrigramTrans =
	{
			{"Zhen", "Thunder"},
			{"Xun", "Wind or Wood"},
			{"Li", "Fire and Light"},
			{"Kun", "Earth"},
			{"Dui", "Lake or Marsh"},
			{"Qian", "Heaven"},
			{"Kan", "Water"},
			{"Gen", "Mountain"}
	};
	
	// The bound 7 covers exactly the eight rows of strTrigramTrans. Adding a row means raising it.
	for(int iRows = 0; iRows<=7; iRows++){
		strSQL = "INSERT INTO TBL_TRIGRAM_TRANSLATIONS " +
				"(TRANSLATOR_ID_FK, TRIGRAM_FK, TRIGRAM_TITLE, RECYCLE_BIN) " +
				"VALUES (" +
				intHilaryId + ", " +
				"'" + strTrigramTrans[iRows][0] + "', " +
				"'" + strTrigramTrans[iRows][1] + "', " +
				"FALSE)";
		dbs.runSQL(strSQL);
	}
	

	}
	

	/**
	 * Used to run this class
	 * @param args
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 * @throws Exception
	 */
	public static void main(String[] args) 
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception{
		

		
		// The server is started on a separate instance before TestData builds its own. An
		// exception from TestData leaves main before the shutdown.
		TestDataEntry tde = new TestDataEntry();
		DataAccessClass dac = new DataAccessClass();
		dac.startNetworkServer();
		tde.TestData();	
	    dac.shutdownNetworkServer();	
	}




}
