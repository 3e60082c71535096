/*
 * An empty interface, annotated with Marker, that declares no members.
 */
package unnamed

@Marker
interface BaseMarker
