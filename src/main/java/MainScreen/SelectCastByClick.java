/*
 * A Swing panel for entering an I Ching cast by hand: the user picks a primary hexagram id from a
 * drop-down filled from TBL_HEXAGRAMS and ticks up to six changing-line boxes. Each change first
 * copies the boxes into the shared blnChangingLines array through setChangingLines, then
 * getHexagramSelections recomputes the read-only primary and relating fields from that array. Save
 * creates a journal entry through the parent window, then writes one tag row and rows of several
 * types to JNK_READINGS_HEXAGRAMS under that entry's id. Index 0 of the drop-down is a "-"
 * placeholder meaning no hexagram, and every branch tests for it.
 */
package MainScreen;

import VelveVik.HexagramCalculationClass;

import TelvoRia.DataAccessClass;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelectCastByClick extends JPanel implements ActionListener{
    JLabel lblHexagramNo;
    JComboBox cmbHexagramSelector;
    JCheckBox chkBeginning;
    JCheckBox chkSecond;
    JCheckBox chkThird;
    JCheckBox chkFourth;
    JCheckBox chkFifth;
    JCheckBox chkTop;
    JLabel lblLines;
    JLabel lblBeginning;
    JLabel lblSecond;
    JLabel lblThird;
    JLabel lblFourth;
    JLabel lblFifth;
    JLabel lblTop;
    JLabel lblPrimary;
    JLabel lblRelating;
    JTextField txfPrimaryHNo;
    JTextField txfRelatingHNo;
    JTextField txfPrimaryHName;
    JTextField txfRelatingHName;
    JButton btnSave;
    JButton btnClear;
    JButton btnBack;
    /**
     * Changing-line flags ordered bottom to top: index 0 is the Beginning line and index 5 the Top
     * line. Only setChangingLines writes it; getHexagramSelections and saveCast read it, so it
     * must be synced before either runs.
     */
    boolean[] blnChangingLines = new boolean[6];
    /**
     * Parent window, used to reach mse for creating and reloading journal entries and tpanRH for
     * rebuilding the tabs on Back to Menu.
     */
    MainScreenGui gui;

    /**
     * Builds the grid in one pass, reusing a single GridBagConstraints; each add copies its
     * current values, so any field not reset before an add (anchor, insets, fill) carries over
     * from the previous component.
     */
    public SelectCastByClick(MainScreenGui guiIn) {
        gui = guiIn;
        
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gb);
        
        // Hexagram drop-down selector
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 15, 10);
        lblHexagramNo = new JLabel("Select Hexagram");
        add(lblHexagramNo, gbc);
        
        // Hexagram selector
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 15, 0);
        
        // Hexagram Selector combobox
        createHexagramSelector();
        // The placeholder is inserted after the database ids are loaded so it always sits at index
        // 0, even when the load failed and the list is otherwise empty.
        cmbHexagramSelector.insertItemAt("-", 0);
        cmbHexagramSelector.setSelectedIndex(0);
        cmbHexagramSelector.setPreferredSize(new Dimension(50,25));
        // The listener is attached only after setSelectedIndex(0), so the constructor's own
        // selection fires no event into actionPerformed while btnSave and the other components are
        // still null.
        cmbHexagramSelector.addActionListener(this);
        add(cmbHexagramSelector, gbc);
        
        // Check boxes for changing lines
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 0, 0, 10);
        gbc.anchor = GridBagConstraints.EAST;
        lblLines = new JLabel("Changing Lines");
        add(lblLines, gbc);
        
        // Beginning line
        gbc.gridx = 1;
        // Rows are filled from the bottom up, so the Beginning line sits at row 6 and the Top line
        // at row 1, matching the way hexagram lines are drawn.
        gbc.gridy = 6;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 0, 0, 3);
        gbc.anchor = GridBagConstraints.WEST;
        chkBeginning = new JCheckBox();
        chkBeginning.addActionListener(this);
        // Every box gets a "Changing Line n" command, where n counts from the bottom;
        // actionPerformed handles all six with one startsWith test instead of checking each
        // source.
        chkBeginning.setActionCommand("Changing Line 1");
        add(chkBeginning, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 6;
        gbc.gridwidth = 2;
        lblBeginning = new JLabel("Beginning");
        add(lblBeginning, gbc);
        
        // Second line
        gbc.gridx = 1;
        gbc.gridy = 5;
        gbc.gridwidth = 1;
        chkSecond = new JCheckBox();
        chkSecond.addActionListener(this);
        chkSecond.setActionCommand("Changing Line 2");
        add(chkSecond, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 5;
        gbc.gridwidth = 2;
        lblSecond = new JLabel("Second");
        add(lblSecond, gbc);
        
        // Third line
        gbc.gridx = 1;
        gbc.gridy = 4;
        gbc.gridwidth = 1;
        chkThird = new JCheckBox();
        chkThird.addActionListener(this);
        chkThird.setActionCommand("Changing Line 3");
        add(chkThird, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 4;
        gbc.gridwidth = 2;
        lblThird = new JLabel("Third");
        add(lblThird, gbc);
        
        // Fourth line
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        chkFourth = new JCheckBox();
        chkFourth.addActionListener(this);
        chkFourth.setActionCommand("Changing Line 4");
        add(chkFourth, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 3;
        gbc.gridwidth = 2;
        lblFourth = new JLabel("Fourth");
        add(lblFourth, gbc);
        
        // Fifth line
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        chkFifth = new JCheckBox();
        chkFifth.addActionListener(this);
        chkFifth.setActionCommand("Changing Line 5");
        add(chkFifth, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        lblFifth = new JLabel("Fifth");
        add(lblFifth, gbc);
        
        // Top line
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        chkTop = new JCheckBox();
        chkTop.addActionListener(this);
        chkTop.setActionCommand("Changing Line 6");
        add(chkTop, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 1;
        gbc.gridwidth = 2;
        lblTop = new JLabel("Top");
        add(lblTop, gbc);
        
        // Primary hexagram # and name
        gbc.gridx = 0;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(15, 0, 0, 10);
        lblPrimary = new JLabel("Primary");
        add(lblPrimary, gbc);

        gbc.gridx = 1;
        gbc.gridy = 7;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(15, 0, 0, 5);
        gbc.anchor = GridBagConstraints.WEST;
        txfPrimaryHNo = new JTextField();
        txfPrimaryHNo.setPreferredSize(new Dimension(30, 25));
        txfPrimaryHNo.setMinimumSize(new Dimension(30, 25));
        // Not editable: these fields are filled only by getHexagramSelections, and saveCast reads
        // the primary number back from txfPrimaryHNo rather than from the combo box.
        txfPrimaryHNo.setEditable(false);
        add(txfPrimaryHNo, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 7;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(15, 0, 0, 0);
        txfPrimaryHName = new JTextField();
        txfPrimaryHName.setPreferredSize(new Dimension(150, 25));
        txfPrimaryHName.setMinimumSize(new Dimension(50, 25));
        txfPrimaryHName.setEditable(false);
        add(txfPrimaryHName, gbc);
        
        // Relating hexagram # and name
        gbc.gridx = 0;
        gbc.gridy = 8;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 10);
        lblRelating = new JLabel("Relating");
        add(lblRelating, gbc);

        gbc.gridx = 1;
        gbc.gridy = 8;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(0, 0, 0, 5);
        txfRelatingHNo = new JTextField();
        txfRelatingHNo.setPreferredSize(new Dimension(30, 25));
        txfRelatingHNo.setMinimumSize(new Dimension(30, 25));
        txfRelatingHNo.setEditable(false);
        add(txfRelatingHNo, gbc);
        
        gbc.gridx = 2;
        gbc.gridy = 8;
        gbc.gridwidth = 2;
        gbc.insets = new Insets(0, 0, 0, 0);
        txfRelatingHName = new JTextField();
        txfRelatingHName.setPreferredSize(new Dimension(150, 25));
        txfRelatingHName.setMinimumSize(new Dimension(50, 25));
        txfRelatingHName.setEditable(false);
        add(txfRelatingHName, gbc);
        
        // Final buttons
        gbc.gridx = 2;
        gbc.gridy = 9;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(15, 0, 0, 5);
        // HORIZONTAL fill stretches Save to its cell width; it is reset to NONE for Clear below,
        // or Clear and Back would stretch too.
        gbc.fill = GridBagConstraints.HORIZONTAL;
        btnSave = new JButton("Save");
        // Save starts disabled and is enabled only once actionPerformed sees a real hexagram
        // selected, so saveCast never runs on an empty primary field from the initial state.
        btnSave.setEnabled(false);
        btnSave.addActionListener(this);
        add(btnSave, gbc);
        
        gbc.gridx = 3;
        gbc.gridy = 9;
        gbc.gridwidth = 1;
        gbc.insets = new Insets(15, 0, 0, 5);
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        btnClear = new JButton("Clear");
        // Clear stays disabled until setClearEnableds finds a selection or a ticked box.
        btnClear.setEnabled(false);
        btnClear.addActionListener(this);
        add(btnClear, gbc);
        
        // Back button
        gbc.gridx = 3;
        gbc.gridy = 10;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.EAST;
        btnBack = new JButton("Back to Menu");
        btnBack.setPreferredSize(new Dimension(75, 16));
        // Plain, at 8 points, to fit the 75x16 button.
        btnBack.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 8));
        btnBack.addActionListener(this);
        add(btnBack, gbc);
    }
    
    /**
     * Loads the hexagram ids into a new combo box. The network server runs only for this one
     * query. If the query throws, the exception is printed and the combo box stays empty.
     */
    private void createHexagramSelector() {
        try {
            DataAccessClass dac = new DataAccessClass();
            String strSQL = "SELECT TBL_HEXAGRAMS.HEXAGRAM_ID_PK FROM TBL_HEXAGRAMS";
            dac.startNetworkServer();
            // The combo box is built directly from the query result; getHexagramSelections later
            // casts the selected item to String, so the list entries must be strings.
            cmbHexagramSelector = new JComboBox(dac.retrieveComboList(strSQL));
            dac.shutdownNetworkServer();
        }
        catch (Exception ex) {
            System.err.println("Error at SelectCastByClick.createHexagramSelector: " + ex);
            // On failure an empty combo box is still created, so the constructor's insertItemAt
            // and the later index checks work with only the "-" placeholder present.
            cmbHexagramSelector = new JComboBox();
        }
    }
    
    /**
     * Parses the selected id, shows it with its name, and asks HexagramCalculationClass for the
     * relating hexagram using the current blnChangingLines. When the relating number equals the
     * primary, the relating fields are blanked instead of repeating the primary.
     */
    private void getHexagramSelections() {
        HexagramCalculationClass hcc = new HexagramCalculationClass();
        try {
            // With "-" selected, Integer.valueOf throws NumberFormatException, which the catch
            // only prints and which leaves all fields unchanged; callers check for index 0 before
            // calling.
            int intHexagramNo = Integer.valueOf((String)cmbHexagramSelector.getSelectedItem());
            txfPrimaryHNo.setText(String.valueOf(intHexagramNo));
            txfPrimaryHName.setText(hcc.getHexagramName(intHexagramNo));

            int intRelatingHNo = hcc.getRelatingHexagram(intHexagramNo, blnChangingLines);
            if (intRelatingHNo != intHexagramNo) {
                txfRelatingHNo.setText(String.valueOf(intRelatingHNo));
                txfRelatingHName.setText(hcc.getHexagramName(intRelatingHNo));
            }
            else {
                txfRelatingHNo.setText("");
                txfRelatingHName.setText("");
            }
        }
        catch (Exception ex) {
            System.err.println("Error at SelectCastByClick.getHexagramSelections: " + ex);
        }
    }
    
    /**
     * Copies each box's selected state into the matching array slot, so unticking a box also
     * resets its flag to false.
     */
    private void setChangingLines() {
        try {
            if (chkBeginning.isSelected()){blnChangingLines[0] = true;} else {blnChangingLines[0] = false;}
            if (chkSecond.isSelected()){blnChangingLines[1] = true;} else {blnChangingLines[1] = false;}
            if (chkThird.isSelected()){blnChangingLines[2] = true;} else {blnChangingLines[2] = false;}
            if (chkFourth.isSelected()){blnChangingLines[3] = true;} else {blnChangingLines[3] = false;}
            if (chkFifth.isSelected()){blnChangingLines[4] = true;} else {blnChangingLines[4] = false;}
            if (chkTop.isSelected()){blnChangingLines[5] = true;} else {blnChangingLines[5] = false;}
        }
        catch (Exception ex) {
            System.err.println("Error at SelectCastByClick.setChangingLines: " + ex);
        }
    }
    
   /**
    * Order matters: saveEntry must run first because every insert below uses the id returned by
    * getEntryId as its foreign key.
    */
   private void saveCast() {
        try {
            HexagramCalculationClass hcc = new HexagramCalculationClass();

            // Create journal entry.
            gui.mse.saveEntry();
            int intEntryId = gui.mse.getEntryId();
        
            // Get the primary hexagram and variables.
            int intPrimaryHNo = Integer.valueOf(txfPrimaryHNo.getText());
            boolean blnBeginning = blnChangingLines[0];
            boolean blnSecond = blnChangingLines[1];
            boolean blnThird = blnChangingLines[2];
            boolean blnFourth = blnChangingLines[3];
            boolean blnFifth = blnChangingLines[4];
            boolean blnTop = blnChangingLines[5];
            boolean blnUsingNines = false;
            boolean blnUsingSixes = false;
            
            // USING_NINES is true only for hexagram 1 with all six lines changing, and USING_SIXES
            // only for hexagram 2 with all six; for example, hexagram 1 with every box ticked
            // stores nines true and sixes false, and every other cast stores false for both.
            if (intPrimaryHNo == 1 && blnBeginning &&
                    blnSecond && blnThird && blnFourth && blnFifth && blnTop) {
                blnUsingNines = true;
            }
            if (intPrimaryHNo == 2 && blnBeginning &&
                    blnSecond && blnThird && blnFourth && blnFifth && blnTop) {
                blnUsingSixes = true;
            }
            
            // Create INSERT Statement and insert record.
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            // The booleans are concatenated into the SQL text, so each line column receives the
            // literal true or false.
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                "ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE, BEGINNING_LINE, SECOND_LINE, " +
                "THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE, USING_NINES, " +
                "USING_SIXES) VALUES (" +
                intEntryId + ", " +
                intPrimaryHNo + ", 'PRIMARY', " +
                blnBeginning + ", " +
                blnSecond + ", " +
                blnThird + ", " + 
                blnFourth + " ," +
                blnFifth + ", " +
                blnTop + ", " +
                blnUsingNines + ", " + 
                blnUsingSixes + ")");
        
            // Create journal tag.
            dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (" + 
                    "ENTRY_ID_FK, TAG_NAME_FK) VALUES (" +
                    intEntryId + ", " +
                    "'# hexagram " + intPrimaryHNo + "')");
        
            // Find the relating hexagram and make the insert.
            if (!hcc.isUnchanging(blnChangingLines)){
                int intRelatingHNo = hcc.getRelatingHexagram(
                        intPrimaryHNo, blnChangingLines);
                dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                        "ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" +
                        intEntryId + ", " +
                        intRelatingHNo + ", " +
                        "'RELATING')");
            }
        
            // Find the Yin pattern of change and make the insert.
            int intYinPatternOfChange = hcc.getYinPatternOfChange(blnChangingLines);
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                    "ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" +
                    intEntryId + ", " +
                    intYinPatternOfChange + ", " +
                    "'YIN_PATTERN_OF_CHANGE')");
        
            // Find the Yang pattern of change and make the insert.
            int intYangPatternOfChange = hcc.getYangPatternOfChange(blnChangingLines);
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                    "ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" +
                    intEntryId + ", " +
                    intYangPatternOfChange + ", " +
                    "'YANG_PATTERN_OF_CHANGE')");
        
            // Find the nuclear hexagram and make insert.
            int intNuclearHexagram = hcc.getNuclearHexagram(intPrimaryHNo);
            String strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                    "ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" +
                    intEntryId + ", " +
                    intNuclearHexagram + ", " +
                    "'NUCLEAR')";
            dac.runSQL(strSQL);
        
            // Find the contrasting hexagram and make insert.
            int intContrastingHexagram = hcc.getContrastingHexagram(intPrimaryHNo);
            strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                "ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" +
                intEntryId + ", " +
                intContrastingHexagram + ", " +
                "'CONTRASTING')";
            dac.runSQL(strSQL);
        
            // Find the opposite hexagram and make insert.
            int intOppositeHexagram = hcc.getOppositeHexagram(intPrimaryHNo);
            strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                "ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" +
                intEntryId + ", " +
                intOppositeHexagram + ", " +
                "'OPPOSITE')";
            dac.runSQL(strSQL);
        
            // Create steps of change and make an insert for each.
            ArrayList<Integer> intStepsOfChange = hcc.calculateStepsOfChange(
                    hcc.getDecimalLineValues(intPrimaryHNo, blnChangingLines));
            for (int i=0; i<=intStepsOfChange.size() - 1; i++) {
                strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (" +
                    "ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" +
                    intEntryId + ", " +
                    intStepsOfChange.get(i) + ", " +
                    "'STEPS_OF_CHANGE')";
            dac.runSQL(strSQL);
            }

            // Shut down network server.
            dac.shutdownNetworkServer();
                
            // Return to the entry record just saved.
            gui.mse.getEntryRecord(intEntryId);
        }
        catch (Exception ex) {
            System.err.println("Error at SelectCastByClick.saveCast: " + ex);
            // The dialog tells the user the save may be partial, since the entry and some rows can
            // already exist when the exception is thrown.
            javax.swing.JOptionPane.showMessageDialog(gui, "The cast could not be saved completely: " + ex.getMessage(), "Cast Not Saved", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Routes by source for the combo box and by action command for the rest; JComboBox's default
     * command does not match any of the text tests below, and each button's command defaults to
     * its label, which is what the Save, Clear and Back tests match.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == cmbHexagramSelector) {
            // A real hexagram selection recomputes both fields and allows saving; returning to "-"
            // blanks all four fields and disables Save.
            if (cmbHexagramSelector.getSelectedIndex() != 0) {
                getHexagramSelections();
                btnSave.setEnabled(true);
            }
            else {
                txfPrimaryHNo.setText("");
                txfPrimaryHName.setText("");
                txfRelatingHNo.setText("");
                txfRelatingHName.setText("");
                btnSave.setEnabled(false);
            }
            setClearEnableds();
        }
        
        if(e.getActionCommand().startsWith("Changing Line")) {
            // The flags must be synced before getHexagramSelections, or the relating hexagram
            // would be computed from the previous box states.
            setChangingLines();
            if (cmbHexagramSelector.getSelectedIndex() != 0) {
                getHexagramSelections();
            }
            else {
                txfRelatingHNo.setText("");
                txfRelatingHName.setText("");
            }
            setClearEnableds();
        }
        
        if(e.getActionCommand().equals("Save")) {
            saveCast();
        }
        
        if(e.getActionCommand().equals("Clear")) {
            // clearForm's setSelectedIndex(0) fires the combo box's action event, so the combo
            // branch here also blanks the text fields and disables Save.
            clearForm();
        }

        if(e.getActionCommand().equals("Back to Menu")) {
            // Replaces every tab, dropping this panel; a fresh entry-method panel is built through
            // createEntryMethodPanel, while the two tag panels are reused from the parent.
            gui.tpanRH.removeAll();
            gui.tpanRH.add("Create New Cast", gui.createEntryMethodPanel());
            gui.tpanRH.add("Tag Database List", gui.panTagList);
            gui.tpanRH.add("Tag Cloud", gui.panTagCloudPanel);
        }
    }
   
    /**
     * Clear is disabled only when the placeholder is selected and all six boxes are unticked, that
     * is, when there is nothing to clear.
     */
    private void setClearEnableds(){
        try {
            if (cmbHexagramSelector.getSelectedIndex() == 0 && 
                    !chkBeginning.isSelected() &&
                    !chkSecond.isSelected() &&
                    !chkThird.isSelected() &&
                    !chkFourth.isSelected() &&
                    !chkFifth.isSelected() &&
                    !chkTop.isSelected()) {
                btnClear.setEnabled(false);
            }
            else {
                btnClear.setEnabled(true);
            }
        }
        catch (Exception ex) {
            System.err.println("Error at SelectCastByClick.setClearEnableds: " + ex);
        }
    }
    
    private void clearForm() {
        try {
            cmbHexagramSelector.setSelectedIndex(0);
            chkBeginning.setSelected(false);
            chkSecond.setSelected(false);
            chkThird.setSelected(false);
            chkFourth.setSelected(false);
            chkFifth.setSelected(false);
            chkTop.setSelected(false);
            // setSelected fires no action event, so sync the line flags here
            setChangingLines();
            // Set directly because, after the resets above, the disabling condition of
            // setClearEnableds is already met.
            btnClear.setEnabled(false);
        }
        catch (Exception ex) {
            System.err.println("Error at SelectCastByClick.clearForm: " + ex);
        }
    }
}
