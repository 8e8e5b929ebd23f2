/*
 * Restores the journal by deleting the TelvoRia folder under the working directory, recreating it
 * and copying a chosen backup folder into it. dbRestore first checks that the backup holds log,
 * seg0 and tmp folders, then calls the recursive deleteFiles, then copies each of those three
 * folders entry by entry and finally the backup's top-level files. The EvdaLia window passed to
 * the constructor is used only to show a wait cursor during the restore and reset it afterwards.
 * Exceptions raised inside dbRestore are caught there and reported in a dialog.
 */
package evdalia;

import java.awt.Cursor;
import java.io.File;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class JournalBackup {
    EvdaLia tRest;
    
    public JournalBackup(EvdaLia tRestIn){
        tRest = tRestIn;
    }
    
    /**
     * Deletes depth first: each subdirectory is emptied by a recursive call before the directory
     * itself is removed, because File.delete does not remove a non-empty directory. If the path is
     * not a directory, listFiles returns null, the loop throws and the catch only prints it, so
     * nothing is deleted. An exception in a recursive call is caught inside that call, so the
     * parent loop carries on.
     */
    private void deleteFiles(File fleSelected){
        try {
            for (File fleI : fleSelected.listFiles()){
                System.out.println("Deleting: " + fleI.getName());
                if (fleI.isDirectory())
                    deleteFiles(fleI);
                else
                    fleI.delete();
            }
            System.out.println("Deleting: " + fleSelected.getName());
            fleSelected.delete();
        } catch (Exception ex){
            System.out.println("Error at evdalia.JournalBackup.deleteFiles: " + ex);
        }
    }
    
    public void dbRestore(){
        try {
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            // Only Open restores: a cancelled or closed dialog may still hold a highlighted folder.
            int intResult = fc.showOpenDialog(fc);
            if (intResult == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null){
                // The journal is deleted only once the chosen folder is seen to be a backup.
                for (String strFolder : new String[] {"log", "seg0", "tmp"}){
                    // A selected folder lacking any one of the three is rejected by this exception
                    // before anything is deleted, and the catch below shows it in the Restore
                    // Failed dialog.
                    if (!new File(fc.getSelectedFile(), strFolder).isDirectory())
                        throw new java.io.FileNotFoundException("No " + strFolder + " folder in " + fc.getSelectedFile());
                }
                tRest.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // This relative path resolves against the working directory, so the restore
                // targets the TelvoRia folder where the program was started.
                File fleJournal = new File("TelvoRia");
                // If TelvoRia does not exist yet, deleteFiles prints the error and returns, and
                // mkdir below creates the empty folder.
                deleteFiles(fleJournal);
                File fleReCreateJournal = new File("TelvoRia");
                fleReCreateJournal.mkdir();
                // RESTORE ALL THE FILES
                // log
                Path pthBackupLocation = Paths.get(fc.getSelectedFile().getAbsolutePath());
                // The three subfolders are copied the same way; for a backup at /b with a log
                // entry a.dat, the source is /b/log/a.dat and the destination TelvoRia/log/a.dat.
                Path pthSource = Paths.get(pthBackupLocation + "/log");
                Path pthDestination = Paths.get("TelvoRia/log");
                // Copying a directory creates only an empty directory, so its entries are copied
                // one by one below. REPLACE_EXISTING succeeds here only because the fresh folder
                // has no entries yet.
                Files.copy(pthSource, pthDestination, StandardCopyOption.REPLACE_EXISTING);
                // Entries are copied flat: an entry that is itself a directory arrives as an empty
                // directory, without its contents.
                DirectoryStream<Path> ds = Files.newDirectoryStream(pthSource);
                for (Path path: ds){
                    System.out.println(path.getFileName());
                    Path pthLogSource = Paths.get(pthBackupLocation + "/log/" + path.getFileName());
                    Path pthLogDest = Paths.get("TelvoRia/log/" + path.getFileName());
                    Files.copy(pthLogSource, pthLogDest, StandardCopyOption.REPLACE_EXISTING);
                }
                // seg0
                pthSource = Paths.get(pthBackupLocation + "/seg0");
                pthDestination = Paths.get("TelvoRia/seg0");
                Files.copy(pthSource, pthDestination, StandardCopyOption.REPLACE_EXISTING);
                ds = Files.newDirectoryStream(pthSource);
                for (Path path: ds){
                    System.out.println(path.getFileName());
                    Path pthSeg0Source = Paths.get(pthBackupLocation + "/seg0/" + path.getFileName());
                    Path pthSeg0Dest = Paths.get("TelvoRia/seg0/" + path.getFileName());
                    Files.copy(pthSeg0Source, pthSeg0Dest, StandardCopyOption.REPLACE_EXISTING);
                }
                // tmp
                pthSource = Paths.get(pthBackupLocation + "/tmp");
                pthDestination = Paths.get("TelvoRia/tmp");
                Files.copy(pthSource, pthDestination, StandardCopyOption.REPLACE_EXISTING);
                ds = Files.newDirectoryStream(pthSource);
                for (Path path: ds){
                    System.out.println(path.getFileName());
                    Path pthTmpSource = Paths.get(pthBackupLocation + "/tmp/" + path.getFileName());
                    Path pthTmpDest = Paths.get("TelvoRia/tmp/" + path.getFileName());
                    Files.copy(pthTmpSource, pthTmpDest, StandardCopyOption.REPLACE_EXISTING);
                }
                //All others
                pthSource = pthBackupLocation;
                pthDestination = Paths.get("TelvoRia");
                ds = Files.newDirectoryStream(pthSource);
                // Only non-directory entries at the top of the backup are copied here;
                // directories, including log, seg0 and tmp already restored above, are skipped.
                for (Path path: ds){
                    System.out.println(path.getFileName());
                    Path pthSrc = Paths.get(pthSource + "/" + path.getFileName());
                    Path pthDest = Paths.get("TelvoRia/" + path.getFileName());
                    if (!pthSrc.toFile().isDirectory())
                        Files.copy(pthSrc, pthDest, StandardCopyOption.REPLACE_EXISTING);
                }
                JOptionPane.showMessageDialog(null, "Restore complete!");
            }
            else
                System.err.println("Error at evdalia.JournalBackup.dbRestore: User has cancelled the file chooser.");
        } catch (Exception ex){
            System.err.println("Error at evdalia.JournalBackup.dbRestore: " + ex);
            JOptionPane.showMessageDialog(null, "Restore failed: \n" + ex, "Restore Failed", JOptionPane.WARNING_MESSAGE);
        } finally {
            // Runs on every path, including a cancelled chooser where the wait cursor was never
            // set, so the window always ends with the default cursor.
            tRest.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
