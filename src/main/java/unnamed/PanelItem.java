/*
 * Parcelable contract for a calendar-based picker whose selection has generic type S.
 * Implementations hold the current selection and report it both as single long values and as pairs
 * of longs. Each builds its own view in onCreateView, within the given CalendarConstraints, and
 * reports changes through the given OnSelectionChangedListener. Being Parcelable, an
 * implementation's state can travel in a Bundle, and its use is restricted to the library group.
 */
package unnamed;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.OnSelectionChangedListener;

import java.util.Collection;

@RestrictTo(LIBRARY_GROUP)
public interface PanelItem<S> extends Parcelable {

    @StringRes
    int getTitleResId();

    @NonNull
    String getTitle(Context context);

    @DrawableRes
    int getIconResId(Context context);

    void setTimestamp(long timestamp);

    /**
     * May be null, so callers must handle the case where nothing is selected yet.
     */
    @Nullable
    S getCurrent();

    void setCurrent(@NonNull S current);

    @NonNull
    Collection<Long> getIds();

    @NonNull
    Collection<Pair<Long, Long>> getRanges();

    boolean isReady();

    /**
     * Creates the view for this item.
     */
    @NonNull
    View onCreateView(@NonNull LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState,
                      @NonNull CalendarConstraints constraints,
                      @NonNull OnSelectionChangedListener<S> listener);
}
