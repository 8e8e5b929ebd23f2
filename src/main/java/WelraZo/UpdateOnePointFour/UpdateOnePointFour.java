package WelraZo.UpdateOnePointFour;

import TelvoRia.DataAccessClass;

import java.io.File;
import java.nio.file.Files;

public class UpdateOnePointFour {

    DataAccessClass dac;
    String strPathToRJFolder;

    /**
     * The whole update runs in the constructor: glossary, then files, then the version number.
     * A failed copy ends the update before the version is set to 1.4.
     */
    public UpdateOnePointFour(String strPathToRJFolder_In) {

        strPathToRJFolder = strPathToRJFolder_In;
        try {
            //create a glossary entry
            GlossaryUpdate tgu = new GlossaryUpdate(strPathToRJFolder);
            int intEntryId = tgu.createGlossaryEntry();
            //if the entry was successfully added then add glossary stuff
            if (intEntryId != -1) {
                tgu.addFormattingToEntry(intEntryId);
                tgu.createHyperlinkForEntry(intEntryId);
                tgu.updateExistingHyperlinksToRepublishedEntry(intEntryId);
            }

            System.out.println(" **** Starting update 1.4  .....\n\n\n");
            dac = new DataAccessClass(strPathToRJFolder);
            dac.startNetworkServer();
            //Copy executables
            copyFiles();

            //Change version number in settings
            dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.4'");
        } catch (Exception ex) {
            System.err.println("Error at UpdateOnePointFour.UpdateOnePointFour: " + ex);
        }
    }

    private void copyFiles() throws Exception {
        try {

            System.out.println(" **** Copying files for update 1.4 .....\n\n\n");

//Delete the old exe
            File fOldJournalProject = new File(strPathToRJFolder + "/Resonance_Journal.exe");
            // The old file is removed first because Files.copy without REPLACE_EXISTING throws if
            // the target exists. The result of delete is ignored, so a failed delete makes the
            // copy throw and skips the remaining files. Source paths are relative to the working
            // directory.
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

            //Delete the old Glossary pdf
            File fGlossary = new File(strPathToRJFolder + "/LanguageofChange.pdf");
            fGlossary.delete();
//copy the new Glossary pdf
            File fNewGlossaryToCopy = new File("FilesToCopy/LanguageofChange.pdf");
            File fNewGlossary = new File(strPathToRJFolder + "/LanguageofChange.pdf");
            Files.copy(fNewGlossaryToCopy.toPath(), fNewGlossary.toPath());
        } catch (Exception ex) {
            System.err.println("Error at UpdateOnePointFour.copyFiles: " + ex);
            throw ex;
        }
    }

}
