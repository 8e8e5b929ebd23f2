/*
 * Builds the main screen GUI and starts the database network server, then calls
 * getLineTransParentId on the GUI's entries tree with 23; exceptions are dropped.
 */
package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

public class Sandbox11 {
	
	MainScreenGui gui;
	
	public Sandbox11(){		
	
		try{
			gui = new MainScreenGui();
			DataAccessClass dac = new DataAccessClass();
			dac.startNetworkServer();	
			
			gui.treEntries.getLineTransParentId(23, dac);
		
			
		}catch(Exception ex){
			
		}				
		
	}
	
	
	public static void main(String[] args) {
		new Sandbox11();	

	}

}
