/*
 * Declares an empty generic marker interface with no members.
 */
package unnamed

interface TypedMarker<R>
