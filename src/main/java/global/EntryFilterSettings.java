package global;

import TelvoRia.DataAccessClass;

/**
 * Class to retrieve and update the entry filter settings from the journal
 * settings table. The settings obtained here will be used in the search forms.
 * 
 * The entry filter settings are used to hold the options selected for 
 * including certain fields in searches.
 */
public class EntryFilterSettings 
{
    /**
     * Both settings stay false if start-up or retrieval fails.
     */
    boolean blnEntryTextInclusionSetting;
    boolean blnTagsInclusionSetting;
    
    DataAccessClass dac = new DataAccessClass();
    
    /**
     * Constructor
     */
    public EntryFilterSettings()
    {
        try
        {
            // Any exception while starting the server skips the retrieval, leaving both settings
            // false.
            dac.startNetworkServer();
            
            retrieveEntryFilterSettings();
        }
        catch(Exception ex)
        {
            System.err.println("Error at EntryFilterSettings.EntryFilterSettings: "+ex);
        }
    }
    
    /**
     * Method to retrieve the filter settings from TBL_JOURNAL_SETTINGS and
     * place into this class's global variables
     */
    public void retrieveEntryFilterSettings()
    {
        String[][] strEntryFilterSettings = null;
        
        try
        {
            // Only the first row is read, with columns in SELECT order. Boolean.valueOf gives true
            // only for "true" (any case), so null or other text gives false. An empty result
            // throws here, and the fields keep their previous values.
            strEntryFilterSettings = dac.retrieveData("SELECT INCLUDE_ENTRY_TEXT_IN_FILTER,INCLUDE_TAGS_IN_FILTER FROM TBL_JOURNAL_SETTINGS");
            
            blnEntryTextInclusionSetting = Boolean.valueOf(strEntryFilterSettings[0][0]).booleanValue(); 
            blnTagsInclusionSetting = Boolean.valueOf(strEntryFilterSettings[0][1]).booleanValue();
        }
        catch(Exception ex)
        {
            System.err.println("Error at EntryFilterSettings.retrieveEntryFilterSettings: "+ex);
        }
    }
    
    /**
     * Return the inclusion setting of entry text for use in a search
     * 
     * @return 
     * boolean - true for inclusion
     */
    public boolean getEntryTextInclusionSetting()
    {
        return(blnEntryTextInclusionSetting);
    }
    
    /**
     * Return the inclusion setting of tags for use in a search
     * 
     * @return 
     * boolean - true for inclusion
     */
    public boolean getTagsInclusionSetting()
    {
        return(blnTagsInclusionSetting);
    }
    
    /**
     * Change the inclusion setting of entry text and update accordingly in
     * the database
     * 
     * @param blnWhat
     * boolean - the new inclusion setting
     */
    public void updateTextInclusionSetting(boolean blnWhat)
    {
        try
        {   
            // The boolean is written as the literal true or false, and every row of the table is
            // updated. The cached field is not changed, so the getter returns the old value until
            // retrieveEntryFilterSettings runs again.
            dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET INCLUDE_ENTRY_TEXT_IN_FILTER = "+blnWhat);
        }
        catch(Exception ex)
        {
            System.err.println("Error at EntryFilterSettings.updateTextInclusionSetting: "+ex);
        }
    }
    
    /**
     * Change the inclusion setting of tags and update accordingly in the 
     * database
     * 
     * @param blnWhat
     * boolean - the new inclusion setting
     */
    public void updateTagsInclusionSetting(boolean blnWhat)
    {
        try
        {
            dac.runSQL("UPDATE TBL_JOURNAL_SETTINGS SET INCLUDE_TAGS_IN_FILTER = "+blnWhat);
        }
        catch(Exception ex)
        {
            System.err.println("Error at EntryFilterSettings.updateTagsInclusionSetting: "+ex);
        }
    }
}
