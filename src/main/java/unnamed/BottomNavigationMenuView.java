package unnamed;

import android.content.Context;

/** The bottom bar's menu view, whose items may shift sideways when one is selected. */
public class BottomNavigationMenuView extends NavigationMenuView {
    /**
     * Defaults to false. It is only stored here and read back through the getter.
     */
    private boolean itemHorizontalTranslationEnabled;

    public BottomNavigationMenuView(Context context) {
        super(context);
    }

    public boolean isItemHorizontalTranslationEnabled() {
        return itemHorizontalTranslationEnabled;
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        itemHorizontalTranslationEnabled = enabled;
    }
}
