/*
 * Upgrades a journal folder chosen by the user, one step at a time, to schema version 1.41. It
 * logs progress in a read-only text pane and ends with a summary dialog. The constructor drives
 * the whole run: it asks for the folder, reads TBL_JOURNAL_SETTINGS, and runs each version step
 * only when the stored JOURNAL_VERSION equals that step's starting version. It re-reads the
 * version after every step, so a single run can climb several versions. Local steps copy
 * replacement files from FilesToCopy and change tables through DataAccessClass, while the later
 * steps are handed to separate update classes. Every step appends to the shared strUpdateReport,
 * and storeDefaultTranslator has to run before resetDefaultTranslator so the user's default
 * translator survives the steps that reload translator rows.
 */
package WelraZo;

import File_Utilities.FileUtilities;
import TelvoRia.DataAccessClass;
import TelvoRia.UpdateOnePointThree;

import WelraZo.UpdateOnePointFour.UpdateOnePointFour;
import WelraZo.UpdateOnePointFour.UpdateOnePointFourOne;

import ObbeBex.YijingContent;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;

import org.w3c.dom.Document;

/**
 * The whole update runs inside the constructor, so creating an instance starts it; main does
 * nothing else.
 */
public class JournalUpdater extends JFrame {

    /**
     * Collects the outcome of every step; the constructor's finally block shows it both in the
     * pane and in a dialog, so steps append to it rather than showing their own summaries.
     */
    String strUpdateReport = "";
    /**
     * Absolute path of the chosen journal folder, set only by setPathToRJFolder; every target file
     * path and every DataAccessClass created later is built from it, so it stays empty when the
     * chooser is cancelled.
     */
    String strPathToRJFolder = "";
    /**
     * Progress log; each message is inserted at the current document length, so messages appear in
     * the order they were written.
     */
    JTextPane txp;
    Document doc;
    /**
     * Written by storeDefaultTranslator and read by resetDefaultTranslator, which refuses to reset
     * while the value is still zero.
     */
    int intDefaultTranslator = 0; //zero is never a valid translator id
    /**
     * Names of the stored default translator, kept so resetDefaultTranslator can find the same
     * translator by name if its id changed; a failed lookup leaves the previous names in place.
     */
    String strTranslatorFirstName = "";
    String strTranslatorSurname = "";

    public JournalUpdater() throws BadLocationException {
        try {
            setTitle("Journal Updater");
            setSize(500, 500);
            // Closing the window ends the JVM, even in the middle of an update.
            setDefaultCloseOperation(EXIT_ON_CLOSE);
            setLocationRelativeTo(null);
            // The icon and every FilesToCopy source are relative paths, resolved against the
            // process working directory, so the updater has to be started from the folder that
            // holds FilesToCopy.
            ImageIcon icon = new ImageIcon("FilesToCopy/update.png");
            setIconImage(icon.getImage());
            GridBagLayout gb = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            setLayout(gb);
            gbc.fill = GridBagConstraints.VERTICAL;
            txp = new JTextPane();
            txp.setEditable(false);
            txp.setPreferredSize(new Dimension(450, 450));

            JScrollPane scr = new JScrollPane(txp, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            add(scr, gbc);
            txp.getDocument().insertString(0, " **** STARTING UPDATE **** \n\n", null);

            // The frame is shown before the folder chooser opens, so the chooser has a visible
            // parent and the prompt written by setPathToRJFolder can be seen.
            setVisible(true);
            //Update steps
            DataAccessClass dbs = null;
            String[][] strSQL = null;
            // True only when the user approved a folder; cancelling or a chooser error takes the
            // else branch below.
            boolean blnFileSelected = setPathToRJFolder();
            if (blnFileSelected == true) {
                txp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                txp.getDocument().insertString(txp.getDocument().getLength(), "JOURNAL SELECTED: " + strPathToRJFolder + "\n\n", null);

                dbs = new DataAccessClass(strPathToRJFolder);
                dbs.startNetworkServer();
                //check if old version: the original settings table only has 2 columns
                strSQL = dbs.retrieveData("SELECT * FROM TBL_JOURNAL_SETTINGS");
                // retrieveData gives rows of columns, so strSQL[0].length is the column count of
                // the first settings row. A two-column table has no JOURNAL_VERSION yet, and the
                // version query below would fail unless step 0.1 adds that column first. An empty
                // settings table makes strSQL[0] throw and ends in the catch.
                if (strSQL[0].length == 2) {
                    System.out.println("Updating to version 0.1 ...");
                    txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 0.1 ....\n", null);

                    if (!zeroPointOne()) {
                        // A step that returns false is turned into a thrown exception so the catch
                        // reports the failure and all remaining steps are skipped.
                        throw new Exception();
                    }
                }

                //Check if the journal is not yet at version 1.41
                strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS");
                // The comparison is on text, so only an exact "1.41" counts as current: a stored
                // "1.4" enters the chain, while "1.41" goes to the tag check in the else branch.
                if (strSQL[0][0].equals("1.41") == false) {
                    // Only a journal at exactly "0.1" runs 0.2, whether step 0.1 just ran or an
                    // earlier run left it there.
                    if (strSQL[0][0].equals("0.1")) {
                        txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 0.2 ....\n", null);

                        if (!zeroPointTwo()) {
                            throw new Exception(); //so we don't continue
                        }
                    }

                    //rectify hex incorrect value
                    correctPairedHexagramValues();

                    //next version
                    strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION, DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS");
                    // From here on versions are compared as doubles. Double.valueOf("1.1") gives
                    // the same double as the literal 1.1 because both parse the same decimal text,
                    // so the == checks below match the values these steps write.
                    double dblVersion = Double.valueOf(strSQL[0][0]);
                    //remember the current default translator so it can be reset after the update
                    storeDefaultTranslator(dbs, Integer.valueOf(strSQL[0][1])); //helper function, stores the id and name of the default translator

                    // Example: a stored "0.2" gives 0.2 < 1.1, so the step runs; a stored "1.2"
                    // skips it.
                    if (dblVersion < 1.1) {
                        txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 1.1 ....\n", null);

                        if (!onePointOne()) {
                            throw new Exception(); //so we don't continue
                        }
                        // onePointOne points the default at the first reloaded translator; this
                        // call then restores the user's earlier choice, matching by name if the
                        // reload gave that translator a new id. A failed reset only adds a note
                        // and does not stop the run.
                        if (!resetDefaultTranslator(dbs)) {
                            strUpdateReport = strUpdateReport + "\nIssue encountered resetting default translator during update 1.1.\n";
                        }
                    }
                    // next version
                    strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS");
                    dblVersion = Double.valueOf(strSQL[0][0]);
                    // onePointTwo's return value is ignored. If it fails before writing 1.2, the
                    // version stays at 1.1, the 1.2 check below is false, and the later steps are
                    // skipped without going to the catch.
                    if (dblVersion == 1.1) {
                        txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 1.2 ....\n", null);
                        onePointTwo();
                    }
                    //next version: if journal has just been updated to version 1.2 
                    strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION, DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS");
                    dblVersion = Double.valueOf(strSQL[0][0]);
                    storeDefaultTranslator(dbs, Integer.valueOf(strSQL[0][1]));
                    if (dblVersion == 1.2) {
                        txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 1.3 ....\n", null);
                        // The work happens inside this constructor call; success is judged only by
                        // the JOURNAL_VERSION read back afterwards, so 1.3 is reported as success
                        // and any other value as failed.
                        new UpdateOnePointThree(strPathToRJFolder);
                        strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS");
                        dblVersion = Double.valueOf(strSQL[0][0]);
                        if (!resetDefaultTranslator(dbs)) {
                            strUpdateReport = strUpdateReport + "\nIssue encountered resetting default translator during update 1.3\n.";
                        }
                        if (dblVersion == 1.3) {
                            strUpdateReport = strUpdateReport + ("Update 1.3: Success.");
                        } else {
                            strUpdateReport = strUpdateReport + ("Update 1.3: failed.");
                        }

                    }
                    //next version
                    strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION, DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS");
                    dblVersion = Double.valueOf(strSQL[0][0]);
                    storeDefaultTranslator(dbs, Integer.valueOf(strSQL[0][1]));
                    if (dblVersion == 1.3) {
                        txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 1.4 ....\n", null);
                        // Trace: a journal stored at "1.2" runs 1.3, then 1.4, then 1.41 in a
                        // single run, and each step is gated by the version read back after the
                        // one before it.
                        new UpdateOnePointFour(strPathToRJFolder);
                        strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS");
                        dblVersion = Double.valueOf(strSQL[0][0]);
                        if (!resetDefaultTranslator(dbs)) {
                            strUpdateReport = strUpdateReport + "\nIssue encountered resetting default translator during update 1.4\n.";
                        }
                        if (dblVersion == 1.4) {
                            strUpdateReport = strUpdateReport + "\nUpdate 1.4: Success.";
                        } else {
                            strUpdateReport = strUpdateReport + "\nUpdate 1.4: failed.";
                        }

                    }

                    //next version
                    strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION, DEFAULT_TRANSLATOR FROM TBL_JOURNAL_SETTINGS");
                    dblVersion = Double.valueOf(strSQL[0][0]);
                    storeDefaultTranslator(dbs, Integer.valueOf(strSQL[0][1]));
                    if (dblVersion == 1.4) {
                        txp.getDocument().insertString(txp.getDocument().getLength(), "Running update 1.41 ....\n", null);
                        // Last step in the chain; once it writes 1.41, the next run of the updater
                        // goes straight to the else branch below.
                        new UpdateOnePointFourOne(strPathToRJFolder);
                        strSQL = dbs.retrieveData("SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS");
                        dblVersion = Double.valueOf(strSQL[0][0]);
                        if (!resetDefaultTranslator(dbs)) {
                            strUpdateReport = strUpdateReport + "\nIssue encountered resetting default translator during update 1.41\n.";
                        }
                        if (dblVersion == 1.41) {
                            strUpdateReport = strUpdateReport + "\nUpdate 1.41: Success.";
                        } else {
                            strUpdateReport = strUpdateReport + "\nUpdate 1.41: failed.";
                        }

                    }
                } else //i.e., the JOURNAL_VERSION = 1.41
                {  //recreate the hexagram system tags if they are missing
                    // For a journal already at 1.41 the only repair done is this one: if no tag
                    // beginning with '# hexagram' exists, the 64 tags are recreated; otherwise the
                    // report text is replaced with the up-to-date message.
                    if (!hexagramSystemTagsExist(dbs)) {
                        recreateHexagramSystemTags(dbs);
                    } else {
                        strUpdateReport = "Your journal is already up to date";
                    }
                }
            } else {
                strUpdateReport = "Update cancelled";
                // nothing was chosen, so no journal folder gets the version history below
                return;
            }

            //Finally replace the version history notes in the journal folder with the revised copy
            File fVersionHistory = new File(strPathToRJFolder + "/version-history.txt");
            // The old file is deleted first because Files.copy without REPLACE_EXISTING throws
            // FileAlreadyExistsException when the target exists; delete just returns false if
            // there was nothing to delete. This copy also runs for journals that were already up
            // to date.
            fVersionHistory.delete();
            File fNewVersionHistoryToCopy = new File("FilesToCopy/version-history.txt");
            File fNewVersionHistory = new File(strPathToRJFolder + "/version-history.txt");
            Files.copy(fNewVersionHistoryToCopy.toPath(), fNewVersionHistory.toPath());

        } catch (Exception ex) {
            System.err.println("Error at JournalUpdater constructor: " + ex);
            // The exception text is appended after whatever the finished steps already reported,
            // so the report shows how far the run got.
            strUpdateReport = strUpdateReport + "\nUpdate has failed." + ex;
        } finally {
            //display report
            txp.getDocument().insertString(txp.getDocument().getLength(), "\n\n" + strUpdateReport + "\n\n **** UPDATE COMPLETE ****", null);
            txp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // The message dialog is modal, so the constructor, and therefore main, returns only
            // after the user closes it.
            JOptionPane.showMessageDialog(null, strUpdateReport, "Update Complete", JOptionPane.INFORMATION_MESSAGE);
        }
    }//end constructor

    /**
     * Returns true when at least one tag begins with '# hexagram'. A query failure is logged and
     * treated as false, which sends the caller into recreating the tags; the return in finally
     * makes that result replace any exception.
     */
    private boolean hexagramSystemTagsExist(DataAccessClass dbs) {
        dbs.startNetworkServer();
        boolean blnDoesExist = false;
        try {
            // LIKE with a trailing % is a prefix match, so a single surviving tag such as '#
            // hexagram 5' makes all of them count as existing.
            String[][] strHexagramSystemTags = dbs.retrieveData("SELECT TAG_NAME_PK FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# hexagram%'");
            if (strHexagramSystemTags.length != 0) {
                blnDoesExist = true;
            }
        } catch (Exception ex) {
            System.err.println("Error at hexagramSystemTagsExist: " + ex);
        } finally {
            return blnDoesExist;
        }
    }

    /**
     * Inserts the tags '# hexagram 1' to '# hexagram 64' one at a time, appends a report line and
     * logs any outer error without rethrowing.
     */
    private void recreateHexagramSystemTags(DataAccessClass dbs) {
        dbs.startNetworkServer();
        try {
            txp.getDocument().insertString(txp.getDocument().getLength(), "Recreating hexagram system tags ....\n", null);
            for (int i = 1; i <= 64; i++) {
                // Each tag has its own try, so a failing insert is logged and the loop goes on to
                // the next number; the success line is therefore appended even when some inserts
                // failed.
                try {
                    System.out.println("Creating tag: # hexagram " + i + "");
                    dbs.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES '# hexagram " + i + "'");  //will throw exception if exists
                } catch (Exception ex) {
                    System.err.println("Tag already exists ???");
                }
            }
            strUpdateReport = strUpdateReport + "Recreating hexagram system tags: Success\n";
        } catch (Exception ex) {
            System.err.println("Error at recreateHexagramSystemTags: " + ex);
        }
    }

    /**
     * Writes the id saved by storeDefaultTranslator back into TBL_JOURNAL_SETTINGS and returns
     * true only when that UPDATE ran; any failure is logged and gives false.
     */
    private boolean resetDefaultTranslator(DataAccessClass dac) {
        boolean blnDefaultReset = false;
        try {
            // Zero means no valid id was ever stored, so the method returns false without touching
            // the settings.
            if (intDefaultTranslator == 0) {
                throw new Exception();
            }
            String[][] strTranslatorRecord = dac.retrieveData("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE TRANSLATOR_ID_PK = " + intDefaultTranslator);
            // Fallback by surname and first name, limited to PRE_LOADED rows, with the first
            // matching row used. If no row matches, [0][0] throws and the method returns false,
            // leaving DEFAULT_TRANSLATOR as the step set it.
            if (strTranslatorRecord.length == 0) { //the translators primary key of this record has changed during the update process but we can match on name hopefully
                strTranslatorRecord = dac.retrieveData("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS"
                        + " WHERE SURNAME LIKE '" + escapeSqlLiteral(strTranslatorSurname) + "'"
                        + " AND FIRST_NAME LIKE '" + escapeSqlLiteral(strTranslatorFirstName) + "'"
                        + "  AND PRE_LOADED = TRUE");
                // The field is updated as well, so a later reset in the same run uses the new id.
                intDefaultTranslator = Integer.valueOf(strTranslatorRecord[0][0]);
            }
            dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET DEFAULT_TRANSLATOR = " + intDefaultTranslator);
            blnDefaultReset = true;
        } catch (Exception ex) {
            System.err.println("Error at JournalUpdater.resetDefaultTranslator: " + ex);
        } finally {
            return blnDefaultReset;
        }
    }

    //doubles single quotes so a value can sit inside an SQL string literal
    private static String escapeSqlLiteral(String strValue) {
        // Example: it's becomes it''s, so the literal ends only at the closing quote added by the
        // caller. A null comes back as null, which string concatenation turns into the text null.
        return strValue == null ? null : strValue.replace("'", "''");
    }

    /**
     * Records the id before looking up the names, so a missing row still changes
     * intDefaultTranslator while the names keep their values from the previous call; errors are
     * only logged.
     */
    private void storeDefaultTranslator(DataAccessClass dac, int intTranslatorId) {
        try {
            intDefaultTranslator = intTranslatorId;
            String[][] strTranslatorRecord = dac.retrieveData("SELECT SURNAME, FIRST_NAME FROM TBL_TRANSLATORS WHERE TRANSLATOR_ID_PK = " + intDefaultTranslator);
            if (strTranslatorRecord.length == 0) {
                throw new Exception(); //default does not point to a valid translator and this is bad
            }
            strTranslatorSurname = strTranslatorRecord[0][0];
            strTranslatorFirstName = strTranslatorRecord[0][1];
        } catch (Exception ex) {
            System.err.println("Error at JournalUpdater.storeDefaultTranslator: " + ex);
        }
    }

    /**
     * Writes a prompt to the pane, opens a folder-only chooser and returns true only when a folder
     * was approved; the chosen path goes into strPathToRJFolder.
     */
    public boolean setPathToRJFolder() throws BadLocationException {
        boolean blnPathSet = false;
        System.out.println(" **** Setting path to RJ Folder  .....\n\n\n");
        txp.getDocument().insertString(txp.getDocument().getLength(), "Please navigate to the folder where your journal is located, and select .... \n\n", null);
        try {
            //user needs to identify path to RJ folder
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fc.setDialogTitle("Select Journal Folder");
            // Blocks until the user decides; approve, error and cancel are the three outcomes
            // handled below.
            int intResult = fc.showOpenDialog(this);
            if (intResult == JFileChooser.APPROVE_OPTION) {
                File f = fc.getSelectedFile();
                // An absolute path is stored so that later paths built from it do not depend on
                // the working directory.
                strPathToRJFolder = f.getAbsolutePath();
                blnPathSet = true;
            } else if (intResult == JFileChooser.ERROR_OPTION) {
                JOptionPane.showMessageDialog(fc, "Error selecting directory", "Error", JOptionPane.ERROR_MESSAGE);
            } else {
                System.out.println("User cancelled file chooser to select RJ directory");
            }
        } catch (Exception ex) {
            System.err.println("Error at setPathToRJFolder: " + ex);
        } finally {
            // Because the return is in finally, any exception gives false, which the constructor
            // handles in the same way as a cancel.
            return blnPathSet;
        }
    }

    /**
     * Step 0.1: replaces the old application jar with the new one, adds JOURNAL_VERSION to the
     * settings table and sets it to 0.1; it returns false and notes the error in the report if
     * anything throws.
     */
    private boolean zeroPointOne() {
        String strSQL = "";
        boolean blnHasWorked = false;
        try {
            System.out.println(" **** Starting update 0.1  .....\n\n\n");
            //to begin with copy over the latest app
            File fOldJournalProject = new File(strPathToRJFolder + "/The_Journal_Project.jar");
            // delete returns false when the file is absent, so a missing old jar is not an error.
            fOldJournalProject.delete();
            File fNewResonanceJournalToCopy = new File("FilesToCopy/Resonance_Journal.jar");
            File fNewResonanceJournal = new File(strPathToRJFolder + "/Resonance_Journal.jar");
            // Without copy options this throws if the target already exists, and the step then
            // ends as failed.
            Files.copy((fNewResonanceJournalToCopy.toPath()), fNewResonanceJournal.toPath());
            //With version files available create the Data Access constructor
            DataAccessClass dbs = null;
            // The database is opened only after the file copies, following the comment above about
            // version files being available.
            dbs = new DataAccessClass(strPathToRJFolder);
            dbs.startNetworkServer();
            //specific changes for update 0.1
            strSQL = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN JOURNAL_VERSION VARCHAR(30)";
            dbs.runSQL(strSQL);
            strSQL = "UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '0.1'";
            dbs.runSQL(strSQL);
            blnHasWorked = true;
            strUpdateReport = strUpdateReport + "Update 0.1: Success \n";
        } catch (Exception ex) {
            blnHasWorked = false;
            System.err.println("Update 0.1 failed: " + ex);
            strUpdateReport = strUpdateReport + "Update 0.1 failed: " + ex + "\n";
        } finally {
            return blnHasWorked;
        }
    }

    /**
     * Step 0.2: the same file swap as 0.1, except the current jar is deleted before the copy so
     * the copy cannot collide with it; it then adds FIRST_USED and LICENCE_KEY and sets the
     * version to 0.2.
     */
    private boolean zeroPointTwo() {
        String strSQL = "";
        boolean blnHasWorked = false;
        try {
            System.out.println(" **** Starting update 0.2  .....\n\n\n");
            //to begin with copy over the latest app
            File fOldJournalProject = new File(strPathToRJFolder + "/The_Journal_Project.jar");
            fOldJournalProject.delete();

            //replace any existing app with the new copy
            fOldJournalProject = new File(strPathToRJFolder + "/Resonance_Journal.jar");
            fOldJournalProject.delete();
            File fNewResonanceJournalToCopy = new File("FilesToCopy/Resonance_Journal.jar");
            File fNewResonanceJournal = new File(strPathToRJFolder + "/Resonance_Journal.jar");
            Files.copy((fNewResonanceJournalToCopy.toPath()), fNewResonanceJournal.toPath());
            //With version files available create the Data Access constructor
            DataAccessClass dbs = null;
            dbs = new DataAccessClass(strPathToRJFolder);
            dbs.startNetworkServer();

            //specific changes for update 0.2
            strSQL = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN FIRST_USED DATE";
            dbs.runSQL(strSQL);
            strSQL = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN LICENCE_KEY VARCHAR(30)";
            dbs.runSQL(strSQL);
            strSQL = "UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '0.2'";
            dbs.runSQL(strSQL);
            blnHasWorked = true;
            strUpdateReport = strUpdateReport + "Update 0.2: Success \n";
        } catch (Exception ex) {
            blnHasWorked = false;
            System.err.println("Update 0.2 failed: " + ex);
            strUpdateReport = strUpdateReport + "Update 0.2 failed: " + ex + "\n";
        } finally {
            return blnHasWorked;
        }
    }

    /**
     * Sets CONTRASTING for four pairs so that each member points at the other: 1 and 2, 27 and 28,
     * 29 and 30, 61 and 62. It has no return value and only logs errors, so the chain goes on
     * after it.
     */
    private void correctPairedHexagramValues() {
        DataAccessClass dac = new DataAccessClass(strPathToRJFolder);
        try {
            System.out.println(" **** Correcting paired hexagram values  .....\n\n\n");
            dac.startNetworkServer();
            int intPaired;
            String[][] strHexagramOneRecord = dac.retrieveData("SELECT CONTRASTING FROM TBL_HEXAGRAMS WHERE HEXAGRAM_ID_PK = 1");
            intPaired = Integer.valueOf(strHexagramOneRecord[0][0]);
            // Only hexagram 1 is checked: if it already holds 2, none of the eight updates run and
            // no report line is added.
            if (intPaired != 2) {
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 2 WHERE HEXAGRAM_ID_PK = 1");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 1 WHERE HEXAGRAM_ID_PK = 2");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 28 WHERE HEXAGRAM_ID_PK = 27");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 27 WHERE HEXAGRAM_ID_PK = 28");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 30 WHERE HEXAGRAM_ID_PK = 29");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 29 WHERE HEXAGRAM_ID_PK = 30");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 62 WHERE HEXAGRAM_ID_PK = 61");
                dac.runSQL("UPDATE TBL_HEXAGRAMS SET CONTRASTING = 61 WHERE HEXAGRAM_ID_PK = 62");
                strUpdateReport = strUpdateReport + "Paired Hexagram Data Correction: Success \n";
            }
        } catch (Exception ex) {
            System.err.println("Error at correctPairedHexagramValues: " + ex);
        }
    }

    /**
     * Step 1.1: replaces the application jar, the two PDFs and the translation XML and DTD files,
     * reloads two preloaded translators from those files, sets the version to 1.1 and points the
     * default translator at the first reloaded translator.
     */
    private boolean onePointOne() {
        String strSQL = "";
        boolean blnHasWorked = false;
        try {
            System.out.println(" **** Starting update 1.1  .....\n\n\n");
            //to begin with copy over the latest app
            File fOldJournalProject = new File(strPathToRJFolder + "/The_Journal_Project.jar");
            fOldJournalProject.delete();

            //replace any existing app with the new copy
            fOldJournalProject = new File(strPathToRJFolder + "/Resonance_Journal.jar");
            fOldJournalProject.delete();
            File fNewResonanceJournalToCopy = new File("FilesToCopy/Resonance_Journal.jar");
            File fNewResonanceJournal = new File(strPathToRJFolder + "/Resonance_Journal.jar");
            Files.copy((fNewResonanceJournalToCopy.toPath()), fNewResonanceJournal.toPath());

            //update the language of change document; merely put a fresh copy into the journal folder, overwriting older version
            File fOldLanguageOfChange = new File(strPathToRJFolder + "/LanguageOfChange.pdf");
            // Each PDF is deleted if present and then copied fresh, because the copy would throw
            // on an existing target.
            if (fOldLanguageOfChange.exists()) {
                fOldLanguageOfChange.delete();
            }
            File fLanguageOfChangeToCopy = new File("FilesToCopy/LanguageOfChange.pdf");
            File fLanguageOfChange = new File(strPathToRJFolder + "/LanguageOfChange.pdf");
            Files.copy(fLanguageOfChangeToCopy.toPath(), fLanguageOfChange.toPath());

            //user guide
            File fOldUserGuide = new File(strPathToRJFolder + "/UserGuide.pdf");
            if (fOldUserGuide.exists()) {
                fOldUserGuide.delete();
            }
            File fUserGuideToCopy = new File("FilesToCopy/UserGuide.pdf");
            File fUserGuide = new File(strPathToRJFolder + "/UserGuide.pdf");
            Files.copy(fUserGuideToCopy.toPath(), fUserGuide.toPath());

            //delete the previous translation files
            File fHilarysTranslation = new File(strPathToRJFolder + "/support_files/RobinsTranslation.xml");
            // The support_files translation files are replaced before the database is opened, and
            // the reload below happens after these copies.
            fHilarysTranslation.delete();
            File fNewHilarysTranslationToCopy = new File("FilesToCopy/RobinsTranslation.xml");
            File fNewHilarysTranslation = new File(strPathToRJFolder + "/support_files/RobinsTranslation.xml");
            Files.copy((fNewHilarysTranslationToCopy.toPath()), fNewHilarysTranslation.toPath());
            //as above for the doc controlling the schema
            fHilarysTranslation = new File(strPathToRJFolder + "/support_files/RobinsTranslation.dtd");
            fHilarysTranslation.delete();
            fNewHilarysTranslationToCopy = new File("FilesToCopy/RobinsTranslation.dtd");
            fNewHilarysTranslation = new File(strPathToRJFolder + "/support_files/RobinsTranslation.dtd");
            Files.copy((fNewHilarysTranslationToCopy.toPath()), fNewHilarysTranslation.toPath());
            File fLiseTranslation = new File(strPathToRJFolder + "/support_files/KimYijingTranslation.xml");
            fLiseTranslation.delete();
            File fNewLiseTranslationToCopy = new File("FilesToCopy/KimYijingTranslation.xml");
            File fNewLiseTranslation = new File(strPathToRJFolder + "/support_files/KimYijingTranslation.xml");
            Files.copy((fNewLiseTranslationToCopy.toPath()), fNewLiseTranslation.toPath());

            //With version files available create the Data Access constructor
            DataAccessClass dbs = null;
            dbs = new DataAccessClass(strPathToRJFolder);
            dbs.startNetworkServer();

            //specific changes for update 1.1
            //remove these translators if they are present, they are reinstated from the translation files below
            dbs.runSQL("DELETE FROM TBL_TRANSLATORS WHERE (SURNAME LIKE 'Barrett' AND FIRST_NAME LIKE 'Hilary') OR (SURNAME LIKE 'Heyboer' AND FIRST_NAME LIKE 'LiSe')");
            //first translation
            YijingContent yc = new YijingContent(strPathToRJFolder);
            yc.readHilarysTranslation(yc.getXMLDoc("RobinsTranslation.xml"));
            //second translation
            yc.readLiseTranslation(yc.getXMLDoc("KimYijingTranslation.xml"));

            //update to latest version
            dbs.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.1'");
            //need to set the default translator for the journal, we make this the first translation loaded above
            String[][] strTranslatorId = dbs.retrieveData("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS  WHERE SURNAME LIKE 'Barrett' AND FIRST_NAME LIKE 'Hilary'");
            // The version is already written as 1.1 before this lookup; if no row matches, [0][0]
            // throws and the step is reported as failed, and a rerun then skips 1.1 and starts at
            // step 1.2.
            int intTID = Integer.valueOf(strTranslatorId[0][0]);
            // A failure here only shows a dialog; the step still counts as a success.
            try {
                dbs.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET DEFAULT_TRANSLATOR = " + intTID);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Error setting default translator to Robin in tbl_journal_settings");
            }

            //if arrive here must have worked
            blnHasWorked = true;
            strUpdateReport = strUpdateReport + "Update 1.1: Success \n";
        } catch (Exception ex) {
            blnHasWorked = false;
            System.err.println("Update 1.1 failed: " + ex);
            strUpdateReport = strUpdateReport + "Update 1.1 failed: " + ex + "\n";
        } finally {
            return blnHasWorked;
        }
    }

    /**
     * Step 1.2: replaces the jar builds with exe builds for the journal and the restorer,
     * refreshes the PDFs, copies the bundled runtime folder, adds the line tags and sets the
     * version to 1.2.
     */
    private boolean onePointTwo() {
        String strSQL = "";
        boolean blnHasWorked = false;
        try {
            System.out.println(" **** Starting update 1.2  .....\n\n\n");
            //need to get rid of old jar files and copy over the newer exe versions together with a bundled JRE

            //RJ first
            File fOldJournalProject = new File(strPathToRJFolder + "/Resonance_Journal.jar");
            if (fOldJournalProject.exists()) {
                fOldJournalProject.delete();
            }
            fOldJournalProject = new File(strPathToRJFolder + "/Resonance_Journal.exe");
            if (fOldJournalProject.exists()) {
                fOldJournalProject.delete();
            }
            File fNewResonanceJournalToCopy = new File("FilesToCopy/Resonance_Journal.exe");
            File fNewResonanceJournal = new File(strPathToRJFolder + "/Resonance_Journal.exe");
            Files.copy((fNewResonanceJournalToCopy.toPath()), fNewResonanceJournal.toPath());

            //Restorer program
            File fOldJournalRestorer = new File(strPathToRJFolder + "/Journal_Restorer.jar");
            if (fOldJournalRestorer.exists()) {
                fOldJournalRestorer.delete();
            }
            fOldJournalRestorer = new File(strPathToRJFolder + "/EvdaLia.jar");
            if (fOldJournalRestorer.exists()) {
                fOldJournalRestorer.delete();
            }
            fOldJournalRestorer = new File(strPathToRJFolder + "/Journal_Restorer.exe");
            if (fOldJournalRestorer.exists()) {
                fOldJournalRestorer.delete();
            }
            File fNewJournalRestorerToCopy = new File("FilesToCopy/Journal_Restorer.exe");
            File fNewJournalRestorer = new File(strPathToRJFolder + "/Journal_Restorer.exe");
            Files.copy((fNewJournalRestorerToCopy.toPath()), fNewJournalRestorer.toPath());

            //update the language of change document; merely put a fresh copy into the journal folder, overwriting older version
            File fOldLanguageOfChange = new File(strPathToRJFolder + "/LanguageOfChange.pdf");
            if (fOldLanguageOfChange.exists()) {
                fOldLanguageOfChange.delete();
            }
            File fLanguageOfChangeToCopy = new File("FilesToCopy/LanguageOfChange.pdf");
            File fLanguageOfChange = new File(strPathToRJFolder + "/LanguageOfChange.pdf");
            Files.copy(fLanguageOfChangeToCopy.toPath(), fLanguageOfChange.toPath());

            //user guide
            File fOldUserGuide = new File(strPathToRJFolder + "/UserGuide.pdf");
            if (fOldUserGuide.exists()) {
                fOldUserGuide.delete();
            }
            File fUserGuideToCopy = new File("FilesToCopy/UserGuide.pdf");
            File fUserGuide = new File(strPathToRJFolder + "/UserGuide.pdf");
            Files.copy(fUserGuideToCopy.toPath(), fUserGuide.toPath());

            //now copy over the bundled JRE
            FileUtilities fUtils = new FileUtilities();
            // The source folder name is relative, so it is resolved against the working directory,
            // like FilesToCopy.
            fUtils.copyDirectory("jre7", strPathToRJFolder);

            //With version files available create the Data Access constructor
            DataAccessClass dbs = null;
            dbs = new DataAccessClass(strPathToRJFolder);
            dbs.startNetworkServer();

            //need to insert tags for '# line n' where n is 1 to 6, plus '# line - all changing'
            for (int i = 1; i <= 6; i++) {
                String strTagName = "# line " + i;
                String[][] strTagRecord = dbs.retrieveData("SELECT TAG_NAME_PK FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '" + strTagName + "'");
                if (strTagRecord.length == 0) {
                    dbs.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES ('" + strTagName + "')");
                }

                // This check runs on each of the six passes, but it inserts only when the tag is
                // absent, so at most one row is added.
                strTagRecord = dbs.retrieveData("SELECT TAG_NAME_PK FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '# line - all changing'");
                if (strTagRecord.length == 0) {
                    dbs.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES ('# line - all changing')");
                }

            }

            //update to latest version
            strSQL = "UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.2'";
            dbs.runSQL(strSQL);
            blnHasWorked = true;
            strUpdateReport = strUpdateReport + "Update 1.2: Success \n";
        } catch (Exception ex) {
            blnHasWorked = false;
            System.err.println("Update 1.2 failed: " + ex);
            strUpdateReport = strUpdateReport + "Update 1.2 failed: " + ex + "\n";
        } finally {
            return blnHasWorked;
        }
    }

    /**
     * Entry point: the constructor performs the whole update, and EXIT_ON_CLOSE ends the process
     * when the user closes the window.
     */
    public static void main(String[] args) throws BadLocationException {
        new JournalUpdater();
    }

}
