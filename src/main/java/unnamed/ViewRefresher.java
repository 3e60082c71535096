package unnamed;

import android.view.View;

/** Asks for a redraw of a view on the next animation frame. */
public final class ViewRefresher {
    private ViewRefresher() {
    }

    public static void refresh(View view) {
        view.postInvalidateOnAnimation();
    }
}
