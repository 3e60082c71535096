package unnamed;

/** A component that can be shown expanded or collapsed. */
public interface ExpandableComponent {
}
