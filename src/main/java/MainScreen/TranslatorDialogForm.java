/*
 * Shows a modal dialog that collects a translator's last and first name and either inserts a new
 * TBL_TRANSLATORS row or updates an existing one, depending on whether a translator id was passed
 * in. Each constructor sets the shared fields gui, intStoredTranslatorId and blnUpdateTransPanel
 * before createTranslatorDialogForm builds the layout, prefills the fields when editing and shows
 * the dialog. Save writes through DataAccessClass, hides the dialog and refreshes both journal
 * trees. When opened from the translation panel, it also rebuilds that panel's translator combo
 * box.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class TranslatorDialogForm extends JDialog implements ActionListener {
    JTextField  txfSurname;
    JTextField  txfFirstName;
    
    JButton     btnCancel;
    JButton     btnSave;
    
    MainScreenGui gui;
    
    /**
     * -1 marks the dialog as adding a new translator; any other value is the primary key of the
     * row being edited.
     */
    int         intStoredTranslatorId       = -1;
    /**
     * Only the two-argument boolean constructor sets this, so only a new translator added from the
     * translation panel triggers updateCmbTranslator.
     */
    boolean     blnUpdateTransPanel         = false;
    
    public TranslatorDialogForm( MainScreenGui guiIn ) {
        gui                 = guiIn;
        
        createTranslatorDialogForm();
    }
    
    public TranslatorDialogForm( MainScreenGui guiIn, boolean blnUpdateTransPanelIn ) {
        gui                 = guiIn;
        blnUpdateTransPanel = blnUpdateTransPanelIn;
        
        createTranslatorDialogForm();
    }
    
    /**
     * Passing an id switches the dialog to edit mode, which prefills the fields and makes Save run
     * an UPDATE instead of an INSERT.
     */
    public TranslatorDialogForm( MainScreenGui guiIn, int intTranslatorId ) {
        gui                 = guiIn;
        intStoredTranslatorId = intTranslatorId;
        
        createTranslatorDialogForm();
    }
    
    public void createTranslatorDialogForm() {
        setTitle( "Enter New Translator" );
        setSize( 400, 200 );
        setDefaultCloseOperation( WindowConstants.DISPOSE_ON_CLOSE );
        // Size is set before this call so the dialog is centred using its 400x200 dimensions.
        setLocationRelativeTo(gui);
        setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        
        GridBagLayout gbl           = new GridBagLayout();
        setLayout( gbl );
        GridBagConstraints gbc      = new GridBagConstraints();
        gbc.anchor                  = GridBagConstraints.WEST;
        gbc.insets                  = new Insets( 5, 5, 0, 0 );
        
        JLabel lblSurname = new JLabel( "Last Name: " );
        gbc.gridx                   = 0;
        gbc.gridy                   = 0;
        add( lblSurname, gbc );
        
        JLabel lblFirstName = new JLabel( "First Name: " );
        gbc.gridx                   = 0;
        gbc.gridy                   = 1;
        add( lblFirstName, gbc );
        
        Font fnt = new Font( "Sans Serif", Font.PLAIN, 16 );
        
        // The text fields span columns 1 and 2, so they sit above both Cancel (column 1) and Save
        // (column 2).
        gbc.gridwidth               = 2;
        txfSurname = new JTextField();
        txfSurname.setPreferredSize( new Dimension( 200, 28 ) );
        txfSurname.setFont( fnt );
        gbc.gridx                   = 1;
        gbc.gridy                   = 0;
        add( txfSurname, gbc );
        
        txfFirstName = new JTextField();
        txfFirstName.setPreferredSize( new Dimension( 200, 28 ) );
        txfFirstName.setFont( fnt );
        gbc.gridx                   = 1;
        gbc.gridy                   = 1;
        add( txfFirstName, gbc );
        
        // Width goes back to one column so each button takes its own cell, and EAST anchoring
        // pushes Cancel toward Save.
        gbc.gridwidth               = 1;
        gbc.anchor                  = GridBagConstraints.EAST;
        gbc.insets                  = new Insets( 15, 15, 0, 0 );
        btnCancel                   = new JButton( "Cancel" );
        btnCancel.setPreferredSize( new Dimension( 80, 25 ) );
        btnCancel.addActionListener( this );
        gbc.gridx                   = 1;
        gbc.gridy                   = 2;
        add( btnCancel, gbc );
        
        btnSave                     = new JButton( "Save" );
        btnSave.setPreferredSize( new Dimension( 80, 25 ) );
        btnSave.addActionListener( this );
        // A zero left inset lets Save sit directly beside Cancel.
        gbc.insets                  = new Insets( 15, 0, 0, 0 );
        gbc.gridx                   = 2;
        gbc.gridy                   = 2;
        add( btnSave, gbc );
        
        // Prefilling must happen before setVisible, because showing an application-modal dialog
        // blocks until it is hidden.
        if( intStoredTranslatorId != -1 )
            populateTranslatorFormForEdit( intStoredTranslatorId );
        
        // With APPLICATION_MODAL this call blocks, so the constructor returns only after Save or
        // Cancel hides the dialog or it is closed.
        setVisible(true);
    }
    
    public void populateTranslatorFormForEdit( int intTranslatorId ) {
        try {
            DataAccessClass dac         = new DataAccessClass();
            dac.startNetworkServer();
            
            // The id is an int, so it is concatenated directly without quoting.
            String strTranslatorRecord[][] = dac.retrieveData( 
                                                                "SELECT SURNAME, FIRST_NAME " +
                                                                "FROM TBL_TRANSLATORS " +
                                                                "WHERE TRANSLATOR_ID_PK = " + intTranslatorId
                                                                );
            // An empty result is routed into the catch, which only logs it, so the fields stay
            // blank and the dialog still opens.
            if( strTranslatorRecord.length == 0 ) throw new Exception(); // No record for this id
            txfSurname.setText( strTranslatorRecord[0][0] );
            txfFirstName.setText( strTranslatorRecord[0][1] );
            
        } catch( Exception ex ) { System.err.println( "Error at TranslatorDialogForm.populateTranslatorFormForEdit: " + ex ); }
    }

    // Doubles single quotes so text can be placed inside an SQL string literal
    private static String escapeSql( String strText ) {
        // For example, O'Brien becomes O''Brien, so the quote stays inside the SQL literal.
        return strText.replace( "'", "''" );
    }

    @Override
    public void actionPerformed( ActionEvent e ) {
        try {
            if( e.getSource() == btnSave ) {
                DataAccessClass dac         = new DataAccessClass();
                if( intStoredTranslatorId == -1 ) {
                    // Both fields must be non-empty; text is not trimmed, so a single space counts
                    // as filled.
                    if( !txfSurname.getText().equals( "" ) && !txfFirstName.getText().equals( "" ) ) {
                        dac.runSQL( "INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN ) " +
                                    "VALUES ( " +
                                    "'" + escapeSql( txfSurname.getText() ) + "', " +
                                    "'" + escapeSql( txfFirstName.getText() ) + "', " +
                                    "FALSE, FALSE " +
                                    ")"
                                );
                        setVisible( false );
                        // The combo box is rebuilt only after a successful insert from the
                        // translation panel.
                        if( blnUpdateTransPanel == true )
                            updateCmbTranslator();
                    }
                    else JOptionPane.showMessageDialog( gui, "Please enter the translator's last name and first name", "Missing Last Name/First Name", JOptionPane.WARNING_MESSAGE );
                } else if( intStoredTranslatorId != -1 ) {
                    dac.runSQL( "UPDATE TBL_TRANSLATORS " +
                                "SET SURNAME = '" + escapeSql( txfSurname.getText() ) + "', " +
                                "FIRST_NAME = '" + escapeSql( txfFirstName.getText() ) + "' " +
                                "WHERE TRANSLATOR_ID_PK = " + intStoredTranslatorId
                        );
                    setVisible( false );
                }
                // On both trees, getNodeVisibilities runs before updateJournalTree and
                // setNodeVisibilities runs after it, so whatever state the first call records is
                // reapplied to the rebuilt tree. This block also runs after the missing-name
                // warning.
                gui.treEntries.getNodeVisibilities();
                gui.treCalendar.getNodeVisibilities();

                gui.treEntries.updateJournalTree();
                gui.treCalendar.updateJournalTree();

                gui.treEntries.setNodeVisibilities();
                gui.treCalendar.setNodeVisibilities();
                
            } else if( e.getSource() == btnCancel ) {
                setVisible( false );
            }
        } catch( Exception ex ) { System.err.println( "Error at TranslatorDialogForm.actionPerformed: " + ex );
            // On failure the dialog stays visible, so the user can correct the input and press
            // Save again.
            javax.swing.JOptionPane.showMessageDialog( this, "The translator could not be saved: " + ex.getMessage(), "Translator Not Saved", javax.swing.JOptionPane.ERROR_MESSAGE ); }
    }
    
    // This method updates the Translator JComboBox in the Yijing translation panel
    public void updateCmbTranslator() {
        YijingTranslationPanel ytp = gui.getYijingTranslationPanel();
        JComboBox cmbTranslator = ytp.getCmbTranslator();
        ArrayList<String[]> alTranslatorIndexRecord = ytp.getAlTranslatorIndexRecord();
        
        try {
            // The bound is fixed before any removal, so the shrinking list does not end the loop
            // early. For example, size 3 gives intSize 2 and three removals of index 0, which
            // leaves the list empty.
            for( int i = 0, intSize = alTranslatorIndexRecord.size() - 1; i <= intSize; i++ ) {
                alTranslatorIndexRecord.remove(0); // Clear the ArrayList to Populate Again
            }
            cmbTranslator.removeAllItems(); // Clear the JComboBox
            
            DataAccessClass dac     = new DataAccessClass();
            dac.startNetworkServer();

            // The placeholder takes combo index 0, so combo index i+1 matches list entry i.
            cmbTranslator.addItem( " - Select Translator - " );
            
            // Pre-loaded translators are excluded, so only user-entered rows appear.
            String strSQL = "SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME FROM TBL_TRANSLATORS WHERE PRE_LOADED != TRUE";
                String strList[][] = dac.retrieveData( strSQL );

            int intListLength = strList.length - 1;

            // Declared outside the loop so it keeps the last name added. With no rows it stays "",
            // which matches no item, so the selection is left unchanged.
            String     strTranslatorName = "";

            for( int i = 0; i <= intListLength; i++ ) {
                String strTranslatorId = strList[i][0];
                // Names are shown as "Surname, First", and the same text is stored beside the id
                // in the index record.
                strTranslatorName = strList[i][1] + ", " + strList[i][2];
                String[] strIndexFields = new String[2];
                strIndexFields[0] = strTranslatorId;
                strIndexFields[1] = strTranslatorName;
                alTranslatorIndexRecord.add( strIndexFields );
                cmbTranslator.addItem( strTranslatorName );
            }
            cmbTranslator.setSelectedItem( strTranslatorName ); // Select the last translator in the list

            dac.shutdownNetworkServer();
        } catch( Exception ex ) { System.err.println( "Error at TranslatorDialogForm.updateCmbTranslator: " + ex ); }
    }
}
