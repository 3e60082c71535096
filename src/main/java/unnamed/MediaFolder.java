/*
 * Holds a video folder's path and name, the files added to it in batches, a separate list of
 * picked files, and a whole-folder flag. Callers fill items first and then call
 * setFilesIdsFromFiles to mirror the file paths.
 */
package unnamed;

import java.util.ArrayList;

/** A folder of videos: its files, the ones picked from it, and the files' ids (their paths). */
public class MediaFolder {
    private String parentPath;
    private String folderName;
    private final ArrayList<MediaModel> items = new ArrayList<>();
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private final ArrayList<String> filesIds = new ArrayList<>();
    private boolean selected;

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    /**
     * Appends without checking for duplicates, so passing the same list twice adds each file
     * twice.
     */
    public void addFile(ArrayList<MediaModel> files) {
        items.addAll(files);
    }

    public void setFilesIdsFromFiles() {
        // Clearing first makes repeated calls rebuild the ids instead of appending; ids stay out
        // of date after a later addFile until this runs again.
        filesIds.clear();
        for (MediaModel file : items) filesIds.add(file.getPath());
    }

    public ArrayList<MediaModel> getItems() {
        return items;
    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
