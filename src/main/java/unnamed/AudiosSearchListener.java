/*
 * Forwards each change in a SearchView's query text to the filter of the audio fragment's adapter,
 * so the list narrows as the user types; submitting does nothing extra.
 */
package unnamed;

import android.widget.Filter;

import androidx.appcompat.widget.SearchView;

public final class AudiosSearchListener implements SearchView.OnQueryTextListener {
    private final AudioFilesFragment audiosFragment;

    public AudiosSearchListener(AudioFilesFragment audiosFragment) {
        this.audiosFragment = audiosFragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        AudiosAdapter audiosAdapter = audiosFragment.getAudiosAdapter();

        // If there is no adapter or no filter, the change is dropped without error.
        if (audiosAdapter != null) {
            Filter filter = audiosAdapter.getFilter();

            if (filter != null){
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
