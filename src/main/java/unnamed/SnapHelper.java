package unnamed;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps the attached RecyclerView to a view chosen by subclasses. It snaps when a scroll that
 * moved comes to rest, and when a fling is fast enough to start a smooth scroll to a target
 * position.
 */
public abstract class SnapHelper extends RecyclerView.OnFlingListener {

    public static final float MILLISECONDS_PER_INCH = 100f;

    public RecyclerView recyclerView;
    private Scroller scroller;
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // Set only by a nonzero scroll, so reaching idle without any movement does not cause a
        // snap.
        public boolean scrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The flag is cleared before snapping, so the next idle state snaps again only after
            // more movement.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTarget();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    /**
     * Scrolls the attached {@link RecyclerView} by the distance needed to snap the target view.
     */
    public void snapToTarget() {

        // Any missing piece (no attached view, no layout manager, no snap view) makes this call do
        // nothing.
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }

        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // Zero on both axes means the target is already aligned, so no scroll is issued.
        if ((snapDistance[0] != 0) || (snapDistance[1] != 0)) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    private void destroyCallbacks() {
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.setOnFlingListener(null);
    }

    /**
     * Only one fling listener can be set. This check throws rather than replace another listener.
     */
    private void setupCallbacks() throws IllegalStateException {
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        recyclerView.addOnScrollListener(onScrollListener);
        recyclerView.setOnFlingListener(this);
    }

    private boolean snapFromFling(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX,
                                  int velocityY) {

        // The fling is left to the RecyclerView unless the layout manager provides scroll vectors.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        // Create the smooth scroller
        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }

        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // NO_POSITION from the subclass means no snap for this fling, so it is not consumed.
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);

        return true;
    }

    /**
     * Attaches this helper to the given {@link RecyclerView}, detaching it from the previous one.
     *
     * @param recyclerView The instance of a {@link RecyclerView} SnapHelper is attached to, or null.
     * @throws IllegalStateException if the {@link RecyclerView} already has an OnFlingListener.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView)
            throws IllegalStateException {
        // Attaching the same view again does nothing. Otherwise setupCallbacks would throw, since
        // this helper is already its fling listener.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        // The old view's callbacks are removed before the field is overwritten, because
        // destroyCallbacks reads the field.
        if (this.recyclerView != null) {
            destroyCallbacks();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            setupCallbacks();
            // The scroller only exists after an attach, so calculateFlingDistance needs an
            // attached view.
            this.scroller = new Scroller(this.recyclerView.getContext(),
                    new DecelerateInterpolator());
            // Aligns the current layout at once, without waiting for a scroll.
            snapToTarget();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        // A fling is consumed only if it beats the minimum velocity on at least one axis. A slower
        // fling is passed on to normal handling.
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    /**
     * Helper method to facilitate for snapping triggered by a fling.
     *
     * @param velocityX     Fling velocity on the horizontal axis.
     * @param velocityY     Fling velocity on the vertical axis.
     * @return The resulting distances.
     */
    public int[] calculateFlingDistance(int velocityX, int velocityY) {
        int[] distances = new int[2];
        // Flings from the origin with no bounds, so the final position is the distance the fling
        // would travel on each axis.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE,
                Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        distances[0] = scroller.getFinalX();
        distances[1] = scroller.getFinalY();
        return distances;
    }

    @Nullable
    public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        return createSnapScroller(layoutManager);
    }

    /**
     * Creates the scroller used for snapping after a fling. It scrolls by
     * {@link #calculateDistanceToFinalSnap(RecyclerView.LayoutManager, View)} once the target is found.
     *
     * @param layoutManager Layout manager associated with the attached {@link RecyclerView}.
     * @return The scroller, or null if the layout manager cannot provide scroll vectors.
     */
    @Nullable
    @Deprecated
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // The field is read when the target is found, so detaching before then skips the
                // snap.
                if (recyclerView == null) {
                    // The associated RecyclerView has been removed so there is no action to take.
                    return;
                }
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The duration comes from the larger axis distance. For example, dx = 30 and dy =
                // -120 gives the time for 120 pixels.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero duration leaves the action unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // 100 ms per inch spread over the density. At 160 dpi that is 0.625 ms per pixel.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
    }

    /**
     * Override this method to snap to a particular point within the target view or the container
     * view on any axis.
     *
     * @param layoutManager The {@link RecyclerView}'s {@link RecyclerView.LayoutManager}
     * @param targetView    The target view that is chosen as the view to snap
     * @return the output coordinates the put the result into. out[0] is the distance
     * on horizontal axis and out[1] is the distance on vertical axis.
     */
    @Nullable
    public abstract int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView);

    /**
     * Override to provide a particular adapter target position for snapping.
     *
     * @param layoutManager LayoutManager associated with the attached {@link RecyclerView}.
     * @param velocityX     Fling velocity on the horizontal axis.
     * @param velocityY     Fling velocity on the vertical axis.
     * @return the target adapter position to you want to snap or -1 if no snap should
     * occur.
     */
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager,
                                               int velocityX, int velocityY);

    /**
     * Override this method to provide a particular target view for snapping.
     *
     * @param layoutManager LayoutManager associated with the attached {@link RecyclerView}
     * @return the target view to which snap on fling or end of scroll has to be done
     */
    @Nullable
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
}
