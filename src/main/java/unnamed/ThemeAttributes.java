/*
 * Asks the context's theme to resolve a view's attributes from the set, the default style
 * attribute and the default style resource, then wraps the TypedArray in StyledAttributes; callers
 * recycle that result when done.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;

/** Reads a view's styled attributes through the context's theme. */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    public static StyledAttributes obtainStyledAttributes(Context context, AttributeSet set,
                                                          int[] attrs, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(
                context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes));
    }
}
