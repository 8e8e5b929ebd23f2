package WelraZo.UpdateOnePointFour;

import TelvoRia.DataAccessClass;

import java.io.File;
import java.nio.file.Files;

public class UpdateOnePointFourOne {

    DataAccessClass dac;
    String strPathToRJFolder;

    /**
     * Runs the same file and version steps as UpdateOnePointFour, but with no glossary step and no
     * glossary pdf copy. Errors are printed, and a failed copy leaves the version as it was.
     */
    public UpdateOnePointFourOne(String strPathToRJFolder_In) {

        strPathToRJFolder = strPathToRJFolder_In;
        try {
            System.out.println(" **** Starting update 1.41  .....\n\n\n");
            dac = new DataAccessClass(strPathToRJFolder);
            dac.startNetworkServer();
            //Copy executables
            copyFiles();

            //Change version number in settings
            dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.41'");
        } catch (Exception ex) {
            System.err.println("Error at UpdateOnePointFour.UpdateOnePointFourOne: " + ex);
        }
    }

    private void copyFiles() throws Exception {
        try {

            System.out.println(" **** Copying files for update 1.4 .....\n\n\n");
//Delete the old exe
            File fOldJournalProject = new File(strPathToRJFolder + "/Resonance_Journal.exe");
            // Deleted first because Files.copy throws if the target exists; a failed delete skips
            // the later copy. The source is read relative to the working directory.
            fOldJournalProject.delete();
//copy the new exe
            File fNewResonanceJournalToCopy = new File("FilesToCopy/Resonance_Journal.exe");
            File fNewResonanceJournal = new File(strPathToRJFolder + "/Resonance_Journal.exe");
            Files.copy(fNewResonanceJournalToCopy.toPath(), fNewResonanceJournal.toPath());

//Delete the old version history
            File fVersionHistory = new File(strPathToRJFolder + "/version-history.txt");
            fVersionHistory.delete();
//copy the new version history
            File fNewVersionHistoryToCopy = new File("FilesToCopy/version-history.txt");
            File fNewVersionHistory = new File(strPathToRJFolder + "/version-history.txt");
            Files.copy(fNewVersionHistoryToCopy.toPath(), fNewVersionHistory.toPath());
        } catch (Exception ex) {
            System.err.println("Error at UpdateOnePointFourOne.copyFiles: " + ex);
            throw ex;
        }
    }

}
