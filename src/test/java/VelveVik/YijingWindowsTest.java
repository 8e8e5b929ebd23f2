/*
 * Drives the journal's Yijing windows through their Swing components. Each test first saves a cast
 * entry with the entry panel's list picker, opens a window from the main menu bar, finds it among
 * the showing windows and works its controls directly, checking names, numbers, text and database
 * rows. The browser test also adds a translator with its own text for the cast's hexagram, so that
 * switching translators can be checked. The search test closes its saved entry with newEntry, so
 * that opening it from the results shows in the entry id.
 */
package VelveVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import MainScreen.WindowDriver;
import MainScreen.WindowTest;

import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Test;

public class YijingWindowsTest extends WindowTest {

    /**
     * Searches only the top-level items of each menu on the bar and clicks the first whose text
     * equals strItem exactly. Separators and other non-item components are skipped by the
     * instanceof check, and items inside a submenu are never reached. Fails the test when nothing
     * matches.
     */
    private void clickMenu(String strItem) {
        for (int i = 0; i < gui.getJMenuBar().getMenuCount(); i++) {
            for (java.awt.Component c : gui.getJMenuBar().getMenu(i).getMenuComponents()) {
                if (c instanceof JMenuItem && strItem.equals(((JMenuItem) c).getText())) {
                    ((JMenuItem) c).doClick();
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + strItem);
    }

    /**
     * Returns the first window of the given type that is showing, so a hidden or disposed window
     * of the same class left from earlier is passed over. Fails when none is showing.
     */
    private static <T extends Window> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /**
     * Reads the browser text pane's whole document, from offset 0 for its full length.
     */
    private static String text(HexagramBrowserGui hbg) throws Exception {
        return hbg.txpHexagramText.getDocument().getText(0, hbg.txpHexagramText.getDocument().getLength());
    }

    @Test
    public void theHexagramBrowserMovesThroughTheHexagramsAndSetsTheDefaultTranslator() throws Exception {
        // an open entry with a cast of hexagram 44, and a translator of the user's own for it
        WindowDriver.writeEntry(gui, "Cast", "text");
        WindowDriver.find(gui.emp, AbstractButton.class, b -> "Select From List".equals(b.getText())).doClick();
        WindowDriver.find(gui.scc, javax.swing.JComboBox.class, c -> true).setSelectedItem("44");
        WindowDriver.find(gui.scc, AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
        // Kept so that the cast entry can be reloaded after the sub-entry below is saved.
        int intCast = gui.mse.getEntryId();
        new TelvoRia.DataAccessClass().runSQL("INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN) "
            + "VALUES ('Vale', 'Robin', FALSE, FALSE)");
        // The argument is minus 100 minus the new translator's key, read back by surname; for
        // example, a key of 5 gives -105.
        gui.mse.createSubEntry(-100 - Integer.parseInt(WindowDriver.query(
            "SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE SURNAME = 'Vale'")[0][0]), false);
        gui.getYijingTranslationPanel().getCmbHexagramNo().setSelectedItem("44");
        gui.getTxfTitle().setText("Meeting");
        gui.txpEntryText.getDocument().insertString(0, "My own words on meeting.", null);
        WindowDriver.find(gui, AbstractButton.class, b -> "Save Entry".equals(b.getText())).doClick();
        // Brings the cast entry back into the main window; the later check on its text pane
        // depends on it being open.
        gui.mse.getEntryRecord(intCast);

        clickMenu("Open Hexagram Browser");
        HexagramBrowserGui hbg = window(HexagramBrowserGui.class);
        // the test holds the event thread, so the window's opening is handed on here
        for (java.awt.event.WindowListener wl : hbg.getWindowListeners()) {
            wl.windowOpened(new java.awt.event.WindowEvent(hbg, java.awt.event.WindowEvent.WINDOW_OPENED));
        }
        // From 64, Next wraps round to hexagram 1 and Previous wraps back to 64.
        hbg.cboHNumber.setSelectedItem("64");
        assertEquals("Wei Ji", hbg.txfHName.getText());
        hbg.btnNext.doClick();
        assertEquals("Qian", hbg.txfHName.getText());
        hbg.btnPrevious.doClick();
        assertEquals("64", String.valueOf(hbg.cboHNumber.getSelectedItem()));
        // From 3, the nuclear, complementary and opposite buttons each move from the hexagram
        // shown, giving 23, then 24, then 44. That is the cast's hexagram, so it also has the
        // user's translation.
        hbg.cboHNumber.setSelectedItem("3");
        hbg.btnNuclear.doClick();
        assertEquals("23", String.valueOf(hbg.cboHNumber.getSelectedItem()));
        hbg.btnComp.doClick();
        assertEquals("24", String.valueOf(hbg.cboHNumber.getSelectedItem()));
        hbg.btnOpp.doClick();
        assertEquals("44", String.valueOf(hbg.cboHNumber.getSelectedItem()));
        assertTrue(text(hbg).contains("Gou"));

        // Picking a translator in the browser also stores it as the journal default. Index 1 is
        // expected to save the value 2 and to refresh both the browser text and the open cast
        // entry's text.
        hbg.cboSelectTranslation.setSelectedIndex(1);
        assertEquals("2", WindowDriver.query("SELECT DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS")[0][0]);
        assertTrue(text(hbg).contains("Placeholder judgement text for hexagram 44"));
        // The cast's text pane is told apart from the other panes in the right-hand tabbed pane by
        // holding more than 100 characters.
        javax.swing.JTextPane txpCast = WindowDriver.find(gui, javax.swing.JTextPane.class,
            t -> javax.swing.SwingUtilities.isDescendingFrom(t, gui.getRHTabbedPane()) && t.getDocument().getLength() > 100);
        assertTrue(txpCast.getDocument().getText(0, txpCast.getDocument().getLength()).contains("Placeholder judgement text for hexagram 44"));
        // Selecting the user's translator by its listed name shows the text saved with the
        // sub-entry above.
        hbg.cboSelectTranslation.setSelectedItem("Vale, Robin");
        assertTrue(text(hbg).contains("My own words on meeting."));
    }

    @Test
    public void castHistorySearchFindsContrastingHexagramsAndOpensTheEntry() throws Exception {
        int intEntry = WindowDriver.writeEntry(gui, "Cast", "text");
        WindowDriver.find(gui.emp, AbstractButton.class, b -> "Select From List".equals(b.getText())).doClick();
        javax.swing.JComboBox<?> cmbHexagram = WindowDriver.find(gui.scc, javax.swing.JComboBox.class, c -> true);
        cmbHexagram.setSelectedItem("11");
        WindowDriver.find(gui.scc, AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
        // Clears the main window, so the final id check proves that the entry was opened from the
        // results.
        gui.mse.newEntry();

        clickMenu("Cast History Search");
        CastHistorySearchForm chsf = window(CastHistorySearchForm.class);
        CastHistoryPanel chp = WindowDriver.find(chsf, CastHistoryPanel.class, p -> true);
        // Index 12 of the primary hexagram list and the fourth type check box set the filter that
        // the single saved cast is expected to match.
        chp.cmbPrimaryHNo.setSelectedIndex(12);
        chp.chkTypes[3].doClick();
        // a From date in another form is refused, and no unfiltered results show
        chp.txfFrom.setText("2030-01-01");
        // Set up before the click, since Apply Filter raises the date dialog while the test is
        // running.
        StringBuilder sbRefused = WindowDriver.closeAndRecord("Invalid Date");
        chp.btnApplyFilter.doClick();
        assertEquals("Invalid Date", sbRefused.toString());
        assertEquals(null, chp.getCastHistoryResultsPanel());
        chp.txfFrom.setText("");
        chp.btnApplyFilter.doClick();
        CastHistoryResults chr = window(CastHistoryResults.class);
        JTable tbl = chr.tblCastHistoryResults;
        assertEquals(1, tbl.getRowCount());
        // A release event one pixel inside row 0, column 1 is handed straight to the results
        // window's listener, standing for a click on that row.
        java.awt.Rectangle r = tbl.getCellRect(0, 1, true);
        chr.mouseReleased(new MouseEvent(tbl, MouseEvent.MOUSE_RELEASED, 0, 0, r.x + 1, r.y + 1, 1, false));
        assertEquals(intEntry, gui.mse.getEntryId());
    }
}
