package unnamed

/**
 * Declares no members; it only extends ParentMarker.
 */
public interface ChildMarker : ParentMarker
