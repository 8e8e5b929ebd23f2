/*
 * Shows a frame with an HTML text pane and, on each mouse release, makes the selected text bold by
 * rewriting it as HTML. The pane, editor kit and document are fields, so the constructor's setup
 * and the listener work on the same HTMLDocument: the constructor loads a fixed passage and the
 * listener edits it.
 */
package TelvoRia.TestData;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class Sandbox1 implements MouseListener{
	JTextPane txp;
	String strTextContent;
	HTMLEditorKit hKit = new HTMLEditorKit();
	HTMLDocument hDoc = new HTMLDocument();
	
	
	
	
	public Sandbox1(){
		try{
			JFrame fme = new JFrame();
			fme.setTitle("Sandbox");
			fme.setSize(500, 500);
			fme.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
			
			txp = new JTextPane();
			txp.setContentType("text/html");
			
			txp.setPreferredSize(new Dimension(490, 490));
			
			txp.addMouseListener(this);
			
			fme.add(txp);
			fme.setVisible(true);
			
			// Setting hKit and hDoc replaces the document the pane made for setContentType, so the
			// text inserted below and the edits in mouseReleased land in the document that is
			// shown.
			txp.setEditorKit(hKit);
			txp.setDocument(hDoc);			
			
			String strTitle = "<font size = \"6\"><b>The Creative</b></font><br/>";
			String strHText = "<i>The Creative works sublime success. <br/>Furthering through perseverence</i><br/>";
			String strImageTitle = "<font size = \"5\"><b>Daxiang</b></font><br/>";
			String strImage = "<i>The movement of Heaven is full of Power.<br/>  Thus the superior man makes himself strong and untiring</i>";
			
			strTextContent = strTitle + strHText + strImageTitle + strImage;
			
			// Inserting at getLength of the still empty document loads the whole passage; zero pop
			// and push depths keep it at the current element level.
			hKit.insertHTML(hDoc, hDoc.getLength(), strTextContent, 0, 0, null);
			
			System.out.println("Start: " + hDoc.getStartPosition() + "\nEnd: " + hDoc.getLength());
			
		}catch(Exception ex){
			
		}
		
	}
	
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		try{
			System.out.println("Start of Selection: " + txp.getSelectionStart() + "\nEnd of Selection: " + txp.getSelectionEnd());
			
			
			String strOpenBold 		= "<b>";			
			String strCloseBold		= "</b>";
			
			
			// The selected text is replaced by one fragment that holds both tags, so it is parsed
			// as bold text.
			int intStart = txp.getSelectionStart();
			// With no selection, start equals end, so the text is empty, remove does nothing and
			// only an empty bold pair is inserted.
			String strSelected = hDoc.getText(intStart, txp.getSelectionEnd() - intStart);
			hDoc.remove(intStart, strSelected.length());
			hKit.insertHTML(hDoc, intStart, strOpenBold + strSelected + strCloseBold, 0, 0, HTML.Tag.B);
			
			JOptionPane.showMessageDialog(null, hDoc.getText(0, hDoc.getLength()));
			
			
		}catch(Exception ex){
			
		}		
	}

	public void mouseEntered(MouseEvent e) {
		
		
	}

	public void mouseExited(MouseEvent e) {
		
	}	
	
	
	private void Test(){
		
	}

	public static void main(String[] args) {
		new Sandbox1();
	}

}
