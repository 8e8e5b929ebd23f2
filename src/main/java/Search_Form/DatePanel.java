/*
 * Two stacked text fields collect an optional date range, and getDateClause turns it into an SQL
 * condition on TBL_ENTRIES.ENTRY_DATE. The constructor places both labels and both fields in a
 * single GridBagLayout column. getDateClause reads whatever text the fields hold when it is
 * called. It passes each non-empty value through DateProcessingClass before quoting it into the
 * clause.
 */
package Search_Form;

import global.DateProcessingClass;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DatePanel extends JPanel
{
    /**
     * Both fields are read only in getDateClause, where an empty string leaves that end of the
     * range open.
     */
    JTextField txfFrom;
    JTextField txfTo;
    
    public DatePanel()
    {
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints gc = new GridBagConstraints();
        setLayout(gb);
       
        Font fntDateLabels = new Font("SansSerif",Font.PLAIN,8);
        Dimension dimDateField = new Dimension(75,25);
        
        gc.gridx = 0;
        gc.gridy = 0;
        JLabel lblFrom = new JLabel("From: ");
        lblFrom.setFont(fntDateLabels);
        add(lblFrom,gc);
        
        gc.gridx = 0;
        gc.gridy = 1;
        txfFrom = new JTextField();
        txfFrom.setPreferredSize(dimDateField);
        // The form is smaller than its preferred size, so its layout falls back to minimum sizes.
        txfFrom.setMinimumSize(dimDateField);
        add(txfFrom,gc);
        
        gc.gridx = 0;
        gc.gridy = 2;
        JLabel lblTo = new JLabel("To: ");
        lblTo.setFont(fntDateLabels);
        add(lblTo,gc);
        
        gc.gridx = 0;
        gc.gridy = 3;
        
        txfTo = new JTextField();
        txfTo.setPreferredSize(dimDateField);
        txfTo.setMinimumSize(dimDateField);
        add(txfTo,gc);
    }
    
    /**
     * A filled From field adds a >= term and a filled To field adds a <= term. When both are
     * filled, the terms are joined by AND, for example " AND (TBL_ENTRIES.ENTRY_DATE >= 'a' AND
     * TBL_ENTRIES.ENTRY_DATE <= 'b')", where a and b are whatever the conversion returns.
     */
    public String getDateClause()
    {
        String strDateClause = " AND (";
        DateProcessingClass dpc = new DateProcessingClass();
        
        try
        {
            if (!txfFrom.getText().equals(""))
            {
                strDateClause += "TBL_ENTRIES.ENTRY_DATE >= \'"+
                    dpc.getSqlDateFromInternationalFormat(txfFrom.getText())
                    +"\'";
                    
                // The joining AND is written here, before the To term exists, so it appears only
                // when both fields hold text.
                if (!txfTo.getText().equals(""))
                {
                    strDateClause += " AND ";
                }
            }
            
            if (!txfTo.getText().equals(""))
            {
                strDateClause += "TBL_ENTRIES.ENTRY_DATE <= \'"+
                    dpc.getSqlDateFromInternationalFormat(txfTo.getText())
                    +"\'";
            }
        }
        
        catch (Exception ex)
        {
            // Any failure in either conversion is logged and rethrown as an
            // IllegalArgumentException that carries a user-facing message, so the caller never
            // gets a partly built clause.
            System.err.println("Error at DatePanel.getDateClause: "+ex);
            throw new IllegalArgumentException("Please enter the dates as dd-mm-yyyy.", ex);
        }
        
        return strDateClause+")";
    }

    public JTextField getTxfFrom()
    {
        return txfFrom;
    }

    public JTextField getTxfTo()
    {
        return txfTo;
    }
}
