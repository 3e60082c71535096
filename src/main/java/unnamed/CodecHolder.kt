package unnamed

import java.nio.charset.CharsetDecoder

/** Holds the decoder that [DecoderProperty] reads and writes. */
class CodecHolder {
    /**
     * Reading before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var decoder: CharsetDecoder
}
