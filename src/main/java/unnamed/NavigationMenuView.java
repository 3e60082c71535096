package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

/** The view that holds a NavigationBar's items. */
public class NavigationMenuView extends FrameLayout {
    /**
     * Code-only constructor; with no AttributeSet constructor, the view can't be inflated from
     * XML.
     */
    public NavigationMenuView(Context context) {
        super(context);
    }
}
