/*
 * Builds a styled text pane in a frame, loads a fixed six-line passage into it in italic and
 * appends a space carrying an image style, so an icon follows the text. It reaches the pane's
 * styled document through one setText call, clears it, registers the named styles and then inserts
 * the text. Ctrl+B is entered in the pane's input map with a bold action.
 */
package TelvoRia.TestData;

import global.HTMLTagIndexer;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class Sandbox5 implements MouseListener, PropertyChangeListener{
	JTextPane txp;
	String strTextContent;
	
	HTMLTagIndexer hti;
	
	StyledDocument sDoc;
	
	
	/**
	 * Names of the styles created by addStylesToDoc; index 2 is used for the text and index 3 for
	 * the trailing image.
	 */
	String[] strStyles = new String[4];
	{
	strStyles[0] = "regular";
	strStyles[1] = "bold";
	strStyles[2] = "italic";
	strStyles[3] = "image";
	}

		
	public Sandbox5(){
		try{
			
			JFrame fme = new JFrame();
			FlowLayout flo = new FlowLayout();
			fme.setLayout(flo);
			fme.setTitle("Sandbox");
			fme.setSize(500, 500);
			fme.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			
			
			txp = new JTextPane();
			JScrollPane jsc = new JScrollPane(txp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			
			txp.setContentType("text/html");	
			
			
			txp.setPreferredSize(new Dimension(300, 300));
			
			txp.addMouseListener(this);
			
			new StyledEditorKit.BoldAction();
			
			
			fme.add(jsc);
			
			
			fme.setVisible(true);
					
			strTextContent = 
			"The Creative\n" +
			"The Creative works sublime success.\n" +			
			"Furthering through perseverence\n" +
			"Daxiang\n" +
			"The movement of Heaven is full of Power.\n" +
			"Thus the superior man makes himself strong and untiring.\n"; 
			
			txp.setText(strTextContent);		
			
			// The document is fetched after setText and then emptied by setText(null), so the
			// later inserts start at length 0 in that same document.
			sDoc = txp.getStyledDocument();
			
			txp.setText(null);
			
			InputMap im = txp.getInputMap();
			// Ctrl+B is put into the pane's focused input map, with a new BoldAction as its value.
			KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK);
			im.put(ks, new StyledEditorKit.BoldAction());
			
			
			// The styles must exist before insertion, because getStyle returns null for a name
			// that was never added.
			addStylesToDoc(sDoc);
			sDoc.insertString(sDoc.getLength(), strTextContent, sDoc.getStyle(strStyles[2]));
			// A single space carries the image style, whose icon attribute sits on that one
			// character after the italic text.
			sDoc.insertString(sDoc.getLength(),  " ", sDoc.getStyle(strStyles[3]));			
			
	
		}catch(Exception ex){
			
		}
		
	}
	
	/**
	 * Adds regular, bold, italic and image styles to the document; bold, italic and image inherit
	 * regular's 12-point size, and the image style is centred with an icon loaded from
	 * support_files/view.jpg relative to the working directory. A missing file yields an icon with
	 * no image rather than an exception.
	 */
	private void addStylesToDoc(StyledDocument sDoc) {
        //Initialize some styles.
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
		new Sandbox5();
	}

}
