/*
 * Creates translators through the Yijing menu's New Translator dialog and checks how the entries
 * tree and the translation tables follow them. newTranslator fills and saves that dialog from the
 * helper thread, clicks the menu item, then turns the translator's database id into its tree node
 * id. One test recycles, restores and deletes a translator and reads where its node sits after
 * each step; the other saves a hexagram translation under the translator and a line translation
 * under that entry.
 */
package MainScreen;

import static MainScreen.WindowDriver.query;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.swing.JTextField;

import org.junit.Test;

public class TranslationsTest extends WindowTest {

    /** Yijing > New Translator; gives the new translator's tree node id. */
    private int newTranslator(String strSurname, String strFirstName) throws Exception {
        // Set up before the menu click, since the click does not return until the dialog has been
        // answered.
        WindowDriver.whenDialog("Enter New Translator", d -> {
            ArrayList<JTextField> alFields = new ArrayList<JTextField>();
            // The predicate adds each text field and returns false, as add always returns true, so
            // find never stops and collects every JTextField in visiting order; the first is the
            // surname, the second the first name.
            WindowDriver.find(d, JTextField.class, t -> !alFields.add(t));
            alFields.get(0).setText(strSurname);
            alFields.get(1).setText(strFirstName);
            WindowDriver.find(d, javax.swing.AbstractButton.class, b -> "Save".equals(b.getText())).doClick();
        });
        gui.msmBar.mItemNewTranslator.doClick();
        // Node ids are -100 minus the database id, so translator id 4 gives node -104.
        return -100 - Integer.parseInt(query("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE SURNAME = ?", strSurname)[0][0]);
    }

    @Test
    public void translatorsAreAddedRecycledRestoredAndDeletedAndTheTreeFollows() throws Exception {
        int intNode = newTranslator("Vale", "Robin");
        assertEquals("Vale, Robin", gui.treEntries.getNode(intNode, gui.treEntries.getTreeRoot()).toString());
        gui.mse.recycleTranslator(intNode, true);
        // The tree is rebuilt before each check so that it shows the database change just made.
        gui.treEntries.updateJournalTree();
        // Recycling moves the node under parent -7; restoring with false moves it back under -6.
        assertEquals(-7, gui.treEntries.getNodeInfo(gui.treEntries.getNode(intNode, gui.treEntries.getTreeRoot())).getChildOf());
        gui.mse.recycleTranslator(intNode, false);
        gui.treEntries.updateJournalTree();
        assertEquals(-6, gui.treEntries.getNodeInfo(gui.treEntries.getNode(intNode, gui.treEntries.getTreeRoot())).getChildOf());
        gui.mse.deleteTranslator(intNode);
        gui.treEntries.updateJournalTree();
        // Once deleted, looking up the id yields a node labelled "Dummy Node" in place of the
        // translator.
        assertEquals("Dummy Node", gui.treEntries.getNode(intNode, gui.treEntries.getTreeRoot()).toString());
    }

    @Test
    public void hexagramAndLineTranslationEntriesAreSavedUnderTheirTranslator() throws Exception {
        int intNode = newTranslator("Vale", "Robin");
        // A sub-entry of a translator node opens as a hexagram translation with that translator
        // already chosen.
        gui.mse.createSubEntry(intNode, false);
        assertEquals("Hexagram Translation", gui.cmbType.getSelectedItem());
        YijingTranslationPanel ytp = gui.getYijingTranslationPanel();
        assertEquals("Vale, Robin", ytp.getCmbTranslator().getSelectedItem());
        ytp.getCmbHexagramNo().setSelectedItem("5");
        gui.txfTitle.setText("Waiting");
        gui.txpEntryText.getDocument().insertString(0, "My own words on waiting.", null);
        gui.btnSave.doClick();
        int intHexagramEntry = gui.mse.getEntryId();
        assertEquals("5", query("SELECT HEXAGRAM_ID_FK FROM TBL_HEXAGRAM_TRANSLATIONS WHERE ENTRY_ID_CROSS_REF = ?", intHexagramEntry)[0][0]);
        // The saved entry hangs under the translator's node id.
        assertEquals(intNode, gui.treEntries.getNodeInfo(gui.treEntries.getNode(intHexagramEntry, gui.treEntries.getTreeRoot())).getChildOf());

        // A sub-entry of a hexagram translation becomes a line translation.
        gui.mse.createSubEntry(intHexagramEntry, false);
        assertEquals("Line Translation", gui.cmbType.getSelectedItem());
        gui.getYijingTranslationPanel().getCmbLinePositions().setSelectedItem("Second");
        gui.txfTitle.setText("Waiting, line 2");
        gui.txpEntryText.getDocument().insertString(0, "On the sand.", null);
        gui.btnSave.doClick();
        // "Second" is stored as LINE_POSITION 2, read through the join from the line translation
        // to TBL_LINES.
        assertEquals("2", query("SELECT TBL_LINES.LINE_POSITION FROM TBL_LINE_TRANSLATIONS INNER JOIN TBL_LINES "
            + "ON TBL_LINE_TRANSLATIONS.LINE_ID_FK = TBL_LINES.LINE_ID_PK WHERE ENTRY_ID_CROSS_REF = ?", gui.mse.getEntryId())[0][0]);
    }
}
