/*
 * Draws one trigram, the upper or lower three lines of a numbered hexagram, as a white box with a
 * gray stroke for each line. The constructor fixes the number and level, and setHNumber can change
 * the number later. Each paint fills the box, then paintTrigram fetches all six line values from
 * HexagramCalculationClass, picks the three for the level, and passes each position to paintLine.
 */
package VelveVik;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class TrigramDiagram extends JComponent
{
  //<editor-fold defaultstate="collapsed" desc=" Properties ">
  private int prpHNumber;
  /**
   * "upper" draws line indices 3 to 5 and "lower" draws 0 to 2; any other value, null included,
   * leaves the range at 0 to 0, so only the bottom line is drawn.
   */
  private String prpLevel;
  //</editor-fold>
  /** Creates a new instance of TrigramDiagram */
  public TrigramDiagram(int argHNumber, String argLevel)
  {
     prpHNumber = argHNumber;
     prpLevel = argLevel;
     // The preferred size matches the 22 by 20 box that paint draws.
     this.setPreferredSize(new Dimension(22,20));
     this.setVisible(true);
     this.setBackground(Color.BLUE);    

  }
  public void setHNumber(int argHNumber)  
      {prpHNumber = argHNumber;}
  @Override
  public void paint(Graphics g)
  {
      try {
          Graphics2D g2 = (Graphics2D) g;
          g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON );
          g2.setColor(Color.gray);
          // Instantiate an object of class Shape.
          final Shape rect = new Rectangle2D.Float(1,1,22,20);
          g2.setStroke(new BasicStroke(1.0f));
          g2.draw(rect);
          g2.setColor(Color.WHITE);
          g2.fill(rect);
          //<editor-fold defaultstate="collapsed" desc=" Draw Trigrams ">
          paintTrigram(g2);
          //</editor-fold>
      } catch (Exception ex) {
          // A failure while fetching values or drawing is logged and not rethrown, so the box
          // stays with whatever lines were already drawn.
          Logger.getLogger(TrigramDiagram.class.getName()).log(Level.SEVERE, null, ex);
      }
     
  }
  private void paintTrigram(Graphics2D argG2)
          throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException, Exception
  {
      int intFrom = 0;
      int intTo = 0;
      if ("upper".equals(prpLevel))
          {intFrom = 3;intTo = 5;}
      else if("lower".equals(prpLevel))
          {intFrom = 0;intTo = 2;}
      //****** data
      HexagramCalculationClass hcc = new HexagramCalculationClass();
      final int[] intLineValues = hcc.getLineValues(prpHNumber);
      for (int i=intFrom; i <= intTo; i++)
      {
      int yLine = i+1;
      // The first line of each trigram sits lowest, at y 16, then 10, then 4; for "upper", index 3
      // therefore lands at 16, the same as index 0.
      switch(i)
      {
          case 0:
              yLine = 16;
              break;
          case 1:
              yLine = 10;
              break;
          case 2:
              yLine = 4;
              break; 
          case 3:
              yLine = 16;
              break;
          case 4:
              yLine = 10;
              break; 
          case 5:
              yLine = 4;
              break;
          default:
              System.out.println("Error - line number not recognized.");
              break;          
      }
      int xStart;
      int xFinish;
      // Values 6 and 8 draw two segments, x 3 to 8 and 14 to 19, for a broken line; 7 and 9 draw
      // one solid segment from 3 to 19. Any other value prints an error and draws nothing.
      switch(intLineValues[i])
      {
          case 6:
              // Yin (moving)
              xStart = 3;
              xFinish = 8;
              paintLine(argG2, xStart, xFinish, yLine);
              xStart = 14;
              xFinish = 19;
              paintLine(argG2, xStart, xFinish, yLine);
              break;
          case 7:
              // Yang (stable)
              xStart = 3;
              xFinish = 19;
              paintLine(argG2, xStart, xFinish, yLine);
              break;
          case 8:
              // Yin (stable)
              xStart = 3;
              xFinish = 8;
              paintLine(argG2, xStart, xFinish, yLine);
              xStart = 14;
              xFinish = 19;
              paintLine(argG2, xStart, xFinish, yLine);
              break;
          case 9:
              // Yang (moving)
              xStart = 3;
              xFinish = 19;
              paintLine(argG2, xStart, xFinish, yLine);
              break;
          default:
              System.out.println("Error - line value not recognized.");
              break;              
      } // switch
      } // for
  }
  private void paintLine(Graphics2D argG2, int xStart,  int xFinish, int yLine)
  {
      Shape line = new Line2D.Float(xStart, yLine, xFinish, yLine);
      // These are set on each call because paint leaves a width-1 stroke and white as the current
      // color.
      argG2.setStroke(new BasicStroke(3f));
      argG2.setColor(Color.GRAY);
      argG2.draw(line);    
  }
}
