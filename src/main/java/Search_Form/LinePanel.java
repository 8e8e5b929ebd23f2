/*
 * Builds a bordered Swing panel of seven check boxes, one for each line position plus an
 * "Unchanging" option, and turns the ticked boxes into a parenthesized SQL condition on the
 * JNK_READINGS_HEXAGRAMS table. The parent SearchForm holds the And/Or radio buttons in
 * panLinesAndOr, and getLineSQL reads them through setBooleanOp to decide how the chosen
 * conditions are joined. isUsed reports whether any box is ticked. setPanelEnableds and
 * resetLinePanel change this panel's boxes together with those parent radio buttons, so the
 * parent's panLinesAndOr must exist before either is called.
 */
package Search_Form;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class LinePanel extends JPanel {

    /**
     * Package-private so other classes in Search_Form can reach the boxes; each is read by isUsed
     * and getLineSQL and changed by setPanelEnableds and resetLinePanel.
     */
    JCheckBox chkBeginning;
    JCheckBox chkSecond;
    JCheckBox chkThird;
    JCheckBox chkFourth;
    JCheckBox chkFifth;
    JCheckBox chkTop;
    JCheckBox chkUnchanging;

    final int intAND = 0;
    final int intOR = 1;

    /**
     * Holds " AND " or " OR ", padded with spaces so it can be concatenated between conditions; it
     * is refreshed by setBooleanOp at the start of each getLineSQL call.
     */
    private String strBooleanOp;

    //reference to the parent searchform
    SearchForm sf;

    /**
     * Lays out three grid rows: row 0 has the heading over columns 0-4 and the Unchanging box in
     * columns 5-6, row 1 has the small position labels, and row 2 has a box under each label in
     * columns 0-5. The SearchForm reference is only stored here and used later.
     */
    public LinePanel(SearchForm sfIn) {
        super();

        //store a reference to the searchform that holds the panel
        sf = sfIn;

        //instantiate some layout stuff to use in building the panel
        GridBagLayout gb = new GridBagLayout();
        // One constraints object is reused for every add; GridBagLayout copies the constraints
        // when a component is added, so changing gc afterwards does not move earlier components.
        GridBagConstraints gc = new GridBagConstraints();

        //set a gridbaglayout on the panel
        setLayout(gb);

        //set a gray line border on the panel
        Border bor = BorderFactory.createLineBorder(Color.GRAY);
        setBorder(bor);

        //used on the entry type labels
        Font fntTypeLabel = new Font("SansSerif", Font.PLAIN, 8);

        //add a label
        gc.insets = new java.awt.Insets (0, 5, 10, 10);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 5;
        JLabel lblEntryType = new JLabel("Changing Lines");
        lblEntryType.setFont(new java.awt.Font("SansSerif", 1, 12));
        add(lblEntryType, gc);

        //add the unchanging check box
        gc.insets = new java.awt.Insets (0, 5, 10, 10);
        gc.gridx = 5;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 2;
        chkUnchanging = new JCheckBox("Unchanging");
        chkUnchanging.setFont(new java.awt.Font("SansSerif", 0, 8));
        add(chkUnchanging, gc);

        //add a label
        gc.insets = new java.awt.Insets (0, 5, 0, 10);
        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblBeginning = new JLabel("Beginning");
        lblBeginning.setFont(fntTypeLabel);
        add(lblBeginning, gc);
        gc.gridx = 0;
        gc.gridy = 2;
        chkBeginning = new JCheckBox();
        chkBeginning.setSelected(false);
        add(chkBeginning, gc);

        //add a label
        gc.insets = new java.awt.Insets (0, 0, 0, 10);
        // These insets are not reset again, so the Second through Top columns all use a left gap
        // of 0 and a right gap of 10.
        gc.gridx = 1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblSecond = new JLabel("Second");
        lblSecond.setFont(fntTypeLabel);
        add(lblSecond, gc);
        gc.gridx = 1;
        gc.gridy = 2;
        chkSecond = new JCheckBox();
        chkSecond.setSelected(false);
        add(chkSecond, gc);

        //add a label
        gc.gridx = 2;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblThird = new JLabel("Third");
        lblThird.setFont(fntTypeLabel);
        add(lblThird, gc);
        gc.gridx = 2;
        gc.gridy = 2;
        chkThird = new JCheckBox();
        chkThird.setSelected(false);
        add(chkThird, gc);

        //add a label
        gc.gridx = 3;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblFourth = new JLabel("Fourth");
        lblFourth.setFont(fntTypeLabel);
        add(lblFourth, gc);
        gc.gridx = 3;
        gc.gridy = 2;
        chkFourth = new JCheckBox();
        chkFourth.setSelected(false);
        add(chkFourth, gc);

        //add a label
        gc.gridx = 4;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblFifth = new JLabel("Fifth");
        lblFifth.setFont(fntTypeLabel);
        add(lblFifth, gc);
        gc.gridx = 4;
        gc.gridy = 2;
        chkFifth = new JCheckBox();
        chkFifth.setSelected(false);
        add(chkFifth, gc);

        //add a label
        gc.gridx = 5;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblTop = new JLabel("Top");
        lblTop.setFont(fntTypeLabel);
        add(lblTop, gc);
        gc.gridx = 5;
        gc.gridy = 2;
        chkTop = new JCheckBox();
        chkTop.setSelected(false);
        add(chkTop, gc);
    }

    /**
     * Returns true as soon as any one of the seven boxes is selected, and false when none are.
     */
    public boolean isUsed() {
        boolean blnIsUsed = false;
        try {
            if (chkBeginning.isSelected() || chkSecond.isSelected() ||
                    chkThird.isSelected() || chkFourth.isSelected() ||
                    chkFifth.isSelected() || chkTop.isSelected() ||
                    chkUnchanging.isSelected()) {
                blnIsUsed = true;
            }

        } catch (Exception ex) {
            System.err.println("Error at Search_Form.LinePanel.isUsed: " + ex);
        } finally {
            // Returning from finally means an exception is printed and swallowed, and the method
            // still returns false.
            return blnIsUsed;
        }
    }

    /**
     * The fragment starts with " AND (" so it can be appended to an existing WHERE clause.
     * Example: Second and Fifth ticked with Or chosen gives " AND
     * (JNK_READINGS_HEXAGRAMS.SECOND_LINE = TRUE  OR JNK_READINGS_HEXAGRAMS.FIFTH_LINE = TRUE ) ".
     * With nothing ticked it returns " AND () ".
     */
    public String getLineSQL() {
        String strSQL = " AND (";

        // Runs first so the joining operator matches the radio buttons at the moment of the call;
        // if it throws, strBooleanOp keeps whatever it held before.
        setBooleanOp();

        try {
            // Records whether a condition has been written yet, so the operator is placed only
            // between conditions and never before the first one.
            boolean blnDirty = false;
            if (chkBeginning.isSelected()) {
                strSQL += "JNK_READINGS_HEXAGRAMS.BEGINNING_LINE = TRUE ";
                blnDirty = true;
            }
            if (chkSecond.isSelected()) {
                if (blnDirty) {
                    strSQL += this.strBooleanOp;
                }
                strSQL += "JNK_READINGS_HEXAGRAMS.SECOND_LINE = TRUE ";
                blnDirty = true;
            }
            if (chkThird.isSelected()) {
                if (blnDirty) {
                    strSQL += this.strBooleanOp;
                }
                strSQL += "JNK_READINGS_HEXAGRAMS.THIRD_LINE = TRUE ";
                blnDirty = true;
            }
            if (chkFourth.isSelected()) {
                if (blnDirty) {
                    strSQL += this.strBooleanOp;
                }
                strSQL += "JNK_READINGS_HEXAGRAMS.FOURTH_LINE = TRUE ";
                blnDirty = true;
            }
            if (chkFifth.isSelected()) {
                if (blnDirty) {
                    strSQL += this.strBooleanOp;
                }
                strSQL += "JNK_READINGS_HEXAGRAMS.FIFTH_LINE = TRUE ";
                blnDirty = true;
            }
            if (chkTop.isSelected()) {
                if (blnDirty) {
                    strSQL += this.strBooleanOp;
                }
                strSQL += "JNK_READINGS_HEXAGRAMS.TOP_LINE = TRUE ";
                blnDirty = true;
            }
            if (chkUnchanging.isSelected()) {
                if (blnDirty) {
                    strSQL += this.strBooleanOp;
                }
                // Unchanging becomes one grouped test that all six line columns are FALSE. The
                // parentheses keep its inner ANDs from mixing with the outer operator, so Top plus
                // Unchanging with Or chosen reads "TOP_LINE = TRUE OR (all six FALSE)".
                strSQL += "(JNK_READINGS_HEXAGRAMS.BEGINNING_LINE = FALSE AND ";
                strSQL += "JNK_READINGS_HEXAGRAMS.SECOND_LINE = FALSE AND ";
                strSQL += "JNK_READINGS_HEXAGRAMS.THIRD_LINE = FALSE AND ";
                strSQL += "JNK_READINGS_HEXAGRAMS.FOURTH_LINE = FALSE AND ";
                strSQL += "JNK_READINGS_HEXAGRAMS.FIFTH_LINE = FALSE AND ";
                strSQL += "JNK_READINGS_HEXAGRAMS.TOP_LINE = FALSE) ";
                blnDirty = true;
            }
            // Closes the parenthesis opened in the starting string, so the whole group combines as
            // one unit with the rest of the query.
            strSQL += ") ";


        } catch (Exception ex) {
            System.err.println("Error at Search_Form.LinePanel.getLineSQL: " + ex);
        } finally {
            // As in isUsed, any exception is printed and whatever text had been built so far is
            // returned.
            return strSQL;
        }
    }

    /**
     * Chooses AND only when the parent's And button is selected; every other state, including
     * neither button selected, gives OR.
     */
    private void setBooleanOp() {
        try {
            if(sf.panLinesAndOr.getRbAnd().isSelected()) {
                this.strBooleanOp = " AND ";
            } else {
                this.strBooleanOp= " OR ";
            }
        } catch (Exception ex) {
            System.err.println("Error at Search_Form.LinePanel.setBooleanOp: " + ex);
        }

    }

    /**
     * Enables or disables all seven boxes and also the parent's And and Or buttons, so the
     * operator choice follows the panel. An exception part-way leaves the controls handled before
     * it already changed.
     */
    public void setPanelEnableds(boolean blnEnabled) {
        try {
            chkBeginning.setEnabled(blnEnabled);
            chkSecond.setEnabled(blnEnabled);
            chkThird.setEnabled(blnEnabled);
            chkFourth.setEnabled(blnEnabled);
            chkFifth.setEnabled(blnEnabled);
            chkTop.setEnabled(blnEnabled);
            chkUnchanging.setEnabled(blnEnabled);
            sf.getPanLinesAndOr().getRbAnd().setEnabled(blnEnabled);
            sf.getPanLinesAndOr().getRbOr().setEnabled(blnEnabled);
            
        } catch (Exception ex) {
            System.err.println("Error at Search_Form.LinePanel.setPanelEnableds: " + ex);
        }
        
    }

    /**
     * Clears every box and selects And, restoring the default operator; the enabled state of the
     * controls is left as it was.
     */
    public void resetLinePanel() {
        try {
            chkBeginning.setSelected(false);
            chkSecond.setSelected(false);
            chkThird.setSelected(false);
            chkFourth.setSelected(false);
            chkFifth.setSelected(false);
            chkTop.setSelected(false);
            chkUnchanging.setSelected(false);
            sf.getPanLinesAndOr().getRbAnd().setSelected(true);
        } catch (Exception ex) {
            System.err.println("Error at Search_Form.LinePanel.resetLinePanel: " + ex);
        }
    }
    
}
