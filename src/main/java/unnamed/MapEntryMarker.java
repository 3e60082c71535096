package unnamed;

/** Only tells apart the constructors that take it; no instance is ever needed. */
public final class MapEntryMarker {
    /**
     * Private and never called, so no instance exists and callers can only pass null.
     */
    private MapEntryMarker() {
    }
}
