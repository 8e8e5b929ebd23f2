/*
 * Displays a fixed HTML passage in a text pane and, on mouse release, prints the selection offsets
 * followed by every character of the raw markup with its index. Comparing the two shows how
 * offsets in the rendered document differ from positions in the source string.
 */
package TelvoRia.TestData;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JFrame;
import javax.swing.JTextPane;

public class Sandbox2 implements MouseListener{
	JTextPane txp;
	String strTextContent;
	
	
	
	public Sandbox2(){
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
			
			String strTitle = "<html><font size = \"6\"><b>The Creative</b></font><br/>";
			String strHText = "<i>The Creative works sublime success. <br/>Furthering through perseverence</i><br/>";
			String strImageTitle = "<font size = \"5\"><b>Daxiang</b></font><br/>";
			String strImage = "<i>The movement of Heaven is full of Power.<br/>  Thus the superior man makes himself strong and untiring</i></html>";
			
			strTextContent = strTitle + strHText + strImageTitle + strImage;
			
			// setText parses the markup through the HTML kit chosen by setContentType, so the pane
			// shows formatted text rather than the tags.
			txp.setText(strTextContent);
			
		}catch(Exception ex){
			
		}
		
	}
	
	public void mouseClicked(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		try{
			System.out.println("Start: " + txp.getSelectionStart() + "\nEnd: " + txp.getSelectionEnd());
			txp.getDocument();
			
			char[] chrArray = strTextContent.toCharArray();
			
			// Indices run from 0 to length minus 1; index 0 prints the opening '<' of the html
			// tag, while the selection offsets count document content, not tags.
			for(int i = 0; i<=chrArray.length-1; i++){
				System.out.println(i +"\t" + chrArray[i]);
			}
			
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
		new Sandbox2();
	}

}
