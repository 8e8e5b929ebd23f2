package Import_Entries.IChingReadingsJournal;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens the JDBC connection that a data access class names in its connection string.
 */
public class ConnectToICRJ
{
  public Connection getConnection(String strConnection)
  {
    try
    {
      return DriverManager.getConnection(strConnection);
    }
    catch(SQLException ex)
    {
      // The callers declare no SQLException, so a failed connection travels on unchecked.
      throw new IllegalStateException("Error at ConnectToICRJ.getConnection: " + ex.getMessage(), ex);
    }
  }
}
