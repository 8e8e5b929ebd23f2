/*
 * Opens a frame with a scrollable styled text pane, loads the first row of TBL_ENTRIES into it and
 * asks TextFormattingClass to restore that entry's saved formatting onto the pane's document. The
 * main screen GUI is built first because the formatter is constructed from it and the pane.
 * addStylesToDoc defines named styles whose names match strStyles.
 */
package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

import MainScreen.MainScreenGui;

import global.HTMLTagIndexer;
import global.TextFormattingClass;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class Sandbox4 implements MouseListener, PropertyChangeListener{
	JTextPane txp;
	String strTextContent;
	HTMLTagIndexer hti;
	MainScreenGui gui;
	StyledDocument sDoc;
	
	/**
	 * Style names, indexed 0 to 3, in the order that addStylesToDoc creates them.
	 */
	String[] strStyles = new String[4];
	{
	strStyles[0] = "regular";
	strStyles[1] = "bold";
	strStyles[2] = "italic";
	strStyles[3] = "image";
	}
	
	DataAccessClass dac = new DataAccessClass();
	TextFormattingClass tfc;
	
		
	public Sandbox4(){
		try{
			
			
			gui = new MainScreenGui();
			
			JFrame fme = new JFrame();
			FlowLayout flo = new FlowLayout();
			
			fme.setLayout(flo);
			fme.setTitle("Sandbox");
			fme.setSize(500, 500);
			fme.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			
			
			txp = new JTextPane();
			JScrollPane jsc = new JScrollPane(txp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			
			txp.setPreferredSize(new Dimension(300, 300));
			
			txp.addMouseListener(this);
			
			
			tfc = new TextFormattingClass(gui, gui, txp);
			
			fme.add(jsc);
			
			
			fme.setVisible(true);
					
			// Rows come back as a two-dimensional array whose columns follow the SELECT order, so
			// column 0 is the id and column 1 the entry text.
			String[][] strEntry = dac.retrieveData("SELECT ENTRY_ID_PK, ENTRY FROM TBL_ENTRIES");
			
			// With no rows, indexing row 0 throws, as does a non-numeric id; both end in the catch
			// below and leave the pane empty.
			int intEntryId = Integer.parseInt(strEntry[0][0]);
			
			txp.setText(strEntry[0][1]);
			// The document is taken after setText, so the formatting is applied to the entry text
			// just loaded.
			sDoc = txp.getStyledDocument();
			
			tfc.retrieveFormatting(intEntryId, sDoc);
			
	
		}catch(Exception ex){
			System.err.println("Error: " + ex);
		}
		
	}
	
	/**
	 * Builds four styles on the given document: regular at 12 points from the default style, bold
	 * and italic derived from regular, and a centred image style carrying an icon read from
	 * support_files/view.jpg relative to the working directory.
	 */
	private void addStylesToDoc(StyledDocument sDoc) {
        // Initialize some styles.
        Style styDefault = StyleContext.getDefaultStyleContext().
                                        getStyle(StyleContext.DEFAULT_STYLE);

        Style styRegular = sDoc.addStyle("regular", styDefault);
        StyleConstants.setFontSize(styRegular, 12);
        StyleConstants.setFontFamily(styDefault, "SansSerif");

        
        Style styBold = sDoc.addStyle("bold", styRegular);
        StyleConstants.setBold(styBold, true);

        
        Style styItalic = sDoc.addStyle("italic", styRegular);
        StyleConstants.setItalic(styItalic, true);        
        
        Style styImage = sDoc.addStyle("image", styRegular);
        StyleConstants.setAlignment(styImage, StyleConstants.ALIGN_CENTER);
        ImageIcon img = new ImageIcon("support_files/view.jpg", "View from Musbury Tor");
        
        if (img != null) {
        	StyleConstants.setIcon(styImage, img);
        }
    }
	
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}

	public void mouseEntered(MouseEvent e) {
		
		
	}

	public void mouseExited(MouseEvent e) {
		
	}	


	public void propertyChange(PropertyChangeEvent evt) {
		System.out.println("Property Changed: " + evt.getPropertyName());
		
	}

	public static void main(String[] args) {
		new Sandbox4();
	}

}
