package unnamed

/**
 * Carries the Marker annotation only and declares no members.
 */
@Marker
internal interface BaseMarker
