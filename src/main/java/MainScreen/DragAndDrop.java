package MainScreen;

import TelvoRia.DataAccessClass;

import VelveVik.HexagramCalculationClass;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

/**
 * The drop line values of the drag and drop panel, its button states and the saving of its cast.
 */
public class DragAndDrop implements ActionListener {
    DragAndDropPanel ddp;
    /** Index 0 is the beginning line; -1 means no value has been dropped there yet. */
    int[] intLineValues = new int[6];

    public DragAndDrop(DragAndDropPanel ddpIn) {
        ddp = ddpIn;
        initializeDropLineValues();
    }

    public void initializeDropLineValues() {
        for (int i = 0; i <= 5; i++) {
            intLineValues[i] = -1;
            if (ddp.lblDropLines[i] != null) {ddp.lblDropLines[i].setText("");}
        }
    }

    /** Save is offered once every line has its value. */
    public void setButtonEnableds() {
        boolean blnComplete = true;
        for (int intValue : intLineValues) {
            if (intValue == -1) {blnComplete = false;}
        }
        ddp.btnSaveCast.setEnabled(blnComplete);
    }

    void setLineValue(int intLine, String strValue) {
        intLineValues[intLine] = strValue == null || strValue.isEmpty() ? -1 : Integer.parseInt(strValue);
        setButtonEnableds();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == ddp.btnSaveCast) {
            saveCast();
        } else if (e.getSource() == ddp.btnClear) {
            initializeDropLineValues();
            setButtonEnableds();
        } else if (e.getSource() == ddp.btnBackToMenu) {
            ddp.gui.tpanRH.removeAll();
            ddp.gui.tpanRH.add("Create New Cast", ddp.gui.createEntryMethodPanel());
            ddp.gui.tpanRH.add("Tag Database List", ddp.gui.panTagList);
            ddp.gui.tpanRH.add("Tag Cloud", ddp.gui.panTagCloudPanel);
        }
    }

    /**
     * Saves the entry, then its cast as the three coin oracle and the list selection save theirs:
     * the primary hexagram with its changing lines, its '# hexagram' tag, the relating hexagram
     * when a line changes, the patterns of change, the nuclear, contrasting and opposite hexagrams
     * and the steps of change. Then the entry is shown again.
     */
    public void saveCast() {
        try {
            HexagramCalculationClass hcc = new HexagramCalculationClass();
            ddp.gui.mse.saveEntry();
            int intEntryId = ddp.gui.mse.getEntryId();
            int intHexagram = hcc.getHexagramFromBinaryLineValues(hcc.convertLineValuesToBinary(intLineValues));
            boolean[] blnChanging = hcc.convertLineValuesToBoolean(intLineValues);
            boolean blnAllChanging = !hcc.isUnchanging(blnChanging) && hcc.getYangPatternOfChange(blnChanging) == 1;
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE, BEGINNING_LINE, SECOND_LINE, "
                + "THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE, USING_NINES, USING_SIXES) VALUES (?, ?, 'PRIMARY', ?, ?, ?, ?, ?, ?, ?, ?)",
                intEntryId, intHexagram, blnChanging[0], blnChanging[1], blnChanging[2], blnChanging[3], blnChanging[4],
                blnChanging[5], blnAllChanging && intHexagram == 1, blnAllChanging && intHexagram == 2);
            dac.runSQL("INSERT INTO JNK_ENTRY_TAGS (ENTRY_ID_FK, TAG_NAME_FK) VALUES (?, ?)", intEntryId, "# hexagram " + intHexagram);
            ArrayList<Object[]> alRelated = new ArrayList<Object[]>();
            if (!hcc.isUnchanging(blnChanging)) {
                alRelated.add(new Object[] {hcc.getRelatingHexagram(intHexagram, blnChanging), "RELATING"});
            }
            alRelated.add(new Object[] {hcc.getYinPatternOfChange(blnChanging), "YIN_PATTERN_OF_CHANGE"});
            alRelated.add(new Object[] {hcc.getYangPatternOfChange(blnChanging), "YANG_PATTERN_OF_CHANGE"});
            alRelated.add(new Object[] {hcc.getNuclearHexagram(intHexagram), "NUCLEAR"});
            alRelated.add(new Object[] {hcc.getContrastingHexagram(intHexagram), "CONTRASTING"});
            alRelated.add(new Object[] {hcc.getOppositeHexagram(intHexagram), "OPPOSITE"});
            for (int intStep : hcc.calculateStepsOfChange(intLineValues)) {
                alRelated.add(new Object[] {intStep, "STEPS_OF_CHANGE"});
            }
            for (Object[] objRow : alRelated) {
                dac.runSQL("INSERT INTO JNK_READINGS_HEXAGRAMS (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE) VALUES (?, ?, ?)",
                    intEntryId, objRow[0], objRow[1]);
            }
            ddp.gui.mse.getEntryRecord(intEntryId);
        } catch (Exception ex) {
            System.err.println("Error at DragAndDrop.saveCast: " + ex);
            javax.swing.JOptionPane.showMessageDialog(ddp.gui, "The cast could not be saved completely: " + ex.getMessage(), "Cast Not Saved", javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }
}
