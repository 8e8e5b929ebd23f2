/*
 * Opens one DataAccessClass in the constructor and starts its network server, then main runs a
 * query on each of two tables through it, printing any exception instead of rethrowing it.
 */
package TelvoRia.TestData;

import TelvoRia.DataAccessClass;

public class TestDbConnection
{
    DataAccessClass dac;
    
    public static void main(String[] args)
    {
        TestDbConnection db = new TestDbConnection();
        
        // Both calls return the same field, so dac and dac1 are one connection object, not two.
        DataAccessClass dac = db.getDbConnection();
        DataAccessClass dac1 = db.getDbConnection();
        
        try
        {
            dac.retrieveData("SELECT * FROM TBL_ENTRIES");
            dac1.retrieveData("SELECT * FROM TBL_HYPERLINKS");
            System.err.println("");
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestDbConnection.main: " + ex);
        }
    }
    
    public TestDbConnection()
    {
        try
        {
            dac = new DataAccessClass();
            dac.startNetworkServer();
        }
        catch(Exception ex)
        {
            System.out.println("Error at TestDbConnection constructor: " + ex);
        }
    }
    
    public DataAccessClass getDbConnection()
    {
        return dac;
    }
}
