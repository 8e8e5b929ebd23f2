package global;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * The modal dialog which contains the message when a user attempts to navigate
 * to a feature which is not available in the trial version, and allows them to
 * enter a new licence key and check that it is correct, or hyperlink to the 
 * licence purchase page of Resonance Journal's website.
 *
 */
public class DivertToLicencePurchase extends JDialog implements MouseListener, ActionListener
{
	// Global variables
	JLabel lblLink;
	JTextField txfLicenceKey;
	LicenceManager lm;
	/**
	 * These are instance constants for intFormType. Any value other than divert selects the
	 * enter-key text.
	 */
	public final int divert = 0;
	public final int enter_key = 1;
	
	//variables containing the dialog's text
	String strTitle = "";
	String strMessage = "";
	String strEnterLicence = "";
	
	/**
	 * Constructor method which sets the information and layout of the dialog
	 * box.
	 */
	public DivertToLicencePurchase (LicenceManager lmIn, int intFormType)
	{
		// Set text based on whether constructed in trial period or not
		setVariableInformationText(intFormType);
		// lm is assigned before setVisible below, because the modal dialog handles Submit events
		// before this constructor returns.
		lm = lmIn;
		setTitle(strTitle);
		// Window is a fixed size
		Dimension dim = new Dimension(400,350);
		setSize(dim);
		setMinimumSize(dim);
		setMaximumSize(dim);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Centre on screen
		setLocationRelativeTo(null);
		// setVisible(true) at the end blocks this constructor until a valid key hides the dialog
		// or it is closed. Callers resume only then.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gc = new GridBagConstraints();
		setLayout(gb);
		
		// Message telling user that feature not possible and links to website
		gc.gridx = 0;
		gc.gridy = 0;
		gc.gridwidth = 2;
		// gc is reused for every component. The anchor, and from row 3 the fill and 50-pixel
		// bottom inset, carry over to later components, including the Submit button.
		gc.anchor = GridBagConstraints.NORTHWEST;
		JLabel lblMessage = new JLabel(strMessage);
		add (lblMessage, gc);

		// Set a hyperlink pointing to the Resonance website, to allow a licence
		// to be purchased and a new licence key to be entered below
		gc.gridx = 0;
		gc.gridy = 1;
		gc.gridwidth = 1;
		lblLink = new JLabel("<html>" + "<br/>" + "<p>Purchase Journal Licence</p>" + "<br/>" + "</html>");
		lblLink.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
		lblLink.setForeground(Color.BLUE);
		lblLink.addMouseListener(this);
		add(lblLink, gc);

		// Instructions to enter licence key into textbox below
		gc.gridx = 0;
		gc.gridy = 2;
		gc.gridwidth = 2;
		JLabel lblEnterLicence = new JLabel(strEnterLicence);
		add(lblEnterLicence, gc);
		
		// Small textbox in which user can enter licence key to unlock screen
		gc.gridx = 0;
		gc.gridy = 3;
		gc.gridwidth = 1;
		gc.fill = GridBagConstraints.HORIZONTAL;
		gc.insets = new Insets(0,0,50,0);
		txfLicenceKey = new JTextField();
		txfLicenceKey.setPreferredSize(new Dimension(75,28));
		add(txfLicenceKey, gc);
		
		// Button to submit entered licence key for checking
		gc.gridx = 1;
		gc.gridy = 3;
		gc.gridwidth = 1;
		// The action command defaults to the button text, and actionPerformed compares it with
		// "Submit". Changing the label stops the key check.
		JButton btnSubmit = new JButton("Submit");
		btnSubmit.addActionListener(this);
		add(btnSubmit, gc);

		// Display window on screen
		setVisible(true);
	}
	
	/**
	 * A method to set the text to be displayed in the dialog box, based on
	 * whether it was initiated because the trial period had expired, or if the
	 * user just wished to enter a new licence key.
	 * @param intFormType Either 0 (divert from trial usage) or 1 (just accessed
	 * to enter licence key)
	 */
	public void setVariableInformationText (int intFormType)
	{
		if (intFormType == divert)
		{
			strTitle = "Trial Period Expired";
			strMessage = "<html><p>Unfortunately your trial period has now expired, and the <br/>" + 
					"feature you are attempting to use is only available in the <br/>" +
					"paid version of the software. To upgrade to the full version  <br/>" + 
					"of the Resonance Journal, please click this link to purchase <br/>" + 
					"a licence key: </p></html>";
			strEnterLicence = "<html><p>" + 
				"If you already have a licence key, please enter it in the  " +
				" <br/>box below and click submit:</p><br/></html>";
			
		}
		else
		{
			strTitle = "Enter Licence Key";
			strMessage = "<html><p>To upgrade to the full version of the Resonance  <br/>" + 
					"Journal, please click this link to purchase a <br/>" +
					"licence key </p></html>";
			strEnterLicence = "<html><p>" + 
				"If you already have a licence key, please enter <br/>" +
				"it in the box below and click submit:</p><br/></html>";
			
		}
	}

	@Override
	public void mouseClicked(MouseEvent e) 
	{
		/*
		 * Mouse listener which navigates to the specified link in the user's
		 * web browser
		 */
		if (e.getSource() == lblLink)
		{
			String strPurchaseLicence = "http://www.journal-vendor.example/journal/upgrade.php";
			//Open the desktop object and use the browse method to pass hyperlink for it to be opened
			if (Desktop.isDesktopSupported())
			{
				//access the desktop object associated with the application for the current user
				Desktop desktop = Desktop.getDesktop();
				// browse can still throw when the desktop lacks the BROWSE action. The catch
				// reports that the same way as a malformed URI.
				try 
				{
					//verify as valid URI and direct program to open it
					URI uri = new URI(strPurchaseLicence);
					desktop.browse(uri);
				} 
				catch (Exception ex) 
				{
					//if error occurs specify problem
					JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
				}
			}
			// Otherwise try to open the link through the command line
			else
			{
				Runtime runtime = Runtime.getRuntime();
				// exec only throws if the process cannot be started, which moves on to open. The
				// exit status is never read, so a failure after start shows no message.
				try
				{
					//Check for Linux web browser exec
					runtime.exec("xdg-open" + " " + strPurchaseLicence);
				}
				catch (Exception ex)
				{
					try
					{
						//If fails, try the macOS open command
						runtime.exec("open" + " " + strPurchaseLicence);
					}
					catch (Exception ex2)
					{
						//If fails, give up and indicate problem with link
						JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);						
					}
				}
				
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		
	}

	@Override
	public void mouseEntered(MouseEvent e) 
	{
		if (e.getSource() == lblLink)
		{
			// The cursor is set on the whole dialog and reset in mouseExited, so the hand shows
			// only while over the label.
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Set font to bold when cursor over the hyperlink
			lblLink.setFont(new Font(Font.MONOSPACED, Font.BOLD, 14));
		}
	}

	@Override
	public void mouseExited(MouseEvent e) 
	{
		if (e.getSource() == lblLink)
		{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// Set font to non-bold when cursor not over the hyperlink
			lblLink.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 14));
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getActionCommand().equals("Submit"))
		{
			// If licence key is set successfully, the dialog is hidden,
			// otherwise a message to indicate invalid key is shown.
			if (lm.setLicenceKey(txfLicenceKey.getText()))
				setVisible(false);
			else
			{
				JOptionPane.showMessageDialog(null, "Sorry, the licence key you have " +
						"entered is incorrect", "Invalid Key", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
