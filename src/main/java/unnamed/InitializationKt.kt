package unnamed

/**
 * Reads always throw; the property exists for its annotations only.
 */
@IntrinsicMarker
@SinceVersion(version = "1.2")
val @receiver:PropertyLiteralMarker InitializableProperty<*>.isInitialized: Boolean
    get() = throw UnimplementedError("Implementation is intrinsic")
