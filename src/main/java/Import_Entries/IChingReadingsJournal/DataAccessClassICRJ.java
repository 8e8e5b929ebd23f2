package Import_Entries.IChingReadingsJournal;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

import org.apache.derby.drda.NetworkServerControl;

/**
 * Each method opens its own connection through ConnectToICRJ using strConnection. Only the
 * combo-list index is kept between calls.
 */
public class DataAccessClassICRJ
{
  //<editor-fold defaultstate="collapsed" desc=" Properties ">
  protected String strConnection = "jdbc:odbc:Driver={Microsoft Access Driver (*.mdb, *.accdb)};DBQ=";
  private String[] prpComboListIndex;
  //</editor-fold>
  /** Creates a new instance of DataAccessClassICRJ */
  public DataAccessClassICRJ(String strPathIn)
  {
    // The path is appended directly after "DBQ=", so it must be the database file path alone.
    strConnection = strConnection + strPathIn;
  }
  public void create() throws ClassNotFoundException, InstantiationException, IllegalAccessException{
      // *** Create database ***
      // Create the database without having to declare database tables within the jdbc
      // connection string.
      final ConnectToICRJ conTo = new ConnectToICRJ();
      // ";create = true" is added only for this call. Later connections use the plain string.
      try{conTo.getConnection(strConnection + ";create = true").close();}
      catch(SQLException ex){System.err.println("Error at DataAccessClass.create: " + ex);}
      System.out.println("Database Created.");
  }
  //<editor-fold defaultstate="collapsed" desc=" Derby network server ">
  /**
   * Start Derby Network server
   */
  public void startNetworkServer()
  {
    try{
      NetworkServerControl nsc = new NetworkServerControl();
      // Server output goes to System.out with autoflush. A start failure is only printed and is
      // not thrown.
      nsc.start(new PrintWriter(System.out, true));
    }
    catch(Exception ex)
    {System.err.println("Error at DataAccessClass.startNetworkServer: " + ex);}
  }
  /**
   * Shutdown Derby Network server
   */
  public void shutdownNetworkServer()
  {
    try
    {
      String strSQL = "jdbc:derby://localhost/;shutdown=true";
    }
    catch(Exception ex)
    {System.err.println("Error at DataAccessClass.shutdownNetworkServer: " + ex);}
  }
  //</editor-fold>
  /**
  * This method retrieves database data using a specified pre-formed query.
  * Values for the query's ? markers follow it as parameters.
  */
  public String[][] retrieveData(String argSQL, Object... argValues)
          throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
      // Stop compiler complaining about possibility of the variables not being
      // initialised if the try-catch block was not entered.
      String[][] strData = null;
      Connection con = null;
      Statement stmt = null;
      try
      {
        ResultSet rst = null;
        ResultSetMetaData rsmd = null;
        // variables to hold size of result set
        int intRows = 0;
        int intColumns = 0;
        // Create db connection
        final ConnectToICRJ conTo = new ConnectToICRJ();
        con = conTo.getConnection(strConnection);  
        // A scrollable result set is required because the rows are counted with last() and then
        // read again from first().
        PreparedStatement pst = con.prepareStatement(argSQL, ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
        stmt = setParameters(pst, argValues);
        rst = pst.executeQuery();
        rsmd = rst.getMetaData();
        // find out result set size
        rst.last();
        intRows = rst.getRow();
        // get number of columns
        intColumns = rsmd.getColumnCount();
        // dimension array to hold result set
        strData = new String[intRows][intColumns];
        rst.first();
        for (int iRows = 0; iRows <= intRows - 1; iRows++)
        {
            for (int iCols = 0; iCols <= intColumns - 1; iCols++)
            {
                // read data-types returned from rst.getColumnTypeName()
                switch (rsmd.getColumnTypeName(iCols + 1))
                {
                    case "INTEGER":
                        strData[iRows][iCols] =  String.valueOf(rst.getInt(iCols +1));
                        break;
                    case "VARCHAR":
                        strData[iRows][iCols] = rst.getString(iCols + 1);
                        break;
                    case "DATE":
                        strData[iRows][iCols] =  String.valueOf(rst.getDate(iCols +1));
                        break;
                    case "TIME":
                        strData[iRows][iCols] =  String.valueOf(rst.getTime(iCols +1));
                        break;
                    case "BOOLEAN":
                        strData[iRows][iCols] =  String.valueOf(rst.getBoolean(iCols +1));
                        break;
                    case "LONG VARCHAR":
                        strData[iRows][iCols] =  rst.getString(iCols +1);
                        break;
                    // 16-bit INTEGER and DATETIME columns of Access, as the UCanAccess driver reports them
                    case "SMALLINT":
                    case "COUNTER":
                        strData[iRows][iCols] =  String.valueOf(rst.getInt(iCols +1));
                        break;
                    case "TIMESTAMP":
                    case "DATETIME":
                        strData[iRows][iCols] =  String.valueOf(rst.getDate(iCols +1));
                        break;
                    case "LONGCHAR":
                        // If this read fails, the cell stays null and reading continues with the
                        // next column.
                        try{strData[iRows][iCols] =  (String)rst.getObject(iCols +1);}
                        catch(Exception ex){System.err.println("Error reading LONGCHAR at row: " + iRows);}
                        break;
                    case "BIT":
                        try
                        {
                            // it is alternative to following statemnt:
                            // rst.getBoolean(iCols + 1)
                            boolean bln = (Boolean)rst.getObject(iCols +1);
                            strData[iRows][iCols] =  String.valueOf(bln);
                        }
                        catch(Exception ex){System.err.println("Error reading BIT at row: " + iRows);}
                        break;
                    default:
                        strData[iRows][iCols] = "Database data-type not yet supported";
                        break;
                }
            }
            // increment row pointer
            rst.next();
        }
        }

       catch(Exception ex)
       {System.err.println("Error at DataAccessClass.retrieveData: " + ex);
       throw new SQLException("Error at DataAccessClass.retrieveData: " + ex.getMessage(), ex);}
      finally
      {
        if (stmt != null){stmt.close();}
        if (con != null){con.close();}
      }
      return strData;

  }
  /**
  * This method retrieves the Result Set produced byt the supplied specified pre-formed query.
  */
  public ResultSet getResultSet(String argSQL )
          throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    Connection con = null;
    Statement stmt = null;
    ResultSet rst = null;
    // Create db connection
    final ConnectToICRJ conTo = new ConnectToICRJ();
    con = conTo.getConnection(strConnection);  
    stmt = con.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
    rst = stmt.executeQuery(argSQL);
    // The statement and connection stay open while the caller uses the result set, so the caller
    // is responsible for closing them.
    return rst;
  }
  /**
  * Method retrieves the data for a specified query and uploads it to a string array to create
  * a combo box drop-down list of the retrieved values.  The returned query may only comprise
  * a single column for the method to work.
  */
  public String[] retrieveComboList(String argSQL) throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    String[][] strList = retrieveData(argSQL);
    int intListLength = strList.length;
    // The query must return at least one row. An empty result makes strList[0] throw, and a failed
    // query throws.
    int intListColLen = strList[0].length;
    System.out.println("Rows = " + intListLength + "; Columns = " + intListColLen);
    String[] strComboList = new String[intListLength];
    for(int i=0; i<=intListLength-1; i++)
    {strComboList[i] = strList[i][0];}
    return strComboList;
  }
  /**
  * Method retrieves the data for a specified query and uploads it to a string array to create
  * a combo box drop-down list of the retreived values.  The returned query may be any
  * multi-column query.  A single column of the query is used as the ID column for the combo list
  * with the ID values appearing in the underlying combo list index array.
  * The processing of the multi-column data is carried out by the condenseToComboListItem method.
  * The argIdCol integer is the number of the column that will be used as the index value.  
  * The argument can be to 'n' where is is the number of data columns in the query.
  * The boolean argument will determine whether a comma separator will be used between values.
  */
  public String[] retrieveComboList(String argSQL, int argIdCol, boolean argSeparator) throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    String[][] strList = retrieveData(argSQL);
    // remember zero is address space
    int intListLength = strList.length;
    int intListColLen = strList[0].length;
    System.out.println("Rows = " + intListLength + "; Columns = " + intListColLen);
    // 'strComboList' is a one dimensional array which is going to be used in the combo box
    // drop down list.  There is one entry per row - the result of the condensing process.
    String[] strComboList = new String[intListLength];
    // The stored index is replaced on every call, so getComboListIndex reflects only the latest
    // list.
    prpComboListIndex = new String[intListLength];
    // hold a row of one dimensional data of the original array to pass to the 'compress' 
    // method so that that one row of data can be condensed ready for it to be transfered
    // to the 'strCombolist' array.
    String[] condenseTempArray = new String[intListColLen]; 
    // ********* copy table column to index position in 'strComboList' *********
    for(int iRows=0; iRows<=intListLength-1; iRows++)
    {
        for(int iCols=0; iCols<=intListColLen-1; iCols++)
        {
            // argIdCol is zero-based. If it is out of range, the index entries stay null and every
            // column goes into the display text.
            if(iCols == argIdCol)
            {
                prpComboListIndex[iRows] = strList[iRows][iCols];
            }
            else
            {
                condenseTempArray[iCols] = strList[iRows][iCols];
            }
            if(iCols == intListColLen -1)
            {
               strComboList[iRows]= condenseToComboListItem(condenseTempArray, argIdCol, argSeparator);
            }// if
        }// for cols
    }// for rows
    // **************************************************************************
    return strComboList;
  }
  /**
   * Private method used as part of the 'retrieveComboList' process (above)to condense the
   * multiple values of the entire row to a single string.  The process has the added
   * complication of having to 'miss out' the column being used as the index position
   * and to correctly terminate correctly using the comma separated if requested through
   * the boolean value.
   */
  private String condenseToComboListItem(String[] argRowCols, int argIdCol, boolean argSeparator)
  {
    String strCondensedRow = "";
    for(int iCols=0; iCols<=argRowCols.length-1; iCols++)
    {
        if(iCols != argIdCol)
        {
            // Example: row {"12","Qian","Heaven"} with id column 0 gives "Qian, Heaven" with a
            // separator and "Qian Heaven " without one. If the id column is the last one, as in
            // {"Qian","Heaven","12"} with column 2, the result is "Qian, Heaven, ".
            strCondensedRow = strCondensedRow + argRowCols[iCols];
            if(argSeparator == true)
            {
                if(iCols != argRowCols.length -1)
                {strCondensedRow = strCondensedRow + ", ";}
            }
            else{strCondensedRow = strCondensedRow + " ";}
        }// if
    }
    return strCondensedRow;
  }
  /**
   * This method is used in conjunction with a combobox to return the a string array which
   * will hold the index of the main data, and thus create a link between the combobox and the associated
   * data values.  Generally a single column passed the database array to hold a unique ID for each datarow
   * but not by the user as part of the combobox drop down.
   */
  public String[] getComboListIndex()
  {
    // This returns the stored array itself, so changes the caller makes to it change the stored
    // index too.
    final String[] strComboBoxListIndex = prpComboListIndex;
    return strComboBoxListIndex;
  }
  /**
   * This method uses a string array of combobox index values and an index position to return
   * the specific id associated with the row-number of the array.  For a combo box the index position
   * would be the combo box selected row.
   */
  public String getIdFromComboIndex(int argIndexPosition, String[] argIndexArray)
  {
    String strIdValue = "";
    // A position outside 0 to length-1, such as -1 for no selection, returns "".
    for (int i=0; i<=argIndexArray.length - 1; i++)
    {
        if(i == argIndexPosition)
        {strIdValue = argIndexArray[i]; break;}
    }
    return strIdValue;
  }
  /**
   * This method uses a string array of combobox index values and an id value to return
   * the position of the id within the row-number of the array.  For a combo box this
   * would mean the return value becomes the combo box selected row that one would be
   * most interested in retrieving.
   */
  public int getComboIndexFromId(int argId, String[] argComboIndex)
  {
      // -1 means not found. Ids are compared as decimal text, so "07" does not match 7. With
      // duplicates, the first match wins.
      int intIndexPosition = -1;
      for (int i=0; i<=argComboIndex.length - 1; i++)
      {
          if(String.valueOf(argId).equals(argComboIndex[i]))
          {
              intIndexPosition = i;
              break;
          }
      }
      return intIndexPosition;
  }
  /**
   * This method may be used to execute an update guery.  It does not return a reslut set.
   * Values for the query's ? markers follow it as parameters.
   */
  public void runSQL(String argSQL, Object... argValues)
          throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    Connection con = null;
    Statement stmt = null;
    // Create db connection
    final ConnectToICRJ conTo = new ConnectToICRJ();
    con = conTo.getConnection(strConnection);  
    PreparedStatement pst = con.prepareStatement(argSQL);
    stmt = setParameters(pst, argValues);
    // An update failure is shown in a dialog and printed, but it is not thrown. Callers cannot
    // tell whether the update succeeded, and the statement and connection are still closed
    // afterwards.
    try{pst.executeUpdate();}
    catch (Exception ex){System.err.println(ex.getMessage());
    JOptionPane.showMessageDialog(null,"Sorry  - there was a problem with the last database operation.  \n" +
    "If you were attempting to save this may not have been successful.", "Database Error",
    JOptionPane.ERROR_MESSAGE);}
    // The SQL is printed whether or not it succeeded.
    System.out.println("SQL Executed: \n" + argSQL + "\n");
    if (stmt != null){stmt.close();}
    if (con != null){con.close();}

  }
  /**
   * Gives the values to a prepared statement's ? markers, in order.
   */
  private PreparedStatement setParameters(PreparedStatement argStatement, Object... argValues) throws SQLException
  {
    for (int i = 0; i < argValues.length; i++)
    {argStatement.setObject(i + 1, argValues[i]);}
    return argStatement;
  }
  /**
   * This method takes a name and returns the appropriate TRANSLATOR_ID foreign key value.
   */
  public int getTranslatorId(String argSurname, String argFirstName)
           throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    int intTranslatorId = 0;
    String[][] strTranslatorId = new String[1][1];
    // quotes are doubled so names such as O'Brien stay inside the SQL literal
    String strSQL = "SELECT TRANSLATOR_ID_PK FROM TBL_TRANSLATORS WHERE SURNAME = '" +
    String.valueOf(argSurname).replace("'", "''") + "'" + " AND FIRST_NAME = '" +
    String.valueOf(argFirstName).replace("'", "''") + "'";
    strTranslatorId = retrieveData(strSQL);
    // The value is taken from the first column of the first row. If no translator matches, this
    // throws instead of returning 0.
    intTranslatorId = Integer.parseInt(strTranslatorId[0][0]);
    return intTranslatorId;
  }
  /**
   * This method takes a hexagram number and line position and returns the appropriate
   * LINE_ID foreign key value.
   */
  public int getLineId(int argHexagramNo, int argLineNo)
           throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    int intLineId = 0;
    String[][] strLineId = new String[1][1];
    // Both values are ints, so they are added without quotes.
    String strSQL = "SELECT LINE_ID_PK FROM TBL_LINES WHERE HEXAGRAM_ID_FK = " +
    argHexagramNo + " AND LINE_POSITION = " + argLineNo;
    strLineId = retrieveData(strSQL);
    intLineId = Integer.parseInt(strLineId[0][0]);
    return intLineId;
  }
  //<editor-fold defaultstate="collapsed" desc=" Used in Testing ">
  public void queryDatabase(String argSQL)
          throws ClassNotFoundException,
          InstantiationException, IllegalAccessException, SQLException
  {
    String[][] strQuery = retrieveData(argSQL);
    for (int iRows = 0; iRows <= strQuery.length - 1; iRows++)
    {

        // Every row is printed with the width of row 0, and an empty result prints nothing.
        for (int iCols = 0; iCols <= strQuery[0].length -1; iCols++)
        {
            System.out.println(strQuery[iRows][iCols]);
        }
        System.out.println("********");

    }

  }
  //</editor-fold>

}
