/*
 * Shows a small window whose single Restore button leads, after two confirmation dialogs, to
 * JournalBackup.dbRestore, which replaces the journal folder with a chosen backup. The frame
 * creates its JournalBackup as a field and hands it a reference to itself so the restore can
 * change this window's cursor. Any answer other than Yes in either dialog ends the action with
 * only a message on the error stream.
 */
package evdalia;

import global.MyLookAndFeel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class EvdaLia extends JFrame implements ActionListener {
    /**
     * Initialised before the constructor body runs, so it receives this frame before the frame is
     * laid out or shown; the JournalBackup constructor only stores the reference.
     */
    JournalBackup jBack = new JournalBackup(this);
    JButton btnBackup;
    JButton btnRestore;
    
    public EvdaLia(){
        try {
            setTitle("Journal Backup Restorer");
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            setSize(500, 500);
            setLocationRelativeTo(null);
            // SET LOOK AND FEEL
            MyLookAndFeel.setLookAndFeel();
            // INITIALISE CONTAINER CONSTRAINTS
            GridBagLayout gb = new GridBagLayout();
            // With default constraints the single vertical box fills the one grid cell, and the
            // CENTER anchor keeps it in the middle of the 500 by 500 frame.
            GridBagConstraints gc = new GridBagConstraints();
            setLayout(gb);
            gc.anchor = GridBagConstraints.CENTER;
            // PRIMARY BOX
            Box bx = Box.createVerticalBox();
            add(bx, gc);
            btnRestore = new JButton("Restore");
            btnRestore.addActionListener(this);
            bx.add(btnRestore);
            // Called last, after the button and its listener are in place; an exception in any
            // step above skips this call and is only printed by the catch.
            setVisible(true);
        } catch (Exception ex){
            System.err.println("Error at EvdaLia constructor: " + ex);
        }
    }
    
    public static void main(String[] args) {
        try {
            new EvdaLia();
        } catch (Exception ex){}
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // btnRestore is the only component registered with this listener, so this check matches
        // its clicks.
        if (e.getSource() == btnRestore){
            try {
                int intResponse = JOptionPane.showConfirmDialog(this, "Warning: the restore operation will delete \n"
                    + "existing entries stored in your journal \n"
                    + "prior to replacing them with entries from your \n"
                    + "selected back up file. \n\n"
                    + "Do you wish to continue?", "Restore Entries from Backup", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
                // No, Cancel or closing the dialog all fall through to the throw.
                if (intResponse == JOptionPane.YES_OPTION){
                    // This dialog also shows Yes, No and Cancel.
                    intResponse = JOptionPane.showConfirmDialog(null, "Please check your journal is is closed before continuing ...\n"
                        + "Click Ok when ready.");
                    // Yes is the only answer that reaches dbRestore, even though the message asks
                    // for Ok; No, Cancel or closing the dialog throw and are logged by the catch
                    // below.
                    if (intResponse == JOptionPane.YES_OPTION)
                        jBack.dbRestore();
                    else
                        throw new Exception();
                }
                else
                    throw new Exception();
            } catch (Exception ex){
                System.err.println("Error at evdalia.EvdaLia.actionPerformed: user failed to OK the restore confirmation: " + ex);
            }
        }
    }
}
