package TelvoRia;

import Import_Entries.IChingReadingsJournal.DataAccessClassICRJ;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Data access for the journal's own Derby database, the folder TelvoRia. It works as
 * DataAccessClassICRJ does, with an embedded Derby connection in place of the Access one.
 */
public class DataAccessClass extends DataAccessClassICRJ
{
  /** Opens the journal in the working directory. */
  public DataAccessClass()
  {
    this("");
  }
  /** Opens the journal in the given folder; "" means the working directory. */
  public DataAccessClass(String strFolder)
  {
    super(strFolder);
    strConnection = "jdbc:derby:" + (strFolder.isEmpty() ? "" : strFolder + "/") + "TelvoRia";
  }
  /**
   * Start the Derby network server once; a server that is already running is left to run.
   */
  @Override
  public void startNetworkServer()
  {
    try
    {
      new NetworkServerControl().ping();
    }
    catch(Exception ex)
    {
      super.startNetworkServer();
    }
  }
}
