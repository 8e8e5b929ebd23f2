package VelveVik;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

import global.DateProcessingClass;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Filter panel for the cast history search. It collects a hexagram number, changing lines,
 * hexagram types and an optional date range, turns them into an SQL AND fragment plus an HTML
 * summary, and hands both to CastHistoryResults.
 */
public class CastHistoryPanel extends JPanel implements ActionListener
{
   JTable tblCastHistory;
   MainScreenGui gui;
   CastHistoryResults chr;
   JComboBox cmbPrimaryHNo;
   JScrollPane scrCastHistory;
   Font fntHeadings = new Font("SansSerif", Font.BOLD, 14);
   Font fntItems = new Font("SansSerif", Font.PLAIN, 10);
   DateProcessingClass dpc = new DateProcessingClass();
   JPanel panLines; 
   JLabel lblLines;
   JCheckBox[] chkLines;
   JPanel panTypes; 
   JLabel lblTypes; 
   JCheckBox[] chkTypes;
   JTextField txfFrom, txfTo;
   JButton btnRemoveFilter, btnApplyFilter;
   String strHexagramMessage;
   String strLineMessage;
   String strTypeMessage;
   String strFullCriteriaMessage;
   
   //Constructor
   public CastHistoryPanel(MainScreenGui guiIn, boolean blnGinaPanel)
   {
      //instantiate class level reference variables
      gui = guiIn;

      //full panel set up
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      setLayout(gbl); 

      //Selection by Hexagram Number - Label
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 1;
      gbc.gridy = 0;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.insets = new Insets(5,0,20,5);
      JLabel lblHexagram = new JLabel("Hexagram");
      lblHexagram.setFont(fntHeadings);
      add(lblHexagram, gbc);

      //Selection by Hexagram Number - Combo Box
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 2;
      gbc.gridy = 0;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      gbc.insets = new Insets(5,0,20,5);
      // Slot 0 holds the "-" placeholder, so the selected index equals the hexagram number (1 to
      // 64). Validation rejects index 0, and populateGinaPanel relies on this to select a hexagram
      // by its number.
      String[] strHexagramNos = new String[65];
      strHexagramNos[0] = "-";
      for (int i = 1; i <= 64; i++){strHexagramNos[i]= String.valueOf(i);}
      cmbPrimaryHNo = new JComboBox(strHexagramNos);
      cmbPrimaryHNo.addActionListener(this);
      cmbPrimaryHNo.setMinimumSize(new Dimension(50,28));
      cmbPrimaryHNo.setPreferredSize(new Dimension(50,28));
      cmbPrimaryHNo.setFont(fntHeadings);
      add(cmbPrimaryHNo, gbc);

      //Find by Line Numbers - Label
      gbc.insets = new Insets(5,0,20,5);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 1;
      gbc.gridy = 1;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      lblLines = new JLabel("Lines");
      lblLines.setFont(fntHeadings);
      add(lblLines, gbc);

      //Find by Line Numbers - Panel and Checkboxes
      gbc.insets = new Insets(0,0,20,5);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 2;
      gbc.gridy = 1;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
      panLines = createLinesPanel();
      add(panLines,gbc);

      //Find by Types - Label
      gbc.insets = new Insets(5,0,20,5);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 1;
      gbc.gridy = 2;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      lblTypes = new JLabel("Types");
      lblTypes.setFont(fntHeadings);
      add(lblTypes, gbc);

      //Find by Types - Panel and Checkboxes
      gbc.insets = new Insets(0,0,20,5);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 2;
      gbc.gridy = 2;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
      panTypes = createTypesPanel();
      add(panTypes,gbc);

      //Date Filter From label
      gbc.insets = new Insets(20,0,0,5);
      gbc.anchor = GridBagConstraints.NORTHEAST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 1;
      gbc.gridy = 3;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      JLabel lblFrom = new JLabel("From");
      lblFrom.setFont(fntItems);
      add(lblFrom, gbc);
      
      //date filter from box
      gbc.insets = new Insets(20,0,0,5);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 2;
      gbc.gridy = 3;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
      txfFrom = new JTextField();
      txfFrom.setPreferredSize(new Dimension(75, 22));
      txfFrom.setMinimumSize(new Dimension(75, 22));
      txfFrom.setFont(fntItems);
      add(txfFrom, gbc);

      //Date Filter To label
      gbc.insets = new Insets(5,0,0,5);
      gbc.anchor = GridBagConstraints.NORTHEAST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 1;
      gbc.gridy = 4;
      gbc.gridheight = 1;
      gbc.gridwidth = 1;
      JLabel lblTo = new JLabel("To");
      lblTo.setFont(fntItems);
      add(lblTo, gbc);
      
      //date filter to box
      gbc.insets = new Insets(5,0,0,5);
      gbc.anchor = GridBagConstraints.NORTHWEST;
      gbc.fill = GridBagConstraints.NONE;
      gbc.gridx = 2;
      gbc.gridy = 4;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
      txfTo = new JTextField();
      txfTo.setFont(fntItems);
      txfTo.setPreferredSize(new Dimension(75, 22));
      txfTo.setMinimumSize(new Dimension(75, 22));
      add(txfTo, gbc);

      //apply filter button
      gbc.insets = new Insets(20,0,0,5);
      gbc.anchor = GridBagConstraints.NORTHEAST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 2;
      gbc.gridy = 5;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
      btnApplyFilter = new JButton("View Results");
      btnApplyFilter.addActionListener(this);
      btnApplyFilter.setFont(fntHeadings);
      // Starts disabled. setFilterButtonEnableds turns it on only once validateFilterRequest
      // passes.
      btnApplyFilter.setEnabled(false);
      add(btnApplyFilter, gbc);

      //remove filter button (created but not added to the panel)
      gbc.insets = new Insets(5,0,0,5);
      gbc.anchor = GridBagConstraints.NORTHEAST;
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.gridx = 2;
      gbc.gridy = 6;
      gbc.gridheight = 1;
      gbc.gridwidth = 2;
      btnRemoveFilter = new JButton("Remove Filter");
      btnRemoveFilter.addActionListener(this);
      btnRemoveFilter.setFont(fntHeadings);
      btnRemoveFilter.setEnabled(false);

      // This must run after every component exists. It sets the combo, the check boxes and,
      // through setFilterButtonEnableds, btnApplyFilter.
      if (blnGinaPanel){populateGinaPanel();}

      this.setVisible(true);
      
   }//end constructor method

   //create the lines panel
   private JPanel createLinesPanel()
   {
      panLines = new JPanel();
      try
      {         
         GridBagLayout gbLines = new GridBagLayout();
         GridBagConstraints gcLines = new GridBagConstraints();         
         panLines.setLayout(gbLines);
         
         JLabel lblLinePosition[] = new JLabel[7];
 
         // Indexes 0 to 5 are Beginning to Top, laid out bottom-up so Top sits in row 0. Index 6
         // is Unchanging. getLineString, populateGinaPanel and the listeners all depend on this
         // index order.
         chkLines = new JCheckBox[7];
         
         //line6
         gcLines.anchor = GridBagConstraints.NORTHWEST;
         gcLines.insets  = new Insets(5,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 0;
         chkLines[5] = new JCheckBox();
         panLines.add(chkLines[5], gcLines);

         gcLines.insets  = new Insets(5,2,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 0;
         lblLinePosition[5] = new JLabel("Top");
         panLines.add(lblLinePosition[5], gcLines);

         //line5
         gcLines.insets  = new Insets(0,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 1;
         chkLines[4] = new JCheckBox();
         panLines.add(chkLines[4], gcLines);
         
         gcLines.insets  = new Insets(0,2,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 1;
         lblLinePosition[4] = new JLabel("Fifth");
         panLines.add(lblLinePosition[4], gcLines);

         //line4

         gcLines.insets  = new Insets(0,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 2;
         chkLines[3] = new JCheckBox();
         panLines.add(chkLines[3], gcLines);

         gcLines.insets  = new Insets(0,2,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 2;
         lblLinePosition[3] = new JLabel("Fourth");
         panLines.add(lblLinePosition[3], gcLines);
         
         //line3
         gcLines.insets  = new Insets(0,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 3;
         chkLines[2] = new JCheckBox();
         panLines.add(chkLines[2], gcLines);
         
         gcLines.insets  = new Insets(0,2,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 3;
         lblLinePosition[2] = new JLabel("Third");
         panLines.add(lblLinePosition[2], gcLines);
         
         //line2
         gcLines.insets  = new Insets(0,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 4;
         chkLines[1] = new JCheckBox();
         panLines.add(chkLines[1], gcLines);
         
         gcLines.insets  = new Insets(0,2,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 4;
         lblLinePosition[1] = new JLabel("Second");
         panLines.add(lblLinePosition[1], gcLines); 
 
         //line1
         gcLines.insets  = new Insets(0,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 5;
         chkLines[0] = new JCheckBox();
         panLines.add(chkLines[0], gcLines);
         
         gcLines.insets  = new Insets(0,0,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 5;
         lblLinePosition[0] = new JLabel("Beginning");
         panLines.add(lblLinePosition[0], gcLines);
         
         //unchanging
         gcLines.insets  = new Insets(10,0,0,0);
         gcLines.gridx = 0;
         gcLines.gridy = 7;
         chkLines[6] = new JCheckBox();
         panLines.add(chkLines[6], gcLines);
         
         gcLines.insets  = new Insets(10,0,0,0);
         gcLines.gridx = 1;
         gcLines.gridy = 7;
         lblLinePosition[6] = new JLabel("Unchanging");
         panLines.add(lblLinePosition[6], gcLines); 
 
         // Listeners are attached only after all seven boxes exist, because the handler reads
         // every element of chkLines.
         for(int i=0;i<=6;i++)
         {
            lblLinePosition[i].setFont(fntItems);
            chkLines[i].addActionListener(actListLineTickBox);
         }//end i = 0 loop
         
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.createLinesPanel: " + ex);}
      return panLines;
   }//end createLinesPanel method
   
   //create the types panel
   private JPanel createTypesPanel()
   {
      panTypes = new JPanel();
      try
      {         
         GridBagLayout gbTypes = new GridBagLayout();
         GridBagConstraints gcTypes = new GridBagConstraints();         
         panTypes.setLayout(gbTypes);
         
         JLabel lblType[] = new JLabel[8];
         // Index 0 must stay Primary. getSQLAnd lets Primary open the OR group only because it
         // comes first, and enableTypeCheckBoxes skips index 0 so Primary stays editable.
         chkTypes = new JCheckBox[8];

         //primary
         gcTypes.anchor = GridBagConstraints.NORTHWEST;
         gcTypes.insets  = new Insets(5,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 0;
         chkTypes[0] = new JCheckBox();
         panTypes.add(chkTypes[0], gcTypes);

         gcTypes.insets  = new Insets(5,2,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 0;
         lblType[0] = new JLabel("Primary");
         panTypes.add(lblType[0], gcTypes);

         //relating
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 1;
         chkTypes[1] = new JCheckBox();
         panTypes.add(chkTypes[1], gcTypes);
         
         gcTypes.insets  = new Insets(0,2,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 1;
         lblType[1] = new JLabel("Relating");
         panTypes.add(lblType[1], gcTypes);

         //nuclear

         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 2;
         chkTypes[2] = new JCheckBox();
         panTypes.add(chkTypes[2], gcTypes);

         gcTypes.insets  = new Insets(0,2,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 2;
         lblType[2] = new JLabel("Nuclear");
         panTypes.add(lblType[2], gcTypes);
         
         //contrasting
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 3;
         chkTypes[3] = new JCheckBox();
         panTypes.add(chkTypes[3], gcTypes);
         
         gcTypes.insets  = new Insets(0,2,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 3;
         lblType[3] = new JLabel("Contrasting");
         panTypes.add(lblType[3], gcTypes);
         
         //opposite
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 4;
         chkTypes[4] = new JCheckBox();
         panTypes.add(chkTypes[4], gcTypes);
         
         gcTypes.insets  = new Insets(0,2,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 4;
         lblType[4] = new JLabel("Opposite");
         panTypes.add(lblType[4], gcTypes); 
 
         //steps of change
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 5;
         chkTypes[5] = new JCheckBox();
         panTypes.add(chkTypes[5], gcTypes);
         
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 5;
         lblType[5] = new JLabel("Steps of Change");
         panTypes.add(lblType[5], gcTypes);
         
         //yin pattern label and check box
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 6;
         chkTypes[6] = new JCheckBox();
         panTypes.add(chkTypes[6], gcTypes);
         
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 6;
         lblType[6] = new JLabel("Yin Pattern of Change");
         panTypes.add(lblType[6], gcTypes);
         
         //yang pattern label and check box
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 0;
         gcTypes.gridy = 7;
         chkTypes[7] = new JCheckBox();
         panTypes.add(chkTypes[7], gcTypes);
         
         gcTypes.insets  = new Insets(0,0,0,0);
         gcTypes.gridx = 1;
         gcTypes.gridy = 7;
         lblType[7] = new JLabel("Yang Pattern of Change");
         panTypes.add(lblType[7], gcTypes);
 
         for(int i=0;i<=7;i++)
         {
            lblType[i].setFont(fntItems);
            chkTypes[i].addActionListener(actListTypeTickBox);
         }//end i = 0 loop for types creation
         
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.createTypesPanel: " + ex);}
      return panTypes;
   }//end createTypesPanel method

   public void actionPerformed(ActionEvent e)
   {

      //set the request filter button enable status
      setFilterButtonEnableds();

      // The button is recognised by its label text. Renaming "View Results" means changing this
      // test too. Combo box events carry a different command, so for them only the enable check
      // above runs.
      if (e.getActionCommand().equals("View Results"))
      {
         //valdiate view results request
         //if it passes, create the results panel
         if (validateFilterRequest())
         {
            // getSQLAnd() runs first and refreshes the three message fields before they are joined
            // here. It gives null when the filter could not be built, and then no results show.
            String strSQLAnd = getSQLAnd();
            if (strSQLAnd != null)
            {chr = new CastHistoryResults(this, strSQLAnd, strHexagramMessage + strLineMessage + strTypeMessage);}
         }//end if validation passed.
      }//end if View Results

   }//end actionEvent

   private boolean validateFilterRequest()
   {
      //returns true if a valid request, false if not
      boolean blnValidationPassed = true;
      try
      {
         //Primary Hexagram
         if (cmbPrimaryHNo.getSelectedIndex() == 0){blnValidationPassed = false;}//end if no Hexagram No selected

         //Type
         boolean blnTickedFlag = false;
         for (int i = 0; i<= 7; i++)
         {
            if (chkTypes[i].isSelected()){blnTickedFlag = true;}
         }//next i for types check
         if (blnTickedFlag == false){blnValidationPassed = false;}

      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.validateFilterRequest: " + ex);}
      return blnValidationPassed;
   }//end validateRequest method

   //enable / disable the request filter button(s)
   public void setFilterButtonEnableds()
   {
      try
      {
         if (validateFilterRequest()){btnApplyFilter.setEnabled(true);}
         else{btnApplyFilter.setEnabled(false);}
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.setFilterButtonEnableds: " + ex);}
   }//end setFilterButtonEnableds

   //Action listener for line tick boxes
   ActionListener actListLineTickBox = new ActionListener()
   {
      public void actionPerformed(ActionEvent evt)
      {
         //loop through to see if any boxes are ticked
         //if at least one is, then the primary types box should be ticked
         boolean blnTickedFlag = false;

         // The enable and disable steps run on every pass, not after the loop. Once a ticked box
         // is seen, the flag stays true, so the state set on the last pass (i = 6) is what
         // remains. setSelected does not fire ActionEvents, so these calls do not trigger the type
         // listener.
         for(int i=0;i<=6;i++)
         {
            if (chkLines[i].isSelected())
            {
               blnTickedFlag = true;
               // A specific changing line rules out Unchanging, so Unchanging is greyed out.
               if (i != 6) {chkLines[6].setEnabled(false);}
            }

            if (blnTickedFlag)
            {
               // Line filters apply only to the Primary hexagram. Ticking a line forces Primary on
               // and clears and disables the other types.
               chkTypes[0].setSelected(true);
               enableTypeCheckBoxes(false);
            }//end if
            else
            {
               enableTypeCheckBoxes(true);
               // With no line ticked, Primary is unticked as well, even if the user had ticked it
               // by hand.
               chkTypes[0].setSelected(false);  
               chkLines[6].setEnabled(true);
            }//end else
            
            // Unchanging excludes specific lines, so boxes 0 to 5 are cleared and disabled while
            // it is ticked.
            if (chkLines[6].isSelected())
            {
               //disable all of the boxes up top
               enableLineCheckBoxes(false);
            }//end if
            else
            {
               enableLineCheckBoxes(true);
            }//end else
         }//next i loop

         setFilterButtonEnableds();
      }//end actionPerformed
   };//end actListLineTickBox

   //Action listener for check boxes on the types
   ActionListener actListTypeTickBox = new ActionListener()
   {
      public void actionPerformed(ActionEvent evt)
      {
         System.out.println("\nactListTypeCheckBox\n");
         
         //check for a tick
         boolean blnTickedFlag = false;
         // Starts at 1 because Primary does not affect the line boxes. Any non-Primary type clears
         // and disables every line box, Unchanging included.
         for (int i=1; i<=7; i++)
         {
            if (chkTypes[i].isSelected()){blnTickedFlag = true;}

            if (blnTickedFlag)
            { 
               enableLineCheckBoxes(false);
               chkLines[6].setSelected(false);
               chkLines[6].setEnabled(false);
            }//end if blnTickedFlag
            else
            {
               enableLineCheckBoxes(true);
               chkLines[6].setEnabled(true);
            }//end else blnTickedFlag
         }//end i=1 loop checking for a tick box being checked
         
         setFilterButtonEnableds();
      }//end actionPerformed
   };//actListTypeTickBox
   
   //function to enable / disable the type check boxes
   private void enableTypeCheckBoxes(boolean blnEnable)
   {
     try
      {
         // Index 0 (Primary) is never touched, so Primary stays enabled. Disabling also clears the
         // tick. Enabling leaves the ticks as they are.
         for(int i=1;i<=7;i++)
         {
            if (blnEnable == false){chkTypes[i].setSelected(blnEnable);}
            chkTypes[i].setEnabled(blnEnable);
         }
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.enableTypeCheckBoxes: " + ex);}
   }//end enableTypeCheckBoxes method
   
   //fucntion to enable / disable the line check boxes
   private void enableLineCheckBoxes(boolean blnEnable)
   {
     try
      {
         // Only the six position boxes are touched. Callers enable or disable Unchanging (index 6)
         // themselves.
         for(int i=0;i<=5;i++)
         {
            if (blnEnable == false){chkLines[i].setSelected(blnEnable);}
            chkLines[i].setEnabled(blnEnable);
         }
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.enableLineCheckBoxes: " + ex);}
   }//end enableLineCheckBoxes method
 
   /**
    * Builds a fragment that starts with " AND ", to be appended to a WHERE clause. As a side
    * effect it resets and fills strHexagramMessage, strLineMessage and strTypeMessage. For
    * hexagram 12 with Primary and the Second line ticked, it returns " AND
    * (JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = 12) AND ((JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY'
    * AND JNK_READINGS_HEXAGRAMS.SECOND_LINE = TRUE))".
    */
   private String getSQLAnd()
   {
      String strSQLAnd = "";

      strLineMessage = "<br/><b>Changing Line(s):</b> ";
      strTypeMessage = "<br/><b>Hexagram Type(s):</b> ";
      strFullCriteriaMessage = "";

      try
      {
         //Hexagram Id
         strSQLAnd = strSQLAnd + " AND " + "(JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = " + Integer.valueOf(String.valueOf(cmbPrimaryHNo.getSelectedItem())) + ")";
         strHexagramMessage = "<b>Hexagram:</b>  " + cmbPrimaryHNo.getSelectedItem();

         //check the ticked types
         int c = 0;
         for (int i = 0; i <= 7; i++)
         {
            if (chkTypes[i].isSelected())
            {
               //means that a type has been ticked
               //get the type name used in the SQL
               c++;
               String strType = "";
               String strPrimary = "";
               
               // These strings are compared against the stored TYPE column. Their order must
               // follow the check boxes in createTypesPanel.
               switch (i)
               {
                  case 0: strType = "PRIMARY";break;
                  case 1: strType = "RELATING";break;
                  case 2: strType = "NUCLEAR";break;
                  case 3: strType = "CONTRASTING";break;
                  case 4: strType = "OPPOSITE";break;
                  case 5: strType = "STEPS_OF_CHANGE";break;
                  case 6: strType = "YIN_PATTERN_OF_CHANGE";break;
                  case 7: strType = "YANG_PATTERN_OF_CHANGE";break;
               }//end switch statement for strType

               if (strType.equals("PRIMARY"))
               {
                  //if primary ticked, check for changing lines and add them into the mix
                  strPrimary = "JNK_READINGS_HEXAGRAMS.TYPE = 'PRIMARY'";
                  String strLine = getLineString();
                  // Primary always opens the parenthesised group. Its line conditions are ANDed
                  // inside an inner pair of brackets so that later OR terms do not bind to them.
                  if (strLine.equals("")){strSQLAnd = strSQLAnd + " AND " + "(" + strPrimary;}
                  else{strSQLAnd = strSQLAnd + " AND " + "((" + strPrimary + strLine + ")";}
               }//end if PRIMARY
               else 
               {
                  // The first ticked type opens the group only when Primary is not ticked. For
                  // example, Relating and Nuclear give " AND (JNK_READINGS_HEXAGRAMS.TYPE =
                  // 'RELATING' OR JNK_READINGS_HEXAGRAMS.TYPE = 'NUCLEAR')".
                  if (c == 1){strSQLAnd = strSQLAnd + " AND (";}
                  else{strSQLAnd = strSQLAnd + " OR " ;}
                  strSQLAnd = strSQLAnd + "JNK_READINGS_HEXAGRAMS.TYPE = '" + strType +"'";
               }//end else

               //append type to the types message
               if (c == 1){strTypeMessage = strTypeMessage + " &nbsp;" + strType;}
               else{strTypeMessage = strTypeMessage + "; &nbsp;" + strType;}

            }//end if chkBox ticked
         }//next i loop for the types check boxes
         // Closes the group opened by the first ticked type. Validation guarantees at least one
         // type, so an opening bracket exists.
         strSQLAnd = strSQLAnd + ")";

         // getLineString only appends to the line message when Primary is ticked and lines are
         // chosen. Otherwise the message still equals its reset value and shows n/a.
         if (strLineMessage.equals("<br/><b>Changing Line(s):</b> ")){strLineMessage = strLineMessage + " &nbsp;n/a";}

         //check for date ranges here
         String strDateClause = getDateClause();
         // The date clause refers to TBL_ENTRIES, so the query this fragment is appended to must
         // have that table in scope.
         if (!strDateClause.equals("")){strSQLAnd = strSQLAnd + " AND " + "(" + strDateClause + ")";}

         //get the dates for the findings message
         String strFrom = txfFrom.getText();
         if (strFrom.equals("")){strFrom = "n/a";}
         String strTo = txfTo.getText();
         if (strTo.equals("")){strTo = "n/a";}
         // The dates are appended to the type message, so they appear after the types in the
         // results summary.
         strTypeMessage = strTypeMessage + "<br/><b>From: </b> &nbsp;" + strFrom + "<br/><b>To: </b>" + " &nbsp;" + strTo;
      }//end try
      catch (Exception ex){System.err.println("Error at CastHistoryPanel.getSQLAnd: " + ex); strSQLAnd = null;}
      finally{System.out.println(strSQLAnd);}

      return strSQLAnd;
   }//end getSQLAnd method

   /**
    * Returns conditions to append directly after the PRIMARY test, each starting with " AND ".
    * Ticked lines are ANDed, so Second plus Fifth gives " AND ...SECOND_LINE = TRUE AND
    * ...FIFTH_LINE = TRUE", which requires both to be changing. It also appends to strLineMessage,
    * which getSQLAnd resets before calling.
    */
   private String getLineString()
   {
      //calculate the changing line strings for the type PRIMARY

      String strLine = "";
      try
      {
         //loop through the line check boxes to see which one(s)is/are ticked
         int cLines = 0;
         for (int i = 0; i <= 6; i++)
         {
            if (chkLines[i].isSelected())
            {
               //means that a line has been ticked
               //get the string for that line
               cLines++;
               String strLinePosition = "";
               switch(i)
               {
                  case 0: strLinePosition = "BEGINNING_LINE"; break;
                  case 1: strLinePosition = "SECOND_LINE"; break;
                  case 2: strLinePosition = "THIRD_LINE"; break;
                  case 3: strLinePosition = "FOURTH_LINE"; break;
                  case 4: strLinePosition = "FIFTH_LINE"; break;
                  case 5: strLinePosition = "TOP_LINE"; break;
                  case 6: strLinePosition = "UNCHANGING"; break;
               }//end switch i

               //append the string to the strLineMessage
               if (cLines == 1){strLineMessage = strLineMessage + " &nbsp;" + strLinePosition;}
               else{strLineMessage = strLineMessage + "; &nbsp;" + strLinePosition;}

               //validate the string and append to the SQL string
               if (!strLinePosition.equals("") && !strLinePosition.equals("UNCHANGING"))
               {
                  strLine = strLine + " AND JNK_READINGS_HEXAGRAMS." + strLinePosition + " = TRUE";
               }//end if
               else if (strLinePosition.equals("UNCHANGING"))
               {
                  // Unchanging means none of the six line flags is set.
                  strLine = strLine + " AND " + "JNK_READINGS_HEXAGRAMS.BEGINNING_LINE = FALSE AND JNK_READINGS_HEXAGRAMS.SECOND_LINE = FALSE AND JNK_READINGS_HEXAGRAMS.THIRD_LINE = FALSE AND JNK_READINGS_HEXAGRAMS.FOURTH_LINE = FALSE AND JNK_READINGS_HEXAGRAMS.FIFTH_LINE = FALSE AND JNK_READINGS_HEXAGRAMS.TOP_LINE = FALSE" ;
               }//end else
            }//end if chkBox ticked
         }//end i=0 loop
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.getLineString: "  + ex);}
      return strLine;
   }//end getLineString method


   /**
    * From and To are each optional. With both filled they are joined by AND, for example
    * "ENTRY_DATE >= 'x' AND ENTRY_DATE <= 'y'". With both empty the result is "", and getSQLAnd
    * then adds no date condition. The text is converted by DateProcessingClass and quoted as a
    * string literal.
    */
   private String getDateClause()
   {
      //check for date ranges here
      String strDateClause = "";
      try
      {
         if (!txfFrom.getText().equals("")){strDateClause = strDateClause + "TBL_ENTRIES.ENTRY_DATE >= '" + dpc.getSqlDateFromInternationalFormat(txfFrom.getText()) + "'";
            if (!txfTo.getText().equals("")){strDateClause = strDateClause + " AND ";}
         }//end if from just has text in it
         if (!txfTo.getText().equals("")){strDateClause = strDateClause + "TBL_ENTRIES.ENTRY_DATE <= '" + dpc.getSqlDateFromInternationalFormat(txfTo.getText()) + "'";}
      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.getDateClause: " + ex);
         javax.swing.JOptionPane.showMessageDialog(this, "Please enter the dates as dd-mm-yyyy.", "Invalid Date", javax.swing.JOptionPane.WARNING_MESSAGE);
         throw new IllegalArgumentException(ex);}
      return strDateClause;
   }//end GetDate method

   /**
    * Presets the filters from the PRIMARY row of the entry currently shown in the main screen. Any
    * exception is only logged, leaving the panel in its default state.
    */
   private void populateGinaPanel()
   {
      //presets the tickboxes etc
      //from the primary hexagram of the current entry

      try
      {
         System.out.println("\nPopulateGinaPanel\n");

         //make the primary box have the correct hexagram no
         //and set the line boxes to the correct setting for the primary hexagram
         int intCurrentId = gui.mse.getEntryId();
         DataAccessClass dac = new DataAccessClass();
         dac.startNetworkServer();
         // Column 0 is the hexagram number. Columns 1 to 6 are the line flags from Beginning to
         // Top, compared below as the text "true".
         String[][] strCastInfo = dac.retrieveData("SELECT HEXAGRAM_ID_FK, BEGINNING_LINE, SECOND_LINE, THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE" +
                                                   " FROM JNK_READINGS_HEXAGRAMS" +
                                                   " WHERE ENTRY_ID_FK = " + intCurrentId +
                                                   " AND TYPE = 'PRIMARY'");

         //set the Hexagram Combo box
         cmbPrimaryHNo.setSelectedIndex(Integer.valueOf(strCastInfo[0][0]));

         //set the line boxes
         boolean blnAllFalseFlag = true;
         for (int i = 1; i <= 6; i++)
         {
            if (strCastInfo[0][i].equals("true"))
            {
               // Column i maps to chkLines[i - 1], because column 0 holds the hexagram number.
               chkLines[i - 1].setSelected(true);
               blnAllFalseFlag = false;
            }//end if table value for the line = true
         }//next i to set up lines

         // A cast with no changing line is shown as Unchanging, with the position boxes disabled.
         if (blnAllFalseFlag)
         {
            chkLines[6].setSelected(true);
            enableLineCheckBoxes(false);
         }//end if blnAllFalseFlag

         //set the type boxes
         chkTypes[0].setSelected(true);
         // setSelected fires no ActionEvent, so neither tick-box listener runs. The type boxes and
         // the filter button state are therefore set explicitly here.
         enableTypeCheckBoxes(false);
         
         //set the enabled status of the filter button
         setFilterButtonEnableds();

      }//end try
      catch(Exception ex){System.err.println("Error at CastHistoryPanel.populateGinaPanel: "  + ex);}
   }//end populateGinaPanel

   //functions to return the instantiated class level classes
   public CastHistoryResults getCastHistoryResultsPanel(){return chr;}

   //functions to 'null out' the instantiations
   public void killCastHistoryResults(){chr = null;}

}//end CastHistoryPanel class
