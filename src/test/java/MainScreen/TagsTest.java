/*
 * Drives the journal window's tag controls through their buttons and checks the results in the
 * entry's tag popup data, the tag list table, the tag cloud and the database. Each test first
 * saves an entry with writeEntry, then adds, renames, filters, deletes or inspects tags. A dialog
 * that a button opens is answered by typeAndPress or press, which must be set up before the click
 * that opens it.
 */
package MainScreen;

import static MainScreen.WindowDriver.query;
import static MainScreen.WindowDriver.writeEntry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TagsTest extends WindowTest {

    /**
     * Compares strTag exactly, with equals, against the first column of each row and selects only
     * the first match, returning its index; with no match it returns -1 and leaves the selection
     * as it was.
     */
    private int selectTag(String strTag) {
        for (int i = 0; i < gui.jtbTagList.getRowCount(); i++) {
            if (strTag.equals(gui.jtbTagList.getValueAt(i, 0))) {
                gui.jtbTagList.setRowSelectionInterval(i, i);
                return i;
            }
        }
        return -1;
    }

    @Test
    public void typedAndListedTagsAreAddedToTheEntryShownInTheCloudAndRemoved() throws Exception {
        int intEntry = writeEntry(gui, "Tagged", "text");
        // "dreams" is not among the 71 tags of a fresh journal, so btnAddTagCTA has to create it
        // from the typed text.
        gui.cmbAddTag.getEditor().setItem("dreams");
        gui.btnAddTagCTA.doClick();
        // A tag of the fresh journal, selected in the list so that btnAddTag adds it to the entry.
        selectTag("# hexagram 5");
        gui.btnAddTag.doClick();
        // "# hexagram 5" comes first here although "dreams" was added first.
        assertArrayEquals(new String[] {"# hexagram 5", "dreams"}, gui.mse.getEntryTagDataForPopup());
        assertTrue(selectTag("dreams") >= 0);
        assertTrue(gui.txpTagCloud.getText().contains("dreams"));
        assertEquals(2, gui.txpTags.getComponentCount());

        javax.swing.JButton btnTag = WindowDriver.find(gui.txpTags, javax.swing.JButton.class, b -> "dreams".equals(b.getText()));
        // A right-button press with popup trigger set, aimed at the "dreams" button, so the remove
        // item clicked next works on that tag.
        gui.mse.mousePressed(new java.awt.event.MouseEvent(btnTag, java.awt.event.MouseEvent.MOUSE_PRESSED, 0,
            java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 2, 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
        gui.mItemRemoveTag.doClick();
        assertArrayEquals(new String[] {"# hexagram 5"}, gui.mse.getEntryTagDataForPopup());
        // The entry keeps one link row after "dreams" is removed; query gives every value as a
        // string, hence "1".
        assertEquals("1", query("SELECT COUNT(*) FROM JNK_ENTRY_TAGS WHERE ENTRY_ID_FK = ?", intEntry)[0][0]);
    }

    @Test
    public void tagsAreCreatedRenamedWithTheirEntriesAndDeleted() throws Exception {
        int intEntry = writeEntry(gui, "Tagged", "text");
        // Answers the name dialog that btnCreateTag opens with "travel" and OK.
        WindowDriver.typeAndPress("travel", "OK");
        gui.btnCreateTag.doClick();
        selectTag("travel");
        gui.btnAddTag.doClick();
        selectTag("travel");
        WindowDriver.typeAndPress("journeys", "OK");
        gui.btnEditTag.doClick();
        assertArrayEquals(new String[] {"journeys"}, gui.mse.getEntryTagDataForPopup());
        // The rename leaves no row under the old name, and the check above shows the entry's link
        // now holds the new name.
        assertEquals(0, query("SELECT * FROM TBL_TAGS WHERE TAG_NAME_PK = 'travel'").length);
        selectTag("journeys");
        // Confirms the delete question with Yes.
        WindowDriver.press("Yes");
        gui.btnDeleteTag.doClick();
        // Deleting the tag also removes its link rows, so the entry has none left.
        assertEquals(0, query("SELECT * FROM JNK_ENTRY_TAGS WHERE ENTRY_ID_FK = ?", intEntry).length);
    }

    @Test
    public void theTagListFilterHasThreeModes() {
        gui.txfTagFilter.setText("# line");
        gui.cmbTagFilterSetting.setSelectedIndex(0);
        gui.btnTagFilter.doClick();
        // A fresh journal has 71 tags, seven of them starting "# line"; mode 0 with that text
        // shows those seven.
        assertEquals(7, gui.jtbTagList.getRowCount());
        gui.txfTagFilter.setText("ram 64");
        // Changing the mode re-filters at once, without pressing btnTagFilter: "ram 64" leaves one
        // row.
        gui.cmbTagFilterSetting.setSelectedIndex(1);
        assertEquals(1, gui.jtbTagList.getRowCount());
        gui.cmbTagFilterSetting.setSelectedIndex(2);
        assertEquals(71, gui.jtbTagList.getRowCount());
        gui.btnRemoveTagFilter.doClick();
        assertEquals(71, gui.jtbTagList.getRowCount());
    }

    @Test
    public void tagInfoOpensForTheSelectedTag() throws Exception {
        writeEntry(gui, "Tagged", "text");
        gui.cmbAddTag.getEditor().setItem("dreams");
        gui.btnAddTagCTA.doClick();
        selectTag("dreams");
        gui.btnTagInfo.doClick();
        assertTrue(gui.ti.isShowing());
        // find gives null when no table in the tag info window has exactly one row, the one entry
        // tagged "dreams".
        javax.swing.JTable tblEntries = WindowDriver.find(gui.ti, javax.swing.JTable.class, t -> t.getRowCount() == 1);
        assertTrue(tblEntries != null);
    }
}
