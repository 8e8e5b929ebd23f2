/*
 * Upgrades an existing journal database. It deletes two translators by name, reloads their
 * translations from XML files, and adds two boolean filter columns to TBL_JOURNAL_SETTINGS set to
 * TRUE. Both constructors create a DataAccessClass, start its server and run the same two steps in
 * that order. The folder constructor also reads its files from that folder and afterwards sets
 * JOURNAL_VERSION to 1.3. Each step catches and prints its own exceptions, so a failure in the
 * first does not stop the second.
 */
package TelvoRia;

public class UpdateOnePointThree 
{
        /**
         * Set by each constructor before either step runs; both steps send all their statements
         * through it.
         */
        DataAccessClass dac;
        /** The journal folder that the Journal Updater chose; null for the working directory's journal. */
        String strFolder = null;
        
        /**
         * Uses the no-argument DataAccessClass and leaves strFolder null, so
         * correctTranslationErrors takes its default YijingContent path and JOURNAL_VERSION is not
         * touched.
         */
        public UpdateOnePointThree() 
        {
                try
                {
                    dac = new DataAccessClass();
                    dac.startNetworkServer();
                    
                    correctTranslationErrors();
                    createEntryFilterJournalSetting();
                }
                catch (Exception ex)
                {
                    System.err.println("Error at UpdateOnePointThree.UpdateOnePointThree: " + ex);
                }
            }
        
        /**
         * The 1.3 update of the journal in the given folder, with the translations in its
         * support_files. JOURNAL_VERSION becomes 1.3 once both translators are back and the filter
         * settings exist.
         */
        public UpdateOnePointThree(String strPathToRJFolder)
        {
                strFolder = strPathToRJFolder;
                try
                {
                    dac = new DataAccessClass(strPathToRJFolder);
                    dac.startNetworkServer();
                    correctTranslationErrors();
                    createEntryFilterJournalSetting();
                    dac.getTranslatorId("Barrett", "Hilary");
                    dac.getTranslatorId("Heyboer", "LiSe");
                    // The version moves to 1.3 only if retrieveData returns a non-null result for
                    // the two filter columns. A thrown exception jumps to the catch and leaves the
                    // version unchanged.
                    if (dac.retrieveData("SELECT INCLUDE_ENTRY_TEXT_IN_FILTER, INCLUDE_TAGS_IN_FILTER FROM TBL_JOURNAL_SETTINGS") != null)
                    {
                        dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.3'");
                    }
                }
                catch (Exception ex)
                {
                    System.err.println("Error at UpdateOnePointThree.UpdateOnePointThree: " + ex);
                }
        }
        /**
         * The three translation tables reference TBL_TRANSLATORS with ON DELETE CASCADE, so
         * deleting a translator also drops its hexagram, line and trigram translation rows before
         * the XML is read again. When strFolder is set, ObbeBex.YijingContent reads from that
         * folder, and the return skips the default reader.
         */
        public void correctTranslationErrors()
            {
                try
                {
                    dac.runSQL("DELETE FROM TBL_TRANSLATORS WHERE FIRST_NAME LIKE 'Hilary' AND SURNAME LIKE 'Barrett' ");
                    dac.runSQL("DELETE FROM TBL_TRANSLATORS WHERE FIRST_NAME LIKE 'LiSe' AND SURNAME LIKE 'Heyboer' ");
                    
                        if (strFolder != null)
                        {
                            ObbeBex.YijingContent ycFolder = new ObbeBex.YijingContent(strFolder);
                            ycFolder.readHilarysTranslation(ycFolder.getXMLDoc("HilarysTranslation.xml"));
                            ycFolder.readLiseTranslation(ycFolder.getXMLDoc("LiSeYijingTranslation.xml"));
                            return;
                        }
                        YijingContent yc = new YijingContent();
                        yc.readHilarysTranslation(yc.getXMLDoc("HilarysTranslation.xml"));
                        yc.readLiseTranslation(yc.getXMLDoc("LiSeYijingTranslation.xml"));
                }
                catch (Exception ex)
                {
                    System.err.println("Error at UpdateOnePointThree.correctTranslationErrors: " + ex);
                }
            }
        
        /**
         * If any statement throws, for example an ALTER for a column an earlier run already added,
         * every statement after it in the try is skipped and the columns are not set to TRUE. The
         * UPDATE statements have no WHERE clause, so they set every settings row.
         */
        public void createEntryFilterJournalSetting()
            {
                try
                {
                    dac.runSQL("ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN INCLUDE_ENTRY_TEXT_IN_FILTER BOOLEAN");
                    System.out.println("Created INCLUDE_ENTRY_TEXT_IN_FILTER field in TBL_JOURNAL_SETTINGS");
                    dac.runSQL("ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN INCLUDE_TAGS_IN_FILTER BOOLEAN");
                    System.out.println("Created INCLUDE_TAGS_IN_FILTER field in TBL_JOURNAL_SETTINGS");
                    dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET INCLUDE_ENTRY_TEXT_IN_FILTER = TRUE ");
                    dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET INCLUDE_TAGS_IN_FILTER = TRUE ");
                }
                catch (Exception ex)
                {
                    System.err.println("Error at UpdateOnePointThree.createEntryFilterJournalSetting: " + ex);
                }
            }
 
        
        public static void main(String[] args) 
        {
            new UpdateOnePointThree();
        }
        
}
