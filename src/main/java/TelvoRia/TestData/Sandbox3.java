/*
 * Shows a fixed HTML passage in a scrollable text pane and scans the pane's HTML with
 * HTMLTagIndexer at start-up. On each mouse release it writes literal bold tag strings around the
 * selection. The indexer is kept in a field, but only the constructor uses it here.
 */
package TelvoRia.TestData;

import global.HTMLTagIndexer;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class Sandbox3 implements MouseListener{
	JTextPane txp;
	String strTextContent;
	HTMLTagIndexer hti;
	HTMLEditorKit hKit = new HTMLEditorKit();
	HTMLDocument hDoc = new HTMLDocument();
	
	
	public Sandbox3(){
		try{
			JFrame fme = new JFrame();
			fme.setTitle("Sandbox");
			fme.setSize(500, 500);
			fme.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			
			
			txp = new JTextPane();
			// The pane is wrapped in a scroll pane with no horizontal bar, and it is the scroll
			// pane, not the text pane, that goes into the frame.
			JScrollPane jsc = new JScrollPane(txp, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			
			txp.setContentType("text/html");
			
			txp.setPreferredSize(new Dimension(490, 490));
			
			txp.addMouseListener(this);
			
			fme.add(jsc);
			fme.setVisible(true);
			
			strTextContent = "<font size = \"6\"><b>The Creative</b></font><br/>" +
			"<i>The Creative works sublime success.<br/>" +
			"Furthering through perseverence</i><br/>" +
			"<font size = \"5\"><b>Daxiang</b></font><br/>" +
			"<i>The movement of Heaven is full of Power.<br/>" +
			"Thus the superior man makes himself strong and untiring</i>";
			
			
			txp.setText(strTextContent);
			
			// getText returns the HTML as the kit serialises the parsed document, which can differ
			// from strTextContent, so the indexer scans that form.
			hti = new HTMLTagIndexer(txp.getText());
			hti.scanHTML();
			
		}catch(Exception ex){
			
		}
		
	}
	
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		try{
			System.out.println("Caret Position: " + txp.getCaretPosition() + "\nStart: " + txp.getSelectionStart() + "\nEnd: " + txp.getSelectionEnd());
			
			Document doc = txp.getDocument();
			
			// insertString adds plain characters, so '<b>' and '</b>' appear as visible text
			// rather than making the selection bold.
			doc.insertString(txp.getSelectionStart(), "<b>", null);
			
			doc.insertString(txp.getSelectionEnd(), "</b>", null);
			
			
			
		}catch(Exception ex){
			
		}		
	}

	public void mouseEntered(MouseEvent e) {
		
		
	}

	public void mouseExited(MouseEvent e) {
		
	}	
	
	public static void main(String[] args) {
		new Sandbox3();
	}

}
