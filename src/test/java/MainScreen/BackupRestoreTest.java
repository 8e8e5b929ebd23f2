/*
 * UI tests that back the journal up through the File menu into a fresh temporary folder, open that
 * backup as a Derby database, and drive the restorer's dialogs. Each dialog's handler is
 * registered with WindowDriver.whenDialog before the click that opens it, since a modal dialog
 * keeps the click from returning until it is answered.
 */
package MainScreen;

import static MainScreen.WindowDriver.query;
import static MainScreen.WindowDriver.writeEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import TelvoRia.TestJournal;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackupRestoreTest extends WindowTest {
    private File fleBackups;

    @Before
    public void setUp() throws Exception {
        // A new folder for each test leaves the backup as its only entry.
        fleBackups = Files.createTempDirectory("backups").toFile();
    }

    @After
    public void tearDown() throws Exception {
        TestJournal.delete(fleBackups.toPath());
    }

    /** Backs the journal up from the File menu; gives the backup folder. */
    private File backUp() {
        WindowDriver.chooseFile(fleBackups);
        WindowDriver.whenDialog("Backup Complete", d -> d.dispose());
        gui.msmBar.mItemDBBackup.doClick();
        // Taking the first entry is sound only because the folder holds exactly one.
        return fleBackups.listFiles()[0];
    }

    @Test
    public void theBackupIsADatabaseThatHoldsTheEntries() throws Exception {
        writeEntry(gui, "Worth keeping", "text");
        File fleBackup = backUp();
        // The three folders are the ones dbRestore requires before it touches the journal.
        for (String strPart : new String[] {"log", "seg0", "tmp", "service.properties"}) {
            assertTrue(strPart, new File(fleBackup, strPart).exists());
        }
        // Connecting straight to the backup folder proves it opens as a database, not only that
        // the files exist.
        try (Connection con = DriverManager.getConnection("jdbc:derby:" + fleBackup.getAbsolutePath());
             ResultSet rst = con.createStatement().executeQuery("SELECT TITLE FROM TBL_ENTRIES")) {
            assertTrue(rst.next());
            assertEquals("Worth keeping", rst.getString(1));
        } finally {
            try {
                // The backup database is shut down so tearDown does not delete it while it is
                // still open.
                DriverManager.getConnection("jdbc:derby:" + fleBackup.getAbsolutePath() + ";shutdown=true");
            } catch (Exception expected) {
                // Derby reports the shut-down database as an exception
            }
        }
    }

    /**
     * The restorer's Restore, answered Yes twice; the folder chooser gets the choice done to it, and
     * a dialog with the last title that shows after it is closed.
     */
    private void restore(javax.swing.AbstractButton btnRestore, java.util.function.Consumer<javax.swing.JFileChooser> choose,
            String strLastDialog) {
        // Each handler registers the next dialog's handler before clicking Yes, because that Yes
        // opens the next dialog: the question, the option prompt, the folder chooser, then
        // strLastDialog.
        WindowDriver.whenDialog("Restore Entries from Backup", d -> {
            WindowDriver.whenDialog("Select an Option", e -> {
                WindowDriver.whenDialog(f -> WindowDriver.find(f, javax.swing.JFileChooser.class, c -> true) != null,
                    f -> choose.accept(WindowDriver.find(f, javax.swing.JFileChooser.class, c -> true)));
                WindowDriver.whenDialog(strLastDialog, f -> f.dispose());
                WindowDriver.find(e, javax.swing.AbstractButton.class, b -> "Yes".equals(b.getText())).doClick();
            });
            WindowDriver.find(d, javax.swing.AbstractButton.class, b -> "Yes".equals(b.getText())).doClick();
        });
        btnRestore.doClick();
    }

    @Test
    public void theRestorerBringsTheBackedUpEntriesBackAndADeclinedRestoreChangesNothing() throws Exception {
        writeEntry(gui, "Worth keeping", "text");
        File fleBackup = backUp();
        // With the table empty, any entry seen later can only come from the restore.
        new TelvoRia.DataAccessClass().runSQL("DELETE FROM TBL_ENTRIES");
        WindowDriver.closeAll();
        // The journal is shut down so the restorer does not find it held open.
        TestJournal.shutdown();

        evdalia.EvdaLia restorer = new evdalia.EvdaLia();
        javax.swing.AbstractButton btnRestore = WindowDriver.find(restorer, javax.swing.AbstractButton.class,
            b -> "Restore".equals(b.getText()));
        WindowDriver.whenDialog("Restore Entries from Backup", d ->
            WindowDriver.find(d, javax.swing.AbstractButton.class, b -> "No".equals(b.getText())).doClick());
        btnRestore.doClick();
        // The declined restore must leave the table empty.
        assertEquals("0", query("SELECT COUNT(*) FROM TBL_ENTRIES")[0][0]);
        // Each query is followed by a shutdown, so the next restore starts with the journal
        // closed.
        TestJournal.shutdown();

        // Cancel with the backup highlighted, and a folder that is no backup, leave the journal
        restore(btnRestore, fc -> {
            // The chooser holds a selected folder yet returns cancel, checking that only an
            // approved choice restores.
            fc.setSelectedFile(fleBackup);
            fc.cancelSelection();
        }, "Message");
        restore(btnRestore, fc -> {
            // The parent folder lacks log, seg0 and tmp, so the restore fails before the journal
            // is deleted.
            fc.setSelectedFile(fleBackups);
            fc.approveSelection();
        }, "Restore Failed");
        assertEquals("0", query("SELECT COUNT(*) FROM TBL_ENTRIES")[0][0]);
        TestJournal.shutdown();

        restore(btnRestore, fc -> {
            fc.setSelectedFile(fleBackup);
            fc.approveSelection();
        }, "Message");
        restorer.dispose();
        // Reopening the main window reads the restored journal; column 1 of row 0 is the title.
        gui = WindowDriver.openAgain();
        assertEquals("Worth keeping", gui.jtbEntryList.getValueAt(0, 1));
    }
}
