/*
 * Builds and shows the modal About dialog: a centred column of labels with the title, the version
 * read from the settings table, the licence or trial status from the main screen's licence
 * manager, and credit lines, followed by a support label that acts as a hyperlink. The constructor
 * calls getVersionNumber and getJournalStatus while building the labels, so opening the dialog
 * runs a database query and a licence check. The mouse handlers give only the support label a
 * hover effect and open the support page in a browser when it is clicked.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import global.DateProcessingClass;
import global.LicenceManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The dialog listens to its own labels; only lblSupportHyperlink gets any behaviour from the mouse
 * callbacks.
 */
public class AboutForm extends JDialog implements ActionListener, MouseListener
{   
    /**
     * Character.toChars returns a one-element array for this code point, so index 0 holds the
     * whole symbol used in the credit labels.
     */
    char[] chrCopyright = Character.toChars( 0xa9); //Code for copyright symbol - alt - 0169
    /**
     * Kept as a field so the mouse handlers can compare event sources against it by reference.
     */
    JLabel lblSupportHyperlink;    
    /**
     * Must be set before the version label is built, because getJournalStatus reads the licence
     * manager from it.
     */
    MainScreenGui gui;
    
    public AboutForm(MainScreenGui guiIn)
    {
        try
        {
            gui = guiIn;

            setTitle("About the Resonance Journal");//Set title of screen
            setSize(500,500);//Set size of screen
            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);//Allows program to process dispose() call and continue running
            // Runs after setSize so the centring uses the final 500x500 size.
            setLocationRelativeTo(null);//Centre form on screen
            setModalityType(Dialog.ModalityType.APPLICATION_MODAL);//Modal - user has to close box to work on main frame

            // One constraints object is reused for every label; GridBagLayout copies it on each
            // add, so later changes do not move earlier labels, but fields such as insets carry
            // over to the next label unless they are reset.
            GridBagLayout gb = new GridBagLayout();//create new gridbaglayout
            GridBagConstraints gc = new GridBagConstraints();//create new gridbagconstraints

            setLayout(gb);
            
            Font fntTitle = new Font("SansSerif",  Font.BOLD, 24);
            Font fntSubTitle = new Font("SansSerif",  Font.BOLD, 16);
            Font fntSmallSubTitle = new Font("SansSerif",  Font.BOLD, 12);
     
            JLabel lblTitle = new JLabel("The Resonance Journal");
            gc.gridx = 0;
            gc.gridy = 0;
            gc.anchor = GridBagConstraints.CENTER;
            lblTitle.setFont(fntTitle);
            add(lblTitle, gc);
            
            // Both helpers return fallback text instead of throwing, so a failed lookup still
            // yields a label, e.g. "Version: Not Known, " when both fail.
            JLabel lblVersion = new JLabel("Version: " + getVersionNumber() + ", " + getJournalStatus());
            gc.gridx = 0;
            gc.gridy = 1;
            gc.anchor = GridBagConstraints.CENTER;
            lblVersion.setFont(fntSmallSubTitle);
            add(lblVersion, gc);
         
            JLabel lblSoftwareBy = new JLabel("Software by: ");
            gc.gridx = 0;
            gc.gridy = 2;
            // The 30-pixel top inset separates the credits from the header; the next label sets
            // the insets back to zero so the gap is not repeated.
            gc.insets = new Insets(30,0,0,0);
            gc.anchor = GridBagConstraints.WEST;
            lblSoftwareBy.setFont(fntSubTitle);
            add(lblSoftwareBy, gc);
        
            JLabel lblSoftwareAuthors = new JLabel(chrCopyright[0] + " Alex Morgan and Sam Carter");
            gc.gridx = 0;
            gc.gridy = 3;
            gc.insets = new Insets(0,0,0,0);
            gc.anchor = GridBagConstraints.WEST;
            add(lblSoftwareAuthors, gc);
            
            JLabel lblTranslationsBy = new JLabel("Translations by: ");
            gc.gridx = 0;
            gc.gridy = 4;
            gc.insets = new Insets(10,0,0,0);
            gc.anchor = GridBagConstraints.WEST;
            lblTranslationsBy.setFont(fntSubTitle);
            add(lblTranslationsBy, gc);
        
            JLabel lblHilary = new JLabel(chrCopyright[0] + " Sam Carter");
            gc.gridx = 0;
            gc.gridy = 5;
            gc.insets = new Insets(0,0,0,0);
            gc.anchor = GridBagConstraints.WEST;
            add(lblHilary, gc);
        
            JLabel lblLiSe = new JLabel(chrCopyright[0]  + " Robin Vale");
            gc.gridx = 0;
            gc.gridy = 6;
            gc.insets = new Insets(0,0,0,0);
            gc.anchor = GridBagConstraints.WEST;
            add(lblLiSe, gc);
       
            JLabel lblGlossaryBy = new JLabel("Language of Change Glossary by: ");
            lblGlossaryBy.addMouseListener(this);
            gc.gridx = 0;
            gc.gridy = 7;
            gc.insets = new Insets(10,0,0,0);
            gc.anchor = GridBagConstraints.WEST;
            lblGlossaryBy.setFont(fntSubTitle);
            add(lblGlossaryBy, gc);
        
            JLabel lblHilaryB = new JLabel(chrCopyright[0]  + " Sam Carter");
            gc.gridx = 0;
            gc.gridy = 8;
            // The 50-pixel bottom inset plus the next label's 30-pixel top inset open a gap above
            // the support link.
            gc.insets = new Insets(0,0,50,0);
            gc.anchor = GridBagConstraints.WEST;
            add(lblHilaryB, gc);
            
            lblSupportHyperlink = new JLabel("Software support and helpdesk");
            lblSupportHyperlink.setForeground(Color.BLUE);
            lblSupportHyperlink.addMouseListener(this);
            gc.gridx = 0;
            gc.gridy = 9;
            gc.insets = new Insets(30,0,0,0);
            gc.anchor = GridBagConstraints.CENTER;
            lblSupportHyperlink.setFont(new Font("Monospaced", Font.PLAIN, 12));
            add(lblSupportHyperlink, gc); 
            
            // With application modality, setVisible(true) blocks until the dialog is closed, so
            // the constructor returns only after the user dismisses it.
            setVisible(true);      
        }
        
        catch(Exception ex)
        {
            // Errors during construction are only printed, so the caller gets a dialog that may be
            // partly built.
            System.err.println("Error at AboutForm.AboutForm: " + ex);
        }
    }      
  
    /**
     * Reads the first column of the first row returned for settings row 1. Any exception,
     * including indexing into a result with no first row, leaves the "Not Known" default, which
     * the finally block returns.
     */
    public String getVersionNumber()
    {
        String strJournalVersion = "Not Known";
        
        try 
        {
                    DataAccessClass dac = new DataAccessClass();
                    
                    String strSQL = "SELECT JOURNAL_VERSION FROM TBL_JOURNAL_SETTINGS WHERE SETTINGS_ID = 1";
                    String[][] strJournalSettings = dac.retrieveData(strSQL);
                    strJournalVersion = strJournalSettings[0][0];
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at AboutForm.getVersionNumber: " + ex);
        }
        
        finally
        {
            return strJournalVersion;
        }
    }    
    
    /**
     * Chooses among three status texts, with precedence in order: a valid licence key wins
     * whatever the day count; otherwise a count of zero or more gives the trial text; otherwise
     * the unlicensed text. Any exception inside the try leaves the empty string.
     */
    public String getJournalStatus()
    {
        String strJournalStatus = "";
        // This lookup is outside the try, so a failure here propagates to the caller instead of
        // giving an empty status.
        LicenceManager lm = gui.getLicenceManager();
        
        DateProcessingClass dpc = new DateProcessingClass();
        
        try
        {
            String strFirstUsed = lm.getFirstUsed();

            // Thirty minus the difference between the first-use date and today; for example, a
            // difference of 12 gives "18 days remaining", and a difference of 30 still counts as
            // trial with 0 days.
            int intDaysRemaining = 30 - dpc.dateDifference(strFirstUsed, dpc.getTodaysDate() );
        
            // The day count is computed first, so an exception there returns an empty status even
            // when the key would have been valid.
            boolean blnValidKey = lm.checkLicenceKey(lm.getLicenceKey());
      
            if(blnValidKey)
            {
                strJournalStatus = "Licenced (full version)";
            }
            
            else if(intDaysRemaining >= 0)
            {
                strJournalStatus = "Trial Version - " + intDaysRemaining + " days remaining";
            }   
        
            else
            {
                strJournalStatus = "Unlicenced (free Version)";
            }       
        }
        
        catch(Exception ex)
        {
        }
        
        finally
        {
            return strJournalStatus;
        }
    }
    
    /**
     * Required by ActionListener; the dialog has no buttons, so nothing reaches it.
     */
    public void actionPerformed(ActionEvent e) 
    {
        // we are not implementing any buttons
    }

    /**
     * Opens the support page only for clicks on the support label. It tries the Desktop API first,
     * then the xdg-open command, then the open command, and shows an error dialog when none of
     * them can be started.
     */
    public void mouseClicked(MouseEvent e) 
    {
        if(e.getSource() == lblSupportHyperlink)
        {
            String strSupportAndHelpdeskLink = "http://support.example/journal/support.php";
            
            if (Desktop.isDesktopSupported()) 
            {
                Desktop desktop = Desktop.getDesktop();

                try 
                {
                    desktop.browse(new URI(strSupportAndHelpdeskLink));
                } 

                catch (Exception ex) 
                {
                    JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                }
            } 

            else
            {
                Runtime runtime = Runtime.getRuntime();

                try 
                {
                    // exec throws when the command cannot be started, which moves on to the open
                    // command. A process that starts but fails to open the page is not detected.
                    runtime.exec("xdg-open " + strSupportAndHelpdeskLink);
                } 

                catch (Exception ex) 
                {
                    try 
                    {
                        runtime.exec("open " + strSupportAndHelpdeskLink);
                    } 

                    catch (Exception exception) 
                    {
                        JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }
    }

    public void mousePressed(MouseEvent e) 
    {
      //Unused
    }

    public void mouseReleased(MouseEvent e) 
    {
      //Unused
    }

    /**
     * Hovering over the support label gives the whole dialog a hand cursor and bolds the label,
     * imitating a web link.
     */
    public void mouseEntered(MouseEvent e) 
    {
        if(e.getSource() == lblSupportHyperlink)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            lblSupportHyperlink.setFont(new Font("Monospaced", Font.BOLD, 12));
        }  
    }

    public void mouseExited(MouseEvent e)
    {
        if(e.getSource() == lblSupportHyperlink)
        {
            // Restores the defaults set in mouseEntered; the font family and size match the
            // constructor's, so only the weight changes.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            lblSupportHyperlink.setFont(new Font("Monospaced", Font.PLAIN, 12));
        }
    }
}
