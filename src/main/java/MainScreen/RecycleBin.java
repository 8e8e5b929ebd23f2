/*
 * Shows the entries held in the recycle bin in a table and lets the user restore them to, or
 * delete them from, the main screen's tree, calendar and database. The constructor only stores the
 * main screen and builds a progress dialog; createForm must run next to build the table, its
 * selection model and the buttons, and every later handler reads that table and selection model. A
 * row click records an entry id, and the buttons and check box are dispatched by source in
 * actionPerformed. Each handler opens a DataAccessClass, asks for confirmation, then updates the
 * database and the main screen's tree, calendar and entry table one id at a time. State is shared
 * with the main screen through gui.mse.strTableDataIndex, whose [1] slice maps table rows to entry
 * ids.
 */
package MainScreen;

import TelvoRia.DataAccessClass;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The frame is its own mouse and action listener, so table clicks arrive in mouseClicked and the
 * button and check box events arrive in actionPerformed, which tells them apart by comparing the
 * event source.
 */
public class RecycleBin extends JFrame implements MouseListener, ActionListener{
    
    JTextPane jta;
    /**
     * Created in createForm, so it is null until that method has run; all row indexes used in this
     * class refer to its rows.
     */
    JTable jtbRecycleList;
    JScrollPane scrEntryList;
    JButton btnRestore, btnDelete;
    JCheckBox chkAll;
    /**
     * Main screen that owns the tree, calendar, entry editor and gui.mse, through which the rows'
     * entry ids are read and the table is refreshed.
     */
    MainScreenGui gui;
    /**
     * Entry id of the last row clicked, parsed from strTableDataIndex; stays 0 until the first
     * click and is used to pick the single row to keep selected when Select All is unchecked.
     */
    int intRecyleEntryId = 0;
    /**
     * Set to true only at the end of createForm, after the window has been made visible.
     */
    boolean blnFormCreated = false;
    
    /**
     * Selection model of jtbRecycleList, taken in createForm; the Select All handler writes to it
     * and getSelectedEntries reads from it.
     */
    ListSelectionModel lsm;
    
    JDialog pBar;
    
    public RecycleBin(MainScreenGui in) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException, SQLException,
            Exception{
        super("Recycle Bin");
        // Only the main screen and the progress dialog are set up here; the table and buttons stay
        // null until createForm is called.
        gui = in;

        pBar = createProgressBar();
    }

    /**
     * Builds an owned dialog of 250 by 65 pixels holding an indeterminate progress bar that stays
     * on top of other windows; it is returned without being made visible.
     */
    public JDialog createProgressBar(){
        JDialog pBar;
        pBar = new JDialog(this,"Processing Your Request ...");
        pBar.setLocationRelativeTo(this);
        pBar.setSize(250,65);

        JProgressBar jpb = new JProgressBar();
        jpb.setIndeterminate(true);
        JPanel panProg = new JPanel();
        panProg.add(jpb);
        pBar.add(panProg);
        pBar.setAlwaysOnTop(true);
        return pBar;
    }

    
    /**
     * Lays out two grid cells in one row: the scrolling table at column 0 and the button panel at
     * column 1, anchored to the top left with a 10-pixel gap on its left.
     */
    public void createForm(){
        setSize(800, 800);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel panDisplay = new JPanel();
        GridBagLayout gbDisplay = new GridBagLayout();
        GridBagConstraints gcDisplay= new GridBagConstraints();
        panDisplay.setLayout(gbDisplay);

        gcDisplay.gridx=0;
        gcDisplay.gridy=0;

        // The icon path is relative, so it is resolved against the working directory the program
        // was started from.
        ImageIcon icon= new ImageIcon(""
                    + "support_files/zhong.png");
        setIconImage(icon.getImage());


        try {

            // The table is built first, then the entry table is refreshed through gui.mse, and
            // only after that is the selection model read, so lsm belongs to this table instance.
            jtbRecycleList = new JTable();
            gui.mse.updateEntryTable();          
            lsm = jtbRecycleList.getSelectionModel();

            
        } catch (Exception ex) {
            Logger.getLogger(RecycleBin.class.getName()).log(Level.SEVERE, null, ex);
        }

        // Registering the frame here is what feeds row clicks to mouseClicked and so sets
        // intRecyleEntryId.
        jtbRecycleList.addMouseListener(this);
        jtbRecycleList.setFillsViewportHeight(true);


        scrEntryList = new JScrollPane(jtbRecycleList, JScrollPane.
                VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrEntryList.setPreferredSize(new Dimension(500,700));
        panDisplay.add(scrEntryList, gcDisplay);

        gcDisplay.anchor=GridBagConstraints.NORTHWEST;
        gcDisplay.gridx=1;
        gcDisplay.gridy=0;
        gcDisplay.insets = new Insets(0,10,0,0);

        JPanel panControlButtons = createControlButtonPanel();

        panDisplay.add(panControlButtons, gcDisplay);
        add(panDisplay);

        // Column widths are set once the table has its columns; setTableWidths reads columns 0 and
        // 1 and needs at least two of them.
        setTableWidths();

        setVisible(true);
        blnFormCreated = true;
    }


    /**
     * Caps the first column at 75 pixels and keeps the second at least 120 pixels wide; it is
     * called again after each refresh of the entry table, because a rebuilt column model would
     * drop these limits.
     */
    public void setTableWidths(){
    TableColumn dateCol = null;
    TableColumn titleCol = null;

        // Set column widths
        dateCol = jtbRecycleList.getColumnModel().getColumn(0);
        dateCol.setMaxWidth(75);
        dateCol.setMaxWidth(75);
        titleCol = jtbRecycleList.getColumnModel().getColumn(1);
        titleCol.setMinWidth(120);

    }

    /**
     * Stacks the restore button, the delete button and the Select All box in rows 0 to 2 of a
     * grid; one constraints object is reused, so each add changes only gridy, the insets and, for
     * the box, the west anchor.
     */
    private JPanel createControlButtonPanel() {
        JPanel panControlButtons = new JPanel();

        Border bor = BorderFactory.createLineBorder(Color.LIGHT_GRAY);
        panControlButtons.setBorder(bor);

        
        // Both buttons get the same preferred size of 175 by 25 pixels, so they line up as one
        // column.
        Dimension dimButton = new Dimension(175,25);
        
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        panControlButtons.setLayout(gbl);
       
        btnRestore = new JButton("Restore Selected Entry");
        btnRestore.setPreferredSize(dimButton);
        btnRestore.addActionListener(this);
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.insets = new Insets(5,5,0,5);
        
        panControlButtons.add(btnRestore, gbc);

        btnDelete = new JButton("Delete Entry");
        btnDelete.addActionListener(this);
        btnDelete.setPreferredSize(dimButton);
        gbc.gridy=1;
        gbc.insets = new Insets(0,5,5,5);

        panControlButtons.add(btnDelete, gbc);

        chkAll = new JCheckBox("Select All");
        chkAll.addActionListener(this);
        gbc.gridy=2;
        gbc.insets = new Insets(0,5,5,5);
        gbc.anchor = GridBagConstraints.WEST;
        panControlButtons.add(chkAll, gbc);

        return panControlButtons;
    }

    /**
     * rowAtPoint gives -1 when the click lands below the last row, and the early return keeps that
     * from being used as an index; otherwise the row's id in column 0 of the [1] slice is parsed
     * and stored.
     */
    public void mouseClicked(MouseEvent me){
    Point pnt = me.getPoint();
    int intRowIndex = jtbRecycleList.rowAtPoint(pnt);
    if (intRowIndex < 0) {return;}
        intRecyleEntryId = Integer.valueOf(gui.mse.strTableDataIndex[1][intRowIndex][0]);
        setTableWidths();
    }

    public void mousePressed(MouseEvent e){}
    public void mouseReleased(MouseEvent e){}
    public void mouseEntered(MouseEvent e){}
    public void mouseExited(MouseEvent e){}

    /**
     * Restore and delete each run behind their own try, so an exception is logged and the frame
     * stays open; the Select All branch works on row indexes only and sends no query.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getSource() == btnRestore){

            try {
                restoreEntries();
            } catch (Exception ex) {
                Logger.getLogger(RecycleBin.class.getName()).log(Level.SEVERE, null, ex);
            }
        }else if(e.getSource() == btnDelete){

            try {
                deleteEntries();
            } catch (Exception ex) {
                Logger.getLogger(RecycleBin.class.getName()).log(Level.SEVERE, null, ex);
            }

        }else if (e.getSource() == chkAll){
        int intEntryIndex = -1;
        // The row count is taken from strTableDataIndex[1], so selecting all rows assumes that
        // array has one element per table row.
        int intLength = gui.mse.strTableDataIndex[1].length;

            if (!chkAll.isSelected()){

                // Searches for the row whose id matches the last clicked id; for example, if rows
                // hold ids 12, 15 and 20 and 15 was clicked, intEntryIndex becomes 1 and only row
                // 1 stays selected.
                for (int i = 0; i<=intLength-1; i++){

                    if (Integer.valueOf(gui.mse.strTableDataIndex[1][i][0]) == intRecyleEntryId){
                        intEntryIndex =  i;
                        break;
                    }

                }
                // With no clicked row listed, the -1 interval is ignored and nothing stays selected.
                lsm.clearSelection();
                lsm.setSelectionInterval(intEntryIndex, intEntryIndex);
            }else{
                // Selects every row from 0 to the last one, so a following restore or delete acts
                // on the whole bin.
                lsm.setSelectionInterval(0, intLength-1);
                }
        }
    }


    /**
     * Collects the selected ids, asks for confirmation, then for each selected entry removes every
     * id returned by getChildEntries from the tree, from disk and from TBL_ENTRIES, refreshing the
     * table after each one.
     */
    private void deleteEntries(){
        try {
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            gui.recBin.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();

            String strSQLSortedList = "SELECT "
                    + "ENTRY_ID_PK, TITLE, CHILD_OF, RECYCLE_BIN "
                    + "FROM TBL_ENTRIES "
                    + "ORDER BY CHILD_OF, ENTRY_ID_PK";
            
           
            
            dac.retrieveData(strSQLSortedList);
            // Completed per id by appending " = " and the id, giving for example DELETE FROM
            // TBL_ENTRIES WHERE ENTRY_ID_PK  = 42.
            String strDelete = "DELETE FROM TBL_ENTRIES WHERE ENTRY_ID_PK ";
            


            // The ids are read from the selection before the dialog opens, so the count in the
            // message matches the rows that will be processed.
            int[] intSelectedEntries = getSelectedEntries();
            // The wait cursors are reset before the confirmation dialog so the user sees the
            // normal pointer while choosing.
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            gui.recBin.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            String strMessage = "You are about to delete " +
                    intSelectedEntries.length + " entry (or entries) from the recycle bin. " +
                    "\nNB Any sub-entries (child items) of this entry will also be deleted."
                    + "\nDo you want to proceed?";

            // Only Yes goes on; No, Cancel or closing the dialog skips all work, and the finally
            // block still resets the cursors.
            int intResponse = JOptionPane.showConfirmDialog(this, strMessage, "Delete",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
            
           
            
            int[] intChildEntries = null;
            int intChildCount = 0;
            boolean blnOpenEntryDeleted = false;

            if (intResponse == JOptionPane.YES_OPTION){

                gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                gui.recBin.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                // Select All is cleared before deletion, since the rows it covered are about to
                // leave the table.
                gui.recBin.chkAll.setSelected(false);

                for (int i = 0; i<=intSelectedEntries.length-1; i++){

                    // Each selected entry is expanded to the ids returned by getChildEntries, and
                    // each of those ids is removed in turn.
                    intChildEntries = gui.mse.getChildEntries(intSelectedEntries[i]);
                    intChildCount = intChildEntries.length;

                    for (int iSub = 0; iSub<=intChildCount-1; iSub++){
                        
                        int intEntryId = intChildEntries[iSub];
                        // The OR keeps the flag true once any processed id matches the entry open
                        // in the editor, so later ids cannot reset it.
                        blnOpenEntryDeleted = blnOpenEntryDeleted || intEntryId == gui.mse.getEntryId();
                       
                        DefaultTreeModel dtm = gui.treEntries.getDefaultTreeModel();
                      
                        // The node is looked up from the tree root by entry id before the row is
                        // deleted.
                        DefaultMutableTreeNode ndeDeleteThis = gui.treEntries.
                                getNode(intEntryId, 
                                
                                gui.treEntries.getTreeRoot());
                        
                                // A node whose user object reads "Dummy Node" is left in the tree;
                                // every other found node is removed through the model so the tree
                                // view is told of the change.
                                if (!(ndeDeleteThis.getUserObject().toString().equals("Dummy Node"))){
                                    
                                    dtm.removeNodeFromParent(ndeDeleteThis);
                                }

                        // Image paths are read from TBL_IMAGES while the entry row still exists,
                        // before the DELETE below runs.
                        deleteImageFiles(intEntryId, dac);

                        dac.runSQL(strDelete + " = " + intEntryId);

                        // The table is refreshed after every single deletion, and setTableWidths
                        // then puts the column limits back.
                        gui.mse.updateEntryTable();
                        setTableWidths();

                    }

                }

                // The server is shut down only on the Yes path after the loops complete.
                dac.shutdownNetworkServer();

                // When any deleted entry was the one open in the editor, the editor is cleared and
                // its controls are made editable again.
                if (blnOpenEntryDeleted){
                    // The editor is emptied and the recycle button gets its normal label back,
                    // since the entry it showed no longer exists.
                    gui.mse.clearEntry();
                    gui.btnRecycle.setText("Recycle");
                    gui.txfTitle.setEditable(true);
                    gui.cmbType.setEnabled(true);
                    gui.txfDate.setEditable(true);
                    gui.txpEntryText.setEditable(true);
                    gui.cmbAddTag.setEnabled(true);
                    gui.btnSave.setVisible(true);
                    gui.btnNew.setVisible(true);
                }
                
            }
        } catch (Exception ex) {
            Logger.getLogger(RecycleBin.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
        // Runs on every path, including No, Cancel and exceptions, so none of the three components
        // is left with the wait cursor.
        gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        gui.recBin.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));}
    }

    /**
     * Deletes from disk each file whose path is listed in TBL_IMAGES for the entry; the result of
     * File.delete is not checked, so a missing file is passed over.
     */
    private void deleteImageFiles(int intEntryId, DataAccessClass dac) {

        try{
            String strSQL = "SELECT FILE_PATH FROM TBL_IMAGES WHERE ENTRY_ID_FK = " +
                    intEntryId;

            String[][] strImageRecords = dac.retrieveData(strSQL);

            for (int i = 0; i<=strImageRecords.length-1; i++){

                File fle = new File(strImageRecords[i][0]);
                
                // The path in column 0 is used as stored, so a relative path is resolved against
                // the working directory.
                fle.delete();
            }
        }catch(Exception ex){
            // Errors are printed and swallowed, so deleteEntries goes on to delete the entry row
            // even when the image lookup fails.
            System.err.println("Error at RecycleBin.deleteImageFiles: " + ex);
        }
    }


    /**
     * For each selected entry, moves its thread parent's tree node back under the node of that
     * parent's CHILD_OF id, then clears RECYCLE_BIN for every id that getChildEntries returns for
     * the thread parent and adds each to the calendar.
     */
    public void restoreEntries(){

        System.out.println("Recycle Bin - restoreEntries method");

        gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        try{
            
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            

        // Completed per id as "... WHERE ENTRY_ID_PK  = id" in the inner loop.
        String strRestore = "UPDATE TBL_ENTRIES SET RECYCLE_BIN = false " +
        "WHERE ENTRY_ID_PK ";

        int[] intSelectedEntries = getSelectedEntries();

        String strMessage = "You are about to restore " + 
        intSelectedEntries.length + " entry (or entries) from the recycle bin." +
                                 
        "\nNB Any related sub or parent entries in the recycle bin will also be restored."
        + "\nDo you want to proceed?";

        // The wait cursor is dropped before the confirmation dialog and set again only if the user
        // answers Yes.
        gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        int intResponse = JOptionPane.showConfirmDialog(this, strMessage, "Restore",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

        int intThreadParentId;
        DefaultMutableTreeNode ndeThreadParent;
        DefaultMutableTreeNode ndeRestoreLocationParent;
        String[][] strThreadParentChildOf;
        int intThreadParentChildOf;
        int [] intChildEntries;
        int intChildCount;
        
        if (intResponse == JOptionPane.YES_OPTION){

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            gui.recBin.chkAll.setSelected(false);
            
            int iRestoredEntries = 0;
            // The array is sized by totalEntriesForRestoring, which sums the same getChildEntries
            // lengths the loop below uses; for example thread parents with 3 and 2 such ids give a
            // length of 5, filled at indexes 0 to 4.
            gui.treCalendar.intRestoredEntries = new int[totalEntriesForRestoring(intSelectedEntries)];

            for (int i = 0; i<=intSelectedEntries.length-1; i++){

                // The thread parent id, not the selected id, decides which tree node moves and
                // which ids are restored, so selecting several entries of one thread processes
                // that thread once per selected row.
                intThreadParentId = gui.treEntries.getThreadParentForRestore(intSelectedEntries[i]);

                ndeThreadParent = gui.treEntries.getNode(intThreadParentId,
                        gui.treEntries.getTreeRoot());
                
                // The node is removed through the model before being inserted again, so listeners
                // get a removal event and then an insertion event.
                gui.treEntries.getDefaultTreeModel().removeNodeFromParent(ndeThreadParent);

                String strSQL =
                "SELECT CHILD_OF FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " +
                intThreadParentId;

                // CHILD_OF is read for the thread parent, and its first row and column is parsed
                // as the id of the node to insert under.
                strThreadParentChildOf = dac.retrieveData(strSQL);
                intThreadParentChildOf = Integer.valueOf(strThreadParentChildOf[0][0]);

                ndeRestoreLocationParent = gui.treEntries.getNode(
                        intThreadParentChildOf,
                        gui.treEntries.getTreeRoot());

               
                    // Index 0 places the restored thread first among the new parent's children.
                    gui.treEntries.getDefaultTreeModel().
                    insertNodeInto(ndeThreadParent, ndeRestoreLocationParent, 0);
               

                // The tree nodes' recycle flags for the selected entry's thread ids are cleared in
                // memory; the database flags are cleared per id below.
                gui.treEntries.setRecycleFieldBinForNodes(
                        gui.treEntries.getThreadEntryIds(intSelectedEntries[i]),
                        false);

                
                intChildEntries = gui.mse.getChildEntries(intThreadParentId);
                intChildCount = intChildEntries.length;

                for (int iSub = 0; iSub<=intChildCount-1; iSub++){

                    // Each id gets its own UPDATE, then its title and date are read back so the
                    // calendar entry matches what is stored.
                    dac.runSQL(strRestore + " = " + intChildEntries[iSub]);

                    // iRestoredEntries runs on across all selected entries, so ids from later
                    // threads follow those of earlier ones in the shared calendar array.
                    gui.treCalendar.intRestoredEntries[iRestoredEntries] = intChildEntries[iSub];

                    strSQL = "SELECT TITLE, ENTRY_DATE FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " +
                    intChildEntries[iSub];

                    String[][] strChildEntry = dac.retrieveData(strSQL);

                    String strTitle = strChildEntry[0][0];
                    String strDate = strChildEntry[0][1];

                    gui.treCalendar.addNewEntry(intChildEntries[iSub], strTitle, strDate);

                    gui.mse.updateEntryTable();
                    gui.getBtnSave().setVisible(true);
                    gui.getBtnNew().setVisible(true);

                    // The entry status on gui.mse is set to 3 after each restored id.
                    gui.mse.intEntryStatus = 3;
                    
                    setTableWidths();
                    
                    iRestoredEntries++;

                }

                
            }

        }
        
        System.out.println("\n Recycle Method triggering tree and calendar updates\n");
        
        
        }catch(Exception ex){
            Logger.getLogger(RecycleBin.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    

    /**
     * Adds up the lengths of getChildEntries for each selected entry's thread parent; for example
     * two thread parents with 4 and 1 such ids give 5.
     */
    public int totalEntriesForRestoring(int[] intSelectedEntries){

        int intCount = 0;
        try{
        for (int i = 0; i<=intSelectedEntries.length-1; i++){

                    int intThreadParentId = gui.treEntries.
                            getThreadParentForRestore(intSelectedEntries[i]);

                    int[] intChildEntries = gui.mse.getChildEntries(intThreadParentId);
                    int intChildCount = intChildEntries.length;

                    intCount = intCount + intChildCount;
        }  return intCount;
        }catch (Exception ex){
            System.err.println(ex);
        }finally{
            // The return in finally replaces any other outcome, so after an exception the count
            // reached so far is returned instead of the error being thrown.
            return intCount;
        }
    }

    /**
     * Restores one entry by id through the same steps as the no-argument version, without touching
     * this window's table widths or Select All box, and with an extra step for Yijing
     * translations.
     */
    public void restoreEntries(int intEntryId){
        
        int intParentNodeId = 0;
        
        try{
          
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();


        String strRestore = "UPDATE TBL_ENTRIES SET RECYCLE_BIN = false " +
        "WHERE ENTRY_ID_PK ";

        // Wrapping the single id in an array lets the shared loop and totalEntriesForRestoring be
        // reused unchanged.
        int[] intSelectedEntries = {intEntryId};

        String strMessage = "You are about to restore an entry from the recycle bin." +

        "\nNB Any related sub or parent entries in the recycle bin will also be restored."
        + "\nDo you want to proceed?";

        int intResponse = JOptionPane.showConfirmDialog(this, strMessage, "Restore",JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

        int intThreadParentId;
        DefaultMutableTreeNode ndeThreadParent;
        DefaultMutableTreeNode ndeRestoreLocationParent;
        String[][] strThreadParentChildOf;
        int intThreadParentChildOf;
        int [] intChildEntries;
        int intChildCount;

        if (intResponse == JOptionPane.YES_OPTION){

            gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            
            
            int iRestoredEntries = 0;
            gui.treCalendar.intRestoredEntries = new int[totalEntriesForRestoring(intSelectedEntries)];

            for (int i = 0; i<=intSelectedEntries.length-1; i++){
                
                intThreadParentId = gui.treEntries.getThreadParentForRestore(intSelectedEntries[i]);

                ndeThreadParent = gui.treEntries.getNode(intThreadParentId,
                        gui.treEntries.getTreeRoot());

                gui.treEntries.getDefaultTreeModel().removeNodeFromParent(ndeThreadParent);

                // ENTRY_TYPE_FK is also read so the type text can choose which parent id the node
                // is inserted under.
                String strSQL =
                "SELECT CHILD_OF, ENTRY_TYPE_FK FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " +
                intThreadParentId;

                strThreadParentChildOf = dac.retrieveData(strSQL);

                intThreadParentChildOf = Integer.valueOf(strThreadParentChildOf[0][0]);

                //Hexagram translations are looked up under the negated parent id
                if (strThreadParentChildOf[0][1].equals("Hexagram Translation")){
                    // Subtracting from zero flips the sign; for example CHILD_OF 7 becomes -7.
                    intThreadParentChildOf = 0 - intThreadParentChildOf;
                }

                ndeRestoreLocationParent = gui.treEntries.getNode(
                        intThreadParentChildOf,
                        gui.treEntries.getTreeRoot());

                gui.treEntries.getDefaultTreeModel().
                insertNodeInto(ndeThreadParent, ndeRestoreLocationParent, 0);

                gui.treEntries.setRecycleFieldBinForNodes(
                        gui.treEntries.getThreadEntryIds(intSelectedEntries[i]),
                        false);


                intChildEntries = gui.mse.getChildEntries(intThreadParentId);
                intChildCount = intChildEntries.length;

                // Only for Hexagram Translation and Line Translation types are the parent chain
                // and translator restored as well.
                if (isYijingTranslation(intEntryId, dac)){
                    intParentNodeId = restoreParentNodes(intEntryId, dac);

                    int intLength = intChildEntries.length;
                    // The calendar array set in this branch is one slot longer than the ids found:
                    // the loop below fills indexes 0 to n-1, and the last slot keeps the id from
                    // restoreParentNodes, for example ids 7 and 8 with parent 3 give 7, 8, 3.
                    int[] intNewArray = new int[intLength + 1];

                    for ( int c = 0; c<=intLength-1; c++){
                       intNewArray[c] = intChildEntries[c];
                    }
                    
                    intNewArray[intLength] = intParentNodeId;
                    // This replaces the array sized from totalEntriesForRestoring earlier in the
                    // method.
                    gui.treCalendar.setIntRestoredEntries(intNewArray);
                }

                for (int iSub = 0; iSub<=intChildCount-1; iSub++){

                    dac.runSQL(strRestore + " = " + intChildEntries[iSub]);

                    gui.treCalendar.intRestoredEntries[iRestoredEntries] = intChildEntries[iSub];

                    strSQL = "SELECT TITLE, ENTRY_DATE FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " +
                    intChildEntries[iSub];

                    String[][] strChildEntry = dac.retrieveData(strSQL);

                    String strTitle = strChildEntry[0][0];
                    String strDate = strChildEntry[0][1];

                    gui.treCalendar.addNewEntry(intChildEntries[iSub], strTitle, strDate);

                    gui.mse.updateEntryTable();
                    gui.getBtnSave().setVisible(true);
                    gui.getBtnNew().setVisible(true);

                    gui.mse.intEntryStatus = 3;
                    
                    iRestoredEntries++;

                }


            }

        }

        System.out.println("\n Recycle Method triggering tree and calendar updates\n");
        
       


        }catch(Exception ex){
            Logger.getLogger(RecycleBin.class.getName()).log(Level.SEVERE, null, ex);
        }finally{
            gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            gui.txpEntryText.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Reads the entry's type and returns true only for the two translation type texts; a failed or
     * empty lookup is printed and gives false, because the return in finally wins.
     */
    private boolean isYijingTranslation(int intEntryId, DataAccessClass dac) {

        boolean blnYijingTranslation = false;
        String strType[][];

        try{
            String strSQL = "SELECT ENTRY_TYPE_FK FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " + 
                    intEntryId;

            strType = dac.retrieveData(strSQL);

            if (strType[0][0].equals("Hexagram Translation") || strType[0][0].equals("Line Translation")){
            blnYijingTranslation = true;
            }
        }catch(Exception ex){
            System.err.println("Error at RecycleBin.isYijingTranslation: " + ex);
        }finally{
            return blnYijingTranslation;
        }


    }

    /**
     * Walks up the CHILD_OF chain from the given entry, clearing RECYCLE_BIN on each entry still
     * flagged, and stops at the first parent id below -100, which it turns into a translator id.
     */
    public int restoreParentNodes(int intEntryId, DataAccessClass dac){

        int intReturnEntryId = 0;
        
        try{
        String[][] strEntry;
        Boolean blnRecycleBin = false;
        int intParentId = 0;
        strEntry = null;

        // Loops while the parent id is -100 or more, zero included; for example entry 50 with
        // parent 20, and 20 with parent -105, visits 50 and then 20 and stops.
        do{
            strEntry = dac.retrieveData("SELECT TITLE, CHILD_OF, RECYCLE_BIN FROM TBL_ENTRIES WHERE ENTRY_ID_PK = " + intEntryId);

            intParentId = Integer.valueOf(strEntry[0][1]);//child of
            blnRecycleBin = Boolean.valueOf(strEntry[0][2]);//recycle_bin

            // Entries already out of the bin are passed over, but the walk still goes on to their
            // parent.
            if(blnRecycleBin){
                dac.runSQL("UPDATE TBL_ENTRIES SET RECYCLE_BIN = FALSE WHERE ENTRY_ID_PK = " + intEntryId );
            }
            
            // After the loop this holds the last entry visited, the one whose parent ended the
            // walk; in the example it is 20.
            intReturnEntryId = intEntryId;
            intEntryId = intParentId;

        }while (intParentId >= -100);

        // Adding 100 and taking the absolute value turns the final parent id into the translator
        // id; for example -105 gives 5.
        int intTranslatorId = Math.abs(intParentId + 100);

        dac.runSQL("UPDATE TBL_TRANSLATORS SET RECYCLE_BIN = FALSE WHERE TRANSLATOR_ID_PK = " + intTranslatorId);
        
        }catch(Exception ex){
            System.err.println("Error at RecycleBin.restoreParentNodes: " +ex);
        }finally{
            // Returns 0 when the first lookup fails, otherwise the last entry visited before an
            // exception or the end of the chain.
            return intReturnEntryId;
        }
    }
        /**
         * Compares the lead index with the highest selected index; for example lead 2 and maximum
         * 5 give 3, so true, while a single selected row gives 0, so false.
         */
        private boolean isMultipleSelection(){
        boolean blnMultipleSelection = false;

        int intFirst = lsm.getLeadSelectionIndex();
        int intLast = lsm.getMaxSelectionIndex();

        if ((intLast - intFirst)>0){
            blnMultipleSelection = true;
        }

        return blnMultipleSelection;
    }


        /**
         * Counts the selected rows in one pass and fills the array in a second, mapping each row
         * to its id; rows 1 and 3 selected give min 1, max 3 and an array of two ids.
         */
        private int[] getSelectedEntries(){

        // With nothing selected both indexes are -1 and isSelectedIndex(-1) is false, so an empty
        // array comes back and the callers' loops do nothing.
        int intFirst = lsm.getMinSelectionIndex();
        int intLast = lsm.getMaxSelectionIndex();
        int intLength = 0;

        // Rows between min and max that are not selected are skipped, so a broken selection still
        // yields only the chosen rows.
        for (int i = intFirst; i<=intLast; i++){

            if (lsm.isSelectedIndex(i)){

                intLength = intLength + 1;
            }
        }

        int[] intSelectedEntries = new int[intLength];

        int intCount = 0;
        for (int i = intFirst; i<=intLast; i++){
            
            if (lsm.isSelectedIndex(i)){

                // The row index is also the index into strTableDataIndex[1], so the two must stay
                // in the same order as the table rows.
                intSelectedEntries[intCount] =  Integer.valueOf(gui.mse.strTableDataIndex[1][i][0]);
                intCount++;

            }

        }
        return intSelectedEntries;
    }
}
