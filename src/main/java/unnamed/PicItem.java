package unnamed;

/**
 * One picked file: a photo, an audio track, an archive, an eBook or a large file. The same item
 * object sits in the tab's list, in its folder and in the tab's selection.
 */
public class PicItem {
    private String name;
    private String path;
    /**
     * Starts as an empty string, so it is null only if setAlbum is given null.
     */
    private String album = "";
    private long size;
    private boolean selected;

    public PicItem(String name, String path, long size) {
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

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The one object sits in the list, the folder and the selection, so a change here shows in
        // all three.
        this.selected = selected;
    }
}
