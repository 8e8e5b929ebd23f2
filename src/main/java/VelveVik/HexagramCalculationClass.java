package VelveVik;

import TelvoRia.DataAccessClass;

import java.util.ArrayList;

/**
 * Yijing calculations on hexagram numbers (King Wen sequence 1-64) and line values.
 * Line arrays run from index 0, the beginning (bottom) line, to 5, the top line. Line values are
 * 6 old yin (changing), 7 young yang, 8 young yin and 9 old yang (changing). Changing-line flags
 * are a boolean[] whose first six entries count.
 */
public class HexagramCalculationClass
{
    private static final String[] LINE_NAMES =
        {"beginning", "second", "third", "fourth", "fifth", "top", "all changing"};

    /**
     * The six lines of each hexagram, bottom to top, 1 = yang and 0 = yin; index = King Wen number.
     */
    private static final String[] PATTERNS = {"",
        "111111", "000000", "100010", "010001", "111010", "010111", "010000", "000010",
        "111011", "110111", "111000", "000111", "101111", "111101", "001000", "000100",
        "100110", "011001", "110000", "000011", "100101", "101001", "000001", "100000",
        "100111", "111001", "100001", "011110", "010010", "101101", "001110", "011100",
        "001111", "111100", "000101", "101000", "101011", "110101", "001010", "010100",
        "110001", "100011", "111110", "011111", "000110", "011000", "010110", "011010",
        "101110", "011101", "100100", "001001", "001011", "110100", "101100", "001101",
        "011011", "110110", "010011", "110010", "110011", "001100", "101010", "010101"};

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

    /** The lines as they were cast, 1 for yang (7, 9) and 0 for yin (6, 8), bottom first. */
    public String convertLineValuesToBinary(int[] intLineValues)
    {
        StringBuilder sbLines = new StringBuilder();
        for (int i = 0; i <= 5; i++)
        {
            sbLines.append(intLineValues[i] == 7 || intLineValues[i] == 9 ? '1' : '0');
        }
        return sbLines.toString();
    }

    /** The lines after the changing ones have changed: 6 becomes yang and 9 yin. */
    public String applyChangingLines(int[] intLineValues)
    {
        StringBuilder sbLines = new StringBuilder();
        for (int i = 0; i <= 5; i++)
        {
            sbLines.append(intLineValues[i] == 7 || intLineValues[i] == 6 ? '1' : '0');
        }
        return sbLines.toString();
    }

    /** The King Wen number of a line pattern, or -1 when it is no hexagram. */
    public int getHexagramFromBinaryLineValues(String strBinary)
    {
        for (int i = 1; i <= 64; i++)
        {
            if (PATTERNS[i].equals(strBinary)) { return i; }
        }
        return -1;
    }

    /** True where a line changes (6 or 9). */
    public boolean[] convertLineValuesToBoolean(int[] intLineValues)
    {
        boolean[] blnChanging = new boolean[6];
        for (int i = 0; i <= 5; i++)
        {
            blnChanging[i] = intLineValues[i] == 6 || intLineValues[i] == 9;
        }
        return blnChanging;
    }

    public boolean isUnchanging(boolean[] blnChanging)
    {
        for (int i = 0; i <= 5; i++)
        {
            if (blnChanging[i]) { return false; }
        }
        return true;
    }

    /** The hexagram's lines as 7 (yang) and 8 (yin). */
    public int[] getLineValues(int intHexagram)
    {
        return getDecimalLineValues(intHexagram, new boolean[6]);
    }

    /** The hexagram's lines as cast: 9 and 6 where they change, 7 and 8 elsewhere. */
    public int[] getDecimalLineValues(int intHexagram, boolean[] blnChanging)
    {
        int[] intLineValues = new int[6];
        for (int i = 0; i <= 5; i++)
        {
            boolean blnYang = PATTERNS[intHexagram].charAt(i) == '1';
            intLineValues[i] = blnYang ? (blnChanging[i] ? 9 : 7) : (blnChanging[i] ? 6 : 8);
        }
        return intLineValues;
    }

    /** The hexagram with its changing lines changed; the hexagram itself when none changes. */
    public int getRelatingHexagram(int intHexagram, boolean[] blnChanging)
    {
        return getHexagramFromBinaryLineValues(applyChangingLines(getDecimalLineValues(intHexagram, blnChanging)));
    }

    /** Yin where a line changes, yang elsewhere. */
    public int getYinPatternOfChange(boolean[] blnChanging)
    {
        return getOppositeHexagram(getYangPatternOfChange(blnChanging));
    }

    /** Yang where a line changes, yin elsewhere. */
    public int getYangPatternOfChange(boolean[] blnChanging)
    {
        return getRelatingHexagram(2, blnChanging);
    }

    /** The inner hexagram: lines 2-4 below, lines 3-5 above. */
    public int getNuclearHexagram(int intHexagram)
    {
        String strLines = PATTERNS[intHexagram];
        return getHexagramFromBinaryLineValues(strLines.substring(1, 4) + strLines.substring(2, 5));
    }

    /** The other hexagram of the King Wen pair. */
    public int getContrastingHexagram(int intHexagram)
    {
        return intHexagram % 2 == 1 ? intHexagram + 1 : intHexagram - 1;
    }

    /** Every line inverted. */
    public int getOppositeHexagram(int intHexagram)
    {
        boolean[] blnAll = {true, true, true, true, true, true};
        return getRelatingHexagram(intHexagram, blnAll);
    }

    /**
     * One hexagram per changing line, from the bottom up, each changing one more line than the
     * one before, so the last is the relating hexagram. None when no line changes.
     */
    public ArrayList<Integer> calculateStepsOfChange(int[] intLineValues)
    {
        ArrayList<Integer> intSteps = new ArrayList<Integer>();
        char[] chrLines = convertLineValuesToBinary(intLineValues).toCharArray();
        for (int i = 0; i <= 5; i++)
        {
            if (intLineValues[i] == 6 || intLineValues[i] == 9)
            {
                chrLines[i] = chrLines[i] == '1' ? '0' : '1';
                intSteps.add(getHexagramFromBinaryLineValues(new String(chrLines)));
            }
        }
        return intSteps;
    }

    /** The line position (1-6) that changes at each step, the first step from the primary. */
    public ArrayList<Integer> getChangingLinePositions(int intPrimary, ArrayList<Integer> intSteps)
    {
        ArrayList<Integer> intPositions = new ArrayList<Integer>();
        String strPrevious = PATTERNS[intPrimary];
        for (int intStep : intSteps)
        {
            String strLines = PATTERNS[intStep];
            int intPosition = 0;
            while (intPosition < 5 && strLines.charAt(intPosition) == strPrevious.charAt(intPosition))
            {
                intPosition++;
            }
            intPositions.add(intPosition + 1);
            strPrevious = strLines;
        }
        return intPositions;
    }

    /** The hexagram's name from TBL_HEXAGRAMS, or "" when it cannot be read. */
    public String getHexagramName(int intHexagram)
    {
        String strName = "";
        try
        {
            String[][] strRecord = new DataAccessClass().retrieveData(
                "SELECT HEXAGRAM_NAME FROM TBL_HEXAGRAMS WHERE HEXAGRAM_ID_PK = ?", intHexagram);
            strName = strRecord[0][0];
        }
        catch(Exception ex)
        {
            System.err.println("Error at HexagramCalculationClass.getHexagramName: " + ex);
        }
        return strName;
    }

    /** The steps of change saved with an entry's reading, in the order they were saved. */
    public ArrayList<Integer> getStepsOfChange(int intEntryId)
    {
        ArrayList<Integer> intSteps = new ArrayList<Integer>();
        try
        {
            String[][] strSteps = new DataAccessClass().retrieveData(
                "SELECT HEXAGRAM_ID_FK FROM JNK_READINGS_HEXAGRAMS WHERE ENTRY_ID_FK = ? "
                + "AND TYPE = 'STEPS_OF_CHANGE' ORDER BY READING_HEXAGRAM_INDEX", intEntryId);
            for (String[] strStep : strSteps)
            {
                intSteps.add(Integer.valueOf(strStep[0]));
            }
        }
        catch(Exception ex)
        {
            System.err.println("Error at HexagramCalculationClass.getStepsOfChange: " + ex);
        }
        return intSteps;
    }
}
