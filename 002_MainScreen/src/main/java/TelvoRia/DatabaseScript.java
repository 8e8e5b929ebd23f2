package TelvoRia;

import TelvoRia.TestData.TestDataEntry;

import java.io.File;
import java.sql.SQLException;

/**
 * Builds the whole Journal schema and its seed rows in one pass on first run. Every step runs from
 * the constructor, so constructing this class is what creates the database.
 */
public class DatabaseScript
{
    public DatabaseScript() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception
    {
        // A relative path, so it resolves against the current working directory. The same database
        // run from another directory is not found.
        File fle = new File("TelvoRia");
        
        // If the directory exists, nothing below runs. Changes to this script therefore never
        // reach a database that has already been built.
        if(fle.exists())
        {
            System.out.println("Database already exists");
        }
        else
        {
            //Initialise the Database Access Class
            DataAccessClass dbs = new DataAccessClass();

            //Starting the server
            dbs.startNetworkServer();

            //Create the Journal Database
            dbs.create();

            //Construct and run the SQL command to create TBL_ENTRY_TYPE
            String strSQL = "CREATE TABLE TBL_ENTRY_TYPE"
                    + " (TYPE_PK VARCHAR(30),"
                    + " PRIMARY KEY (TYPE_PK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_ENTRY_TYPE created successfully.\n\n");

            //Construct and run the SQL statement to create TBL_ENTRIES
            System.out.println("Creating TBL_ENTRIES");
            // Must be created after TBL_ENTRY_TYPE, which its foreign key references. Deleting an
            // entry type cascades to every entry of that type and on to that entry's images,
            // hyperlinks, formatting, tags and readings. ON UPDATE RESTRICT stops a type name
            // being changed while entries use it. ENTRY_ID_PK is GENERATED ALWAYS, so inserts must
            // not supply it.
            strSQL = "CREATE TABLE TBL_ENTRIES"
                    + " (ENTRY_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + " ENTRY_TYPE_FK VARCHAR(30),"
                    + " ENTRY_DATE DATE,"
                    + " ENTRY_TIME TIME,"
                    + " TITLE VARCHAR(250),"
                    + " CHILD_OF INT,"
                    + "ENTRY VARCHAR(32672),"
                    + " PRIMARY KEY (ENTRY_ID_PK),"
                    + " RECYCLE_BIN BOOLEAN,"
                    + " FOREIGN KEY (ENTRY_TYPE_FK)"
                    + "     REFERENCES TBL_ENTRY_TYPE (TYPE_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_ENTRIES created successfully.\n\n");

            //Construct and run the SQL statement to create TBL_IMAGES
            strSQL = "CREATE TABLE TBL_IMAGES"
                    + " (IMAGE_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + " ENTRY_ID_FK INT NOT NULL,"
                    + " INDEX_POSITION INT NOT NULL,"
                    + " FILE_PATH VARCHAR(150),"
                    + " PRIMARY KEY (IMAGE_ID_PK),"
                    + " FOREIGN KEY (ENTRY_ID_FK)"
                    + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_IMAGES created successfully.\n\n");

            //Construct and run the SQL statement to create TBL_HYPERLINKS
            strSQL = "CREATE TABLE TBL_HYPERLINKS"
                    + " (HYPERLINK_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + " ENTRY_ID_FK INT NOT NULL,"
                    + " INDEX_POSITION INT NOT NULL,"
                    + " HYPERLINK_LABEL_TEXT VARCHAR(350),"
                    + " URL VARCHAR(350),"
                    + "ENTRY_LINK_CROSS_REF INT,"
                    + " LABEL_REF INT,"
                    + " PRIMARY KEY (HYPERLINK_ID_PK),"
                    + " FOREIGN KEY (ENTRY_ID_FK)"
                    + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_HYPERLINKS created successfully.\n\n");

            //Construct and run the SQL statement to create TBL_FORMATTING
            strSQL = "CREATE TABLE TBL_FORMATTING"
                    + " (ENTRY_ID_FK INT NOT NULL,"
                    + " START_INDEX INT NOT NULL,"
                    + " BLOCK_LENGTH INT NOT NULL,"
                    + " TEXT_PANE VARCHAR(30) NOT NULL,"
                    + " BOLD BOOLEAN,"
                    + " ITALIC BOOLEAN,"
                    + " UNDERLINE BOOLEAN,"
                    + " SIZE INTEGER,"
                    + " FONT_FAMILY VARCHAR(30),"
                    + " FOREGROUND VARCHAR(30),"
                    + " ALIGNMENT VARCHAR(30),"
                    + " PRIMARY KEY (ENTRY_ID_FK, START_INDEX),"
                    + " FOREIGN KEY (ENTRY_ID_FK)"
                    + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            // The key is (ENTRY_ID_FK, START_INDEX) and leaves out TEXT_PANE. Only one formatting
            // block can start at a given index per entry, whichever pane it is in.
            dbs.runSQL(strSQL);
            System.out.println("TBL_FORMATTING created successfully.\n\n");

            //Construct and run the SQL statemnet to create TBL_TAGS
            strSQL = "CREATE TABLE TBL_TAGS "
                    + "(TAG_NAME_PK VARCHAR(50), "
                    + "RECYCLE_BIN BOOLEAN, "
                    + "PRIMARY KEY (TAG_NAME_PK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_TAGS created successfully.\n\n");

            //Construct and run the SQL statement to create the JNK_ENTRY_TAGS
            strSQL = "CREATE TABLE JNK_ENTRY_TAGS"
                    + " (ENTRY_ID_FK INT NOT NULL,"
                    + "TAG_NAME_FK VARCHAR(50),"
                    + " PRIMARY KEY (ENTRY_ID_FK, TAG_NAME_FK),"
                    + " FOREIGN KEY (ENTRY_ID_FK)"
                    + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (TAG_NAME_FK)"
                    + "     REFERENCES TBL_TAGS (TAG_NAME_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            // Needs both TBL_ENTRIES and TBL_TAGS to exist first. The composite key stops the same
            // tag being linked twice to one entry. Deleting either the entry or the tag removes
            // the link.
            dbs.runSQL(strSQL);
            System.out.println("JNK_ENTRY_TAGS created successfully.\n\n");

            //Construct and run the SQL statement to create TBL_HEXAGRAMS
            System.out.println("Creating TBL_Hexagrams");
            // HEXAGRAM_ID_PK has no identity clause, so whoever inserts hexagrams must supply the
            // ids. NUCLEAR, CONTRASTING and OPPOSITE are plain INTs with no foreign key, so the
            // database does not check them.
            strSQL = "CREATE TABLE TBL_HEXAGRAMS"
                    + " (HEXAGRAM_ID_PK INT NOT NULL,"
                    + " HEXAGRAM_NAME VARCHAR(10),"
                    + "NUCLEAR INT,"
                    + " CONTRASTING INT,"
                    + " OPPOSITE INT,"
                    + " PRIMARY KEY (HEXAGRAM_ID_PK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_HEXAGRAMS created successfully.\n\n");
            
            //Construct and run the SQL statement to create TBL_HEXAGRAM_TYPE
            strSQL = "CREATE TABLE TBL_HEXAGRAM_TYPE "
                + "(HEXAGRAM_TYPE_FK VARCHAR(30),"
                + " PRIMARY KEY (HEXAGRAM_TYPE_FK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_HEXAGRAM_TYPE created successfully.\n\n");

            //Construct and run the SQL statment to create JNK_READINGS_HEXAGRAMS
            System.out.println("Creating JNK_READINGS_HEXAGRAMS");
            // The primary key is (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE), not the generated index. A
            // given hexagram can appear only once per type within one entry. TYPE must match a row
            // of TBL_HEXAGRAM_TYPE, so both hexagram tables must exist before this one.
            strSQL = "CREATE TABLE JNK_READINGS_HEXAGRAMS"
                    + " (READING_HEXAGRAM_INDEX INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + " ENTRY_ID_FK INT NOT NULL,"
                    + "HEXAGRAM_ID_FK INT NOT NULL,"
                    + " TYPE VARCHAR(30) NOT NULL,"
                    + "BEGINNING_LINE BOOLEAN,"
                    + " SECOND_LINE BOOLEAN,"
                    + "THIRD_LINE BOOLEAN,"
                    + "FOURTH_LINE BOOLEAN,"
                    + "FIFTH_LINE BOOLEAN,"
                    + "TOP_LINE BOOLEAN,"
                    + "USING_NINES BOOLEAN,"
                    + "USING_SIXES BOOLEAN,"
                    + "PRIMARY KEY (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE),"
                    + " FOREIGN KEY (ENTRY_ID_FK)"
                    + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (HEXAGRAM_ID_FK)"
                    + "     REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + "FOREIGN KEY (TYPE)"
                    + "     REFERENCES TBL_HEXAGRAM_TYPE (HEXAGRAM_TYPE_FK)"
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("JNK_READINGS_HEXAGRAMS created successfully.\n\n");

            //Construct and run an SQL statement to create TBL_LINES
            System.out.println("Creating TBL_LINES");
            // HEXAGRAM_ID_FK may be null. Lines with no hexagram pass the foreign key and are not
            // removed by a hexagram delete.
            strSQL = "CREATE TABLE TBL_LINES"
                + " (LINE_ID_PK INT GENERATED ALWAYS AS IDENTITY,"
                + " HEXAGRAM_ID_FK INT,"
                + " LINE_POSITION INT,"
                + " LINE_VALUE INT,"
                + " CHANGING_TO INT,"
                + "PRIMARY KEY (LINE_ID_PK),"
                + " FOREIGN KEY (HEXAGRAM_ID_FK)"
                + "     REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK)"
                + "     ON UPDATE RESTRICT "
                + "     ON DELETE CASCADE) ";
            dbs.runSQL(strSQL);
            System.out.println("TBL_LINES created successfully.\n\n");

            //Construct and run an SQL statement to create TBL_TRANSLATORS
            System.out.println("Creating TBL_TRANSLATORS");
            strSQL = "CREATE TABLE TBL_TRANSLATORS"
                + " (TRANSLATOR_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                + " SURNAME VARCHAR(30),"
                + " FIRST_NAME VARCHAR(30),"
                + " PRE_LOADED BOOLEAN,"
                + " RECYCLE_BIN BOOLEAN,"
                + " PRIMARY KEY (TRANSLATOR_ID_PK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_TRANSLATORS created successfully.\n\n");

            //Construct and run an SQL statement to create TBL_HEXAGRAM_TRANSLATIONS
            System.out.println("Creating TBL_HEXAGRAM_TRANSLATIONS");
            // The generated id is part of the key. Several translations of one hexagram by the
            // same translator are therefore allowed. When ENTRY_ID_CROSS_REF is set, deleting that
            // entry deletes the translation row too.
            strSQL = "CREATE TABLE TBL_HEXAGRAM_TRANSLATIONS"
                + " (HEXAGRAM_TRANSLATION_ID INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                + " TRANSLATOR_ID_FK INT NOT NULL,"
                + " HEXAGRAM_ID_FK INT NOT NULL,"
                + " HEXAGRAM_TITLE VARCHAR(50) NOT NULL,"
                + " HEXAGRAM_TEXT VARCHAR(32672),"
                + " ENTRY_ID_CROSS_REF INT,"
                + " PRIMARY KEY (HEXAGRAM_TRANSLATION_ID, TRANSLATOR_ID_FK, HEXAGRAM_ID_FK),"
                + " FOREIGN KEY (TRANSLATOR_ID_FK) "
                + "     REFERENCES TBL_TRANSLATORS (TRANSLATOR_ID_PK) "
                + "     ON UPDATE RESTRICT "
                + "     ON DELETE CASCADE,"
                + " FOREIGN KEY (HEXAGRAM_ID_FK) "
                + "     REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK) "
                + "     ON UPDATE RESTRICT "
                + "     ON DELETE CASCADE,"
                + " FOREIGN KEY (ENTRY_ID_CROSS_REF) "
                + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK) "
                + "     ON UPDATE RESTRICT "
                + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_HEXAGRAM_TRANSLATIONS created successfully.\n\n");

            //Construct and run an SQL Statement to create TBL_LINE_TRANSLATIONS
            System.out.println("Creating TBL_LINE_TRANSLATIONS");
            // Must follow TBL_LINES and TBL_TRANSLATORS, both referenced here. The key and cascade
            // rules follow the hexagram translations table.
            strSQL = "CREATE TABLE TBL_LINE_TRANSLATIONS"
                    + " (LINE_TRANSLATION_ID INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + " TRANSLATOR_ID_FK INT NOT NULL,"
                    + " LINE_ID_FK INT NOT NULL,"
                    + " LINE_TEXT VARCHAR(32672),"
                    + " ENTRY_ID_CROSS_REF INT,"
                    + " PRIMARY KEY (LINE_TRANSLATION_ID, TRANSLATOR_ID_FK, LINE_ID_FK),"
                    + " FOREIGN KEY (TRANSLATOR_ID_FK) "
                    + "     REFERENCES TBL_TRANSLATORS (TRANSLATOR_ID_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (LINE_ID_FK) "
                    + "     REFERENCES TBL_LINES (LINE_ID_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (ENTRY_ID_CROSS_REF) "
                    + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_LINE_TRANSLATIONS created successfully.\n\n");
            
            //Construct and run an SQL statement to create TBL_TRIGRAMS
            System.out.println("Creating TBL_TRIGRAMS");
            // Trigram keys hold at most 5 characters.
            strSQL = "CREATE TABLE TBL_TRIGRAMS"
                    + " (TRIGRAM_PK VARCHAR(5) NOT NULL,"
                    + " PRIMARY KEY (TRIGRAM_PK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_TRIGRAMS created successfully.\n\n");
            
            //Construct and run an SQL statement to create TBL_TRIGRAM_POSITIONS
            System.out.println("Creating TBL_TRIGRAM_POSITIONS");
            strSQL = "CREATE TABLE TBL_TRIGRAM_POSITIONS"
                    + " (POSITION_PK VARCHAR(5) NOT NULL,"
                    + " PRIMARY KEY (POSITION_PK))";
            dbs.runSQL(strSQL);
            System.out.println("TBL_TRIGRAM_POSITIONS created successfully.\n\n");
            
            //Construct and run the SQL statement to create the positions
            System.out.println("Creating the Trigram Position records");
            // 'Upper' and 'Lower' are each exactly 5 characters, the full width of POSITION_PK. A
            // longer position name would not fit. JNK_HEXAGRAMS_TRIGRAMS rows can only use these
            // two values.
            strSQL = "INSERT INTO TBL_TRIGRAM_POSITIONS (POSITION_PK) VALUES ('Upper')";
            dbs.runSQL(strSQL);
            strSQL = "INSERT INTO TBL_TRIGRAM_POSITIONS (POSITION_PK) VALUES ('Lower')";
            dbs.runSQL(strSQL);
            
            //Construct and run an SQL Statement to create JNK_HEXAGRAMS_TRIGRAMS
            System.out.println("Creating JNK_HEXAGRAMS_TRIGRAMS");
            // Created after TBL_HEXAGRAMS, TBL_TRIGRAMS and TBL_TRIGRAM_POSITIONS, which its three
            // foreign keys reference.
            strSQL = "CREATE TABLE JNK_HEXAGRAMS_TRIGRAMS"
                    + " (HEXAGRAM_TRIGRAM_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY,"
                    + " HEXAGRAM_ID_FK INT NOT NULL,"
                    + " TRIGRAM_FK VARCHAR(5) NOT NULL,"
                    + " TRIGRAM_POSITION_FK VARCHAR(5) NOT NULL,"
                    + " PRIMARY KEY (HEXAGRAM_TRIGRAM_PK),"
                    + " FOREIGN KEY (HEXAGRAM_ID_FK) "
                    + "    REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (TRIGRAM_FK) "
                    + "    REFERENCES TBL_TRIGRAMS (TRIGRAM_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (TRIGRAM_POSITION_FK) "
                    + "    REFERENCES TBL_TRIGRAM_POSITIONS (POSITION_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("JNK_HEXAGRAMS_TRIGRAMS created successfully.\n\n");
            
            //Construct and run an SQL statement to create TBL_TRIGRAM_TRANSLATIONS
            System.out.println("Creating TBL_TRIGRAM_TRANSLATIONS");
            strSQL = "CREATE TABLE TBL_TRIGRAM_TRANSLATIONS"
                    + " (TRANSLATOR_ID_FK INT NOT NULL,"
                    + " TRIGRAM_FK VARCHAR(5) NOT NULL,"
                    + " TRIGRAM_TITLE VARCHAR(50) NOT NULL,"
                    + " RECYCLE_BIN BOOLEAN,"
                    + " PRIMARY KEY (TRANSLATOR_ID_FK, TRIGRAM_FK),"
                    + " FOREIGN KEY (TRANSLATOR_ID_FK) "
                    + "     REFERENCES TBL_TRANSLATORS (TRANSLATOR_ID_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE,"
                    + " FOREIGN KEY (TRIGRAM_FK) "
                    + "     REFERENCES TBL_TRIGRAMS (TRIGRAM_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_TRIGRAM_TRANSLATIONS created successfully.\n\n");
            
            //Construct and run an SQL statement to create TBL_JOURNAL_SETTINGS
            System.out.println("Creating TBL_JOURNAL_SETTINGS");
            // DEFAULT_TRANSLATOR has no foreign key, so its value is not checked against
            // TBL_TRANSLATORS.
            strSQL = "CREATE TABLE TBL_JOURNAL_SETTINGS"
                    + " (SETTINGS_ID INT NOT NULL PRIMARY KEY,"
                    + " DEFAULT_TRANSLATOR INT)";
            dbs.runSQL(strSQL);
            System.out.println("TBL_JOURNAL_SETTINGS created successfully.");
            
            //Construct and run and SQL statement to create the TBL_JOURNAL_SETTINGS record.
            System.out.println("Creating the settings record in TBL_JOURNAL_ENTRIES ... ");
            // The only settings row, with id 1. TBL_TRANSLATORS is still empty at this point, and
            // that is allowed only because there is no foreign key.
            strSQL = "INSERT INTO TBL_JOURNAL_SETTINGS (SETTINGS_ID, DEFAULT_TRANSLATOR)"
                    + " VALUES (1,1)";
            dbs.runSQL(strSQL);
            System.out.println("Successfully created the setting record. \n\n");
            
            //Construct and run and SQL statement to create the initial entry type records
            System.out.println("Inserting initial data for TBL_ENTRY_TYPE ... ");
            // Each value is placed inside single quotes in the SQL text. It must contain no
            // apostrophe and fit TYPE_PK's 30 characters. The longest, "General Journal Entry", is
            // 21.
            String [] strTypes = {"General Journal Entry","Looseleaf Entry", "Yijing Reading","Dream",
                "Synchronicity", "Hexagram Translation", "Line Translation", "Glossary"};
            // Runs for every index from 0 to length-1, i.e. all 8 types.
            for(int i = 0; i <= strTypes.length-1; i++)
            {
                strSQL = "INSERT INTO TBL_ENTRY_TYPE (TYPE_PK) VALUES ('" + strTypes[i] + "')";
                dbs.runSQL(strSQL);
            }
            System.out.println("Successfully created the initial Entry Type data. \n\n");
            
            //Construct and run the SQL statement to create the Hexagram types
            System.out.println("Inserting initial data for TBL_HEXAGRAM_TYPE ... ");
            // Same quoting rule as the entry types. The longest, "YANG_PATTERN_OF_CHANGE", is 22
            // characters against the 30 allowed. JNK_READINGS_HEXAGRAMS.TYPE can only take these 8
            // values.
            String [] strHexagramTypes = {"PRIMARY", "RELATING", "YIN_PATTERN_OF_CHANGE",
                "YANG_PATTERN_OF_CHANGE", "NUCLEAR", "CONTRASTING", "OPPOSITE", "STEPS_OF_CHANGE"};
            for(int i = 0; i <= strHexagramTypes.length-1; i++)
            {
                strSQL = "INSERT INTO TBL_HEXAGRAM_TYPE (HEXAGRAM_TYPE_FK) VALUES ('" + strHexagramTypes[i] + "')";
                dbs.runSQL(strSQL);
            }
            System.out.println("Successfully created the initial hexagram Type data. \n\n");
            
            //Runs the YijingContent class to create the initial Yijing data
            System.out.println("Creating Yijing Content ...");
            // Runs only after every table and both type lists exist. It receives a null argument
            // array.
            YijingContent.main(null);
            
            //Create the Test Data
            TestDataEntry tde = new TestDataEntry();
            // No flag guards this, so test data goes into every freshly built database.
            tde.TestData();
            
            //Add the Journal Version column to the TBL_JOURNAL_SETTINGS table
            strSQL = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN JOURNAL_VERSION VARCHAR(30)";
            dbs.runSQL(strSQL);
            strSQL = "UPDATE TBL_JOURNAL_SETTINGS SET JOURNAL_VERSION = '0.1'";
            dbs.runSQL(strSQL);
            
            // FIRST_USED and LICENCE_KEY are left null on the settings row.
            strSQL = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN FIRST_USED DATE";
            dbs.runSQL(strSQL);
            strSQL = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN LICENCE_KEY VARCHAR(30)";
            dbs.runSQL(strSQL);
            
            //Shutdown the network server
            dbs.shutdownNetworkServer();

        }
    }
}
