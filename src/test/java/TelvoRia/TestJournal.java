package TelvoRia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.DriverManager;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Gives each test a journal made by the program's own first start (createJournal), in the test
 * working directory (target/test-journal). The first call of a run builds it anew and keeps a copy,
 * later calls put that copy back.
 */
public final class TestJournal {
    private static final Path JOURNAL = Paths.get("TelvoRia");
    private static final Path PRISTINE = Paths.get("TelvoRia-pristine");
    private static boolean blnBuilt = false;

    private TestJournal() {
    }

    /** A fresh journal in ./TelvoRia, as the first start creates it. */
    public static synchronized void fresh() throws Exception {
        shutdown();
        delete(JOURNAL);
        if (!blnBuilt) {
            delete(Paths.get("support_files"));
            copySupportFiles();
            delete(PRISTINE);
            MainScreen.MainScreenGui.createJournal();
            shutdown();
            copy(JOURNAL, PRISTINE);
            blnBuilt = true;
        } else {
            copy(PRISTINE, JOURNAL);
        }
    }

    /** Closes the embedded journal so that its folder can be changed on disk. */
    public static void shutdown() {
        try {
            DriverManager.getConnection("jdbc:derby:TelvoRia;shutdown=true");
        } catch (Exception ex) {
            // Derby reports a shut-down database, or one that was never open, as an exception.
        }
    }

    /**
     * The working directory gets its own copy of the shipped support_files, as the program's folder
     * has them; images that the tests insert go there.
     */
    public static void copySupportFiles() throws IOException {
        Path pthFiles = Paths.get("support_files");
        if (!Files.exists(pthFiles)) {
            copy(Paths.get(System.getProperty("journal.source"), "support_files"), pthFiles);
        }
    }

    public static void delete(Path dir) throws IOException {
        if (Files.exists(dir)) {
            try (Stream<Path> paths = Files.walk(dir)) {
                paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            }
        }
    }

    public static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Files.copy(p, to.resolve(from.relativize(p)), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
