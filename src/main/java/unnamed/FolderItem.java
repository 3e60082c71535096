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

    /**
     * An item was picked or dropped: it joins or leaves the tab's selection and its folder's picks,
     * and the folder counts as picked once all its items are.
     */
    public static void syncPick(PicItem item, ArrayList<PicItem> selection, ArrayList<FolderItem> folders) {
        // Removing before adding keeps the item in the list at most once; a re-pick moves it to
        // the end.
        selection.remove(item);
        if (item.isSelected()) selection.add(item);
        for (FolderItem folder : folders) {
            // Only folders that hold the item change; an item in several folders updates each of
            // them.
            if (!folder.pics.contains(item)) continue;
            folder.selectedItems.remove(item);
            if (item.isSelected()) folder.selectedItems.add(item);
            // A folder with no items counts as picked, since 0 equals 0.
            folder.selected = folder.selectedItems.size() == folder.pics.size();
        }
    }
}
