/*
 * Draws a copy of another view, through a matrix, inside a GhostOverlay on an ancestor ViewGroup,
 * while the original is hidden with transition visibility INVISIBLE. addGhost finds any existing
 * ghost through a view tag, reuses it or moves it, and counts references; removeGhost drops one
 * reference and removes the ghost at zero. Attaching to a window tags the view, hides it and
 * installs a pre-draw listener, and detaching undoes each step. While the ghost holds the tag,
 * setVisibility keeps the two views' visibility opposite.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

@SuppressLint("ViewConstructor")
public class GhostView extends ViewGroup implements GhostTarget {

    public final View ghostedView;

    // Matrix applied to the canvas when drawing the ghosted view.
    @Nullable
    private Matrix matrix;

    /**
     * Number of addGhost calls not yet matched by removeGhost. The ghost is removed when this
     * drops to zero, and the count carries over when addGhost moves the ghost to another overlay.
     */
    public int referenceCount;

    /**
     * Both are set by attach and cleared together by the pre-draw listener right after
     * endViewTransition, so that call happens at most once per attach.
     */
    public ViewGroup overlayParent;
    public View transitionView;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Invalidating on every pre-draw of the ghosted view's tree keeps the copy
                    // redrawn as the original changes. Returning true never cancels the draw.
                    ViewCompat.postInvalidateOnAnimation(GhostView.this);
                    if (overlayParent != null && transitionView != null) {
                        overlayParent.endViewTransition(transitionView);
                        ViewCompat.postInvalidateOnAnimation(overlayParent);
                        overlayParent = null;
                        transitionView = null;
                    }
                    return true;
                }
            };

    public GhostView(View viewToGhost) {
        super(viewToGhost.getContext());
        this.ghostedView = viewToGhost;
        // A ViewGroup skips onDraw by default; without this the ghost would draw nothing.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void attach(ViewGroup parent, View view) {
        overlayParent = parent;
        transitionView = view;
    }

    public void setMatrix(@NonNull Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tagging first lets getGhost and setVisibility recognize this ghost; onDetachedFromWindow
        // clears the tag.
        setGhost(ghostedView, this);

        ghostedView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        ViewUtils.setTransitionVisibility(ghostedView, View.INVISIBLE);

        // Notify any views that were already drawn so that they can be
        // redrawn using the ghost
        if (ghostedView.getParent() != null) {
            ((View) ghostedView.getParent()).invalidate();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // These steps mirror onAttachedToWindow, so the original becomes visible in place once the
        // copy stops drawing.
        ghostedView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        ViewUtils.setTransitionVisibility(ghostedView, View.VISIBLE);

        setGhost(ghostedView, null);

        // Notify any views that are drawn so that they are notified
        // that the ghost has gone
        if (ghostedView.getParent() != null) {
            ((View) ghostedView.getParent()).invalidate();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Z ordering is turned on only for this draw and switched off again at the end.
        CanvasHelper.enableZ(canvas, true);

        // Set the matrix and draw the view
        canvas.setMatrix(matrix);
        // invalidate is skipped for a view that is not visible, so the view is made VISIBLE just
        // for that call. It is hidden again before drawChild so that its own parent still leaves
        // it out.
        ViewUtils.setTransitionVisibility(ghostedView, View.VISIBLE);
        ghostedView.invalidate();
        ViewUtils.setTransitionVisibility(ghostedView, View.INVISIBLE);
        drawChild(canvas, ghostedView, getDrawingTime());

        CanvasHelper.enableZ(canvas, false);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children are not laid out here.
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // A ghost that was replaced on this view no longer holds the tag, so it cannot change the
        // view's visibility.
        if (getGhost(ghostedView) == this) {
            // Change the visibility of the ghosted view
            int ghostVisibility = visibility == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
            ViewUtils.setTransitionVisibility(ghostedView, ghostVisibility);
        }
    }

    /**
     * Creates and adds a GhostView to the overlay of viewGroup.
     */
    public static GhostView addGhost(
            View view, ViewGroup viewGroup, Matrix matrix) {
        if (!(view.getParent() instanceof ViewGroup)) {
            throw new IllegalArgumentException("Ghosted views must be parented by a ViewGroup");
        }
        GhostOverlay overlay = GhostOverlay.forGroup(viewGroup);
        GhostView ghostView = getGhost(view);
        // Example: if the view's ghost sits in another overlay with referenceCount 2, that ghost
        // is removed and a new one starts at 2. The increment below then makes it 3.
        int previousRefCount = 0;
        if (ghostView != null) {
            GhostOverlay parentOverlay = (GhostOverlay) ghostView.getParent();
            if (parentOverlay != overlay) {
                // Ghost is attached to a different parent.  Remove it to avoid having the
                // same View attached twice to the view hierarchy.
                previousRefCount = ghostView.referenceCount;
                parentOverlay.removeView(ghostView);
                ghostView = null;
            }
        }
        if (ghostView == null) {
            // A null matrix is computed from the view's position. For a reused ghost, a null
            // matrix keeps the one it already has.
            if (matrix == null) {
                matrix = new Matrix();
                calculateMatrix(view, viewGroup, matrix);
            }
            ghostView = new GhostView(view);
            ghostView.setMatrix(matrix);

            if (overlay == null) {
                overlay = new GhostOverlay(viewGroup);
            } else {
                overlay.reset();
            }
            updateBounds(viewGroup, overlay);
            updateBounds(viewGroup, ghostView);
            overlay.attachGhost(ghostView);
            ghostView.referenceCount = previousRefCount;
        } else if (matrix != null) {
            ghostView.setMatrix(matrix);
        }
        ghostView.referenceCount++;
        return ghostView;
    }

    public static void calculateMatrix(View view, ViewGroup viewGroup, Matrix matrix) {
        var ghostedViewParent = (ViewGroup) view.getParent();
        // Builds the parent-to-viewGroup mapping: up from the ghosted view's parent to the root
        // with the parent's scroll undone, then down into viewGroup's coordinates.
        matrix.reset();
        ViewUtils.mapMatrixToRoot(ghostedViewParent, matrix);
        matrix.preTranslate(-ghostedViewParent.getScrollX(), -ghostedViewParent.getScrollY());
        ViewUtils.mapMatrixFromRoot(viewGroup, matrix);
    }

    /**
     * Example: a view at left 10, top 20 in a 300 by 400 group gets bounds 10, 20, 310, 420.
     */
    public static void updateBounds(View viewGroup, View view) {
        ViewUtils.setBounds(
                view, view.getLeft(), view.getTop(),
                view.getLeft() + viewGroup.getWidth(),
                view.getTop() + viewGroup.getHeight());
    }

    public static GhostView getGhost(View view) {
        return (GhostView) view.getTag(R.id.transition_ghost_view);
    }

    public static void removeGhost(View view) {
        GhostView ghostView = getGhost(view);
        if (ghostView != null) {
            // A view with no ghost is left alone. At zero or below, the ghost is taken out of its
            // overlay, and detaching it clears the view's tag.
            int refCount = --ghostView.referenceCount;
            if (refCount <= 0) {
                var ghostOverlay = (GhostOverlay) ghostView.getParent();
                ghostOverlay.removeView(ghostView);
            }
        }
    }

    public static void setGhost(@NonNull View view, @Nullable GhostView ghostView) {
        view.setTag(R.id.transition_ghost_view, ghostView);
    }
}
