package unnamed;

/** The component that a ComponentWrapper wraps. */
public interface CoreComponent {
}
