/*
 * Holds a file's name, path and size, all fixed at construction. The only changeable state is a
 * selected flag used for picking.
 */
package unnamed;

/** One video file found by FileScanner (audio tracks are found as MediaModel too). */
public class MediaModel {
    private final String name;
    private final String path;
    /**
     * Size in bytes, as given to the constructor.
     */
    private final long size;
    /**
     * Starts false, so a new file is never picked.
     */
    private boolean selected;

    public MediaModel(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
