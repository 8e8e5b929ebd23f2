/*
 * A small modal-less dialog holding an indeterminate progress bar, placed over the given main
 * window; the constructor builds it and displays it at once, so no separate show call is needed.
 */
package global;

import MainScreen.MainScreenGui;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBarClass extends JDialog {
    JProgressBar pbar;
    
    public ProgressBarClass(MainScreenGui argIn, String argTitle){
        this.setTitle(argTitle);
        setSize(250, 65);
        this.setLocationRelativeTo(argIn);
        pbar = new JProgressBar();
        // Indeterminate mode animates on its own, so no progress values ever have to be fed in.
        pbar.setIndeterminate(true);        
        JPanel panProg = new JPanel();                
        panProg.add(pbar);
        this.add(panProg);
        setVisible(true);
        setAlwaysOnTop(true);
    }
    /**
     * Test program to see how this appears
     */
    public static void main(String[] args) {
        try {
            new ProgressBarClass(new MainScreenGui(), "Test prog bar!!!");
        } catch (Exception ex) { }        
    }
    
}
