/*
 * Shows a column of three buttons, each of which rebuilds the main screen's right-hand tabbed pane
 * around one way of entering a cast. Every click first saves the current entry through gui.mse,
 * then clears tpanRH and adds a newly created entry panel as the first tab, followed by the shared
 * tag list and tag cloud panels taken from the same gui.
 */
package MainScreen;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EntryMethodPanel extends JPanel implements ActionListener
{
    MainScreenGui gui;    
    
    JButton btnDragAndDrop;
    JButton btnSelectHexagram;
    JButton btnThreeCoinOracle;
    
    public EntryMethodPanel(MainScreenGui guiIn)
    {   
        gui = guiIn;        
        //Right Column of Left Hand Panel - Button Panel
        GridBagLayout gbEmp = new GridBagLayout();
        GridBagConstraints gsEmp = new GridBagConstraints();
        
        setLayout(gbEmp);
        
        // All three buttons share this preferred size so they line up as a column of equal width.
        Dimension dimSize = new Dimension(175, 30);
        
        //btnDragAndDrop
        gsEmp.gridx = 0;
        gsEmp.gridy = 0;
        gsEmp.anchor = GridBagConstraints.CENTER;    
        btnDragAndDrop = new JButton("Drag and Drop Lines");
        btnDragAndDrop.setPreferredSize(dimSize);
        btnDragAndDrop.addActionListener(this);
        add(btnDragAndDrop, gsEmp);
        
        //btnSelect
        gsEmp.gridx = 0;
        gsEmp.gridy = 1;
        gsEmp.anchor = GridBagConstraints.CENTER;    
        btnSelectHexagram = new JButton("Select From List");
        btnSelectHexagram.setPreferredSize(dimSize);
        btnSelectHexagram.addActionListener(this);
        add(btnSelectHexagram, gsEmp);  
	
	
        //btnThreeCoinOracle
        gsEmp.gridx = 0;
        gsEmp.gridy = 2;
        gsEmp.anchor = GridBagConstraints.CENTER;    
        // Only the last button has this large bottom inset; it pushes the stack toward the top of
        // the panel, and the first two buttons keep the default zero insets.
        gsEmp.insets = new Insets(0,0,285,0);
        btnThreeCoinOracle = new JButton("Three Coin Oracle");
        btnThreeCoinOracle.setPreferredSize(dimSize);
        btnThreeCoinOracle.addActionListener(this);
        add(btnThreeCoinOracle, gsEmp);   
    }
    
    /**
     * Saving comes before any tab changes, for every source, so switching method never discards
     * the entry being edited. If saveEntry throws, the error is printed and the tabs stay as they
     * were.
     */
    public void actionPerformed(ActionEvent e) 
    {
        try
        {
            gui.mse.saveEntry();//save current entry
        
            if(e.getSource() == btnDragAndDrop)
            {
                // Clearing first keeps the tab order fixed: the new entry panel is always tab
                // zero, followed by the tag list and tag cloud. The same two panel objects are
                // added again each time, while the entry panel is created anew by the gui's create
                // method.
                gui.tpanRH.removeAll();
                gui.tpanRH.add("Drag and Drop", gui.createEnterCastPanel());
                gui.tpanRH.add("Tag Database List", gui.panTagList);
                gui.tpanRH.add("Tag Cloud", gui.panTagCloudPanel);
            }    
        
            else if(e.getSource() == btnThreeCoinOracle)
            {
                gui.tpanRH.removeAll();
                gui.tpanRH.add("Three Coin Oracle", gui.createThreeCoinOracle());
                gui.tpanRH.add("Tag Database List", gui.panTagList);
                gui.tpanRH.add("Tag Cloud", gui.panTagCloudPanel);
            }   
        
            else if (e.getSource() == btnSelectHexagram)
            {
                gui.tpanRH.removeAll();
                gui.tpanRH.add("Manual Selection", gui.createSelectCastByClick());
                gui.tpanRH.add("Tag Database List", gui.panTagList);
                gui.tpanRH.add("Tag Cloud", gui.panTagCloudPanel);
            }    
        }
        
        catch(Exception ex)
        {
            System.err.println("Error at EntryMethodPanel.actionPerformed: " + ex);
        }
    }
    
}
