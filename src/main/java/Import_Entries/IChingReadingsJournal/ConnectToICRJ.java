package Import_Entries.IChingReadingsJournal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the JDBC connection that a data access class names in its connection string. The
 * Access file of an ODBC string ("...;DBQ=<file>") is opened with the UCanAccess JDBC driver.
 */
public class ConnectToICRJ
{
  public Connection getConnection(String strConnection)
  {
    try
    {
      int intFile = strConnection.indexOf("DBQ=");
      if (strConnection.startsWith("jdbc:odbc:") && intFile >= 0)
      {
        return DriverManager.getConnection("jdbc:ucanaccess://" + strConnection.substring(intFile + 4).replace(";create = true", ""));
      }
      return DriverManager.getConnection(strConnection);
    }
    catch(SQLException ex)
    {
      // The callers declare no SQLException, so a failed connection travels on unchecked.
      throw new IllegalStateException("Error at ConnectToICRJ.getConnection: " + ex.getMessage(), ex);
    }
  }
}
