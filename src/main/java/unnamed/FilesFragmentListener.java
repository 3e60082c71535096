/*
 * Forwards file list events from a FilesFragment back into that fragment's large file selection
 * state and its displayed count.
 */
package unnamed;

import android.widget.TextView;

public final class FilesFragmentListener implements FilesFragment.FileItemListener {
    private final FilesFragment fragment;

    public FilesFragmentListener(FilesFragment filesFragment) {
        super();
        this.fragment = filesFragment;
    }

    @Override 
    public void onCountChanged(int count) {
        // Does nothing until the fragment has a search view. For example, a count of 3 labels the
        // text "LargeFiles(3)", then the count is stored and the check box is refreshed.
        if (this.fragment.getSearchView() != null) {
            TextView largeFilesSizeText = this.fragment.getLargeFilesSizeText();
            if (largeFilesSizeText != null) {
                largeFilesSizeText.setText("LargeFiles(" + count + ")");
            }
            this.fragment.setSelectedLargeFilesCount(count);
            this.fragment.updateLargeFilesCheckBox();
        }
    }

    @Override 
    public void onFileClicked(PicItem item) {
        // Toggles the item and keeps the shared selected large files in step with its flag.
        if (item.isSelected()) {
            item.setSelected(false);
            FilesFragment.Companion.getSelectedLargeFiles().remove(item);
        }
        else {
            item.setSelected(true);
            FilesFragment.Companion.getSelectedLargeFiles().add(item);
        }
        // The holder receives the fragment's total selected count, not the large file count alone,
        // and a missing holder is skipped.
        FilesSelectionListener callback = this.fragment.getSelectionHolder();
        if (callback != null) {
            callback.setLargeFileCount(this.fragment.getTotalSelectedCount());
        }
        this.fragment.updateLargeFilesCheckBox();
    }
}
