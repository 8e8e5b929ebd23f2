package MainScreen;

import TelvoRia.DataAccessClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The tag cloud in the "Tag Cloud" tab: each tag of a live (not recycled) entry, sized by how many
 * such entries carry it, with a filter panel below it.
 */
public class TagCloudData implements ActionListener {
    private static final String[] FILTERS = {"all tags", "my tags only", "system generated tags only"};

    MainScreenGui gui;
    public JPanel panTagCloudFilter;
    JComboBox<String> cmbTagCloudFilter;

    /** Runs while the window's own fields are still null, so it touches none of them. */
    public TagCloudData(MainScreenGui guiIn) {
        gui = guiIn;
    }

    public JPanel createTagCloudFilter() {
        JPanel panFilter = new JPanel();
        panFilter.add(new JLabel("Show"));
        cmbTagCloudFilter = new JComboBox<String>(FILTERS);
        cmbTagCloudFilter.addActionListener(this);
        panFilter.add(cmbTagCloudFilter);
        return panFilter;
    }

    /**
     * Writes the cloud into the window's tag cloud pane; with blnApplyFilter the filter panel's
     * choice narrows it to the user's tags or to the system generated ('#') ones.
     */
    public void populateTagCloud(boolean blnApplyFilter) {
        String strFilter = "";
        if (blnApplyFilter && cmbTagCloudFilter.getSelectedIndex() == 1) {
            strFilter = " AND JNK_ENTRY_TAGS.TAG_NAME_FK NOT LIKE '#%'";
        } else if (blnApplyFilter && cmbTagCloudFilter.getSelectedIndex() == 2) {
            strFilter = " AND JNK_ENTRY_TAGS.TAG_NAME_FK LIKE '#%'";
        }
        try {
            String[][] strTags = new DataAccessClass().retrieveData("SELECT JNK_ENTRY_TAGS.TAG_NAME_FK, COUNT(*) "
                + "FROM JNK_ENTRY_TAGS INNER JOIN TBL_ENTRIES ON JNK_ENTRY_TAGS.ENTRY_ID_FK = TBL_ENTRIES.ENTRY_ID_PK "
                + "WHERE TBL_ENTRIES.RECYCLE_BIN = FALSE" + strFilter
                + " GROUP BY JNK_ENTRY_TAGS.TAG_NAME_FK ORDER BY JNK_ENTRY_TAGS.TAG_NAME_FK");
            int intMost = 1;
            for (String[] strTag : strTags) {
                intMost = Math.max(intMost, Integer.parseInt(strTag[1]));
            }
            StringBuilder sbCloud = new StringBuilder("<html><body>");
            for (String[] strTag : strTags) {
                // from 10 pt for the rarest tag to 28 pt for the most used one
                int intSize = 10 + 18 * (Integer.parseInt(strTag[1]) - 1) / Math.max(1, intMost - 1);
                sbCloud.append("<span style=\"font-size:").append(intSize).append("pt\">")
                    .append(strTag[0].replace("&", "&amp;").replace("<", "&lt;")).append("</span> &nbsp; ");
            }
            gui.txpTagCloud.setContentType("text/html");
            gui.txpTagCloud.setText(sbCloud.append("</body></html>").toString());
            gui.txpTagCloud.setCaretPosition(0);
        } catch (Exception ex) {
            System.err.println("Error at TagCloudData.populateTagCloud: " + ex);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        populateTagCloud(true);
    }
}
