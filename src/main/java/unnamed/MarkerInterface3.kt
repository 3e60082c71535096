/*
 * An empty interface that extends MarkerInterface2 and adds no members.
 */
package unnamed

interface MarkerInterface3 : MarkerInterface2
