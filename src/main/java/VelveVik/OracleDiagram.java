/*
 * Paints the six slots of the oracle's intLineValue array, reading it afresh on every repaint, so
 * the oracle's repaint after each throw shows the new line. Values outside 6 to 9, such as the -1
 * of an unthrown slot, draw nothing.
 */
package VelveVik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * Draws the lines that the three coin oracle has thrown so far, the beginning line at the bottom:
 * 7 solid, 8 broken, 9 solid with a circle, 6 broken with a cross. A line not yet thrown is
 * left out.
 */
public class OracleDiagram extends JComponent
{
    private static final int SIZE = 130;
    private final ThreeCoinOracle tco;

    public OracleDiagram(ThreeCoinOracle tcoIn)
    {
        tco = tcoIn;
        setPreferredSize(new Dimension(SIZE, SIZE));
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.BLACK);
        int intLeft = SIZE / 10;
        int intRight = SIZE - intLeft;
        int intMiddle = SIZE / 2;
        int intGap = SIZE / 10;
        for (int i = 0; i <= 5; i++)
        {
            int intValue = tco.intLineValue[i];
            // Index 0 sits lowest: with SIZE 130, i = 0 gives y = 114 and i = 5 gives y = 16,
            // about 19.5 pixels apart.
            int y = (int) ((0.88 - 0.15 * i) * SIZE);
            // Integer division gives a 10 pixel stroke; it is set again each pass because the
            // marks below narrow it to 2.
            g2.setStroke(new BasicStroke(SIZE / 13));
            if (intValue == 7 || intValue == 9)
            {
                g2.drawLine(intLeft, y, intRight, y);
            }
            else if (intValue == 6 || intValue == 8)
            {
                // The halves leave a gap from 52 to 78 around the middle at 65.
                g2.drawLine(intLeft, y, intMiddle - intGap, y);
                g2.drawLine(intMiddle + intGap, y, intRight, y);
            }
            g2.setStroke(new BasicStroke(2));
            g2.setColor(Color.RED);
            if (intValue == 9)
            {
                g2.drawOval(intMiddle - intGap, y - intGap, 2 * intGap, 2 * intGap);
            }
            else if (intValue == 6)
            {
                g2.drawLine(intMiddle - intGap, y - intGap, intMiddle + intGap, y + intGap);
                g2.drawLine(intMiddle - intGap, y + intGap, intMiddle + intGap, y - intGap);
            }
            // Restores black for the next line's stroke.
            g2.setColor(Color.BLACK);
        }
    }
}
