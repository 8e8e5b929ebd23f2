package global;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * A class to process the formatting of dates used throughout the system,
 * and also to perform mathematical calculations required from dates such as 
 * date difference etc.
 *
 */
public class DateProcessingClass
{
	/**
	 * A method to convert a String date into an SQL date.
	 * @param argDate A String date in YYYY-MM-DD format (if no argument is supplied, 
	 * will default to today's date). 
	 * @return The same date as an SQL date.
	 */
	public Date getSqlDate (String argDate)
	{
		// Only fixed positions are read: characters 0-3, 5-6 and 8-9. The separators at 4 and 7
		// are never checked, so "YYYY/MM/DD" gives the same result.
		String strSqlDate = "";
		Date dteSql = null;
		// If blank date supplied, use today's date as default
		if(argDate.equals(""))
		{
			argDate = getTodaysDate(); 
		}
		
		// Input shorter than ten characters throws ArrayIndexOutOfBoundsException. A null argument
		// has already failed on equals above.
		char[] chrDate = argDate.toCharArray();
		// Extract year from String
		String strYear = String.valueOf(chrDate[0]) + String.valueOf(chrDate[1]) +
				String.valueOf(chrDate[2]) + String.valueOf(chrDate[3]);
		// Extract month
		String strMonth = String.valueOf(chrDate[5]) + String.valueOf(chrDate[6]);
		// Extract day
		String strDay = String.valueOf(chrDate[8]) + String.valueOf(chrDate[9]);

		strSqlDate = strYear + "-" + strMonth + "-" + strDay;	
		// Date.valueOf throws IllegalArgumentException unless the extracted parts are digits in
		// yyyy-[m]m-[d]d form.
		dteSql = Date.valueOf(strSqlDate);

		return dteSql;
	}

	/**
	 * A method to convert a date in DD-MM-YYYY format to an SQL date.
	 * @param argDate The date in DD-MM-YYYY.
	 * @return The converted date.
	 */
	public Date getSqlDateFromInternationalFormat (String argDate)
	{
		String strSqlDate = "";
		Date dteSql = null;

		// Reads day from 0-1, month from 3-4 and year from 6-9. Unlike getSqlDate there is no
		// blank default, so an empty string throws.
		char[] chrDate = argDate.toCharArray();
		// Extract year from String
		String strYear = String.valueOf(chrDate[6]) + String.valueOf(chrDate[7]) +
				String.valueOf(chrDate[8]) + String.valueOf(chrDate[9]);
		// Extract month
		String strMonth = String.valueOf(chrDate[3]) + String.valueOf(chrDate[4]);
		// Extract day
		String strDay = String.valueOf(chrDate[0]) + String.valueOf(chrDate[1]);

		strSqlDate = strYear + "-" + strMonth + "-" + strDay;	
		dteSql = Date.valueOf(strSqlDate);

		return dteSql;
	}

	/**
	 * A method to get today's date from system clock.
	 * @return Today's date, in YYYY-MM-DD format
	 */
	public String getTodaysDate()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Returns the difference between two dates in string format, in days.
	 * @param strFrom The earlier date, in YYYY-MM-DD
	 * @param strTo The later date, in YYYY-MM-DD
	 * @return The difference in days between two dates.
	 */
	public int dateDifference (String strFrom, String strTo)
	{
		int intDays = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date d1 = null;
		java.util.Date d2 = null;

		try
		{
			d1 = sdf.parse(strFrom);
			d2 = sdf.parse(strTo);
			long lngDateDiff = d2.getTime() - d1.getTime();
			// A day is 86,400,000 ms, and the division truncates toward zero. Parsing uses the
			// default time zone, so a 23-hour span across a daylight-saving change counts as 0
			// days. An earlier strTo gives a negative result.
			long lngDayDiff = lngDateDiff / (24 * 60 * 60 * 1000);
			intDays = (int)lngDayDiff;
		}
		catch (Exception ex)
		{
			// After a parse failure, 0 is returned, the same value as for two equal dates.
			System.err.println("Error at DateProcessingClass.dateDifference: " + ex);
		}

		return intDays;
	}

	/**
	 * Returns a three letter month name, based on number in range 1-12.
	 * @param intMonthNo The number of the required month.
	 * @return The corresponding month name.
	 */
	public String getMonthNameFromNumber (int intMonthNo)
	{
		String strMonthName = "";
		switch (intMonthNo)
		{
		case 1 : strMonthName = "Jan"; break;
		case 2 : strMonthName = "Feb"; break;
		case 3 : strMonthName = "Mar"; break;
		case 4 : strMonthName = "Apr"; break;
		case 5 : strMonthName = "May"; break;
		case 6 : strMonthName = "Jun"; break;
		case 7 : strMonthName = "Jul"; break;
		case 8 : strMonthName = "Aug"; break;
		case 9 : strMonthName = "Sep"; break;
		case 10 : strMonthName = "Oct"; break;
		case 11 : strMonthName = "Nov"; break;
		case 12 : strMonthName = "Dec"; break;
		default : break;
		}

		return strMonthName;
	}

}
