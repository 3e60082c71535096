package unnamed;

public interface ExpandedComponentHint extends ExpandableComponent {
  @IdRes
  int getExpandedComponentIdHint();

  void setExpandedComponentIdHint(@IdRes int id);
}
