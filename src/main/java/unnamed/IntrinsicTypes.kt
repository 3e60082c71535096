package unnamed

import kotlin.reflect.KType

/**
 * Returns the type information for the reified type parameter.
 * This function is implemented as an intrinsic on all supported platforms.
 */
@ExperimentalStdlibApi
@SinceKotlin(version = "1.3")
public inline fun <reified T> intrinsicType(): KType =
    throw UnsupportedOperationException("This function is implemented as an intrinsic on all supported platforms.")
