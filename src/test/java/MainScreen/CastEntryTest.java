/*
 * Drives the cast screens of the journal window by clicking their buttons and filling their fields
 * directly, then reads the database through query to check what was stored. A drag-and-drop cast,
 * a hexagram picked from the list and a three coin cast each write rows to JNK_READINGS_HEXAGRAMS
 * under the entry written just before them. readingRows returns those rows in stored order so a
 * whole cast can be compared at once. Other checks cover the tag added to the entry, the tab
 * titles of the right-hand panel, the cast text shown, and the use of a translator's own texts in
 * that text.
 */
package MainScreen;

import static MainScreen.WindowDriver.query;
import static MainScreen.WindowDriver.writeEntry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CastEntryTest extends WindowTest {

    /**
     * Returns the (TYPE, HEXAGRAM_ID_FK) pairs of one entry's cast as strings. They are sorted by
     * READING_HEXAGRAM_INDEX so the order in which the cast wrote them can be compared row for
     * row.
     */
    private String[][] readingRows(int intEntry) throws Exception {
        return query("SELECT TYPE, HEXAGRAM_ID_FK FROM JNK_READINGS_HEXAGRAMS WHERE ENTRY_ID_FK = ? "
            + "ORDER BY READING_HEXAGRAM_INDEX", intEntry);
    }

    @Test
    public void dragAndDropLinesSavesTheCastAndItsTag() throws Exception {
        int intEntry = writeEntry(gui, "Question", "text");
        gui.emp.btnDragAndDrop.doClick();
        assertEquals("Drag and Drop", gui.tpanRH.getTitleAt(0));
        // Save Cast stays disabled until the line labels hold values.
        assertEquals(false, gui.ecp.btnSaveCast.isEnabled());
        String[] strValues = {"9", "7", "9", "7", "7", "9"};
        for (int i = 0; i <= 5; i++) {
            gui.ecp.lblDropLines[i].setText(strValues[i]);
        }
        gui.ecp.btnSaveCast.doClick();
        assertArrayEquals(new String[][] {{"PRIMARY", "1"}, {"RELATING", "47"}, {"YIN_PATTERN_OF_CHANGE", "47"},
            {"YANG_PATTERN_OF_CHANGE", "22"}, {"NUCLEAR", "1"}, {"CONTRASTING", "2"}, {"OPPOSITE", "2"},
            {"STEPS_OF_CHANGE", "44"}, {"STEPS_OF_CHANGE", "6"}, {"STEPS_OF_CHANGE", "47"}}, readingRows(intEntry));
        // This query is not limited to this entry; it holds because this test writes only one
        // cast.
        assertEquals("true", query("SELECT TOP_LINE FROM JNK_READINGS_HEXAGRAMS WHERE TYPE = 'PRIMARY'")[0][0]);
        // Saving the cast also tags the open entry with its primary hexagram.
        assertArrayEquals(new String[] {"# hexagram 1"}, gui.mse.getEntryTagDataForPopup());
        assertEquals("Yijing Cast", gui.tpanRH.getTitleAt(0));
        assertEquals("Cast History", gui.tpanRH.getTitleAt(1));
        // The predicate accepts any text pane, so the first one that find meets in the cast panel
        // is taken.
        javax.swing.text.JTextComponent txpCast = WindowDriver.find(gui.panYijingCast, javax.swing.JTextPane.class, t -> true);
        String strCast = txpCast.getDocument().getText(0, txpCast.getDocument().getLength());
        assertTrue(strCast, strCast.contains("Line 6: Step of Change = 47, Kun"));
        assertTrue(strCast, strCast.contains("Relating Hexagram"));
        // the cast's text wraps to the sidebar and scrolls in its own pane (a second layout wraps it)
        gui.validate();
        gui.panYijingCast.scrHText.invalidate();
        gui.validate();
        javax.swing.JViewport vpText = gui.panYijingCast.scrHText.getViewport();
        assertTrue(vpText.getViewSize().height > vpText.getExtentSize().height);
        gui.btnNew.doClick();
        assertEquals("Create New Cast", gui.tpanRH.getTitleAt(0));
        // After the cast's entry is opened again, Back to Menu still leaves the panel on Create
        // New Cast.
        gui.mse.getEntryRecord(intEntry);
        gui.ecp.btnBackToMenu.doClick();
        assertEquals("Create New Cast", gui.tpanRH.getTitleAt(0));
    }

    @Test
    public void aCastOnAnUntouchedNewEntryIsStoredUnderANewYijingReading() throws Exception {
        gui.btnNew.doClick();
        // Saving an entry the user has not touched writes no row.
        gui.mse.saveEntry();
        assertEquals("0", query("SELECT COUNT(*) FROM TBL_ENTRIES")[0][0]);
        // Starting a cast gives the untouched entry an id. Saving the chosen hexagram then stores
        // that entry with the Yijing Reading type.
        gui.emp.btnSelectHexagram.doClick();
        int intEntry = gui.mse.getEntryId();
        assertNotEquals(0, intEntry);
        gui.scc.cmbHexagramSelector.setSelectedItem("2");
        gui.scc.btnSave.doClick();
        assertEquals("Yijing Reading", query("SELECT ENTRY_TYPE_FK FROM TBL_ENTRIES WHERE ENTRY_ID_PK = ?", intEntry)[0][0]);
        assertArrayEquals(new String[] {"PRIMARY", "2"}, readingRows(intEntry)[0]);
        assertEquals("Yijing Cast", gui.tpanRH.getTitleAt(0));
    }

    @Test
    public void selectFromListAndTheThreeCoinOracleEachSaveACast() throws Exception {
        int intFirst = writeEntry(gui, "Chosen", "text");
        gui.emp.btnSelectHexagram.doClick();
        gui.scc.cmbHexagramSelector.setSelectedItem("11");
        gui.scc.btnSave.doClick();
        assertEquals("PRIMARY", readingRows(intFirst)[0][0]);
        assertEquals("11", readingRows(intFirst)[0][1]);
        assertArrayEquals(new String[] {"# hexagram 11"}, gui.mse.getEntryTagDataForPopup());

        int intSecond = writeEntry(gui, "Thrown", "text");
        gui.emp.btnThreeCoinOracle.doClick();
        // The oracle's button is found by its label. Six throws, one per line, turn its label into
        // Save Cast, and the same button then saves.
        javax.swing.AbstractButton btnThrow = WindowDriver.find(gui.tco, javax.swing.AbstractButton.class,
            b -> "Throw Coins".equals(b.getText()));
        for (int i = 0; i < 6; i++) {
            btnThrow.doClick();
        }
        assertEquals("Save Cast", btnThrow.getText());
        btnThrow.doClick();
        assertEquals("PRIMARY", readingRows(intSecond)[0][0]);
        // The expected value comes from the oracle's own calculatePrimaryHexagram, because the
        // test does not set the coins.
        assertEquals(String.valueOf(gui.tco.calculatePrimaryHexagram()), readingRows(intSecond)[0][1]);
    }

    @Test
    public void aCastReadInTheUsersOwnTranslationShowsItsChangingLinesAsPlainTextWhereOneIsMissing() throws Exception {
        // the user's own translator, made the default, with hexagram 44 and its second line written
        new TelvoRia.DataAccessClass().runSQL("INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) "
            + "VALUES ('Vale', 'Robin', FALSE, FALSE)");
        // This is the new translator's id, made the default so that the cast text uses its texts.
        int intTranslator = Integer.parseInt(query("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE SURNAME = 'Vale'")[0][0]);
        new TelvoRia.DataAccessClass().runSQL("UPDATE TBL_JOURNAL_SETTINGS SET DEFAULT_TRANSLATOR = ?", intTranslator);
        // The id passed is -100 minus the translator's id, so id 3 gives -103. The sub-entry made
        // this way holds the hexagram text, which is saved before the line text that follows under
        // it.
        gui.mse.createSubEntry(-100 - intTranslator, false);
        gui.getYijingTranslationPanel().getCmbHexagramNo().setSelectedItem("44");
        gui.txfTitle.setText("Meeting");
        gui.txpEntryText.getDocument().insertString(0, "My own words on meeting.", null);
        gui.btnSave.doClick();
        // Under the saved hexagram text, a further sub-entry holds the text of its second line.
        gui.mse.createSubEntry(gui.mse.getEntryId(), false);
        gui.getYijingTranslationPanel().getCmbLinePositions().setSelectedItem("Second");
        gui.txfTitle.setText("Meeting, line 2");
        gui.txpEntryText.getDocument().insertString(0, "Fish in the tank.", null);
        gui.btnSave.doClick();

        // a cast of 44 whose first line, untranslated, and second line change
        writeEntry(gui, "Question", "text");
        gui.emp.btnDragAndDrop.doClick();
        String[] strValues = {"6", "9", "7", "7", "7", "7"};
        for (int i = 0; i <= 5; i++) {
            gui.ecp.lblDropLines[i].setText(strValues[i]);
        }
        gui.ecp.btnSaveCast.doClick();
        javax.swing.text.JTextComponent txpCast = WindowDriver.find(gui.panYijingCast, javax.swing.JTextPane.class, t -> true);
        String strCast = txpCast.getDocument().getText(0, txpCast.getDocument().getLength());
        // The translator's own hexagram text appears, and the first line, which that translator
        // has no text for, shows the not-available notice.
        assertTrue(strCast, strCast.contains("My own words on meeting.") && strCast.contains("Line translation not available."));
        // The second line's text appears as plain text, with no bold markup.
        assertTrue(strCast, strCast.contains("Fish in the tank.") && !strCast.contains("<b>"));
    }
}
