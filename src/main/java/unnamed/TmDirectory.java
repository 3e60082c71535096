/*
 * Wraps one File and gives its absolute path, not only its last segment, as the directory name.
 */
package unnamed;

import java.io.File;

/** A directory FileScanner has walked. */
public class TmDirectory {
    private final File directory;

    public TmDirectory(File directory) {
        this.directory = directory;
    }

    public String getDirectoryName() {
        return directory.getAbsolutePath();
    }
}
