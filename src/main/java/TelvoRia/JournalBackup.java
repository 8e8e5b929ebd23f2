package TelvoRia;

import MainScreen.MainScreenGui;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.stream.Stream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Backs up the journal database into a folder the user chooses. The backup holds the database
 * folder's log, seg0 and tmp folders and its files, the layout the Journal Backup Restorer copies
 * back.
 */
public class JournalBackup
{
    MainScreenGui gui;

    public JournalBackup(MainScreenGui guiIn)
    {
        gui = guiIn;
    }

    public void dbBackup()
    {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setDialogTitle("Choose a folder for the backup");
        if (fc.showDialog(gui, "Back up here") != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        Path pthBackup = Paths.get(fc.getSelectedFile().getAbsolutePath(),
            "Journal_Backup_" + new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date()));
        DataAccessClass dac = new DataAccessClass();
        try
        {
            // Derby writes nothing to the database files while it is frozen, so the copy is whole.
            dac.runSQL("CALL SYSCS_UTIL.SYSCS_FREEZE_DATABASE()");
            try (Stream<Path> pths = Files.walk(Paths.get("TelvoRia")))
            {
                for (Path pth : (Iterable<Path>) pths::iterator)
                {
                    // the lock files belong to the running journal, not to the backup
                    if (!pth.getFileName().toString().endsWith(".lck"))
                    {
                        Files.copy(pth, pthBackup.resolve(Paths.get("TelvoRia").relativize(pth)));
                    }
                }
            }
            new File(pthBackup.toFile(), "tmp").mkdirs();
            JOptionPane.showMessageDialog(gui, "The journal has been backed up to\n" + pthBackup, "Backup Complete",
                JOptionPane.INFORMATION_MESSAGE);
        }
        catch(Exception ex)
        {
            System.err.println("Error at TelvoRia.JournalBackup.dbBackup: " + ex);
            JOptionPane.showMessageDialog(gui, "Backup failed: \n" + ex, "Backup Failed", JOptionPane.WARNING_MESSAGE);
        }
        finally
        {
            try
            {
                dac.runSQL("CALL SYSCS_UTIL.SYSCS_UNFREEZE_DATABASE()");
            }
            catch(Exception ex)
            {
                System.err.println("Error at TelvoRia.JournalBackup.dbBackup: " + ex);
            }
        }
    }
}
