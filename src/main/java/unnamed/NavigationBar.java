package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A bar of navigation items, shown by the menu view that the subclass creates. */
public abstract class NavigationBar extends FrameLayout {
    private final NavigationMenuView menuView;
    /**
     * Set up before the constructor body runs, so the presenter exists before the menu view does.
     */
    private final Presenter presenter = new Presenter();
    private OnItemSelectedListener selectedListener;
    private OnItemReselectedListener reselectedListener;

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Called from the constructor, so the subclass's createMenuView runs before the subclass's
        // own fields are set and must not rely on them.
        menuView = createMenuView(getContext());
        addView(menuView);
    }

    public abstract NavigationMenuView createMenuView(Context context);

    public abstract int getMaxItemCount();

    public NavigationMenuView getMenuView() {
        return menuView;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnItemReselectedListener(OnItemReselectedListener listener) {
        reselectedListener = listener;
    }

    /** Told when an item is selected. */
    public interface OnItemSelectedListener {
    }

    /** Told when the selected item is selected again. */
    public interface OnItemReselectedListener {
    }

    /** Brings the menu view up to date after one of its settings changed. */
    public final class Presenter {
        /**
         * The flag plays no part; each call only asks the menu view for a new layout.
         */
        public void updateMenuView(boolean cleared) {
            menuView.requestLayout();
        }
    }
}
