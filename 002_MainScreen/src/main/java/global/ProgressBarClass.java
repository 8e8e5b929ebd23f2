package global;

import MainScreen.MainScreenGui;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * A progress bar dialog which is displayed to the user when required.
 *
 */
public class ProgressBarClass extends JDialog
{
	JProgressBar pbar;
	
	/**
	 * Constructor method which sets the size and styling of the progress bar.
	 * @param argIn The MainScreenGui object.
	 * @param argTitle The title to be associated with dialog e.g. "Loading Files".
	 */
	public ProgressBarClass (MainScreenGui argIn, String argTitle)
	{
		
		setTitle(argTitle);
		setLocationRelativeTo(argIn);
		setSize(250,65);
		
        pbar = new JProgressBar();
        // Indeterminate, because no value or maximum is ever set here.
        pbar.setIndeterminate(true);
        
        JPanel panProg = new JPanel();
		panProg.add(pbar);
		add(panProg);

		// Not modal, so setVisible returns at once and the caller carries on.
		setVisible(true);
		setAlwaysOnTop(true);
	}
}
