package global;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A collection of methods used to process various date formats.
 */
public class DateProcessingClass 
{   
    /**
     * Method to convert a string date (in the format yyyy-mm-dd) to a sql date
     * 
     * @param argDate
     * String - the date in string format
     * 
     * @return 
     * Date - the date in sql.Date format
     */
    public Date getSqlDate(String argDate)
    {
        // Characters are read by fixed position: 0-3 give the year, 5-6 the month and 8-9 the day.
        // The characters at 4 and 7 are ignored and rebuilt as '-', so yyyy/mm/dd converts as
        // well. An empty string means today. A string shorter than 10 characters throws
        // ArrayIndexOutOfBoundsException, and Date.valueOf throws IllegalArgumentException on
        // non-numeric parts.
        String strSqlDate = "";
        Date dteSql = null;
        
        if(argDate.equals(""))
            argDate = getTodaysDate();
                
        char[] chrDate = argDate.toCharArray();
        
        String strYear = String.valueOf(chrDate[0])+String.valueOf(chrDate[1])+String.valueOf(chrDate[2])+String.valueOf(chrDate[3]);
        String strMonth = String.valueOf(chrDate[5])+String.valueOf(chrDate[6]);
        String strDay = String.valueOf(chrDate[8])+String.valueOf(chrDate[9]);
        
        strSqlDate = strYear+"-"+strMonth+"-"+strDay;
        
        dteSql = Date.valueOf(strSqlDate);
        
        
        return dteSql;
    }
    
    /**
     * Method to convert a string date (in the format dd-mm-yyyy) to a sql date
     * 
     * @param argDate
     * String - the date in string format
     * 
     * @return 
     * Date - the date in sql.Date format
     */
    public Date getSqlDateFromInternationalFormat(String argDate)
    {
        // Positions 0-1 give the day, 3-4 the month and 6-9 the year. Unlike getSqlDate, an empty
        // string is not replaced by today, and anything shorter than 10 characters throws.
        String strSqlDate = "";
        Date dteSql = null;
                        
        char[] chrDate = argDate.toCharArray();
        
        String strYear = String.valueOf(chrDate[6])+String.valueOf(chrDate[7])+String.valueOf(chrDate[8])+String.valueOf(chrDate[9]);
        String strMonth = String.valueOf(chrDate[3])+String.valueOf(chrDate[4]);
        String strDay = String.valueOf(chrDate[0])+String.valueOf(chrDate[1]);
        
        strSqlDate = strYear+"-"+strMonth+"-"+strDay;
        
        dteSql = Date.valueOf(strSqlDate);
        
        
        return dteSql;
    }
    
    /**
     * Method to obtain today's date in string form
     * 
     * @return 
     * String - the date in string form
     */
    public String getTodaysDate()
    {
        // Uses the yyyy-MM-dd shape that getSqlDate and validateDate expect, in the default time
        // zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        
        return dateFormat.format(cal.getTime());
    }
    
    /**
     * Method to return the difference in dates between two dates 
     * 
     * @param strFrom
     * String - the from date
     * 
     * @param strTo
     * String - the to date
     * 
     * @return 
     * int - this is the difference in days
     */
    public int dateDifference(String strFrom, String strTo)
    {
        int intDays = 0;
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        java.util.Date d1 = null;
        java.util.Date d2 = null;
        
        try
        {
            d1 = sdf.parse(strFrom);
            d2 = sdf.parse(strTo);
            
            // A day is 1000*60*60*24 = 86,400,000 ms, which fits in an int. The division truncates
            // toward zero, so a 36-hour gap gives 1, and strTo before strFrom gives a negative
            // count. A parse failure returns 0, the same as equal dates.
            long lngDateDiff = d2.getTime() - d1.getTime(); 
			long lngDayDiff = (lngDateDiff / (1000*60*60*24));
                
            intDays = (int) lngDayDiff;
        }
        catch(Exception ex)
        {
            System.err.println("Error at DateProcessingClass.dateDifference: "+ex);
        }
        
        return intDays;
    }
    
    /**
     * Method to return a months name based on the numerical month 1 - 12 given.
     * 
     * @param intMonthNo
     * int - the month number
     * 
     * @return 
     * String - the month name
     */
    public String getMonthNameFromNumber(int intMonthNo)
    {
        String strMonthName = "";
        
        // Any number outside 1-12 returns an empty string.
        switch(intMonthNo)
        {
            case 1: strMonthName = "Jan";
                break;
                
            case 2: strMonthName = "Feb";
                break;
                
            case 3: strMonthName = "Mar";
                break;
                
            case 4: strMonthName = "Apr";
                break;
                
            case 5: strMonthName = "May";
                break;
                
            case 6: strMonthName = "Jun";
                break;
                
            case 7: strMonthName = "Jul";
                break;
                
            case 8: strMonthName = "Aug";
                break;
                
            case 9: strMonthName = "Sep";
                break;
                
            case 10: strMonthName = "Oct";
                break;
                
            case 11: strMonthName = "Nov";
                break;
                
            case 12: strMonthName = "Dec";
                break;
        }
        
        return strMonthName;
    }
    
     /**
     * Method to validate a user entered date. The date should be in the form:
     * 
     * yyyy-mm-dd
     * 
     * @param strDate
     * String - the entered date 
     * 
     * @return 
     * boolean - true for success
     */
    public boolean validateDate(String strDate)
    {
        boolean blnValidationPassed = true;
        
        try
        {
            // Checks shape only, not calendar ranges, so a month of 13 passes. The flag is only
            // ever cleared, so any failed check makes the result false.
            char[] chrDate = strDate.toCharArray();
            
            /* Date should be exactly 10 characters long */
            if(chrDate.length != 10)
                blnValidationPassed = false;
            
            /* 5th and 8th characters should be - chars */
            if(chrDate[4] != '-' || chrDate[7] != '-')
                blnValidationPassed = false;

            /* All other characters should be in the range 0 - 9. */
            for(int i=0; i<=chrDate.length-1; i++)
            {
                if(i != 4 && i != 7)
                {
                    if(chrDate[i] < '0' || chrDate[i] > '9')
                        blnValidationPassed = false;
                }
            }
        }
        catch(Exception ex)
        {
            System.err.println("Error at DateProcessingClass. validateDate: "+ex);
        }
        
        return blnValidationPassed;
    }
}
