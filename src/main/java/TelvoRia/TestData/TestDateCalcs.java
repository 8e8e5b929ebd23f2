/*
 * Parses two fixed yyyy-MM-dd dates and prints the difference between them in whole days.
 */
package TelvoRia.TestData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TestDateCalcs {

	public static void main(String[] args) {	
		
		String dateStart = "2014-11-01";
		String dateEnd = "2014-11-13";
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		Date d1 = null;
		Date d2 = null;
		
		//in milliseconds
		long diff;
		try {
			d1 = sdf.parse(dateStart);
			d2 = sdf.parse(dateEnd);
			diff = d2.getTime() - d1.getTime();
			
			// A day is 86,400,000 ms; 1 to 13 November gives 12 days, and integer division drops
			// any part day.
			long diffDays = diff / (24 * 60 * 60 * 1000);
			System.out.println("Date Diff = " + diffDays + " days!");

		} catch (Exception e) {
			
		}		
		
		

	}

}
