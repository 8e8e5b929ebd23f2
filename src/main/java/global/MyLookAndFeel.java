/*
 * Switches Swing to the cross-platform look and feel, then refreshes the component tree of each
 * window already open, so a call made after windows exist still changes them.
 */
package global;

import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Gives every window of the program the same look and feel.
 */
public class MyLookAndFeel
{
    public MyLookAndFeel()
    {
    }

    public static void setLookAndFeel()
    {
        try
        {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            for (Window window : Window.getWindows())
            {
                SwingUtilities.updateComponentTreeUI(window);
            }
        }
        catch(Exception ex)
        {
            // A failure is only printed, and the windows keep their current look.
            System.err.println("Error at MyLookAndFeel.setLookAndFeel: " + ex);
        }
    }
}
