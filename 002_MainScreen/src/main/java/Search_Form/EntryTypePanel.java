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

/**
 * Panel of seven entry-type checkboxes plus a Select All box; it builds the entry-type SQL filter
 * and keeps the SearchForm's search button and hexagram filters in step with the selection.
 */
public class EntryTypePanel extends JPanel implements ActionListener {
    JCheckBox 		chkDream, chkGeneral, chkHTrans, chkLTrans, chkLooseleaf,
                        chkSynch, chkYijing, chkSelectAll;
    SearchForm      sf;


    //**********************************************************************
    public EntryTypePanel(SearchForm sfIn)  {
        // Kept so the handlers can reach the search button and the hexagram, line and trigram
        // filters on the owning form.
        this.sf = sfIn;

        GridBagLayout 		gb = new GridBagLayout();
        // One constraints object is reused for every component, so any field not reset before an
        // add keeps its earlier value; the insets set for General also apply to columns 2 to 6.
        GridBagConstraints 	gc = new GridBagConstraints();

        setLayout(gb);
        Border  bor;
        bor = BorderFactory.createLineBorder(Color.GRAY);
        setBorder(bor);

        Font    fntTypeLabel;
        fntTypeLabel = new Font("SansSerif", Font.PLAIN, 8);

        JLabel	lblEntryType;




        //entry type label
        gc.insets=  new Insets(0, 5, 10, 10);
        gc.gridx = 0;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.WEST;
        // The title spans columns 0-3 and Select All spans columns 4-6, so row 0 covers the same
        // seven columns as the checkbox rows.
        gc.gridwidth = 4;
        lblEntryType = new JLabel("Entry Type");
        lblEntryType.setFont(new Font("SansSerif", Font.BOLD, 12));
        add(lblEntryType, gc);


        //select all check box
        gc.insets=  new Insets(0, 5, 10, 10);
        gc.gridx = 4;
        gc.gridy = 0;
        gc.anchor = GridBagConstraints.EAST;
        gc.gridwidth = 3;
        chkSelectAll = new JCheckBox("Select All");
        chkSelectAll.setFont(new Font("SansSerif", Font.PLAIN, 8));
        chkSelectAll.addActionListener(this);
        // Select All starts checked because every type checkbox below also starts checked;
        // setSelectAll keeps the two in agreement after that.
        chkSelectAll.setSelected(true);
        add(chkSelectAll, gc);


        //dream entry check box and label
        gc.insets=  new Insets(0, 5, 0, 10);
        // Each type takes one column, with its label in row 1 and its checkbox in row 2.
        gc.gridx = 0;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel	lblDream = new JLabel("Dream");
        lblDream.setFont(fntTypeLabel);
        add(lblDream, gc);
        gc.gridx = 0;
        gc.gridy = 2;
        chkDream = new JCheckBox();
        chkDream.setSelected(true);
        chkDream.addActionListener(this);
        add(chkDream, gc);

        //general check box and label
        gc.insets=  new Insets(0, 0, 0, 10);
        gc.gridx = 1;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel  lblGeneral = new JLabel("General");
        lblGeneral.setFont(fntTypeLabel);
        add(lblGeneral, gc);
        gc.gridx = 1;
        gc.gridy = 2;
        chkGeneral = new JCheckBox();
        chkGeneral.setSelected(true);
        chkGeneral.addActionListener(this);
        add(chkGeneral, gc);


        //hexagram translation check box and label
        gc.gridx = 2;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel  lblHTrans = new JLabel("Hgram Trans");
        lblHTrans.setFont(fntTypeLabel);
        add(lblHTrans, gc);
        gc.gridx = 2;
        gc.gridy = 2;
        chkHTrans = new JCheckBox();
        chkHTrans.setSelected(true);
        chkHTrans.addActionListener(this);
        add(chkHTrans, gc);

        //line translation check box and label
        gc.gridx = 3;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel  lblLHTrans = new JLabel("Line Trans");
        lblLHTrans.setFont(fntTypeLabel);
        add(lblLHTrans, gc);
        gc.gridx = 3;
        gc.gridy = 2;
        chkLTrans = new JCheckBox();
        chkLTrans.setSelected(true);
        chkLTrans.addActionListener(this);
        add(chkLTrans, gc);

        //looseleaf check box and label
        gc.gridx = 4;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel  lblLooseleaf = new JLabel("Looseleaf");
        lblLooseleaf.setFont(fntTypeLabel);
        add(lblLooseleaf, gc);
        gc.gridx = 4;
        gc.gridy = 2;
        chkLooseleaf = new JCheckBox();
        chkLooseleaf.setSelected(true);
        chkLooseleaf.addActionListener(this);
        add(chkLooseleaf, gc);

        //synchronicity check box and label
        gc.gridx = 5;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel  lblSynch = new JLabel("Synchronicity");
        lblSynch.setFont(fntTypeLabel);
        add(lblSynch, gc);
        gc.gridx = 5;
        gc.gridy = 2;
        chkSynch = new JCheckBox();
        chkSynch.setSelected(true);
        chkSynch.addActionListener(this);
        add(chkSynch, gc);

        //yijing check box and label
        gc.gridx = 6;
        gc.gridy = 1;
        gc.anchor = GridBagConstraints.CENTER;
        gc.gridwidth = 1;
        JLabel  lblYijing = new JLabel("Yijing");
        lblYijing.setFont(fntTypeLabel);
        add(lblYijing, gc);
        gc.gridx = 6;
        gc.gridy = 2;
        chkYijing = new JCheckBox();
        chkYijing.setSelected(true);
        chkYijing.addActionListener(this);
        add(chkYijing, gc);

        return;
    }


    //**********************************************************************
    //**********************************************************************
    public boolean isUsed()   {
        /**
         OUT:
            true		filter active
         MEANS:
            check if filter is in use
         **/

        boolean			blnIsUsed = false;

        try {

            // True when at least one entry type is checked; false only when all seven are cleared.
            if((chkDream.isSelected()==true)
               || (chkGeneral.isSelected()==true)
               || (chkHTrans.isSelected()==true)
               || (chkLTrans.isSelected()==true)
               || (chkLooseleaf.isSelected()==true)
               || (chkSynch.isSelected()==true)
               || (chkYijing.isSelected()==true))   blnIsUsed = true;

        }
        catch(Exception ex)    {
            System.err.println("Error at Search_Form.EntryTypePanel.isUsed: " + ex);
        }
        finally {
            // Returning from finally means any exception is only logged, and the caller gets the
            // value computed so far.
            return blnIsUsed;
        }
    }


    //**********************************************************************
    //**********************************************************************
    public String getEntryTypeSQL()   {
        /**
         OUT:
            string		SQL snippet for entry type
         MEANS:
            create SQL snippet for entry type
         **/

        String      strSQL = " AND (";

        try {

            // Set after the first term is written, so " OR " goes only between terms and never
            // before the first one.
            boolean     blnDirty = false;

            // Each literal must match a stored ENTRY_TYPE_FK value exactly. For example, with only
            // Dream and Yijing checked the result is " AND (TBL_ENTRIES.ENTRY_TYPE_FK = 'Dream' OR
            // TBL_ENTRIES.ENTRY_TYPE_FK = 'Yijing Reading')".
            if(chkDream.isSelected()==true)   {
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Dream'";
                blnDirty = true;
            }

            if(chkGeneral.isSelected()==true)   {
                if(blnDirty==true)     strSQL += " OR ";
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'General Journal Entry'";
                blnDirty = true;
            }

            if(chkHTrans.isSelected()==true)   {
                if(blnDirty==true)     strSQL += " OR ";
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Hexagram Translation'";
                blnDirty = true;
            }

            if(chkLTrans.isSelected()==true)   {
                if(blnDirty==true)     strSQL += " OR ";
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Line Translation'";
                blnDirty = true;
            }

            if(chkLooseleaf.isSelected()==true)   {
                if(blnDirty==true)     strSQL += " OR ";
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Looseleaf Entry'";
                blnDirty = true;
            }
            if(chkSynch.isSelected()==true)   {
                if(blnDirty==true)     strSQL += " OR ";
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Synchronicity'";
                blnDirty = true;
            }

            if(chkYijing.isSelected()==true)   {
                if(blnDirty==true)     strSQL += " OR ";
                strSQL += "TBL_ENTRIES.ENTRY_TYPE_FK = 'Yijing Reading'";
                blnDirty = true;
            }

            // The leading " AND (" means the snippet is meant to be appended after an existing
            // WHERE condition.
            strSQL += ")";

        }
        catch(Exception ex)    {
            System.err.println("Error at Search_Form.EntryTypePanel.getEntryTypeSQL: " + ex);
        }
        finally {
            // As in isUsed, an exception is logged and the partly built string is still returned.
            return strSQL;
        }
    }



    //**********************************************************************
    //**********************************************************************
    @Override
    public void actionPerformed(ActionEvent e)    {

        try {

            // setSelected on a JCheckBox fires no ActionEvent, so the boxes changed here and in
            // setSelectAll do not re-enter this handler.
            if(e.getSource() == chkSelectAll)   {
                if(chkSelectAll.isSelected())   implementSelectAll(true);
                else                    implementSelectAll(false);
                // Called after the boxes change so the search button reflects the new selection.
                sf.setSearchButtonEnabled();
            }

            else if((e.getSource() == chkDream)
                        || (e.getSource() == chkGeneral)
                        || (e.getSource() == chkHTrans)
                        || (e.getSource() == chkLTrans)
                        || (e.getSource() == chkLooseleaf)
                        || (e.getSource() == chkSynch)
                        || (e.getSource() == chkYijing)) {
                // After a single type is toggled, Select All is re-derived from all seven boxes.
                setSelectAll();
                sf.setSearchButtonEnabled();
            }

            //enable/disable hexagrams filter depending on Yijing Entry selection
            if((e.getSource() == chkDream)
                        || (e.getSource() == chkGeneral)
                        || (e.getSource() == chkHTrans)
                        || (e.getSource() == chkLTrans)
                        || (e.getSource() == chkLooseleaf)
                        || (e.getSource() == chkSynch)
                        || (e.getSource() == chkYijing)
                        || (e.getSource() == chkSelectAll)) {
                // This runs after either branch above, so chkYijing already holds its final state,
                // including after a Select All change. The hexagram filters are enabled only while
                // Yijing is checked.
                if(chkYijing.isSelected())	disableHexagramPanels(true);
                else						disableHexagramPanels(false);
            }
        }
        catch(Exception ex)    {
            System.err.println("Error at Search_Form.EntryTypePanel.actionPerformed: " + ex);
        }
        return;
    }


    //**********************************************************************
    //**********************************************************************
    public void disableHexagramPanels(boolean blnEnabled) {
        /**
         MEANS:
            enable/disable hexagram panels depending on
            yijing entry filter selection
         **/

		sf.getPanHexagramType().setPanelEnableds(blnEnabled);
		// Despite the method name, passing true enables these controls and false disables them.
		sf.getLinePanel().setPanelEnableds(blnEnabled);
		sf.getTrigramPanel().setPanelEnableds(blnEnabled);
		sf.getTxfHexagramNo().setEnabled(blnEnabled);

        return;
    }


    //**********************************************************************
    //**********************************************************************
    public void implementSelectAll(boolean blnSelectAll) {
        /**
         MEANS:
            sets all entry type checkboxes to the given selection state
         **/

        try {

            // Checkbox state only; the caller updates Select All, the search button and the
            // hexagram panels.
            chkDream.setSelected(blnSelectAll);
            chkGeneral.setSelected(blnSelectAll);
            chkHTrans.setSelected(blnSelectAll);
            chkLTrans.setSelected(blnSelectAll);
            chkLooseleaf.setSelected(blnSelectAll);
            chkSynch.setSelected(blnSelectAll);
            chkYijing.setSelected(blnSelectAll);
        }
        catch(Exception ex)    {
            System.err.println("Error at Search_Form.EntryTypePanel.implementSelectAll: " + ex);
        }
    }


    //**********************************************************************
    //**********************************************************************
    public void setSelectAll()   {
        /**
         MEANS:
            checks the 'Select All' checkbox when every entry type
                checkbox is selected, unchecks it otherwise
         **/


        try {
            // Select All is checked only when all seven types are checked; clearing any one of
            // them clears it.
            if((chkDream.isSelected()==true)
               && (chkGeneral.isSelected()==true)
               && (chkHTrans.isSelected()==true)
               && (chkLTrans.isSelected()==true)
               && (chkLooseleaf.isSelected()==true)
               && (chkSynch.isSelected()==true)
               && (chkYijing.isSelected()==true))     chkSelectAll.setSelected(true);
            else    chkSelectAll.setSelected(false);
        }
        catch(Exception ex)    {
            System.err.println("Error at Search_Form.EntryTypePanel.setSelectAll: " + ex);
        }
    }


    // =================================================================
    // =================================================================
    public void resetEntyTypePanel() {
        /**
         MEANS:
            selects all entry type checkboxes and the Select All checkbox
         **/

        try {
            // All eight boxes are set directly. No ActionEvent fires, so actionPerformed does not
            // run for this change.
            chkDream.setSelected(true);
            chkGeneral.setSelected(true);
            chkHTrans.setSelected(true);
            chkLTrans.setSelected(true);
            chkLooseleaf.setSelected(true);
            chkSynch.setSelected(true);
            chkYijing.setSelected(true);
            chkSelectAll.setSelected(true);
        }
        catch(Exception ex)    {
            System.err.println("Error at Search_Form.EntryTypePanel.resetEntryTypePanel: " + ex);
        }

        return;
    }

    public JCheckBox getChkDream() {
        return chkDream;
    }

    public JCheckBox getChkGeneral() {
        return chkGeneral;
    }

    public JCheckBox getChkHTrans() {
        return chkHTrans;
    }

    public JCheckBox getChkLTrans() {
        return chkLTrans;
    }

    public JCheckBox getChkLooseleaf() {
        return chkLooseleaf;
    }

    public JCheckBox getChkSynch() {
        return chkSynch;
    }

    public JCheckBox getChkYjing() {
        return chkYijing;
    }

    public JCheckBox getChkSelectAll() {
        return chkSelectAll;
    }
}
