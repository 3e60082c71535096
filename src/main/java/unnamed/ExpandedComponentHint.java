package unnamed;

import androidx.annotation.IdRes;

public interface ExpandedComponentHint extends ExpandableComponent {
  @IdRes
  int getExpandedComponentIdHint();

  void setExpandedComponentIdHint(@IdRes int id);
}
