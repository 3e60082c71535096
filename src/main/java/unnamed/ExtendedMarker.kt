/*
 * An empty interface extending BaseMarker, marked as an experimental DSL API available since
 * Kotlin 1.3.
 */
package unnamed

@DslApi
@ExperimentalApi
@SinceKotlin(version = "1.3")
interface ExtendedMarker : BaseMarker
