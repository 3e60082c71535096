/*
 * Declares an isInitialized extension property whose getter always throws NotImplementedError.
 */
package unnamed

@IntrinsicMarker
@SinceKotlin(version = "1.2")
val @receiver:PropertyLiteralMarker InitializableProperty<*>.isInitialized: Boolean
    get() = throw NotImplementedError("Implementation is intrinsic")
