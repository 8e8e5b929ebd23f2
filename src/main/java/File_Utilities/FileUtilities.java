package File_Utilities;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * File helpers of the Journal Updater.
 */
public class FileUtilities {

    /**
     * Copies a folder with everything in it into the destination folder, as destination/name,
     * replacing what is there.
     */
    public void copyDirectory(String strSource, String strDestination) throws IOException {
        Path pthSource = Paths.get(strSource);
        Path pthTarget = Paths.get(strDestination).resolve(pthSource.getFileName());
        try (Stream<Path> pths = Files.walk(pthSource)) {
            for (Path pth : (Iterable<Path>) pths::iterator) {
                Path pthCopy = pthTarget.resolve(pthSource.relativize(pth));
                if (Files.isDirectory(pth)) {
                    Files.createDirectories(pthCopy);
                } else {
                    Files.copy(pth, pthCopy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
