package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.core.content.ContextCompat;

import com.google.android.material.shape.MaterialShapeDrawable;

import filetransfer.sharefiles.shareapps.sharepic.sharemusic.R;

/**
 * Bottom-bar form of NavigationBar. It caps the bar at five items, adds horizontal item
 * translation, and adds a top divider on old platforms.
 */
public class BottomNavigationBar extends NavigationBar {

    /**
     * Returned by getMaxItemCount.
     */
    public static final int MAX_ITEM_COUNT = 5;

    /**
     * Interface definition for a callback to be invoked when a tab is selected.
     *
     * @deprecated Use {@link BottomNavigationBar.OnItemSelectedListener} instead.
     */
    @Deprecated
    public interface OnNavigationItemSelectedListener extends NavigationBar.OnItemSelectedListener {
    }

    /**
     * Interface definition for a callback to be invoked when the selected tab is re-selected.
     *
     * @deprecated Use {@link BottomNavigationBar.OnItemReselectedListener} instead.
     */
    @Deprecated
    public interface OnNavigationItemReselectedListener extends NavigationBar.OnItemReselectedListener {
    }

    /**
     * Each shorter constructor fills in the default style attribute and style resource, ending in
     * the four-argument constructor.
     */
    public BottomNavigationBar(@NonNull Context context) {
        this(context, null);
    }

    public BottomNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.bottomNavigationBarStyle);
    }

    public BottomNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_BottomNavigationBar);
    }

    public BottomNavigationBar(
            @NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Ensure we are using the correctly themed context rather than the context that was passed
        // in.
        context = getContext();

        final StyledAttributes attributes = ThemeAttributes
                .obtainStyledAttributes(
                        context, attrs, R.styleable.BottomNavigationBar, defStyleAttr, defStyleRes);

        // Translation defaults to enabled when the attribute is absent. The value must be read
        // before the attributes are recycled.
        setItemHorizontalTranslationEnabled(
                attributes.getBoolean(
                        R.styleable.BottomNavigationBar_itemHorizontalTranslationEnabled,
                        true)
        );
        // The attributes must not be read after this.
        attributes.recycle();

        // Only add the top divider before API 21, where elevation is unsupported, and when the
        // background is not a MaterialShapeDrawable.
        if (shouldAddDivider()) {
            addTopDivider(context);
        }
    }

    @NonNull
    @Override
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public NavigationMenuView createMenuView(@NonNull Context context) {
        return new BottomNavigationMenuView(context);
    }

    @Override
    public int getMaxItemCount() {
        return MAX_ITEM_COUNT;
    }

    /**
     * Sets whether the horizontal translation of the BottomNavigationBar items is enabled.
     *
     * @param enabled true if translation is enabled.
     */
    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        // The cast depends on the menu view being a BottomNavigationMenuView, which createMenuView
        // builds.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) getMenuView();
        // The presenter is refreshed only on an actual change, so repeating the same value costs
        // nothing.
        if (menuView.isItemHorizontalTranslationEnabled() != enabled) {
            menuView.setItemHorizontalTranslationEnabled(enabled);
            getPresenter().updateMenuView(false);
        }
    }

    /**
     * Returns whether the horizontal translation of BottomNavigationBar items is enabled.
     *
     * @return true if horizontal translation is enabled.
     */
    public boolean isItemHorizontalTranslationEnabled() {
        return ((BottomNavigationMenuView) getMenuView()).isItemHorizontalTranslationEnabled();
    }

    /**
     * Set a listener that will be notified when a tab in this item is selected.
     *
     * @param listener the selected listener to set
     * @deprecated Use {@link #setOnItemSelectedListener(BottomNavigationBar.OnItemSelectedListener)} instead.
     */
    @Deprecated
    public void setOnNavigationItemSelectedListener(
            @Nullable BottomNavigationBar.OnNavigationItemSelectedListener listener) {
        // The deprecated listener types extend the new ones, so they are passed through unchanged.
        setOnItemSelectedListener(listener);
    }

    /**
     * Set a listener that will be notified when a tab in this item is reselected.
     *
     * @param listener the reselected listener to set
     * @deprecated Use {@link #setOnItemReselectedListener(BottomNavigationBar.OnItemReselectedListener)} instead.
     */
    @Deprecated
    public void setOnNavigationItemReselectedListener(
            @Nullable BottomNavigationBar.OnNavigationItemReselectedListener listener) {
        // Reselection takes the same passthrough as selection.
        setOnItemReselectedListener(listener);
    }

    private boolean shouldAddDivider() {
        return (
                Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && !(getBackground() instanceof MaterialShapeDrawable)
        );
    }

    private void addTopDivider(@NonNull Context context) {
        // A full-width view with the shadow color and shadow height is added as the last child.
        View topDivider = new View(context);
        topDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.bottomNavigationShadowColor));
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelSize(R.dimen.bottomNavigationShadowHeight));
        topDivider.setLayoutParams(params);

        addView(topDivider);
    }
}
