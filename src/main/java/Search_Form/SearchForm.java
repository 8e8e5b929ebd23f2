/*
 * A Swing window that gathers advanced search criteria (free text, dates, entry types, hexagram
 * numbers and types, lines, trigrams) and joins them into one string of SQL AND clauses, which it
 * passes to gui.mse.updateEntryTable. The constructor builds the whole layout and shows the
 * window; the windowOpened licence check runs on first display. After that, the buttons and the
 * three text-option checkboxes all report to actionPerformed, which searches, resets or closes.
 * The criteria are held only in the component fields, which executeSearchCriteria reads afresh on
 * each search and resetSearchForm puts back to their start values.
 */
package Search_Form;

import MainScreen.MainScreenGui;

import global.DivertToLicencePurchase;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class SearchForm extends JFrame implements ActionListener, WindowListener {

    JTextField txfSearchText, txfHexagramNo;
    DatePanel panDate;
    EntryTypePanel panEntryType;
    HexagramTypePanel panHexagramType;
    LinePanel panLines;
    TrigramPanel panTrigram;
    AndOrPanel panEntryTypeAndOr, panHNoAndOr, panHTypeAndOr, panLinesAndOr, panTrigramsAndOr;
    JButton btnClose, btnClear, btnSearch;
    Box boxSearchTextOptions;
    JCheckBox chkTitleOption, chkTagsOption, chkEntryTextOption;
    /**
     * Selection codes passed to AndOrPanel.setSelection: 0 picks AND, 1 picks OR.
     */
    private final int intAND = 0;
    private final int intOR = 1;
    MainScreenGui gui;

    public SearchForm(MainScreenGui guiIn) {

        try {
            setTitle("Search Form");
            gui = guiIn;
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(600, 700);

            {//setup window
                // One GridBagConstraints object is reused for every add. Any field set for one
                // cell (ipadx, gridwidth, insets) carries over to later cells until it is set
                // again. GridBagLayout copies the constraints when a component is added, so later
                // changes don't move components already placed.
                GridBagLayout gb = new GridBagLayout();
                GridBagConstraints gc = new GridBagConstraints();

                setLayout(gb);
                addWindowListener(this);

                // The main screen's split-pane divider position is used as this window's x
                // coordinate, with a fixed y of 10.
                setLocation(gui.splPan.getDividerLocation(), 10);

                gc.gridx = 0;
                gc.gridy = 0;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.anchor = GridBagConstraints.EAST;
                gc.insets = new Insets(0, 0, 5, 10);
                JLabel lblSearchText = new JLabel("Search Text:");
                add(lblSearchText, gc);

                gc.gridx = 1;
                gc.gridy = 0;

                txfSearchText = new JTextField();
                txfSearchText.setPreferredSize(new Dimension(250, 28));
                add(txfSearchText, gc);

                gc.gridx = 2;
                gc.gridy = 0;

                boxSearchTextOptions = createSearchTextOptions();
                add(boxSearchTextOptions);

                gc.gridx = 0;
                gc.gridy = 1;
                gc.anchor = GridBagConstraints.WEST;
                gc.fill = GridBagConstraints.NONE;
                JLabel lblDate = new JLabel("Date: ");
                add(lblDate, gc);

                panDate = new DatePanel();
                gc.gridx = 1;
                gc.gridy = 1;
                add(panDate, gc);

                //EntryType Details
                panEntryType = new EntryTypePanel(this);
                // Internal padding of 10 applies to the entry-type row and stays in force until
                // the hexagram-number row sets it back to 0.
                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 0;
                gc.gridy = 2;
                gc.gridwidth = 2;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.anchor = GridBagConstraints.WEST;
                add(panEntryType, gc);

                panEntryTypeAndOr = new AndOrPanel();
                // Entry types are always combined with OR: both radio buttons are disabled, so the
                // user can't change this. The same fixed-OR setup is repeated for hexagram
                // numbers, hexagram types and trigrams.
                panEntryTypeAndOr.setSelection(intOR);
                panEntryTypeAndOr.getRbAnd().setEnabled(false);
                panEntryTypeAndOr.getRbOr().setEnabled(false);
                gc.gridx = 2;
                gc.gridy = 2;
                gc.gridwidth = 1;
                gc.fill = GridBagConstraints.BOTH;
                gc.anchor = GridBagConstraints.WEST;
                gc.insets = new Insets(20, 0, 5, 10);
                add(panEntryTypeAndOr, gc);


                //Hexagram Number details
                gc.ipadx = 0;
                gc.ipady = 0;
                gc.gridx = 0;
                gc.gridy = 3;
                gc.gridwidth = 1;
                gc.anchor = GridBagConstraints.WEST;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.insets = new Insets(20, 0, 0, 10);
                JLabel lblHexagramNo = new JLabel("Hexagrams:");
                add(lblHexagramNo, gc);

                gc.gridx = 1;
                gc.gridy = 3;
                gc.anchor = GridBagConstraints.WEST;
                JPanel panHexagramNumberEntry = new JPanel();
                BoxLayout bl = new BoxLayout(panHexagramNumberEntry, BoxLayout.Y_AXIS);
                panHexagramNumberEntry.setLayout(bl);
                txfHexagramNo = new JTextField();
                txfHexagramNo.setPreferredSize(new Dimension(250, 28));
                panHexagramNumberEntry.add(txfHexagramNo);

                JLabel lblHexagramNote = new JLabel("Enter one or more hexagram numbers separated by commas (eg 1,2,17).");
                lblHexagramNote.setFont(new Font("SansSerif", Font.ITALIC, 8));
                panHexagramNumberEntry.add(lblHexagramNote, gc);
                add(panHexagramNumberEntry, gc);


                panHNoAndOr = new AndOrPanel();
                panHNoAndOr.setSelection(intOR);
                panHNoAndOr.getRbAnd().setEnabled(false);
                panHNoAndOr.getRbOr().setEnabled(false);
                gc.gridx = 2;
                gc.gridy = 3;
                gc.gridwidth = 1;
                gc.anchor = GridBagConstraints.WEST;
                gc.insets = new Insets(20, 0, 0, 10);
                add(panHNoAndOr, gc);

                //hexagram type details
                panHexagramType = new HexagramTypePanel();
                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 0;
                gc.gridy = 4;
                gc.gridwidth = 2;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.anchor = GridBagConstraints.WEST;
                add(panHexagramType, gc);

                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 2;
                gc.gridy = 4;
                gc.gridwidth = 1;
                gc.fill = GridBagConstraints.BOTH;
                gc.anchor = GridBagConstraints.WEST;
                panHTypeAndOr = new AndOrPanel();
                panHTypeAndOr.setSelection(intOR);
                panHTypeAndOr.getRbAnd().setEnabled(false);
                panHTypeAndOr.getRbOr().setEnabled(false);
                add(panHTypeAndOr, gc);


                //line details
                panLines = new LinePanel(this);
                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 0;
                gc.gridy = 5;
                gc.gridwidth = 2;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.anchor = GridBagConstraints.WEST;
                add(panLines, gc);

                panLinesAndOr = new AndOrPanel();
                // The lines row is the only one whose AND/OR choice stays enabled. It starts on
                // AND.
                panLinesAndOr.setSelection(intAND);
                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 2;
                gc.gridy = 5;
                gc.gridwidth = 1;
                gc.fill = GridBagConstraints.BOTH;
                gc.anchor = GridBagConstraints.WEST;
                add(panLinesAndOr, gc);

                //trigram details
                panTrigram = new TrigramPanel();
                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 0;
                gc.gridy = 6;
                gc.gridwidth = 2;
                gc.fill = GridBagConstraints.HORIZONTAL;
                gc.anchor = GridBagConstraints.WEST;
                add(panTrigram, gc);

                panTrigramsAndOr = new AndOrPanel();
                panTrigramsAndOr.setSelection(intOR);
                panTrigramsAndOr.getRbAnd().setEnabled(false);
                panTrigramsAndOr.getRbOr().setEnabled(false);
                gc.ipadx = 10;
                gc.ipady = 10;
                gc.insets = new Insets(20, 0, 5, 10);
                gc.gridx = 2;
                gc.gridy = 6;
                gc.gridwidth = 1;
                gc.fill = GridBagConstraints.BOTH;
                gc.anchor = GridBagConstraints.WEST;
                add(panTrigramsAndOr, gc);

                //button panel
                JPanel panControlButtons = new JPanel();
                gc.gridx = 1;
                gc.gridy = 7;
                gc.gridwidth = 2;
                gc.anchor = GridBagConstraints.EAST;
                gc.fill = GridBagConstraints.NONE;
                gc.insets = new Insets(20, 0, 5, 5);
                GridBagLayout gbControlButtons = new GridBagLayout();
                GridBagConstraints gcControlButtons = new GridBagConstraints();
                panControlButtons.setLayout(gbControlButtons);
                gcControlButtons.gridx = 0;
                gcControlButtons.gridy = 0;
                gcControlButtons.insets = new Insets(5, 5, 5, 0);
                btnClose = new JButton("Close");
                panControlButtons.add(btnClose, gcControlButtons);
                btnClose.addActionListener(this);
                gcControlButtons.gridx = 1;
                gcControlButtons.gridy = 0;
                btnClear = new JButton("Reset");
                btnClear.addActionListener(this);
                panControlButtons.add(btnClear, gcControlButtons);
                gcControlButtons.gridx = 2;
                gcControlButtons.gridy = 0;
                btnSearch = new JButton("Search");
                btnSearch.addActionListener(this);
                panControlButtons.add(btnSearch, gcControlButtons);
                add(panControlButtons, gc);

                // The window is shown from inside the constructor, so creating a SearchForm is
                // enough to display it and fire windowOpened.
                setVisible(true);
            }
        } catch (Exception ex) {
            // A failure during construction is only logged. The form can then be left partly
            // built, with some fields still null.
            System.err.println("Error at Search_Form.SearchForm: " + ex);
        }
    }

    /**
     * Concatenates the criteria fragments in a fixed order. Each fragment begins with its own AND,
     * so the result can be appended after an existing WHERE condition. An empty field or unused
     * panel adds nothing, but the entry-type fragment is always included.
     */
    public void executeSearchCriteria() {

        String strAnd = "";
        // The wait cursor is set before any SQL is built. The finally block restores the default
        // cursor whether the search succeeds or throws.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            //EntryType criteria
            strAnd = strAnd + panEntryType.getEntryTypeSQL();

            //SearchText
            if (!txfSearchText.getText().equals("")) {
                // Wraps the text in % wildcards for a contains-match and doubles any single quote.
                // For example, O'Neil becomes '%O''Neil%'.
                String strSearch = "'%" + txfSearchText.getText().replace("'", "''") + "%'";
                strAnd = strAnd + getSearchTextOptionsSql(strSearch);
            }

            //Date criteria
            if (!panDate.getTxfFrom().getText().equals("") || !panDate.getTxfTo().getText().equals("")) {
                strAnd = strAnd + panDate.getDateClause();
            }

            //Hexagram Numbers requested
            if (!txfHexagramNo.getText().equals("")) {
                strAnd = strAnd + parseHexagramNumbers(txfHexagramNo.getText());
            }

            //Lines
            if (panLines.isUsed()) {
                strAnd = strAnd + panLines.getLineSQL();
            }

            //HexagramType
            if (panTrigram.isUsed() || !txfHexagramNo.getText().equals("")) {
                // The hexagram-type clause is added only when trigrams are used or hexagram
                // numbers were typed, not on the panel's own state.
                strAnd = strAnd + panHexagramType.getHTypeSQL();
            }

            //Trigrams
            if (panTrigram.isUsed()) {
                strAnd = strAnd + " AND " + panTrigram.getTrigramSQL();
            }

            System.out.println("Advanced Search SQL:" + "\n" + strAnd);
            // Hands the finished clause string to the main screen to refill the entry table.
            gui.mse.updateEntryTable(strAnd, false, true);
        } catch (Exception ex) {
            // parseHexagramNumbers throws IllegalArgumentException with a user-readable message.
            // That message is shown here as a warning and no search runs.
            System.err.println("Error at SearchForm.executeSearchCriteria: " + ex);
            javax.swing.JOptionPane.showMessageDialog(this, ex.getMessage(), "Search Not Run", javax.swing.JOptionPane.WARNING_MESSAGE);
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Builds one parenthesised OR group over the ticked text fields, with blnDirty deciding when
     * an OR separator is needed. With Title and Entry Text ticked and input x, the result is AND
     * (UPPER(TBL_ENTRIES.TITLE) LIKE UPPER('%x%')  OR UPPER(TBL_ENTRIES.ENTRY) LIKE UPPER('%x%')
     * ). With no box ticked it would be AND () , which is why setSearchButtonEnabled disables
     * Search in that case.
     */
    private String getSearchTextOptionsSql(String strSearchText) {

        String strSql = "AND (";
        boolean blnDirty = false;
        try {

            if (chkTitleOption.isSelected()) {
                strSql = strSql + "UPPER(TBL_ENTRIES.TITLE) LIKE UPPER(" + strSearchText + ") ";
                blnDirty = true;
            }
            if (chkTagsOption.isSelected()) {
                if (blnDirty) {
                    strSql = strSql + " OR ";
                }
                strSql = strSql + "UPPER(JNK_ENTRY_TAGS.TAG_NAME_FK) LIKE UPPER(" + strSearchText + ") ";
                blnDirty = true;
            }
            if (chkEntryTextOption.isSelected()) {
                if (blnDirty) {
                    strSql = strSql + " OR ";
                }
                // blnDirty is not set here because no option follows this one.
                strSql = strSql + "UPPER(TBL_ENTRIES.ENTRY) LIKE UPPER(" + strSearchText + ") ";
            }

        } catch (Exception ex) {
            System.err.println("Error at Search_Form.SearchForm.getSearchTextOptionsSql: " + ex);
        } finally {
            // Returned from finally, so the closing parenthesis is always appended, even when an
            // exception was only logged.
            return strSql + ") ";
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Close hides the window first, then tells the main screen to drop its reference through
        // killSearchForm.
        if (e.getSource() == btnClose) {
            this.setVisible(false);
            gui.killSearchForm();
        } else if (e.getSource() == btnSearch) {
            executeSearchCriteria();
        } else if (e.getSource() == btnClear) {
            // Reset clears the criteria, then reloads the entry table through the no-argument
            // updateEntryTable rather than the filtered call.
            resetSearchForm();
            gui.mse.updateEntryTable();
        }//toggle the enabling of the "Search" button
        else if (e.getSource() == chkTitleOption || e.getSource() == chkTagsOption || e.getSource() == chkEntryTextOption) {
            // Any change to a text-option checkbox re-evaluates whether Search is allowed.
            setSearchButtonEnabled();
        }

    }

    /**
     * Returns every criterion to its start state. The checkboxes are re-ticked to match the
     * defaults set in createSearchTextOptions. The panel resets run before the Yijing check, so
     * the hexagram panels' state follows the Yijing box as it stands after the reset.
     */
    private void resetSearchForm() {
        try {
            txfSearchText.setText("");
            txfHexagramNo.setText("");
            panDate.getTxfFrom().setText("");
            panDate.getTxfTo().setText("");
            panEntryType.resetEntryTypePanel();
            panHexagramType.resetHexagramTypePanel();
            panLines.resetLinePanel();
            panTrigram.resetTrigramPanel();
            chkEntryTextOption.setSelected(true);
            chkTagsOption.setSelected(true);
            chkTitleOption.setSelected(true);
            // Recomputed here because the entry-type reset can change which boxes are ticked.
            setSearchButtonEnabled();
            // Passes true to disableHexagramPanels when the Yijing box is ticked after the reset,
            // and false otherwise.
            if (panEntryType.chkYijing.isSelected()) {
                panEntryType.disableHexagramPanels(true);
            } else {
                panEntryType.disableHexagramPanels(false);
            }
        } catch (Exception ex) {
            System.err.println("Error at Search_Form.SearchForm.resetSearchForm: " + ex);
        }
    }

    public AndOrPanel getPanLinesAndOr() {
        return panLinesAndOr;
    }

    public JButton getBtnSearch() {
        return btnSearch;
    }

    public HexagramTypePanel getPanHexagramType() {
        return panHexagramType;
    }

    public LinePanel getLinePanel() {
        return panLines;
    }

    public TrigramPanel getTrigramPanel() {
        return panTrigram;
    }

    public JTextField getTxfHexagramNo() {
        return txfHexagramNo;
    }

    /**
     * Scans the text one character at a time. Digits build the current number, and each comma ends
     * it. Any other character, such as a space or a letter, is skipped, so "1, 2,17" yields 1, 2
     * and 17, and "1a2" yields 12. The numbers are joined as " AND
     * (JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = 1 OR ... = 2 OR ... = 17) ". Because only digits
     * reach the SQL, the clause holds nothing but integers. No range check is made, so 99 passes
     * through unchanged.
     */
    public String parseHexagramNumbers(String strHNos) {

        String strAnd = " AND (";
        try {
            // The initial capacity of 8 is only a sizing hint; more numbers simply grow the list.
            ArrayList<Integer> alHNos = new ArrayList(8);
            char[] chrHNos = strHNos.toCharArray();
            final int intLength = chrHNos.length;
            String strBuildIt = "";
            for (int i = 0; i <= (intLength - 1); i++) {
                char chr = chrHNos[i];
                if (chr >= '0' && chr <= '9') {
                    strBuildIt = strBuildIt + String.valueOf(chr);
                } else if (chr == ',') {
                    // An empty token, as in "1,,2" or a leading comma, makes Integer.valueOf("")
                    // throw. The same happens for a number too large for an int. Either case
                    // reaches the catch below.
                    alHNos.add(Integer.valueOf(strBuildIt));
                    strBuildIt = "";
                }
            }
            // The last number has no trailing comma, so it is added after the loop. A trailing
            // comma such as "1,2," leaves an empty token here and fails.
            alHNos.add(Integer.valueOf(strBuildIt));//get last number
            boolean blnDirty = false;
            for (int i = 0; i <= (alHNos.size() - 1); i++) {
                if (blnDirty) {
                    strAnd = strAnd + " OR ";
                }
                strAnd = strAnd + "JNK_READINGS_HEXAGRAMS.HEXAGRAM_ID_FK = " + alHNos.get(i);
                blnDirty = true;
            }

            strAnd = strAnd + ") ";
        } catch (Exception ex) {
            System.err.println("Error at Search_Form.SearchForm.parseHexagramNumbers: " + ex);
            // Rethrown with the parse error as the cause, so executeSearchCriteria can show the
            // message and abort the search.
            throw new IllegalArgumentException("Please enter the hexagram numbers separated by commas, such as 1,2,17.", ex);
        }
        return strAnd;
    }

    /**
     * Builds the bordered box holding the three text-option checkboxes. All three start ticked and
     * report their clicks to actionPerformed. These fields are created here and nowhere else, so
     * the constructor must call this before anything reads them.
     */
    private Box createSearchTextOptions() {

        Box bx = Box.createVerticalBox();
        try {
            Border bor = BorderFactory.createLineBorder(Color.GRAY);
            bx.setBorder(bor);
            Font fnt = new Font("SansSerif", Font.PLAIN, 8);
            JLabel lbl = new JLabel("Search for text in:");
            chkTitleOption = new JCheckBox("Title");
            chkTagsOption = new JCheckBox("Tags");
            chkEntryTextOption = new JCheckBox("Entry Text");
            chkTitleOption.setSelected(true);
            chkTagsOption.setSelected(true);
            chkEntryTextOption.setSelected(true);
            chkTitleOption.addActionListener(this);
            chkTagsOption.addActionListener(this);
            chkEntryTextOption.addActionListener(this);
            lbl.setFont(fnt);
            chkTitleOption.setFont(fnt);
            chkTagsOption.setFont(fnt);
            chkEntryTextOption.setFont(fnt);

            bx.add(lbl);
            bx.add(chkTitleOption);
            bx.add(chkTagsOption);
            bx.add(chkEntryTextOption);

        } catch (Exception ex) {
            System.err.println("Error at Search_Form.SearchForm.createSearchTextOptions: " + ex);
        } finally {
            // Returned from finally, so the caller gets the box even if setup fails partway.
            return bx;
        }
    }

    /**
     * Search is disabled when no text field is ticked, even if the search text is empty and the
     * text options would not be used.
     */
    public void setSearchButtonEnabled() {
        try {
            //enable the search button only if at least one entry type and one text option are ticked.
            if ((panEntryType.getChkDream().isSelected()
                    || panEntryType.getChkGeneral().isSelected()
                    || panEntryType.getChkHTrans().isSelected()
                    || panEntryType.getChkLTrans().isSelected()
                    || panEntryType.getChkLooseleaf().isSelected()
                    || panEntryType.getChkSynch().isSelected()
                    || panEntryType.getChkYjing().isSelected())
                    && (chkTitleOption.isSelected() || chkTagsOption.isSelected() || chkEntryTextOption.isSelected())) {
                this.getBtnSearch().setEnabled(true);
            } else {
                this.getBtnSearch().setEnabled(false);
            }
        } catch (Exception ex) {
            System.err.println("Error at Search_Form.SearchForm.setSearchButtonEnabled: " + ex);
        }
    }

    /**
     * The window opens only after a valid-licence check. Swing fires windowOpened just once, the
     * first time the window is shown.
     */
    @Override
    public void windowOpened(WindowEvent e) {

        // With an invalid licence the form hides itself, opens the licence purchase screen with
        // the main screen's licence manager and 0, and unregisters from the main screen.
        if ((gui.getLicenceManager().isValid()) == false) {
            setVisible(false);
            new DivertToLicencePurchase(gui.getLicenceManager(), 0);
            gui.killSearchForm();
        }
    }

    /**
     * DISPOSE_ON_CLOSE disposes the frame itself. This call also lets the main screen release its
     * reference, matching what the Close button does.
     */
    @Override
    public void windowClosing(WindowEvent e) {
        gui.killSearchForm();

    }

    /**
     * The remaining window events need no handling; these empty methods exist because
     * WindowListener requires them.
     */
    @Override
    public void windowClosed(WindowEvent e) {
    }

    @Override
    public void windowIconified(WindowEvent e) {
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
    }

    @Override
    public void windowActivated(WindowEvent e) {
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
    }
}
