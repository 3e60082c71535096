package unnamed;

import android.view.View;

/** Told which avatar of the profile grid was tapped. */
public interface OnIconSelectedListener {
    /**
     * position is the tapped avatar's index in the profile grid.
     */
    void onIconSelected(View view, int position);
}
