/*
 * A standalone main that runs SQL against the journal database through DataAccessClass. It starts
 * the network server, applies an update to the settings table, prints the result of a query
 * through queryDatabase and shuts the server down. The successive assignments to strSQLQuery show
 * ways of joining entries, tags, readings, hexagrams, trigrams and translations.
 */
package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

import java.sql.SQLException;

public class ViewData 
{
    /**
     * The broad throws clause lets any database or driver failure end the program with its stack
     * trace.
     */
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception
    {
        DataAccessClass dac = new DataAccessClass();

        String strSQLQuery = "SELECT * FROM TBL_LINE_TRANSLATIONS WHERE ENTRY_ID_CROSS_REF = 23";
        strSQLQuery = "SELECT * FROM TBL_ENTRIES WHERE ENTRY_ID_PK = 23";
        strSQLQuery = "SELECT * FROM TBL_ENTRIES";
        // Line positions of hexagram 7 that do not appear among the positions of hexagram 9 lines
        // having a translation by translator 4; NOT IN compares against the subquery's position
        // list.
        strSQLQuery = "SELECT LINE_POSITION FROM TBL_LINES " 
                +"WHERE HEXAGRAM_ID_FK = 7 "
                +"AND LINE_POSITION NOT IN "
                +" (SELECT TBL_LINES.LINE_POSITION "
                +" FROM TBL_LINES " 
                +"  INNER JOIN TBL_LINE_TRANSLATIONS " 
                +" ON TBL_LINES.LINE_ID_PK = "  
                +"  TBL_LINE_TRANSLATIONS.LINE_ID_FK " 
                +"  WHERE TBL_LINES.HEXAGRAM_ID_FK = 9 "  
                +"  AND TBL_LINE_TRANSLATIONS.TRANSLATOR_ID_FK = 4 )";
        
        // Positions of every line that has a translation stored under entry 269.
        strSQLQuery = "SELECT TBL_LINES.LINE_POSITION FROM TBL_LINES " +
                "INNER JOIN TBL_LINE_TRANSLATIONS " +
                "ON TBL_LINES.LINE_ID_PK = TBL_LINE_TRANSLATIONS.LINE_ID_FK " +
                "WHERE TBL_LINE_TRANSLATIONS.ENTRY_ID_CROSS_REF = 269";

        
        
        // Hexagram translations by translator 4 joined to their entries, with the recycle-bin
        // flag, ordered by hexagram.
        strSQLQuery = "SELECT " +
                "TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK, " +
                "TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK," +
                "TBL_ENTRIES.ENTRY_ID_PK, " +
                "TBL_ENTRIES.TITLE," +
                "TBL_ENTRIES.RECYCLE_BIN  " +
                "FROM TBL_HEXAGRAM_TRANSLATIONS " +
                "INNER JOIN TBL_ENTRIES " +
                "ON TBL_HEXAGRAM_TRANSLATIONS.ENTRY_ID_CROSS_REF = TBL_ENTRIES.ENTRY_ID_PK " +
                "WHERE TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK = 4 " +
                "ORDER BY TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK";
        
        // Entries not in the recycle bin that have a hexagram translation by translator 4.
        strSQLQuery = "SELECT TBL_ENTRIES.ENTRY_ID_PK, " +
                      "TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK " +
                      "FROM TBL_ENTRIES "+
                      " INNER JOIN TBL_HEXAGRAM_TRANSLATIONS" + 
                      " ON TBL_ENTRIES.ENTRY_ID_PK = TBL_HEXAGRAM_TRANSLATIONS.ENTRY_ID_CROSS_REF " +
                      " WHERE TBL_ENTRIES.RECYCLE_BIN = FALSE AND TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK = 4 ";


        // Case-insensitive prefix search: UPPER on both sides makes 'XYXY%' match regardless of
        // case in a tag, the title or the body. The LEFT JOIN keeps entries without tags so that
        // title and body can still match, but an entry appears once per matching tag row.
        strSQLQuery = "SELECT TBL_ENTRIES.TITLE, JNK_ENTRY_TAGS.TAG_NAME_FK FROM TBL_ENTRIES " + 
                      "LEFT JOIN JNK_ENTRY_TAGS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_ENTRY_TAGS.ENTRY_ID_FK " + 
                      " WHERE UPPER(JNK_ENTRY_TAGS.TAG_NAME_FK) LIKE UPPER('XYXY%') "+
                      "OR UPPER(TBL_ENTRIES.TITLE) LIKE UPPER('XYXY%') " +
                      "OR UPPER(TBL_ENTRIES.ENTRY) LIKE UPPER('XYXY%')" +
                      "ORDER BY ENTRY_DATE DESC, ENTRY_TIME DESC ";
                      
        
        // Wrapping the search in an IN subquery returns each matching entry once, however many of
        // its tags match.
        strSQLQuery = "SELECT TBL_ENTRIES.TITLE FROM TBL_ENTRIES " +
                      "WHERE ENTRY_ID_PK IN " + 
                      "(SELECT ENTRY_ID_PK FROM TBL_ENTRIES " + 
                      "LEFT JOIN JNK_ENTRY_TAGS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_ENTRY_TAGS.ENTRY_ID_FK " + 
                      " WHERE UPPER(JNK_ENTRY_TAGS.TAG_NAME_FK) LIKE UPPER('XYXY%') "+
                      "OR UPPER(TBL_ENTRIES.TITLE) LIKE UPPER('XYXY%') " +
                      "OR UPPER(TBL_ENTRIES.ENTRY) LIKE UPPER('XYXY%')" +
                      "ORDER BY ENTRY_DATE DESC, ENTRY_TIME DESC) " +
                      "ORDER BY ENTRY_DATE DESC, ENTRY_TIME DESC ";                     
        
        // Adds a condition to the search: the entry must also have hexagram 30 as its PRIMARY
        // reading. The parentheses group the three text matches so that AND applies to all of
        // them.
        strSQLQuery = "SELECT TBL_ENTRIES.TITLE FROM TBL_ENTRIES " +
                      "WHERE ENTRY_ID_PK IN " + 
                      "(SELECT ENTRY_ID_PK FROM TBL_ENTRIES " + 
                      
                      "LEFT JOIN JNK_ENTRY_TAGS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_ENTRY_TAGS.ENTRY_ID_FK " + 
                      "LEFT JOIN JNK_READINGS_HEXAGRAMS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_READINGS_HEXAGRAMS.ENTRY_ID_FK " + 
                      
                      "WHERE (UPPER(JNK_ENTRY_TAGS.TAG_NAME_FK) LIKE UPPER('XYXY%') "+
                      "OR UPPER(TBL_ENTRIES.TITLE) LIKE UPPER('XYXY%') " +
                      "OR UPPER(TBL_ENTRIES.ENTRY) LIKE UPPER('XYXY%'))" +
                      
                      "AND " +
                      "(JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = 30 AND JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY')" +
                      
                      ") " +
                      "ORDER BY ENTRY_DATE DESC, ENTRY_TIME DESC ";     
        

        // Titles of entries whose primary hexagram has Kan as its upper trigram. LIKE without a
        // wildcard acts as equality; UPPER makes the trigram match case-insensitive, while the
        // position match stays case-sensitive.
        strSQLQuery = "SELECT TITLE FROM TBL_ENTRIES " +
                      "INNER JOIN JNK_READINGS_HEXAGRAMS ON TBL_ENTRIES.ENTRY_ID_PK = "+
                      " JNK_READINGS_HEXAGRAMS.ENTRY_ID_FK " +
                      "INNER JOIN JNK_HEXAGRAMS_TRIGRAMS ON "+
                      "JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = JNK_HEXAGRAMS_TRIGRAMS.HEXAGRAM_ID_FK " +
                      "WHERE UPPER(TRIGRAM_FK) LIKE 'KAN' AND "+
                      "TRIGRAM_POSITION_FK LIKE 'Upper' AND " +
                      "JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY'";    
        
        // The same trigram filter inside an IN subquery. Because the WHERE clause tests columns
        // from the left-joined tables, entries without a matching reading or trigram are still
        // excluded.
        strSQLQuery = "SELECT TBL_ENTRIES.TITLE FROM TBL_ENTRIES " +
                "WHERE ENTRY_ID_PK IN " + 
                "(SELECT ENTRY_ID_PK FROM TBL_ENTRIES " + 

                "LEFT JOIN JNK_ENTRY_TAGS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_ENTRY_TAGS.ENTRY_ID_FK " + 
                "LEFT JOIN JNK_READINGS_HEXAGRAMS ON TBL_ENTRIES.ENTRY_ID_PK = JNK_READINGS_HEXAGRAMS.ENTRY_ID_FK " + 
                "LEFT JOIN JNK_HEXAGRAMS_TRIGRAMS ON JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = JNK_HEXAGRAMS_TRIGRAMS.HEXAGRAM_ID_FK " +
                
                "WHERE (JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_FK = 'Kan' AND TRIGRAM_POSITION_FK = 'Upper') " +

                "AND " +
                "JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY'" +

                ") " +
                "ORDER BY ENTRY_DATE DESC, ENTRY_TIME DESC ";           
        
        strSQLQuery = "SELECT * FROM TBL_JOURNAL_SETTINGS";

        // Without a WHERE clause this sets the version on every settings row, including row 1, the
        // row that AboutForm reads.
        String strSQLUpdate = "UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.1'";
        
        // The server must be running before either statement and is stopped after the query, so
        // runSQL and queryDatabase both run while it is up.
        dac.startNetworkServer();
                dac.runSQL(strSQLUpdate);
                dac.queryDatabase(strSQLQuery);
        dac.shutdownNetworkServer();
    }
}
