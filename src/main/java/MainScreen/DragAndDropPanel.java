package MainScreen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.TransferHandler;

/**
 * The "Drag and Drop" cast entry: the user drags the line values 6, 7, 8 and 9 onto the six line
 * places, the beginning line at the bottom, and saves the cast.
 */
public class DragAndDropPanel extends JPanel {
    private static final String[] LINE_NAMES = {"Beginning", "Second", "Third", "Fourth", "Fifth", "Top"};

    MainScreenGui gui;
    public DragAndDrop dnd;
    /** The six line places, index 0 the beginning line. */
    JLabel[] lblDropLines = new JLabel[6];
    JButton btnSaveCast = new JButton("Save Cast");
    JButton btnClear = new JButton("Clear");
    JButton btnBackToMenu = new JButton("Back to Menu");

    /** Runs while the window's own fields are still null, so it touches none of them. */
    public DragAndDropPanel(MainScreenGui guiIn) {
        gui = guiIn;
        dnd = new DragAndDrop(this);
        setLayout(new GridBagLayout());
        GridBagConstraints gc = new GridBagConstraints();
        gc.insets = new Insets(4, 4, 4, 4);
        gc.gridy = 0;
        add(new JLabel("Drag a line value onto each line:"), gc);
        JPanel panValues = new JPanel();
        for (String strValue : new String[] {"6", "7", "8", "9"}) {
            JLabel lblValue = createValueLabel(strValue);
            lblValue.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    JComponent c = (JComponent) e.getSource();
                    c.getTransferHandler().exportAsDrag(c, e, TransferHandler.COPY);
                }
            });
            panValues.add(lblValue);
        }
        gc.gridy = 1;
        add(panValues, gc);
        JPanel panLines = new JPanel(new GridBagLayout());
        GridBagConstraints gcLines = new GridBagConstraints();
        gcLines.insets = new Insets(2, 2, 2, 2);
        for (int i = 5; i >= 0; i--) {
            final int intLine = i;
            gcLines.gridy = 5 - i;
            gcLines.gridx = 0;
            gcLines.anchor = GridBagConstraints.EAST;
            panLines.add(new JLabel(LINE_NAMES[i]), gcLines);
            lblDropLines[i] = createValueLabel("");
            lblDropLines[i].addPropertyChangeListener("text", evt -> dnd.setLineValue(intLine, (String) evt.getNewValue()));
            gcLines.gridx = 1;
            panLines.add(lblDropLines[i], gcLines);
        }
        gc.gridy = 2;
        add(panLines, gc);
        JPanel panButtons = new JPanel();
        panButtons.add(btnSaveCast);
        panButtons.add(btnClear);
        panButtons.add(btnBackToMenu);
        btnSaveCast.addActionListener(dnd);
        btnClear.addActionListener(dnd);
        btnBackToMenu.addActionListener(dnd);
        gc.gridy = 3;
        add(panButtons, gc);
    }

    /** A box showing one line value; it can be dragged from and dropped on. */
    private JLabel createValueLabel(String strValue) {
        JLabel lbl = new JLabel(strValue, SwingConstants.CENTER);
        lbl.setPreferredSize(new Dimension(40, 25));
        lbl.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        lbl.setTransferHandler(new TransferHandler("text"));
        return lbl;
    }
}
