/*
 * Prints the single word Test to standard output and exits.
 */
package TelvoRia.TestData;

public class NewClass {

	public static void main(String[] args) {
		System.out.println("Test");
	}

}
