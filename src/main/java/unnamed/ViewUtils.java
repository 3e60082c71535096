package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;

/** The view geometry and visibility calls that GhostView makes. */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** Shows or hides the view for a transition, without a new layout where the platform allows. */
    public static void setTransitionVisibility(View view, int visibility) {
        // The transition call is public only from Android 10; before, plain setVisibility may
        // request a layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setTransitionVisibility(visibility);
        } else {
            view.setVisibility(visibility);
        }
    }

    /** Prepends to the matrix the mapping from the view's coordinates to the root's. */
    public static void mapMatrixToRoot(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Parent chain first: with pre-multiplication, a point then passes the view's matrix,
            // its offset, the parent's scroll, then the parent's chain.
            mapMatrixToRoot(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        matrix.preConcat(view.getMatrix());
    }

    /** Appends to the matrix the mapping from the root's coordinates to the view's. */
    public static void mapMatrixFromRoot(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            mapMatrixFromRoot(parentView, matrix);
            // The mirror of mapMatrixToRoot: post-multiplication applies the root's side first,
            // the view's own inverse last.
            matrix.postTranslate(parentView.getScrollX(), parentView.getScrollY());
        }
        matrix.postTranslate(-view.getLeft(), -view.getTop());
        Matrix inverse = new Matrix();
        // A view matrix that cannot be inverted, such as scale 0, is left out of the mapping.
        if (view.getMatrix().invert(inverse)) {
            matrix.postConcat(inverse);
        }
    }

    public static void setBounds(View view, int left, int top, int right, int bottom) {
        // Sets the bounds directly, without a measure pass.
        view.layout(left, top, right, bottom);
    }
}
