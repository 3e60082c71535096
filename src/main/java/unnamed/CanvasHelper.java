package unnamed;

import android.graphics.Canvas;
import android.os.Build;

/** Per-draw canvas settings for GhostView. */
public final class CanvasHelper {
    private CanvasHelper() {
    }

    /**
     * Turns on, or off again, the Z ordering that lets children drawn between the two calls cast
     * their elevation shadows; the platform offers it from API 29.
     */
    public static void enableZ(Canvas canvas, boolean enabled) {
        // Below API 29, both enabling and disabling do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        // Calls pair up: enable before drawing the children, disable after.
        if (enabled) {
            canvas.enableZ();
        } else {
            canvas.disableZ();
        }
    }
}
