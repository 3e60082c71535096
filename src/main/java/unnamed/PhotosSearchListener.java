package unnamed;

import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

public final class PhotosSearchListener implements SearchView.OnQueryTextListener {

    private final PhotoPickerFragment photosFragment;

    public PhotosSearchListener(PhotoPickerFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    /**
     * Runs the fragment's adapter filter with the query. It does nothing while there is no
     * adapter, or the adapter gives no filter.
     */
    @Override
    public boolean a(String query) {
        PicsAdapter picsAdapter = photosFragment.getPicsAdapter();

        if (picsAdapter != null) {
            Filter filter = picsAdapter.getFilter();

            if (filter != null) {
                filter.filter(query);
            }
        }
        // Returning false reports the event as not handled.
        return false;
    }

    @Override
    public boolean b(String query) {
        return false;
    }
}
