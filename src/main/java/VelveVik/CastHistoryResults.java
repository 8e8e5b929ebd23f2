/*
 * Shows a window listing journal entries that match a cast history search. The constructor builds
 * an HTML pane showing the criteria and a results table, then runs a SQL join of entries and
 * reading hexagrams, filtered by the caller's extra clause, to fill the table. Each table row has
 * a matching row in strResultsTableIndex that keeps the entry ID, so a mouse release on a row can
 * have the main screen save the current entry and load the chosen one. Window events keep an
 * active flag up to date, and opening the window without a valid licence hides it and diverts to
 * licence purchase.
 */
package VelveVik;

import TelvoRia.DataAccessClass;

import global.DivertToLicencePurchase;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class CastHistoryResults extends JFrame implements MouseListener, WindowListener {

    /**
     * The panel that opened this window; this class reaches the main screen through its gui field
     * and clears its From/To fields when the licence check fails.
     */
    CastHistoryPanel chp;
    JTable tblCastHistoryResults;
    /**
     * One row per query result with four columns: entry ID, date, title and hexagram type. Row i
     * matches table row i because the table model is copied from this array in the same order.
     */
    String[][] strResultsTableIndex;
    JScrollPane scrCriteria;
 /**
  * True after the window is shown, activated or deiconified; false after it is closing, closed,
  * iconified or deactivated. Exposed through getActiveState.
  */
 private boolean blnWindowActive;   
    
    public CastHistoryResults(CastHistoryPanel chpIn, String strSQLAnd, String strCriteriaMessage) {
        super();
        
        chp = chpIn;
        
         try {
                setTitle("Cast History Results");
                
                setSize(425, 700);  
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                // Centres the window relative to the main screen's left sidebar.
                setLocationRelativeTo(chp.gui.panLHSideBar);
                
                addWindowListener(this);

                JPanel pan = new JPanel();
                add(pan);        
                
                    //<editor-fold defaultstate="collapsed" desc="Search Criteria section">
                JTextPane jtpCriteria = new JTextPane();
                jtpCriteria.setContentType("text/html");
                scrCriteria = new JScrollPane(jtpCriteria, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
                scrCriteria.setPreferredSize(new Dimension(400, 95));
                
                // The criteria message is rendered as HTML because of the content type set above.
                jtpCriteria.setText(strCriteriaMessage);
                
                    //ensures the scrollbar is pulled to top after data is inserted
                SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    scrCriteria.getVerticalScrollBar().setValue(0);
                }
                });
                
                pan.add(scrCriteria);
                
                //</editor-fold>
                
                    //<editor-fold defaultstate="collapsed" desc="Results Table section">
                    tblCastHistoryResults = createResultsTable();

                    JScrollPane scrCastHistoryResults = new JScrollPane(tblCastHistoryResults, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
                scrCastHistoryResults.setPreferredSize(new Dimension(400, 555));
                
                    tblCastHistoryResults.setFillsViewportHeight(true);
                    populateResultsTable(strSQLAnd);
                    setColumnWidths();
                //</editor-fold>

                BorderFactory.createLineBorder(Color.gray);
                
                pan.add(scrCastHistoryResults);
                
                setVisible(true);
                // Set after setVisible so the flag starts true even though window events may
                // already have changed it.
                blnWindowActive = true;
                
                System.out.println("\nCastHistoryResults: " + getActiveState());
                
            } catch (Exception ex) {
                System.err.println("Error at CastHistoryResults.CastHistoryResults: " + ex);
            }
    }

    /**
     * Builds a single-selection table with this object as its mouse listener, so mouseReleased
     * receives row clicks. The finally block returns the field even if setup throws.
     */
    private JTable createResultsTable() {
        try {
                tblCastHistoryResults = new JTable();
            
                tblCastHistoryResults.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
                tblCastHistoryResults.addMouseListener(this);
                tblCastHistoryResults.setFillsViewportHeight(true);

                JScrollPane scrCastHistoryResults = new JScrollPane(tblCastHistoryResults, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            } catch (Exception ex) {
                System.err.println("Error at CastHistoryResults.createResultsTable: " + ex);
            } finally {
                return tblCastHistoryResults;
            }
    }
    
    /**
     * Queries matching entries and replaces the table model. strAnd is appended verbatim after the
     * recycle-bin condition, so it needs its own leading connective such as AND, or it can be
     * empty. The data server is started before the query and shut down after the model is set.
     */
    public void populateResultsTable(String strAnd) {
        try {
                DataAccessClass dac = new DataAccessClass();

                dac.startNetworkServer();

                String strSQL = null;
                strSQL = "SELECT TBL_ENTRIES.ENTRY_ID_PK, TBL_ENTRIES.ENTRY_DATE, TBL_ENTRIES.TITLE, JNK_READINGS_HEXAGRAMS.TYPE " +
                         "FROM TBL_ENTRIES " +
                         "INNER JOIN JNK_READINGS_HEXAGRAMS " +
                         "      ON TBL_ENTRIES.ENTRY_ID_PK = JNK_READINGS_HEXAGRAMS.ENTRY_ID_FK " +
                         "WHERE TBL_ENTRIES.RECYCLE_BIN != true " + strAnd;

            // Each returned row is expected to have the four selected columns in SELECT order. The
            // conversion also stores the array in the field.
            strResultsTableIndex = convertToResultsTableIndex(dac.retrieveData(strSQL));

                int intRowLength = strResultsTableIndex.length;
            // Only date, title and type are visible; the ID stays in the index array.
            int intColumnLength = 3;
                String[][] strResultsTableData = new String[intRowLength][intColumnLength];

                // skip the ID column when copying into the visible table data
                for (int iRows = 0; iRows <=intRowLength-1; iRows++) {
                    for (int iColumns = 0; iColumns <= intColumnLength-1; iColumns++) {
                        // For example, the index row {"17", d, "Title", t} becomes the visible row
                        // {d, "Title", t}.
                        strResultsTableData[iRows][iColumns] = strResultsTableIndex[iRows][iColumns+1];
                    }
                }        
                String[] strColumnNames = {
                    "Date", "Entry Title", "Hexagram Type"
                };

                // With zero results the model has no rows, but the three headers are still shown.
                DefaultTableModel dtm = new DefaultTableModel(strResultsTableData, strColumnNames);
                tblCastHistoryResults.setModel(dtm);
                dac.shutdownNetworkServer();
            } catch (Exception ex) {
                System.err.println("Error at CastHistoryResults.populateResultsTable: " + ex);
                javax.swing.JOptionPane.showMessageDialog(null, "The cast history could not be searched: " + ex.getMessage(), "Cast History Error", javax.swing.JOptionPane.ERROR_MESSAGE);
            }
    }
    
    /**
     * Copies the first four columns of each row into a new four-column array and also assigns it
     * to the field. Any extra columns are dropped, and a row with fewer than four columns throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[][] convertToResultsTableIndex(String[][] strResultsTableData) {
        
        
                int intLength = strResultsTableData.length;
            strResultsTableIndex = new String[intLength][4];
            
            for (int i = 0; i <= intLength-1; i++) {
            	strResultsTableIndex[i][0] = strResultsTableData[i][0];
            	strResultsTableIndex[i][1] = strResultsTableData[i][1];
                    strResultsTableIndex[i][2] = strResultsTableData[i][2];
                    strResultsTableIndex[i][3] = strResultsTableData[i][3];
            	}
        return strResultsTableIndex;
    }
    
    /**
     * Linear search comparing each stored ID string with the decimal form of intEntryId; returns
     * the first matching row. If nothing matches it returns 0, which looks the same as a match in
     * the first row.
     */
    public int getListIndexFromId(int intEntryId) {
        
        int intListIndex = 0;
        int intLength = strResultsTableIndex.length;
        
        for (int i = 0; i <= intLength - 1; i++) {
            if (strResultsTableIndex[i][0].equals(String.valueOf(intEntryId))) {
                intListIndex = i;                   
                break;
            }
        }
        return intListIndex;  
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        
    }

    @Override
    public void mousePressed(MouseEvent e) {
    
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        
        //<editor-fold defaultstate="collapsed" desc="mouseReleased">
        if (e.getSource() == tblCastHistoryResults) {
            if (chp.gui.mse.intSaveStatus == 4) {
                //do nothing                
            } else {
                try {
                   
                // Both windows show a wait cursor while the entry loads; the finally block
                // restores the default cursor even if loading fails.
                chp.gui.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                
                Point pntMainEntryRow = e.getPoint();
                // rowAtPoint gives -1 for clicks below the last row. Clicks there still reach this
                // listener because the table fills the viewport height.
                int intRowIndex = tblCastHistoryResults.rowAtPoint(pntMainEntryRow);
                
                if (intRowIndex >= 0) {
                    // The clicked row indexes the hidden ID column directly, which relies on model
                    // rows staying in index-array order.
                    int intEntryId = Integer.valueOf(strResultsTableIndex[intRowIndex][0]);
                    
                    try {
                        // The entry currently shown is saved before getEntryRecord replaces it
                        // with the selected one.
                        chp.gui.mse.saveEntry();
                        chp.gui.mse.getEntryRecord(intEntryId);

                        int intListIndex = getListIndexFromId(intEntryId);
                        // Reselects the row found by its ID, so the highlight stays on the loaded
                        // entry.
                        tblCastHistoryResults.getSelectionModel().setSelectionInterval(intListIndex, intListIndex);

                    } catch (Exception ex) {
                            System.out.println(" !!!!! Error getting Entry Record !!!!! ");
                    }    
                } else {
                    //do nothing //mouse press outside of existing row
                }  
                } catch (Exception ex) {

                } finally {
                chp.gui.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));                       
            }
        }
        }
//</editor-fold>   
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        
    }

    @Override
    public void mouseExited(MouseEvent e) {
        
    }
    
    /**
     * Column indexes 0 to 2 follow the model's Date, Entry Title and Hexagram Type order. The date
     * column is capped at 75 pixels; the title and type columns get minimum widths of 200 and 100
     * pixels.
     */
    private void setColumnWidths() {
        
        TableColumn dateCol = null;
        TableColumn titleCol = null;
        TableColumn typeCol = null;
        
        // Entry Date
        dateCol = tblCastHistoryResults.getColumnModel().getColumn(0);
        dateCol.setMaxWidth(75);
        
        // Title
        titleCol = tblCastHistoryResults.getColumnModel().getColumn(1);
        titleCol.setMinWidth(200);
                   
        // Hexagram Type
        typeCol = tblCastHistoryResults.getColumnModel().getColumn(2);
        typeCol.setMinWidth(100);
    }
    
    public boolean getActiveState() {
        return blnWindowActive;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        // The licence is checked once, when the window is first opened; this also runs for a
        // window created after the form fields were filled in.
        if (chp.gui.getLicenceManager().isValid()) {
            // licence is valid, nothing to do
        } else {
            // Hides the window and clears the panel's From/To fields before opening the licence
            // purchase window, then asks the panel to remove this results window.
            setVisible(false);
            chp.txfFrom.setText("");
            chp.txfTo.setText("");
            new DivertToLicencePurchase(chp.gui.getLicenceManager(), 0);
            chp.killCastHistoryResults();
        }
    }

    @Override
    public void windowClosing(WindowEvent e) {
        blnWindowActive = false;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        blnWindowActive = false;
    }

    @Override
    public void windowIconified(WindowEvent e) {
        blnWindowActive = false;
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        blnWindowActive = true;
    }

    @Override
    public void windowActivated(WindowEvent e) {
        blnWindowActive = true;
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        blnWindowActive = false;
    }
}
