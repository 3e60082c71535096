package unnamed;

import android.content.Context;
import android.view.animation.DecelerateInterpolator;

/**
 * SnapHelper's name for SnapSmoothScroller, with the short names that its snap scroller uses for
 * the deceleration time and interpolator.
 */
public class LinearSmoothScroller extends SnapSmoothScroller {
    public final DecelerateInterpolator q = decelerateInterpolator;

    public LinearSmoothScroller(Context context) {
        super(context);
    }

    public int x(int dx) {
        return calculateTimeForDeceleration(dx);
    }
}
