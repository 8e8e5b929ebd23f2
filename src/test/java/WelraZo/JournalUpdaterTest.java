/*
 * Runs the journal updater against a journal copied into a temporary folder, then checks the
 * updater's report and the database it leaves behind. Before each test the working folder gets a
 * new FilesToCopy and jre7 tree from the folder named by the journal.source property, and a
 * first-start journal is copied away from the working folder. After each test the open windows are
 * closed, the copied database is shut down and its folder deleted. update registers the chooser
 * and report dialog handlers before building the updater, and value reads single results back from
 * the copy.
 */
package WelraZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import MainScreen.WindowDriver;

import TelvoRia.DataAccessClass;
import TelvoRia.TestJournal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.DriverManager;

import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class JournalUpdaterTest {
    @Rule
    public TestRule edt = WindowDriver.onEventDispatchThread();
    /**
     * Temporary journal folder, made new in each setUp and deleted in tearDown; every database
     * check reads it rather than the working folder's journal.
     */
    private Path pthJournal;

    /**
     * The updater's working folder as the README lays it out (FilesToCopy with the stand-in
     * launchers and a journal jar, jre7), and a journal folder made by the first start.
     */
    @Before
    public void setUp() throws Exception {
        // The working folder's journal is made fresh and then shut down, so its database is closed
        // before its folder is copied below.
        TestJournal.fresh();
        TestJournal.shutdown();
        // journal.source must be set; without it Paths.get receives null and throws.
        Path pthSource = Paths.get(System.getProperty("journal.source"));
        // Leftovers from an earlier test are removed, so each test starts from the same files.
        TestJournal.delete(Paths.get("FilesToCopy"));
        TestJournal.delete(Paths.get("jre7"));
        TestJournal.copy(pthSource.resolve("FilesToCopy"), Paths.get("FilesToCopy"));
        // Files from the stubs folder are added on top of the copied FilesToCopy. Files.copy has
        // no replace option here, so it throws if a stub has the same name as a file already
        // copied.
        for (File fle : pthSource.resolve("stubs/FilesToCopy").toFile().listFiles()) {
            Files.copy(fle.toPath(), Paths.get("FilesToCopy", fle.getName()));
        }
        // The journal jar is written as a two-byte file holding the characters P and K.
        Files.write(Paths.get("FilesToCopy/Resonance_Journal.jar"), new byte[] {'P', 'K'});
        TestJournal.copy(pthSource.resolve("stubs/jre7"), Paths.get("jre7"));
        pthJournal = Files.createTempDirectory("journal");
        TestJournal.copy(Paths.get("TelvoRia"), pthJournal.resolve("TelvoRia"));
        TestJournal.copy(Paths.get("support_files"), pthJournal.resolve("support_files"));
    }

    @After
    public void tearDown() throws Exception {
        WindowDriver.closeAll();
        // Derby keeps a database open until it is shut down, so the copy is closed here before its
        // folder is deleted.
        try {
            DriverManager.getConnection("jdbc:derby:" + pthJournal + "/TelvoRia;shutdown=true");
        } catch (Exception expected) {
            // Derby reports the shut-down database as an exception
        }
        TestJournal.delete(pthJournal);
    }

    /** Runs the updater on the journal folder (or cancels its chooser); gives its report. */
    private String update(boolean blnChoose) {
        // Stays empty unless the Update Complete dialog appears; the report is that dialog's
        // message, appended as text.
        StringBuilder sbReport = new StringBuilder();
        // Both dialog handlers are registered before the updater is built, because its constructor
        // shows the chooser and the report itself.
        if (blnChoose) {
            WindowDriver.chooseFile(pthJournal.toFile());
        } else {
            WindowDriver.whenDialog("Select Journal Folder", d ->
                WindowDriver.find(d, javax.swing.JFileChooser.class, c -> true).cancelSelection());
        }
        WindowDriver.whenDialog("Update Complete", d -> {
            sbReport.append(WindowDriver.find(d, JOptionPane.class, o -> true).getMessage());
            d.dispose();
        });
        try {
            new JournalUpdater();
        } catch (Exception ex) {
            // Checked exceptions from the constructor are rethrown unchecked, so a failing run
            // fails the test with its cause attached.
            throw new IllegalStateException(ex);
        }
        return sbReport.toString();
    }

    /**
     * Gives the first column of the first row from the copied journal's database.
     */
    private String value(String strSQL) throws Exception {
        return new DataAccessClass(pthJournal.toString()).retrieveData(strSQL)[0][0];
    }

    @Test
    public void aJournalFromTheFirstStartIsBroughtToOnePointFourOne() throws Exception {
        // A first-start journal is already at 1.3, so only the 1.4 and 1.41 steps run.
        String strReport = update(true);
        assertFalse(strReport, strReport.contains("Update 1.3"));
        assertTrue(strReport, strReport.contains("Update 1.4: Success"));
        assertTrue(strReport, strReport.contains("Update 1.41: Success"));
        assertEquals("1.41", value("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS"));
        assertTrue(pthJournal.resolve("version-history.txt").toFile().exists());
    }

    @Test
    public void aFileMissingFromFilesToCopyStopsTheUpdateBeforeItsVersionAndIsReported() throws Exception {
        // Removing one file that the 1.4 step copies makes that step fail and leaves the version
        // at 1.3.
        Files.delete(Paths.get("FilesToCopy/LanguageofChange.pdf"));
        String strReport = update(true);
        assertTrue(strReport, strReport.contains("Update 1.4: failed"));
        assertEquals("1.3", value("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS"));
    }

    @Test
    public void anOldJournalGoesThroughEveryStepAndKeepsItsDefaultTranslator() throws Exception {
        DataAccessClass dac = new DataAccessClass(pthJournal.toString());
        // Dropping these settings columns makes the journal look older than 1.1, so every step
        // runs from there. The later checks show that the settings values, the reloaded
        // translations and the default translator all survive, and that no translator is added
        // twice.
        for (String strColumn : new String[] {"JOURNAL_VERSION", "FIRST_USED", "LICENCE_KEY", "INCLUDE_ENTRY_TEXT_IN_FILTER",
                "INCLUDE_TAGS_IN_FILTER"}) {
            dac.runSQL("ALTER TABLE TBL_JOURNAL_SETTINGS DROP COLUMN " + strColumn);
        }
        String strReport = update(true);
        assertTrue(strReport, strReport.contains("Update 1.1: Success"));
        assertTrue(strReport, strReport.contains("Update 1.3: Success"));
        assertTrue(strReport, strReport.contains("Update 1.41: Success"));
        assertEquals("1.41", value("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS"));
        assertEquals("true", value("SELECT INCLUDE_TAGS_IN_FILTER FROM TBL_JOURNAL_SETTINGS"));
        assertTrue(value("SELECT HEXAGRAM_TITLE FROM TBL_HEXAGRAM_TRANSLATIONS INNER JOIN TBL_TRANSLATORS "
            + "ON TRANSLATOR_ID_FK = TRANSLATOR_ID_PK WHERE SURNAME = 'Barrett' AND HEXAGRAM_ID_FK = 3").contains("reloaded placeholder"));
        assertEquals("1", value("SELECT DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS"));
        assertEquals("1", value("SELECT COUNT(*) FROM TBL_TRANSLATORS WHERE SURNAME = 'Heyboer'"));
        assertTrue(pthJournal.resolve("jre7/README.txt").toFile().exists());
    }

    @Test
    public void anUpToDateJournalOnlyGetsItsMissingHexagramTagsBack() throws Exception {
        // The first run brings the journal to 1.41. After the hexagram tags are deleted, the
        // second run puts all 64 back, and a third run finds nothing to do, so its whole report is
        // the up-to-date message.
        update(true);
        new DataAccessClass(pthJournal.toString()).runSQL("DELETE FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# hexagram%'");
        update(true);
        assertEquals("64", value("SELECT COUNT(*) FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# hexagram%'"));
        assertEquals("Your journal is already up to date", update(true));
    }

    @Test
    public void cancellingTheFolderChooserChangesNothing() throws Exception {
        // Cancelling the chooser still ends in the report dialog, whose message is Update
        // cancelled; the version and the history file stay as they were.
        assertEquals("Update cancelled", update(false));
        assertEquals("1.3", value("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS"));
        assertFalse(pthJournal.resolve("version-history.txt").toFile().exists());
    }
}
