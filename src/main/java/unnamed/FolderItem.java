package unnamed;

import java.util.ArrayList;

/** A folder of photos or audio tracks: all its items and the ones picked from it. */
public class FolderItem {
    private final String name;
    private final String path;
    private final ArrayList<PicItem> pics = new ArrayList<>();
    private final ArrayList<PicItem> selectedItems = new ArrayList<>();
    private boolean selected;

    public FolderItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<PicItem> getPics() {
        return pics;
    }

    public ArrayList<PicItem> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
