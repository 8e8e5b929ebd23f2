/*
 * Loads two translation XML files in turn through YijingContent and hands each parsed Document to
 * its own reader; a failure stops the rest and is printed.
 */
package TelvoRia.TestData;

import TelvoRia.YijingContent;

import org.w3c.dom.Document;

public class SandBox9 {

	public static void main(String[] args) {
		YijingContent yc = new YijingContent();
		
		try{
			Document doc = yc.getXMLDoc("HilarysTranslation.xml");
			yc.readHilarysTranslation(doc);
			doc = yc.getXMLDoc("LiseYijingTranslation.xml");
			yc.readLiseTranslation(doc);
			
		}catch(Exception ex){
			System.err.println("Robin: error: " + ex);
		}
	}

}
