package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** A ghost that can be told which view's pending transition to end before its next draw. */
public interface GhostTarget {
    void attach(ViewGroup parent, View view);
}
