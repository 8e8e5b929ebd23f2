/*
 * Checks the journal that createJournal builds, by reading its tables through DataAccessClass.
 * Each test starts from TestJournal.fresh(), and value gives the first cell of a query's first
 * row. The tests cover the reference data a first start loads, a second createJournal that keeps
 * what is there, how retrieveData turns column types and nulls into strings and reports empty or
 * failing queries, and loading a translation whose texts hold apostrophes.
 */
package TelvoRia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

public class DatabaseScriptTest {
    private final DataAccessClass dac = new DataAccessClass();

    @Before
    public void setUp() throws Exception {
        TestJournal.fresh();
    }

    /**
     * An empty result is a zero-length array, so value then fails with an index exception, not a
     * null.
     */
    private String value(String strSQL) throws Exception {
        return dac.retrieveData(strSQL)[0][0];
    }

    @Test
    public void firstStartCreatesTheJournalAndALaterStartKeepsIt() throws Exception {
        assertEquals("64", value("SELECT COUNT(*) FROM TBL_HEXAGRAMS"));
        assertEquals("386", value("SELECT COUNT(*) FROM TBL_LINES"));
        assertEquals("128", value("SELECT COUNT(*) FROM JNK_HEXAGRAMS_TRIGRAMS"));
        // The CASE gives the first name for translator id 1 and the surname for the rest, so the
        // three preloaded translators come back as one column in id order.
        assertArrayEquals(new String[][] {{"Pinyin"}, {"Heyboer"}, {"Barrett"}},
            dac.retrieveData("SELECT CASE WHEN TRANSLATOR_ID_PK = 1 THEN FIRST_NAME ELSE SURNAME END "
                + "FROM TBL_TRANSLATORS ORDER BY TRANSLATOR_ID_PK"));
        assertEquals("64", value("SELECT COUNT(*) FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# hexagram %'"));
        assertEquals("7", value("SELECT COUNT(*) FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# line %'"));
        assertEquals("1.3", value("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS"));
        global.EntryFilterSettings efs = new global.EntryFilterSettings();
        assertTrue(efs.getEntryTextInclusionSetting() && efs.getTagsInclusionSetting());
        assertEquals("386", value("SELECT COUNT(*) FROM TBL_LINE_TRANSLATIONS"));

        // After a second createJournal the tags number 72, the 71 system tags plus 'kept': the run
        // neither drops the added tag nor duplicates the system ones, and the hexagrams stay at
        // 64.
        dac.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES ('kept')");
        MainScreen.MainScreenGui.createJournal();
        assertEquals("72", value("SELECT COUNT(*) FROM TBL_TAGS"));
        assertEquals("64", value("SELECT COUNT(*) FROM TBL_HEXAGRAMS"));
    }

    @Test
    public void retrieveDataConvertsNullsAndReportsEmptyAndFailedQueries() throws Exception {
        dac.runSQL("INSERT INTO TBL_TRANSLATORS (SURNAME) VALUES ('Nulls')");
        // One column per conversion: a null number comes back as "0", a null text column as Java
        // null, PRE_LOADED, left unset by the insert, as "false", and a null date as the text
        // "null".
        String[][] strRow = dac.retrieveData("SELECT TRANSLATOR_ID_PK * 0 + NULLIF(1, 1), FIRST_NAME, "
            + "PRE_LOADED, CAST(NULL AS DATE) FROM TBL_TRANSLATORS WHERE SURNAME = 'Nulls'");
        assertEquals("0", strRow[0][0]);
        assertNull(strRow[0][1]);
        assertEquals("false", strRow[0][2]);
        assertEquals("null", strRow[0][3]);
        assertEquals(0, dac.retrieveData("SELECT * FROM TBL_TAGS WHERE TAG_NAME_PK = 'none'").length);
        // A query on a table that does not exist reaches the caller as an SQLException.
        assertThrows(java.sql.SQLException.class, () -> dac.retrieveData("SELECT * FROM NO_SUCH_TABLE"));
        assertEquals(1, dac.getLineId(1, 1));
        // Heyboer has id 2, as its place in the list above shows.
        assertEquals(2, dac.getTranslatorId("Heyboer", "LiSe"));
    }

    @Test
    public void aTranslationWhoseTextHasApostrophesIsLoadedWhole() throws Exception {
        YijingContent yc = new YijingContent();
        org.w3c.dom.Document doc = yc.getXMLDoc("LiSeYijingTranslation.xml");
        doc.getElementsByTagName("judgement").item(0).setTextContent("The sage's judgement");
        doc.getElementsByTagName("lineCommentary").item(0).setTextContent("Don't move yet");
        // The preloaded Heyboer translator is removed so that the load under test runs without it;
        // the subquery below finds it again by surname.
        dac.runSQL("DELETE FROM TBL_TRANSLATORS WHERE SURNAME = 'Heyboer'");
        // a refused insert shows a dialog; the two that a failing load would show are closed
        MainScreen.WindowDriver.whenDialog("Database Error", d -> {
            d.dispose();
            // The second watcher starts only after the first dialog is disposed; two watchers
            // started together would both find the same dialog.
            MainScreen.WindowDriver.whenDialog("Database Error", e -> e.dispose());
        });
        yc.readLiseTranslation(doc);
        String strTranslator = "(SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE SURNAME = 'Heyboer')";
        assertTrue(value("SELECT HEXAGRAM_TEXT FROM TBL_HEXAGRAM_TRANSLATIONS WHERE HEXAGRAM_ID_FK = 1 "
            + "AND TRANSLATOR_ID_FK = " + strTranslator).contains("The sage's judgement"));
        assertEquals("386", value("SELECT COUNT(*) FROM TBL_LINE_TRANSLATIONS WHERE TRANSLATOR_ID_FK = " + strTranslator));
        // In the LIKE pattern '' is SQL's escaped single quote, matching the edited text Don't
        // move yet.
        assertEquals("1", value("SELECT COUNT(*) FROM TBL_LINE_TRANSLATIONS WHERE LINE_TEXT LIKE '%Don''t move yet%'"));
    }
}
