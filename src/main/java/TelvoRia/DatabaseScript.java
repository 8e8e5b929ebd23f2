/*
 * Builds a fresh journal database when no TelvoRia folder exists in the working directory. One
 * DataAccessClass instance starts the server and calls create. It then sends each CREATE TABLE,
 * seed INSERT, ALTER and UPDATE through runSQL in a fixed order, because a table must exist before
 * any table whose foreign key names it. Once the schema and lookup rows exist, it calls
 * YijingContent.main and TestDataEntry.TestData, then adds more settings columns, seeds the line
 * tags and sets the version before calling shutdownNetworkServer. All of this runs inside the
 * constructor, so creating the object runs the whole script.
 */
package TelvoRia;

import TelvoRia.TestData.TestDataEntry;

import java.io.File;
import java.sql.SQLException;

public class DatabaseScript 
{
    /**
     * Every checked exception from the calls below is declared rather than caught. A failure at
     * any step leaves the tables created so far in place and skips every later step, including
     * shutdownNetworkServer at the end. The caller receives the exception.
     */
    public DatabaseScript() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException, Exception
    {
        // The path is relative, so which database is found depends on the directory the program
        // was started from. File.exists is also true when TelvoRia is a plain file rather than a
        // folder.
        File dbDir = new File("TelvoRia"); 
        
        // Only the presence of a directory named TelvoRia, relative to the working
        // directory, is checked. If it exists, nothing below runs: no server is started and no
        // table is created or altered.
        if (dbDir.exists())
        {
            System.out.println("Database already exists");
        }
        else
        {
            // This one instance carries every statement in the script. startNetworkServer and
            // create are called before the first runSQL, and the matching shutdownNetworkServer is
            // the last call in this branch.
            DataAccessClass dataAccess = new DataAccessClass();
            dataAccess.startNetworkServer();
            dataAccess.create();

            /******************************************************
            **                  Create the User Tables           **
            ******************************************************/

            /*******************************************************
            **      Each Entry Type is to be listed in the        **
            **      TBL_ENTRY_TYPE table.                         **
            **                                                    **
            *******************************************************/

            String sql = "CREATE TABLE TBL_ENTRY_TYPE " +
                         "(TYPE_PK VARCHAR(30)," +
                         " PRIMARY KEY (TYPE_PK))";
            // TBL_ENTRY_TYPE must be created first because TBL_ENTRIES below names it in a foreign
            // key, and that reference can only be declared once its target table exists.
            dataAccess.runSQL(sql);
            System.out.println("TBL_ENTRY_TYPE created successfully.\n\n");

            /*******************************************************
            **      The TBL_ENTRIES table contains the data       ** 
            **      for each entry.                               **
            **                                                    **
            **      The ENTRY_ID_PK is it's primary key.          **
            **                                                    **
            **                                                    **
            *******************************************************/

            System.out.println("Creating TBL_ENTRIES");
             // ENTRY_ID_PK is GENERATED ALWAYS, so inserts must leave it out and the database
             // assigns the number. ENTRY_TYPE_FK cascades on delete, so removing a type row
             // removes every entry of that type. Through the cascades declared on the tables
             // below, that also removes those entries' images, hyperlinks, formatting, tag links
             // and reading hexagrams. CHILD_OF is a plain INT with no foreign key, so nothing
             // checks that it names an existing entry.
             sql = "CREATE TABLE TBL_ENTRIES " +
                          "(ENTRY_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY, " +
                          "ENTRY_TYPE_FK VARCHAR(30), " +
                          "ENTRY_DATE DATE, " +
                          "ENTRY_TIME TIME, " +
                          "TITLE VARCHAR(250), " + 
                          "CHILD_OF INT," +
                          "ENTRY VARCHAR(32672), " +
                          "PRIMARY KEY (ENTRY_ID_PK), " +
                          "RECYCLE_BIN BOOLEAN, " +
                          "FOREIGN KEY (ENTRY_TYPE_FK) " +
                          "    REFERENCES TBL_ENTRY_TYPE (TYPE_PK) " +
                          "    ON UPDATE RESTRICT " +
                          "     ON DELETE CASCADE)";
            // TBL_ENTRIES must exist before every later table that references ENTRY_ID_PK, so this
            // statement cannot move below any of them.
            dataAccess.runSQL(sql);
            System.out.println("TBL_ENTRIES created successfully.\n\n");

            /*******************************************************
            **      The TBL_IMAGES table contains data relating   **
            **      to the location of images in journal entries. **
            **                                                    **
            **      The IMAGE_ID_PK is it's primary key.          **
            **                                                    **
            *******************************************************/

            sql = "CREATE TABLE TBL_IMAGES " +
                          "(IMAGE_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY, " +
                          "ENTRY_ID_FK INT NOT NULL, " +
                          "INDEX_POSITION INT NOT NULL, " +
                          "FILE_PATH VARCHAR(150), " +
                          "PRIMARY KEY (IMAGE_ID_PK), " +
                          "FOREIGN KEY (ENTRY_ID_FK) " +
                          "    REFERENCES TBL_ENTRIES (ENTRY_ID_PK) " +
                          "    ON UPDATE RESTRICT " +
                          "     ON DELETE CASCADE)";
            // ENTRY_ID_FK and INDEX_POSITION are NOT NULL, so every image row must belong to an
            // entry and carry a position. The key is the generated IMAGE_ID_PK alone, so two
            // images of one entry may share a position.
            dataAccess.runSQL(sql);
            System.out.println("TBL_IMAGES created successfully.\n\n");


            /*******************************************************
            **      The TBL_HYPERLINKS table contains data        **
            **      relating to the location of hyperlinks in     **
            **      journal entries.                              **
            **                                                    **
            **      The HYPERLINK_ID_PK is it's primary key.      **
            **                                                    **
            *******************************************************/

            sql = "CREATE TABLE TBL_HYPERLINKS " +
                          "(HYPERLINK_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY, " +
                          "ENTRY_ID_FK INT NOT NULL, " +
                          "INDEX_POSITION INT NOT NULL, " +
                          "HYPERLINK_LABEL_TEXT VARCHAR(350), " +
                        "URL VARCHAR(350)," /* May contain a cross-reference */
                        + "ENTRY_LINK_CROSS_REF INT, "
                        + "LABEL_REF INT, " +
                          "PRIMARY KEY (HYPERLINK_ID_PK), " +
                          "FOREIGN KEY (ENTRY_ID_FK) " +
                          "    REFERENCES TBL_ENTRIES (ENTRY_ID_PK) " +
                          "    ON UPDATE RESTRICT " +
                          "     ON DELETE CASCADE)";
            // ENTRY_LINK_CROSS_REF and LABEL_REF are nullable INT columns with no foreign key, so
            // the database does not check what they point to. Only ENTRY_ID_FK is tied to
            // TBL_ENTRIES, and deleting that entry deletes its hyperlink rows.
            dataAccess.runSQL(sql);
            System.out.println("TBL_HYPERLINKS created successfully.\n\n");


            /*******************************************************
            **      The TBL_FORMATTING table contains data        ** 
            **      Relating to the formatting of each block      ** 
            **      of formatted text in the journal entries.     **
            **                                                    **
            **      The ENTRY_ID_FK + START_INDEX form the        **
            **      primary key.                                  **
            **                                                    **
            *******************************************************/

            sql = "CREATE TABLE TBL_FORMATTING " +
                          "(ENTRY_ID_FK INT NOT NULL, " +
                          "START_INDEX INT NOT NULL, " +
                          "BLOCK_LENGTH INT NOT NULL, " +
                          "TEXT_PANE VARCHAR(30) NOT NULL, " +
                          "BOLD BOOLEAN, " +
                          "ITALIC BOOLEAN, " +
                          "UNDERLINE BOOLEAN, " +
                          "SIZE INTEGER, " +
                          "FONT_FAMILY VARCHAR(30), " +
                          "FOREGROUND VARCHAR(30), " +
                          "ALIGNMENT VARCHAR(30), " +
                          "PRIMARY KEY (ENTRY_ID_FK, START_INDEX), " +
                          "FOREIGN KEY (ENTRY_ID_FK) " +
                          "    REFERENCES TBL_ENTRIES (ENTRY_ID_PK) " +
                          "    ON UPDATE RESTRICT " +
                          "     ON DELETE CASCADE)";
            // The key is ENTRY_ID_FK plus START_INDEX, without TEXT_PANE. Within one entry, only
            // one formatting row can therefore start at a given index, even across panes. For
            // example, a second insert at index 0 of entry 5 fails whichever pane it names.
            dataAccess.runSQL(sql);
            System.out.println("TBL_FORMATTING created successfully.\n\n");
            

            /*******************************************************
            **      The TBL_TAGS table contains the list of tags  **
            **      or labels that an users uses to categorise    **
            **      their journal entries.                        **
            **                                                    **
            **      If the RECYCLE_BIN value is TRUE (t) the tag  **
            **      will not appeared in the list of tags. If the **
            **      value is FALSE (f), or a blank, it will       **
            **      appear in the list of possible tags.          **
            **                                                    **
            *******************************************************/

            sql = "CREATE TABLE TBL_TAGS " +
                         "(TAG_NAME_PK VARCHAR(50), " +
                         "RECYCLE_BIN BOOLEAN, " +
                         "PRIMARY KEY (TAG_NAME_PK))";
             // TBL_TAGS has to exist before JNK_ENTRY_TAGS, whose TAG_NAME_FK refers to
             // TAG_NAME_PK.
             dataAccess.runSQL(sql);
            System.out.println("TBL_TAGS created successfully.\n\n");


            /*******************************************************
            **      This is a joining table relating journal      **
            **      entries to their tags.                        **
            **                                                    **
            *******************************************************/

             sql = "CREATE TABLE JNK_ENTRY_TAGS " +
                           "(ENTRY_ID_FK INT NOT NULL," +
                           "TAG_NAME_FK VARCHAR(50), " +
                           "PRIMARY KEY (ENTRY_ID_FK, TAG_NAME_FK), " +
                            "FOREIGN KEY (ENTRY_ID_FK) " +
                          "    REFERENCES TBL_ENTRIES (ENTRY_ID_PK) " +
                          "    ON UPDATE RESTRICT " +
                          "     ON DELETE CASCADE, " +
                          "FOREIGN KEY (TAG_NAME_FK) " +
                          "    REFERENCES TBL_TAGS (TAG_NAME_PK) " +
                          "    ON UPDATE RESTRICT " +
                          "     ON DELETE CASCADE)";
            // The two-column key lets an entry carry a given tag only once. Deleting either the
            // entry or the tag removes the link row through its cascade, while deleting a link row
            // leaves both ends untouched.
            dataAccess.runSQL(sql);
            System.out.println("JNK_ENTRY_TAGS created successfully.\n\n");

            /*******************************************************
            **      Create the data tables to store data about    **
            **      the hexagrams and lines                       **
            **                                                    **
            *******************************************************/

            System.out.println("Creating TBL_Hexagrams");
            sql = "CREATE TABLE TBL_HEXAGRAMS " +
                        "(HEXAGRAM_ID_PK INT NOT NULL, " +
                        "HEXAGRAM_NAME VARCHAR(10)," +
                        "NUCLEAR INT, " +
                        "CONTRASTING INT, " +
                        "OPPOSITE INT," +
                        " PRIMARY KEY (HEXAGRAM_ID_PK))";
             // HEXAGRAM_ID_PK has no identity clause, so the caller supplies the number. NUCLEAR,
             // CONTRASTING and OPPOSITE are plain INT columns with no foreign key back to this
             // table.
             dataAccess.runSQL(sql);
            System.out.println("TBL_HEXAGRAMS created successfully.\n\n");

            /***********************************************
             ** CREATE THE HEXAGRAMS_TYPE TABLE            *
             ***********************************************/

            sql = "CREATE TABLE TBL_HEXAGRAM_TYPE " +
                "(HEXAGRAM_TYPE_FK VARCHAR(30), " +
                "PRIMARY KEY (HEXAGRAM_TYPE_FK))";
            // HEXAGRAM_TYPE_FK is this table's key column, and JNK_READINGS_HEXAGRAMS.TYPE
            // references it. A reading row can therefore only use a type string that has been
            // inserted here.
            dataAccess.runSQL(sql);
            System.out.println("TBL_HEXAGRAM_TYPE created successfully.\n\n");

            /***********************************************
             ** CREATE THE JOINING TABLE BETWEEN READINGS
             ** AND HEXAGRAMS                             **
             ***********************************************/

            System.out.println("Creating JNK_READINGS_HEXAGRAMS");

            sql = "CREATE TABLE JNK_READINGS_HEXAGRAMS " +
                    "(READING_HEXAGRAM_INDEX INT NOT NULL GENERATED ALWAYS AS IDENTITY, "
                            + "ENTRY_ID_FK INT NOT NULL,"
                            + "HEXAGRAM_ID_FK INT NOT NULL, "
                            + "TYPE VARCHAR(30) NOT NULL," +
                            "BEGINNING_LINE BOOLEAN, " +
                            "SECOND_LINE BOOLEAN,"
                            + "THIRD_LINE BOOLEAN,"
                            + "FOURTH_LINE BOOLEAN,"
                            + "FIFTH_LINE BOOLEAN,"
                            + "TOP_LINE BOOLEAN,"
                            + "USING_NINES BOOLEAN,"
                            + "USING_SIXES BOOLEAN,"
                            + "PRIMARY KEY (ENTRY_ID_FK, HEXAGRAM_ID_FK, TYPE), " +
                            "FOREIGN KEY (ENTRY_ID_FK) " +
                            "    REFERENCES TBL_ENTRIES (ENTRY_ID_PK) " +
                            "    ON UPDATE RESTRICT " +
                            "     ON DELETE CASCADE, " +
                            "FOREIGN KEY (HEXAGRAM_ID_FK) " +
                            "    REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK) " +
                            "    ON UPDATE RESTRICT " +
                            "     ON DELETE CASCADE," +
                            "FOREIGN KEY (TYPE) " +
                            "    REFERENCES TBL_HEXAGRAM_TYPE (HEXAGRAM_TYPE_FK) " +
                            "    ON UPDATE RESTRICT " +
                            "     ON DELETE CASCADE"
                            + ")";

            // READING_HEXAGRAM_INDEX is generated but is not part of the key; uniqueness comes
            // from entry, hexagram and type together. So one reading can hold hexagram 12 both as
            // PRIMARY and as RELATING, but not twice as PRIMARY. TBL_ENTRIES, TBL_HEXAGRAMS and
            // TBL_HEXAGRAM_TYPE must exist first, and a delete in any of the three cascades here.
            dataAccess.runSQL(sql);
            System.out.println("JNK_READINGS_HEXAGRAMS created successfully.\n\n");

            System.out.println("Creating TBL_LINES");
            sql = "CREATE TABLE TBL_LINES " +
                    "(LINE_ID_PK INT GENERATED ALWAYS AS IDENTITY, "
                     + "HEXAGRAM_ID_FK INT, "
                     + "LINE_POSITION INT, "
                     + "LINE_VALUE INT, "
                     + "CHANGING_TO INT,"
                     + "PRIMARY KEY (LINE_ID_PK), "
                     + "FOREIGN KEY (HEXAGRAM_ID_FK) "
                    + "    REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE) "
                    ;
            // HEXAGRAM_ID_FK is nullable, so a line row may exist without a hexagram. When it does
            // name one, deleting that hexagram deletes the line and, through
            // TBL_LINE_TRANSLATIONS, that line's translations.
            dataAccess.runSQL(sql);                        
            System.out.println("TBL_LINES created successfully.\n\n");

            /***********************************************
             ** CREATE THE TRANSLATOR TABLE              **
             ***********************************************/

            System.out.println("Creating TBL_TRANSLATORS");
            sql = "CREATE TABLE TBL_TRANSLATORS " +
                            "(TRANSLATOR_ID_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY, "
                            + "SURNAME VARCHAR(30), "
                            + "FIRST_NAME VARCHAR(30), "
                            + "PRE_LOADED BOOLEAN, "
                            + "RECYCLE_BIN BOOLEAN, "
                            + "PRIMARY KEY (TRANSLATOR_ID_PK)"
                    + ")";
            // TBL_HEXAGRAM_TRANSLATIONS, TBL_LINE_TRANSLATIONS and TBL_TRIGRAM_TRANSLATIONS all
            // reference TRANSLATOR_ID_PK with ON DELETE CASCADE, so deleting a translator removes
            // their translations. Nothing makes SURNAME plus FIRST_NAME unique, so the same name
            // can be stored twice under different generated ids.
            dataAccess.runSQL(sql); 
            System.out.println("TBL_TRANSLATORS created successfully.\n\n");

            /***********************************************
             ** CREATE THE HEXAGRAM TRANSLATION TABLE    **
             ***********************************************/

            System.out.println("Creating TBL_HEXAGRAM_TRANSLATIONS");
            sql = "CREATE TABLE TBL_HEXAGRAM_TRANSLATIONS "
                            + "(HEXAGRAM_TRANSLATION_ID INT NOT NULL GENERATED ALWAYS AS IDENTITY, "
                            + "TRANSLATOR_ID_FK INT NOT NULL, "
                            + "HEXAGRAM_ID_FK INT NOT NULL, "
                            + "HEXAGRAM_TITLE VARCHAR(50) NOT NULL, "
                            + "HEXAGRAM_TEXT VARCHAR(32672), "
                            + "ENTRY_ID_CROSS_REF INT, "
                            + "PRIMARY KEY (HEXAGRAM_TRANSLATION_ID, TRANSLATOR_ID_FK, HEXAGRAM_ID_FK), "
                            + "FOREIGN KEY (TRANSLATOR_ID_FK) "
                            + "     REFERENCES TBL_TRANSLATORS (TRANSLATOR_ID_PK) "
                            + "     ON UPDATE RESTRICT "
                            + "     ON DELETE CASCADE, "
                            + "FOREIGN KEY (HEXAGRAM_ID_FK) "
                            + "     REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK) "
                            + "     ON UPDATE RESTRICT "
                            + "     ON DELETE CASCADE, "
                            + "FOREIGN KEY (ENTRY_ID_CROSS_REF) "
                            + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK) "
                            + "     ON UPDATE RESTRICT "
                            + "     ON DELETE CASCADE"
                            + ")";
            // The key includes the generated HEXAGRAM_TRANSLATION_ID, which is unique on its own,
            // so the same translator and hexagram pair may appear in several rows.
            // ENTRY_ID_CROSS_REF is nullable; when set, it must name an existing entry, and
            // deleting that entry deletes this translation row too.
            dataAccess.runSQL(sql);
            System.out.println("TBL_HEXAGRAM_TRANSLATIONS created successfully.\n\n");

            /***********************************************
             ** CREATE THE LINE TRANSLATION TABLE         *
             ***********************************************/

            System.out.println("Creating TBL_LINE_TRANSLATIONS");
            sql = "CREATE TABLE TBL_LINE_TRANSLATIONS " +
            "(LINE_TRANSLATION_ID INT NOT NULL GENERATED ALWAYS AS IDENTITY, "
                            + "TRANSLATOR_ID_FK INT NOT NULL, "
                            + "LINE_ID_FK INT NOT NULL, "
                            + "LINE_TEXT VARCHAR(32672), "
                            + "ENTRY_ID_CROSS_REF INT, "
                            + "PRIMARY KEY (LINE_TRANSLATION_ID, TRANSLATOR_ID_FK, LINE_ID_FK), "
                            + "FOREIGN KEY (TRANSLATOR_ID_FK) "
                            + "     REFERENCES TBL_TRANSLATORS (TRANSLATOR_ID_PK) "
                            + "     ON UPDATE RESTRICT "
                            + "     ON DELETE CASCADE, "
                            + "FOREIGN KEY (LINE_ID_FK) "
                            + "     REFERENCES TBL_LINES (LINE_ID_PK) "
                            + "     ON UPDATE RESTRICT "
                            + "     ON DELETE CASCADE, "
                            + "FOREIGN KEY (ENTRY_ID_CROSS_REF) "
                            + "     REFERENCES TBL_ENTRIES (ENTRY_ID_PK) "
                            + "     ON UPDATE RESTRICT "
                            + "     ON DELETE CASCADE"
                            + ")";

            // This table depends on TBL_LINES, so it must come after it. Its ENTRY_ID_CROSS_REF
            // cascade works as in TBL_HEXAGRAM_TRANSLATIONS: deleting a cross-referenced entry
            // removes the line translation.
            dataAccess.runSQL(sql);
            System.out.println("TBL_LINE_TRANSLATIONS created successfully.\n\n");

            /***********************************************
             ** CREATE THE TRIGRAM TABLES                **
             ***********************************************/

            System.out.println("Creating TBL_TRIGRAMS");
            sql = "CREATE TABLE TBL_TRIGRAMS "
                    + "(TRIGRAM_PK VARCHAR(5) NOT NULL, "
                    + "PRIMARY KEY (TRIGRAM_PK)"
                    + ")";
            // No rows are inserted into TBL_TRIGRAMS here. Its VARCHAR(5) key width is repeated in
            // TRIGRAM_FK of both tables that reference it, so a longer key would need all three
            // definitions changed.
            dataAccess.runSQL(sql);  
            System.out.println("TBL_TRIGRAMS created successfully.\n\n");

            System.out.println("Creating TBL_TRIGRAM_POSITIONS");
            sql = "CREATE TABLE TBL_TRIGRAM_POSITIONS "
                    + "(POSITION_PK VARCHAR(5) NOT NULL, "
                    + "PRIMARY KEY (POSITION_PK)"
                    + ")";
            dataAccess.runSQL(sql);                   
            System.out.println("TBL_TRIGRAM_POSITIONS created successfully.\n\n");

            System.out.println("Creating the Trigram Position records");
            // Upper and Lower are the only position rows seeded, and
            // JNK_HEXAGRAMS_TRIGRAMS.TRIGRAM_POSITION_FK must match one of them. Both fill the
            // five-character key exactly.
            sql = "INSERT INTO TBL_TRIGRAM_POSITIONS (POSITION_PK) VALUES ('Upper')";
            dataAccess.runSQL(sql); 
            sql = "INSERT INTO TBL_TRIGRAM_POSITIONS (POSITION_PK) VALUES ('Lower')";
            dataAccess.runSQL(sql); 

            System.out.println("Creating JNK_HEXAGRAMS_TRIGRAMS");
            sql = "CREATE TABLE JNK_HEXAGRAMS_TRIGRAMS "
                    + "(HEXAGRAM_TRIGRAM_PK INT NOT NULL GENERATED ALWAYS AS IDENTITY, "
                    + "HEXAGRAM_ID_FK INT NOT NULL, "
                    + "TRIGRAM_FK VARCHAR(5) NOT NULL, "
                    + "TRIGRAM_POSITION_FK VARCHAR(5) NOT NULL, "
                    + "PRIMARY KEY (HEXAGRAM_TRIGRAM_PK), "
                    + "FOREIGN KEY (HEXAGRAM_ID_FK) "
                    + "    REFERENCES TBL_HEXAGRAMS (HEXAGRAM_ID_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE, "
                    + "FOREIGN KEY (TRIGRAM_FK) "
                    + "    REFERENCES TBL_TRIGRAMS (TRIGRAM_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE, "
                    + "FOREIGN KEY (TRIGRAM_POSITION_FK) "
                    + "    REFERENCES TBL_TRIGRAM_POSITIONS (POSITION_PK) "
                    + "    ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE"
                    + ")";
            // The generated HEXAGRAM_TRIGRAM_PK is the whole key, so the table itself allows a
            // hexagram two Upper trigram rows. The three foreign keys only check that each value
            // exists in its table.
            dataAccess.runSQL(sql);
            System.out.println("JNK_HEXAGRAMS_TRIGRAMS created successfully.\n\n");

            System.out.println("Creating TBL_TRIGRAM_TRANSLATIONS");
            sql = "CREATE TABLE TBL_TRIGRAM_TRANSLATIONS "
                    + "(TRANSLATOR_ID_FK INT NOT NULL, "
                    + "TRIGRAM_FK VARCHAR(5) NOT NULL, "
                    + "TRIGRAM_TITLE VARCHAR(50) NOT NULL, "
                    + "RECYCLE_BIN BOOLEAN, "
                    + "PRIMARY KEY (TRANSLATOR_ID_FK, TRIGRAM_FK), "
                    + "FOREIGN KEY (TRANSLATOR_ID_FK) "
                    + "     REFERENCES TBL_TRANSLATORS (TRANSLATOR_ID_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE, "
                    + "FOREIGN KEY (TRIGRAM_FK) "
                    + "     REFERENCES TBL_TRIGRAMS (TRIGRAM_PK) "
                    + "     ON UPDATE RESTRICT "
                    + "     ON DELETE CASCADE"
                    + ")";
            // The key is translator plus trigram, so each translator has at most one title per
            // trigram. There is no generated column, so every insert supplies both key values.
            dataAccess.runSQL(sql);  
            System.out.println("TBL_TRIGRAM_TRANSLATIONS created successfully.\n\n");
            
            /***********************************************
             ** CREATE THE JOURNAL SETTINGS TABLE.       **
             ** THIS TABLE ONLY HOLDS ONE RECORD, WHICH    **
             ** MAKES IT ALSO ACT AS A SETTING FILE.    **
             ***********************************************/

            System.out.println("Creating TBL_JOURNAL_SETTINGS");
            sql = "CREATE TABLE TBL_JOURNAL_SETTINGS " +
                           "(SETTINGS_ID INT NOT NULL PRIMARY KEY, "
                            + "DEFAULT_TRANSLATOR INT" +
                            ")";

            // DEFAULT_TRANSLATOR is a plain INT with no foreign key to TBL_TRANSLATORS, so the
            // value 1 seeded below is not checked against any translator row.
            dataAccess.runSQL(sql);  
            System.out.println("TBL_JOURNAL_SETTINGS created successfully.");
            
            System.out.println("Creating the settings record in TBL_JOURNAL_ENTRIES ... ");
            sql = "INSERT INTO TBL_JOURNAL_SETTINGS (SETTINGS_ID, DEFAULT_TRANSLATOR) " +
                            "VALUES (1,1)";
            // This single row, with SETTINGS_ID 1, is what the later UPDATE statements without a
            // WHERE clause change; those statements would change every row if more were inserted.
            dataAccess.runSQL(sql);                        
            System.out.println("Successfully created the setting record. \n\n");

            /***********************************************
             ** Insert the initial journal entry types.  *
             ***********************************************/

            System.out.println("Inserting initial data for TBL_ENTRY_TYPE ... ");
            
            String[] entryTypes = new String[] {
                                "General Journal Entry",
                                "Looseleaf Entry",
                                "Yijing Reading",
                                "Dream",
                                "Synchronicity",
                                "Hexagram Translation",
                                "Line Translation",
                                "Glossary",
                                };
            // The condition i <= length-1 visits every index, so all eight names are inserted as
            // quoted literals. A name containing an apostrophe would end its literal early.
            for (int i = 0; i <= entryTypes.length-1; i++)
            {
                sql = "INSERT INTO TBL_ENTRY_TYPE (TYPE_PK) VALUES ('" + 
                        entryTypes[i] + "')";
                dataAccess.runSQL(sql);   
            }
            System.out.println("Successfully created the initial Entry Type data. \n\n");
            
            /***********************************************
             ** Insert the initial hexagram types.       *
             ***********************************************/

            System.out.println("Inserting initial data for TBL_HEXAGRAM_TYPE ... ");
            String[] hexagramTypes = new String[] {
                "PRIMARY",
                "RELATING",
                "YIN_PATTERN_OF_CHANGE",
                "YANG_PATTERN_OF_CHANGE",
                "NUCLEAR",
                "CONTRASTING",
                "OPPOSITE",
                "STEPS_OF_CHANGE"
            };
            // The same loop seeds the eight hexagram types. These strings are the only values
            // JNK_READINGS_HEXAGRAMS.TYPE accepts unless more rows are added to TBL_HEXAGRAM_TYPE.
            for (int i = 0; i <= hexagramTypes.length-1; i++)
            {
                sql = "INSERT INTO TBL_HEXAGRAM_TYPE (HEXAGRAM_TYPE_FK) VALUES ('" +
                        hexagramTypes[i] + "')";
                dataAccess.runSQL(sql);
            }
            System.out.println("Successfully created the initial hexagram Type data. \n\n");
            
            // YijingContent.main receives a null args array. It runs only after every table and
            // lookup row above exists, so any rows it writes can satisfy the foreign keys declared
            // here.
            System.out.println("Creating Yijing Content ...");
            // Update data in the Yi Jing tables
             YijingContent.main(null);
   
            /*********************************************************************
             *                                                                *
             * Create sample journal entries for demonstration purposes.      *
             *                                                                *
             ********************************************************************/
            
            TestDataEntry testDataEntry = new TestDataEntry();
            // TestData runs before the ALTER statements below, so while it runs
            // TBL_JOURNAL_SETTINGS has only SETTINGS_ID and DEFAULT_TRANSLATOR.
            testDataEntry.TestData();

            /*********************************************************
             ** Add three fields to the journal settings table:         *
             ** A field to record the software version                  *
             ** A field to record the date the Journal                  *
             ** was first used.                                         *
             ** A field to hold the licence key                         *
             **********************************************************/
            
            sql = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN JOURNAL_VERSION VARCHAR(30)";
                        // The new column starts as null in the existing settings row, and the
                        // UPDATE that follows sets it to 0.1. That value is overwritten with 1.2
                        // near the end of this branch.
                        dataAccess.runSQL(sql);
                        
                        sql = "UPDATE TBL_JOURNAL_SETTINGS SET "
                        + "JOURNAL_VERSION = '0.1'";
                        dataAccess.runSQL(sql);
            sql = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN FIRST_USED DATE";
                        // FIRST_USED and LICENCE_KEY are added without any value, so both remain
                        // null in the settings row when the script finishes.
                        dataAccess.runSQL(sql);
                        
            sql = "ALTER TABLE TBL_JOURNAL_SETTINGS ADD COLUMN LICENCE_KEY VARCHAR(30)";
                        dataAccess.runSQL(sql);
                        
            /*********************************************************
             ** Create a tag/label called "# line x" for each line   *
             ** index number.                                        *
             *********************************************************/
            String tagName = "# line ";
            
            for (int i = 1; i<=7;i++)
            {
                String lineTagName = tagName + i;
                String tagRecords [][] = dataAccess.retrieveData(
                         "SELECT TAG_NAME_PK FROM TBL_TAGS WHERE TAG_NAME_PK LIKE '"
                           + lineTagName + "'");
                if (tagRecords.length == 0)
                {
                       dataAccess.runSQL("INSERT INTO TBL_TAGS (TAG_NAME_PK) VALUES ('"
                                   + lineTagName + "')");
                }
            }
                        
            sql = "UPDATE TBL_JOURNAL_SETTINGS SET "
            + "JOURNAL_VERSION = '1.2'";
            // This is the version a newly built database ends up with; it replaces the 0.1 written
            // after the first ALTER.
            dataAccess.runSQL(sql);
            
            // This is the last call of the creation branch and matches startNetworkServer at its
            // top; nothing is sent through dataAccess after it.
            dataAccess.shutdownNetworkServer();
        }
    }
}
