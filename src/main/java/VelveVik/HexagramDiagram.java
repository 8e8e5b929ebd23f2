package VelveVik;

import TelvoRia.DataAccessClass;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.sql.SQLException;

import javax.swing.JComponent;

/*
 To paint a changing line you need:
 1. Which line number, so that it can be known on which y position to paint.
 2. Associated line-position text value T/F - whether the line has been selected as a "changing" line.
 3. Which line value - i.e. is it yang (7) or yin (8), meaning it is/would not be changing, or is it a six or a nine, which means it is/would be changing.
 */
public class HexagramDiagram extends JComponent {

    // PROPERTIES
    private int prpHNumber;
    /**
     * Side length in pixels of the square canvas. Every coordinate below is a fraction of it, so
     * the diagram scales with this one value.
     */
    private int intSize = 0;
    /**
     * Index 0 is the beginning (bottom) line and index 5 the top line. Each holds 6, 7, 8 or 9. If
     * loading fails it stays null, and paintHexagram then throws inside paint's catch.
     */
    private int[] intLineValues;

    // SOME ATTRIBUTES FOR CHANGING LINES
    private int intEntryId;

    /**
     * Pixel y of each line, written by paintHexagram and read by paintChangingLine. They are 0
     * until paintHexagram has run, so changing-line markers must be drawn after the lines in the
     * same pass.
     */
    private int intLine1;
    private int intLine2;
    private int intLine3;
    private int intLine4;
    private int intLine5;
    private int intLine6;

    /**
     * Replaced at the start of every paint. The helpers draw through it, so they only target the
     * current paint's Graphics when called from inside paint.
     */
    Graphics2D g2 = null;

    /**
     * An intEntryIdIn of 0 means there is no saved reading, and no changing-line markers are
     * drawn.
     */
    public HexagramDiagram(int argHNumber, int intSizeIn, int intEntryIdIn) {

        // SET PROPERTIES
        prpHNumber = argHNumber;

        intSize = intSizeIn;

        intEntryId = intEntryIdIn;

        // SET THE DIMENSION OF THE CANVAS
        setPreferredSize(new Dimension(intSize, intSize));
        setVisible(true);
        setBackground(Color.BLUE);

        // SET *LINE* ATTRIBUTES IN CALC CLASS
        try {

            // GET INSTANCE OF CALC CLASS
            HexagramCalculationClass hcc = new HexagramCalculationClass();

            // SET THE INT ARRAY CONTAINING THE LINE VALUES GAINED FOR PAINTING LINES
            intLineValues = hcc.getLineValues(prpHNumber);

        } catch (Exception ex) {
            System.err.println("Error at HexagramDiagram.setHNumber");
        }

    }

    // SET THE HEXAGRAM NUMBER AND RELOAD ITS LINE VALUES
    public void setHNumber(int argHNumber) {
        // This does not repaint, so the caller must request a repaint before the new number shows.
        try {
            prpHNumber = argHNumber;

            HexagramCalculationClass hcc = new HexagramCalculationClass();

            // SET THE INT ARRAY CONTAINING THE LINE VALUES GAINED FOR PAINTING LINES
            intLineValues = hcc.getLineValues(prpHNumber);
        } catch (Exception ex) {
            System.err.println("Error at HexagramDiagram.setHNumber");
        }
    }

    // **************************************** PAINT EVENT **************************
    // *******************************************************************************
    // *******************************************************************************
    @Override
    public void paint(Graphics g) {
        try {
            g2 = (Graphics2D) g;

            // ************ PAINT THE MAIN RECTANGLE
            // ANTI-ALIAS
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            // GREY SHADOW
            g2.setColor(Color.gray);

            // Width and height lose intSize/50 by integer division, e.g. 200 px gives a 196 x 196
            // square drawn from (1,1).
            Shape rect = new Rectangle2D.Float(1, 1, (intSize) - (intSize / 50), (intSize) - (intSize / 50));

            // Stroke is 6% of the size, e.g. 12 px at 200. paintLine sets only the colour, so this
            // same stroke also gives the six bars their thickness.
            float fltStrokeSize = (float) ((float) intSize * 0.06);
            g2.setStroke(new BasicStroke(fltStrokeSize));
            g2.draw(rect);

            // WHITE FOREGROUND
            g2.setColor(Color.WHITE);
            // Drawing before filling lets the white fill cover the inner half of the centred
            // stroke, leaving only the outer half as the grey border.
            g2.fill(rect);

            // ************ PAINT THE 6 LINES
            paintHexagram();

            // Skipping entry id 0 also avoids the database query that setChangingLines runs on
            // every paint.
            if (intEntryId != 0) {

                // NOW WE NEED TO ADD THE CHANGING LINES, IF ANY.
                setChangingLines();
            }

        } catch (Exception ex) {
            System.err.println("Error at HexagramDiagram.paint: " + ex);
        }

    } // ******************************************************************************** END - PUBLIC VOID paint

    // ****************************** PAINT HEXAGRAM **********************************
    // ********************************************************************************
    // ********************************************************************************
    private void paintHexagram()
            throws java.lang.ClassNotFoundException,
            java.lang.InstantiationException,
            java.lang.IllegalAccessException,
            SQLException,
            Exception {

        // SET LOCAL GRAPHICS VARIABLE
        Graphics2D argG2 = g2;

        // i = 0 is the bottom line. The y fractions step from 0.88 up to 0.13 in steps of 0.15,
        // e.g. at 200 px the lines sit near y 176, 146, 116, 86, 56 and 26.
        for (int i = 0; i <= 5; i++) {

            // DEFAULT VALUE, REPLACED BY THE Y POSITION BELOW
            int yLine = i + 1;

            // SEE WHICH LINE TO PAINT
            double dblYLine;
            switch (i) {
                case 0:

                    // BEGINNING LINE
                    dblYLine = 0.88 * intSize;
                    yLine = (int) Math.floor(dblYLine);

                    // ASSIGN TO ATTRIBUTE BEFORE WE GET LOST
                    intLine1 = yLine;
                    break;
                case 1:

                    // SECOND LINE
                    dblYLine = 0.73 * intSize;
                    yLine = (int) Math.floor(dblYLine);

                    // ASSIGN TO ATTRIBUTE BEFORE WE GET LOST
                    intLine2 = yLine;
                    break;
                case 2:

                    // THIRD LINE
                    dblYLine = 0.58 * intSize;
                    yLine = (int) Math.floor(dblYLine);

                    // ASSIGN TO ATTRIBUTE BEFORE WE GET LOST
                    intLine3 = yLine;
                    break;
                case 3:

                    // FOURTH LINE
                    dblYLine = 0.43 * intSize;
                    yLine = (int) Math.floor(dblYLine);

                    // ASSIGN TO ATTRIBUTE BEFORE WE GET LOST
                    intLine4 = yLine;
                    break;
                case 4:

                    // FIFTH LINE
                    dblYLine = 0.28 * intSize;
                    yLine = (int) Math.floor(dblYLine);

                    // ASSIGN TO ATTRIBUTE BEFORE WE GET LOST
                    intLine5 = yLine;
                    break;
                case 5:

                    // TOP LINE
                    dblYLine = 0.13 * intSize;
                    yLine = (int) Math.floor(dblYLine);

                    // ASSIGN TO ATTRIBUTE BEFORE WE GET LOST
                    intLine6 = yLine;
                    break;
                // Not reached, because i only runs from 0 to 5.
                default:
                    System.out.println("Error - line number not recognized.");
                    break;

            } // end SWITCH: i

            double dblXStart;
            int xStart;
            double dblXFinish;
            int xFinish;

            // 6 and 8 draw broken (yin) bars and 7 and 9 draw solid (yang) bars. Changing status
            // is not shown here; setChangingLines adds it. At 200 px a solid bar runs x 20 to 180,
            // and broken halves run 20 to 78 and 122 to 180. The markers are drawn in that central
            // gap.
            switch (intLineValues[i]) {
                case 6:

                    // PAINT THE LEFT-HAND LINE
                    dblXStart = 0.1 * intSize;
                    xStart = (int) Math.floor(dblXStart);
                    dblXFinish = 0.39 * intSize;
                    xFinish = (int) Math.floor(dblXFinish);
                    paintLine(argG2, xStart, xFinish, yLine);

                    // PAINT THE RIGHT-HAND LINE
                    dblXStart = 0.61 * intSize;
                    xStart = (int) Math.floor(dblXStart);
                    dblXFinish = 0.9 * intSize;
                    xFinish = (int) Math.floor(dblXFinish);
                    paintLine(argG2, xStart, xFinish, yLine);
                    break;
                case 7:

                    // **************** DO EVERYTHING BELOW HERE FOR YANG LINE ***************** //
                    // PAINT THE LINE SOLIDLY AS IT SPANS THE WIDTH
                    dblXStart = 0.1 * intSize;
                    xStart = (int) Math.floor(dblXStart);
                    dblXFinish = 0.9 * intSize;
                    xFinish = (int) Math.floor(dblXFinish);
                    paintLine(argG2, xStart, xFinish, yLine);
                    break;
                case 8:
                    // PAINT THE LEFT-HAND LINE
                    dblXStart = 0.1 * intSize;
                    xStart = (int) Math.floor(dblXStart);
                    dblXFinish = 0.39 * intSize;
                    xFinish = (int) Math.floor(dblXFinish);
                    paintLine(argG2, xStart, xFinish, yLine);

                    // PAINT THE RIGHT-HAND LINE
                    dblXStart = 0.61 * intSize;
                    xStart = (int) Math.floor(dblXStart);
                    dblXFinish = 0.9 * intSize;
                    xFinish = (int) Math.floor(dblXFinish);
                    paintLine(argG2, xStart, xFinish, yLine);
                    break;
                case 9:

                    // **************** DO EVERYTHING BELOW HERE FOR YANG LINE ***************** //
                    // PAINT THE LINE SOLIDLY AS IT SPANS THE WIDTH
                    dblXStart = 0.1 * intSize;
                    xStart = (int) Math.floor(dblXStart);
                    dblXFinish = 0.9 * intSize;
                    xFinish = (int) Math.floor(dblXFinish);
                    paintLine(argG2, xStart, xFinish, yLine);
                    break;
                // Any other value, such as -1, leaves this bar unpainted, but its y position is
                // still recorded above.
                default:
                    System.out.println("Error - line value not recognized.");
                    break;

            } // END SWITCH - WHICH LINE TYPE NEEDS TO BE PAINTED

        } // END FOR - LOOP THROUGH LINES

    } // END - private void paintHexagram

    // ********************************* SET CHANGING LINES *******************************
    // ************************************************************************************
    // ************************************************************************************
    public void setChangingLines() {

        // Reads the six T/F flags of the PRIMARY row for this entry. If no such row exists,
        // indexing row 0 throws and the catch prints it, so no markers are drawn.
        try {

            // GET INSTANCE OF DATA CLASS
            DataAccessClass dac = new DataAccessClass();

            // GET THE T/F VALUES FOR A GIVEN ENTRY
            dac.startNetworkServer();
            String[][] strChangingLines = dac.retrieveData("SELECT BEGINNING_LINE, SECOND_LINE, THIRD_LINE, FOURTH_LINE, FIFTH_LINE, TOP_LINE FROM JNK_READINGS_HEXAGRAMS WHERE ENTRY_ID_FK = " + intEntryId + " AND TYPE = 'PRIMARY'");

            // PAINT ANY CHANGING LINES - LOOP THROUGH ALL 6 LINE TYPES
            for (int i = 0; i <= 5; i++) {

                // CHECK TO SEE IF LINE IS CHANGING
                int intLinePosition = i + 1; // LINE POSITIONS ARE 1-BASED

                // Flags must read exactly "true". Only stored values 7 and 8 get a marker: a
                // circle (as for 9) over a 7 and a cross (as for 6) over an 8.
                if (strChangingLines[0][i].equals("true")) {
                    if (intLineValues[i] == 7) {
                        paintChangingLine(9, intLinePosition);
                    } else if (intLineValues[i] == 8) {

                        paintChangingLine(6, intLinePosition);
                    }
                }


            } // END FOR - LOOP THROUGH EACH OF 6 LINES


        } catch (Exception ex) {

            System.err.println("Error at HexagramDiagram.setChangingLines: " + ex);
        }

    } // END - public void setChangingLines

    // ********************************* PAINT CHANGING LINE ****************************
    // **********************************************************************************
    // **********************************************************************************
    private void paintChangingLine(int intLineValue, int intLinePosition) {

        // A position from 1 to 6 maps to the y recorded for that line. Any other position leaves y
        // at 0, which puts the marker at the top edge.
        try {

            // SET Y ATTRIBUTE BY POSITION
            int intY = 0;

            // GET THE Y POSITION
            switch (intLinePosition) {
                case 1:
                    intY = intLine1;
                    break;
                case 2:
                    intY = intLine2;
                    break;
                case 3:
                    intY = intLine3;
                    break;
                case 4:
                    intY = intLine4;
                    break;
                case 5:
                    intY = intLine5;
                    break;
                case 6:
                    intY = intLine6;
                    break;
                default:
                    break;
            }

            // SET THE STROKE FOR ALL ELEMENTS
            int intStrokeSize = (int) (intSize * 0.02);
            // Width is 2% of the size, truncated to int. Below 50 px this becomes 0, which
            // BasicStroke draws as the thinnest possible line. The stroke stays set on g2 after
            // this method returns.
            g2.setStroke(new BasicStroke(intStrokeSize));
            g2.setColor(Color.GRAY);

            // X OR O, DEPENDS ON VALUE
            if (intLineValue == 6) {

                // DRAW A CROSS
                // EXTRA HEIGHT FOR X ARMS
                int intOffset = (int) (intSize * 0.05);
                // HOW WIDE OUT FROM Y DO ARMS GO
                int intLeftX = (int) (intSize * 0.45);
                // At 200 px the cross spans x 90 to 110 and 10 px above and below the line, inside
                // the gap of a broken bar.
                int intRightX = (int) (intSize * 0.55);

                // DRAW LEFT TO RIGHT
                Shape shapeLinex1 = new Line2D.Float(intLeftX, intY - intOffset, intRightX, intY + intOffset);
                g2.draw(shapeLinex1);

                // DRAW RIGHT TO LEFT
                Shape shapeLinex2 = new Line2D.Float(intLeftX, intY + intOffset, intRightX, intY - intOffset);
                g2.draw(shapeLinex2);
            } else if (intLineValue == 9) {

                // DRAW A CIRCLE
                int intCircleSize = (int) (intSize * 0.12);
                // The box spans 0.44 to 0.56 of the width, centred horizontally. It starts 0.05
                // above the line and is 0.12 tall, so its centre sits 0.01 of the size below the
                // line. At 200 px that is x 88 to 112 and y from line-10 to line+14.
                int intOffset = (int) (intSize * 0.05);

                // SET THE RIGHT X OFFSET, LEFT SET A LITTLE WAY FROM CENTRE
                int intX = (int) (intSize * 0.44);

                // DRAW CIRCLE
                Shape shapeElipse = new Ellipse2D.Float(intX, intY - intOffset, intCircleSize, intCircleSize);
                g2.draw(shapeElipse);
            }

        } catch (Exception ex) {
            System.err.println("Error at HexagramDiagram.paintChangingLine: " + ex);
        }

    } // END - CHANGING LINE

    // ********************************* PAINT LINE **************************************
    // ***********************************************************************************
    // ***********************************************************************************
    private void paintLine(Graphics2D argG2, int xStart, int xFinish, int yLine) {

        // SHAPE
        Shape line = new Line2D.Float(xStart, yLine, xFinish, yLine);

        // SET LINE COLOR
        argG2.setColor(Color.GRAY);

        // DRAW THE LINE
        argG2.draw(line);

    } // END - PRIVATE VOID paintLine

} // END - class
