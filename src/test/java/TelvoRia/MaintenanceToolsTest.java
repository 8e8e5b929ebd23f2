/*
 * Runs two maintenance programs through their main methods on a fresh journal and checks the rows
 * they put back. Each test first deletes the rows the program should restore, so what is counted
 * afterwards comes from that run.
 */
package TelvoRia;

import static org.junit.Assert.assertEquals;

import TelvoRia.TestData.RecreateSystemTags;
import TelvoRia.TestData.TestDataEntry;

import org.junit.Before;
import org.junit.Test;

public class MaintenanceToolsTest {
    private final DataAccessClass dac = new DataAccessClass();

    @Before
    public void setUp() throws Exception {
        TestJournal.fresh();
    }

    private String value(String strSQL) throws Exception {
        return dac.retrieveData(strSQL)[0][0];
    }

    @Test
    public void recreateSystemTagsBringsBackTheHexagramTags() throws Exception {
        // Removes all 64 hexagram tags so that RecreateSystemTags has to add each one again.
        dac.runSQL("DELETE FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# hexagram%'");
        RecreateSystemTags.main(new String[0]);
        assertEquals("64", value("SELECT COUNT(*) FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# hexagram%'"));
    }

    @Test
    public void testDataEntryAddsItsSampleTranslator() throws Exception {
        dac.runSQL("DELETE FROM TBL_TRANSLATORS WHERE SURNAME = 'Barrett'");
        TestDataEntry.main(new String[0]);
        // With Barrett removed, TestDataEntry adds the translator back with its hexagram
        // translations and eight trigram translations.
        assertEquals("Creative Force", value("SELECT HEXAGRAM_TITLE FROM TBL_HEXAGRAM_TRANSLATIONS INNER JOIN TBL_TRANSLATORS "
            + "ON TRANSLATOR_ID_FK = TRANSLATOR_ID_PK WHERE SURNAME = 'Barrett'"));
        assertEquals("8", value("SELECT COUNT(*) FROM TBL_TRIGRAM_TRANSLATIONS INNER JOIN TBL_TRANSLATORS "
            + "ON TRANSLATOR_ID_FK = TRANSLATOR_ID_PK WHERE SURNAME = 'Barrett'"));
    }
}
