package unnamed

/**
 * Returns the type information for the reified type parameter.
 * This function is implemented as an intrinsic on all supported platforms.
 */
@ExperimentalApi
@SinceVersion(version = "1.3")
public inline fun <reified T> intrinsicType(): TypeInfo =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
