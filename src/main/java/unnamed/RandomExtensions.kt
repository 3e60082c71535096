package unnamed

import kotlin.random.Random

/**
 * Returns an instance of [java.util.Random] that delegates all operations to the given instance of [Random].
 */
fun Random.asJavaRandom(): java.util.Random = (this as? JavaRandomBridge)?.javaRandom
        ?: KotlinToJavaRandom(this)

/**
 * Returns an instance of [Random] that delegates all operations to the given instance of [java.util.Random].
 */
fun java.util.Random.asKotlinRandom(): Random = (this as? KotlinToJavaRandom)?.kotlinRandom ?: JavaToKotlinRandom(this)

private fun defaultKotlinRandom(): Random = RandomDefaults.provider.defaultRandom()

/**
 * Combines 26 high bits and 27 low bits into a double in [0.0, 1.0).
 */
internal fun composeDouble(hi26: Int, low27: Int): Double {
    // Example: hi26 = 2^26-1 and low27 = 2^27-1 give (2^53-1)/2^53, just under 1.0; both zero give
    // 0.0.
    val high26Bits = hi26.toLong() shl 27
    val low27Bits = low27.toLong()
    return (high26Bits + low27Bits).toDouble() / (1L shl 53)
}
