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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

//==========================================================================================================================================================================================
/**
 * This class allows the user to add a new Yijing translator, or edit an existing one
 */

//==========================================================================================================================================================================================

public class TranslatorDialogForm extends JDialog implements ActionListener
  {JTextField  txfSurname,
               txfFirstName;
    JButton     btnCancel,
                btnSave;
    MainScreenGui gui;
    /**
     * -1 means a new translator. Any other value is the id of the translator being edited, set
     * only by the int constructor.
     */
    int intStoredTranslatorId = -1;
    boolean blnUpdateTransPanel = false; //this is set to true if it is invoked from YijingTranslationPanel, as opposed to an edit scenario

  //------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public TranslatorDialogForm(MainScreenGui guiIn)
  {gui=guiIn;
   createTranslatorDialogForm();
  }//end Constructor

public TranslatorDialogForm(MainScreenGui guiIn, boolean blnUpdateTransPanelIn)
  {gui=guiIn;
   blnUpdateTransPanel=blnUpdateTransPanelIn;
   createTranslatorDialogForm();
  }//end Constructor

public TranslatorDialogForm(MainScreenGui guiIn, int intTranslatorId) 
  {gui=guiIn;
   intStoredTranslatorId = intTranslatorId;
   createTranslatorDialogForm();
  }//end constructor

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void createTranslatorDialogForm()
  {this.setTitle("Enter New Translator");
   this.setSize(400,200);
   this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   this.setLocationRelativeTo(gui);
   // Because the dialog is application-modal, setVisible(true) at the end of this method blocks
   // until the dialog is hidden. The constructors therefore return only after Save, Cancel or
   // close.
   this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
   
   //------
   //Set frame icon:

   ImageIcon icon = new ImageIcon("support_files/zhong.png");

   this.setIconImage(icon.getImage());
   //------

   GridBagLayout gbl=new GridBagLayout();
   this.setLayout(gbl);
   GridBagConstraints gbc=new GridBagConstraints();
   gbc.anchor=GridBagConstraints.WEST;
   gbc.insets=new Insets(5,5,0,0);

   JLabel lblSurname = new JLabel("Last Name: ");
   gbc.gridx=0; gbc.gridy=0;
   this.add(lblSurname,gbc);

   JLabel lblFirstName = new JLabel("First Name: ");
   gbc.gridx=0; gbc.gridy=1;
   this.add(lblFirstName,gbc);

   Font fnt=new Font("Sans Serif",Font.PLAIN,16);
   // The text fields span columns 1 and 2, so the Cancel and Save buttons below line up under
   // them.
   gbc.gridwidth=2;
   txfSurname = new JTextField();
   txfSurname.setPreferredSize(new Dimension(200,28));
   txfSurname.setFont(fnt);
   gbc.gridx=1; gbc.gridy=0;
   this.add(txfSurname,gbc);

   txfFirstName = new JTextField();
   txfFirstName.setPreferredSize(new Dimension(200,28));
   txfFirstName.setFont(fnt);
   gbc.gridx=1; gbc.gridy=1;
   this.add(txfFirstName,gbc);

   gbc.gridwidth=1;
   gbc.anchor=GridBagConstraints.EAST;
   gbc.insets=new Insets(15,15,0,0);
   btnCancel = new JButton("Cancel");
   btnCancel.setPreferredSize(new Dimension(80,25));
   btnCancel.addActionListener(this);
   gbc.gridx=1; gbc.gridy=2;
   this.add(btnCancel,gbc);

   btnSave = new JButton("Save");
   btnSave.setPreferredSize(new Dimension(80,25));
   btnSave.addActionListener(this);
   gbc.insets=new Insets(15,0,0,0);
   gbc.gridx=2; gbc.gridy=2;
   this.add(btnSave,gbc);
   
   //EDIT TRANS: ---------------------
   if (intStoredTranslatorId != -1)
     {populateTranslatorFormForEdit(intStoredTranslatorId);
     }
   //---------------------------------
   this.setVisible(true);

  }//end method createTranslatorDialogForm


//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void populateTranslatorFormForEdit(int intTranslatorId)
  {
    try
      {DataAccessClass dac = new DataAccessClass();
       dac.startNetworkServer();
       
       String[][] strTranslatorRecord =  dac.retrieveData("SELECT SURNAME, FIRST_NAME FROM TBL_TRANSLATORS WHERE TRANSLATOR_ID_PK = "+intTranslatorId);
       
       // An empty result is turned into an exception so the catch handles it, and the fields stay
       // blank.
       if (strTranslatorRecord.length == 0) {throw new Exception();}
       
       txfSurname.setText(strTranslatorRecord[0][0]);
       txfFirstName.setText(strTranslatorRecord[0][1]);
       
      }

    catch (Exception ex)
     {System.err.println("Error at TranslatorDialogForm.populateTranslatorFormForEdit: " + ex);
     }
  }

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

//doubles single quotes so the value can be placed inside an SQL string literal
private static String escapeSqlString(String strValue)
  {return strValue == null ? null : strValue.replace("'","''");
  }//end method escapeSqlString

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void actionPerformed(ActionEvent e)
  {try
     {if (e.getSource()==btnSave)
        {DataAccessClass dac = new DataAccessClass();
         
         if (intStoredTranslatorId == -1) //not edit...new entry
           {
           // A new translator needs both names non-empty. Otherwise the dialog stays open after
           // the warning.
           if (txfSurname.getText().equals("") || txfFirstName.getText().equals(""))
             {JOptionPane.showMessageDialog(gui,"Please enter the translator's last name and first name","Missing Last Name/First Name",JOptionPane.WARNING_MESSAGE);
             }//end-if
           else
             {dac.runSQL("INSERT INTO TBL_TRANSLATORS (SURNAME, FIRST_NAME, PRE_LOADED, RECYCLE_BIN ) "
                       +        "VALUES ('"+escapeSqlString(txfSurname.getText())+"', "
                       +        "'"+escapeSqlString(txfFirstName.getText())+"', "
                       +        "FALSE, "
                       +        "FALSE )");

              // Hiding the dialog ends its modal state, but the rest of this handler still runs,
              // including the tree update.
              this.setVisible(false);

              // The combo box is refreshed only when the dialog was opened from
              // YijingTranslationPanel.
              if (blnUpdateTransPanel)
                {updateCmbTranslator();
                }
          
              // Takes the highest id as the id of the row just inserted. This holds only if ids
              // grow with each insert and no other insert comes in between.
              String[][] strTranslatorId = dac.retrieveData("SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS ORDER BY TRANSLATOR_ID_PK DESC FETCH FIRST ROW ONLY");

              int intTranslatorId = Integer.valueOf(strTranslatorId[0][0]);

              // Maps id n to -100 - n, so id 7 becomes -107. Every id of 1 or more gives a value
              // of -101 or less.
              intTranslatorId = -100 - intTranslatorId;
              //Convert to a unique negative Node id for the tree: differentiates it from a node containing an entry:

              gui.treEntries.addNewEntry(intTranslatorId, txfSurname.getText()+", "+txfFirstName.getText(),-6);
             }

           }//end-if

         else if (intStoredTranslatorId != -1) //this is an edit transaction
           {dac.runSQL("UPDATE TBL_TRANSLATORS "
                     +        "SET SURNAME = '"+escapeSqlString(txfSurname.getText())+"', "
                     +        "FIRST_NAME = '"+escapeSqlString(txfFirstName.getText())+"' "
                     +        "WHERE TRANSLATOR_ID_PK = "+intStoredTranslatorId);
             
           this.setVisible(false);
    
           }

        } //end-if e.getSource()==btnSave

       else if (e.getSource()==btnCancel)
         {this.setVisible(false);
         }//end-else-if e.getSource()==btnCancel
     }//end-try
   catch (Exception ex)
     {System.err.println("Error at TranslatorDialogForm.actionPerformed: " + ex);
     }//end-catch

  }//end method actionPerformed

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void updateCmbTranslator()
  {YijingTranslationPanel ytp = gui.getYijingTranslationPanel();
   JComboBox cmbTranslator = ytp.getCmbTranslator();
   ArrayList<String[]> alTranslatorIndexRecord = ytp.getAlTranslatorIndexRecord();
   try
    {int intSize = alTranslatorIndexRecord.size() - 1; 
     // Clears the index list in place by removing the front element once per item.
     for (int i=0; i<=intSize; i++) {alTranslatorIndexRecord.remove(0);}
     cmbTranslator.removeAllItems();
    
     DataAccessClass dac = new DataAccessClass();
     dac.startNetworkServer();
     
     // Item 0 is the placeholder. Entry k of alTranslatorIndexRecord therefore matches combo item
     // k + 1.
     cmbTranslator.addItem(" - Select Translator - ");
     
     // Only translators that are not pre-loaded are listed.
     String strSQL = "SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME FROM TBL_TRANSLATORS WHERE PRE_LOADED != TRUE";
     
     String[][] strList = dac.retrieveData(strSQL);
     
     int intListLength = (strList.length)-1;
     
     String strTranslatorId, strTranslatorName ="";
     
     for (int i=0; i<=intListLength;i++)
       {strTranslatorId = strList[i][0]; //translator id
        strTranslatorName = strList[i][1] + ", "+strList[i][2]; //combo box list item
        
        String[] strIndexFields = new String[2];
        strIndexFields[0]=strTranslatorId;
        strIndexFields[1]=strTranslatorName;
        alTranslatorIndexRecord.add(strIndexFields);

        cmbTranslator.addItem(strTranslatorName);
       }//end-for
     
     // strTranslatorName holds the last row's name. With no rows it stays "", which is not in the
     // list, so the placeholder stays selected. With duplicate names the first match is selected.
     cmbTranslator.setSelectedItem(strTranslatorName); //selects the last translator in the list
       
     dac.shutdownNetworkServer(); 

    }//end-try
   catch (Exception ex)
    {System.err.println("Error at YijingTranslationPanel.createTranslatorComboBox: " + ex);
    }//end-catch
  
 }
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------


}//end class TranslatorDialogForm
//==========================================================================================================================================================================================
