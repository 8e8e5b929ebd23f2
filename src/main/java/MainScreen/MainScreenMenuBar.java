/*
 * Builds the main window's menu bar and routes its commands into the main screen object it is
 * given. The constructor creates the File, Edit, Yijing, Import, Entries, Insert, Style, Windows
 * and Help menus, in that left-to-right order. The Edit and Style menus are filled with Swing text
 * actions that act on a text component directly. All other items register this bar as their
 * listener, so a click arrives in actionPerformed. That method compares the event source against
 * the stored item fields and delegates to the main screen, its helper objects or a newly
 * constructed form. Window layout commands move the two split-pane dividers using percentages of
 * the screen width.
 */
package MainScreen;

import VelveVik.CastHistorySearchForm;
import VelveVik.HexagramBrowserGui;

import Import_Entries.ReadTextTemplate;
import Import_Entries.IChingReadingsJournal.ImportICRJ;

import TelvoRia.JournalBackup;

import global.DivertToLicencePurchase;
import global.LicenceManager;
import global.TextFormattingClass;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URI;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

/**
 * One listener serves every plain menu item, so each branch of actionPerformed identifies its item
 * by comparing object references with the event source; an item created without
 * addActionListener(this) never reaches that method.
 */
public class MainScreenMenuBar extends JMenuBar implements ActionListener
{
    /**
     * Menus and items are held in fields rather than locals so that actionPerformed can compare
     * them with the event source; the Edit and Style menus are kept local because their items
     * carry their own actions.
     */
    JMenu mnuFile;
    JMenuItem mItemTest;
    JMenuItem mItemApplyFormatting;
    JMenuItem mItemDBBackup;
    JMenuItem mItemDBRestore;
       
    JMenu mnuIChing;
    JMenuItem mItemHexagramBrowser;
    JMenuItem mItemCastHistorySearch;
    JMenuItem mItemNewTranslator;

    JMenu mnuImport;
    JMenuItem mItemTextTemplate;
    JMenuItem mItemICRJ;
    
    JMenu mnuEntries;
    JMenuItem mItemSaveEntry;
    JMenuItem mItemNewEntry;        
    JMenuItem mItemNewSubEntry;        
    JMenuItem mItemRecycleEntry;                
    JMenuItem mItemRecycleBin;         
    JMenuItem mItemAdvancedSearch;
    
    JMenu mnuWindows;
    JMenuItem mItemHideLHSidebar;    
    JMenuItem mItemResetWindows;
    JMenuItem mItemHideRHSidebar;    
    JMenuItem mItemRHWidth;
    JMenuItem mItemRHDivider;        
    JMenuItem mItemScreenSize;
    
    JMenu mnuInsert;
    JMenuItem mItemImage;
    JMenuItem mItemHyperLink;
    JMenuItem mItemLinkToEntry;
        
    /**
     * Main window passed to the constructor; it supplies the entry text pane, the split panes, the
     * screen helper in mse and the recycle bin form used by the branches below.
     */
    MainScreenGui guiMainScreen;
    /**
     * Reassigned from the main screen at the start of every actionPerformed call, so it reflects
     * whatever formatting object the main screen currently returns.
     */
    TextFormattingClass tcf;
    
    JMenu mnuHelp;
    JMenuItem mItemViewHelp;
    JMenuItem mItemGlossary;
    JMenuItem mItemAbout;
    JMenuItem mItemEnterKey;
    
    
    /**
     * The constructor builds and adds every menu in one pass; the helper builders read
     * guiMainScreen.txpEntryText, so the main screen must already have created its text pane
     * before this bar is constructed.
     */
    public MainScreenMenuBar(MainScreenGui in)
    {        
	// Must be assigned before createEditMenu and createStyleMenu run, because both dereference
	// guiMainScreen to install key bindings on the entry text pane.
	guiMainScreen = in;
	
        // Create File Menu
        mnuFile = new JMenu("File");
        // Each add on the bar appends a menu at the right end, so the sequence of add calls in
        // this constructor fixes the visible menu order.
        add(mnuFile);
	                
        // Create Back Up Item in File Menu
        mItemDBBackup = new JMenuItem("Back up journal entries");
        mItemDBBackup.addActionListener(this);
        mnuFile.add(mItemDBBackup);
        
        // Create Restore Item in File Menu
        mItemDBRestore = new JMenuItem("Restore Journal Entries");
        mItemDBRestore.addActionListener(this);
        mnuFile.add(mItemDBRestore);
	                
        // Create Edit Menu
        JMenu mnuEdit = createEditMenu();                        
        add(mnuEdit);
        
	// Create I Ching Menu
        mnuIChing = new JMenu("Yijing");
        add(mnuIChing);
        	      
        // Create Hexagram Bowser Item in I Ching menu
        mItemHexagramBrowser = new JMenuItem("Open Hexagram Browser");
        // Ctrl+H opens the hexagram browser; Alt+H is bound separately below to the website link
        // item, so the two shortcuts differ only in modifier.
        mItemHexagramBrowser.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.CTRL_MASK));
        mItemHexagramBrowser.addActionListener(this);
        mnuIChing.add(mItemHexagramBrowser);        

        // Create Cast History Search Item in I Ching menu
        mItemCastHistorySearch = new JMenuItem("Cast History Search");
        mItemCastHistorySearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK));
        mItemCastHistorySearch.addActionListener(this);
        mnuIChing.add(mItemCastHistorySearch);          
        
        // Create New Translator Item in I Ching menu
        mItemNewTranslator = new JMenuItem("New Translator");
        // Alt+T is distinct from the Ctrl+T used for the cast history search, since a KeyStroke
        // compares both key code and modifiers.
        mItemNewTranslator.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.ALT_MASK));
        mItemNewTranslator.addActionListener(this);
        mnuIChing.add(mItemNewTranslator);      
        
        // Create Import Menu
        mnuImport = new JMenu("Import");
        add(mnuImport);
	        
        // Create New Template Item in Import Menu
        mItemTextTemplate = new JMenuItem("From Text Template");
        // The two import items are added in order, so the text template import appears above the
        // readings journal import.
        mItemTextTemplate.addActionListener(this);
        mnuImport.add(mItemTextTemplate);        
        mItemICRJ = new JMenuItem("From I Ching Readings Journal");
        mItemICRJ.addActionListener(this);
        mnuImport.add(mItemICRJ);
                
	// Create Journal Entries Menu
        mnuEntries = new JMenu("Entries");
        add(mnuEntries);
	      
        // Create Save Entry Item in Entries menu
        mItemSaveEntry = new JMenuItem("Save Entry");
        // The accelerator is set before the item is placed in a menu; it becomes active once the
        // item is added to the Entries menu further down.
        mItemSaveEntry.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        mItemSaveEntry.addActionListener(this);
        
        // Create New Entry Item in Entries menu
        mItemNewEntry = new JMenuItem("Add New Entry");
        mItemNewEntry.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        mItemNewEntry.addActionListener(this);
        
        // Create New Sub Entry Item
        mItemNewSubEntry = new JMenuItem("New Sub Entry");
        // Combining CTRL_MASK with ALT_MASK gives Ctrl+Alt+N, a different stroke from the Ctrl+N
        // used for a new top-level entry.
        mItemNewSubEntry.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));        
        mItemNewSubEntry.addActionListener(this);        
        
        // Create Recycle Entry Item
        mItemRecycleEntry = new JMenuItem("Recycle Entry");
        // Ctrl+Alt+R recycles the current entry while plain Ctrl+R opens the recycle bin, so the
        // Alt modifier is what separates a destructive action from a viewing one.
        mItemRecycleEntry.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
        mItemRecycleEntry.addActionListener(this);             
        
        // Create Recycle Bin Item
        mItemRecycleBin = new JMenuItem("Open Recycle Bin");
        mItemRecycleBin.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        mItemRecycleBin.addActionListener(this);       
        
        // Create Advanced Search Item
        mItemAdvancedSearch = new JMenuItem("Advanced Search Form");
        // Alt+A opens the advanced search form; no other item in this bar uses that stroke.
        mItemAdvancedSearch.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, ActionEvent.ALT_MASK));
        mItemAdvancedSearch.addActionListener(this);       
        
        // The Entries items are created first and added together here, so the order of these add
        // calls alone sets their order in the menu.
        mnuEntries.add(mItemSaveEntry);
        mnuEntries.add(mItemNewEntry);
        mnuEntries.add(mItemNewSubEntry);        
        mnuEntries.add(mItemRecycleEntry);                
        mnuEntries.add(mItemRecycleBin);
        mnuEntries.add(mItemAdvancedSearch);
        
	// Create Insert Menu
        mnuInsert = new JMenu("Insert");
        add(mnuInsert);
	             
        // Create Insert Image Item in Insert menu
        mItemImage = new JMenuItem("Insert Image");
        mItemImage.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.ALT_MASK));        
        mItemImage.addActionListener(this);
        mnuInsert.add(mItemImage);
        
	// Create Hyperlink to Website Item in Insert menu
        mItemHyperLink = new JMenuItem("Link to Website");
        mItemHyperLink.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, ActionEvent.ALT_MASK));        
        mItemHyperLink.addActionListener(this);
        mnuInsert.add(mItemHyperLink);
                
	// Create Link to Entry Item in Insert menu
        mItemLinkToEntry = new JMenuItem("Link To Entry");        
        // Alt+K inserts a link to another entry, using the same createHyperlink call as the
        // website link but with a different flag.
        mItemLinkToEntry.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.ALT_MASK));        
        mItemLinkToEntry.addActionListener(this);
	mnuInsert.add(mItemLinkToEntry);	
        
        // Create Style Menu
        JMenu mnuStyle = createStyleMenu();
        add(mnuStyle);                                              
        
                
        // Create Windows Menu
        mnuWindows = new JMenu("Windows");
        
        // Create hide left hand sidebar item
        mItemHideLHSidebar = new JMenuItem("Toggle Left Sidebar");
        // KeyStroke.getKeyStroke(String) parses the plain key name, so F1 to F3 need no modifier;
        // the three window commands take these function keys in menu order.
        mItemHideLHSidebar.setAccelerator(KeyStroke.getKeyStroke("F1"));
        mItemHideLHSidebar.addActionListener(this);        
	mnuWindows.add(mItemHideLHSidebar);
        
        // Create reset windows item
        mItemResetWindows = new JMenuItem("Reset Windows");
        mItemResetWindows.setAccelerator(KeyStroke.getKeyStroke("F2"));
        mItemResetWindows.addActionListener(this);        
	mnuWindows.add(mItemResetWindows);
                
        // Create hide tpanRH item
        mItemHideRHSidebar = new JMenuItem("Toggle Right Sidebar");
        mItemHideRHSidebar.setAccelerator(KeyStroke.getKeyStroke("F3"));
        mItemHideRHSidebar.addActionListener(this);        
	mnuWindows.add(mItemHideRHSidebar);
        
        // Add Windows menu to main menu bar.
        add(mnuWindows);
           
        
	// Create Help Menu
        mnuHelp = new JMenu("Help");
              
        // Create View Help Item
        mItemViewHelp = new JMenuItem("View Help");
	// None of the Help items has an accelerator, so they are reached through the menu only.
	mItemViewHelp.addActionListener(this);        
        mnuHelp.add(mItemViewHelp);
        
        // Create Language of Change pdf Item
	mItemGlossary = new JMenuItem("Language of Change pdf");
	mItemGlossary.addActionListener(this);        
	mnuHelp.add(mItemGlossary);
        
        // Create About Item
	mItemAbout = new JMenuItem("About");
	mItemAbout.addActionListener(this);        
	mnuHelp.add(mItemAbout);        
                
        // Create Enter Key Item
	mItemEnterKey = new JMenuItem("Enter Licence Key");
	// Opens the licence check in actionPerformed, which either diverts to a purchase dialog or
	// reports that a valid key is already held.
	mItemEnterKey.addActionListener(this);        
	mnuHelp.add(mItemEnterKey); 
        
        // Add Help menu to main menu bar.
        add(mnuHelp);
    }
    
             
    /**
     * Builds the Style menu from StyledEditorKit actions, which apply to the text component that
     * has or last had focus, and also installs keyboard bindings for bold, italic, underline and
     * alignment on the entry text pane.
     */
    protected JMenu createStyleMenu()
    {
	JMenu menu = new JMenu("Style");

	// The same action object is put in the pane's action map and in the menu, so the shortcut and
	// the menu item run identical code.
	Action actBold = new StyledEditorKit.BoldAction();
	// The shortcut hint is part of the item's name, padded with spaces to line up; changing the
	// binding below does not change this text, so both must be edited together.
	actBold.putValue(Action.NAME, "Bold                Ctrl+B");
        // The WHEN_IN_FOCUSED_WINDOW map lets Ctrl+B reach the pane whenever its window is
        // focused, not only when the pane itself holds focus.
        guiMainScreen.txpEntryText.
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_B, ActionEvent.CTRL_MASK),"makeItBold");
        // The string key links the input map entry above to this action; the two names must match
        // exactly or the keystroke finds no action.
        guiMainScreen.txpEntryText.getActionMap().put("makeItBold",actBold);
        menu.add(actBold);
        
	Action actItalic = new StyledEditorKit.ItalicAction();
	actItalic.putValue(Action.NAME, "Italic                Ctrl+I");
        guiMainScreen.txpEntryText.
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_I, ActionEvent.CTRL_MASK),"makeItItalic");
        guiMainScreen.txpEntryText.getActionMap().put("makeItItalic",actItalic);
	menu.add(actItalic);

	Action actUnderline = new StyledEditorKit.UnderlineAction();
	actUnderline.putValue(Action.NAME, "Underline       Ctrl+U");
        guiMainScreen.txpEntryText.
                getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
                put(KeyStroke.getKeyStroke(KeyEvent.VK_U, ActionEvent.CTRL_MASK),"makeItUnderline");
        guiMainScreen.txpEntryText.getActionMap().put("makeItUnderline",actUnderline);        
	menu.add(actUnderline);

	menu.addSeparator();

	// Each FontSizeAction carries its size in points, and the label matches that value, for
	// example the item named 14 sets a size of 14.
	JMenu mnuSize = new JMenu("Font Size");
        mnuSize.add(new StyledEditorKit.FontSizeAction("10", 10));
        mnuSize.add(new StyledEditorKit.FontSizeAction("11", 11));
	mnuSize.add(new StyledEditorKit.FontSizeAction("12", 12));
	mnuSize.add(new StyledEditorKit.FontSizeAction("14", 14));
	mnuSize.add(new StyledEditorKit.FontSizeAction("16", 16));
	mnuSize.add(new StyledEditorKit.FontSizeAction("18", 18));
	mnuSize.add(new StyledEditorKit.FontSizeAction("24", 24));
	mnuSize.add(new StyledEditorKit.FontSizeAction("36", 36));
	menu.add(mnuSize);

	menu.addSeparator();

	// The second argument is the font family applied; SansSerif and Serif are Java logical font
	// names, so they resolve on any platform.
	menu.add(new StyledEditorKit.FontFamilyAction("Serif", "Serif"));
	menu.add(new StyledEditorKit.FontFamilyAction("Sans Serif", "SansSerif"));

	menu.addSeparator();

	// ForegroundAction sets the text colour of the selection in the focused styled editor to the
	// given AWT colour constant.
	JMenu mnuForeground = new JMenu("Text Colour");
	mnuForeground.add(new StyledEditorKit.ForegroundAction("Black", Color.black));
	mnuForeground.add(new StyledEditorKit.ForegroundAction("Grey", Color.gray));
	mnuForeground.add(new StyledEditorKit.ForegroundAction("Red", Color.red));
	mnuForeground.add(new StyledEditorKit.ForegroundAction("Green",Color.green));
	mnuForeground.add(new StyledEditorKit.ForegroundAction("Blue", Color.blue));
	menu.add(mnuForeground);
        
        menu.addSeparator();
        
	// The menu item and the keyboard binding use two separate AlignmentAction objects; the item's
	// name carries the padded Alt+J hint, the bound one a short name.
	menu.add(new StyledEditorKit.AlignmentAction("Justified           Alt+J", StyleConstants.ALIGN_JUSTIFIED));
        // getInputMap() with no argument returns the pane's WHEN_FOCUSED map, so the Alt alignment
        // strokes are registered only for when the entry pane has focus.
        InputMap im = guiMainScreen.txpEntryText.getInputMap();
        KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_J, ActionEvent.ALT_MASK);                        
        im.put(ks, new StyledEditorKit.AlignmentAction("Justified", StyleConstants.ALIGN_JUSTIFIED));
        
	// Alt+C here is placed in the entry pane's focused map, separate from the Ctrl+C copy binding
	// made by createEditMenu.
	menu.add(new StyledEditorKit.AlignmentAction("Centre              Alt+C", StyleConstants.ALIGN_CENTER));
        im = guiMainScreen.txpEntryText.getInputMap();        
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK);                        
        im.put(ks, new StyledEditorKit.AlignmentAction("Centre", StyleConstants.ALIGN_CENTER));	
        
	menu.add(new StyledEditorKit.AlignmentAction("Left                   Alt+L", StyleConstants.ALIGN_LEFT));
        im = guiMainScreen.txpEntryText.getInputMap();        
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.ALT_MASK);                        
        im.put(ks, new StyledEditorKit.AlignmentAction("Left", StyleConstants.ALIGN_LEFT));                
                
	menu.add(new StyledEditorKit.AlignmentAction("Right                Alt+R", StyleConstants.ALIGN_RIGHT));
        im = guiMainScreen.txpEntryText.getInputMap();        
        // Alt+R is placed in the pane's focused map; the Entries menu uses Ctrl+R and Ctrl+Alt+R,
        // so the three strokes differ by modifier.
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK);                        
        im.put(ks, new StyledEditorKit.AlignmentAction("Right", StyleConstants.ALIGN_RIGHT));
        
	return menu;
    }
    
                    
    /**
     * Builds the Edit menu from DefaultEditorKit clipboard actions and registers the matching Ctrl
     * strokes in the entry pane's focused input map.
     */
    protected JMenu createEditMenu()
    {       
        InputMap im;
        KeyStroke ks;              
        
	JMenu menu = new JMenu("Edit");

	// CutAction removes the selection of the focused text component and places it on the system
	// clipboard.
	Action actCut = new DefaultEditorKit.CutAction();
        // As in the Style menu, the shortcut hint lives in the item's name and is not derived from
        // the binding made below it.
        actCut.putValue(Action.NAME, "Cut               Ctrl+X");        
        im = guiMainScreen.txpEntryText.getInputMap();        
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK);                        
        // A second CutAction object is placed in the input map as the value for Ctrl+X; the menu
        // uses the actCut object instead.
        im.put(ks, new DefaultEditorKit.CutAction());                
        menu.add(actCut);

	Action actCopy = new DefaultEditorKit.CopyAction();
	actCopy.putValue(Action.NAME, "Copy            Ctrl+C");
        im = guiMainScreen.txpEntryText.getInputMap();        
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.CTRL_MASK);                        
        // Ctrl+C is registered the same way as Ctrl+X, with its own CopyAction object as the map
        // value.
        im.put(ks, new DefaultEditorKit.CopyAction());                
	menu.add(actCopy);

	Action actPaste = new DefaultEditorKit.PasteAction();
	actPaste.putValue(Action.NAME, "Paste           Ctrl+V");                
        im = guiMainScreen.txpEntryText.getInputMap();        
        ks = KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.CTRL_MASK);                        
        // Ctrl+V completes the three clipboard strokes placed in the pane's focused input map.
        im.put(ks, new DefaultEditorKit.PasteAction());                        
	menu.add(actPaste);
                	
	return menu;
    }
    
    
    /**
     * Handles every menu item that registered this bar as listener; branches form one if-else
     * chain tested in order, so the first item whose reference equals the event source runs and
     * the rest are skipped.
     */
    @Override
    public void actionPerformed(ActionEvent evnt)
    {                
	// Refreshed before any branch runs; the image and link branches still fetch the formatting
	// object again through the main screen.
	tcf = guiMainScreen.getTextFormattingClass();
        
        
        // Outer guard: anything thrown by a branch that has no inner catch is printed to standard
        // error and the menu stays usable.
        try
        {
            // Action for Back Up Database MenuItem in the File Menu.
            if (evnt.getSource() == mItemDBBackup)
            {
                // The wait cursor is shown while the backup runs on the event thread and restored
                // afterwards.
                guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));   
                JournalBackup jb = new JournalBackup(guiMainScreen);

                // The backup object is built with the main screen and then asked to write the
                // backup; nothing is restored here.
                jb.dbBackup();

                guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            
            // Action for Restore Database MenuItem in the File Menu.
            
            else
            if (evnt.getSource() == mItemDBRestore)
            {
                guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));   
                // Restoring is not done in this program; the dialog tells the user to close the
                // journal and run a separate restorer application.
                JOptionPane.showMessageDialog(null,"To restore a backup file, please \nclose your journal, and run the \nthe Journal Restorer application.","Restore",JOptionPane.INFORMATION_MESSAGE);                                
                guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));        
            }
                        
            // For testing purposes only. Action for mItemTest MenuItem 
            
            else
            if (evnt.getSource() == mItemTest)
            {
                
                
            }
                       
            // Action for Apply Formatting MenuItem in the File Menu.
            
            else            
            if (evnt.getSource() == mItemApplyFormatting)
            {
                // Get the styled document to edit from the text pane.
                StyledDocument sDoc = (StyledDocument)guiMainScreen.txpEntryText.getDocument(); 

                // This section creates a list of Styles and adds those structures to the document.
                Style styDefault = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
                // Regular derives from the context's default style, and Underline and Centre
                // derive from Regular, so each adds one attribute on top of the default.
                Style styRegular = sDoc.addStyle("Regular", styDefault);
                Style styUnderline = sDoc.addStyle("Underline",styRegular);
                StyleConstants.setUnderline(styUnderline, true);        
                Style styCentre = sDoc.addStyle("Centre",styRegular);
                StyleConstants.setAlignment(styCentre,StyleConstants.ALIGN_CENTER);                                           

                // Count from the beginning of the document.
                for (int i = 0; i <= sDoc.getLength()-1; i++)
                {
                    // Set attributes of current character.
                    sDoc.setCharacterAttributes(i,1,styUnderline,true);                              
                }               
            }
            
            else
            if (evnt.getSource() == mItemHexagramBrowser)
            {
                // Each long-running branch below uses this shape: show the wait cursor, run the
                // work, swallow any exception, and restore the default cursor in finally so it is
                // reset even when the work throws.
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
                    // Constructing the browser form is the whole action; no reference to it is
                    // kept here.
                    new HexagramBrowserGui(guiMainScreen);                    
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            } 
            else
            if (evnt.getSource() == mItemCastHistorySearch) 
            {
                // Opens the cast history search form by constructing it with the main screen; no
                // wait cursor is shown for this command.
                new CastHistorySearchForm(guiMainScreen);
            }
            else
            if (evnt.getSource() == mItemNewTranslator)
            {                                   
                TranslatorDialogForm tdf = guiMainScreen.getTranslatorDialogForm();
                // A new translator form is constructed on each click; the value read from the main
                // screen on the line above is replaced by this new instance.
                tdf = new TranslatorDialogForm(guiMainScreen);                
            }
            else
            if (evnt.getSource() == mItemICRJ)
            {
                // Starts the readings journal import by constructing the importer with the main
                // screen; no wait cursor is shown for this command.
                new ImportICRJ(guiMainScreen);
            }
            else
            if (evnt.getSource() == mItemTextTemplate)
            {
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
                    // The text template import is wrapped in the cursor-and-finally pattern, so a
                    // failure during import leaves the cursor at its default.
                    new ReadTextTemplate(guiMainScreen);                    
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }                            
            else
                
            if (evnt.getSource() == mItemSaveEntry)
            {
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    // Saving is delegated to the main screen's mse helper, which owns the current
                    // entry.
                    guiMainScreen.mse.saveEntry();                                                            
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemNewEntry)
            {
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    // Creating a new entry is also delegated to mse; the menu bar holds no entry
                    // state of its own.
                    guiMainScreen.mse.newEntry();                                                            
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemNewSubEntry)
            {
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    // The new sub entry is attached under the id of the entry currently held by
                    // mse, passed together with a false flag.
                    guiMainScreen.mse.createSubEntry(guiMainScreen.mse.getEntryId(), false);                                                            
                }
                catch (Exception ex)
                {
                    // Do nothing...
                    
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemRecycleEntry)
            {                                            
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    // Recycling acts on the current entry through mse; the recycle bin is reached
                    // by the separate Ctrl+R item.
                    guiMainScreen.mse.recycleEntry();                                                            
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemRecycleBin)
            {                                            
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                                        
                    // If the recycle bin form has been built before, it is reused: it is made
                    // visible, its column widths are reset, the select-all box is unticked and the
                    // table selection is cleared, so it reopens in a neutral state.
                    if (guiMainScreen.recBin.blnFormCreated == true)
                    {                        
                        guiMainScreen.recBin.setVisible(true);      
                        guiMainScreen.recBin.setTableWidths();     
                        guiMainScreen.recBin.chkAll.setSelected(false);                        
                        guiMainScreen.recBin.lsm.clearSelection();
                    }
                    else
                    {                        
                        // When no form exists yet, mse builds and opens it, after which
                        // blnFormCreated lets later clicks take the reuse path above.
                        guiMainScreen.mse.openRecycleBin();        
                    }                    
                }
                catch (Exception ex)
                {       
                    // Unlike the silent branches, this failure is reported on standard error with
                    // the exception text appended.
                    System.err.println("Error attempting to open recycle Bin (MainScreenMenuBar.actionPerformed" + ex);
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemAdvancedSearch)
            {
                try
                {
                   guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                   
                   // The main screen builds or shows the search form itself; this branch adds only
                   // the wait cursor and error reporting.
                   guiMainScreen.createSearchForm();
                   
                }
                catch (Exception ex)
                {
                    System.err.println("Error attempting to open advanced search form (MainScreenMenuBar.actionPerformed" + ex);
                }                
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemRHDivider)
            {
                JOptionPane.showMessageDialog(null, guiMainScreen.mse.intRight);                               
            }
            else
            if (evnt.getSource() == mItemRHWidth)
            {
                JOptionPane.showMessageDialog(null, "tpanRH Width: " + guiMainScreen.mse.intRH);                               
            }
            else
            if (evnt.getSource() == mItemScreenSize)
            {
                // Collects screen size, both divider positions, the stored right-hand width and
                // the right tabbed pane width into one multi-line message.
                String str = 
                        "Screen Width = " + guiMainScreen.mse.showScreenSize().width +
                        "\nScreen Height = " + guiMainScreen.mse.showScreenSize().height +
                        "\n\nRight Hand Divider Position = " + guiMainScreen.splPanNested.getDividerLocation() +
                        "\nRight Hand Width = " + guiMainScreen.mse.intRH + 
                        "\n\nLeft Hand Divider Position = " + guiMainScreen.splPan.getDividerLocation() +
                        "\n\ntPanRH Width =" + guiMainScreen.tpanRH.getWidth();                                                      
                                
                                
                JOptionPane.showMessageDialog(null, str,"Screen Dimensions",JOptionPane.INFORMATION_MESSAGE);                               
            }            
            else
            if (evnt.getSource() == mItemImage)
            {
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    // The image is inserted at the current caret offset of the entry pane; with no
                    // selection this is where the cursor sits.
                    guiMainScreen.getTextFormattingClass().createImage(guiMainScreen.txpEntryText.getCaretPosition());                                                            
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            } 
            else
            if (evnt.getSource() == mItemHyperLink)
            {
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    // The website link passes true and the entry link below passes false;
                    // otherwise both branches call the same createHyperlink at the caret offset.
                    guiMainScreen.getTextFormattingClass().createHyperlink(guiMainScreen.txpEntryText.getCaretPosition(), true);                         
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemLinkToEntry)
            {                
                try
                {                    
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));                    
                    guiMainScreen.getTextFormattingClass().createHyperlink(guiMainScreen.txpEntryText.getCaretPosition(), false);                         
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }
                
                finally
                {
                    guiMainScreen.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));         
                }
            }
            else
            if (evnt.getSource() == mItemHideLHSidebar)
            {
                try
                {                    
                   // Toggle: a divider above 1 is treated as the sidebar being open, so values 0
                   // and 1 both count as hidden and lead to a restore.
                   int intDividerLocation = guiMainScreen.splPan.getDividerLocation();
                   
                   // If divider Location is > 1 then move the divider to 0 to hide the LH sidebar.
                   if (intDividerLocation > 1)
                   {
                       guiMainScreen.splPan.setDividerLocation(0);                       
                   }                
                   // Else set it back to a default of 28% of the screen width.
                   else 
                   {                                           
                       int intScreenWidth = guiMainScreen.mse.showScreenSize().width;
                       // Integer division truncates before multiplying: a width of 1920 gives
                       // 1920/100 = 19, then 19 * 28 = 532, slightly under an exact 28 percent.
                       int intLeft = (intScreenWidth / 100) * 28;

                       guiMainScreen.splPan.setDividerLocation(intLeft);
                   }    
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }                
            }
            else
            if (evnt.getSource() == mItemViewHelp)
            {
                // A relative file name, so it is resolved against the program's working directory,
                // not the location of the jar.
                String strUserGuide = "UserGuide.pdf";
              
              //first try Java Desktop...
              if(Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                try {
                  desktop.open(new java.io.File(strUserGuide));
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error opening hyperlink." + ex, 
                        "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                }
              }
              else
              {
                //try Runtime.exec()...
                Runtime runtime = Runtime.getRuntime();
                //first try Linux's xdg-open...
                try {                  
                  // runtime.exec throws only when the command cannot be started, so a launched
                  // xdg-open that fails to open the file does not lead to the open attempt.
                  runtime.exec("xdg-open " + strUserGuide);
                } catch (Exception ex) {
                    //then, try MacOS's open...
                    try {
                      // Reached only if starting xdg-open threw; if this also fails to start, the
                      // user sees an error dialog without exception details.
                      runtime.exec("open " + strUserGuide);
                    }catch (Exception ey){
                        JOptionPane.showMessageDialog(null, "Error opening hyperlink.", 
                    "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
              }
            }
            else
            if (evnt.getSource() == mItemGlossary)
            {                
                // Opens the bundled glossary PDF by the same Desktop-then-Runtime sequence as the
                // user guide, again by a path relative to the working directory.
                String strGlossary = "LanguageofChange.pdf";
              
              //first try Java Desktop...
              if(Desktop.isDesktopSupported()) {
                Desktop desktop = Desktop.getDesktop();
                try {
                  desktop.open(new java.io.File(strGlossary));
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Error opening hyperlink." + ex, 
                        "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                }
              }
              else
              {
                  //try Runtime.exec()...
                  Runtime runtime = Runtime.getRuntime();
                  //first try Linux's xdg-open...
                  try {                  
                    runtime.exec("xdg-open " + strGlossary);
                  } catch (Exception ex) {
                      //then, try MacOS's open...
                      try {
                        runtime.exec("open " + strGlossary);
                      }catch (Exception ey){
                          JOptionPane.showMessageDialog(null, "Error opening hyperlink.", 
                      "Hyperlink Error", JOptionPane.ERROR_MESSAGE);
                      }
                  }
                }
            }
            else
            if (evnt.getSource() == mItemAbout)
            {
                // Shows the About form by constructing it with the main screen.
                new AboutForm(guiMainScreen);
            }
            else
            if (evnt.getSource() == mItemEnterKey)
            {                
                LicenceManager lm = guiMainScreen.getLicenceManager();                        
                
                // The stored key is read from the licence manager and checked by the same manager,
                // so the purchase dialog opens only when that check fails.
                if (!lm.checkLicenceKey(lm.getLicenceKey()))
                {
                    // The manager is passed into the purchase dialog together with the integer 1.
                    new DivertToLicencePurchase(lm,1);
                }
                else
                {
                    JOptionPane.showMessageDialog(null, "A valid licence has already been entered. Thank you.", 
                    "Already Licensed", JOptionPane.INFORMATION_MESSAGE);
                }    
            }
            else
            if (evnt.getSource() == mItemResetWindows)
            {
                try
                {
                   // This first read is discarded, because the next lines overwrite the value with
                   // the default computed from screen width.
                   int intLHDividerLocation = guiMainScreen.splPan.getDividerLocation();
                   int intScreenWidth = guiMainScreen.mse.showScreenSize().width;            
                                     
                   // Same truncating formula as the sidebar toggle: a 1920-pixel screen gives 19 *
                   // 28 = 532.
                   intLHDividerLocation = (intScreenWidth / 100) * 28;
                   guiMainScreen.splPan.setDividerLocation(intLHDividerLocation); 
                   
                   // We have to wait for that divider setting to take place first.
                   // Hence the following wrapper around the RH divider setting.
                   SwingUtilities.invokeLater(
                    new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            int intScreenWidth = guiMainScreen.mse.showScreenSize().width;
                            // Reads the divider back rather than reusing the computed value, so
                            // the right-hand position is based on the location Swing actually
                            // applied.
                            int intLHDividerLocation = guiMainScreen.splPan.getDividerLocation();                        
                            // With a 1920 screen and the left divider at 532: (1920 - 532) / 100 =
                            // 13, then 13 * 66 = 858.
                            int intRHDividerLocation = ((intScreenWidth - intLHDividerLocation)  / 100) * 66;

                            guiMainScreen.splPanNested.setDividerLocation(intRHDividerLocation);
                        }
                    });
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }        
            }
            else 
            if (evnt.getSource() == mItemHideRHSidebar)
            {
                try
                {                    
                   // Get the divider of the right sidebar.
                   int intRHDividerLocation = guiMainScreen.splPanNested.getDividerLocation();
                   
                   // Get the divider location of the left sidebar.
                   int intLHDividerLocation = guiMainScreen.splPan.getDividerLocation();
                   
                   // Get the screen width of the screen.
                   int intScreenWidth = guiMainScreen.mse.showScreenSize().width;
                   
                   // if the divider position + the left sidebar width <= screen width - 50, then hide the right sidebar
                   if (intRHDividerLocation + intLHDividerLocation <= intScreenWidth - 50)                       
                   {                       
                       guiMainScreen.splPanNested.setDividerLocation(intScreenWidth-intLHDividerLocation);                       
                   }                
                   // Else set it back to a default of 66% of the width right of the left sidebar.
                   else 
                   {                       
                       // Restores the same truncated 66 percent default as Reset Windows, for
                       // example 858 with a 1920 screen and the left divider at 532.
                       intRHDividerLocation = ((intScreenWidth - intLHDividerLocation) / 100) * 66;
                       guiMainScreen.splPanNested.setDividerLocation(intRHDividerLocation);
                   }    
                }
                catch (Exception ex)
                {
                    // Do nothing...
                }                
            }                     
        }
        
        catch (Exception ex)
        {
            // Catches failures from branches with no inner catch, such as backup, restore message,
            // form construction and the licence check.
            System.err.println("Action Performed Error" + ex);
        }
         
        
    }

    /**
     * Returns the New Sub Entry item created in the constructor, giving code outside this class
     * access to that item.
     */
    public JMenuItem getNewSubEntryMenuItem()
    {
        return mItemNewSubEntry;        
    }           
}
