/*
 * Builds a small I Ching Readings Journal database with Jackcess in a temporary folder and imports
 * it through the ICRJ menu item. The test answers the translator dialog that the import opens,
 * then checks the entries, casts, translations, notes and tags that were written. A second test
 * imports text templates: one file with Title, Date and Type headers, one with no headers, and
 * files that must be refused without disturbing the entry open in the window. setUp gives each
 * test its own folder and tearDown removes it. The file chooser is primed with
 * WindowDriver.chooseFile before each menu item is clicked.
 */
package MainScreen;

import static MainScreen.WindowDriver.query;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.github.spannm.jackcess.Column;
import io.github.spannm.jackcess.ColumnBuilder;
import io.github.spannm.jackcess.DataType;
import io.github.spannm.jackcess.Database;
import io.github.spannm.jackcess.DatabaseBuilder;
import io.github.spannm.jackcess.Table;
import io.github.spannm.jackcess.TableBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ImportTest extends WindowTest {
    /**
     * Created fresh before each test and removed with all its files after it, so the files of one
     * test never reach another.
     */
    private File fleFolder;

    @Before
    public void setUp() throws Exception {
        fleFolder = Files.createTempDirectory("import").toFile();
    }

    @After
    public void tearDown() throws Exception {
        TelvoRia.TestJournal.delete(fleFolder.toPath());
    }

    /**
     * Adds one column per name and type pair, in order, with no autonumber, so callers give every
     * id value in each row themselves.
     */
    private static Table table(Database db, String strName, Object[][] objColumns) throws Exception {
        TableBuilder tb = new TableBuilder(strName);
        for (Object[] objColumn : objColumns) {
            tb.addColumn(new ColumnBuilder((String) objColumn[0], (DataType) objColumn[1]));
        }
        return tb.toTable(db);
    }

    /** An I Ching Readings Journal file with two readings and their notes and translations. */
    private File makeIcrjFile() throws Exception {
        File fle = new File(fleFolder, "readings.accdb");
        // The try block closes the database before the file is returned, so the data is on disk
        // before the import reads it.
        try (Database db = DatabaseBuilder.create(Database.FileFormat.V2010, fle)) {
            // Only this table numbers its own rows. The two readings are expected to take ids 1
            // and 2, which the comment and cast rows below refer to.
            Table tblReading = new TableBuilder("tblReading").addColumn(new ColumnBuilder("id", DataType.LONG).withAutoNumber(true))
                .addColumn(new ColumnBuilder("readingDate", DataType.SHORT_DATE_TIME)).addColumn(new ColumnBuilder("question", DataType.TEXT))
                .addColumn(new ColumnBuilder("thoughts", DataType.MEMO)).addColumn(new ColumnBuilder("background", DataType.MEMO)).toTable(db);
            tblReading.addRow(Column.AUTO_NUMBER, new Date(), "Should I move", "thinking", "a job offer");
            tblReading.addRow(Column.AUTO_NUMBER, new Date(), "What of the garden", "hopes", "spring");
            Table tblComments = table(db, "tblComments", new Object[][] {{"id", DataType.LONG}, {"ReadingId", DataType.LONG},
                {"kind", DataType.TEXT}, {"commentDate", DataType.SHORT_DATE_TIME}, {"commentText", DataType.MEMO}});
            tblComments.addRow(1, 1, "note", new Date(), "It came true");
            tblComments.addRow(2, 2, "note", new Date(), "Roses bloomed");
            Object[][] objCast = {{"readingId", DataType.LONG}, {"hexagram", DataType.LONG}, {"type", DataType.TEXT},
                {"l1", DataType.BOOLEAN}, {"l2", DataType.BOOLEAN}, {"l3", DataType.BOOLEAN}, {"l4", DataType.BOOLEAN},
                {"l5", DataType.BOOLEAN}, {"l6", DataType.BOOLEAN}, {"nines", DataType.BOOLEAN}, {"sixes", DataType.BOOLEAN}};
            Table jnkCast = table(db, "jnkReadingHexagram", objCast);
            // Only the first reading has a line flag set, l1. The test expects its relating
            // hexagram to be 46, which is 11 with its first line changed.
            jnkCast.addRow(1, 11, "Primary", true, false, false, false, false, false, false, false);
            jnkCast.addRow(2, 2, "Primary", false, false, false, false, false, false, false, false);
            // The translator name used in the translation tables below; the import asks for this
            // translator's surname and first name.
            table(db, "tblTranslator", new Object[][] {{"translator", DataType.TEXT}}).addRow("Robin Vale");
            // hexagram 6 has no title, and its one line no number: the line is reported, the rest imported
            Table tblTranslation = table(db, "tblTranslation", new Object[][] {{"id", DataType.LONG}, {"translator", DataType.TEXT},
                {"hexagram", DataType.LONG}, {"title", DataType.TEXT}, {"judgement", DataType.MEMO}, {"daxiang", DataType.MEMO},
                {"tuanzhuan", DataType.MEMO}, {"xugua", DataType.MEMO}, {"zagua", DataType.MEMO}, {"commentary", DataType.MEMO}});
            tblTranslation.addRow(0, "Robin Vale", 6, null, "Contend", null, null, null, null, null);
            tblTranslation.addRow(1, "Robin Vale", 5, "Waiting", "Wait calmly", "Clouds", "x", "x", "x", "mine");
            Table tblLineTranslation = table(db, "tblLineTranslation", new Object[][] {{"lineText", DataType.MEMO},
                {"xiaoXiang", DataType.MEMO}, {"lineNumber", DataType.TEXT}, {"hNumber", DataType.LONG}, {"translator", DataType.TEXT}});
            // With no line number this row cannot be placed, and it is the one error the import is
            // expected to report.
            tblLineTranslation.addRow("Unnumbered", "x", null, 6, "Robin Vale");
            tblLineTranslation.addRow("Waiting in the meadow", "Steady", "Beginning", 5, "Robin Vale");
            Table tblHexagramNotes = table(db, "tblHexagramNotes", new Object[][] {{"hexagramId", DataType.LONG},
                {"noteDate", DataType.SHORT_DATE_TIME}, {"noteTitle", DataType.TEXT}, {"noteMemo", DataType.MEMO}});
            // A hexagram note with no memo is still expected to become an entry.
            tblHexagramNotes.addRow(25, new Date(), "Innocence", null);
            tblHexagramNotes.addRow(24, new Date(), "Return", "A note on return");
            table(db, "tblLineNotes", new Object[][] {{"lineId", DataType.LONG}, {"lineNoteDate", DataType.SHORT_DATE_TIME},
                {"LineNoteTitle", DataType.TEXT}, {"lineNoteMemo", DataType.MEMO}}).addRow(7, new Date(), "Top line", "A line note");
            table(db, "tblChangingLines", new Object[][] {{"lineId", DataType.LONG}, {"hNumber", DataType.LONG},
                {"lineNumber", DataType.TEXT}}).addRow(7, 24, "Top");
        }
        return fle;
    }

    @Test
    public void anIChingReadingsJournalFileIsImported() throws Exception {
        File fle = makeIcrjFile();
        StringBuilder sbReport = new StringBuilder();
        WindowDriver.chooseFile(fle);
        // The import first asks for a translator. This handler fills in the surname and first name
        // and clicks OK, after registering handlers for the dialogs that follow.
        WindowDriver.whenDialog("Enter New Translator", d -> {
            ArrayList<JTextField> alFields = new ArrayList<JTextField>();
            // add always returns true, so the predicate never matches and find only collects every
            // text field of the dialog in the order it visits them. The first field collected is
            // taken as the surname and the second as the first name.
            WindowDriver.find(d, JTextField.class, t -> !alFields.add(t));
            alFields.get(0).setText("Vale");
            alFields.get(1).setText("Robin");
            WindowDriver.whenDialog("Message", e -> e.dispose());
            // The report dialog is matched by any title containing Import, and its title carries
            // the error count asserted below.
            WindowDriver.whenDialog(r -> r.getTitle().contains("Import"), r -> {
                sbReport.append(r.getTitle());
                r.dispose();
            });
            WindowDriver.find(d, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        gui.msmBar.mItemICRJ.doClick();
        // Only the unnumbered line counts as an error; the untitled hexagram 6 translation is
        // still imported.
        assertEquals("1 Import error(s) detected", sbReport.toString());

        // Ordered by id, the first reading found is the first one imported, and its note comes
        // back as a child entry.
        String[][] strReadings = query("SELECT ENTRY_ID_PK, TITLE FROM TBL_ENTRIES WHERE ENTRY_TYPE_FK = 'Yijing Reading' ORDER BY ENTRY_ID_PK");
        assertEquals(2, strReadings.length);
        assertEquals("Should I move", strReadings[0][1]);
        assertEquals("It came true", query("SELECT ENTRY FROM TBL_ENTRIES WHERE CHILD_OF = ?", Integer.valueOf(strReadings[0][0]))[0][0]);
        assertEquals("11", query("SELECT HEXAGRAM_ID_FK FROM JNK_READINGS_HEXAGRAMS WHERE TYPE = 'PRIMARY' AND ENTRY_ID_FK = ?",
            Integer.valueOf(strReadings[0][0]))[0][0]);
        assertEquals("46", query("SELECT HEXAGRAM_ID_FK FROM JNK_READINGS_HEXAGRAMS WHERE TYPE = 'RELATING' AND ENTRY_ID_FK = ?",
            Integer.valueOf(strReadings[0][0]))[0][0]);
        // Both translations are stored, including the untitled one for hexagram 6. Of the two line
        // translations, only the numbered one is stored.
        assertEquals(2, query("SELECT * FROM TBL_HEXAGRAM_TRANSLATIONS INNER JOIN TBL_TRANSLATORS ON TRANSLATOR_ID_FK = TRANSLATOR_ID_PK "
            + "WHERE SURNAME = 'Vale' AND HEXAGRAM_ID_FK IN (5, 6)").length);
        assertEquals(1, query("SELECT * FROM TBL_ENTRIES WHERE TITLE LIKE 'Innocence%'").length);
        assertEquals(1, query("SELECT * FROM TBL_LINE_TRANSLATIONS INNER JOIN TBL_TRANSLATORS ON TRANSLATOR_ID_FK = TRANSLATOR_ID_PK "
            + "WHERE SURNAME = 'Vale'").length);
        // The Return note carries exactly one tag, its hexagram.
        assertArrayEquals(new String[][] {{"# hexagram 24"}}, query("SELECT TAG_NAME_FK FROM JNK_ENTRY_TAGS INNER JOIN TBL_ENTRIES "
            + "ON ENTRY_ID_FK = ENTRY_ID_PK WHERE TITLE LIKE 'Return%'"));
        assertEquals(2, query("SELECT TAG_NAME_FK FROM JNK_ENTRY_TAGS INNER JOIN TBL_ENTRIES ON ENTRY_ID_FK = ENTRY_ID_PK "
            + "WHERE TITLE LIKE 'Top line%' AND (TAG_NAME_FK = '# hexagram 24' OR TAG_NAME_FK = '# line 6')").length);
        java.util.List<Object> lstListed = new java.util.ArrayList<>();
        // Column 1 of the entry list holds the titles.
        for (int i = 0; i < gui.jtbEntryList.getRowCount(); i++) {
            lstListed.add(gui.jtbEntryList.getValueAt(i, 1));
        }
        assertTrue(lstListed.toString(), lstListed.containsAll(java.util.List.of("Should I move", "Hexagram 5, Line 1")));
    }

    @Test
    public void textTemplatesBecomeEntriesAndAnEmptyFileAnImpossibleDateOrAnUnknownTypeIsRefused() throws Exception {
        File fleTemplate = new File(fleFolder, "dream.txt");
        // The header lines give the title, date and type. The lines after the headers become the
        // entry text, joined by a newline.
        Files.write(fleTemplate.toPath(), "Title: Flying\nDate: 2026-03-04\nType: Dream\nOver the sea.\nSecond line.".getBytes("UTF-8"));
        WindowDriver.chooseFile(fleTemplate);
        gui.msmBar.mItemTextTemplate.doClick();
        assertEquals("Flying", gui.txfTitle.getText());
        assertArrayEquals(new String[][] {{"Dream", "2026-03-04", "Over the sea.\nSecond line."}},
            query("SELECT ENTRY_TYPE_FK, ENTRY_DATE, ENTRY FROM TBL_ENTRIES WHERE TITLE = 'Flying'"));

        File flePlain = new File(fleFolder, "plain note.txt");
        // With no headers, the title is taken from the file name without its .txt ending, and the
        // type is General Journal Entry.
        Files.write(flePlain.toPath(), "Just text.".getBytes("UTF-8"));
        WindowDriver.chooseFile(flePlain);
        gui.msmBar.mItemTextTemplate.doClick();
        assertArrayEquals(new String[][] {{"General Journal Entry", "Just text."}},
            query("SELECT ENTRY_TYPE_FK, ENTRY FROM TBL_ENTRIES WHERE TITLE = 'plain note'"));

        File fleEmpty = new File(fleFolder, "empty.txt");
        Files.write(fleEmpty.toPath(), new byte[0]);
        WindowDriver.chooseFile(fleEmpty);
        // The recorder is set before the click so that the refusal dialog is closed and its title
        // kept.
        StringBuilder sbRefused = WindowDriver.closeAndRecord("Import Refused");
        gui.msmBar.mItemTextTemplate.doClick();
        assertEquals("Import Refused", sbRefused.toString());

        // a day that the calendar lacks, and a type that the journal lacks, fail; the open entry stays
        for (String strHeader : new String[] {"Date: 2026-02-30", "Type: Poem"}) {
            File fleRefused = new File(fleFolder, "refused.txt");
            Files.write(fleRefused.toPath(), (strHeader + "\nNot to be imported.").getBytes("UTF-8"));
            WindowDriver.chooseFile(fleRefused);
            StringBuilder sbFailed = new StringBuilder();
            // The handler takes either title, so whichever dialog appears is closed and named;
            // only Import Failed passes the check.
            WindowDriver.whenDialog(d -> d.getTitle().matches("Import Failed|Database Error"), d -> {
                sbFailed.append(d.getTitle());
                d.dispose();
            });
            gui.msmBar.mItemTextTemplate.doClick();
            assertEquals("Import Failed", sbFailed.toString());
            // Neither refused file adds an entry: the count stays at the two imported above, and
            // the plain note entry stays open.
            assertEquals("2", query("SELECT COUNT(*) FROM TBL_ENTRIES")[0][0]);
            assertEquals("plain note", gui.txfTitle.getText());
        }
    }
}
