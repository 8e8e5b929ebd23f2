package TelvoRia;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Parses the XML reference files. The loaders walk the elements by position, so whitespace
 * between elements and comments are taken out of the document.
 */
public class XML_DocumentBuilder
{
    public Document getDocument(String strPath)
    {
        Document doc = null;
        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            dbf.setIgnoringComments(true);
            // The callers build their paths with Windows separators.
            doc = dbf.newDocumentBuilder().parse(new File(strPath.replace('\\', '/')));
            removeBlankText(doc.getDocumentElement());
        }
        catch(Exception ex)
        {
            System.err.println("Error at XML_DocumentBuilder.getDocument: " + ex);
        }
        return doc;
    }

    private void removeBlankText(Node argNode)
    {
        Node ndeChild = argNode.getFirstChild();
        while (ndeChild != null)
        {
            Node ndeNext = ndeChild.getNextSibling();
            if (ndeChild.getNodeType() == Node.TEXT_NODE && ndeChild.getNodeValue().trim().isEmpty())
            {
                argNode.removeChild(ndeChild);
            }
            else
            {
                removeBlankText(ndeChild);
            }
            ndeChild = ndeNext;
        }
    }
}
