/*
 * Builds and shows the hexagram browser window as a GridBagLayout frame: a hexagram diagram on the
 * left, a hexagram number combo and name field along the top, trigram diagrams and trigram labels
 * next to Previous and Next buttons, a tabbed pane holding HTML hexagram text and the nuclear,
 * paired and opposite context fields, and a translator combo at the bottom. One
 * HexagramBrowserEvents instance, created with a reference to this frame before the constructor
 * body runs, supplies the current hexagram number used to draw the diagrams. It also listens to
 * the window, both combos and the five navigation and context buttons. The constructor starts a
 * database network server, fills both combos from SQL queries, makes the window visible and then
 * shuts the server down. Most text fields and all trigram labels start empty or with placeholder
 * text.
 */
package VelveVik;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

import global.MyLookAndFeel;
import global.ProgressBarClass;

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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.border.Border;

/**
 * A GUI to act as a Hexagram Browser.
 */
public class HexagramBrowserGui extends JFrame{
    //Event handler for this window
    HexagramBrowserEvents hbe = new HexagramBrowserEvents(this);
    /**
     * Main screen frame passed to the constructor and kept here.
     */
    MainScreenGui msGui;

    /**
     * Drawn once in the constructor for the hexagram the event handler reports as current at that
     * moment.
     */
    HexagramDiagram hd;

    //JComponents!
    JTextArea txaDiagram;
    /**
     * Items come from the hexagram primary key column, so the selectable numbers match whatever
     * rows the table holds.
     */
    JComboBox cboHNumber;
    JTextField txfHName;

    /**
     * Each context relation has a number field and a name field; only the nuclear pair starts with
     * text, the word "nuclear".
     */
    JTextField txfNuclearHNumber, txfNuclearHName;
    JTextField txfCompHNumber, txfPairedHName;
    JTextField txfOppHNumber, txfOppHName;
    JButton btnNuclear, btnComp,  btnOpp;
    
    JPanel panTrigrams;
    JLabel lblTrigramPanel;
    JLabel lblUpperName, lblUpperTrans, lblLowerName, lblLowerTrans; 
    JPanel panTrigramLines;
    /**
     * Two diagrams for the same current hexagram, told apart only by the "upper" or "lower" string
     * passed in.
     */
    TrigramDiagram triUpper , triLower;
    
    /**
     * Read-only HTML pane shown inside scrHTPanel on the "Hexagram Text" tab.
     */
    JTextPane txpHexagramText;
    JScrollPane scrHTPanel;

    JButton btnNext, btnPrevious;
    JComboBox cboSelectTranslation;
    JLabel lblSelectTranslation;
    JComboBox cboSelectHexagram;
    JLabel lblSelectHexagram;

    JButton btnUserNotes;
 
 
    /**
     * Read from the DataAccessClass object right after strSelectTranslatorList is built, so both
     * come from the translator query.
     */
    String[] strSelectTranslatorIndex;
    String[] strSelectTranslatorList;
    
    //dimensions
    Dimension dimHNameTitle, dimHNumberTitle, dimHNameSub, dimHNumberSub;
    Dimension dimContextButton, dimSmallButton, dimStandardButton, dimLargeButton;
    Dimension dimLongCombo;
    
    //other
    Border bor;    
    ProgressBarClass pbc;
    public HexagramBrowserGui (MainScreenGui guiIn)throws ClassNotFoundException,
                                                          InstantiationException,
                                                          IllegalAccessException,
                                                          SQLException,
                                                          Exception{
        // The string passed to JFrame becomes the window title.
        super("Hexagram Browser");
        
       
        
        msGui = guiIn;

        //Initialise the javaswing look and feel
        MyLookAndFeel.setLookAndFeel();
        
        //Prepare the window with default size
        setSize(800,600);

        //Make sure the window appears in the center of the screen
        setLocationRelativeTo(null);

        //Create dimensions for all set Dimension components
        dimHNameTitle=new Dimension(300,30);
        dimHNumberTitle=new Dimension(50,30);
        dimHNameSub=new Dimension(200,25);
        dimHNumberSub=new Dimension(40,25);
        dimContextButton=new Dimension(120,25);
        dimSmallButton=new Dimension(115,25);
        dimStandardButton=new Dimension(100,30);
        dimLargeButton=new Dimension(200,50);
        dimLongCombo=new Dimension(200,25);
        // One gray line border object shared by the trigram, text and context panels.
        bor=BorderFactory.createLineBorder(Color.gray);
        
        // The network server must be running before the two queries below; it is stopped at the
        // end of the constructor.
        DataAccessClass dac = new DataAccessClass();
        //Start the database server for the queries below
        dac.startNetworkServer();


        addWindowListener(hbe);

        //Lay out the frame with GridBagLayout
        GridBagLayout gBag = new GridBagLayout();
        setLayout(gBag);
        // This one constraints object is reused for every add to the frame, and any field not
        // reassigned keeps its last value (GridBagLayout copies the constraints at each add, so
        // later changes don't move earlier components).
        GridBagConstraints gc = new GridBagConstraints();

        //Hexagram diagram is on the left of the frame
        //Hexagram number and name is up near the top

        //Draw the hexagram diagram but first get the ID number from the Hexagram browser event handler class  
        hd=new HexagramDiagram(hbe.getCurrentHexagram(),100,0);
        
        // Column 0 spanning rows 0 and 1, so the diagram sits beside both the title row and the
        // trigram row.
        gc.gridx=0;
        gc.gridy=0;
        gc.gridwidth=1;
        gc.gridheight=2;
        gc.insets=new Insets(10,0,0,20);
        gc.fill=GridBagConstraints.BOTH;


        add(hd, gc);
    

        //Draw up the first combobox to select Hexagram ID
        
        String strSQL="SELECT TBL_HEXAGRAMS.HEXAGRAM_ID_PK FROM TBL_HEXAGRAMS";
        // Shared by the number combo and the name field so the two titles match.
        Font fntHTitles = new Font("sansserif", Font.BOLD,15);
        
        cboHNumber = new JComboBox(dac.retrieveComboList(strSQL));
        cboHNumber.setFont(fntHTitles);
        cboHNumber.setPreferredSize(dimHNumberTitle);
        cboHNumber.addActionListener(hbe);
        gc.gridx=1;
        // Reset to 1 because gc still holds the height of 2 set for the diagram; gridy stays 0 so
        // this sits in the top row.
        gc.gridheight=1;
        gc.insets=new Insets(10,0,0,0);
        gc.fill=GridBagConstraints.HORIZONTAL;

        add(cboHNumber, gc);
        
        //Display the hexagram name at the top
        txfHName = new JTextField();
        txfHName.setEditable(false);
        txfHName.setPreferredSize(dimHNameTitle);
        txfHName.setFont(fntHTitles);
        gc.gridx=2;
        // The name spans columns 2 to 4, filling the rest of the top row; insets carry over from
        // the combo.
        gc.gridwidth=3;
        gc.fill=GridBagConstraints.HORIZONTAL;
        // Writes the chosen font to standard output each time the window is built.
        System.out.println("The title font is "+txfHName.getFont());
        add(txfHName, gc);   
        
        //Let's put the two trigram lines between the Hexagram number and one to the right of the hexagram panel
        
        panTrigramLines = new JPanel();
        // The trigram lines panel has its own layout and constraints, separate from the frame's
        // gc.
        GridBagLayout gbTrigramLines = new GridBagLayout();
        GridBagConstraints gbtd= new GridBagConstraints();
        panTrigramLines.setLayout(gbTrigramLines);
        panTrigramLines.setBorder(bor);
        
        gc.gridx=1;
        gc.gridy=1;
        gc.gridwidth=1;
        gc.gridheight=1;
        gc.insets=new Insets (10,0,0,2);
        // WEST is a static constant of GridBagConstraints reached through the instance.
        gc.anchor=gc.WEST;
        gc.fill=GridBagConstraints.BOTH;
        add(panTrigramLines,gc);
        triUpper = new TrigramDiagram(hbe.getCurrentHexagram(),"upper");
        // Upper diagram in row 0 with a 5-pixel gap below, lower diagram in row 1 with no insets,
        // stacking them like the top and bottom halves of a hexagram.
        gbtd.gridx=0;
        gbtd.gridy=0;
        gbtd.insets=new Insets (0,0,5,0);
        gbtd.fill=GridBagConstraints.BOTH;
        panTrigramLines.add(triUpper, gbtd);
        triLower = new TrigramDiagram(hbe.getCurrentHexagram(),"lower");
        gbtd.gridx=0;
        gbtd.gridy=1;
        gbtd.insets=new Insets (0,0,0,0);
        panTrigramLines.add(triLower, gbtd);

        
         // Draw panel with upper and lower trigrams names and translations on the right side of the trigram lines
        
        Dimension dimTrigramNames= new Dimension(23,10);
        Dimension dimTrigramTrans= new Dimension(80,10);     
        Font fntTrigrams = new Font ("Times New Roman", Font.PLAIN,10);
        Font fntTrigramLink = new Font ("Times New Roman", Font.ITALIC,10);
        
        panTrigrams = new JPanel();
        panTrigrams.setBorder(bor);
        GridBagLayout gbTrigrams = new GridBagLayout();
        panTrigrams.setLayout(gbTrigrams);
        
        
        // Columns 2 and 3 of row 1; the Previous button below is also placed in column 3 of this
        // row, and its 175-pixel left inset keeps it to the right of this panel.
        gc.gridx=2;
        gc.gridy=1;
        gc.gridwidth=2;
        gc.gridheight=1;
        gc.insets=new Insets(10,0,0,0);
        gc.anchor=gc.WEST;
        gc.fill=GridBagConstraints.VERTICAL;
        add(panTrigrams,gc);
        
        GridBagConstraints gbt= new GridBagConstraints();
        
        lblTrigramPanel=new JLabel("Trigrams");
        lblTrigramPanel.setFont(new Font("Times New Roman",Font.BOLD,11));
        // The heading spans both label columns; the rows below pair an italic name label with a
        // plain translation label.
        gbt.gridx=0;
        gbt.gridy=0;
        gbt.gridwidth=2;
        gbt.insets=new Insets(2,8,0,5);
        gbt.anchor=gbt.WEST;
        panTrigrams.add(lblTrigramPanel,gbt);
        
        lblUpperName=new JLabel();
        lblUpperName.setFont(fntTrigramLink);
        lblUpperName.setPreferredSize(dimTrigramNames);
        gbt.gridwidth=1;
        gbt.gridx=0;
        gbt.gridy=1;
        gbt.insets=new Insets(5,8,0,2);
        // Upper labels anchor to the bottom of their cells and lower labels to the top, so the two
        // rows sit close together.
        gbt.anchor=gbt.SOUTHEAST;
        panTrigrams.add(lblUpperName,gbt);
        
        lblUpperTrans=new JLabel();
        lblUpperTrans.setFont(fntTrigrams);
        lblUpperTrans.setPreferredSize(dimTrigramTrans);
        gbt.gridx=1;
        gbt.insets=new Insets(5,5,0,5);
        gbt.anchor=gbt.SOUTHWEST;
        panTrigrams.add(lblUpperTrans,gbt);
        
        lblLowerName=new JLabel();
        lblLowerName.setFont(fntTrigramLink);
        lblLowerName.setPreferredSize(dimTrigramNames);
        gbt.gridx=0;
        gbt.gridy=2;
        
        // The extra 8-pixel bottom inset gives the last row space from the panel border.
        gbt.insets=new Insets(5,8,8,2);
        gbt.anchor=gbt.NORTHEAST;
        panTrigrams.add(lblLowerName,gbt);
        
        lblLowerTrans=new JLabel();
        lblLowerTrans.setFont(fntTrigrams);
        lblLowerTrans.setPreferredSize(dimTrigramTrans);
        gbt.gridx=1;
        gbt.insets=new Insets(5,5,8,5);
        gbt.anchor=gbt.NORTHWEST;
        panTrigrams.add(lblLowerTrans,gbt);
        
            
        //Draw up the previous and next buttons to page through hexagrams one by one to the right of Trigrams panel
        btnPrevious = new JButton("Previous");
        btnPrevious.setPreferredSize(dimSmallButton);
        gc.gridx=3;
        gc.gridy=1;
        gc.gridwidth=1;
        gc.gridheight=1;
        gc.fill=GridBagConstraints.HORIZONTAL;
        gc.anchor=gc.NORTHEAST;
        // The large left inset pushes the button to the right of the trigram panel that shares
        // column 3.
        gc.insets=new Insets(10,175,0,0);
        add(btnPrevious, gc);
        btnPrevious.addActionListener(hbe);

        btnNext = new JButton("Next");
        btnNext.setPreferredSize(dimSmallButton);
        gc.gridx=4;
        gc.gridy=1;
        gc.gridwidth=1;
        gc.gridheight=1;
        gc.anchor=gc.NORTHEAST;
        // Unlike Previous, Next keeps its preferred size instead of stretching across its cell.
        gc.fill=GridBagConstraints.NONE;
        gc.insets=new Insets(10,0,0,0);
        add(btnNext, gc);
        btnNext.addActionListener(hbe);
        
        //Draw up a tabbed pane with the hexagram text and hexagrams of context
        JTabbedPane jtpCentre=new JTabbedPane();  
        
        JPanel panHexagramText = new JPanel();
        panHexagramText.setBorder(bor);
        
        txpHexagramText= new JTextPane();
        // Set before any text is loaded so later strings are rendered as HTML rather than shown as
        // markup.
        txpHexagramText.setContentType("text/html");
        txpHexagramText.setPreferredSize(new Dimension(595,300));
        txpHexagramText.setEditable(false);
        
        // The vertical scrollbar is always shown and horizontal scrolling is turned off, so long
        // text can only be scrolled downward.
        scrHTPanel = new JScrollPane(txpHexagramText,JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrHTPanel.setPreferredSize(new Dimension(595,300));
        panHexagramText.add(scrHTPanel);
        
        // Applied to the tabbed pane added further down, giving it a 20-pixel gap below the
        // trigram row.
        gc.insets=new Insets(20,0,0,0);//Start a few spaces down

        // Three rows of button, number field and name field, one row per context relation.
        JPanel panContext=new JPanel();
        panContext.setBorder(bor);
        GridBagLayout gbContext=new GridBagLayout();
        GridBagConstraints gcContext=new GridBagConstraints();
        panContext.setLayout(gbContext);
        panContext.setPreferredSize(new Dimension(595,300));

        btnNuclear = new JButton("Nuclear");
        btnNuclear.setPreferredSize(dimContextButton);
        gcContext.gridx=0;
        gcContext.gridy=0;
        gcContext.insets=new Insets(10,10,2,0);
        panContext.add(btnNuclear, gcContext);
        btnNuclear.addActionListener(hbe);
        
        txfNuclearHNumber = new JTextField("nuclear");
        txfNuclearHNumber.setEditable(false);
        txfNuclearHNumber.setPreferredSize(dimHNumberSub);
        gcContext.gridx=1;
        gcContext.insets=new Insets(10,10,2,0);
        gcContext.anchor=gcContext.EAST;
        panContext.add(txfNuclearHNumber, gcContext);
        
        txfNuclearHName = new JTextField("nuclear");
        txfNuclearHName.setEditable(false);
        txfNuclearHName.setPreferredSize(dimHNameSub);
        gcContext.gridx=2;
        gcContext.insets=new Insets(10,0,2,0);
        // HORIZONTAL fill set here stays on gcContext for the Paired button too, until the number
        // field resets it.
        gcContext.fill=GridBagConstraints.HORIZONTAL;
        gcContext.anchor=gcContext.WEST;
        panContext.add(txfNuclearHName, gcContext);

        btnComp = new JButton("Paired");
        btnComp.setPreferredSize(dimContextButton);
        gcContext.gridx=0;
        gcContext.gridy=1;
        gcContext.insets=new Insets(0,10,2,0);
        panContext.add(btnComp, gcContext);
        btnComp.addActionListener(hbe);
        
        txfCompHNumber= new JTextField();
        txfCompHNumber.setEditable(false);
        txfCompHNumber.setPreferredSize(dimHNumberSub);
        gcContext.gridx=1;
        gcContext.insets=new Insets(0,0,2,0);
        // Reset so the paired number field keeps its preferred width and sits at the east side of
        // its cell.
        gcContext.fill=GridBagConstraints.NONE;
        gcContext.anchor=gcContext.EAST;
        panContext.add(txfCompHNumber, gcContext);
        
        txfPairedHName= new JTextField();
        txfPairedHName.setEditable(false);
        txfPairedHName.setPreferredSize(dimHNameSub);
        gcContext.gridx=2;
        gcContext.fill=GridBagConstraints.HORIZONTAL;
        gcContext.anchor=gcContext.WEST;
        panContext.add(txfPairedHName, gcContext);

        btnOpp = new JButton("Opposite");
        btnOpp.setPreferredSize(dimContextButton);
        // Fill and anchor are not reset in this row, so the Opposite button and its number field
        // keep HORIZONTAL fill and WEST anchor from the paired name field.
        gcContext.gridx=0;
        gcContext.gridy=2;
        gcContext.insets=new Insets(0,10,2,0);
        panContext.add(btnOpp, gcContext);
        btnOpp.addActionListener(hbe);
        
        txfOppHNumber= new JTextField();
        txfOppHNumber.setEditable(false);
        txfOppHNumber.setPreferredSize(dimHNumberSub);
        gcContext.gridx=1;
        gcContext.insets=new Insets(0,10,2,0);
        panContext.add(txfOppHNumber, gcContext);
        
        txfOppHName= new JTextField();
        txfOppHName.setEditable(false);
        txfOppHName.setPreferredSize(dimHNameSub);
        gcContext.gridx=2;
        gcContext.insets=new Insets(0,0,2,0);
        panContext.add(txfOppHName, gcContext);




        // The tab titles are the strings shown on the tabs; text is the first tab and is selected
        // at start.
        jtpCentre.add("Hexagram Text",panHexagramText);
        jtpCentre.add("Hexagrams of Context",panContext);
        // Row 2 across all five columns, under the diagram, title and trigram rows; the 20-pixel
        // top inset comes from earlier.
        gc.gridx=0;
        gc.gridy=2;
        gc.gridwidth=5;
        gc.fill=GridBagConstraints.HORIZONTAL;
        gc.anchor=gc.WEST;
        add(jtpCentre,gc);

        
        //Draw up the bottom buttons users notes and translator combobox
     
        btnUserNotes = new JButton("Your Notes");
        btnUserNotes.setPreferredSize(dimStandardButton);

        gc.gridx=0;
        gc.gridy=4;
        gc.gridwidth=1;
        gc.fill=GridBagConstraints.NONE;
        gc.anchor=gc.NORTHWEST;
        
        lblSelectTranslation=new JLabel("Translation:");        
        gc.gridx=2;
        gc.gridy=4;

        // Selects the translator key, surname and first name; the extra arguments to
        // retrieveComboList decide how these columns become combo items.
        strSQL="SELECT TRANSLATOR_ID_PK, SURNAME, FIRST_NAME FROM TBL_TRANSLATORS";
        strSelectTranslatorList=dac.retrieveComboList(strSQL,0,true);
        cboSelectTranslation= new JComboBox(strSelectTranslatorList);
        cboSelectTranslation.addActionListener(hbe);
        // Read after retrieveComboList on the same DataAccessClass object, so it belongs to the
        // translator query just run.
        strSelectTranslatorIndex=dac.getComboListIndex();

        // Columns 3 and 4 of row 4; GridBagLayout gives row 3 no height because nothing is placed
        // in it.
        gc.gridx=3;
        gc.gridwidth=2;
        gc.anchor=gc.EAST;
        gc.fill=GridBagConstraints.HORIZONTAL;
        add(cboSelectTranslation, gc);
        
       
        // Called after every component is added so the first layout includes them all.
        setVisible(true);     
        // Runs after both combo queries, so the number and translator lists are already loaded
        // when the server stops.
        dac.shutdownNetworkServer();
        
    }        
}
