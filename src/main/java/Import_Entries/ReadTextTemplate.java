/*
 * Lets the user pick a .txt file, decodes it strictly as UTF-8 and refuses it when it holds no
 * text or a NUL character. Leading header lines override the title, date and type defaults, and
 * the remaining lines become the entry text. The type must exist in TBL_ENTRY_TYPE before the row
 * goes into TBL_ENTRIES. Afterwards the entry list and both trees are rebuilt and the new entry is
 * opened. All of this runs in the constructor.
 */
package Import_Entries;

import MainScreen.MainScreenGui;

import TelvoRia.DataAccessClass;

import global.DateProcessingClass;

import java.io.File;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Imports a journal entry from a text template that the user picks. The template starts with
 * optional header lines "Title: ...", "Date: yyyy-mm-dd" and "Type: ..." (by default the file
 * name, today and General Journal Entry); the rest of the file is the entry text.
 */
public class ReadTextTemplate
{
    public ReadTextTemplate(MainScreenGui gui)
    {
        JFileChooser fc = new JFileChooser();
        fc.setFileFilter(new FileNameExtensionFilter("Text templates (*.txt)", "txt"));
        if (fc.showOpenDialog(gui) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File fleTemplate = fc.getSelectedFile();
        String strText;
        try
        {
            // A strict decoder reports malformed bytes instead of replacing them, so a binary file
            // ends with empty text and is refused below.
            strText = StandardCharsets.UTF_8.newDecoder().decode(
                java.nio.ByteBuffer.wrap(Files.readAllBytes(fleTemplate.toPath()))).toString();
        }
        catch(CharacterCodingException ex)
        {
            strText = "";
        }
        catch(Exception ex)
        {
            System.err.println("Error at ReadTextTemplate: " + ex);
            strText = "";
        }
        if (strText.trim().isEmpty() || strText.indexOf('\0') >= 0)
        {
            JOptionPane.showMessageDialog(gui, fleTemplate.getName() + " is not a text template: it holds no readable text.",
                "Import Refused", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only the last extension goes: "notes.v2.txt" gives "notes.v2".
        String strTitle = fleTemplate.getName().replaceFirst("\\.[^.]*$", "");
        String strDate = new DateProcessingClass().getTodaysDate();
        String strType = "General Journal Entry";
        // The limit -1 keeps trailing empty lines, and \r?\n accepts both line endings.
        String[] strLines = strText.split("\r?\n", -1);
        int intBody = 0;
        // Headers count only while they lead the file and match case-insensitively; a repeated
        // header keeps its last value.
        while (intBody < strLines.length && strLines[intBody].matches("(?i)(Title|Date|Type):.*"))
        {
            String strValue = strLines[intBody].substring(strLines[intBody].indexOf(':') + 1).trim();
            // The field is the text before the first colon, so "type: Looseleaf Entry" gives the
            // field "type" and the value "Looseleaf Entry".
            String strField = strLines[intBody].substring(0, strLines[intBody].indexOf(':')).toLowerCase();
            if (strField.equals("title")) { strTitle = strValue; }
            else if (strField.equals("date")) { strDate = strValue; }
            else { strType = strValue; }
            intBody++;
        }
        String strEntry = String.join("\n", java.util.Arrays.copyOfRange(strLines, intBody, strLines.length)).trim();
        try
        {
            DataAccessClass dac = new DataAccessClass();
            dac.startNetworkServer();
            // An unknown type throws before any insert and is reported by the catch below.
            if (dac.retrieveData("SELECT TYPE_PK FROM TBL_ENTRY_TYPE WHERE TYPE_PK = ?", strType).length == 0)
            {
                throw new IllegalArgumentException("'" + strType + "' is not an entry type of the journal.");
            }
            // A date header that is not yyyy-mm-dd makes LocalDate.parse throw, so nothing is
            // saved.
            dac.runSQL("INSERT INTO TBL_ENTRIES (ENTRY_TYPE_FK, ENTRY_DATE, TITLE, CHILD_OF, ENTRY, RECYCLE_BIN) "
                + "VALUES (?, ?, ?, ?, ?, FALSE)", strType, java.sql.Date.valueOf(java.time.LocalDate.parse(strDate)), strTitle,
                strType.equals("Looseleaf Entry") ? -8 : -9, strEntry);
            // The highest id is taken as the new row's id.
            int intEntryId = Integer.parseInt(dac.retrieveData(
                "SELECT ENTRY_ID_PK FROM TBL_ENTRIES ORDER BY ENTRY_ID_PK DESC FETCH FIRST ROW ONLY")[0][0]);
            gui.mse.populateEntryList();
            gui.treEntries.updateJournalTree();
            gui.treCalendar.updateJournalTree();
            gui.mse.getEntryRecord(intEntryId);
        }
        catch(Exception ex)
        {
            System.err.println("Error at ReadTextTemplate: " + ex);
            JOptionPane.showMessageDialog(gui, "The template could not be imported: \n" + ex, "Import Failed",
                JOptionPane.WARNING_MESSAGE);
        }
    }
}
