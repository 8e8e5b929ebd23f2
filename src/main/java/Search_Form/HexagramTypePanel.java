/*
 * Eight check boxes choose which hexagram roles a search matches, and getHTypeSQL turns the ticked
 * ones into an OR condition on JNK_READINGS_HEXAGRAMS.TYPE. No listeners are attached, so the
 * boxes are read only when getHTypeSQL is called. setPanelEnableds switches every box on or off
 * together. resetHexagramTypePanel restores the starting selection, in which only Primary is
 * ticked.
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

public class HexagramTypePanel extends JPanel
{
    JCheckBox chkPrimary;
    JCheckBox chkRelating;
    JCheckBox chkNuclear;
    JCheckBox chkContrasting;
    JCheckBox chkOpposite;
    JCheckBox chkYinChange;
    JCheckBox chkYangChange;
    JCheckBox chkStepChange;
    
    public HexagramTypePanel()
    {
        //Instantiate layout managers
        GridBagLayout gb = new GridBagLayout();
        // One constraints object is reused for all components, so the insets, anchor and gridwidth
        // set for the title carry forward until they are overwritten before row 1.
        GridBagConstraints gc = new GridBagConstraints();
        
        //Set the layout manager
        setLayout(gb);

        //Set up the border
        Border bor = BorderFactory.createLineBorder(Color.GRAY);
        setBorder(bor);  

        
        Font fntTypeLabel = new Font("SansSerif",Font.PLAIN,8);
        
        //Outer border section
        gc.insets = new Insets(0,5,10,10);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        gc.gridwidth = 7;
        JLabel lblHexagramType = new JLabel("Hexagram Type");
        lblHexagramType.setFont(new Font("SansSerif",Font.BOLD,12));
        add(lblHexagramType,gc);
        
        
        //Individual check box panel
        
        gc.insets = new Insets(0,5,0,10);
        // Labels go in row 1 and boxes in row 2, one column per type from 0 (Primary) to 7 (Step
        // of Change).
        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblPrimary = new JLabel("Primary");
        lblPrimary.setFont(fntTypeLabel);
        add(lblPrimary,gc);
        
        
        gc.gridx = 0;
        gc.gridy = 2;
        chkPrimary = new JCheckBox();
        // Primary is the only type selected at start, and resetHexagramTypePanel repeats these
        // same defaults.
        chkPrimary.setSelected(true);
        add(chkPrimary,gc);
        
        // From the second column on, the left inset drops to 0, so only the Primary column keeps
        // the left margin of 5.
        gc.insets = new Insets(0,0,0,10);
        gc.gridx = 1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblRelating = new JLabel("Relating");
        lblRelating.setFont(fntTypeLabel);
        add(lblRelating,gc);
        
        
        gc.gridx = 1;
        gc.gridy = 2;
        chkRelating = new JCheckBox();
        chkRelating.setSelected(false);
        add(chkRelating,gc);
        
        gc.gridx = 2;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblNuclear = new JLabel("Nuclear");
        lblNuclear.setFont(fntTypeLabel);
        add(lblNuclear,gc);
        
        gc.gridx = 2;
        gc.gridy = 2;
        chkNuclear = new JCheckBox();
        chkNuclear.setSelected(false);
        add(chkNuclear,gc);
        
        gc.gridx = 3;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblContrasting = new JLabel("Contrasting");
        lblContrasting.setFont(fntTypeLabel);
        add(lblContrasting,gc);
        
        gc.gridx = 3;
        gc.gridy = 2;
        chkContrasting = new JCheckBox();
        chkContrasting.setSelected(false);
        add(chkContrasting,gc);
        
        gc.gridx = 4;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblOpposite = new JLabel("Opposite");
        lblOpposite.setFont(fntTypeLabel);
        add(lblOpposite,gc);
        
        gc.gridx = 4;
        gc.gridy = 2;
        chkOpposite = new JCheckBox();
        chkOpposite.setSelected(false);
        add(chkOpposite,gc);
        
        gc.gridx = 5;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblYinChange = new JLabel("Yin Pattern");
        lblYinChange.setFont(fntTypeLabel);
        add(lblYinChange,gc);
        
        gc.gridx = 5;
        gc.gridy = 2;
        chkYinChange = new JCheckBox();
        chkYinChange.setSelected(false);
        add(chkYinChange,gc);
        
        gc.gridx = 6;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblYangChange = new JLabel("Yang Pattern");
        lblYangChange.setFont(fntTypeLabel);
        add(lblYangChange,gc);
        
        gc.gridx = 6;
        gc.gridy = 2;
        chkYangChange = new JCheckBox();
        chkYangChange.setSelected(false);
        add(chkYangChange,gc);
        
        gc.gridx = 7;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblStepChange = new JLabel("Step of Change");
        lblStepChange.setFont(fntTypeLabel);
        add(lblStepChange,gc);
        
        gc.gridx = 7;
        gc.gridy = 2;
        chkStepChange = new JCheckBox();
        chkStepChange.setSelected(false);
        add(chkStepChange,gc);
    }
    
    /**
     * Appends one equality term per selected box in the fixed order Primary, Relating, Nuclear,
     * Contrasting, Opposite, Yin, Yang, Step, and blnDirty puts " OR " only between terms. With
     * Primary and Nuclear ticked, the result is "AND (JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY' OR
     * JNK_READINGS_HEXAGRAMS.TYPE = 'NUCLEAR')". The string starts with "AND (" and no leading
     * space, unlike the entry-type and date clauses.
     */
    public String getHTypeSQL()
    {
        String strSQL = "AND (";
        boolean blnDirty = false;
        
        if (chkPrimary.isSelected())
        {
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY'";
            blnDirty = true;
        }
        
        if (chkRelating.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = 'RELATING'";
            blnDirty = true;
        }
        
        if (chkNuclear.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = 'NUCLEAR'";
            blnDirty = true;
        }
        
        if (chkContrasting.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = 'CONTRASTING'";
            blnDirty = true;
        }
        
        if (chkOpposite.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = 'OPPOSITE'";
            blnDirty = true;
        }
        
        if (chkYinChange.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            // The stored values differ from the visible labels: "Yin Pattern" matches
            // 'YIN_PATTERN_OF_CHANGE' and "Yang Pattern" matches 'YANG_PATTERN_OF_CHANGE'.
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = " +
                "'YIN_PATTERN_OF_CHANGE'";
            blnDirty = true;
        }
        
        if (chkYangChange.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = " +
                "'YANG_PATTERN_OF_CHANGE'";
            blnDirty = true;
        }
        
        if (chkStepChange.isSelected())
        {
            if (blnDirty)
            {
                strSQL += " OR ";
            }
            
            // The "Step of Change" label matches the plural value 'STEPS_OF_CHANGE'.
            strSQL += "JNK_READINGS_HEXAGRAMS.TYPE = 'STEPS_OF_CHANGE'";
            blnDirty = true;
        }
        
        strSQL += ")";
        
        return strSQL;
    }
    
    /**
     * Only the enabled state changes and selections are kept. isSelected still reports a disabled
     * box's state, so getHTypeSQL includes disabled boxes the same as enabled ones.
     */
    public void setPanelEnableds(boolean blnEnabled)
    {
        try
        {
            chkContrasting.setEnabled(blnEnabled);
            chkNuclear.setEnabled(blnEnabled);
            chkOpposite.setEnabled(blnEnabled);
            chkPrimary.setEnabled(blnEnabled);
            chkRelating.setEnabled(blnEnabled);
            chkStepChange.setEnabled(blnEnabled);
            chkYangChange.setEnabled(blnEnabled);
            chkYinChange.setEnabled(blnEnabled);
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.HexagramTypePanel."
                + "setPanelEnableds: " + ex);
        }    
    }
    
    /**
     * Mirrors the constructor's defaults: Primary on and the other seven off. The enabled state is
     * left as it is.
     */
    public void resetHexagramTypePanel()
    {
        try
        {
            chkPrimary.setSelected(true);
            chkRelating.setSelected(false);
            chkNuclear.setSelected(false);
            chkContrasting.setSelected(false);
            chkOpposite.setSelected(false);
            chkYinChange.setSelected(false);
            chkYangChange.setSelected(false);
            chkStepChange.setSelected(false);
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.HexagramTypePanel."
                + "resetHexagramTypePanel: " + ex); 
        }
    }
}
