package unnamed;

import android.widget.TextView;

public final class FilesFragmentListener implements FilesFragment.FileItemListener {
    private final FilesFragment fragment;

    public FilesFragmentListener(FilesFragment filesFragment) {
        super();
        this.fragment = filesFragment;
    }

    @Override 
    public void onPositionSelected(int position) {
        // Nothing is updated until the fragment has a search view.
        if (this.fragment.getSearchView() != null) {
            TextView largeFilesSizeText = this.fragment.getLargeFilesSizeText();
            if (largeFilesSizeText != null) {
                // The selected count is shown in the label text.
                largeFilesSizeText.setText("LargeFiles(" + position + ")");
            }
            this.fragment.setSelectedLargeFilesCount(position);
            this.fragment.updateLargeFilesCheckBox();
        }
    }

    @Override 
    public void onFileClicked(PicItem archiveItem) {
        // Toggles the item and keeps the shared selected large files in step with its flag.
        if (archiveItem.isSelected()) {
            archiveItem.setSelected(false);
            FilesFragment.Companion.getSelectedLargeFiles().remove(archiveItem);
        }
        else {
            archiveItem.setSelected(true);
            FilesFragment.Companion.getSelectedLargeFiles().add(archiveItem);
        }
        FilesSelectionListener callback = this.fragment.getSelectionHolder();
        // The selection callback is optional.
        if (callback != null) {
            callback.setLargeFileCount(this.fragment.getTotalSelectedCount());
        }
        this.fragment.updateLargeFilesCheckBox();
    }
}
