package VelveVik;

/**
 * Yijing calculations on hexagram numbers (King Wen sequence 1-64) and line values.
 */
public class HexagramCalculationClass
{
    private static final String[] LINE_NAMES =
        {"beginning", "second", "third", "fourth", "fifth", "top", "all changing"};

    /**
     * The line position 1-7 from its text: the name ("Beginning" to "Top", "All Changing"), in
     * any case, or the number itself. Unknown text gives -1.
     */
    public int getLineNumber(String strLine)
    {
        String strName = strLine.trim().toLowerCase();
        for (int i = 0; i < LINE_NAMES.length; i++)
        {
            if (strName.equals(LINE_NAMES[i]) || strName.equals(String.valueOf(i + 1)))
            {
                return i + 1;
            }
        }
        return -1;
    }
}
