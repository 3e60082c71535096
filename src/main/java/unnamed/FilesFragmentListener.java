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
            TextView largeFilesSizeText = this.fragment.largeFilesSizeText;
            if (largeFilesSizeText != null) {
                // The selected count is shown in the label text.
                largeFilesSizeText.setText("LargeFiles(" + position + ")");
            }
            this.fragment.selectedLargeFilesCount = position;
            this.fragment.updateLargeFilesCheckBox();
        }
    }

    @Override 
    public void onFileClicked(ArchiveItem archiveItem) {
        // Toggles the item and keeps the shared selected-files set in step with its flag.
        if (archiveItem.isSelected()) {
            archiveItem.setSelected(false);
            FilesFragment.companion.getSelectedFiles().remove(archiveItem);
        }
        else {
            archiveItem.setSelected(true);
            FilesFragment.companion.getSelectedFiles().add(archiveItem);
        }
        FragmentCallback callback = this.fragment.selectionHolder;
        // The selection callback is optional.
        if (callback != null) {
            callback.onSelectionCountChanged(this.fragment.getTotalSelectedCount());
        }
        this.fragment.updateLargeFilesCheckBox();
    }
}
