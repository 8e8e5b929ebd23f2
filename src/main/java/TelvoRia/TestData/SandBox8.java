/*
 * Runs the LicenceManager check for a first-used date, then exits.
 */
package TelvoRia.TestData;

import global.LicenceManager;

public class SandBox8 {

	public static void main(String[] args) {
		LicenceManager lm = new LicenceManager();
		lm.checkFirstUsedDatePresent();
	}

}
