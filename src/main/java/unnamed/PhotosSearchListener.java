/*
 * Forwards each change in the SearchView's query text to the filter of the photo picker fragment's
 * adapter, narrowing the list as the user types; submitting adds nothing.
 */
package unnamed;

import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

public final class PhotosSearchListener implements SearchView.OnQueryTextListener {

    private final PhotoPickerFragment photosFragment;

    public PhotosSearchListener(PhotoPickerFragment photosFragment) {
        this.photosFragment = photosFragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        PicsAdapter picsAdapter = photosFragment.getPicsAdapterProperty();

        // If there is no adapter or no filter, the change is dropped without error.
        if (picsAdapter != null) {
            Filter filter = picsAdapter.getFilter();

            if (filter != null) {
                filter.filter(query);
            }
        }
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
}
