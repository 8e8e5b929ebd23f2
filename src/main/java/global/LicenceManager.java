package global;

import TelvoRia.DataAccessClass;

import java.text.SimpleDateFormat;

import javax.swing.JOptionPane;

public class LicenceManager {
    boolean blnIsValid = false; //are we running the full version?
    String strLicenceKey = null; //holds the licence key (if found in the settings table)
    /**
     * LicenceManager constructor
     */
    public LicenceManager() {
        try {
            DataAccessClass dac = new DataAccessClass();
            //get the journal settings
            String[][] strJournalSettings = dac.retrieveData("SELECT * FROM TBL_JOURNAL_SETTINGS");
            //does the database contain the licence field (previous versions of the database didn't)
            if (strJournalSettings[0].length != 2) { //it does
                double dblVersionNo = Double.valueOf(strJournalSettings[0][2]);
                if (dblVersionNo >= 0.2) { //versions with first used date and licence key columns
                    strLicenceKey = strJournalSettings[0][4];
                    String strFirstUsed = strJournalSettings[0][3];
                    if (strFirstUsed.equals("null")) setFirstUsed(); //no first used date
                    strFirstUsed = getFirstUsed(); //read again, as the line above may have just set it
                    if (strLicenceKey == null) { //no licence key discovered
                        //check to see if the trial period has expired
                        if (checkWithinTrialPeriod(strFirstUsed)) {
                            blnIsValid = true;
                        } else {
                            blnIsValid = false;
                        }
                    } else { //licence key discovered
                        if (checkLicenceKey(strLicenceKey)) {
                            blnIsValid = true;
                        } else {
                            blnIsValid = false;
                        }
                    }
                }
            } else { //old version of journal with no licence key field
                JOptionPane.showMessageDialog(null, "Journal database is still in beta.  Licence keys are not yet supported", "Licence Key Not Supported", JOptionPane.ERROR_MESSAGE);
            }
        } catch (Exception ex) {
            System.err.println("Error at LicenceManager constructor: " + ex);
        }
    }
    /**
     * Checks a new licence key to see if it is valid
     */
    public boolean checkLicenceKey(String strLicenceKey) {
        boolean blnIsValid = false;
        try {
            char[] chrLicenceKey = strLicenceKey.toCharArray(); //dissect licence key
            String strKeyPartOne = "";
            String strKeyPartTwo = "";
            int intKeyPart = 1;
            for (int i = 0; i <= chrLicenceKey.length - 1; i++) {
                if (chrLicenceKey[i] != '-' && intKeyPart ==1) {
                    if (chrLicenceKey[i] != ' ') {
                        strKeyPartOne = strKeyPartOne + chrLicenceKey[i];
                    }
                } else {
                    intKeyPart = 2; //if we find a minus sign then switch to the second part of the key
                    if (chrLicenceKey[i] != '-' && intKeyPart ==2) {
                        if (chrLicenceKey[i] != ' ') {
                            strKeyPartTwo = strKeyPartTwo + chrLicenceKey[i];
                        }
                    }
                }
            }
            int intKeyPartOne = Integer.valueOf(strKeyPartOne);
            int intKeyPartTwo = Integer.valueOf(strKeyPartTwo);
            int intValidateKey = (intKeyPartOne * 500 / 2) + 580;
            intValidateKey = (int) Math.floor(intValidateKey);
            if (intValidateKey == intKeyPartTwo) blnIsValid = true;
        } catch (Exception ex) {
            System.err.println("Error at LicenceManager.checkLicenceKey: " + ex);
        } finally {
            return blnIsValid;
        }
    }
    /**
     * Checks a passed date to see if it is over 30 days before today
     * @return a boolean to indicate whether we are within 30 days of the current date
     */
    private boolean checkWithinTrialPeriod(String strFirstUsed) {
        boolean blnWithinTrialPeriod = false;
        DateProcessingClass dpc = new DateProcessingClass();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (dpc.dateDifference(strFirstUsed, dpc.getTodaysDate()) <= 30) {
                blnWithinTrialPeriod = true;
            } else {
                blnWithinTrialPeriod = false;
            }
        } catch (Exception ex) {
            System.err.println("Error at LicenceManager.checkWithinTrialPeriod: " + ex);
        } finally {
            return blnWithinTrialPeriod;
        }
    }
    /**
     * Gets the first used date from the database
     */
    public String getFirstUsed() {
          DataAccessClass dac = new DataAccessClass();
          String strFirstUsed = "";
          try {
              //find first used date from database
              String[][] strSettingsRecord = dac.retrieveData("SELECT FIRST_USED FROM TBL_JOURNAL_SETTINGS");
              strFirstUsed = strSettingsRecord[0][0];
          } catch (Exception ex) {
              System.err.println("Error at LicenceManager.getFirstUsed: " + ex);
          } finally {
            return strFirstUsed;
          }
    }
    /**
     * Set the first used date in the database
     */
    public void setFirstUsed() {
        DateProcessingClass dpc = new DateProcessingClass();
        DataAccessClass dac = new DataAccessClass();
        dac.startNetworkServer();
        try {
            String strTodaysDate = dpc.getTodaysDate();
            String strSQL = "UPDATE TBL_JOURNAL_SETTINGS SET FIRST_USED = '" + strTodaysDate + "'";
            dac.runSQL(strSQL);
        } catch (Exception ex) {
            System.err.println("Error at LicenceManager.setFirstUsed: " + ex);
        }
    }
    /**
     * Check to see if the first used date is present in the settings table
     * Returns true if the date is present, false if it isn't
     */
    public boolean checkFirstUsedDatePresent() {
        boolean blnDatePresent = false;
        DataAccessClass dac = new DataAccessClass();
        dac.startNetworkServer();
        try {
          String[][] strFirstUsed = dac.retrieveData("SELECT FIRST_USED FROM TBL_JOURNAL_SETTINGS");
          if (strFirstUsed[0][0].equals("null")) blnDatePresent = false; else blnDatePresent = true;
        } catch (Exception ex) {
          System.err.println("Error at LicenceManager.checkFirstUsedDatePresent: " + ex);
        }
        return blnDatePresent;
    }
    /**
     * Checks a new licence key to see if it is valid.  If it is, it will be added to the
     * database
     */
    public boolean setLicenceKey(String strLicenceKey) {
        boolean blnValidated = false;
        try {
            if (checkLicenceKey(strLicenceKey)) {
                DataAccessClass dac = new DataAccessClass();
                dac.startNetworkServer();
                dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET LICENCE_KEY = '" + strLicenceKey + "'");
                JOptionPane.showMessageDialog(null, "Thank you for upgrading to the full version\nof The Resonance Journal.  Please close \nand reopen your journal to activate the \nupgrade.", "Upgraded to Full Version", JOptionPane.INFORMATION_MESSAGE);
                blnValidated = true;
            }
        } catch (Exception ex) {
            System.err.println("Error at LicenceManager.setLicenceKey: " + ex);
        } finally {
            return(blnValidated);
        }
    }
    /**
     * Public accessor method to determine whether this is a registered copy of the journal
     */
    public boolean isValid() {
        return blnIsValid;
    }
    /**
     * Public accessor method to get the licence key from settings
     */
    public String getLicenceKey() {
        return strLicenceKey;
    }
}
