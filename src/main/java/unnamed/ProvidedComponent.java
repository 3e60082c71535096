package unnamed;

/** The component that ProvidedComponentFactory builds, one per get(). */
public final class ProvidedComponent {
}
