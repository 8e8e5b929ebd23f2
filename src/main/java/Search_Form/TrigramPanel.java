/*
 * A Swing panel that lets the user tick any of eight trigram names and choose a position (Upper,
 * Lower or Either), then turns those choices into a SQL condition on TRIGRAM_FK and, optionally,
 * on JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK. The constructor lays out a title row holding the
 * position buttons, then a row of name labels above a row of check boxes in columns 0 to 7. isUsed
 * and getTrigramSQL both read the same eight boxes. getTrigramSQL returns "(())" when nothing is
 * ticked, and isUsed lets a caller detect that case first. setPanelEnableds and resetTrigramPanel
 * change the same controls, and reset restores the state the constructor leaves.
 */
package Search_Form;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class TrigramPanel extends JPanel
{
    /**
     * One box per trigram name. isUsed, getTrigramSQL, setPanelEnableds and resetTrigramPanel all
     * visit them in this same Li-to-Xun order, so getTrigramSQL writes its terms in that order.
     */
    JCheckBox chkLi;
    JCheckBox chkKun;
    JCheckBox chkDui;
    JCheckBox chkQian;
    JCheckBox chkKan;
    JCheckBox chkGen;
    JCheckBox chkZhen;
    JCheckBox chkXun;
    /**
     * The three position buttons share one ButtonGroup, so only one is selected at a time, and
     * Either is the default.
     */
    JRadioButton rbUpper;
    JRadioButton rbLower;
    JRadioButton rbEither;
    
    public TrigramPanel()
    {
        // One GridBagConstraints object is reused for every add, since GridBagLayout copies the
        // constraints when a component is added. Each block below only overwrites the fields it
        // sets, so insets and anchor carry over into later blocks.
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gb);
        
        /* Set border */
        Border bor = BorderFactory.createLineBorder(Color.GRAY);
        setBorder(bor);
        
        /* Set label font */
        Font fntTypeLabel = new Font("SansSerif",Font.PLAIN,8);
               
        /* Create description label */
        gc.insets = new Insets(0,5,5,10);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        // The title label spans columns 0 to 2 of row 0.
        gc.gridwidth = 3;
        JLabel lblHexagramType = new JLabel("Trigram");
        lblHexagramType.setFont(new Font("SansSerif",Font.BOLD,12));
        add(lblHexagramType,gc);
        
        /* Panel to hold trigram radio buttons */
        JPanel panTpos = new JPanel();
        // The position buttons sit in a nested panel on the same row as the title, starting at
        // column 4 and spanning six columns.
        gc.gridx = 4;
        gc.gridy = 0;
        gc.gridwidth = 6;
        add(panTpos,gc);
        
        /* Upper trigram radio button */
        rbUpper = new JRadioButton("Upper");
        Font fntTrigramPosition = new Font("SansSerif",Font.PLAIN,8);
        rbUpper.setFont(fntTrigramPosition);
        panTpos.add(rbUpper);
        
        /* Lower trigram radio button */
        rbLower = new JRadioButton("Lower");
        rbLower.setFont(fntTrigramPosition);
        panTpos.add(rbLower);
        
        /* Either trigram radio button */
        rbEither = new JRadioButton("Either");
        rbEither.setFont(fntTrigramPosition);
        // Either starts selected, so a fresh panel adds no position condition.
        rbEither.setSelected(true);
        panTpos.add(rbEither);
                
        // Without this group, several position buttons could be selected at once, and
        // getTrigramSQL would act only on Upper whenever it was among them.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbUpper);
        bg.add(rbLower);
        bg.add(rbEither);
        
        /* Li */
        gc.insets = new Insets(0,5,0,10);
        gc.gridx =0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblLi = new JLabel("Li");
        lblLi.setFont(fntTypeLabel);
        add(lblLi,gc);
        
        gc.gridx =0;
        gc.gridy = 2;
        chkLi = new JCheckBox();
        chkLi.setSelected(false);
        add(chkLi,gc);
        
        /* Kun */
        gc.insets = new Insets(0,0,0,10);
        gc.gridx =1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblKun = new JLabel("Kun");
        lblKun.setFont(fntTypeLabel);
        add(lblKun,gc);
        
        gc.gridx =1;
        gc.gridy = 2;
        chkKun = new JCheckBox();
        chkKun.setSelected(false);
        add(chkKun,gc);
        
        /* Dui */
        gc.gridx =2;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblDui = new JLabel("Dui");
        lblDui.setFont(fntTypeLabel);
        add(lblDui,gc);
        
        gc.gridx =2;
        gc.gridy = 2;
        chkDui = new JCheckBox();
        chkDui.setSelected(false);
        add(chkDui,gc);
        
        /* Qian */
        gc.gridx =3;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblQian = new JLabel("Qian");
        lblQian.setFont(fntTypeLabel);
        add(lblQian,gc);
        
        gc.gridx =3;
        gc.gridy = 2;
        chkQian = new JCheckBox();
        chkQian.setSelected(false);
        add(chkQian,gc);
        
        /* Kan */
        gc.gridx =4;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblKan = new JLabel("Kan");
        lblKan.setFont(fntTypeLabel);
        add(lblKan,gc);
        
        gc.gridx =4;
        gc.gridy = 2;
        chkKan = new JCheckBox();
        chkKan.setSelected(false);
        add(chkKan,gc);
        
        /* Gen */
        gc.gridx =5;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblGen = new JLabel("Gen");
        lblGen.setFont(fntTypeLabel);
        add(lblGen,gc);
        
        gc.gridx =5;
        gc.gridy = 2;
        chkGen = new JCheckBox();
        chkGen.setSelected(false);
        add(chkGen,gc);
        
        /* Zhen */
        gc.gridx =6;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblZhen = new JLabel("Zhen");
        lblZhen.setFont(fntTypeLabel);
        add(lblZhen,gc);
        
        gc.gridx =6;
        gc.gridy = 2;
        chkZhen = new JCheckBox();
        chkZhen.setSelected(false);
        add(chkZhen,gc);
        
        /* Xun */
        gc.gridx =7;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        
        JLabel lblXun = new JLabel("Xun");
        lblXun.setFont(fntTypeLabel);
        add(lblXun,gc);
        
        gc.gridx =7;
        gc.gridy = 2;
        chkXun = new JCheckBox();
        chkXun.setSelected(false);
        add(chkXun,gc);
    }
    
    /**
     * Method to determine if the panel is being used to filter the search
     * or not
     * 
     * @return
     * boolean - true = used
     */
    public boolean isUsed()
    {      
        // Starts false, so the panel counts as used only if at least one box is ticked. The same
        // false is returned if reading the boxes throws.
        boolean blnIsUsed = false;
        try
        {
            /* One box must be ticked for the panel to be used */
            if(chkLi.isSelected() || chkKun.isSelected() || chkDui.isSelected() || chkQian.isSelected() || chkKan.isSelected() || chkGen.isSelected() || chkZhen.isSelected() || chkXun.isSelected())
                blnIsUsed = true;
        }
        catch(Exception ex)
        {
            // After an exception the method still returns false, so the caller treats the panel as
            // unused.
            System.err.println("Error at Search_Form.TrigramPanel.isUsed: "+ex);
        }
        
        return blnIsUsed;
    }
       
    /**
     * Method to generate the required sql for the hexagram trigram selection
     * 
     * @return 
     * String - the sql
     */
    public String getTrigramSQL()
    {
        // The first parenthesis wraps the whole fragment, and the second groups the OR'd names.
        // For example, Li and Kan ticked with Upper selected gives "((TRIGRAM_FK = 'Li' OR
        // TRIGRAM_FK = 'Kan') AND JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK = 'Upper')".
        String strSQL = "((";
        // blnDirty records whether a name has already been written, so " OR " goes only between
        // terms and never before the first one.
        boolean blnDirty = false;
        
        if(chkLi.isSelected())
        {
            strSQL+="TRIGRAM_FK = 'Li'";
            blnDirty = true;
        }
        
        if(chkKun.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Kun'";
            
            blnDirty = true;
        }
        
        if(chkDui.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Dui'";
            
            blnDirty = true;
        }
        
        if(chkQian.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Qian'";
            
            blnDirty = true;
        }
        
        if(chkKan.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Kan'";
            
            blnDirty = true;
        }
        
        if(chkGen.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Gen'";
            
            blnDirty = true;
        }
        
        if(chkZhen.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Zhen'";
            
            blnDirty = true;
        }
        
        if(chkXun.isSelected())
        {
            if(blnDirty)
                strSQL+=" OR ";
            
            strSQL+="TRIGRAM_FK = 'Xun'";
            
            blnDirty = true;
        }
        
        // Closes the group of names. The position test that follows falls to Lower whenever
        // neither Either nor Upper is selected, which relies on the ButtonGroup keeping exactly
        // one button on.
        strSQL+=")";
        
        /* If it doesn't matter which position is used, we're finished */
        if(!rbEither.isSelected())
        {
            /* Otherwise we must append the relevant position construction. */
            if(rbUpper.isSelected())
                strSQL+=" AND JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK = 'Upper'";
            else
                strSQL+=" AND JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK = 'Lower'";
        }

        // Closes the outer parenthesis, so the optional AND condition stays inside the returned
        // fragment when a caller joins it with other conditions.
        strSQL+=")";
        
        
        return strSQL;
        
    }
    
    /**
     * Method to set the check boxes and radio buttons to enabled or disabled
     * 
     * @param blnEnabled 
     */
    public void setPanelEnableds(boolean blnEnabled)
    {
        // Only enabled state changes here, and ticks are kept. A disabled panel with ticked boxes
        // still reports true from isUsed.
        try
        {
            chkLi.setEnabled(blnEnabled);
            chkKun.setEnabled(blnEnabled);
            chkDui.setEnabled(blnEnabled);
            chkQian.setEnabled(blnEnabled);
            chkKan.setEnabled(blnEnabled);
            chkGen.setEnabled(blnEnabled);
            chkZhen.setEnabled(blnEnabled);
            chkXun.setEnabled(blnEnabled);
            rbUpper.setEnabled(blnEnabled);
            rbLower.setEnabled(blnEnabled);
            rbEither.setEnabled(blnEnabled);
        }
        catch(Exception ex)
        {
            System.err.println("Error at Search_Form.TrigramPanel.setPanelEnableds: "+ex);
        }    
    }
    
    /**
     * Method to reset the panel to its default state
     */
    public void resetTrigramPanel()
    {
        try
        {
            chkLi.setSelected(false);
            chkKun.setSelected(false);
            chkDui.setSelected(false);
            chkQian.setSelected(false);
            chkKan.setSelected(false);
            chkGen.setSelected(false);
            chkZhen.setSelected(false);
            chkXun.setSelected(false);
            // Selecting Either through the group clears Upper or Lower, which returns the panel to
            // the constructor's default, where isUsed is false.
            rbEither.setSelected(true);
        }
        catch(Exception ex)
        {
            System.err.println("Error at Search_Form.TrigramPanel.resetTrigramPanel: "+ex);
        }
    }
}
