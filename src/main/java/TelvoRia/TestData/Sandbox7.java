/*
 * Creates a LicenceManager and shows in a dialog whether it reports a valid licence key; any
 * exception is printed to standard error with the constructor named.
 */
package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

import global.LicenceManager;

import javax.swing.JOptionPane;

public class Sandbox7 {

	public Sandbox7(){
		try{
			
			DataAccessClass dac = new DataAccessClass();
			dac.retrieveData("SELECT LICENCE_KEY FROM TBL_JOURNAL_SETTINGS");
			
			LicenceManager lm = new LicenceManager();
			JOptionPane.showMessageDialog(null, "Valid Licence Key = " + lm.isValid());
			
			
		}catch(Exception ex){
			System.err.println("Error at Sandbox7 constructor: " + ex);
		}
	}
	
	public static void main(String[] args) {
		new Sandbox7();
	}

}
