/*
 * Checks HexagramCalculationClass against the reference tables of a journal built once for the
 * class, and against casts worked by hand. Casts use line values 6 to 9, where 7 and 9 are yang
 * and 9 is a changing line; a binary string gives one digit per line, bottom line first, 1 for
 * yang. The tests cover each hexagram's lines, name and related hexagrams, the relating hexagram
 * and patterns of change of a cast, its steps of change in order, and line names.
 */
package VelveVik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import TelvoRia.DataAccessClass;
import TelvoRia.TestJournal;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

public class HexagramCalculationClassTest {
    private final HexagramCalculationClass hcc = new HexagramCalculationClass();

    /**
     * Built once for the whole class, so rows that one test inserts stay for the others in that
     * run.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        TestJournal.fresh();
    }

    @Test
    public void everyHexagramMapsToItsLinesAndBackAndMatchesTheReferenceData() throws Exception {
        String[][] strHexagrams = new DataAccessClass().retrieveData(
            "SELECT HEXAGRAM_ID_PK, HEXAGRAM_NAME, NUCLEAR, CONTRASTING, OPPOSITE FROM TBL_HEXAGRAMS ORDER BY HEXAGRAM_ID_PK");
        assertEquals(64, strHexagrams.length);
        for (String[] strRow : strHexagrams) {
            int h = Integer.parseInt(strRow[0]);
            int[] intLines = hcc.getLineValues(h);
            // A round trip from hexagram number to line values to binary string and back must give
            // the same number.
            assertEquals(h, hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intLines)));
            assertEquals(strRow[1], hcc.getHexagramName(h));
            assertEquals(strRow[2], String.valueOf(hcc.getNuclearHexagram(h)));
            assertEquals(strRow[3], String.valueOf(hcc.getContrastingHexagram(h)));
            assertEquals(strRow[4], String.valueOf(hcc.getOppositeHexagram(h)));
            // the single-line changes that TBL_LINES records
            for (int iLine = 0; iLine <= 5; iLine++) {
                // Sets one flag, line iLine + 1, because LINE_POSITION counts from 1.
                boolean[] blnOne = new boolean[8];
                blnOne[iLine] = true;
                String strChangingTo = new DataAccessClass().retrieveData(
                    "SELECT CHANGING_TO FROM TBL_LINES WHERE HEXAGRAM_ID_FK = ? AND LINE_POSITION = ?", h, iLine + 1)[0][0];
                assertEquals(strChangingTo, String.valueOf(hcc.getRelatingHexagram(h, blnOne)));
            }
        }
        // A string of five digits is not a hexagram and gives -1.
        assertEquals(-1, hcc.getHexagramFromBinaryLineValues("11111"));
    }

    @Test
    public void aCastWithSeveralChangingLinesGivesItsRelatingPatternsAndSteps() {
        // hexagram 1 with its beginning, third and top lines changing
        int[] intCast = {9, 7, 9, 7, 7, 9};
        // The three 9s become the changing flags at positions 1, 3 and 6.
        boolean[] blnChanging = hcc.convertLineValuesToBoolean(intCast);
        assertArrayEquals(new boolean[] {true, false, true, false, false, true}, blnChanging);
        assertFalse(hcc.isUnchanging(blnChanging));
        assertArrayEquals(intCast, hcc.getDecimalLineValues(1, blnChanging));
        int intRelating = hcc.getHexagramFromBinaryLineValues(hcc.applyChangingLines(intCast));
        assertEquals(intRelating, hcc.getRelatingHexagram(1, blnChanging));
        assertEquals(hcc.getHexagramFromBinaryLineValues("010110"), intRelating);
        // The yang pattern is yang exactly where a line changes, 101001; the yin pattern is its
        // complement, 010110.
        assertEquals(hcc.getHexagramFromBinaryLineValues("101001"), hcc.getYangPatternOfChange(blnChanging));
        assertEquals(hcc.getHexagramFromBinaryLineValues("010110"), hcc.getYinPatternOfChange(blnChanging));

        ArrayList<Integer> intSteps = hcc.calculateStepsOfChange(intCast);
        assertEquals(Arrays.asList(hcc.getHexagramFromBinaryLineValues("011111"),
            hcc.getHexagramFromBinaryLineValues("010111"), intRelating), intSteps);
        assertEquals(Arrays.asList(1, 3, 6), hcc.getChangingLinePositions(1, intSteps));
    }

    @Test
    public void anUnchangingCastHasNoStepsAndRelatesToItself() {
        // 7 is yang and 8 yin, so no line changes.
        int[] intCast = {7, 8, 8, 7, 8, 7};
        boolean[] blnChanging = hcc.convertLineValuesToBoolean(intCast);
        int h = hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intCast));
        assertTrue(hcc.isUnchanging(blnChanging));
        assertEquals(h, hcc.getRelatingHexagram(h, blnChanging));
        assertTrue(hcc.calculateStepsOfChange(intCast).isEmpty());
        // No changing lines make the yang pattern all yin, 000000, which is hexagram 2; the yin
        // pattern is 111111, hexagram 1.
        assertEquals(2, hcc.getYangPatternOfChange(blnChanging));
        assertEquals(1, hcc.getYinPatternOfChange(blnChanging));
    }

    @Test
    public void savedStepsOfChangeComeBackInTheirOrder() throws Exception {
        DataAccessClass dac = new DataAccessClass();
        dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, TITLE, CHILD_OF, RECYCLE_BIN) VALUES ('Yijing Reading', 'Cast', -9, FALSE)");
        // The largest id is taken as the entry just inserted.
        int intEntry = Integer.parseInt(dac.retrieveData("SELECT MAX(ENTRY_ID_PK) FROM TBL_ENTRIES")[0][0]);
        // 44, 6 and 47 are the three steps of the cast worked above, inserted in order;
        // getStepsOfChange must return them in that order.
        for (int intStep : new int[] {44, 6, 47}) {
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (?, ?, 'STEPS_OF_CHANGE')", intEntry, intStep);
        }
        assertEquals(Arrays.asList(44, 6, 47), hcc.getStepsOfChange(intEntry));
        assertEquals(Arrays.asList(1, 3, 6), hcc.getChangingLinePositions(1, hcc.getStepsOfChange(intEntry)));
    }

    @Test
    public void lineNamesGiveTheirPositions() {
        // "Beginning" and "top" both match though cased differently; "all changing" gives 7 and an
        // unknown name -1.
        assertEquals(1, hcc.getLineNumber("Beginning"));
        assertEquals(6, hcc.getLineNumber("top"));
        assertEquals(7, hcc.getLineNumber("all changing"));
        assertEquals(-1, hcc.getLineNumber("seventh heaven"));
    }
}
