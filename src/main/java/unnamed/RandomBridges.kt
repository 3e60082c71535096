package unnamed

import kotlin.random.Random

/** A Kotlin [Random] that takes its bits from a [java.util.Random]. */
abstract class JavaRandomBridge : Random() {
    abstract val javaRandom: java.util.Random

    // The upper bitCount bits of one int from the Java generator; no bits give 0.
    override fun nextBits(bitCount: Int): Int = if (bitCount == 0) 0 else javaRandom.nextInt() ushr (32 - bitCount)
}

class JavaToKotlinRandom(override val javaRandom: java.util.Random) : JavaRandomBridge()

/** A [java.util.Random] that takes its bits from a Kotlin [Random]. */
class KotlinToJavaRandom(val kotlinRandom: Random) : java.util.Random() {
    /**
     * java.util.Random builds nextInt, nextLong, nextDouble and the rest from next, so every value
     * it gives comes from the Kotlin generator.
     */
    override fun next(bits: Int): Int = kotlinRandom.nextBits(bits)
}

/** Makes the platform's default generator. */
class RandomProvider {
    /**
     * Each call wraps a new, separately seeded java.util.Random.
     */
    fun defaultRandom(): Random = JavaToKotlinRandom(java.util.Random())
}

object RandomDefaults {
    val provider = RandomProvider()
}
