/*
 * Smooth scroller for a RecyclerView that moves toward a target position in fixed-size blind steps
 * until the target view is laid out, then eases that view onto a snapped edge. Each seek sets a
 * unit direction plus budgets in dxRemaining and dyRemaining, and every onSeekTargetStep subtracts
 * the scrolled distance; when both budgets reach zero, a new seek begins. Once the view is found,
 * the snap edge follows the sign of the last direction.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapSmoothScroller extends RecyclerView.SmoothScroller {

    private static final boolean DEBUG = false;

    private static final float MILLISECONDS_PER_INCH = 25f;

    /**
     * Budget per seek, in pixels along the unit direction vector.
     */
    private static final int FIXED_POINT_SCALE = 10000;
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;
    /**
     * The action gets 1.2 times the budget and time, so the scroll outlasts dxRemaining and
     * dyRemaining, and those reach zero first to trigger the next seek.
     */
    private static final float TIME_SCALE_FACTOR = 1.2f;


    private final DisplayMetrics displayMetrics;
    public PointF targetVector;
    private boolean hasCalculatedMillisPerPixel = false;
    private float millisPerPixel;
    public final LinearInterpolator linearInterpolator
            = new LinearInterpolator();
    public final DecelerateInterpolator decelerateInterpolator
            = new DecelerateInterpolator();

    public int dxRemaining = 0;

    public int dyRemaining = 0;


    public SnapSmoothScroller(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }


    private float getMillisPerPixel() {
        if (!hasCalculatedMillisPerPixel) {
            millisPerPixel = calculateSpeedPerPixel(displayMetrics);
            hasCalculatedMillisPerPixel = true;
        }
        return millisPerPixel;
    }


    /**
     * A positive x direction snaps to the end edge and a negative one to the start; a zero or
     * missing direction lets the view shift only as far as needed.
     */
    public int getHorizontalSnapDirection() {
        return targetVector == null || targetVector.x == 0 ? SNAP_TO_ANY :
                targetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
    }


    public int getVerticalSnapDirection() {
        return targetVector == null || targetVector.y == 0 ? SNAP_TO_ANY :
                targetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
    }


    /**
     * Nothing is set up here; the first step sees zero budgets and starts the first seek.
     */
    @Override
    public void onStart() {

    }


    public void seekToTarget(Action action) {
        final PointF scrollVector = computeScrollVectorForPosition(getTargetPosition());
        // Without a usable direction, the scroller jumps straight to the target position and
        // stops.
        if (scrollVector == null || (scrollVector.x == 0 && scrollVector.y == 0)) {
            final int target = getTargetPosition();
            action.jumpTo(target);
            stop();
            return;
        }
        normalize(scrollVector);
        targetVector = scrollVector;
        // For example, a direction of (1, 0) gives budgets of 10000 and 0. At 160 dpi the time is
        // ceil(10000 × 0.15625) = 1563 ms, and the action gets 12000 px over 1875 ms.
        dxRemaining = (int) (scrollVector.x * FIXED_POINT_SCALE);
        dyRemaining = (int) (scrollVector.y * FIXED_POINT_SCALE);
        final int time = calculateTimeForScrolling(FIXED_POINT_SCALE);
        action.update((int) (dxRemaining * TIME_SCALE_FACTOR),
                (int) (dyRemaining * TIME_SCALE_FACTOR),
                (int) (time * TIME_SCALE_FACTOR), linearInterpolator);
    }


    @Override
    public void onSeekTargetStep(int dx, int dy, RecyclerView.State state,
                                 Action action) {
        if (getChildCount() == 0) {
            stop();
            return;
        }
        dxRemaining = limitDeltaToRemaining(dxRemaining, dx);
        dyRemaining = limitDeltaToRemaining(dyRemaining, dy);
        if (dxRemaining == 0 && dyRemaining == 0) {
            seekToTarget(action);
        }
    }

    /**
     * Subtracts delta and clamps the result to zero once the sign flips or it hits zero; for
     * example, 2000 minus 3000 gives 0, while 10000 minus 3000 gives 7000.
     */
    private int limitDeltaToRemaining(int remaining, int delta) {
        final int newRemaining = remaining - delta;
        if (remaining * newRemaining <= 0) {
            return 0;
        }
        return newRemaining;
    }


    @Override
    public void onStop() {
        dyRemaining = 0;
        dxRemaining = 0;
        targetVector = null;
    }


    @Override
    public void onTargetFound(View targetView, RecyclerView.State state,
                              Action action) {
        final int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapDirection());
        final int dy = calculateDyToMakeVisible(targetView, getVerticalSnapDirection());
        // Straight-line distance, truncated; for example, dx 30 and dy 40 give 50.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForDeceleration(distance);
        // The time is 0 only when the distance is 0, so a view that is already placed gets no
        // update.
        if (time > 0) {
            // The deltas are negated because calculateDtForSnap measures how far the view must
            // move, while the action scrolls the content the other way.
            action.update(-dx, -dy, time, decelerateInterpolator);
        }
    }


    /**
     * Returns how far an item spanning start..end must move to reach its edge of the box.
     * SNAP_TO_ANY moves the item only if it overhangs: start -30 against boxStart 0 gives 30, end
     * 1100 against boxEnd 1080 with the start inside gives -20, and a fully inside item gives 0.
     * Any other preference throws IllegalArgumentException.
     */
    public int calculateDtForSnap(int start, int end, int boxStart, int boxEnd,
                                  int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - start;
            case SNAP_TO_END:
                return boxEnd - end;
            case SNAP_TO_ANY:
                final int dtStart = boxStart - start;
                if (dtStart > 0) {
                    return dtStart;
                }
                final int dtEnd = boxEnd - end;
                if (dtEnd < 0) {
                    return dtEnd;
                }
                return 0;
        }
        throw new IllegalArgumentException("snap preference should be one of the"
                + " constants defined in SmoothScroller, starting with SNAP_");
    }


    /**
     * Returns 0 when there is no layout manager or it cannot scroll horizontally; margins widen
     * the item's span, and padding narrows the box.
     */
    public int calculateDxToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        final int left = layoutManager.getDecoratedLeft(view)
                - params.leftMargin;
        final int right = layoutManager.getDecoratedRight(view)
                + params.rightMargin;
        final int start = layoutManager.getPaddingLeft();
        final int end = layoutManager.getWidth() - layoutManager.getPaddingRight();
        return calculateDtForSnap(left, right, start, end, snapPreference);
    }


    /**
     * like {@link #calculateDxToMakeVisible(View, int)} but for vertical scrolling.
     *
     * @param view           The view which is being made visible.
     * @param snapPreference The edge which the view should snap to when entering the visible
     *                       area. One of {@link #SNAP_TO_START}, {@link #SNAP_TO_END} or
     *                       {@link #SNAP_TO_ANY}.
     * @return The vertical delta in pixels that will make the given view visible in the
     * RecyclerView.
     */
    public int calculateDyToMakeVisible(View view, int snapPreference) {
        final RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                view.getLayoutParams();
        final int top = layoutManager.getDecoratedTop(view)
                - params.topMargin;
        final int bottom = layoutManager.getDecoratedBottom(view)
                + params.bottomMargin;
        final int start = layoutManager.getPaddingTop();
        final int end = layoutManager.getHeight() - layoutManager.getPaddingBottom();
        return calculateDtForSnap(top, bottom, start, end, snapPreference);
    }


    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }


    public int calculateTimeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * getMillisPerPixel());
    }


    /**
     * For example, 100 px at 160 dpi takes 16 ms from calculateTimeForScrolling; divided by 0.3356
     * and rounded up, that gives 48 ms.
     */
    public int calculateTimeForDeceleration(int dx) {

        return (int) Math.ceil(calculateTimeForScrolling(dx) / .3356);
    }
}
