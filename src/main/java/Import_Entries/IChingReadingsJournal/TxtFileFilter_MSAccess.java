package Import_Entries.IChingReadingsJournal;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter for Microsoft Access files: folders and .mdb / .accdb files.
 */
public class TxtFileFilter_MSAccess extends FileFilter
{
  @Override
  public boolean accept(File f)
  {
    String strName = f.getName().toLowerCase();
    return f.isDirectory() || strName.endsWith(".mdb") || strName.endsWith(".accdb");
  }

  @Override
  public String getDescription()
  {
    return "Microsoft Access files (*.mdb, *.accdb)";
  }
}
