/*
 * A mutable property reference bound to one CodecHolder, reading and writing its decoder through
 * get and set.
 */
package unnamed

import java.nio.charset.CharsetDecoder
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class DecoderProperty(holder: CodecHolder) : MutablePropertyReference0Impl(
    holder, CodecHolder::class.java, "decoder", "getDecoder()Ljava/nio/charset/CharsetDecoder;", 0
) {
    override fun get(): Any? {
        return (receiver as CodecHolder).decoder
    }

    /**
     * A value that is not a CharsetDecoder makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as CodecHolder).decoder = value as CharsetDecoder
    }
}
