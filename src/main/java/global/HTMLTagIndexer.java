package global;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the HTML tags in a text pane's HTML text, each with the position at which it starts.
 */
public class HTMLTagIndexer
{
    private final String strHTML;

    public HTMLTagIndexer(String strHTMLIn)
    {
        strHTML = strHTMLIn;
    }

    public void scanHTML()
    {
        Matcher mtcTag = Pattern.compile("<[^>]*>").matcher(strHTML);
        while (mtcTag.find())
        {
            System.out.println(mtcTag.start() + ": " + mtcTag.group());
        }
    }
}
