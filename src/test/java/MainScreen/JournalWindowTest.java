/*
 * Drives the main journal window as a user would, by calling its buttons, menu items and listeners
 * directly, and checks the results both on screen and in the database through query. Helpers map
 * an entry id to its row in the entry list, press that row, type keys into the entry text, run
 * Style menu actions, reopen an entry and create entry links through the Link To Entry dialog.
 * Dialog answers from WindowDriver are set up before the click that opens the dialog. Tests cover
 * saving on close and on switching entries, refused dates, sub-entries, links, images and
 * formatting across saves, the calendar, the recycle bin, filters, advanced search, sidebars, and
 * the About and licence dialogs.
 */
package MainScreen;

import static MainScreen.WindowDriver.query;
import static MainScreen.WindowDriver.writeEntry;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.security.Permission;

import javax.swing.text.StyleConstants;

import org.junit.Test;

public class JournalWindowTest extends WindowTest {

    /**
     * Scans the first table of strTableDataIndex, whose rows begin with the entry id as a string,
     * and returns the matching list row. Returns -1 when the entry is not listed.
     */
    private int listRowOf(int intEntryId) {
        for (int i = 0; i < gui.mse.strTableDataIndex[0].length; i++) {
            if (gui.mse.strTableDataIndex[0][i][0].equals(String.valueOf(intEntryId))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Calls the window's mousePressed with a press one pixel inside the row's title cell, as a
     * single click there would send.
     */
    private void clickListRow(int intRow) {
        java.awt.Rectangle r = gui.jtbEntryList.getCellRect(intRow, 1, true);
        gui.mse.mousePressed(new MouseEvent(gui.jtbEntryList, MouseEvent.MOUSE_PRESSED, 0, 0, r.x + 1, r.y + 1, 1, false));
    }

    @Test
    public void closingTheWindowSavesTheChangedEntryAndTheNextStartShowsIt() throws Exception {
        assertEquals("The Resonance Journal", gui.getTitle());
        assertTrue(gui.isShowing());
        assertEquals(3, gui.tpanRH.getTabCount());
        assertTrue(gui.jtbTagList.getRowCount() >= 71);
        gui.txfTitle.setText("Left open");
        gui.txpEntryText.getDocument().insertString(0, "typed, not saved", null);
        // This security manager allows every permission but turns System.exit into a
        // SecurityException. That lets the test catch the exit at the end of windowClosing while
        // the save before it still runs. The finally block removes the manager again.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission p) {
            }

            @Override
            public void checkExit(int intStatus) {
                throw new SecurityException("exit " + intStatus);
            }
        });
        try {
            gui.mse.windowClosing(null);
            fail("closing the window ends the program");
        } catch (SecurityException expected) {
            // the program asked to end
        } finally {
            System.setSecurityManager(null);
        }
        // A fresh window reads the journal again, and the entry that was typed but never saved
        // heads its list.
        gui = WindowDriver.openAgain();
        assertEquals("Left open", gui.jtbEntryList.getValueAt(0, 1));
    }

    @Test
    public void aNewEntryIsSavedListedAndOpenedAgainAndAChangedOneIsSavedBeforeAnotherOpens() throws Exception {
        int intFirst = writeEntry(gui, "First entry", "Some text");
        assertNotEquals(0, intFirst);
        assertArrayEquals(new String[][] {{"General Journal Entry", "First entry", "-9", "Some text"}},
            query("SELECT ENTRY_TYPE_FK, TITLE, CHILD_OF, ENTRY FROM TBL_ENTRIES WHERE ENTRY_ID_PK = ?", intFirst));
        int intSecond = writeEntry(gui, "Second entry", "More text");
        assertEquals(2, gui.jtbEntryList.getRowCount());
        // The entry tree now holds a node for the new entry.
        assertNotEquals("Dummy Node", gui.treEntries.getNode(intSecond, gui.treEntries.getTreeRoot()).toString());
        assertTrue(gui.treCalendar.getCalendarNodeInfo(gui.treCalendar.getEntryTreeNodes()) != null);

        // an update keeps the id; opening another entry saves the change first
        gui.txfTitle.setText("Second entry, changed");
        // After setText, buttonPhase(2) puts the window in the changed phase. Clicking the first
        // entry's row then has a change to save before that entry opens.
        gui.mse.buttonPhase(2);
        clickListRow(listRowOf(intFirst));
        assertEquals(intFirst, gui.mse.getEntryId());
        assertEquals("First entry", gui.txfTitle.getText());
        assertEquals("Some text", gui.txpEntryText.getText());
        assertEquals("Second entry, changed", query("SELECT TITLE FROM TBL_ENTRIES WHERE ENTRY_ID_PK = ?", intSecond)[0][0]);
        // The update kept the id, so there are still only two rows.
        assertEquals("2", query("SELECT COUNT(*) FROM TBL_ENTRIES")[0][0]);
    }

    @Test
    public void aDateThatIsNoDateOrNoDayKeepsTheEntryUnsavedAndOpen() throws Exception {
        int intOther = writeEntry(gui, "Other", "text");
        int intDated = writeEntry(gui, "Dated", "text");
        // One date is in a form the window does not accept, and the other names a day the month
        // lacks.
        for (String strDate : new String[] {"17/12/2026", "2026-02-30"}) {
            gui.txfDate.setText(strDate);
            gui.mse.buttonPhase(2);
            // An OK answer is queued before each action expected to show a message about the date.
            WindowDriver.press("OK");
            gui.btnSave.doClick();
            // After the refused save, neither clicking another row nor New moves away from the
            // unsaved entry, and its typed date is kept each time.
            assertEquals(4, gui.mse.intSaveStatus);
            assertEquals(2, gui.mse.getEntryStatus());
            clickListRow(listRowOf(intOther));
            assertEquals(intDated, gui.mse.getEntryId());
            assertEquals(strDate, gui.txfDate.getText());
            WindowDriver.press("OK");
            gui.btnNew.doClick();
            assertEquals(intDated, gui.mse.getEntryId());
            assertEquals(strDate, gui.txfDate.getText());
        }
    }

    @Test
    public void aSubEntryIsSavedUnderTheCurrentEntry() throws Exception {
        int intParent = writeEntry(gui, "Parent", "text");
        // New Sub-Entry opens an entry under the one that is open, Parent.
        gui.msmBar.mItemNewSubEntry.doClick();
        gui.txfTitle.setText("Child");
        gui.txpEntryText.getDocument().insertString(0, "child text", null);
        gui.btnSave.doClick();
        int intChild = gui.mse.getEntryId();
        assertEquals(String.valueOf(intParent), query("SELECT CHILD_OF FROM TBL_ENTRIES WHERE ENTRY_ID_PK = ?", intChild)[0][0]);
        // getChildEntries lists the parent itself first, then its child.
        assertArrayEquals(new int[] {intParent, intChild}, gui.mse.getChildEntries(intParent));
    }

    /** Types into the entry text as the keyboard does: characters, and Enter for a new line. */
    private void type(String strText) {
        // Enter goes in as a key press, because Swing text components act on Enter through a key
        // binding on press. Other characters go in as key-typed events, which is what inserts
        // text.
        for (char c : strText.toCharArray()) {
            gui.txpEntryText.dispatchEvent(c == '\n'
                ? new KeyEvent(gui.txpEntryText, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, c)
                : new KeyEvent(gui.txpEntryText, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
        }
    }

    /** Runs a Style menu item's own action on the entry text, as a click on it does. */
    private void style(String strItem) {
        int intMenu = 0;
        // The menu bar is searched from the left for the menu titled Style.
        while (!"Style".equals(gui.msmBar.getMenu(intMenu).getText())) {intMenu++;}
        javax.swing.JMenuItem mItem = WindowDriver.find(gui.msmBar.getMenu(intMenu).getPopupMenu(), javax.swing.JMenuItem.class,
            m -> m.getText().startsWith(strItem));
        // The text pane is the event's source, so the styled-text action works on it even though
        // it does not hold focus.
        mItem.getAction().actionPerformed(new java.awt.event.ActionEvent(gui.txpEntryText, 0, ""));
    }

    private void open(int intEntryId) {
        // The list is reloaded first, so that rows saved since the last load are found by
        // listRowOf.
        gui.mse.updateEntryTable();
        clickListRow(listRowOf(intEntryId));
        assertEquals(intEntryId, gui.mse.getEntryId());
    }

    /** Edit > Link To Entry: clicks the entry's row, then Create Link or the window's close box. */
    private void linkToEntry(String strTitle, boolean blnCreate) {
        WindowDriver.whenDialog("Link To Entry", d -> {
            javax.swing.JTable tbl = WindowDriver.find(d, javax.swing.JTable.class, t -> true);
            int intRow = 0;
            // The row is found by the title in column 1.
            while (!strTitle.equals(tbl.getValueAt(intRow, 1))) {intRow++;}
            java.awt.Rectangle r = tbl.getCellRect(intRow, 1, true);
            // Each mouse listener of the table gets the click directly, since the dialog reacts to
            // mouseClicked.
            for (java.awt.event.MouseListener ml : tbl.getMouseListeners()) {
                ml.mouseClicked(new MouseEvent(tbl, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
            }
            if (blnCreate) {
                WindowDriver.find(d, javax.swing.AbstractButton.class, b -> "Create Link".equals(b.getText())).doClick();
            } else {
                // A WINDOW_CLOSING event acts as the close box, leaving the dialog without
                // pressing Create Link.
                d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING));
            }
        });
        gui.msmBar.mItemLinkToEntry.doClick();
    }

    /** The offsets of the link labels in the entry text. */
    private java.util.List<Integer> linkOffsets() {
        java.util.List<Integer> lstOffsets = new java.util.ArrayList<>();
        javax.swing.text.StyledDocument sDoc = gui.txpEntryText.getStyledDocument();
        for (int i = 0; i < sDoc.getLength(); i++) {
            // Link labels are components embedded in the text, so each character whose attributes
            // carry a component marks one. Each label takes one character offset.
            if (StyleConstants.getComponent(sDoc.getCharacterElement(i).getAttributes()) != null) {
                lstOffsets.add(i);
            }
        }
        return lstOffsets;
    }

    @Test
    public void aCancelledOrClosedLinkDialogMakesNoLinkAndALinkDeletedAfterTypingBeforeItStaysDeleted() throws Exception {
        int intTarget = writeEntry(gui, "Link target", "target text");
        gui.btnNew.doClick();
        gui.txfTitle.setText("Links");
        type("some text");
        // If no Invalid URL message appears when the empty hyperlink dialog is cancelled, the
        // recorder stays empty.
        StringBuilder sbInvalid = WindowDriver.closeAndRecord("Invalid URL");
        // Cancel answers the Insert Hyperlink dialog opened next.
        WindowDriver.press("Cancel");
        gui.msmBar.mItemHyperLink.doClick();
        linkToEntry("Link target", false);
        assertEquals("", sbInvalid.toString());
        assertEquals(0, linkOffsets().size());

        // This time the link is created, and it is saved with the entry.
        linkToEntry("Link target", true);
        gui.btnSave.doClick();
        int intEntry = gui.mse.getEntryId();
        // Opening the target and then this entry shows this entry as it reads after the save.
        open(intTarget);
        open(intEntry);
        gui.txpEntryText.setCaretPosition(0);
        // Typing six characters at the start moves the label six places right. The deletion below
        // therefore finds the label through linkOffsets rather than by its saved position.
        type("first ");
        gui.txpEntryText.getDocument().remove(linkOffsets().get(0), 1);
        gui.btnSave.doClick();
        open(intTarget);
        open(intEntry);
        assertEquals(0, linkOffsets().size());
        // After reopening, the deleted link is gone from both the text and TBL_HYPERLINKS.
        assertEquals(0, query("SELECT * FROM TBL_HYPERLINKS WHERE ENTRY_ID_FK = ?", intEntry).length);
    }

    @Test
    public void formattingAnImageAndBothLinksSurviveSavingReopeningAndSavingAgainAndTheEntryLinkOpensItsEntry() throws Exception {
        int intTarget = writeEntry(gui, "Link target", "target text");
        gui.btnNew.doClick();
        gui.txfTitle.setText("Formatted");
        // The text "bold centre" fills offsets 0 to 10, the newline is at 11 and "plain text"
        // starts at 12. Offset 18 used below therefore falls just before the word "text".
        type("bold centre\nplain text");
        // Only the word "bold" is made bold; Centre acts on its whole paragraph.
        gui.txpEntryText.select(0, 4);
        style("Bold");
        style("Centre");
        java.io.File flePicture = java.io.File.createTempFile("picture", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", flePicture);
        gui.txpEntryText.setCaretPosition(18);
        WindowDriver.chooseFile(flePicture);
        gui.msmBar.mItemImage.doClick();
        // The website link goes at the start of the second line, and the entry link at the end of
        // the text.
        gui.txpEntryText.setCaretPosition(12);
        WindowDriver.whenDialog("Insert Hyperlink", d -> {
            // Each find takes the first text field that is still empty. The first call fills the
            // link text; once that field holds text, the second call reaches the address field.
            WindowDriver.find(d, javax.swing.JTextField.class, t -> t.getText().isEmpty()).setText("a website");
            WindowDriver.find(d, javax.swing.JTextField.class, t -> t.getText().isEmpty()).setText("https://example.org");
            WindowDriver.find(d, javax.swing.AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        gui.msmBar.mItemHyperLink.doClick();
        gui.txpEntryText.setCaretPosition(gui.txpEntryText.getDocument().getLength());
        linkToEntry("Link target", true);
        gui.btnSave.doClick();
        int intEntry = gui.mse.getEntryId();

        // Two further rounds of reopening, adding text and saving check that the image, links and
        // formatting survive more than one reload.
        for (String strAdded : new String[] {" more", " again"}) {
            open(intTarget);
            open(intEntry);
            gui.txpEntryText.setCaretPosition(gui.txpEntryText.getDocument().getLength());
            type(strAdded);
            gui.btnSave.doClick();
        }
        open(intTarget);
        open(intEntry);
        javax.swing.text.StyledDocument sDoc = gui.txpEntryText.getStyledDocument();
        assertTrue(sDoc.getText(0, sDoc.getLength()).contains(" more again"));
        // Offset 1 lies in "bold" and offset 8 in "centre", so only the first is bold. The whole
        // first paragraph stays centred, and unstyled text keeps the SansSerif family.
        assertTrue(StyleConstants.isBold(sDoc.getCharacterElement(1).getAttributes()));
        assertFalse(StyleConstants.isBold(sDoc.getCharacterElement(8).getAttributes()));
        assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(sDoc.getParagraphElement(1).getAttributes()));
        assertEquals("SansSerif", StyleConstants.getFontFamily(sDoc.getCharacterElement(8).getAttributes()));
        assertEquals(1, query("SELECT * FROM TBL_IMAGES WHERE ENTRY_ID_FK = ?", intEntry).length);
        assertEquals(2, query("SELECT * FROM TBL_HYPERLINKS WHERE ENTRY_ID_FK = ?", intEntry).length);
        boolean blnIcon = false;
        java.util.Map<String, javax.swing.JLabel> hmLinks = new java.util.HashMap<>();
        for (int i = 0; i < sDoc.getLength(); i++) {
            javax.swing.text.AttributeSet as = sDoc.getCharacterElement(i).getAttributes();
            blnIcon |= StyleConstants.getIcon(as) != null;
            if (StyleConstants.getComponent(as) != null) {
                javax.swing.JLabel lbl = (javax.swing.JLabel) StyleConstants.getComponent(as);
                hmLinks.put(lbl.getText(), lbl);
            }
        }
        assertTrue(blnIcon);
        assertEquals(java.util.Set.of("a website", "Link target"), hmLinks.keySet());
        // what the pane draws: an icon view at the image, and both link labels on screen
        int intImage = Integer.parseInt(query("SELECT INDEX_POSITION FROM TBL_IMAGES WHERE ENTRY_ID_FK = ?", intEntry)[0][0]);
        // modelToView2D at the image offset makes the pane lay itself out. The view tree is then
        // followed down to the leaf at that offset, which has to be an icon view.
        gui.txpEntryText.modelToView2D(intImage);
        javax.swing.text.View v = gui.txpEntryText.getUI().getRootView(gui.txpEntryText);
        while (v.getViewCount() > 0) {v = v.getView(v.getViewIndex(intImage, javax.swing.text.Position.Bias.Forward));}
        assertTrue(String.valueOf(v), v instanceof javax.swing.text.IconView);
        assertTrue(hmLinks.get("a website").isShowing() && hmLinks.get("Link target").isShowing());
        // Clicking the entry link's label through the formatting class's listener opens the target
        // entry.
        gui.getTextFormattingClass().mouseClicked(new MouseEvent(hmLinks.get("Link target"), MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(intTarget, gui.mse.getEntryId());
        assertEquals("target text", gui.txpEntryText.getText());
        // neither the entry opened next nor a new one takes on the formatted entry's styles
        assertEquals(StyleConstants.ALIGN_LEFT, StyleConstants.getAlignment(sDoc.getParagraphElement(1).getAttributes()));
        // After the formatted entry is opened again, a New entry with fresh typing gets neither
        // bold nor centring.
        open(intEntry);
        gui.btnNew.doClick();
        type("new text");
        assertFalse(StyleConstants.isBold(sDoc.getCharacterElement(1).getAttributes()));
        assertEquals(StyleConstants.ALIGN_LEFT, StyleConstants.getAlignment(sDoc.getParagraphElement(1).getAttributes()));
    }

    @Test
    public void theCalendarKeepsItsOpenEntriesOpenWhenAGlossaryEntryIsSaved() throws Exception {
        int intEntry = writeEntry(gui, "Dated", "text");
        // The date field is split on "-" into year, month and day for the calendar lookup.
        String[] strDate = gui.txfDate.getText().split("-");
        // The Supplier builds the path anew each time it is called, so the check after the save
        // looks up the node the calendar holds at that point.
        java.util.function.Supplier<javax.swing.tree.TreePath> path = () -> new javax.swing.tree.TreePath(gui.treCalendar
            .getNode(intEntry, Integer.parseInt(strDate[0]), Integer.parseInt(strDate[1]), Integer.parseInt(strDate[2])).getPath());
        // The entry's calendar node is made visible before the Glossary entry is saved.
        gui.treCalendar.getTree().makeVisible(path.get());
        gui.btnNew.doClick();
        gui.cmbType.setSelectedItem("Glossary");
        // The Glossary entry gets a date apart from the first entry's date.
        gui.txfDate.setText("2099-01-01");
        gui.txfTitle.setText("A term");
        gui.btnSave.doClick();
        assertEquals("Glossary", query("SELECT ENTRY_TYPE_FK FROM TBL_ENTRIES WHERE TITLE = 'A term'")[0][0]);
        // Saving the Glossary entry leaves the first entry's calendar node visible.
        assertTrue(gui.treCalendar.getTree().isVisible(path.get()));
    }

    @Test
    public void aRecycledThreadLeavesTheListAndTheRecycleBinRestoresIt() throws Exception {
        int intParent = writeEntry(gui, "Parent", "text");
        // createSubEntry opens a child of the parent, and buttonPhase(2) marks the new title as a
        // change so that Save stores it.
        gui.mse.createSubEntry(intParent, false);
        gui.txfTitle.setText("Child");
        gui.mse.buttonPhase(2);
        gui.btnSave.doClick();
        int intChild = gui.mse.getEntryId();
        gui.mse.getEntryRecord(intParent);
        // Recycling the parent takes its child with it: the list empties and two entries go to the
        // bin.
        gui.btnRecycle.doClick();
        assertEquals(0, gui.jtbEntryList.getRowCount());
        assertEquals(4, gui.mse.getEntryStatus());
        assertEquals("Restore", gui.btnRecycle.getText());
        assertEquals("2", query("SELECT COUNT(*) FROM TBL_ENTRIES WHERE RECYCLE_BIN = TRUE")[0][0]);
        // typing into the read-only title leaves the recycled entry read-only
        gui.txfTitle.dispatchEvent(new KeyEvent(gui.txfTitle, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'x'));
        assertEquals(4, gui.mse.getEntryStatus());
        assertEquals("Restore", gui.btnRecycle.getText());
        // Save stays off and the title stays uneditable.
        assertFalse(gui.btnSave.isEnabled() || gui.txfTitle.isEditable());

        gui.msmBar.mItemRecycleBin.doClick();
        // The bin lists both entries of the thread.
        assertEquals(2, gui.recBin.jtbRecycleList.getRowCount());
        // Select All, unticked before any row was clicked, leaves nothing selected
        gui.recBin.chkAll.doClick();
        assertEquals(2, gui.recBin.jtbRecycleList.getSelectedRowCount());
        gui.recBin.chkAll.doClick();
        assertEquals(0, gui.recBin.jtbRecycleList.getSelectedRowCount());
        // A Yes answer is queued for the Restore click that follows. Restoring brings back both
        // entries, and the child again has a list row.
        WindowDriver.press("Yes");
        gui.btnRecycle.doClick();
        assertEquals("0", query("SELECT COUNT(*) FROM TBL_ENTRIES WHERE RECYCLE_BIN = TRUE")[0][0]);
        assertEquals(2, gui.jtbEntryList.getRowCount());
        assertTrue(listRowOf(intChild) >= 0);
    }

    @Test
    public void theFilterFindsTitlesTextsAndTagsAndRemoveFilterRestoresTheList() throws Exception {
        writeEntry(gui, "Morning walk", "by the river");
        writeEntry(gui, "Noon", "text");
        // The tag is typed into the combo box's editor and added to Noon, the entry that is open.
        gui.cmbAddTag.getEditor().setItem("lunchtime");
        gui.btnAddTagCTA.doClick();
        writeEntry(gui, "Evening it's raining", "text");
        // Each case pairs a filter word with the one title it must leave. The words test an
        // apostrophe in a title, a word found only in the entry text, and part of a tag name.
        String[][] strCases = {{"it's", "Evening it's raining"}, {"river", "Morning walk"}, {"lunch", "Noon"}};
        for (String[] strCase : strCases) {
            gui.txfFilter.setText(strCase[0]);
            gui.btnFilter.doClick();
            assertEquals(1, gui.jtbEntryList.getRowCount());
            assertEquals(strCase[1], gui.jtbEntryList.getValueAt(0, 1));
        }
        // Remove Filter is enabled only while a filter applies.
        assertTrue(gui.btnRemoveFilter.isEnabled());
        gui.btnRemoveFilter.doClick();
        assertEquals(3, gui.jtbEntryList.getRowCount());
        assertFalse(gui.btnRemoveFilter.isEnabled());
    }

    @Test
    public void theAdvancedSearchFormNarrowsTheListAndResetRestoresIt() throws Exception {
        writeEntry(gui, "Morning walk", "by the river");
        int intCast = writeEntry(gui, "A question", "text");
        gui.emp.btnSelectHexagram.doClick();
        gui.scc.cmbHexagramSelector.setSelectedItem("11");
        gui.scc.btnSave.doClick();
        gui.btnAdvanced.doClick();
        Search_Form.SearchForm sf = gui.getSearchForm();
        assertTrue(sf.isShowing());
        // at the form's own size the Date panel shows both its From and To boxes
        Search_Form.DatePanel panDate = WindowDriver.find(sf, Search_Form.DatePanel.class, p -> true);
        sf.validate();
        for (java.awt.Component c : panDate.getComponents()) {
            assertTrue(c.getBounds().toString(), new java.awt.Rectangle(panDate.getSize()).contains(c.getBounds()));
            assertEquals(c.getPreferredSize(), c.getSize());
        }
        // A date in the form the panel accepts, entered in its first date box, leaves no entry in
        // the list.
        WindowDriver.find(panDate, javax.swing.JTextField.class, t -> true).setText("01-01-2030");
        sf.getBtnSearch().doClick();
        assertEquals(0, gui.jtbEntryList.getRowCount());
        WindowDriver.find(panDate, javax.swing.JTextField.class, t -> true).setText("");
        // The first text field of the form is taken as the text search box.
        WindowDriver.find(sf, javax.swing.JTextField.class, t -> true).setText("river");
        sf.getBtnSearch().doClick();
        assertEquals(1, gui.jtbEntryList.getRowCount());
        assertEquals("Morning walk", gui.jtbEntryList.getValueAt(0, 1));
        // a date in another form, or a hexagram list that ends in a comma, is refused and said so
        for (String[] strRefused : new String[][] {{"2030-01-01", ""}, {"", "11,"}}) {
            WindowDriver.find(panDate, javax.swing.JTextField.class, t -> true).setText(strRefused[0]);
            sf.getTxfHexagramNo().setText(strRefused[1]);
            StringBuilder sbRefused = WindowDriver.closeAndRecord("Search Not Run");
            sf.getBtnSearch().doClick();
            assertEquals("Search Not Run", sbRefused.toString());
            assertEquals(1, gui.jtbEntryList.getRowCount());
        }
        WindowDriver.find(panDate, javax.swing.JTextField.class, t -> true).setText("");
        WindowDriver.find(sf, javax.swing.JTextField.class, t -> true).setText("");
        sf.getTxfHexagramNo().setText("11");
        sf.getBtnSearch().doClick();
        assertEquals(1, gui.jtbEntryList.getRowCount());
        // The single match is the cast entry, checked by its id through strTableDataIndex.
        assertEquals(String.valueOf(intCast), gui.mse.strTableDataIndex[0][0][0]);
        WindowDriver.find(sf, javax.swing.AbstractButton.class, b -> "Reset".equals(b.getText())).doClick();
        // Reset brings back both entries.
        assertEquals(2, gui.jtbEntryList.getRowCount());
    }

    @Test
    public void theWindowsMenuTogglesTheSidebars() throws Exception {
        gui.splPan.setDividerLocation(300);
        gui.msmBar.mItemHideLHSidebar.doClick();
        // Hiding the left sidebar moves the outer divider to 0.
        assertEquals(0, gui.splPan.getDividerLocation());
        gui.msmBar.mItemResetWindows.doClick();
        // Reset places the divider at 28 per cent of the screen width, dividing by 100 first in
        // whole numbers. For example, a width of 1920 gives 19 * 28 = 532.
        assertEquals((gui.mse.showScreenSize().width / 100) * 28, gui.splPan.getDividerLocation());
        gui.splPanNested.setDividerLocation(400);
        gui.msmBar.mItemHideRHSidebar.doClick();
        // Hiding the right sidebar moves the nested divider to the screen width less the outer
        // divider. With the numbers above, that is 1920 - 532 = 1388.
        assertEquals(gui.mse.showScreenSize().width - gui.splPan.getDividerLocation(), gui.splPanNested.getDividerLocation());
    }

    @Test
    public void theAboutBoxShowsVersionAndTrialAndAWrongLicenceKeyIsRefused() throws Exception {
        StringBuilder sbAbout = new StringBuilder();
        // With no title given, this handler takes the next dialog, the About box, and gathers the
        // text of each label on its content pane.
        WindowDriver.whenDialog(d -> {
            for (java.awt.Component c : d.getContentPane().getComponents()) {
                if (c instanceof javax.swing.JLabel) {sbAbout.append(((javax.swing.JLabel) c).getText()).append('\n');}
            }
            d.dispose();
        });
        gui.msmBar.mItemAbout.doClick();
        assertTrue(sbAbout.toString(), sbAbout.toString().contains("Version: 1.3, Trial Version - 30 days remaining"));

        WindowDriver.whenDialog("Enter Licence Key", d -> {
            // The program refuses this key. The nested handler answers the Invalid Key message and
            // then closes the key dialog.
            WindowDriver.find(d, javax.swing.JTextField.class, t -> true).setText("7-12345");
            WindowDriver.whenDialog("Invalid Key", e -> {
                WindowDriver.find(e, javax.swing.AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
                d.dispose();
            });
            WindowDriver.find(d, javax.swing.AbstractButton.class, b -> "Submit".equals(b.getText())).doClick();
        });
        gui.msmBar.mItemEnterKey.doClick();
        // The refused key is not stored.
        assertEquals(null, query("SELECT LICENCE_KEY FROM TBL_JOURNAL_SETTINGS")[0][0]);
    }
}
