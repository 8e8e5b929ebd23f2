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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * JDialog used to alert the user to the expired trial period of the journal,
 * or to let them purchase and enter a licence key.
 */
public class DivertToLicencePurchase extends JDialog implements MouseListener, ActionListener
{
    /**
     * Modal dialog that shows itself at the end of its constructor. The fields below are filled by
     * the constructor and used by the listeners.
     */
    JLabel lblLink;
    JTextField txfLicenceKey;
    LicenceManager lm;
    
    /*
    0 - Divert to purchase due to shareware period expiry.
    1 - Enter licence key
    */
    public final int divert = 0;
    /**
     * The constructor tests only for 0, so any value other than 0 gets the enter-key wording.
     */
    public final int enter_key = 1;
    
    String  strTitle = "";
    String  strMessage = "";
    String  strEnterLicence = "";
    
    /**
     * Constructor
     * 
     * @param lmIn
     * LicenceManager - the manager used to validate an entered licence key
     * 
     * @param intFormType 
     * int - whether diverting to purchase due to shareware expiry (0) or 
     * entering a licence key (any other value)
     */
    public DivertToLicencePurchase(LicenceManager lmIn, int intFormType)
    {        
        // Must run before setTitle and the labels are built, because they read the strings it
        // fills.
        setVariableInformationText(intFormType);
        
        lm = lmIn;
        
        setTitle(strTitle);
        
        /* Set form size */
        Dimension dim = new Dimension(400,350);
        // Minimum, maximum and current size are the same, fixing the dialog at 400x350. The size
        // is set before centring, so the centring uses it.
        this.setSize(dim);
        this.setMinimumSize(dim);
        this.setMaximumSize(dim);
        
        /* Set close action */
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        
        /* Centre form on screen */
        setLocationRelativeTo(null);
        
        /* Set form as modal */
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        
        // The path is relative to the working directory. ImageIcon does not throw when the file is
        // absent; the dialog is simply left without a usable icon.
        ImageIcon icon = new ImageIcon("support_files/zhong.png"); 
        this.setIconImage(icon.getImage());
        
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        
        this.setLayout(gb);
        
        /* Labels for form work */
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 2;
        // This anchor carries over to every later component, because gc is reused.
        gc.anchor = GridBagConstraints.NORTHWEST;
        JLabel lblMessage = new JLabel(strMessage);
        this.add(lblMessage,gc);
              
        gc.gridx = 0;
        gc.gridy = 1;
        gc.gridwidth = 1;
        lblLink = new JLabel("<html><br/><p>Purchase Journal Licence</p><br/></html>");
        lblLink.setFont(new Font("Monospaced",Font.PLAIN,14));
        lblLink.setForeground(Color.BLUE);
        lblLink.addMouseListener(this);
        this.add(lblLink,gc);
               
        gc.gridx = 0;
        gc.gridy = 2;
        gc.gridwidth = 2;
        JLabel lblEnterLicence = new JLabel(strEnterLicence);
        this.add(lblEnterLicence,gc);
        
        /* Text gubbins */
        gc.gridx = 0;
        gc.gridy = 3;
        gc.gridwidth = 1;
        gc.fill = GridBagConstraints.HORIZONTAL;
        // The fill and bottom inset set here also apply to the Submit button, since gc is not
        // reset.
        gc.insets = new Insets(0,0,50,0);
        txfLicenceKey = new JTextField();
        txfLicenceKey.setPreferredSize(new Dimension(75,28));
        this.add(txfLicenceKey,gc);
        
        gc.gridx = 1;
        gc.gridy = 3;
        gc.gridwidth = 1;
        JButton btnSubmit = new JButton("Submit");
        btnSubmit.addActionListener(this);
        this.add(btnSubmit, gc);
       
        // The dialog is APPLICATION_MODAL, so this call blocks and the constructor returns only
        // once the dialog is hidden or disposed.
        this.setVisible(true);

    }
    
    /**
     * Method to set the variable text for the above form
     * 
     * @param intFormType 
     * int - whether it is the form being used for diverting to the licence
     * purchase form once shareware period has expired (0) or for entering a licence key
     * (any other value)
     */
    public void setVariableInformationText(int intFormType)
    {
        /* Form title and text will be different depending upon usage */
        if(intFormType == 0)
        {
            strTitle = "Trial Period Expired";
                  
            strMessage = "<html><p>Unfortunately your trial period has now expired, and the <br/>feature you are attempting to use is only available in the <br/>paid version of the software. To upgrade to the full version  <br/>of the Resonance Journal, please click this link to purchase <br/>a licence key: </p></html>";
        
            strEnterLicence = "<html><p>If you already have a licence key, please enter it in the   <br/>box below and click submit:</p><br/></html>";
        }
        else
        {
            strTitle = "Enter Licence Key";
    
            strMessage = "<html><p>To upgrade to the full version of the Resonance  <br/>Journal, please click this link to purchase a <br/>licence key </p></html>";
            
            strEnterLicence = "<html><p>If you already have a licence key, please enter <br/>it in the box below and click submit:</p><br/></html>";
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent e) 
    {
        /* If purchase hyperlink is clicked, display the web page used for 
        purchase on the default browser.
         */
        if(e.getSource()==lblLink)
        {
            // Tries Desktop first. Without it, xdg-open is tried, then open, each only if starting
            // the previous command threw. A command that starts but fails is not detected.
            String strPurchaseLicence = "http://www.journal-shop.example/journal/upgrade.php";

            if (Desktop.isDesktopSupported()) 
            {
                Desktop desktop = Desktop.getDesktop();
                try 
                {
                    desktop.browse(new URI(strPurchaseLicence));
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
                      runtime.exec("xdg-open " + strPurchaseLicence);
                } 
                catch (Exception ex) 
                {
                    try 
                    {
                        runtime.exec("open " + strPurchaseLicence);
                    } 
                    catch (Exception exception) 
                    {
                        JOptionPane.showMessageDialog(null, "Error opening hyperlink.", "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
            }
        }    
    }

    /**
     * The empty handlers are required by MouseListener.
     */
    @Override
    public void mousePressed(MouseEvent e) 
    {

    }

    @Override
    public void mouseReleased(MouseEvent e) 
    {

    }

    @Override
    public void mouseEntered(MouseEvent e) 
    {

        // The hand cursor and bold font make the label act like a link; mouseExited restores both.
        if(e.getSource()==lblLink)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            lblLink.setFont(new Font("Monospaced",Font.BOLD,14));
        }
    }

    @Override
    public void mouseExited(MouseEvent e) 
    {
        if(e.getSource()==lblLink)
        {
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            lblLink.setFont(new Font("Monospaced",Font.PLAIN,14));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) 
    {
        // The action command defaults to the button text, so renaming the button breaks this test.
        // A valid key hides the dialog, which ends the modal wait. An invalid key leaves the
        // dialog open for another try.
        if(e.getActionCommand().equals("Submit"))
        {
            /* Once a licence key has been passed to the LicenceManager, it will
            check its validity and return. If it is found to be valid, the form
            will be closed. Otherwise an error message will be returned instead.
            */
            if(lm.setLicenceKey(txfLicenceKey.getText()))
                setVisible(false);
            
            else
                JOptionPane.showMessageDialog(null, "Sorry, the licence key you have entered is incorrect", "Invalid Key",JOptionPane.ERROR_MESSAGE);
        }
    } 
}
