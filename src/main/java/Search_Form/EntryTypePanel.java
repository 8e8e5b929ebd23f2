/*
 * Seven check boxes, one per journal entry type, plus a Select All box choose which entry types a
 * search covers, and getEntryTypeSQL turns that choice into an OR condition on
 * TBL_ENTRIES.ENTRY_TYPE_FK. The panel listens to its own boxes. Clicking Select All sets all
 * seven boxes, and clicking any single box re-derives Select All; either way the SearchForm given
 * to the constructor is asked to refresh its search button. The Yijing box also drives the enabled
 * state of the form's hexagram panels and hexagram number field. isUsed, allTypesSelected and
 * getEntryTypeSQL read the current selections when the form needs them.
 */
package Search_Form;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class EntryTypePanel extends JPanel implements ActionListener
{
    JCheckBox chkDream;
    JCheckBox chkGeneral;
    JCheckBox chkHTrans;
    JCheckBox chkLTrans;
    JCheckBox chkLooseleaf;
    JCheckBox chkSynch;
    JCheckBox chkYijing;
    JCheckBox chkSelectAll;
    /**
     * This is the owning search form. It is used for setSearchButtonEnabled and to reach the
     * hexagram controls, so it must be non-null before any box is clicked.
     */
    SearchForm sf;
    
    public EntryTypePanel(SearchForm sfIn)
    {
        sf = sfIn;
        
        //Instantiate layout managers
        GridBagLayout gb = new GridBagLayout();
        // One constraints object is reused for every add call, so each field set on it carries
        // over to later components until changed. That is why anchor, gridwidth and insets are set
        // again before row 1.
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
        gc.gridwidth = 4;
        JLabel lblEntryType = new JLabel("Entry Type");
        lblEntryType.setFont(new Font("SansSerif",Font.BOLD,12));
        add(lblEntryType,gc);
        
        //Select All check box
        gc.insets = new Insets(0,5,10,10);
        // Select All shares row 0 with the title, which spans columns 0 to 3. It therefore starts
        // at column 4 and spans the remaining three of the seven type columns.
        gc.gridx = 4;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.EAST;
        gc.gridwidth = 3;
        chkSelectAll = new JCheckBox("Select All");
        chkSelectAll.setFont(new Font("SansSerif",Font.PLAIN,8));
        chkSelectAll.addActionListener(this);
        // This call fires no ActionEvent, because setSelected does not notify action listeners.
        // All boxes start selected, matching resetEntryTypePanel.
        chkSelectAll.setSelected(true);
        add(chkSelectAll,gc);
                    
        
        //Individual check box panel
        
        gc.insets = new Insets(0,5,0,10);
        // Row 1 holds each type's label and row 2 holds its box, one column per type from 0
        // (Dream) to 6 (Yijing).
        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblDream = new JLabel("Dream");
        lblDream.setFont(fntTypeLabel);
        add(lblDream,gc);
        
        
        gc.gridx = 0;
        gc.gridy = 2;
        chkDream = new JCheckBox();
        chkDream.setSelected(true);
        chkDream.addActionListener(this);
        add(chkDream,gc);
        
        // Only the first column keeps a left inset of 5; every later column uses 0.
        gc.insets = new Insets(0,0,0,10);
        gc.gridx = 1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblGeneral = new JLabel("General");
        lblGeneral.setFont(fntTypeLabel);
        add(lblGeneral,gc);
        
        
        gc.gridx = 1;
        gc.gridy = 2;
        chkGeneral = new JCheckBox();
        chkGeneral.setSelected(true);
        chkGeneral.addActionListener(this);
        add(chkGeneral,gc);
        
        gc.gridx = 2;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblHTrans = new JLabel("Hgram Trans");
        lblHTrans.setFont(fntTypeLabel);
        add(lblHTrans,gc);
        
        gc.gridx = 2;
        gc.gridy = 2;
        chkHTrans = new JCheckBox();
        chkHTrans.setSelected(true);
        chkHTrans.addActionListener(this);
        add(chkHTrans,gc);
        
        gc.gridx = 3;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblLHTrans = new JLabel("Line Trans");
        lblLHTrans.setFont(fntTypeLabel);
        add(lblLHTrans,gc);
        
        gc.gridx = 3;
        gc.gridy = 2;
        chkLTrans = new JCheckBox();
        chkLTrans.setSelected(true);
        chkLTrans.addActionListener(this);
        add(chkLTrans,gc);
        
        gc.gridx = 4;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblLooseleaf = new JLabel("Looseleaf");
        lblLooseleaf.setFont(fntTypeLabel);
        add(lblLooseleaf,gc);
        
        gc.gridx = 4;
        gc.gridy = 2;
        chkLooseleaf = new JCheckBox();
        chkLooseleaf.setSelected(true);
        chkLooseleaf.addActionListener(this);
        add(chkLooseleaf,gc);
        
        gc.gridx = 5;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblSynch = new JLabel("Synchronicity");
        lblSynch.setFont(fntTypeLabel);
        add(lblSynch,gc);
        
        gc.gridx = 5;
        gc.gridy = 2;
        chkSynch = new JCheckBox();
        chkSynch.setSelected(true);
        chkSynch.addActionListener(this);
        add(chkSynch,gc);
        
        gc.gridx = 6;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel lblYijing = new JLabel("Yijing");
        lblYijing.setFont(fntTypeLabel);
        add(lblYijing,gc);
        
        gc.gridx = 6;
        gc.gridy = 2;
        chkYijing = new JCheckBox();
        chkYijing.setSelected(true);
        chkYijing.addActionListener(this);
        add(chkYijing,gc);
    }
    
    /**
     * Returns true when at least one of the seven type boxes is selected; Select All itself is not
     * counted.
     */
    public boolean isUsed()
    {
        boolean blnIsUsed = false;
        
        try
        {
            if (chkDream.isSelected() || chkGeneral.isSelected() ||
                chkHTrans.isSelected() || chkLTrans.isSelected() ||
                chkLooseleaf.isSelected() || chkSynch.isSelected() ||
                chkYijing.isSelected())
                blnIsUsed = true;
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.EntryTypePanel.isUsed: "+
                ex);
        }
        
        finally
        {
            return blnIsUsed;
        }
    }
    
    /**
     * Builds " AND (", then one equality term per selected type in the fixed order Dream, General,
     * Hexagram Translation, Line Translation, Looseleaf, Synchronicity, Yijing, then ")". With
     * only Dream and Yijing selected, the result is " AND (TBL_ENTRIES.ENTRY_TYPE_FK = 'Dream' OR
     * TBL_ENTRIES.ENTRY_TYPE_FK = 'Yijing Reading')".
     */
    public String getEntryTypeSQL()
    {    
        String strSQL = " AND (";
        
        try
        { 
            // Records whether a term has already been written, so " OR " goes only between terms
            // and never before the first.
            boolean blnDirty = false;
            
            if (chkDream.isSelected())
            {
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Dream'";
                blnDirty = true;
            }
            
            if (chkGeneral.isSelected())
            {
                if (blnDirty)
                {
                    strSQL += " OR ";
                }
                
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'General Journal Entry'";
                blnDirty = true;
            }
            
            if (chkHTrans.isSelected())
            {
                if (blnDirty)
                {
                    strSQL += " OR ";
                }
                
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Hexagram "
                    + "Translation'";
                blnDirty = true;
            }
            
            if (chkLTrans.isSelected())
            {
                if (blnDirty)
                {
                    strSQL += " OR ";
                }
                
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Line "
                    + "Translation'";
                blnDirty = true;
            }
            
            if (chkLooseleaf.isSelected())
            {
                if (blnDirty)
                {
                    strSQL += " OR ";
                }
                
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Looseleaf Entry'";
                blnDirty = true;
            }
            
            if (chkSynch.isSelected())
            {
                if (blnDirty)
                {
                    strSQL += " OR ";
                }
                
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Synchronicity'";
                blnDirty = true;
            }
            
            if (chkYijing.isSelected())
            {
                if (blnDirty)
                {
                    strSQL += " OR ";
                }
                
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Yijing Reading'";
                blnDirty = true;
            }
            
            strSQL += ")";
        }
        
        catch (Exception ex)
        {
            System.err.println ("Error at Search_Form.EntryTypePanel."
                +"getEntryTypeSQL: "+ex);
        }
        
        finally
        {
            // Returning from finally hands back whatever has been built even when the catch ran,
            // and the exception does not reach the caller.
            return strSQL;
        }
    }
    
    /**
     * Returns true only when all seven type boxes are selected, which is the same condition
     * setSelectAll uses to tick Select All.
     */
    public boolean allTypesSelected()
    {
        boolean blnAllSelected = true;
        
        try
        {
            if (!chkDream.isSelected())
                blnAllSelected = false;
            
            if (!chkGeneral.isSelected())
                blnAllSelected = false;
            
            if (!chkHTrans.isSelected())
                blnAllSelected = false;
            
            if (!chkLTrans.isSelected())
                blnAllSelected = false;
            
            if (!chkLooseleaf.isSelected())
                blnAllSelected = false;
            
            if (!chkSynch.isSelected())
                blnAllSelected = false;
            
            if (!chkYijing.isSelected())
                blnAllSelected = false;
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form."
                + "EntryTypePanel.allTypesSelected: " + ex);
        }
        
        finally
        {
            return blnAllSelected;
        }
    }
    
    /**
     * Programmatic setSelected calls fire no ActionEvent. This handler therefore runs only for
     * user clicks (or doClick), and it does not recurse when implementSelectAll or setSelectAll
     * change boxes.
     */
    public void actionPerformed(ActionEvent e)
    {
        try
        {
            if (e.getSource() == chkSelectAll)
            {
                if (chkSelectAll.isSelected())
                {
                    implementSelectAll (true);
                }
                
                else
                {
                   implementSelectAll (false);
                }
                
                // The form is told after the boxes change, so it sees the new selection, such as
                // all seven cleared by unticking Select All.
                sf.setSearchButtonEnabled();
            }
            
            else if (e.getSource() == chkDream ||
                     e.getSource() == chkGeneral || 
                     e.getSource() == chkHTrans ||
                     e.getSource() == chkLTrans ||
                     e.getSource() == chkLooseleaf ||
                     e.getSource() == chkSynch ||
                     e.getSource() == chkYijing)
            {
                // A single click may complete or break the full set, so Select All is recomputed
                // from the seven boxes.
                setSelectAll();
                sf.setSearchButtonEnabled();
            }
            
            // This check is separate from the branches above because it must also run for Select
            // All clicks. Select All can change Yijing without Yijing firing its own event.
            if (e.getSource() == chkDream || e.getSource() == chkGeneral ||
                e.getSource() == chkHTrans || e.getSource() == chkLTrans ||
                e.getSource() == chkLooseleaf || e.getSource() == chkSynch ||
                e.getSource() == chkYijing || e.getSource() == chkSelectAll)
            {
                // The hexagram controls follow the Yijing box: ticked enables them and unticked
                // disables them.
                if (chkYijing.isSelected())
                {
                    disableHexagramPanels (true);
                }
                
                else
                {
                    disableHexagramPanels (false);
                }
            }
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.EntryTypePanel."
                + "actionPerformed: " + ex);
        }
    }
    
    /**
     * The argument is passed straight through as the enabled state, so true enables the controls.
     * The method has no catch of its own, so an exception propagates to the caller; from
     * actionPerformed it is logged there.
     */
    public void disableHexagramPanels(boolean blnEnabled)
    {        
                sf.getPanHexagramType().setPanelEnableds(blnEnabled);
                sf.getLinePanel().setPanelEnableds(blnEnabled);
                sf.getTrigramPanel().setPanelEnableds(blnEnabled);
                sf.getTxfHexagramNo().setEnabled(blnEnabled);
    }
    
    /**
     * Sets only the seven type boxes; Select All keeps the state the click already gave it.
     */
    public void implementSelectAll(boolean blnSelectAll)
    {
        try
        {
            chkDream.setSelected(blnSelectAll);
            chkGeneral.setSelected(blnSelectAll);
            chkHTrans.setSelected(blnSelectAll);
            chkLTrans.setSelected(blnSelectAll);
            chkLooseleaf.setSelected(blnSelectAll);
            chkSynch.setSelected(blnSelectAll);
            chkYijing.setSelected(blnSelectAll);
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.EntryTypePanel."
                +"implementSelectAll: "+ex);
        }
    }
    
    /**
     * Only Select All changes here; the seven type boxes are read but never modified.
     */
    public void setSelectAll()
    {
        try
        {
            if (chkDream.isSelected() && chkGeneral.isSelected() &&
                chkHTrans.isSelected() && chkLTrans.isSelected() &&
                chkLooseleaf.isSelected() && chkSynch.isSelected() &&
                chkYijing.isSelected())
            {
                chkSelectAll.setSelected(true);
            }
            
            else
            {
                chkSelectAll.setSelected(false);
            }
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.EntryTypePanel."
                + "setSelectAll: " + ex);
        }
    }
    
    /**
     * Restores the constructor's all-selected state. Because setSelected fires no ActionEvent,
     * this method refreshes neither the search button nor the hexagram controls.
     */
    public void resetEntryTypePanel()
    {
        try
        {
            chkDream.setSelected(true);
            chkGeneral.setSelected(true);
            chkHTrans.setSelected(true);
            chkLTrans.setSelected(true);
            chkLooseleaf.setSelected(true);
            chkSynch.setSelected(true);
            chkYijing.setSelected(true);
            chkSelectAll.setSelected(true);
        }
        
        catch (Exception ex)
        {
            System.err.println("Error at Search_Form.EntryTypePanel."
                +"resetEntryTypePanel: "+ex);
        }
    }

    public JCheckBox getChkDream()
    {
        return chkDream;
    }

    public JCheckBox getChkGeneral()
    {
        return chkGeneral;
    }

    public JCheckBox getChkHTrans()
    {
        return chkHTrans;
    }

    public JCheckBox getChkLTrans()
    {
        return chkLTrans;
    }

    public JCheckBox getChkLooseleaf()
    {
        return chkLooseleaf;
    }

    public JCheckBox getChkSynch()
    {
        return chkSynch;
    }

    /**
     * Unlike the other getters, this name does not match its field; it returns chkYijing.
     */
    public JCheckBox getChkYjing()
    {
        return chkYijing;
    }

    public JCheckBox getChkSelectAll()
    {
        return chkSelectAll;
    }

}
