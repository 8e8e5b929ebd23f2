package VelveVik;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

/**
 * Casts one line per "Throw Coins" click, bottom line first, then saves the finished cast and
 * every hexagram derived from it.
 */
public class ThreeCoinOracle extends JPanel implements ActionListener {
    // CONSTANTS
    final int HEADS = 3;
    /**
     * Three coins sum to 6 to 9. Three tails give 6, one head gives 7, two heads give 8 and three
     * heads give 9. 6 and 9 each come up 1 in 8 times, 7 and 8 each 3 in 8 times.
     */
    final int TAILS = 2;
    
    // GUI ATTRIBUTES
    int intDividerLocation;
    JLabel lblQuestion;
    OracleDiagram od;
    JButton btnThrow;
    JTextPane txpResult;
    JButton btnBack;
    
    // INTERNAL ATTRIBUTES
    int[] intLineValue = new int[6];
    
    // GUI REFERENCE
    MainScreenGui gui;
    
    // ******************************** CONSTRUCTOR *****************************************
    // **************************************************************************************
    // **************************************************************************************
    public ThreeCoinOracle(MainScreenGui guiIn) {
        
        // SET GUI REFERENCE
        gui = guiIn;
        
        // SETUP PANEL LAYOUT
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        setLayout(gb);
        
        // **************** ADD THE NUMBER OF THE QUESTION, ONCE CREATED
        // FIRST ROW
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.gridx = 0; gbc.gridy = 0;
        
        // EXTRA STEP: MAKE IT NOT LOOK LAME
        Font fntQuestion = new Font ("SansSerif", Font.BOLD, 18);
        // Wrapping the title in html lets the JLabel wrap it to more than one line.
        lblQuestion = new JLabel("<html>" + gui.getEntryTitle() + "</html>");
        lblQuestion.setFont(fntQuestion);
        add(lblQuestion, gbc);
        
        // ***************** ADD THE ORACLE DIAGRAM
        // SECOND ROW
        gbc.gridx = 0; gbc.gridy = 1;
        gbc.insets = new Insets(20, 3, 0, 0);
        
        od = new OracleDiagram(this);
        od.setMinimumSize(new Dimension(130, 130));
        
        add(od, gbc);
        
        // ***************** ADD THE RESULT TEXT PANE
        // THIRD ROW
        gbc.gridx = 0; gbc.gridy = 2;
        gbc.insets = new Insets(20, 0, 0, 0);
        
        txpResult = new JTextPane();
        
        txpResult.setText("Click 'THROW COINS' to begin cast.");
        
        txpResult.setPreferredSize(new Dimension(200, 170));
        txpResult.setMinimumSize(new Dimension(200, 170));
        
        add(txpResult, gbc);
        
        // **************** ADD THE THROW COINS BUTTON
        // FOURTH ROW
        gbc.gridx = 0; gbc.gridy = 3;
        gbc.insets = new Insets(20, 0, 40, 0);
        
        btnThrow = new JButton("Throw Coins");
        btnThrow.setEnabled(true);
        // Both buttons share this listener, and actionPerformed tells them apart by their label
        // text.
        btnThrow.addActionListener(this);
        
        add(btnThrow, gbc);
        
        // ****************** ADD THE BACK TO MENU BUTTON
        // FIFTH ROW
        gbc.gridx = 0; gbc.gridy = 4;
        gbc.anchor = GridBagConstraints.EAST; 
        
        btnBack = new JButton("Back to Menu");
        btnBack.setPreferredSize(new Dimension(75, 16));
        btnBack.setFont(new Font("SansSerif", Font.PLAIN, 8));
        btnBack.addActionListener(this);
        
        add(btnBack, gbc);
        
        // SET THE RIGHT SPLIT PANE TO FOCUS ON MAIN DISPLAY TABBED PANE
        intDividerLocation = gui.splPan.getDividerLocation();
        gui.splPan.setDividerLocation(0);
        
        //SET THE MINIMUM WIDTH ON THE QUESTION LABEL
        lblQuestion.setMinimumSize(new Dimension(gui.mse.getRHWidth()/2, 75));
        
        // INITIALIZE THE LINE VALUES TO -1
        initializeLineValues();
        
    } // ************** END - CONSTRUCTOR
    
    // ********************************** INITIALIZE LINE VALUES **************************************
    // ************************************************************************************************
    // ************************************************************************************************
    private void initializeLineValues() {
        // -1 marks a line not yet thrown. throwForLineValue fills the first -1 slot it finds.
        for (int i = 0; i <= 5; i++) {
            intLineValue[i] = -1;
        }
    }
    
    // ********************************** THROW FOR LINE VALUE ************************************
    // ********************************************************************************************
    // ********************************************************************************************
    public void throwForLineValue() {
        try {
            // LOOP THROUGH EACH LINE, UNTIL NEXT LINE (AS DENOTED BY CURRENT LINE VALUE) IS NULL (DEFAULT VALUE: -1)
            int iLine = 0;
            
            String strResult="";
            // Finds the first unthrown line. If all six are filled, iLine ends at 6 and the array
            // write below throws out of bounds, which the catch prints. After the sixth throw the
            // button reads "Save Cast", so the button no longer leads here.
            for (iLine=0; iLine<=5; iLine++) {
                if (intLineValue[iLine] == -1) { break; }
            }
            
            // DECLARE LINE VALUE DEFAULT TO BEGIN WITH
            int intAccumulatedCoinToss = 0;
            
            // Shown 1-based, with line 1 as the bottom line, matching BEGINNING_LINE for index 0
            // in saveCast.
            strResult = "LINE " + (iLine+1) + "\n\n";
            
            // LOOP THROUGH EACH COIN FLIP
            for (int iCoinToss=0; iCoinToss<=2; iCoinToss++) {
                
                // TOSS COIN AND GET THE RESULT AS A NUMBER AND A STRING
                int intCoinToss = coinToss();
                String strCoinToss = coinTossSide(intCoinToss);
                
                // SHOW THE RESULT
                System.out.println("Coin " + (iCoinToss+1) + " = " + strCoinToss + " (" + intCoinToss + ")");
                strResult = strResult + "Coin " + (iCoinToss+1) + " = " + strCoinToss + " (" + intCoinToss + ")" + "\n";
                
                // ADD TO THE ACCUMULATED VALUE
                intAccumulatedCoinToss = intAccumulatedCoinToss + intCoinToss;
            }
            
            // PRINT ACCUMULATED RESULT
            System.out.println("\t\t" + intAccumulatedCoinToss + " at " + (iLine+1));
            
            strResult = strResult + "\n\t" + intAccumulatedCoinToss + " at " + (iLine+1);
            txpResult.setText(strResult);
            
            // UPDATE INTERNAL ARRAY, TO THROW FOR AND THEN TO CALCULATE HEXAGRAM
            intLineValue[iLine] = intAccumulatedCoinToss;
            
            // REPAINT THE ORACLE DIAGRAM
            od.repaint();
            
            // Only after the sixth line are all values set, so the hexagram can be calculated.
            // Renaming the button also changes its action command, which routes the next click to
            // saveCast.
            if (iLine == 5) {
                strResult = strResult + "\n\nPRIMARY HEXAGRAM = " + calculatePrimaryHexagram();
                System.out.println("\n\t\tPRIMARY HEXAGRAM = " + calculatePrimaryHexagram());
                txpResult.setText(strResult);
                
                // CHANGE NAME OF BUTTON TO SAVE CAST
                btnThrow.setText("Save Cast");
            }
            
        } catch (Exception ex) {
            System.err.println("Error at ThreeCoinOracle.throwForLineValue: " + ex);
        }
    }
    
    // ********************************** GENERATE CAST *********************************************
    // **********************************************************************************************
    // **********************************************************************************************
    public void generateCast() {
        // Throws all six lines in one go and overwrites any values already thrown. It disables the
        // throw button, so no save follows through that button. The final setText replaces the
        // tossed values with the hexagram number alone.
        String strResult = "";
        // LOOP THROUGH EACH LINE, "GENERATING" A LINE VALUE
        for (int iLine=0; iLine<=5; iLine++) {
            
            // DECLARE LINE VALUE DEFAULT TO BEGIN WITH
            int intAccumulatedCoinToss = 0;
            // Cleared on each line, then immediately rewritten with the accumulated text.
            txpResult.setText("");
            // LOOP THROUGH EACH COIN FLIP
            for (int iCoinToss=0; iCoinToss<=2; iCoinToss++) {
                
                // TOSS COIN
                int intCoinToss = coinToss();
                
                // SHOW THE OUTCOME
                System.out.println("Coin Toss " + (iCoinToss+1) + " = " + intCoinToss);
                strResult = strResult + "Coin Toss " + (iCoinToss+1) + " = " + intCoinToss + "\n";
                // ADD TO THE ACCUMULATED VALUE
                intAccumulatedCoinToss = intAccumulatedCoinToss + intCoinToss;
            }
            
            // PRINT ACCUMULATED RESULT
            
            System.out.println("\t\t" + intAccumulatedCoinToss + " at " + (iLine+1));
            strResult = strResult + "\t\t" + intAccumulatedCoinToss + " at " + (iLine+1);
            txpResult.setText(strResult);
            
            // UPDATE INTERNAL ARRAY, TO THROW FOR AND THEN TO CALCULATE HEXAGRAM
            intLineValue[iLine] = intAccumulatedCoinToss;
        }
        btnThrow.setEnabled(false);
        System.out.println("\t\t\tPRIMARY HEXAGRAM = " + calculatePrimaryHexagram());
        txpResult.setText("\t\t\tPRIMARY HEXAGRAM = " + calculatePrimaryHexagram());
    } // END - PUBLIC VOID generateCast
    
    // ******************************** COIN TOSS *******************************
    // **************************************************************************
    // **************************************************************************
    private int coinToss() {
        
        // RETURN VALUE
        int intCoinToss = 0;
        // Math.random() is in [0, 1), so times 2 and truncated it gives 0 or 1 with equal chance.
        try {
            
            // (INT)(MATH.RANDOM * 2) IS EITHER 0 OR 1, SO THIS GIVES 1 OR 2
            intCoinToss = (int)(Math.random() * 2) + 1;
            
            // MAP 1 TO HEADS (3) AND 2 TO TAILS (2)
            if (intCoinToss == 1) { intCoinToss = HEADS; }
            else if (intCoinToss == 2) { intCoinToss = TAILS; }
            
            // RETURN A VALUE
            return intCoinToss;
            
        } catch (Exception ex) {
            System.err.println("Error at ThreeCoinOracle.coinToss: " + ex);
        }
        finally {
            // A return in finally overrides the try's return and any exception, so the method
            // always returns intCoinToss, which is 0 if the mapping never ran.
            return intCoinToss;
        }
    }
    
    // ***************************** COIN TOSS SIDE ************************************
    // *********************************************************************************
    // *********************************************************************************
    private String coinTossSide(int intCoinTossValue) {
        
        // Any value other than HEADS or TAILS yields an empty string.
        String strCoinToss = "";
        
        if (intCoinTossValue == HEADS) {
            strCoinToss = "Heads";
        } else if (intCoinTossValue == TAILS) {
            strCoinToss = "Tails";
        }
        
        return strCoinToss;
        
    }
    
    
    // *************************** CALCULATE PRIMARY HEXAGRAM ******************
    // *************************************************************************
    // *************************************************************************
    public int calculatePrimaryHexagram() {
        
        // Stays -1, and that is what gets displayed, if the calculation throws.
        int intHNo = -1;
        try {
            
            HexagramCalculationClass hcc = new HexagramCalculationClass();
            
            // CALCULATE THE HEXAGRAM (2 STEPS - INT TO BINARY STRING, AND THEN TO HEXAGRAM NUMBER)
            intHNo = hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intLineValue));
            
            // RETURN A VALUE
            return intHNo;
            
        } catch (Exception ex) {
            System.err.println("Error at ThreeCoinOracle.calculatePrimaryHexagram: " + ex);
        }
        finally {
            return intHNo;
        }
    } // END - PUBLIC INT calculate primary Hexagram
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // No action commands are set, so they equal the button labels. Renaming a button means
        // changing these strings as well.
        if (e.getActionCommand().equals("Throw Coins") ) {
            
            // NOW THE BUTTON IS THROW FOR VALUE
            throwForLineValue();
            
        } else if (e.getActionCommand().equals("Save Cast") ) {
            // Only reachable once the sixth throw has renamed the throw button.
            saveCast();
        } else if (e.getActionCommand().equals("Back to Menu") ) {
            
            // Rebuilds the right-hand tabs, which discards this panel.
            gui.getRHTabbedPane().removeAll();
            gui.getRHTabbedPane().add("Create New Cast", gui.createEntryMethodPanel());
            gui.getRHTabbedPane().add("Tag Database List", gui.getTagListPanel());
            gui.getRHTabbedPane().add("Tag Cloud", gui.getTagCloudPanel());
            
            // RESET THE RIGHT SPLIT PANE TO FOCUS ON MAIN DISPLAY TABBED PANE
            gui.splPan.setDividerLocation(intDividerLocation);
        }
    }
    
    // ************************************ SAVE CAST  *************************************
    // *************************************************************************************
    // *************************************************************************************
    private void saveCast() {
        
        // The entry is saved first because its id is the foreign key for every insert. Booleans
        // concatenate as true or false literals. An exception after any insert leaves earlier rows
        // in place and skips the server shutdown; the catch prints it and tells the user.
        try {
            
            // GET INSTANCE OF CALCULATION CLASS FOR CALL TO DIFFERENT METHODS
            HexagramCalculationClass hcc = new HexagramCalculationClass();
            
            /* SAVE THE USER'S QUESTION  */
            gui.mse.saveEntry();
            
            // GET ASSOCIATED ENTRY ID
            int intEntryId = gui.mse.getEntryId();
            
            // CALCULATE THE HEXAGRAM (2 STEPS - INT TO BINARY STRING, AND THEN TO HEXAGRAM NUMBER)
            int intHexagram = hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intLineValue));
            
            // CHECK EACH LINE FOR BEING CHANGING; WE WANT TO STORE THIS IN THE DATABASE
            boolean blnBeginning = false;
            boolean blnSecond = false;
            boolean blnThird = false;
            boolean blnFourth = false;
            boolean blnFifth = false;
            boolean blnTop = false;
            boolean blnUsingNines = false;
            boolean blnUsingSixes = false;
            // A line is changing when its value is 6 or 9; 7 and 8 are stable. These flags are
            // what setChangingLines in HexagramDiagram reads back.
            if (intLineValue[0] == 6 || intLineValue[0] == 9) { blnBeginning = true; }
            if (intLineValue[1] == 6 || intLineValue[1] == 9) { blnSecond = true; }
            if (intLineValue[2] == 6 || intLineValue[2] == 9) { blnThird = true; }
            if (intLineValue[3] == 6 || intLineValue[3] == 9) { blnFourth = true; }
            if (intLineValue[4] == 6 || intLineValue[4] == 9) { blnFifth = true; }
            if (intLineValue[5] == 6 || intLineValue[5] == 9) { blnTop = true; }
            
            // NOW A SPECIAL SET OF CIRCUMSTANCES THAT ALLOWS TO ADD "USE NINES/SIXES" PHRASE (HEXAGRAMS 1 AND 2 WITH ALL LINES CHANGING)
            if (intHexagram == 1) {
                if (blnBeginning == true && blnSecond == true && blnThird == true && blnFourth == true && blnFifth == true && blnTop == true) {
                    blnUsingNines = true;
                }
            }
            if (intHexagram == 2) {
                if (blnBeginning == true && blnSecond == true && blnThird == true && blnFourth == true && blnFifth == true && blnTop == true) {
                    blnUsingSixes = true;
                }
            }
            
            // GET THE READINGS HEXAGRAM TABLE, TO INSERT DATA INTO
            DataAccessClass dac = new DataAccessClass();
            
            // BEFORE ANY QUERY MUST DO THIS
            dac.startNetworkServer();
            
            // ADD THIS ENTRY ID FOR THE PRIMARY HEXAGRAM TO THE TABLE
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE, BEGINNING_LINE, SECOND_LINE, THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE, USING_NINES, USING_SIXES) VALUES (" + intEntryId + ", " + intHexagram + ", 'PRIMARY', " + blnBeginning + ", " + blnSecond + ", " + blnThird + ", " + blnFourth + " ," + blnFifth + ", " + blnTop + ", " + blnUsingNines + ", " + blnUsingSixes + ")");
            
            // ****** ADD ONE ENTRY IN NON-NORMALIZED TABLE FOR TAG CLOUD
            dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (" + intEntryId + ", '# hexagram " + intHexagram  + "')");
            
            // ************* NOW ADD RELATING HEXAGRAM ***********************************
            if (hcc.isUnchanging(hcc.convertLineValuesToBoolean(intLineValue)) == false ) {
                
                // NOT UNCHANGING, SO GET THE RELATING HEXAGRAM
                int intRelatingNo = hcc.getHexagramFromBinaryLineValues(hcc.applyChangingLines(intLineValue));
                
                // SAVE TO TABLE
                dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" + intEntryId + ", " + intRelatingNo + ", 'RELATING')");
                
            }
            
            // ******************* NOW DO YIN AND YANG PATTERN OF CHANGE (RETURN THEM AS INT VALUES TYPE *******************
            
            // YIN PATTERN OF CHANGE
            int intYinPatternOfChange = hcc.getYinPatternOfChange(hcc.convertLineValuesToBoolean(intLineValue));
            // Each derived hexagram gets its own row, told apart only by TYPE, with the line flag
            // columns left out.
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" + intEntryId + ", " + intYinPatternOfChange + ", 'YIN_PATTERN_OF_CHANGE')");
            
            // YANG PATTERN OF CHANGE
            int intYangPatternOfChange = hcc.getYangPatternOfChange(hcc.convertLineValuesToBoolean(intLineValue));
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (" + intEntryId + ", " + intYangPatternOfChange + ", 'YANG_PATTERN_OF_CHANGE')");
            
            // GET NUCLEAR OF PRIMARY, AND ADD TO TABLE
            int intNuclearHexagram = hcc.getNuclearHexagram(intHexagram);
            String strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intNuclearHexagram + ", 'NUCLEAR')";
            dac.runSQL(strSQL);
            
            // ******** NOW WE WANT TO ADD THE CONTRASTING HEXAGRAM TO THE TABLE
            int intContrastingHexagram = hcc.getContrastingHexagram(intHexagram);
            strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intContrastingHexagram + ", 'CONTRASTING')";
            dac.runSQL(strSQL);
            
            // **** NOW WE WANT TO ADD THE OPPOSITE HEXAGRAM TO THE TABLE
            int intOppositeHexagram = hcc.getOppositeHexagram(intHexagram);
            strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intOppositeHexagram + ", 'OPPOSITE')";
            dac.runSQL(strSQL);
            
            // **** NOW WE WANT A LIST OF ALL STEPS OF CHANGE, FOR LOOP INSERT SQL...
            ArrayList<Integer> intStepsOfChange = hcc.calculateStepsOfChange(intLineValue);
            
            // NOW LOOP THROUGH AND STORE THEM AND ASSOCIATE WITH THE TYPE
            for (int i = 0; i <= intStepsOfChange.size()-1; i++) {
                
                // One row per step, in list order. An empty list inserts nothing.
                strSQL = "INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK,HEXAGRAM_ID_FK,TYPE) VALUES (" + intEntryId + ", " + intStepsOfChange.get(i) + ", 'STEPS_OF_CHANGE')";
                dac.runSQL(strSQL);
                
            } // END FOR - LOOP THROUGH ALL
            
            // NETWORK SERVER SHUTDOWN
            dac.shutdownNetworkServer();
            
            // LOAD THE SAVED ENTRY RECORD
            gui.mse.getEntryRecord(intEntryId);
            
            // NOW RESIZE THE MAIN PANE TO SHOW THE ENTRIES LONGEST ENTRY FIELD
            int intScreenWidth = gui.mse.showScreenSize().width;
            // Dividing before multiplying truncates, e.g. a width of 1366 gives 13 * 28 = 364.
            int intLHDividerLocation = (intScreenWidth/100)*28;
            gui.splPan.setDividerLocation(intLHDividerLocation);
            // Continuing that example, (1366 - 364) / 100 = 10, so the nested divider lands at
            // 660.
            int intRHDividerLocation = ((intScreenWidth-intLHDividerLocation)/100)*66;
            gui.splPanNested.setDividerLocation(intRHDividerLocation);
            
        } catch (Exception ex) {
            System.err.println("Error at ThreeCoinOracle.saveCast: " + ex);
            javax.swing.JOptionPane.showMessageDialog(gui, "The cast could not be saved completely: " + ex.getMessage(), "Cast Not Saved", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
        
    } // END - PRIVATE VOID saveCast
    
}
