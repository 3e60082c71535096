package unnamed;

/** One entry of the All Files browser: a folder to open or a file to pick. */
public class MixModelClass {
    private final String name;
    private final String path;
    private final boolean directory;
    private boolean selected;

    /**
     * Whether the entry is a folder is fixed at creation; only the selection flag changes, and it
     * starts false.
     */
    public MixModelClass(String name, String path, boolean directory) {
        this.name = name;
        this.path = path;
        this.directory = directory;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isDirectory() {
        return directory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
