/*
 * Declares an empty interface extending BaseMarker, carrying three annotations.
 */
package unnamed

@ExperimentalAnnotation
@OptInMarker
@SinceKotlin(version = "1.3")
public interface ExperimentalMarker : BaseMarker
