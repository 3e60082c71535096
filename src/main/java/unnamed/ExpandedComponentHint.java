/*
 * An expandable widget that also gets and sets an @IdRes hint for its expanded component.
 */
package unnamed;

import androidx.annotation.IdRes;

import com.google.android.material.expandable.ExpandableWidget;

public interface ExpandedComponentHint extends ExpandableWidget {
  @IdRes
  int getExpandedComponentIdHint();

  void setExpandedComponentIdHint(@IdRes int id);
}
