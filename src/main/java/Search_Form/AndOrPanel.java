/*
 * Presents two grouped radio buttons for choosing AND or OR, with getters so the caller reads the
 * chosen button directly.
 */
package Search_Form;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The AND / OR choice of a search form section. setSelection takes SearchForm's codes:
 * 0 = AND, 1 = OR.
 */
public class AndOrPanel extends JPanel
{
    private final JRadioButton rbAnd = new JRadioButton("AND");
    private final JRadioButton rbOr = new JRadioButton("OR");

    public AndOrPanel()
    {
        // The group lets at most one of the two buttons be selected at a time.
        ButtonGroup bg = new ButtonGroup();
        bg.add(rbAnd);
        bg.add(rbOr);
        add(rbAnd);
        add(rbOr);
    }

    /**
     * For example, passing 1 ticks OR, and the group clears AND.
     */
    public void setSelection(int intSelection)
    {
        rbAnd.setSelected(intSelection == 0);
        rbOr.setSelected(intSelection == 1);
    }

    public JRadioButton getRbAnd()
    {
        return rbAnd;
    }

    public JRadioButton getRbOr()
    {
        return rbOr;
    }
}
