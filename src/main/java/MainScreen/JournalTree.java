/*
 * Builds and keeps a Swing tree of database entries under fixed group nodes with negative ids:
 * translator nodes, whose id is -100 minus the translator id, hold hexagram translations and their
 * line translations, and recycled items move under the Recycle Bin node. getEntryTreeNodes
 * rebuilds every node and the dtm model on each call, and updateJournalTree installs that model in
 * the JTree. A new model resets which nodes are expanded, so callers record expansion with
 * getNodeVisibilities before a rebuild and reapply it with setNodeVisibilities afterwards.
 * Right-clicks build a popup menu whose action commands are handled in actionPerformed, and
 * selecting a node either loads an entry or starts a new one through gui.mse.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * One panel that acts as its own selection, mouse and menu listener, so tree events, right-clicks
 * and popup item clicks all come back to the methods of this class.
 */
public class JournalTree extends JPanel implements TreeSelectionListener, MouseListener, ActionListener {

    
    /**
     * The displayed tree. Its model is replaced by dtm each time updateJournalTree runs.
     */
    JTree        tre;
    /**
     * Model that the most recent getEntryTreeNodes call built. A new instance is made on every
     * rebuild, so references to an older root go stale.
     */
    DefaultTreeModel dtm;
    MainScreenGui gui;
    /**
     * Expansion snapshot filled by getNodeVisibilities. Slots 0 to n-1 follow the rows of the
     * TBL_ENTRIES query, and the next slots follow the translator rows. It stays null until the
     * first snapshot is taken.
     */
    boolean[] blnNodeVisibilities;
    /**
     * Popup menu made again by each createContextMenu call.
     */
    JPopupMenu   popup;
    /**
     * Database translator id (not the tree node id) of the translator node that was right-clicked
     * last. 0 means none has been chosen yet.
     */
    int intStoredTranslatorId;
    
/**
 * Builds the node set once from the database and places the tree in a white, left-aligned inner
 * panel.
 */
public JournalTree(MainScreenGui in) throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception   {

    gui = in;
    
    JPanel  pan = new JPanel(); 
    pan.setBackground(Color.WHITE);
    
    FlowLayout flo = new FlowLayout(FlowLayout.LEFT);
                   setLayout(flo);
	
    // JTree(TreeNode) wraps the root in its own model. dtm holds the same root, and
    // updateJournalTree later installs dtm itself.
    tre = new JTree(getEntryTreeNodes());                     tre.putClientProperty("JTree.lineStyle", "Angled");
    
    tre.addTreeSelectionListener(this); 
    // Single selection keeps valueChanged working with one node at a time.
    tre.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    @SuppressWarnings("unused") javax.swing.JScrollPane scpJournalEntries =  
    new javax.swing.JScrollPane(tre, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED); 

    pan.add(tre); 

    // Mouse listener feeds mousePressed and mouseReleased, which open the right-click menu.
    tre.addMouseListener(this); 
    add(pan);

}
   
/**
 * Reads entries, translators, hexagram translations and line translations in that order and hangs
 * each under its parent, or under the Recycle Bin when it is recycled but its parent is not. Each
 * call makes a fresh root and a fresh dtm and returns the root. The database server is started
 * here and shut down after the last query.
 */
public DefaultMutableTreeNode getEntryTreeNodes() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception  {
    

    //Info objects
    NodeInfo nInfoRoot = new NodeInfo(-10,"Entries",0,false);
    // Every group node uses -10, the root's id, as its parent and is not recycled. Real entry ids
    // are 1 or more, so these negative ids never clash with them.
    NodeInfo nInfoDatedEntries = new NodeInfo(-9,"Journal Entries (Dated)",-10,false);
    NodeInfo nInfoLooseleafEntries = new NodeInfo(-8,"Looseleaf Entries",-10,false);
    NodeInfo nInfoYijingTranslations = new NodeInfo(-6,"Yijing Translations",-10,false);
    NodeInfo nInfoRecycleBin = new NodeInfo(-7,"Recycle Bin",-10,false);
    NodeInfo nInfoGlossary = new NodeInfo(-5,"Glossary",-10,false);
        
//DefaultMutableTreeNodes
    DefaultMutableTreeNode ndeRoot = new DefaultMutableTreeNode(nInfoRoot);
    // dtm is replaced here, which is why updateJournalTree only needs to install dtm after this
    // call.
    dtm = new DefaultTreeModel(ndeRoot);

    DefaultMutableTreeNode ndeDatedEntries = new DefaultMutableTreeNode(nInfoDatedEntries);
    DefaultMutableTreeNode ndeLooseleafEntries = new DefaultMutableTreeNode(nInfoLooseleafEntries);
    DefaultMutableTreeNode ndeYijingTranslations = new DefaultMutableTreeNode(nInfoYijingTranslations);
    DefaultMutableTreeNode ndeRecycleBin = new DefaultMutableTreeNode(nInfoRecycleBin);
    DefaultMutableTreeNode ndeGlossary = new DefaultMutableTreeNode(nInfoGlossary);
    
    // The order of these add calls fixes the order of the groups on screen: Dated, Looseleaf,
    // Glossary, Yijing Translations, Recycle Bin.
    ndeRoot.add(ndeDatedEntries); 
    ndeRoot.add(ndeLooseleafEntries);
    ndeRoot.add(ndeGlossary); 
    
    ndeRoot.add(ndeYijingTranslations);
    ndeRoot.add(ndeRecycleBin);
    
    DataAccessClass dac = new DataAccessClass(); dac.startNetworkServer();
     
    // Translation entry types are left out here because they are attached later under their
    // translator nodes.
    String strSQL = "SELECT ENTRY_ID_PK, TITLE, CHILD_OF, RECYCLE_BIN"  +
                    " FROM TBL_ENTRIES"  + 
                    " WHERE ENTRY_TYPE_FK !=  'Hexagram Translation' AND ENTRY_TYPE_FK != 'Line Translation'"  +
                    " ORDER BY CHILD_OF, ENTRY_ID_PK";
       
    // Each row holds its columns in SELECT order, so index 0 is the id, 1 the title, 2 the parent
    // id and 3 the recycle flag.
    String[][] strSortedList = dac.retrieveData(strSQL);

    int intListCount = strSortedList.length;

	for (int i = 0; i <= intListCount-1; i++) {
            
    		// Integer.valueOf throws on a non-numeric id, which ends the whole build and skips
    		// shutdownNetworkServer.
    		int intId = Integer.valueOf(strSortedList[i][0]);
    		String strTitle = strSortedList[i][1];
    		int intParent = Integer.valueOf(strSortedList[i][2]);
                // Boolean.valueOf yields true only for the text "true" in any case, and false for
                // anything else, including null.
                boolean blnRecycleBin = Boolean.valueOf(strSortedList[i][3]);
    
    		NodeInfo nInfo = new NodeInfo(intId, strTitle, intParent, blnRecycleBin);
    		DefaultMutableTreeNode ndeChild = new DefaultMutableTreeNode(nInfo);
    
    		 
    		DefaultMutableTreeNode ndeParent;  
    		
    		// Parents that are group nodes are linked directly. Any other parent is found by a
    		// depth-first search, so it must already be in the tree. If it is missing, getNode
    		// returns a detached "Dummy Node", and a child added to it does not appear.
    		switch (intParent) {
    		case -9: ndeParent = ndeDatedEntries; break;
    		case -8: ndeParent = ndeLooseleafEntries; break;
    		case -6: ndeParent = ndeYijingTranslations; break;
    		case -5: ndeParent = ndeGlossary; break;
                default: ndeParent = getNode(intParent, ndeRoot);
                }
        
        // A recycled entry stays under its parent only when the parent is also recycled. Example:
        // entry 12 under recycled entry 5 stays under 5, while entry 5 itself, whose parent is not
        // recycled, moves to the Recycle Bin.
        if (blnRecycleBin) {
        boolean blnParentRecycleBin = getParentNodeRecycleBin(ndeParent);
        if (!blnParentRecycleBin) {ndeParent = ndeRecycleBin;}
        }
    		ndeParent.add(ndeChild); 
        }
/////Translators      
        
        strSQL = "SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME, RECYCLE_BIN" +
                 " FROM TBL_TRANSLATORS" +
                 " WHERE PRE_LOADED = FALSE" +
                 " ORDER BY SURNAME, FIRST_NAME";
           
     // Only translators with PRE_LOADED false get their own node. They are sorted by surname and
     // first name.
     String strTranslatorList[][] = dac.retrieveData(strSQL);
      
     for (int iTranslators = 0; iTranslators <= strTranslatorList.length - 1; iTranslators++) {
      //translator nodes undependent and under pseudo Yijing Translations parent    
         int intTranslatorId = Integer.valueOf(strTranslatorList[iTranslators][0]);
         // Node ids for translators are pushed below -100 so they cannot match an entry id or a
         // group id. For example, translator 3 becomes node -103. setStoredTranslatorId reverses
         // this.
         int intTranslatorNodeId = -100 - intTranslatorId;
         
         String strTranslatorName = strTranslatorList[iTranslators][1] + ", " +
                                    strTranslatorList[iTranslators][2];
         
       DefaultMutableTreeNode ndeChild, ndeParent; NodeInfo nInfo;
         
       // A recycled translator goes under the Recycle Bin with parent -7. Otherwise it goes under
       // Yijing Translations with parent -6.
       if (!strTranslatorList[iTranslators][3].toUpperCase().equals("TRUE")) {
        NodeInfo nInfo1 = new NodeInfo(intTranslatorNodeId, strTranslatorName, -6, false);
        ndeChild = new DefaultMutableTreeNode(nInfo1);
        ndeParent = ndeYijingTranslations;}
         else  {
           nInfo = new NodeInfo(intTranslatorNodeId, strTranslatorName, -7, true);
        ndeChild = new DefaultMutableTreeNode(nInfo);
        ndeParent = ndeRecycleBin;
         } 
       ndeParent.add(ndeChild);
       //Get translations associated with translator and add underneath each as dependent nodes with parent formed above
       
    
      strSQL = "SELECT TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK, TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK,"  + 
               "TBL_ENTRIES.ENTRY_ID_PK, TBL_ENTRIES.TITLE,"  + 
               "TBL_ENTRIES.RECYCLE_BIN "  + 
               " FROM TBL_HEXAGRAM_TRANSLATIONS INNER JOIN TBL_ENTRIES ON " +
               "TBL_HEXAGRAM_TRANSLATIONS.ENTRY_ID_CROSS_REF = TBL_ENTRIES.ENTRY_ID_PK"  + 
               " WHERE TBL_HEXAGRAM_TRANSLATIONS.TRANSLATOR_ID_FK = " +  intTranslatorId +
               " ORDER BY TBL_HEXAGRAM_TRANSLATIONS.HEXAGRAM_ID_FK";
    
   // One query per translator returns its hexagram translations, ordered by hexagram number.
   String[][] strTranslatedHexagrams = dac.retrieveData(strSQL);
    for (int iTranslatedHexagrams = 0; iTranslatedHexagrams <= strTranslatedHexagrams.length - 1; iTranslatedHexagrams++) {
   
        int intHexagramId = Integer.valueOf(strTranslatedHexagrams[iTranslatedHexagrams][1]);
        int intEntryId = Integer.valueOf(strTranslatedHexagrams[iTranslatedHexagrams][2]);
        // The title is given the hexagram number as a prefix. For example, hexagram 12 with title
        // T shows as "12. T".
        String strTitle = intHexagramId + ". " + strTranslatedHexagrams[iTranslatedHexagrams][3];
                boolean blnRecycleBin = Boolean.valueOf(strTranslatedHexagrams[iTranslatedHexagrams][4]);
        nInfo = new NodeInfo(intEntryId, strTitle, intTranslatorNodeId, blnRecycleBin);
        ndeChild = new DefaultMutableTreeNode(nInfo); 
        // The translator node is searched for from the root, so it is found whether it sits under
        // Yijing Translations or under the Recycle Bin.
        ndeParent = getNode(intTranslatorNodeId, ndeRoot);
        
        if (blnRecycleBin) {
        boolean blnParentRecycleBin = getParentNodeRecycleBin(ndeParent);
        if (!blnParentRecycleBin) {ndeParent = ndeRecycleBin;} }
            ndeParent.add(ndeChild);

      //Get line translations of each hexagram     
    
        DefaultMutableTreeNode ndeParentHexagram = ndeChild;
           // The line translations below are attached to the hexagram translation's entry id, not
           // to the translator node.
           int intParentHexagramEntryId = intEntryId;
        // Selects this translator's line translations for the current hexagram, joined through
        // TBL_LINES, in line-position order.
        strSQL = "SELECT TBL_LINE_TRANSLATIONS.TRANSLATOR_ID_FK, TBL_LINES.HEXAGRAM_ID_FK,"  + 
                " TBL_LINES.LINE_POSITION, TBL_ENTRIES.ENTRY_ID_PK, TBL_ENTRIES.TITLE,"  + 
                " TBL_ENTRIES.RECYCLE_BIN"  + 
                " FROM TBL_LINE_TRANSLATIONS" +
                " INNER JOIN TBL_LINES ON TBL_LINE_TRANSLATIONS.LINE_ID_FK = TBL_LINES.LINE_ID_PK"  +
                " INNER JOIN TBL_ENTRIES ON TBL_LINE_TRANSLATIONS.ENTRY_ID_CROSS_REF = TBL_ENTRIES.ENTRY_ID_PK"  +
                " WHERE TBL_LINE_TRANSLATIONS.TRANSLATOR_ID_FK =  " + intTranslatorId +
                " AND TBL_LINES.HEXAGRAM_ID_FK = " + intHexagramId + 
                "ORDER BY TBL_LINES.LINE_POSITION";
           
 String[][] strTranslatedLines = dac.retrieveData(strSQL);
                for (int iTranslatedLines = 0; iTranslatedLines <= strTranslatedLines.length - 1; iTranslatedLines++) {
                intEntryId = Integer.valueOf(strTranslatedLines[iTranslatedLines][3]);
                strTitle = strTranslatedLines[iTranslatedLines][4];
                blnRecycleBin = Boolean.valueOf(strTranslatedLines[iTranslatedLines][5]);
                // The parent id is the hexagram translation's entry id.
                nInfo = new NodeInfo(intEntryId, strTitle, intParentHexagramEntryId, blnRecycleBin);
                ndeChild = new DefaultMutableTreeNode(nInfo); 
                // The parent is looked up again on each pass because the previous pass may have
                // pointed ndeParentHexagram at the Recycle Bin.
                ndeParentHexagram = getNode(intParentHexagramEntryId, ndeRoot);
                
                if (blnRecycleBin) {
                boolean blnParentRecycleBin = getParentNodeRecycleBin(ndeParentHexagram);
                if (!blnParentRecycleBin) {ndeParentHexagram = ndeRecycleBin;} }
                ndeParentHexagram.add(ndeChild);   
            }
      }        
     }
            // The server is shut down only after every nested query has run. The caller receives
            // the new root, and dtm already points to it.
            dac.shutdownNetworkServer();
            return ndeRoot;
}
    
/**
 * Returns the hexagram id (HEXAGRAM_ID_FK) of the line that a line-translation entry translates.
 * Any failure, including an empty result whose [0][0] read throws, is printed and gives 0, because
 * the return in finally replaces the exception.
 */
public int getLineTransParentId (int intLineTransEntryId, DataAccessClass dac) {
    
    int intParentEntryId = 0;
     
    try {
        String[][] strParentEntry = dac.retrieveData("SELECT TBL_LINES.HEXAGRAM_ID_FK FROM " + 
                                               "TBL_LINES " +
                                               "INNER JOIN TBL_LINE_TRANSLATIONS ON " +
                                               "TBL_LINE_TRANSLATIONS.LINE_ID_FK = " + "TBL_LINES.LINE_ID_PK " +
                                               "INNER JOIN TBL_ENTRIES ON TBL_LINE_TRANSLATIONS.ENTRY_ID_CROSS_REF = TBL_ENTRIES.ENTRY_ID_PK " + 
                                                "WHERE TBL_ENTRIES.ENTRY_ID_PK = " + intLineTransEntryId);
    intParentEntryId = Integer.valueOf(strParentEntry[0][0]);
    
    }
    catch (Exception ex) {System.err.println("Error at JournalTree.getLineTransParentId: " + ex);}
    finally {
        return intParentEntryId;
    }
    

}
/**
 * Returns the recycle flag stored on the given node's NodeInfo. getEntryTreeNodes uses it to
 * decide whether a recycled child may stay under that node.
 */
private boolean getParentNodeRecycleBin(DefaultMutableTreeNode ndeParent) {
             
        Object objInfo = ndeParent.getUserObject();
        NodeInfo nInfo = (NodeInfo) objInfo;
        NodeInfo thisNode = (NodeInfo) objInfo; 
        return thisNode.getRecycleBin();
    }

public void mouseClicked(MouseEvent e) {         

 }        
 
 /**
  * The menu is tried on both press and release, and displayNodePopupMenu acts only for the right
  * button.
  */
 public void mousePressed  (MouseEvent e) { 
     displayNodePopupMenu(e);
}
public void mouseReleased (MouseEvent e) {
     displayNodePopupMenu(e);  
   
}      
public void mouseEntered  (MouseEvent e) {  
    
   
}

public void mouseExited   (MouseEvent e) {            }

/**
 * Builds and shows a menu that depends on the node under the pointer: live entries, recycled
 * entries, the two dated and looseleaf groups, the Recycle Bin, the Yijing Translations group, and
 * translator nodes (id -100 or lower). Other nodes, such as the root or Glossary, get no menu.
 */
private void displayNodePopupMenu (MouseEvent e)  {

    if (e.getButton() == MouseEvent.BUTTON3) {  
            int intX = e.getX(); int intY = e.getY();
            // getPathForLocation returns null when the click misses every row, and then no menu is
            // shown.
            TreePath path = tre.getPathForLocation(intX, intY);
            if (path != null) {
            DefaultMutableTreeNode nde  = (DefaultMutableTreeNode) path.getLastPathComponent();
            JournalTree.NodeInfo ndeSelected = getNodeInfo(nde);
            int intId = ndeSelected.getId();
            
            boolean blnRecycleBinStatus = ndeSelected.getRecycleBin();
             
            // Ids of 1 or more are real entries. Their entry type decides which menu is built.
            if (intId >= 1 && blnRecycleBinStatus == false) {
          
            try {                              
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));  

            String strEntryType = gui.mse.getEntryType(intId);
                
            if (strEntryType.equals("Hexagram Translation") || strEntryType.equals("Line Translation")) 
            {if (strEntryType.equals("Hexagram Translation"))  createContextMenu("HexagramTranslation"); 
                else  createContextMenu("LineTranslation"); } 
            else  {createContextMenu("StandardEntry");}
            
            // The menu shows first, and then the current entry is saved and the clicked entry is
            // loaded. "create sub" and "restore entry" later read gui.mse.getEntryId(), so they
            // act on the clicked entry.
            popup.show(tre, intX, intY);
            gui.mse.saveEntry();
            gui.mse.getEntryRecord(ndeSelected.getId());
            }
            
            catch (Exception ex) {
              System.err.println("Error at JournalTree.displayNodePopUpMenu: " + ex);   
                }
            finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); }
            } else if (intId >= 1 && blnRecycleBinStatus == true) {
                // A recycled entry only offers Restore. It is still loaded so that "restore entry"
                // knows which entry id to restore.
                createContextMenu("Restore"); popup.show(tre, intX, intY); 
            try  {gui.mse.saveEntry();
            gui.mse.getEntryRecord(ndeSelected.getId());}
            catch (Exception ex) {
              System.err.println("Error at JournalTree.displayNodePopUpMenu: " + ex);   
                }
            } else if (intId == -9 || intId == -8) 
            {createContextMenu("EntryBaseNode"); popup.show(tre, intX, intY); }
            
            else if (intId == -7) { createContextMenu("RecycleBin"); popup.show(tre, intX, intY);     
            }  
             else if (intId == -6) { createContextMenu("NewTranslator"); popup.show(tre, intX, intY);     
            }  
            else if (intId <= -100) {createContextMenu("TranslatorRecord"); popup.show(tre, intX, intY); 
            // Records the translator's database id for later menu actions. For example, node -103
            // stores 3.
            setStoredTranslatorId(intId);   
            }
             
            
        }
}
}

/**
 * Fills a new popup with items for the given menu kind. Each item's action command must match a
 * branch in actionPerformed. An unknown kind leaves the popup empty.
 */
public void createContextMenu (String strType) {
        // The old popup is dropped so that items from an earlier right-click are not carried over.
        if (popup != null) {popup = null;}
        popup = new JPopupMenu();
        String strMenuTitle = "";
        String strActionCommand = "";
        
        switch (strType) {
            case "StandardEntry" : 
                // The same "create sub" command serves standard entries and hexagram translations,
                // and actionPerformed handles both the same way.
                strMenuTitle = "New Sub Entry"; strActionCommand = "create sub";
                createContextMenuItem(strMenuTitle, strActionCommand); 
                strMenuTitle = "Recycle Entry";  strActionCommand = "recycle";
                createContextMenuItem(strMenuTitle, strActionCommand);
                
                break;
                
            case "HexagramTranslation" : 
                strMenuTitle = "New Line Translation"; strActionCommand = "create sub";
                createContextMenuItem(strMenuTitle, strActionCommand);
                strMenuTitle = "Recycle Hexagram";  strActionCommand = "recycle";
                createContextMenuItem(strMenuTitle, strActionCommand);
                
                break;
                
            case "LineTranslation" :
                strMenuTitle = "Recycle Hexagram";  strActionCommand = "recycle";
                createContextMenuItem(strMenuTitle, strActionCommand);
                break;
                
            case "EntryBaseNode" : 
                strMenuTitle = "New Entry";  strActionCommand = "new entry";
                createContextMenuItem(strMenuTitle, strActionCommand);
                
                break;
                
            case "RecycleBin" :
                strMenuTitle = "Open Recycle Bin";  strActionCommand = "recycle bin";
                createContextMenuItem(strMenuTitle, strActionCommand);
                break;
                
            case "Restore" :
                strMenuTitle = "Restore Entry";  strActionCommand = "restore entry";
                createContextMenuItem(strMenuTitle, strActionCommand);
                break;
                
             case "NewTranslator" :
                strMenuTitle = "New Translator";  strActionCommand = "new translator";
                createContextMenuItem(strMenuTitle, strActionCommand);
                break;    
                
            case "TranslatorRecord" :
                 
                // Translator items need a stored id. With 0 the popup stays empty. A live
                // translator gets New Hexagram Translation, Edit and Recycle, and a recycled one
                // gets Delete and Restore.
                if (intStoredTranslatorId !=0)  {  
                boolean blnRecycleStatus = getTranslatorRecycleStatus();
                
                if (blnRecycleStatus == false) {
                strMenuTitle = "New Hexagram Translation";  strActionCommand = "new hexagram translation";
                createContextMenuItem(strMenuTitle, strActionCommand);
                strMenuTitle = "Edit Translator";  strActionCommand = "edit translator";
                createContextMenuItem(strMenuTitle, strActionCommand);         
                 } else
                { strMenuTitle = "Delete Translator";  strActionCommand = "delete translator";
                createContextMenuItem(strMenuTitle, strActionCommand);} 
                
                if (blnRecycleStatus == false) { strMenuTitle = "Recycle Translator";  
                strActionCommand = "recycle translator"; createContextMenuItem(strMenuTitle, strActionCommand);
                }
                
                else { strMenuTitle = "Restore Translator";  
                strActionCommand = "restore translator"; createContextMenuItem(strMenuTitle, strActionCommand);}
                
                
                } break;
        
        } 
}
            
/**
 * Adds one item that routes its click to this class's actionPerformed through the action command.
 * Errors are printed and the item is skipped.
 */
private void createContextMenuItem (String strMenuItem, String strActionCommand) {           
            try {
            
            JMenuItem menuItem = new JMenuItem(strMenuItem);
            menuItem.setActionCommand(strActionCommand);
            menuItem.addActionListener(this);

            popup.add(menuItem);}
            catch(Exception ex){ System.err.println("Error at JournalTree.createContextMenuItem: " + ex); }       
}


/**
 * Reads RECYCLE_BIN for the stored translator. It returns false when no translator is stored, or
 * on any error or empty result, because the return in finally replaces the exception.
 */
private boolean getTranslatorRecycleStatus() {
    boolean blnRecycleStatus = false;
    
 try {
     if (intStoredTranslatorId != 0) {
         DataAccessClass dac = new DataAccessClass();
         dac.startNetworkServer();
    
      String[][] strRecycleStatus = dac.retrieveData("SELECT RECYCLE_BIN FROM TBL_TRANSLATORS WHERE TRANSLATOR_ID_PK = " + intStoredTranslatorId);   
         blnRecycleStatus = Boolean.valueOf(strRecycleStatus[0][0]);
     }
 } 
 catch(Exception ex) {
     System.err.println("Error at JournalTree.getTranslatorRecycleStatus: " + ex);   
 } finally { return blnRecycleStatus;}
}
   
private void setStoredTranslatorId(int intNodeId) {
    // Reverses the node id formula. For example, node -103 gives abs(100 - 103) = 3.
    intStoredTranslatorId = Math.abs(100 + intNodeId);
}

/**
 * Handles each popup command by its action command string. Each branch shows a wait cursor and
 * resets it in finally, and most errors are only printed. Branches that change the trees take an
 * expansion snapshot of both trees, rebuild them, and then reapply the snapshot.
 */
public void actionPerformed(ActionEvent e)      {
        if (e.getActionCommand().equals("create sub")) {
          try {
               gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              // The parent is the entry loaded when the popup opened, as displayNodePopupMenu
              // loads it right after showing the menu.
              gui.mse.createSubEntry(gui.mse.getEntryId(), false);}
              
          catch (Exception ex) {System.err.println("JournalTree.ActionPerformed: Create Sub - " + ex);}
          finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); }
        }
            
            else if (e.getActionCommand().equals("recycle")) {
        try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              gui.mse.recycleEntry();
              
	  }
        
          catch (Exception ex) { Logger.getLogger(MainScreenEvents.class.getName()).log(Level.SEVERE, null, ex); }       
          
           System.out.println("\nRecycle Button Click triggering tree and calendar updates\n");
           // This call reapplies whatever snapshot was taken last, before the fresh snapshot taken
           // just below.
           this.gui.treEntries.setNodeVisibilities();


          try {
                 // The order matters: record expansion, rebuild both trees from the database, then
                 // reapply it, because installing a new model resets the expanded rows.
                 gui.treEntries.getNodeVisibilities(); gui.treCalendar.getNodeVisibilities(); 
                 gui.treEntries.updateJournalTree(); gui.treCalendar.updateJournalTree();  
                 gui.treEntries.setNodeVisibilities(); gui.treCalendar.setNodeVisibilities();
            
          } catch (Exception ex) { Logger.getLogger(MainScreenEvents.class.getName()).log(Level.SEVERE, null, ex); }
                finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); }
            }
      
           else if (e.getActionCommand().equals("recycle bin")) {
           try {        
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              // Once the recycle bin form exists it is shown again and reset, with no checkboxes
              // ticked and no rows selected. Otherwise it is built through openRecycleBin.
              if (gui.recBin.blnFormCreated) {
            		 gui.recBin.setVisible(true);
            		 gui.recBin.setTableWidths();
                         gui.recBin.chkAll.setSelected(false);
                         gui.recBin.lsm.clearSelection();
      
            	 } else {try {
            		 gui.mse.openRecycleBin();
            	 } catch (Exception ex) { System.err.println("JournalTree.actionPerformed: error at call to mse.openRecycleBin");}
            } }
        catch(Exception ex){                   }
        finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR)); }       
           }
           
           else if (e.getActionCommand().equals("restore entry")) {
               try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
                // Restores the entry that was loaded when the Restore menu opened.
                gui.recBin.restoreEntries(gui.mse.getEntryId());
                }
           catch(Exception ex){                   }
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }
          
           else if (e.getActionCommand().equals("new entry")) {
           try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              gui.mse.newEntry();
          }
            catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error at call to mse.newEntry");}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }

            else if (e.getActionCommand().equals("new translator")) {
           try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              TranslatorDialogForm tdf = gui.getTranslatorDialogForm();
              // A new dialog is created on every click. Any form returned by
              // getTranslatorDialogForm is not used.
              tdf = new TranslatorDialogForm(gui);
           }
            catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error creating TranslatorDialogForm: " + ex);}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
            }
           
           else if (e.getActionCommand().equals("edit translator")) {
           try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              TranslatorDialogForm tdf = gui.getTranslatorDialogForm();
              // The stored database translator id, not the node id, is passed to the edit dialog.
              tdf = new TranslatorDialogForm(gui, intStoredTranslatorId);
           }
            catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error creating the"    
                    + "TranslatorDialogForm to edit: " + ex);}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }
           
           else if (e.getActionCommand().equals("recycle translator")) {
               try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              // Turns the stored id back into the node id. For example, 3 gives 0 - 3 - 100 =
              // -103.
              int intTranslatorNodeId = 0 - intStoredTranslatorId - 100;
              
              gui.treEntries.getNodeVisibilities();
            gui.treCalendar.getNodeVisibilities();
              // The snapshot is taken before the change, so it still describes the tree as it was
              // shown.
              gui.mse.recycleTranslator(intTranslatorNodeId, true);
                gui.treEntries.updateJournalTree(); gui.treCalendar.updateJournalTree();  
             gui.treEntries.setNodeVisibilities(); gui.treCalendar.setNodeVisibilities();
          }
            catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error recycling translator: " + ex);}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }
           
           else if (e.getActionCommand().equals("restore translator")) {
               try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
              int intTranslatorNodeId = 0 - intStoredTranslatorId - 100;
            
            gui.treEntries.getNodeVisibilities();
            gui.treCalendar.getNodeVisibilities();
              // Passing false instead of true is the only difference from the recycle branch.
              gui.mse.recycleTranslator(intTranslatorNodeId, false);
                gui.treEntries.updateJournalTree(); gui.treCalendar.updateJournalTree();  
             gui.treEntries.setNodeVisibilities(); gui.treCalendar.setNodeVisibilities();
          }
            catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error restoring translator: " + ex);}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }
           
           
           else if (e.getActionCommand().equals("delete translator")) {
               try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));  
              
              int intTranslatorNodeId = 0 - intStoredTranslatorId - 100;
              
            gui.treEntries.getNodeVisibilities();
            gui.treCalendar.getNodeVisibilities();
           // After deletion the rows of TBL_TRANSLATORS shift, so the snapshot slots taken above
           // for translators line up with the new query rows only when the deleted translator was
           // the last one.
           gui.mse.deleteTranslator(intTranslatorNodeId);
           
            gui.treEntries.updateJournalTree(); gui.treCalendar.updateJournalTree();  
            gui.treEntries.setNodeVisibilities(); gui.treCalendar.setNodeVisibilities();
            // Besides rebuilding the trees, deletion also refreshes the entry table through
            // gui.mse.
            gui.mse.updateEntryTable();
          }
            catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error restoring translator: " + ex);}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }
           
           else if (e.getActionCommand().equals("new hexagram translation")) {
               try {
              gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
              int intTranslatorNodeId = 0 - intStoredTranslatorId - 100;
              // The new hexagram translation is created with the translator's node id as its
              // parent.
              gui.mse.createSubEntry(intTranslatorNodeId, false);
                }
           catch (Exception ex) {System.err.println("JournalTree.actionPerformed: error restoring translator: " + ex);}
           finally {gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
           }
}

/**
 * Payload of every tree node: its id, title, parent id (the value the tree was built from) and
 * recycle flag. Instances are never changed after construction, so the flag is changed by
 * replacing the object.
 */
public class NodeInfo {
	
	private int intId = 0;
	private String strTitle = "";
	/**
	 * Parent id used when walking upward in getThreadParentForRestore. Group nodes use -10, and
	 * line translations use their hexagram translation's entry id.
	 */
	private int intChildOf = -1;
        private boolean blnRecycleBin = false;
        
  public NodeInfo(int intIdIn, String strTitleIn, int intChildOfIn, boolean blnRecycleBinIn)
        {
               intId = intIdIn;
               strTitle = strTitleIn;
               intChildOf = intChildOfIn;
               blnRecycleBin = blnRecycleBinIn;
        }
        
  public int getId() 
        {return intId; }
        
  /**
   * Title with the id, such as "T - ID = 12". The tree shows toString, not this text.
   */
  public String getTextInfo()
        {return strTitle + " - ID = " + intId;}
        
  public int getChildOf()
        {return intChildOf; }
        
  public boolean getRecycleBin()
        {return blnRecycleBin; }
           
		/**
		 * DefaultMutableTreeNode.toString returns its user object's toString, so the tree rows
		 * show only the title.
		 */
		@Override		
	    public String toString() {return strTitle; } 
        
    }

    /**
     * Casts without a check, so any node whose user object is not a NodeInfo throws
     * ClassCastException.
     */
    public NodeInfo getNodeInfo(DefaultMutableTreeNode nde) {    
		Object objInfo = nde.getUserObject();		
		return (NodeInfo) objInfo;	
	}

// Depth-first search below ndeParent; returns a "Dummy Node" when the id is not found
public DefaultMutableTreeNode getNode(int intId, DefaultMutableTreeNode ndeParent) {               
	// The dummy is returned when nothing matches. Callers find it by its title "Dummy Node" or by
	// its id -1. The starting node itself is never compared.
	NodeInfo nInfo = new NodeInfo(-1, "Dummy Node", -1, false);
	DefaultMutableTreeNode ndeReturn = new DefaultMutableTreeNode(nInfo);    
 
	int intChildren = ndeParent.getChildCount();
		
	if (intChildren >= 1) {
		DefaultMutableTreeNode ndeChild = (DefaultMutableTreeNode) ndeParent.getFirstChild();
		
		// Each child is checked before its subtree, so a match nearer the start of the sibling
		// order wins over one that is deeper.
		for (int i = 0; i <= intChildren-1; i++) { 
                            Object objInfo = ndeChild.getUserObject();
                   nInfo = (NodeInfo) objInfo; 		
                   if (nInfo.getId() == intId) {ndeReturn = ndeChild; return ndeReturn; }
                       int intGrandChildren = ndeChild.getChildCount();
		
		if (intGrandChildren >= 1) {               
                   DefaultMutableTreeNode ndeGrandChild = getNode(intId, ndeChild);
                   objInfo = ndeGrandChild.getUserObject();
                   nInfo = (NodeInfo) objInfo; 
                   // The recursive result is accepted only if its id matches, because a failed
                   // search returns a new dummy rather than null.
                   if (nInfo.getId() == intId) {ndeReturn = ndeGrandChild; return ndeReturn;}
                   }
                   ndeChild = ndeChild.getNextSibling();
		}
	   }  
		return ndeReturn;
	} 
 

/**
 * Starting from a recycled entry inside the Recycle Bin, walks up through parents that are also
 * recycled and returns the top one, which is the node placed directly in the bin. Example: 12
 * under recycled 5 under live 3 gives 5, because the search for 3 inside the bin returns a dummy
 * whose flag is false. An id not found in the bin yields the dummy's id, -1.
 */
public int getThreadParentForRestore(int intEntryId) {
    
          DefaultMutableTreeNode ndeRecycleBin = getNode(-7, (DefaultMutableTreeNode) dtm.getRoot());
          DefaultMutableTreeNode ndeChild = getNode (intEntryId, ndeRecycleBin);
          int intChildId = 0; int intParentId = 0;
          boolean blnLoop = true;
          while (blnLoop) {
          NodeInfo nInfo = getNodeInfo(ndeChild);
          intChildId = nInfo.intId; intParentId = nInfo.intChildOf;
          // The parent is searched only within the bin, so a live parent is never found, and that
          // ends the loop.
          DefaultMutableTreeNode ndeParent = getNode (intParentId, ndeRecycleBin);
          nInfo = getNodeInfo(ndeParent);
          if (nInfo.blnRecycleBin == true && (nInfo.getId() != -7)) {ndeChild = ndeParent; blnLoop = true;}
          else {blnLoop = false;} 
          }
     return intChildId;         
}

/**
 * Rebuilds the nodes and dtm from the database and installs dtm in the tree. Expansion is lost
 * unless the caller wraps this call in getNodeVisibilities and setNodeVisibilities.
 */
public void updateJournalTree() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception {
    
    System.out.println("\n********\nUpdating Journal Tree\n********\n");
   getEntryTreeNodes();
   tre.setModel(dtm);
    
}

/**
 * Records for each entry row and each non-preloaded translator whether its node is currently
 * showing. Slot i holds entry row i, and slot n+i holds translator i, where n is the number of
 * entry rows. Rows with no node keep false.
 */
public void getNodeVisibilities(){
    
    try {  System.out.println("\n\n\n****************\nTree getNodeVisibilities\n****************");
        DefaultMutableTreeNode ndeRoot = (DefaultMutableTreeNode) dtm.getRoot();
        
        DataAccessClass dac = new DataAccessClass(); dac.startNetworkServer();
        // Unlike the build query, this one includes translation entries, which are also found
        // because getNode searches the whole tree.
        String[][] strSortedList = dac.retrieveData("SELECT ENTRY_ID_PK, TITLE, CHILD_OF, RECYCLE_BIN FROM TBL_ENTRIES"
                + " ORDER BY CHILD_OF, ENTRY_ID_PK");
        String[][] strTranslatorList = dac.retrieveData("SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME, RECYCLE_BIN, PRE_LOADED FROM TBL_TRANSLATORS WHERE PRE_LOADED = false");
        
        int intSortedListLength = strSortedList.length;
        int intTranslatorListLength = strTranslatorList.length;
        int intFullArrayLength = intSortedListLength + intTranslatorListLength;
        // A new array is made on each call, so a snapshot always has the length of the current
        // query results.
        blnNodeVisibilities = new boolean[intFullArrayLength];
        
        System.out.println("\n\ngetNodeVisibiliites: Looping through sorted list");
        for (int i = 0; i <= intSortedListLength-1; i++) { 
            
            int intEntryId = Integer.valueOf(strSortedList[i][0]);
            DefaultMutableTreeNode ndeSortedListItem = getNode(intEntryId, ndeRoot);
            
            if (!getNodeTitle(ndeSortedListItem).equals("Dummy Node")) {
            
            Object[] objPathToEntry = ndeSortedListItem.getPath();
            TreePath tpPathToNode =  new TreePath(objPathToEntry);
            // isVisible is true only when all ancestors of the node are expanded.
            blnNodeVisibilities[i] = tre.isVisible(tpPathToNode);
            System.out.println("Node: " + ndeSortedListItem.toString() +";  Visibility: " + blnNodeVisibilities[i]);}
        }
        
        System.out.println("\n\ngetNodeVisibiliites: Looping through translator list");
            for (int i = 0; i <= intTranslatorListLength-1; i++) 
            { 
                // Uses the same -100 minus id mapping as the build, so translator 3 is searched
                // for as node -103.
                int intEntryId = Integer.valueOf(-100 - Integer.valueOf(strTranslatorList[i][0]));
                DefaultMutableTreeNode ndeSortedListItem = getNode(intEntryId, ndeRoot);
               if (!getNodeTitle(ndeSortedListItem).equals("Dummy Node")) {
                Object[] objPathToEntry = ndeSortedListItem.getPath();
                TreePath tpPathToNode = new TreePath(objPathToEntry);
                blnNodeVisibilities[i + intSortedListLength] = tre.isVisible(tpPathToNode);
                System.out.println("Node: " + ndeSortedListItem.toString() +";  Visibility: " + 
                blnNodeVisibilities[i + intSortedListLength]);   }
            }
    
    }
    catch (Exception ex) {System.err.println("Error at JournalTree.getNodeVisibilities: " + ex);}
}

/**
 * Returns the title of a node's NodeInfo. The visibility methods compare it with "Dummy Node" to
 * skip ids that getNode did not find.
 */
private String getNodeTitle(DefaultMutableTreeNode ndeSortedListItem) {
    
    NodeInfo nInfo = null;
    
    try {Object obj = ndeSortedListItem.getUserObject();

    nInfo = (NodeInfo) obj;
    }
    catch (Exception ex) {System.err.println("Error at JournalTree.getNodeTitle: " + ex);}
    finally {return nInfo.toString();}
}
  
public void setNodeVisibilities() { //Only acts when tpanEntries selectedIndex = 1 -- Thus if statement.
    
    // Reapplies the snapshot only when the tab index is 1. With any other tab the stored flags are
    // left for a later call.
    if (gui.tpanEntries.getSelectedIndex() == 1) {  
    System.out.println("\n\n\n****************\nTree setNodeVisibilities\n****************");
     try {  
            DefaultMutableTreeNode ndeRoot = (DefaultMutableTreeNode) dtm.getRoot();
         
            DataAccessClass dac = new DataAccessClass(); dac.startNetworkServer();
            // Must run the same queries with the same ORDER BY as getNodeVisibilities so that slot
            // i refers to the same row. A null snapshot causes an exception that is caught and
            // printed.
            String[][] strSortedList = dac.retrieveData("SELECT ENTRY_ID_PK, TITLE, CHILD_OF, RECYCLE_BIN FROM TBL_ENTRIES"
                + " ORDER BY CHILD_OF, ENTRY_ID_PK");
            String[][] strTranslatorList = dac.retrieveData("SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME, RECYCLE_BIN, PRE_LOADED FROM TBL_TRANSLATORS WHERE PRE_LOADED = false");
            int intSortedListLength = strSortedList.length;
            int intTranslatorListLength = strTranslatorList.length;
            int intFullArrayLength = intSortedListLength + intTranslatorListLength;
        
      
        System.out.println("\n\nsetNodeVisibiliites: Looping through sorted list");
        for (int i = 0; i <= intSortedListLength-1; i++) { 
            
            int intEntryId = Integer.valueOf(strSortedList[i][0]);
            DefaultMutableTreeNode ndeSortedListItem = getNode(intEntryId, ndeRoot);
            if (!getNodeTitle(ndeSortedListItem).equals("Dummy Node")) {
            
            Object[] objPathToEntry = ndeSortedListItem.getPath();
            TreePath tpPathToNode =  new TreePath(objPathToEntry);
            // makeVisible expands every ancestor of the node. Nodes marked false are not
            // collapsed, so expansion that comes from another node stays.
            if (blnNodeVisibilities[i] == true) {tre.makeVisible(tpPathToNode);}
            System.out.println("Node: " + ndeSortedListItem.toString() +";  Visibility: " + blnNodeVisibilities[i]);}
        }
        
        System.out.println("\n\nsetNodeVisibiliites: Looping through translator list");
            for (int i = 0; i <= intTranslatorListLength-1; i++) 
            {              
                int intEntryId = Integer.valueOf(-100 - Integer.valueOf(strTranslatorList[i][0]));
                DefaultMutableTreeNode ndeSortedListItem = getNode(intEntryId, ndeRoot);
                if (!getNodeTitle(ndeSortedListItem).equals("Dummy Node")) {
                Object[] objPathToEntry = ndeSortedListItem.getPath();
                TreePath tpPathToNode = new TreePath(objPathToEntry);
                if (blnNodeVisibilities[i + intSortedListLength] == true) 
                {tre.makeVisible(tpPathToNode);}
                }
        }
      }
     
     catch (Exception ex) {System.err.println("Error at JournalTree.setNodeVisibilities: " + ex);}
}
}    
    
/**
 * Builds the tree again so that imported entries show.
 */
public void updateJournalTreeForICRJImport() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception {
    // Only a full rebuild. Expansion is not saved or restored here.
    updateJournalTree();
}

/**
 * Returns the model from the last rebuild, which the tree shows after updateJournalTree has run.
 */
public DefaultTreeModel getDefaultTreeModel() {
    return dtm;
}

public DefaultMutableTreeNode getTreeRoot() {
    return (DefaultMutableTreeNode) dtm.getRoot();
}

/**
 * The ids of an entry's thread in the tree: the entry and every entry below it.
 */
public int[] getThreadEntryIds(int intEntryId) {
    java.util.ArrayList<Integer> alIds = new java.util.ArrayList<Integer>();
    java.util.Enumeration<javax.swing.tree.TreeNode> enmNodes = getNode(intEntryId, getTreeRoot()).preorderEnumeration();
    while (enmNodes.hasMoreElements()) {
        int intId = getNodeInfo((DefaultMutableTreeNode) enmNodes.nextElement()).getId();
        if (intId > 0) {alIds.add(intId);}
    }
    int[] intIds = new int[alIds.size()];
    for (int i = 0; i < intIds.length; i++) {intIds[i] = alIds.get(i);}
    return intIds;
}

/**
 * Marks the nodes of these entries as in or out of the Recycle Bin.
 */
public void setRecycleFieldBinForNodes(int[] intEntryIds, boolean blnRecycleBin) {
    for (int intId : intEntryIds) {
        DefaultMutableTreeNode nde = getNode(intId, getTreeRoot());
        NodeInfo nInfo = getNodeInfo(nde);
        nde.setUserObject(new NodeInfo(intId, nInfo.toString(), nInfo.getChildOf(), blnRecycleBin));
    }
}

/**
 * Selecting a group or translator node (id 0 or lower) starts a new entry. Selecting an entry
 * saves the current one, loads the chosen one, and sets button phase 4 for recycled entries or 3
 * for live ones. With no selection the node is null, and the exception is printed.
 */
public void valueChanged(TreeSelectionEvent e) {
    
    try {
    DefaultMutableTreeNode nde  = (DefaultMutableTreeNode) tre.getLastSelectedPathComponent();    
        Object objInfo = nde.getUserObject();
        NodeInfo nInfo = (NodeInfo) objInfo;
        
        if (nInfo.getId() <= 0) {gui.mse.newEntry();} 
        else { 		
        NodeInfo thisNode = (NodeInfo) objInfo;
        gui.mse.saveEntry();
        gui.mse.getEntryRecord(thisNode.getId());
        if (thisNode.getRecycleBin() == true) {gui.mse.buttonPhase(4);}
        else {gui.mse.buttonPhase(3);}
        }
    } 
    catch(Exception ex) {System.err.println(ex);}    

 }
}
