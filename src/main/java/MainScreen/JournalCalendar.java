package MainScreen;

import TelvoRia.DataAccessClass;

import global.DateProcessingClass;
import global.MyLookAndFeel;

import java.awt.Color;
import java.awt.FlowLayout;
import java.sql.SQLException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Panel showing entries not in the recycle bin and not of the Glossary type as a tree of root,
 * year, month and day, then one node per entry, newest date first.
 */
public class JournalCalendar extends JPanel  implements TreeSelectionListener
{
    JTree treCalendar;
    DefaultTreeModel dtmCalendar;
    MainScreenGui gui;  //  @jve:decl-index=0:
    /**
     * One flag per row of the entries query, matched by position, not by id.
     */
    boolean[] blnCalendarNodeVisibilities;
    /**
     * Ids of entries that have come back into the list, or null when none are pending.
     */
    int[] intRestoredEntries;  //  @jve:decl-index=0:
    
    public JournalCalendar(MainScreenGui in)
     {
      //Constructor
      
      //Put the parameter into the global variable for future use
      gui = in;
      
      //Undefine the restoredEntries array
      intRestoredEntries = null;
      
      //Create a sub panel to hold the tree, so we can set it's background color
      JPanel pan = new JPanel();
      pan.setBackground(Color.WHITE);

      //Set the layout to a left-aligned flow layout
      FlowLayout flo = new FlowLayout(FlowLayout.LEFT);
      this.setLayout(flo);
      
      //Import LookAndFeel
      MyLookAndFeel.setLookAndFeel();

      //Create the tree and make it visible
      this.treCalendar = new JTree(this.getEntryTreeNodes());
      // The "Angled" line style draws connecting lines between nodes under the Metal look and
      // feel.
      this.treCalendar.putClientProperty("JTree.lineStyle", "Angled");
      
      //Create a listener, to assign onClick functions to the tree
      this.treCalendar.addTreeSelectionListener(this);
      
      //Make only one tree node selectable at a time
      this.treCalendar.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      
      //Create a scroll pane for the tree (the tree itself is added to the sub panel below)
      JScrollPane treScrollPane = new JScrollPane(treCalendar, 
                                                  ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            
      //Add the tree to the sub panel
      pan.add(this.treCalendar);
      
      //Add the sub panel to this entry form
      this.add(pan);
     }
    
    public DefaultMutableTreeNode getEntryTreeNodes()
     {
      DefaultMutableTreeNode ndeChild = null;
      DefaultMutableTreeNode ndeRoot;
      
      //Create node for root
      CalendarNodeInfo nInfo = new CalendarNodeInfo(-10, 0, 0, 0, "Calendar");
      ndeRoot = new DefaultMutableTreeNode(nInfo);
      // getNode below finds each parent by searching dtmCalendar's root, so the model must hold
      // this new root before any row is added. The field is replaced on every call, which is how a
      // fresh tree reaches callers that ignore the return value.
      dtmCalendar = new DefaultTreeModel(ndeRoot);
      DefaultMutableTreeNode ndeParent = null;
      
      //Open database
      DataAccessClass dac = new DataAccessClass(); 
      DateProcessingClass dpc = new DateProcessingClass();
      try
       {
        //Start the server
        dac.startNetworkServer();
        
        //Retrieve everything from the entries table, bypassing entries that are in the recycle bin, and glossary entries,
        //            retrieving in reverse chronological order by year, month, day
        String strSQL = "SELECT ENTRY_ID_PK, YEAR(ENTRY_DATE), MONTH(ENTRY_DATE), DAY(ENTRY_DATE), TITLE, RECYCLE_BIN FROM TBL_ENTRIES " + 
                        "WHERE RECYCLE_BIN = FALSE " +
                        "AND ENTRY_TYPE_FK NOT LIKE 'Glossary' " +
                        "ORDER BY YEAR(ENTRY_DATE) DESC, MONTH(ENTRY_DATE) DESC, DAY(ENTRY_DATE) DESC";
        // Columns follow the SELECT: 0 id, 1 year, 2 month, 3 day, 4 title. An empty result leaves
        // only the root.
        String[][] strEntryCalendar = dac.retrieveData(strSQL);
        
        // Grouping relies on the ORDER BY. Each row is compared only with the row before it, so
        // entries of one date must be adjacent. A year change builds year, month and day nodes, a
        // month change builds month and day, and a day change builds only the day.
        for(int i = 0; i <= strEntryCalendar.length - 1; i++)
         {
          //Retrieve data from twoD string array, for use in comparison logic, and when creating nodes
          int intYear = Integer.valueOf(strEntryCalendar[i][1]);
          int intMonth = Integer.valueOf(strEntryCalendar[i][2]);
          int intDay = Integer.valueOf(strEntryCalendar[i][3]);
          String strTitle = strEntryCalendar[i][4];
          int intId = Integer.valueOf(strEntryCalendar[i][0]);
          
          //Declare and assign values to variables used to contain data representing previous structural level position
          int intPreviousYear = 0;
          int intPreviousMonth = 0;
          int intPreviousDay = 0;
          // For the first row i - 1 is -1, so the lookup throws and the previous values stay 0.
          // The first row then takes the year branch, which creates every level its entry needs.
          try
           {
            intPreviousYear = Integer.valueOf(strEntryCalendar[i-1][1]);
            intPreviousMonth = Integer.valueOf(strEntryCalendar[i-1][2]);
            intPreviousDay = Integer.valueOf(strEntryCalendar[i-1][3]);
           }
          catch(ArrayIndexOutOfBoundsException e)
           {
            //First row has no previous row; keep the zero values
           }
          
          //Do comparisons
          if(intYear != intPreviousYear)
           {
            //Add year node
            nInfo = new CalendarNodeInfo(-9, intYear, 0, 0, String.valueOf(intYear));
            ndeChild = new DefaultMutableTreeNode(nInfo);
            ndeRoot.add(ndeChild);
            
            //Add month node
            nInfo = new CalendarNodeInfo(-8, intYear, intMonth, 0, dpc.getMonthNameFromNumber(intMonth));
            ndeChild = new DefaultMutableTreeNode(nInfo);
            // Finds the year node just added, as the first one with this year.
            ndeParent = this.getNode(-9, intYear, intMonth, intDay);
            ndeParent.add(ndeChild);
            
            //Add day node
            nInfo = new CalendarNodeInfo(-7, intYear, intMonth, intDay, String.valueOf(intDay));
            ndeChild = new DefaultMutableTreeNode(nInfo);
            ndeParent = this.getNode(-8, intYear, intMonth, intDay);
            ndeParent.add(ndeChild);
            
            //Reassign parent
            ndeParent = ndeChild;
           }
          else if(intMonth != intPreviousMonth)
           {
            //Add month node
            nInfo = new CalendarNodeInfo(-8, intYear, intMonth, 0, dpc.getMonthNameFromNumber(intMonth));
            ndeChild = new DefaultMutableTreeNode(nInfo);
            ndeParent = this.getNode(-9, intYear, intMonth, intDay);
            ndeParent.add(ndeChild);
            
            //Add day node
            nInfo = new CalendarNodeInfo(-7, intYear, intMonth, intDay, String.valueOf(intDay));
            ndeChild = new DefaultMutableTreeNode(nInfo);
            ndeParent = this.getNode(-8, intYear, intMonth, intDay);
            ndeParent.add(ndeChild);
            
            //Reassign parent
            ndeParent = ndeChild;
            
           }
          else if(intDay != intPreviousDay)
           {
            //Add day node
            nInfo = new CalendarNodeInfo(-7, intYear, intMonth, intDay, String.valueOf(intDay));
            ndeChild = new DefaultMutableTreeNode(nInfo);
            ndeParent = this.getNode(-8, intYear, intMonth, intDay);
            ndeParent.add(ndeChild);
            
            //Reassign parent
            ndeParent = ndeChild;
            
           }
          else
           {
            //Retrieve the parent node
            ndeParent = this.getNode(-7, intYear, intMonth, intDay);
           }
          
          //Add entry node to the day node
          nInfo = new CalendarNodeInfo(intId, intYear, intMonth, intDay, strTitle);
          ndeChild = new DefaultMutableTreeNode(nInfo);
          ndeParent.add(ndeChild);
         }
       }
      catch(Exception ex)
       {
        System.err.println(ex);
       }
      return ndeRoot;
     }
    
    //Get node on tree
    public DefaultMutableTreeNode getNode(int argId, int argYear, int argMonth, int argDay)
	 {
     //Create variables used in code
	  DefaultMutableTreeNode ndeReturnParent = null;
	  // Walks root, year, month, day and entry in child order and returns the first match at each
	  // level. An argId of -9, -8 or -7 stops at the year, month or day node. Any other value is
	  // matched against entry ids under that date only. Returns null when nothing matches or the
	  // walk throws.
	  DefaultMutableTreeNode ndeRoot = (DefaultMutableTreeNode) dtmCalendar.getRoot();
	  DefaultMutableTreeNode ndeYear = new DefaultMutableTreeNode();
	  DefaultMutableTreeNode ndeMonth = new DefaultMutableTreeNode();
	  DefaultMutableTreeNode ndeDay = new DefaultMutableTreeNode();
	  DefaultMutableTreeNode ndeEntry = new DefaultMutableTreeNode();
	  int intYearsCount = ndeRoot.getChildCount();
	   
	  try
	   {
        for(int iYears = 0; iYears <= intYearsCount - 1; iYears++)
	     {
          //Get one year node
          if(iYears == 0)
	       {
	        ndeYear = (DefaultMutableTreeNode) ndeRoot.getFirstChild();
	       }
          else
           {
            ndeYear = ndeYear.getNextSibling();
           }
          
          //Extract the source year from the node information
          int intYear = this.getCalendarNodeInfo(ndeYear).getYear();
          
          //Bypass all but the source year node
          if(intYear == argYear)
           {
            //Discover if the year node needs to be returned
            if(argId == -9)
             {
              ndeReturnParent = ndeYear;
              return ndeReturnParent;
             }
            
            //If the parent node is not yet returned
            
            int intMonthCount = ndeYear.getChildCount();
            for(int iMonths = 0; iMonths <= intMonthCount - 1; iMonths++)
             {
             //Get one month node
             if(iMonths == 0)
              {
               ndeMonth = (DefaultMutableTreeNode) ndeYear.getFirstChild();
              }
             else
              {
               ndeMonth = ndeMonth.getNextSibling();
              }
             
             //Extract the source month from the node information
             int intMonth = this.getCalendarNodeInfo(ndeMonth).getMonth();
             
             //Bypass all but the source month node
             if(intMonth == argMonth)
              {
               //Discover if the month node needs to be returned
               if(argId == -8)
                {
                 ndeReturnParent = ndeMonth;
                 return ndeReturnParent;
                }
               
               
               //If the parent node is not yet returned
               
               int intDayCount = ndeMonth.getChildCount();
               for(int iDays = 0; iDays <= intDayCount - 1; iDays++)
                {
                //Get one day node
                if(iDays == 0)
                 {
                  ndeDay = (DefaultMutableTreeNode) ndeMonth.getFirstChild();
                 }
                else
                 {
                  ndeDay = ndeDay.getNextSibling();
                 }
                
                //Extract the source day from the node information
                int intDay = this.getCalendarNodeInfo(ndeDay).getDay();
                
                //Bypass all but the source day node
                if(intDay == argDay)
                 {
                  //Discover if the day node needs to be returned
                  if (argId == -7)
                   {
                    ndeReturnParent = ndeDay;
                    return ndeReturnParent;
                   }
                                 
                  
                  //If the parent node is not yet returned
                  
                  int intEntryCount = ndeDay.getChildCount();
                  for(int iEntries = 0; iEntries <= intEntryCount - 1; iEntries++)
                   {
                    //Get one entry node
                    if(iEntries == 0)
                     {
                      ndeEntry = (DefaultMutableTreeNode) ndeDay.getFirstChild();
                     }
                    else
                     {
                      ndeEntry = ndeEntry.getNextSibling();
                     }
                   
                    //Extract the source entry id from the node information
                    int intEntryId = this.getCalendarNodeInfo(ndeEntry).getId();
                    
                    //Bypass all but the source entry node
                    if(intEntryId == argId)
                     {
                      //Process and return the node that was found
                      ndeReturnParent = ndeEntry;
                      return ndeReturnParent;
                     }
                   }  //End of "Loop through list of entries in one day"
                 }
                }  //End of "Loop through list of days in one month"
              }
            }  //End of "Loop through list of months in one year"
          }
       }  //End of "Loop through list of years in the root"
     }
	  catch(Exception ex)
	   {
        System.err.println("Error at JournalCalendar.getNode: " + ex);
       }
	  return ndeReturnParent;
	 }
    
    //Custom class
    public class CalendarNodeInfo
     {
      /**
       * Id is the entry key for entry nodes, or -10, -9, -8 or -7 for the root, year, month and
       * day. Levels below the node's own stay 0, so a month node has day 0.
       */
      private int intId = 0;
      private int intYear = 0;
      private int intMonth = 0;
      private int intDay = 0;
      private String strTitle = "";
      
      public CalendarNodeInfo(int intIdIn, int intYearIn, int intMonthIn, int intDayIn, String strTitleIn)
       {
        this.intId = intIdIn;
        this.intYear = intYearIn;
        this.intMonth = intMonthIn;
        this.intDay = intDayIn;
        this.strTitle = strTitleIn;
       }
      
      public int getId()
       {
        return intId;
       }
      
      public int getYear()
       {
        return intYear;
       }
      
      public int getMonth()
       {
        return intMonth;
       }
      
      public int getDay()
       {
        return intDay;
       }
      
      public String getTitle()
       {
        return strTitle;
       }
      
      /**
       * For example, title "Trip" with id 42 gives "Trip - ID = 42".
       */
      public String getTextInfo()
       {
        return strTitle + " - ID = " + intId;
        
       }
      
      /**
       * JTree's default renderer shows toString of the user object, so this is the node label: the
       * title alone.
       */
      public String toString()
       {
        return strTitle;
       }
     }
        
    //Return present information
    public CalendarNodeInfo getCalendarNodeInfo(DefaultMutableTreeNode nde)
     {
      Object objInfo = nde.getUserObject();
      // Throws ClassCastException for any other user object. Every node this class builds carries
      // a CalendarNodeInfo.
      return (CalendarNodeInfo)objInfo;
     }
    
    //This function will get the latest entries from the database and apply them to the model of the journal tree
    public void updateJournalTree() throws ClassNotFoundException,
                                           InstantiationException,
                                           IllegalAccessException,
                                           SQLException,
                                           Exception
     {
      //Get a fresh copy of the tree
      this.getEntryTreeNodes();
      
      //Put the tree in the form
      this.treCalendar.setModel(dtmCalendar);
     }
    
    //Listen for selections of items in the tree
    public void valueChanged(TreeSelectionEvent e) 
     {
     try
      {
       //Get the name of the node that was clicked
       DefaultMutableTreeNode nde = (DefaultMutableTreeNode) this.treCalendar.getLastSelectedPathComponent();
       // A cleared selection leaves nde null. The exception is caught below and only printed.
       Object objInfo = nde.getUserObject();
       CalendarNodeInfo nInfo = (CalendarNodeInfo) objInfo;
       // The root, year, month and day nodes carry ids -10 to -7, so clicking one starts a new
       // entry. Anything with an id above 0 is loaded as an entry.
       if(nInfo.getId() <= 0)
        {
         gui.mse.newEntry();
        }
       else
        {
         CalendarNodeInfo thisNode = (CalendarNodeInfo)objInfo;
         
         //Save the entry, if necessary, and get the entry record selected by user
         gui.mse.saveEntry();
         // The flag is set only around the load. If getEntryRecord throws, the reset below is
         // skipped and the flag stays true.
         gui.mse.blnSaveBypassFlag = true;  //Prevent saving while the record is retrieved
         gui.mse.getEntryRecord(thisNode.getId());
         gui.mse.blnSaveBypassFlag = false;
         gui.mse.buttonPhase(3); //After the save is completed, 
                                 //buttons can be rearranged back to normal
        }
      }
      catch(Exception ex)
       {
        System.err.println(ex);
       }
     }
    
    /**
     * Records, per row of the query, whether that entry's node is visible, so setNodeVisibilities
     * can re-expand after a rebuild. Flag i belongs to row i, so this query and the one in
     * setNodeVisibilities must return the same rows in the same order. It reads dtmCalendar, so it
     * describes the old tree only if called before the model is replaced.
     */
    public void getNodeVisibilities()
     {
      try
       {
        //Accept: Nothing
        //Does:   Retrieve the visibilities of entry nodes in the journal tree
        //Return: Nothing
        
        //Retrieve everything from the entries table,
        //            bypassing entries that are in the recycle bin,
        //            retrieving in reverse chronological order by year, month, day
        String strSQL = "SELECT ENTRY_ID_PK, YEAR(ENTRY_DATE), MONTH(ENTRY_DATE), DAY(ENTRY_DATE), TITLE, RECYCLE_BIN FROM TBL_ENTRIES " + 
                        "WHERE RECYCLE_BIN = FALSE " +
                        "ORDER BY YEAR(ENTRY_DATE) DESC, MONTH(ENTRY_DATE) DESC, DAY(ENTRY_DATE) DESC";
        DefaultMutableTreeNode ndeRoot = (DefaultMutableTreeNode) this.dtmCalendar.getRoot();
        
        //Open database
        DataAccessClass dac = new DataAccessClass();
        dac.startNetworkServer();
        
        String[][] strSortedList = dac.retrieveData(strSQL);
        blnCalendarNodeVisibilities = new boolean[strSortedList.length]; //Initialize array of booleans for
                                                      //node visibility, one value per node to be updated
        DefaultMutableTreeNode ndeSortedListItem = null;

        System.out.println("\n\n****************\nGet Node Visibilities\n****************");
        for(int i = 0; i <= strSortedList.length - 1; i++)
         {
          int intEntryId = Integer.valueOf(strSortedList[i][0]);
          
          try
           {
            // This query keeps Glossary entries, which the tree omits. Any row without a node, new
            // or omitted, gets null here, getPath then throws, and the row is marked visible
            // below.
            ndeSortedListItem = getNode(Integer.valueOf(strSortedList[i][0]),
                                        Integer.valueOf(strSortedList[i][1]),
                                        Integer.valueOf(strSortedList[i][2]),
                                        Integer.valueOf(strSortedList[i][3]));
            Object[] objPathToEntry = ndeSortedListItem.getPath();
            TreePath tpPathToNode = new TreePath(objPathToEntry);
            // isVisible is true when every ancestor of the path is expanded.
            blnCalendarNodeVisibilities[i] = treCalendar.isVisible(tpPathToNode);
            System.out.println("Id:" + strSortedList[i][0] + 
                              "; Title: " + strSortedList[i][4] + "; Visibility: " + blnCalendarNodeVisibilities[i]);
           }
          catch(NullPointerException ex)
           {
            System.err.println("Error getting sorted list item: " + ex);
            //If the node can't be found, then it's because it is a newly inserted entry
            blnCalendarNodeVisibilities[i] = true; //Node can't be found because we just made it,
                                                   //so make it visible for now.
           }

         }

       }
      catch(Exception ex)
       {
        System.err.println("Error at JournalCalendar.getNodeVisibilities: " + ex);
       }   
     }
    
    /**
     * Re-expands the entries recorded by getNodeVisibilities, once a new model is in dtmCalendar
     * and shown by the tree. A row whose node is not found is passed over. Any exception ends the
     * loop through the catch below, and later rows are left as they are.
     */
    public void setNodeVisibilities()
     {
      try
       {
        //This function allows the JournalCalendar to keep current with the calendar
        
        //Retrieve everything from the entries table,
        //            bypassing entries that are in the recycle bin,
        //            retrieving in reverse chronological order by year, month, day
        String strSQL = "SELECT ENTRY_ID_PK, YEAR(ENTRY_DATE), MONTH(ENTRY_DATE), DAY(ENTRY_DATE), TITLE, RECYCLE_BIN FROM TBL_ENTRIES " + 
                        "WHERE RECYCLE_BIN = FALSE " +
                        "ORDER BY YEAR(ENTRY_DATE) DESC, MONTH(ENTRY_DATE) DESC, DAY(ENTRY_DATE) DESC";
        DefaultMutableTreeNode ndeRoot = (DefaultMutableTreeNode) this.dtmCalendar.getRoot();
        
        //Open database
        DataAccessClass dac = new DataAccessClass();
        dac.startNetworkServer();
        
        //Run SQL SELECT on database
        String[][] strSortedList = dac.retrieveData(strSQL);
        
        //Insert use of intRestoredEntries array here, if it exists
        if(intRestoredEntries != null)
          {
           System.out.println("\nintRestoredEntries detected");
           // Runs before the loop so the flag array has one entry per row. Without it, rows added
           // since the flags were recorded would index past the array.
           integrateRestoredNodes(strSortedList);
           
          }
        
        //Loop through items in the sorted list
        for(int i = 0; i <= strSortedList.length - 1; i++)
         {
          //Extract entry record id from the element on this line
          int intEntryId = Integer.valueOf(strSortedList[i][0]).intValue();
          
          //Retrieve the tree node that contains the id in its node info object
          DefaultMutableTreeNode ndeSortedListItem = getNode(Integer.valueOf(strSortedList[i][0]),
                                                             Integer.valueOf(strSortedList[i][1]),
                                                             Integer.valueOf(strSortedList[i][2]),
                                                             Integer.valueOf(strSortedList[i][3]));
          //A Glossary entry has no node in the tree, so its row is passed over
          if(ndeSortedListItem == null) continue;
          //Prepare to modify tree node visibility
          Object[] objPathToEntry = ndeSortedListItem.getPath();
          TreePath tpPathToNode = new TreePath(objPathToEntry);
          //Make the node visible again if it was recorded as visible
          if(blnCalendarNodeVisibilities[i]) treCalendar.makeVisible(tpPathToNode);          
         }
       }
      catch(Exception ex)
       {
        System.err.println("Error at JournalCalendar.setNodeVisibilities: " + ex);
       }      
     }
    
    /**
     * Precondition: blnCalendarNodeVisibilities holds one flag per row of the list before the
     * restored entries reappeared, in the same order. Rows whose id is in intRestoredEntries get
     * true, and every other row takes the old flag shifted back by the restored rows passed so
     * far. Example: old flags [a, b], rows with ids 5, 9, 3 and 9 restored give [a, true, b].
     */
    public void integrateRestoredNodes(String[][] strSortedList)
     {
      //This function inserts boolean true values into the blnCalendarNodeVisibilities array,
      //            at indexes of newly created nodes of entries.
      
      //This array will become the real blnCalendarNodeVisibilities array, when it is full
      
      int intLength = strSortedList.length;
      boolean[] blnTempNodeVisibilities = new boolean[intLength];
      
      //This variable will be the index of the added node in the temp array
      int iIntegratedList = 0;
      
      //Number of restored entries passed so far; the offset into the original array
      int intOffset = 0;
  
      //Flag to hold state of whether a match was found between the two arrays for the items that are being
      //            processed in a loop
      boolean blnFound = false;
      
      //Loop through sorted list from database
      //We want to find out where the new nodes are in the sorted list
      for(int i = 0; i <= intLength - 1; i++)
       {
        //Reset state of search
        blnFound = false;
        
        //Put current id item from sorted list into a variable
        int intSortedListId = Integer.valueOf(strSortedList[i][0]);
        
        //Loop through restored entries array
        for(int iRestoredList = 0; iRestoredList <= intRestoredEntries.length - 1; iRestoredList++)
         {
          //Get the id of the restored entry
          int intRestoredListId = intRestoredEntries[iRestoredList];
          
          //If the items match, then this is the node that is new. Set a flag.
          if(intSortedListId == intRestoredListId)
           {
            blnFound = true;
            break;  //Freeze the state of the loop
           }
          else
           {
            blnFound = false;
           }
         }
        
        if(blnFound)
         {
          //Insert true
          blnTempNodeVisibilities[iIntegratedList] = true;
          //Bump the offset in the original data
          intOffset += 1;
         }
        else if(!blnFound && i <= strSortedList.length - 1)
         {
          //Insert values from the original blnCalendarNodeVisibilities array
          blnTempNodeVisibilities[iIntegratedList] = blnCalendarNodeVisibilities[i - intOffset];
         }
        
        // Advances once per row, so it always equals i.
        iIntegratedList += 1;
       }
      
      //Put the temp array in the global variable
      blnCalendarNodeVisibilities = blnTempNodeVisibilities;
      
      //Destroy the restored entries array so it is not used again
      intRestoredEntries = null;
     }
    
    /**
     * The array itself is kept, not copied. It is merged by the next setNodeVisibilities and then
     * dropped.
     */
    public void setIntRestoredEntries(int [] intEntriesToProcess)
     {
      //Insert parameter into global array
      intRestoredEntries = intEntriesToProcess;
     }
   
    /**
     * Shows an entry that has come back into the journal; the calendar is built again from the
     * database, which already holds it.
     */
    public void addNewEntry(int intEntryId, String strTitle, String strDate)
     {
      try
       {
        updateJournalTree();
       }
      catch(Exception ex)
       {
        System.err.println("Error at JournalCalendar.addNewEntry: " + ex);
       }
     }

    /**
     * Builds the calendar's nodes again from the database; the model gets a new root, which
     * getTreeRoot then gives.
     */
    public void getEntryTreeNodes(DefaultMutableTreeNode ndeRoot)
     {
      getEntryTreeNodes();
     }

    public DefaultMutableTreeNode getTreeRoot()
     {
      return (DefaultMutableTreeNode) dtmCalendar.getRoot();
     }

    public JTree getTree()
     {
      return treCalendar;
     }

    public DefaultTreeModel getDefaultTreeModel()
     {
      return dtmCalendar;
     }
}
