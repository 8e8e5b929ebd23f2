/*
 * Shows, in its own window, the entries not in the recycle bin that carry one tag, and the other
 * tags that appear on those same entries, each with a count. The constructor builds a split pane
 * with the entry list on the left and the related-tags table on the right, then fills both through
 * populateEntryList and populateRelatedTagsList. Both methods query through DataAccessClass and
 * keep the raw result arrays in fields, and the tables are built from those arrays. Changing the
 * type combo box reruns both queries. Clicking an entry saves the main screen's current entry and
 * loads the clicked one, while clicking a related tag makes it the current tag and reruns both
 * queries.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import global.DivertToLicencePurchase;
import global.MyLookAndFeel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

//==========================================================================================================================================================================================
/**
 * Class TagInfo: displays information about tags: which entries are tagged with the specified tag; and which other tags commonly appear
 * alongside the main specified tag.
 */

//==========================================================================================================================================================================================

public class TagInfo extends JFrame implements ActionListener,
                                               MouseListener,
                                               WindowListener

{MainScreenGui gui;
 /**
  * The tag being shown; it is replaced when a related tag is clicked, and both populate methods
  * read it on every refresh.
  */
 String        strTagName;

 JTextField    txfTagName;
 Font          fntTagName;

 JTable        jtbEntries,
               jtbRelatedTags;

 JScrollPane   scrEntries,
               scrRelatedTags;

 /**
  * Its selected index picks the filter used by both queries: 0 for all entries, 1 for the four
  * dated journal types, 2 for looseleaf entries.
  */
 JComboBox     cmbSelectType;

 JSplitPane    spl;
 JPanel        panLeft,
               panRight;

 JScrollPane   scrLeft,
               scrRight;

 /**
  * Entries rows are {entry id, title} and related-tag rows are {tag name, count}, as returned by
  * retrieveData; row i of each array matches row i of its table, which is how clicks are mapped
  * back to ids and tags.
  */
 String[][]    strEntriesTableIndex,
               strRelatedTagsTableIndex;

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public TagInfo(String strTagNameIn,
               MainScreenGui guiIn)

  throws Exception

  {super("Tag Information");
   gui         = guiIn;
   strTagName  = strTagNameIn;
   fntTagName  = new Font("Dialog",Font.BOLD,16);
   this.setSize(600,500);
   // Closing disposes only this frame, leaving the main screen open.
   this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
   MyLookAndFeel.setLookAndFeel();
   this.addWindowListener(this);

   // Centres the frame over the main screen window.
   this.setLocationRelativeTo(gui);

   panLeft = new JPanel();

   GridBagLayout gb = new GridBagLayout();
   GridBagConstraints  gc = new GridBagConstraints();
   panLeft.setLayout(gb);

   // Read-only so the heading cannot be edited; populateEntryList rewrites it whenever strTagName
   // changes.
   txfTagName = new JTextField(strTagName);
   txfTagName.setFont(fntTagName);
   txfTagName.setEditable(false);
   gc.gridx=0; gc.gridy=0; gc.fill=GridBagConstraints.HORIZONTAL;
   panLeft.add(txfTagName,gc);

   jtbEntries = new JTable();
   jtbEntries.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   jtbEntries.addMouseListener(this);
   // Lets the table fill the whole viewport, so clicks below the last row still reach
   // mousePressed, where rowAtPoint returns -1 and they are ignored.
   jtbEntries.setFillsViewportHeight(true);

   scrEntries = new JScrollPane(jtbEntries,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   scrEntries.setPreferredSize(new Dimension(220,380));
   gc.gridx=0; gc.gridy=1;
   panLeft.add(scrEntries,gc);

   cmbSelectType = new JComboBox();
   gc.gridx=0; gc.gridy=2;
   // The order of these items must match the index checks in both populate methods.
   cmbSelectType.addItem("All Entries");
   cmbSelectType.addItem("Dated Journal Entries");
   cmbSelectType.addItem("Looseleaf Entries");
   // The listener is added after the items, so filling the combo does not trigger actionPerformed
   // before the tables exist.
   cmbSelectType.addActionListener(this);
   panLeft.add(cmbSelectType,gc);

   scrLeft = new JScrollPane(panLeft,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

   panRight = new JPanel();
   // The right side never scrolls vertically, because scrRelatedTags inside it provides its own
   // vertical scrollbar.
   scrRight = new JScrollPane(panRight,JScrollPane.VERTICAL_SCROLLBAR_NEVER,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   jtbRelatedTags = new JTable();
   scrRight.add(jtbRelatedTags);

   jtbRelatedTags = new JTable();
   jtbRelatedTags.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   jtbRelatedTags.addMouseListener(this);
   jtbRelatedTags.setFillsViewportHeight(true);

   scrRelatedTags = new JScrollPane(jtbRelatedTags,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
   // 300 wide, matching the 240 + 60 column widths set by setColWidths.
   scrRelatedTags.setPreferredSize(new Dimension(300,440));
   panRight.add(scrRelatedTags);

   spl = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,scrLeft,scrRight);
   spl.setOneTouchExpandable(true);
   // Puts the divider at 250 pixels, just wider than the 220-pixel entry list.
   spl.setDividerLocation(250);

   this.add(spl);

   // The frame is shown before the tables are filled, so windowOpened can run its licence check
   // while the queries are still running.
   this.setVisible(true);
   populateEntryList();
   populateRelatedTagsList();

  }//end Constructor
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

//doubles single quotes so the value can be placed inside an SQL string literal
private static String escapeSqlString(String strValue)
  {return strValue == null ? null : strValue.replace("'","''");
  }//end method escapeSqlString
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void populateEntryList()
  throws Exception
  {try
     {DataAccessClass dac = new DataAccessClass();
      // Each call opens and closes its own server session around a single query.
      dac.startNetworkServer();

      // Updates the heading after a related tag has been clicked, as well as on the first load.
      txfTagName.setText(strTagName);
      // The tag name goes through escapeSqlString, so a tag such as it's becomes 'it''s' inside
      // the literal; items in the recycle bin are left out.
      String strSQL = ("SELECT TBL_ENTRIES.ENTRY_ID_PK, TBL_ENTRIES.TITLE FROM TBL_ENTRIES "
                       + "INNER JOIN JNK_ENTRY_TAGS "
                       + "     ON TBL_ENTRIES.ENTRY_ID_PK = "
                       + "     JNK_ENTRY_TAGS.ENTRY_ID_FK "
                       + "WHERE JNK_ENTRY_TAGS.TAG_NAME_FK = '"+escapeSqlString(strTagName)+"' "
                       + "AND TBL_ENTRIES.RECYCLE_BIN = false");

      // Index 0 adds no type condition, so every type of tagged entry is listed.
      if (cmbSelectType.getSelectedIndex() != 0)
         {if (cmbSelectType.getSelectedIndex()==1)
            {strSQL = strSQL + " AND ((ENTRY_TYPE_FK = 'Dream') "
                             + "OR (ENTRY_TYPE_FK = 'General Journal Entry') "
                             + "OR (ENTRY_TYPE_FK = 'Synchronicity') "
                             + "OR (ENTRY_TYPE_FK = 'Yijing Reading'))";
            }//end-if (cmbSelectType.getSelectedIndex()==1)
          else if (cmbSelectType.getSelectedIndex()==2)
            {strSQL = strSQL + " AND ENTRY_TYPE_FK = 'Looseleaf Entry'";
            }//end-else-if (cmbSelectType.getSelectedIndex()==2)
         }//end-if (cmbSelectType.getSelectedIndex() != 0)
      // Each row is {id, title}; the table shows only the title, and the id stays here for
      // mousePressed.
      strEntriesTableIndex = dac.retrieveData(strSQL);
      dac.shutdownNetworkServer();

      String[] strColumnNames = {"Entries in which tag appears:"};

      // convertFromEntriesTableIndex reads the field just set, so it must run after retrieveData.
      DefaultTableModel dtmEntryList
         = new DefaultTableModel(convertFromEntriesTableIndex(),strColumnNames);

      jtbEntries.setModel(dtmEntryList);
     }//end-try
   catch (Exception ex)
     {System.err.println("Error at TagInfo.populateEntryList: " + ex +
                         " - Note to self: dont worry about null pointer exceptions which occur when a new entry is added.");
     }//end-catch
  }//end method populateEntryList()
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void populateRelatedTagsList()
  throws Exception
  {try
     {DataAccessClass dac = new DataAccessClass();
      dac.startNetworkServer();
      // The subquery finds every entry carrying the current tag, and the outer query counts every
      // tag on those entries, so the current tag is counted too, once for each of its entries.
      String strSQL = ("SELECT TAG_NAME_FK, COUNT(TAG_NAME_FK) FROM JNK_ENTRY_TAGS "
                       + "INNER JOIN TBL_ENTRIES "
                       + "     ON JNK_ENTRY_TAGS.ENTRY_ID_FK = "
                       + "     TBL_ENTRIES.ENTRY_ID_PK "
                       + "WHERE ENTRY_ID_FK IN "
                       + "         (SELECT ENTRY_ID_FK "
                       + "          FROM JNK_ENTRY_TAGS "
                       + "          WHERE TAG_NAME_FK = '"+escapeSqlString(strTagName)+"') "
                       + "AND TBL_ENTRIES.RECYCLE_BIN = 'false' ");

      // The type clause must come before GROUP BY, which is why these parts are kept separate and
      // joined in order below.
      String strGroupSQL              = "GROUP BY TAG_NAME_FK ";
      String strOrderBySQL            = "ORDER BY COUNT(TAG_NAME_FK) DESC";

      String strDatedEntriesSQLClause = " AND ((ENTRY_TYPE_FK = 'Dream') "
                                        + "OR (ENTRY_TYPE_FK = 'General Journal Entry') "
                                        + "OR (ENTRY_TYPE_FK = 'Synchronicity') "
                                        + "OR (ENTRY_TYPE_FK = 'Yijing Reading'))";

      String strLooseleafSQLClause    = " AND ENTRY_TYPE_FK = 'Looseleaf Entry'";

      // Example with index 1: base query + dated-types clause + GROUP BY + ORDER BY, giving the
      // co-occurring tags sorted by count, highest first.
      if (cmbSelectType.getSelectedIndex()==0)
         {strSQL = strSQL + strGroupSQL + strOrderBySQL;
         }

      else if (cmbSelectType.getSelectedIndex()==1)
         {strSQL = strSQL + strDatedEntriesSQLClause + strGroupSQL + strOrderBySQL;
         }

      else if (cmbSelectType.getSelectedIndex()==2)
         {strSQL = strSQL + strLooseleafSQLClause + strGroupSQL + strOrderBySQL;
         }

      // Each row is {tag name, count as text}.
      strRelatedTagsTableIndex = dac.retrieveData(strSQL);

      // If the result is not empty, it always holds one row for the current tag itself, since
      // every selected entry carries it; amendRelatedTagsList removes that row.
      if (strRelatedTagsTableIndex.length != 0) //group by returns an empty array if there is no result
         {amendRelatedTagsList();
         }//end-if strRelatedTagsTableIndex.length != 0

      dac.shutdownNetworkServer();

      // Column 0 holds the tag name, which mousePressed reads back when a related tag is clicked.
      String[] strColumnNames = {"Tags appearing with '"+strTagName+"'","Appears"};
      DefaultTableModel dtmRelatedTagsList
         = new DefaultTableModel(strRelatedTagsTableIndex,strColumnNames);
      jtbRelatedTags.setModel(dtmRelatedTagsList);

      // Must follow setModel, because a new model rebuilds the columns and resets their widths.
      setColWidths();

     }//end-try
   catch (Exception ex)
     {System.err.println("Error at TagInfo.populateRelatedTagsList: " + ex);
     }//end-catch
  }//end method populateRelatedTagsList()
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

private void setColWidths()
  {TableColumn colRelatedTags = null;
   TableColumn colOccurrences  = null;

   // Assumes the model has two columns; the column header array above always supplies both, even
   // when there are no rows.
   colRelatedTags = jtbRelatedTags.getColumnModel().getColumn(0);
   colRelatedTags.setPreferredWidth(240);
   colOccurrences = jtbRelatedTags.getColumnModel().getColumn(1);
   colOccurrences.setPreferredWidth(60);

  }//end setColWidths method

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public String[][] convertFromEntriesTableIndex()
  {int intLength = strEntriesTableIndex.length;
   // Keeps only the title column; for example {{"12","Sea dream"},{"15","Notes"}} becomes {{"Sea
   // dream"},{"Notes"}}, with the row order unchanged.
   String strEntries[][] = new String[intLength][1];

   for (int i=0; i<=intLength - 1; i++)
     {strEntries[i][0] = strEntriesTableIndex[i][1];
     }//end-for

   return strEntries;
  }//end method convertFromEntriesTableIndex

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public int getListIndexFromId (int intEntryId)
  {int intListIndex =0;
   // Linear search of the id column, comparing text; for the data above, id 15 matches "15" and
   // returns 1.
   int intLength = strEntriesTableIndex.length;

   for (int i=0; i<=intLength - 1;i++)
    {if (strEntriesTableIndex[i][0].equals(String.valueOf(intEntryId)))
        {intListIndex = i;
         break;
        }//end-if table[i][0] = intEntryId
    }//end-for
   // If no row matches, 0 is returned, which cannot be told apart from a match on the first row.
   return intListIndex;
  }//end getListIndexFromId method
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

private void amendRelatedTagsList ()
  {String[][] strNewRelatedTagsList = new String[strRelatedTagsTableIndex.length-1][2];
   int intNewListCount = 0;


   // Copies every other row in order, so the descending count order is kept.
   for (int i=0; i<=strRelatedTagsTableIndex.length - 1; i++)
    {if (!strRelatedTagsTableIndex[i][0].equals(strTagName))
        {strNewRelatedTagsList[intNewListCount][0] = strRelatedTagsTableIndex[i][0];
         strNewRelatedTagsList[intNewListCount][1] = strRelatedTagsTableIndex[i][1];
         intNewListCount++;
        }//end-if !strRelatedTagsTableIndex[i][0].equals(strTagName)
    }//end-for

   strRelatedTagsTableIndex = strNewRelatedTagsList;
  }//end method amendRelatedTagsList

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void actionPerformed(ActionEvent e)
  {try
     {setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // The entries list is refreshed first, then the related tags, both with the newly selected
      // type filter.
      populateEntryList();
      populateRelatedTagsList();
     }//end-try
   catch (Exception ex)
     {System.out.println("Error at TagInfo.actionPerformed: " + ex);
     }//end-catch
   finally
     {setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
     }//end-finally
  }//end method actionPerformed
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void mouseClicked(MouseEvent e)
  {}//end void mouseClicked method
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void mousePressed(MouseEvent e)
  {if (e.getSource() == jtbEntries)
     {if (gui.mse.intSaveStatus != 4)
        {try
           {gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // A wait cursor is shown on both windows, because the main screen is changed too.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            Point pntMainEntryRow = e.getPoint();
            // Returns -1 for a click below the last row, which the check below skips.
            int intRowIndex = jtbEntries.rowAtPoint(pntMainEntryRow);

            // No sorter is set on the table, so the view row equals the row in
            // strEntriesTableIndex, which holds the id.
            if (intRowIndex >= 0)
         {int intEntryId = Integer.valueOf(strEntriesTableIndex[intRowIndex][0]);

          // The main screen's current entry is saved before another is loaded; the new record is
          // loaded only if intEntryStatus is 3 after saving.
          try
            {gui.mse.saveEntry();

             if (gui.mse.intEntryStatus == 3)
               {gui.mse.getEntryRecord(intEntryId);

                int intListIndex = getListIndexFromId(intEntryId); //this method uses strEntriesTableIndex, so we need it to *not*
                                                                   //be null i.e. we must get an entry
                //highlight the item in jtbEntries:
                jtbEntries.getSelectionModel().setSelectionInterval(intListIndex,intListIndex);
               }//end-if intEntryStatus == 3

            }//end-try
                    catch (Exception ex)
                      {System.out.println(" !!!!! Error getting Entry Record !!!!! ");
                      }//end-catch
         }//end-if intRowIndex >= 0
           }//end-try
         catch (Exception ex) {}
         finally
           {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           }//finally

        }//end-if intSavestatus
     }//end-if e.getSource()
   //------------------
   if (e.getSource() == jtbRelatedTags)
     {try
        {gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
         // The cursors are reset in the finally block below, even when the refresh fails.
         setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

         Point pntMainEntryRow = e.getPoint();
         int intRowIndex = jtbRelatedTags.rowAtPoint(pntMainEntryRow);

         if (intRowIndex >= 0)
            {try
               {int intRow = jtbRelatedTags.getSelectedRow();
                // Takes the tag from the table's selected row; on success the window now shows
                // that tag, and strTagName keeps it for later combo box changes.
                strTagName = String.valueOf(jtbRelatedTags.getValueAt(intRow,0));

                // Both lists are rebuilt for the new tag using the current type filter.
                populateEntryList();
                populateRelatedTagsList();
               }//end-try
             catch (Exception ex)
               {System.out.println(" !!!!! Error getting Entry Record !!!!! ");
               }//end-catch
            }//end-if intRowIndex >= 0
        }//end-try
      catch (Exception ex) {}
      finally
        {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }//finally
     }//end-if e.getSource() = jtbRelatedTags
  }//end method mousePressed
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void mouseReleased(MouseEvent e)
  {}//end mouseReleased method
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void mouseEntered(MouseEvent e)
  {}//end mouseEntered method
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void mouseExited(MouseEvent e)
  {}//end mouseExited method

//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowOpened(WindowEvent e)
  {if (!gui.getLicenceManager().isValid())
      {this.setVisible(false);
       // The window is hidden before the licence purchase screen opens.
       new DivertToLicencePurchase(gui.getLicenceManager(),0);
       // The main screen is asked to release this form.
       gui.killTagInfoForm();
      }//if licence not valid
  }//end method windowOpened
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowClosing(WindowEvent e)
  {}//end method windowClosing
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowClosed(WindowEvent e)
  {}//end method windowClosed
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowIconified(WindowEvent e)
  {}//end method windowIconified
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowDeiconified(WindowEvent e)
  {}//end method windowDeiconified
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowActivated(WindowEvent e)
  {}//end method windowActivated
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

public void windowDeactivated(WindowEvent e)
  {}//end method windowDeactivated
//------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

}//end class TagInfo
//==========================================================================================================================================================================================
