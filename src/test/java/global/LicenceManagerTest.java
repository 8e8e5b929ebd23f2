/*
 * Checks the licence manager's trial period and its key checks against a journal made fresh before
 * each test.
 */
package global;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import TelvoRia.DataAccessClass;
import TelvoRia.TestJournal;

import org.junit.Before;
import org.junit.Test;

public class LicenceManagerTest {
    @Before
    public void setUp() throws Exception {
        TestJournal.fresh();
    }

    @Test
    public void aNewJournalIsWithinItsTrialOnItsFirstStart() {
        assertTrue(new LicenceManager().isValid());
    }

    @Test
    public void aTrialStartedThirtyOneDaysAgoHasExpired() throws Exception {
        // Sets the journal's first-use date to 31 days before today, which must fall outside the
        // trial.
        new DataAccessClass().runSQL("UPDATE TBL_JOURNAL_SETTINGS SET FIRST_USED = ?",
            java.sql.Date.valueOf(java.time.LocalDate.now().minusDays(31)));
        assertFalse(new LicenceManager().isValid());
    }

    @Test
    public void aWrongKeyIsRefused() {
        LicenceManager lm = new LicenceManager();
        // A key made of digits and a dash and a piece of plain text are both refused, and
        // setLicenceKey also returns false for the wrong key.
        assertFalse(lm.checkLicenceKey("7-12345"));
        assertFalse(lm.setLicenceKey("7-12345"));
        assertFalse(lm.checkLicenceKey("not a key"));
    }
}
