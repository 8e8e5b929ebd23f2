/*
 * Opens a standalone window that holds a CastHistoryPanel for entering cast history search
 * criteria. The look and feel is applied first, and the window is placed relative to the main
 * screen's right sidebar.
 */
package VelveVik;

import MainScreen.MainScreenGui;

import global.MyLookAndFeel;

import javax.swing.JFrame;

public class CastHistorySearchForm extends JFrame {
    
    MainScreenGui gui;
    
    public CastHistorySearchForm(MainScreenGui guiIn) {
        super("Cast History Search Criteria");
        
        try {

                gui = guiIn;
                
                // Set before the panel is constructed so the panel's Swing components are created
                // with this look and feel.
                MyLookAndFeel.setLookAndFeel();
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                
                setSize(300, 700);
                setLocationRelativeTo(gui.getRHSideBar());

                // The panel receives the main screen so that results it opens can reach its cursor
                // and entry-loading methods.
                CastHistoryPanel chp = new CastHistoryPanel(gui, false);
                add(chp);
                setVisible(true);    
                
            } catch (Exception ex) {
                System.err.println("Error at CastHistorySearchForm.CastHistorySearchForm: " + ex);
            }   
    }
    
}
