package unnamed;

/** Only opens MessageFieldAccessor's constructor to its subclasses; no instance is ever needed. */
public final class ConstructorAccess {
    /**
     * Private and never called, so the class cannot be instantiated.
     */
    private ConstructorAccess() {
    }
}
