/*
 * Builds and shows the journal's main window: an entry browser on the left with list, tree and
 * calendar tabs and a filter row, the entry editor in the centre, and a tag sidebar on the right,
 * joined by two nested split panes. Most controls report to the one MainScreenEvents instance,
 * mse, which also fills the entry list, type list, tag list and tag cloud. The order of the
 * constructor therefore matters: mse and the helper panels are made in field initialisers before
 * any component exists, and each populate call comes after the controls are built. The constructor
 * ends by making the frame visible, so building it is what shows the window. The other methods
 * build small tag popups, create or return the sub-panels and dialogs other classes ask for, and
 * expose components through getters, while the static createJournal prepares the database before
 * main builds the frame.
 */
package MainScreen;

import VelveVik.CastHistoryPanel;
import VelveVik.ThreeCoinOracle;

import Search_Form.SearchForm;

import TelvoRia.DatabaseScript;

import global.LicenceManager;
import global.MyLookAndFeel;
import global.TextFormattingClass;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

public class MainScreenGui extends JFrame {
    /**
     * Field initialisers run before the constructor body and in declaration order, so mse and the
     * helpers below all receive this frame while every component field is still null. mse is then
     * registered as the listener on most controls.
     */
    public MainScreenEvents             mse             = new MainScreenEvents(this);
    RecycleBin                          recBin          = new RecycleBin(this);
    MainScreenMenuBar                   msmBar;
    public JournalTree                  treEntries      = new JournalTree(this);
    public JournalCalendar              treCalendar     = new JournalCalendar(this);
    public TagCloudData                 tcd             = new TagCloudData(this);
    /**
     * The same ecp instance is handed out by every call to createEnterCastPanel, and emp by
     * createEntryMethodPanel. The three cast buttons of emp get mse as a listener near the end of
     * the constructor.
     */
    public DragAndDropPanel             ecp             = new DragAndDropPanel(this);
    public EntryMethodPanel             emp             = new EntryMethodPanel(this);
    /**
     * tco and scc stay null until createThreeCoinOracle or createSelectCastByClick runs. Each
     * later call replaces them with a new instance.
     */
    public ThreeCoinOracle              tco ;
    public SelectCastByClick            scc;
    private TextFormattingClass         tfcEntryText;
    private YijingTranslationPanel      ytp;
    TranslatorDialogForm                tdf;
    /**
     * sf is null before the first createSearchForm and again after killSearchForm, so
     * getSearchForm can return null.
     */
    private SearchForm                  sf;
    private LicenceManager              lm = new LicenceManager();
    /**
     * ti is package-visible so other classes in MainScreen can set it; killTagInfoForm clears it.
     */
    TagInfo                             ti;

    /**
     * One shared 100 x 25 size is used for the Filter and Remove Filter buttons.
     */
    Dimension               dimMediumButton;
    public JSplitPane       splPan;
    public JSplitPane       splPanNested;
    JDialog                 pBar;

    // LHS
    public JPanel           panLHSideBar;
    JScrollPane             scrLHSideBar;
    GridBagLayout           grdLH;
    GridBagConstraints      gcLH;

    JButton                 btnFilter;
    JTextField              txfFilter;
    JButton                 btnAdvanced,
                            btnRemoveFilter;
    JTabbedPane             tpanEntries;
    JTable                  jtbEntryList;
    JScrollPane             scrEntryTable;
    JScrollPane             scrEntryList;
    JPanel                  panEntryList;
    JPanel                  panCalendar;
    JTree                   treEntryTree;
    /**
     * A single gray line border is shared by the entry list, tree and calendar tabs, the tag list
     * and the tag cloud panel.
     */
    Border                  bor;

    //central panel
    JPanel                  panCentral;
    JScrollPane             scrCentral;
    GridBagLayout           gbCentral;
    GridBagConstraints      gcCentral;

    JLabel                  lblTitle;
    JTextField              txfTitle;
    JLabel                  lblDate;
    JTextField              txfDate;
    JTextPane               txpTags;
    /**
     * popTag and popEntryTags are rebuilt on every call to their create methods, so these fields
     * hold only the most recent popup.
     */
    JPopupMenu              popTag, popEntryTags;
    /**
     * mItemTags is sized afresh to the number of tags each time createEntryTagListPopup runs.
     */
    JMenuItem[]             mItemTags;
    JPopupMenu              popTagMouseOver;
    JMenuItem               mItemRemoveTag;
    JButton                 lblTags;
    JLabel                  lblAddTag;
    JLabel                  lblType;
    JComboBox               cmbType;
    JComboBox               cmbAddTag;
    JButton                 btnAddTagCTA;
    JLabel                  lblEntryText;
    public JTextPane        txpEntryText;
    JScrollPane             scrEntryText;
    JButton                 btnRecycle;
    JButton                 btnSave;
    JButton                 btnNew;
    JButton                 btnNewSubEntry;

    // RHS
    JPanel                  panRHSideBar;
    JScrollPane             scrRHSideBar;
    JTabbedPane             tpanRH;
    JPanel                  panTagList;
    JTable                  jtbTagList;
    JScrollPane             scrTagList;

    JButton                 btnAddTag;
    JButton                 btnRemoveTag;
    JButton                 btnCreateTag;
    JButton                 btnEditTag;
    JButton                 btnDeleteTag;
    JButton                 btnTagInfo;

    JTextField              txfTagFilter;
    JComboBox               cmbTagFilterSetting;
    JButton                 btnTagFilter;
    JButton                 btnRemoveTagFilter;

    JPanel                  panTagCloudPanel;
    JTextPane               txpTagCloud;
    JScrollPane             scrTagCloud;
    JScrollPane             scrTagCloudPanel;

    YijingCastPanel         panYijingCast;
    CastHistoryPanel        panCastHistory;

    /**
     * Builds the left, central and right areas in that order, joins them in split panes, attaches
     * the menu bar, applies sizes and shows the frame. The tag cloud and tag list are filled last,
     * after the frame is visible. The declared checked exceptions pass up to the caller.
     */
    public MainScreenGui() throws ClassNotFoundException,InstantiationException,IllegalAccessException,SQLException,Exception{
        Character.toChars(169);

        setTitle("The Resonance Journal");
        // The look and feel is set before this constructor creates its own components, so they
        // pick it up when they are created.
        MyLookAndFeel.setLookAndFeel();

        // Closing the window does not end the program or dispose the frame by itself. mse,
        // registered below as the window listener, receives the close request and decides what
        // happens.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        
        // extended state allows program to open at full screen
        setExtendedState(JFrame.MAXIMIZED_BOTH); //open in full screen
        setLocationRelativeTo(null);

        // sets window in the centre of the screen after the new maximum size is set in the line above
        setLocationRelativeTo(null);

        dimMediumButton = new Dimension(100, 25);

        addWindowListener(mse);
        addWindowFocusListener(mse);

        // ----------------- LHS SIDEBAR
        panLHSideBar               = new JPanel();
        scrLHSideBar               = new JScrollPane(panLHSideBar, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        grdLH                       = new GridBagLayout();
        gcLH                        = new GridBagConstraints();
        panLHSideBar.setLayout(grdLH);

        tpanEntries                 = new JTabbedPane();
        tpanEntries.addMouseListener(mse);
        bor                         = BorderFactory.createLineBorder(Color.gray);

        // gcLH is reused for every cell. GridBagLayout copies the constraints on each add, so
        // later changes do not move earlier components, but any field left unchanged carries into
        // the next add.
        gcLH.anchor                 = GridBagConstraints.WEST;
        gcLH.fill                   = GridBagConstraints.NONE;
        gcLH.insets                 = new Insets(0,0,0,0);
        gcLH.gridx                  = 0;
        gcLH.gridy                  = 0;
        gcLH.gridwidth              = 3;

        // This replaces the NONE set a few lines up, so the tabbed pane stretches across all three
        // columns of row 0.
        gcLH.fill                   = GridBagConstraints.HORIZONTAL;
        panLHSideBar.add(tpanEntries,gcLH);




        // Entry List Panel
        panEntryList = new JPanel();
        jtbEntryList                = new JTable();

        // Called once jtbEntryList exists, before its selection mode and mouse listener are set.
        mse.populateEntryList();

        // Restrict JTable to single selection and add mouse listener
        jtbEntryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jtbEntryList.addMouseListener(mse);

        // ensures table has colour when table data less than panel
        jtbEntryList.setFillsViewportHeight(true);

        // Create scroll pane for entry table
        scrEntryList = new JScrollPane(jtbEntryList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        panEntryList.setBorder(bor);
        panEntryList.add(scrEntryList);
        // Tabs are added in the order list, tree, calendar, which gives them indices 0, 1 and 2 in
        // tpanEntries.
        tpanEntries.add("Entry List", panEntryList);

        // Entry Tree Panel
        treEntries.setBackground(Color.white);
        JScrollPane scrEntries = new JScrollPane(treEntries, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrEntries.setBorder(bor);
        tpanEntries.add("Entry Tree", scrEntries);

        // ----- Calendar view JTREE --------------------
        treCalendar.setBackground(Color.white);
        JScrollPane scrCalendar = new JScrollPane(treCalendar,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrCalendar.setBorder(bor);
        tpanEntries.add("Calendar View", scrCalendar);


        // ---------------------------------------------------------------------- sort and filter panel
        txfFilter                   = new JTextField();
        // Row 1 is left empty. The filter field goes in row 2 across two columns, 10 px below the
        // tabs, and it stretches because fill is still HORIZONTAL from row 0.
        txfFilter.setMinimumSize(new Dimension(150,23));
        gcLH.insets                 = new Insets(10,0,0,0);
        gcLH.gridx                  = 0;
        gcLH.gridy                  = 2;
        gcLH.gridwidth              = 2;
        panLHSideBar.add(txfFilter,gcLH);

        btnFilter                   = new JButton("Filter");
        btnFilter.setPreferredSize(dimMediumButton);

        btnFilter.addActionListener(mse);
        gcLH.gridx                  = 2;
        gcLH.gridwidth              = 1;
        gcLH.anchor                 = GridBagConstraints.WEST;
        gcLH.fill                   = GridBagConstraints.NONE;
        panLHSideBar.add(btnFilter,gcLH);

        // Because gcLH is reused, Advanced Search inherits a width of one column, fill NONE and
        // anchor WEST from the Filter button, and lands at column 0 of row 3.
        btnAdvanced                 = new JButton("Advanced Search");
        btnAdvanced.addActionListener(mse);
        btnAdvanced.setPreferredSize(new Dimension(150,25));
        btnAdvanced.setMaximumSize(new Dimension(150,25));
        gcLH.insets                 = new Insets(0,0,0,0);
        gcLH.gridx                  = 0;
        gcLH.gridy                  = 3;
        panLHSideBar.add(btnAdvanced,gcLH);

        btnRemoveFilter             = new JButton("Remove Filter");
        btnRemoveFilter.addActionListener(mse);
        btnRemoveFilter.setPreferredSize(dimMediumButton);
        btnRemoveFilter.setMaximumSize(dimMediumButton);
        btnRemoveFilter.setEnabled(false);
        btnRemoveFilter.setFont(new Font("SansSerif", Font.PLAIN, 8));
        // gridy is still 3, so Remove Filter sits in column 2 beside Advanced Search. It starts
        // disabled and uses an 8 pt font.
        gcLH.gridx                  = 2;
        gcLH.gridwidth              = 1;
        panLHSideBar.add(btnRemoveFilter,gcLH);


        // -------------------- CENTRAL AREA of main screen
        panCentral                  = new JPanel();
        scrCentral                  = new JScrollPane(panCentral, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        gbCentral                   = new GridBagLayout();
        gcCentral                   = new GridBagConstraints();
        panCentral.setLayout(gbCentral);

        // Title and date row
        lblTitle                    = new JLabel("Title");
        gcCentral.anchor            = GridBagConstraints.WEST;
        gcCentral.gridx             = 0;
        gcCentral.gridy             = 0;
        panCentral.add(lblTitle,gcCentral);

        txfTitle                    = new JTextField();
        // mse gets both mouse and key events from the title field, so it hears typing as well as
        // clicks.
        txfTitle.addMouseListener(mse);
        txfTitle.addKeyListener(mse);
        txfTitle.setPreferredSize(new Dimension(400,30));
        txfTitle.setMinimumSize(new Dimension(250,30));
        // A width of 3 makes the title field span columns 0 to 2, leaving column 3 for the date.
        gcCentral.gridwidth         = 3;
        gcCentral.anchor            = GridBagConstraints.WEST;
        gcCentral.fill              = GridBagConstraints.HORIZONTAL;
        gcCentral.gridy             = 1;
        panCentral.add(txfTitle,gcCentral);

        cmbType                     = new JComboBox();
        cmbType.setPreferredSize(new Dimension(200,25));
        cmbType.setMinimumSize(new Dimension(150,25));
        cmbType.addActionListener(mse);
        // Runs after cmbType exists and already has mse as its action listener.
        mse.populateTypeList();
        gcCentral.fill              = GridBagConstraints.NONE;
        gcCentral.gridwidth         = 1;
        gcCentral.gridx             = 0;
        gcCentral.gridy             = 2;
        panCentral.add(cmbType,gcCentral);

        lblDate                     = new JLabel("Date");
        lblDate.setPreferredSize(new Dimension(30,30));
        gcCentral.gridwidth         = 1;
        gcCentral.gridx             = 3;
        gcCentral.gridy             = 0;
        gcCentral.anchor            = GridBagConstraints.EAST;
        // The Date label inherits fill NONE from the type combo and is pushed to the right edge of
        // column 3.
        panCentral.add(lblDate,gcCentral);

        txfDate                     = new JTextField();
        txfDate.setPreferredSize(new Dimension(150,30));
        txfDate.setMinimumSize(new Dimension(150,30));
        gcCentral.gridx             = 3;
        gcCentral.gridy             = 1;
        // txfDate keeps the EAST anchor, NONE fill and single-column width from the Date label, so
        // it lines up under it in column 3.
        panCentral.add(txfDate,gcCentral);

        // Despite its name, lblTags is a button. It reports through a mouse listener rather than
        // an action listener and sits at column 3 of row 2, with 10 px above and below.
        lblTags                    = new JButton("View Tags");
        lblTags.setPreferredSize(new Dimension(100,23));
        lblTags.addMouseListener(mse);
        gcCentral.insets            = new Insets(10,0,10,0);
        gcCentral.gridx             = 3;
        gcCentral.gridy             = 2;
        gcCentral.anchor            = GridBagConstraints.NORTHEAST;
        gcCentral.fill              = GridBagConstraints.NONE;
        panCentral.add(lblTags,gcCentral);


        // ---------------------------------------------------------- Adding / removing tags section here
        lblAddTag                   = new JLabel("Add Tag");
        lblAddTag.setPreferredSize(new Dimension(75,25));
        lblAddTag.setMinimumSize(new Dimension(75,25));
        gcCentral.insets            = new Insets(0,0,0,0);
        gcCentral.anchor            = GridBagConstraints.WEST;
        gcCentral.gridx             = 2;

        cmbAddTag                   = new JComboBox();
        cmbAddTag.setPreferredSize(new Dimension(150,20));
        cmbAddTag.setMinimumSize(new Dimension(150,20));
        cmbAddTag.setEditable(true);
        // The prompt is written into the editor as text, in light gray; it is not added as an item
        // of the combo.
        cmbAddTag.getEditor().setItem(" - Enter tag name - ");
        cmbAddTag.getEditor().getEditorComponent().setForeground(Color.LIGHT_GRAY);
        // On an editable combo, keystrokes and focus go to the editor component, so mse listens
        // there as well as on the combo itself. The item listener reports selections from the
        // list.
        cmbAddTag.getEditor().getEditorComponent().addKeyListener(mse);
        cmbAddTag.getEditor().getEditorComponent().addFocusListener(mse);
        cmbAddTag.addItemListener(mse);
        cmbAddTag.addFocusListener(mse);
        cmbAddTag.addKeyListener(mse);
        gcCentral.gridwidth         = 1;
        gcCentral.anchor            = GridBagConstraints.WEST;
        gcCentral.fill              = GridBagConstraints.HORIZONTAL;
        // gridy is still 2 from View Tags, so the tag combo takes column 1 of row 2, next to the
        // type combo.
        gcCentral.gridx             = 1;
        gcCentral.insets            = new Insets(0,0,0,0);
        panCentral.add(cmbAddTag,gcCentral);

        // Add tag call to action button
        btnAddTagCTA                = new JButton ("Add Tag");
        btnAddTagCTA.setPreferredSize(new Dimension(80,22));
        btnAddTagCTA.addActionListener(mse);
        gcCentral.insets            = new Insets(0,0,0,0);
        gcCentral.fill              = GridBagConstraints.NONE;
        gcCentral.gridx             = 2;
        // The Add Tag button fills column 2 of row 2, between the tag combo and View Tags.
        panCentral.add(btnAddTagCTA,gcCentral);

        // The tag pane is read-only and spans all four columns in row 3, with 10 px below it.
        txpTags                     = new JTextPane();
        txpTags.setMinimumSize(new Dimension(400,25));
        txpTags.setEditable(false);
        gcCentral.fill              = GridBagConstraints.HORIZONTAL;
        gcCentral.insets            = new Insets(0,0,10,0);
        gcCentral.gridwidth         = 4;
        gcCentral.anchor            = GridBagConstraints.WEST;
        gcCentral.gridx             = 0;
        gcCentral.gridy             = 3;
        panCentral.add(txpTags,gcCentral);

        // Entry text row

        lblEntryText                = new JLabel("Entry");
        lblEntryText.setPreferredSize(new Dimension(50,20));
        gcCentral.fill              = GridBagConstraints.NONE;
        gcCentral.insets            = new Insets(0,0,0,0);
        gcCentral.gridwidth         = 2;
        gcCentral.anchor            = GridBagConstraints.WEST;
        gcCentral.gridy             = 4;
        // gridx is still 0 from the tag pane, so the Entry label starts row 4 and spans two
        // columns.
        panCentral.add(lblEntryText,gcCentral);

        txpEntryText                = new JTextPane();
        // The formatter receives the frame twice along with the entry pane, and the default font
        // family and size used below come from it.
        tfcEntryText                = new TextFormattingClass(this,this,txpEntryText);
        // The entry text starts in the initial font that saving compares against. The alignment,
        // image and link styles are based on the shared default style, so it carries that font too.
        Style styShared = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        StyleConstants.setFontFamily(styShared, tfcEntryText.getDefaultFontFamily());
        StyleConstants.setFontSize(styShared, tfcEntryText.getDefaultFontSize());
        txpEntryText.setFont(new Font(tfcEntryText.getDefaultFontFamily(), Font.PLAIN, tfcEntryText.getDefaultFontSize()));
        txpEntryText.addMouseListener(mse);
        txpEntryText.setEditable(true);
        // With the horizontal scrollbar turned off, long lines in the entry wrap instead of
        // scrolling sideways.
        scrEntryText                = new JScrollPane(txpEntryText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrEntryText.setPreferredSize(new Dimension(600,500));
        scrEntryText.setMinimumSize(new Dimension(400,500));
        gcCentral.fill              = GridBagConstraints.HORIZONTAL;
        gcCentral.gridwidth         = 4;
        gcCentral.gridy             = 5;
        // The entry text spans all four columns in row 5 and stretches horizontally.
        panCentral.add(scrEntryText,gcCentral);

        // The three entry buttons get their own grid panel, which takes one cell, column 0 of row
        // 6, anchored bottom-left with 10 px above.
        JPanel panEntryButtons      = new JPanel();
        GridBagLayout grdEntryButtons  = new GridBagLayout();
        panEntryButtons.setLayout(grdEntryButtons);
        GridBagConstraints gbcEB    = new GridBagConstraints();
        gcCentral.gridx             = 0;
        gcCentral.gridy             = 6;
        gcCentral.gridwidth         = 1;
        gcCentral.insets            = new Insets(10,0,0,0);
        gcCentral.anchor            = GridBagConstraints.SOUTHWEST;

        // Recycle, Save and New Entry
        btnRecycle                  = new JButton("Recycle");
        gbcEB.gridx                 = 0;
        // gbcEB is shared by all three buttons, which go in columns 0, 1 and 2, each with a 5 px
        // gap on its right.
        gbcEB.insets                = new Insets(0,0,0,5);
        gbcEB.anchor                = GridBagConstraints.WEST;
        gbcEB.fill                  = GridBagConstraints.HORIZONTAL;
        btnRecycle.addActionListener(mse);
        panEntryButtons.add(btnRecycle,gbcEB);

        btnSave                     = new JButton("Save Entry");
        btnSave.addActionListener(mse);
        gbcEB.gridx                 = 1;
        panEntryButtons.add(btnSave,gbcEB);

        btnNew                      = new JButton("New Entry");
        btnNew.addActionListener(mse);
        gbcEB.gridx                 = 2;
        panEntryButtons.add(btnNew,gbcEB);

        panCentral.add(panEntryButtons,gcCentral);

        // ----------------------------------------- SPLIT PANE
        splPan = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrLHSideBar, scrCentral);
        // A resize weight of .5 shares extra width equally between the two sides. mse hears the
        // pane's property changes, which include divider moves.
        splPan.setResizeWeight(.5);                             // controls how scrollpane sizes respond to changes
        splPan.setOneTouchExpandable(true);                     // one touch property
        splPan.addPropertyChangeListener(mse);
        add(splPan);

        // -------------------- RHS SIDEBAR
        panRHSideBar = new JPanel();
        // The right sidebar never shows a vertical scrollbar, only a horizontal one when needed.
        scrRHSideBar = new JScrollPane(panRHSideBar, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Create the actual tabs
        tpanRH = new JTabbedPane();
        // No tab is added to tpanRH directly here. The tag list and tag cloud panels built below
        // are reachable through getTagListPanel, getTagCloudPanel and getRHTabbedPane.
        panRHSideBar.add(tpanRH);

        panTagList = new JPanel();
        panTagList.setBorder(bor);
        jtbTagList = new JTable();
        jtbTagList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jtbTagList.setFillsViewportHeight(true);
        jtbTagList.addMouseListener(mse);
        jtbTagList.setBorder(bor);
        scrTagList = new JScrollPane(jtbTagList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        GridBagLayout gbTag = new GridBagLayout();
        GridBagConstraints gcTag = new GridBagConstraints();
        panTagList.setLayout(gbTag);

        // The tag list grid: column 0 holds the table across rows 0 to 2, the filter field in row
        // 3 and the filter setting in row 4. Column 1 holds the button panel in row 0, Apply
        // Filter in row 3 and Remove Filter in row 4.
        gcTag.gridx         = 0;
        gcTag.gridy         = 0;
        gcTag.gridheight    = 3;
        gcTag.anchor        = GridBagConstraints.NORTHWEST;
        gcTag.fill          = GridBagConstraints.HORIZONTAL;
        panTagList.add(scrTagList,gcTag);

        txfTagFilter        = new JTextField();
        gcTag.gridx         = 0;
        gcTag.gridy         = 3;
        gcTag.gridheight    = 1;
        gcTag.fill          = GridBagConstraints.HORIZONTAL;
        panTagList.add(txfTagFilter,gcTag);

        cmbTagFilterSetting = new JComboBox();
        // The three settings are added in this order, which gives them combo indices 0, 1 and 2.
        cmbTagFilterSetting.addItem("tag starts with the above");
        cmbTagFilterSetting.addItem("tag contains the above anywhere");
        cmbTagFilterSetting.addItem("show system generated tags only");
        cmbTagFilterSetting.addItemListener(mse);
        gcTag.gridx         = 0;
        gcTag.gridy         = 4;
        gcTag.gridheight    = 1;
        gcTag.fill          = GridBagConstraints.HORIZONTAL;
        panTagList.add(cmbTagFilterSetting,gcTag);

        btnTagFilter        = new JButton("Apply Filter");
        btnTagFilter.addActionListener(mse);
        gcTag.gridx         = 1;
        gcTag.gridy         = 3;
        gcTag.gridheight    = 1;
        gcTag.fill          = GridBagConstraints.HORIZONTAL;
        panTagList.add(btnTagFilter,gcTag);

        btnRemoveTagFilter = new JButton("Remove Filter");
        btnRemoveTagFilter.addActionListener(mse);
        gcTag.gridx         = 1;
        gcTag.gridy         = 4;
        gcTag.gridheight    = 1;
        gcTag.fill          = GridBagConstraints.HORIZONTAL;
        panTagList.add(btnRemoveTagFilter,gcTag);

        JPanel panButtons = new JPanel();
        GridBagLayout gbButtons = new GridBagLayout();
        GridBagConstraints gcButtons = new GridBagConstraints();
        panButtons.setLayout(gbButtons);

        // These constraints are for panButtons. It is added only at the end of the section, after
        // all its buttons, and keeps the HORIZONTAL fill left from Remove Filter.
        gcTag.gridx         = 1;
        gcTag.gridy         = 0;
        gcTag.gridheight    = 1;
        gcTag.anchor        = GridBagConstraints.NORTHWEST;


        JLabel lblTagEntries = new JLabel("Journal Entry");
        // Both section labels, Journal Entry and Tag Database, share this bold 10 pt font and a 15
        // px left inset.
        Font fntLabel = new Font("Normal",Font.BOLD,10);
        lblTagEntries.setFont(fntLabel);
        gcButtons.gridx = 0;
        gcButtons.gridy = 0;
        gcButtons.insets = new Insets(10,15,0,0);
        gcButtons.anchor = GridBagConstraints.EAST;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(lblTagEntries, gcButtons);        

        btnAddTag = new JButton("Add Tag");
        btnAddTag.addActionListener(mse);
        gcButtons.gridx = 0;
        gcButtons.gridy = 1;
        gcButtons.insets = new Insets(0,0,0,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(btnAddTag, gcButtons);

        btnRemoveTag = new JButton("Remove Tag");
        // Remove Tag uses a mouse listener rather than an action listener. createEntryTagListPopup
        // checks for this exact button to prefix its menu commands with "remove ".
        btnRemoveTag.addMouseListener(mse);
        gcButtons.gridx = 0;
        gcButtons.gridy = 2;
        gcButtons.insets = new Insets(0,0,0,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(btnRemoveTag, gcButtons); 

        JLabel lblTagDatabase = new JLabel("Tag Database");
        lblTagDatabase.setFont(fntLabel);
        gcButtons.gridx = 0;
        gcButtons.gridy = 3;
        gcButtons.insets = new Insets(20,15,0,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(lblTagDatabase, gcButtons); 

        btnCreateTag = new JButton("Create Tag");
        btnCreateTag.addActionListener(mse);
        gcButtons.gridx = 0;
        gcButtons.gridy = 4;
        gcButtons.insets = new Insets(0,0,0,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(btnCreateTag, gcButtons);

        btnEditTag = new JButton("Edit Tag");
        btnEditTag.addActionListener(mse);
        gcButtons.gridx = 0;
        gcButtons.gridy = 5;
        gcButtons.insets = new Insets(0,0,0,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(btnEditTag, gcButtons);

        btnDeleteTag = new JButton("Delete Tag");
        btnDeleteTag.addActionListener(mse);
        gcButtons.gridx = 0;
        gcButtons.gridy = 6;
        gcButtons.insets = new Insets(0,0,0,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(btnDeleteTag, gcButtons);

        btnTagInfo = new JButton("Tag Info");
        btnTagInfo.addActionListener(mse);
        gcButtons.gridx = 0;
        gcButtons.gridy = 7;
        // Tag Info, the last button in column 0, gets a 5 px bottom margin.
        gcButtons.insets = new Insets(0,0,5,0);
        gcButtons.anchor = GridBagConstraints.CENTER;
        gcButtons.fill = GridBagConstraints.HORIZONTAL;
        panButtons.add(btnTagInfo, gcButtons);


        panTagList.add(panButtons,gcTag);

        panTagCloudPanel    = new JPanel();
        GridBagLayout gbl   = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        panTagCloudPanel.setLayout(gbl);
        panTagCloudPanel.setBorder(bor);

        // The tag cloud pane is read-only and only scrolls vertically.
        txpTagCloud         = new JTextPane();
        gc.gridx            = 0;
        gc.gridy            = 0;
        txpTagCloud.setEditable(false);
        scrTagCloud         = new JScrollPane(txpTagCloud, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        panTagCloudPanel.add(scrTagCloud,gc);

        // tag cloud sort panel
        tcd.panTagCloudFilter = tcd.createTagCloudFilter();
        gc.gridx = 0;
        gc.gridy = 1;
        panTagCloudPanel.add(tcd.panTagCloudFilter, gc);
        

        // Final splPan stuff
        splPanNested = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrCentral, scrRHSideBar);
        splPanNested.setOneTouchExpandable(true);
        splPanNested.setResizeWeight(.5);                             // controls how scrollpane sizes respond to changes
        splPan.add(splPanNested);
        splPanNested.addPropertyChangeListener(mse);






        // ---------------------- Add Menu Bar last but before initialisation ----------------- //        
        
        mse.setRHSideBarPanels(0);
        // mse hears a cast start too, so that an untouched new entry is saved with the cast.
        for (JButton btnCast : new JButton[] {emp.btnDragAndDrop, emp.btnSelectHexagram, emp.btnThreeCoinOracle}) {
            btnCast.addActionListener(mse);
        }

        // The menu bar is built after every panel exists, because it receives the finished frame.
        msmBar = new MainScreenMenuBar(this);
        setJMenuBar(msmBar);

        mse.setGuiDividers();

        mse.newEntry();        

        splPan.getDividerLocation();
        splPanNested.getDividerLocation();

        // This sets the sizes of the central and sidebar on load
        mse.setComponentSizes();
        setVisible(true);

        // The tag cloud and tag list are filled after the frame is visible, both with a false
        // argument.
        tcd.populateTagCloud(false);
        mse.populateTagList(false);
    }
    
    // --------------------------------- Various Tag Related Dialog boxes
    
    // popup offering to remove the given tag from the entry
    public void createTagPopup(String strTagName, int intX, int intY, JButton btn){        
        popTag = new JPopupMenu();
        
        mItemRemoveTag = new JMenuItem("Remove tag from entry");
        // The tag's name travels as the action command, so the handler in mse learns which tag to
        // remove without the popup keeping any state. The popup opens 5 px left of the given x.
        mItemRemoveTag.setActionCommand(strTagName);
        mItemRemoveTag.addActionListener(mse);
        popTag.add(mItemRemoveTag);
        
        popTag.show(btn,intX - 5,intY);
    }
        
    /**
     * Shows the tag name with two spaces of padding on each side, in a new popup 40 px above the
     * given point on btn. Each call replaces popTagMouseOver.
     */
    public void createTagMouseOver(String strTagName, int intX, int intY, JButton btn){
        System.out.println("createTagMouseOver");
        popTagMouseOver = new JPopupMenu();
        JLabel lbl = new JLabel("  " + strTagName + "  ");
        popTagMouseOver.add(lbl);
        popTagMouseOver.show(btn, intX, intY - 40);
    }
    
    /**
     * Builds one menu item per tag name from mse and shows the menu on btn. Each item's action
     * command is the bare tag name, or "remove " plus the name when btn is btnRemoveTag, so one
     * listener can tell the two menus apart. For example, tag "dream" from Remove Tag gives the
     * command "remove dream".
     */
    public void createEntryTagListPopup(int intX, int intY, JButton btn){
        try{
        popEntryTags = new JPopupMenu();
        String[] strEntryTags = mse.getEntryTagDataForPopup();
        mItemTags = new JMenuItem[strEntryTags.length];
                
        // The index runs from 0 to length - 1. An empty array gives an empty popup that is still
        // shown.
        for(int i = 0; i <= strEntryTags.length - 1; i++){
            mItemTags[i] = new JMenuItem(strEntryTags[i]);            
            // This compares references, so only the btnRemoveTag instance itself selects the
            // remove commands.
            if(btn != btnRemoveTag){
                mItemTags[i].setActionCommand(strEntryTags[i]);
            }else{
                mItemTags[i].setActionCommand("remove " + strEntryTags[i]);
            }            
            mItemTags[i].addActionListener(mse);            
            popEntryTags.add(mItemTags[i]);            
        }
        
        popEntryTags.show(btn, intX, intY);
        
        }catch(Exception ex){
            System.err.println("Error at MainScreenGui.createEntryTagListPopup " + ex);
        }
    }           
    
    
    // -------------------------------------------------------------------------------------------
    
    public JPanel createEnterCastPanel(){
        // The same ecp panel is returned on every call. Its drop-line values and button states are
        // reset first, so it reopens in its starting state.
        ecp.dnd.initializeDropLineValues();
        ecp.dnd.setButtonEnableds();
        return ecp;
    }
    
    public JPanel createEntryMethodPanel(){
        
        // Returns the single emp created with the frame, not a new panel.
        return emp;
    }
    
    public ThreeCoinOracle createThreeCoinOracle(){
        // Each call builds a new oracle and replaces tco, so older references no longer match the
        // field.
        tco = new ThreeCoinOracle(this);
        return tco;
    }
    
    public SelectCastByClick createSelectCastByClick(){
        // Each call builds a new SelectCastByClick and replaces scc.
        scc = new SelectCastByClick(this);
        return scc;
    }
    
    public JPanel getTagListPanel(){
        return panTagList;
    }
    
    public JTabbedPane getRHTabbedPane(){
        return tpanRH;
    }
    
    public JPanel getRHSideBar(){
        return panRHSideBar;
    }
    
    public JPanel getTagCloudPanel(){
        return panTagCloudPanel;
    }
    
    public String getEntryTitle(){
        return txfTitle.getText();
    }
    
    public TextFormattingClass getTextFormattingClass(){
        return tfcEntryText;
    }
    
    public YijingTranslationPanel createYijingTranslationPanel(boolean blnLineTranslation){
        // Each call builds a new panel for the given translation mode and replaces ytp.
        // getYijingTranslationPanel returns the latest one, or null before the first call.
        ytp = new YijingTranslationPanel(this, blnLineTranslation);
        return ytp;
    }
    
    public YijingTranslationPanel getYijingTranslationPanel(){
        return ytp;
    }
    
    public SearchForm createSearchForm(){
        // Each call replaces sf with a new form bound to this frame.
        sf = new SearchForm(this);
        return sf;
    }
    
    public SearchForm getSearchForm(){
        return sf;
    }
    
    // for when clicking red x on tag info to kill the instance
    public void killTagInfoForm(){
        // Drops the reference held in ti, so code that checks ti sees that no tag info form is
        // held.
        ti = null;
    }
    
    public void killSearchForm(){
        // After this, getSearchForm returns null until createSearchForm runs again.
        sf = null;
    }
    
    // ----------------------------------------------- Getters
    public JButton getBtnSave(){
        return btnSave;
    }
    
    public JButton getBtnNew(){
        return btnNew;
    }
    
    public JButton getBtnFilter(){
        return btnFilter;
    }
    
    public JButton getBtnRemoveFilter(){
        return btnRemoveFilter;
    }
    
    public JButton getBtnAdvancedSearch(){
        return btnAdvanced;
    }
    
    public MainScreenMenuBar getMainScreenMenuBar(){
        return msmBar;
    }
    
    public TranslatorDialogForm getTranslatorDialogForm(){
        return tdf;
    }
    
    public JournalCalendar getTreCalendar(){
        return treCalendar;
    }
    
    public JTextField getTxfTitle(){
        return txfTitle;
    }
    
    public JComboBox getCmbType(){
        return cmbType;
    }
    
    public JTextPane getTxpEntryText(){
        return txpEntryText;
    }
    
    public JSplitPane getSplPan(){
        return splPan;
    }
    
    public CastHistoryPanel getCastHistoryPanel(){
        return panCastHistory;
    }
            
    
    
    public LicenceManager getLicenceManager(){
        // The licence manager is created with the frame, so this always returns the same instance.
        return lm;
    }
        
    
    public static void main(String[] args) throws InstantiationException,IllegalAccessException,SQLException,ClassNotFoundException,Exception{
        // Constructing the frame is enough to show it, since the constructor calls setVisible.
        // A new user's first start creates the journal database; later starts reuse it.
        createJournal();
        new MainScreenGui();        
    }

    /**
     * Creates the journal on a new user's first start, at version 1.3: the database with the
     * entry filter's settings. An existing journal is left as it is.
     */
    public static void createJournal() throws Exception {
        // The check runs before DatabaseScript is constructed, so it reflects whether the TelvoRia
        // path existed at startup and not anything that constructor does.
        boolean blnNewJournal = !new java.io.File("TelvoRia").exists();
        new DatabaseScript();
        if (blnNewJournal) {
            // Filter settings and the version are written only for a new journal; an existing
            // journal keeps its own settings and version.
            new TelvoRia.TestData.CreateEntryFilterSettings().createEntryFilterJournalSetting();
            new TelvoRia.DataAccessClass().runSQL("UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '1.3'");
        }
    }
    
}
