package unnamed

/**
 * Contains constants for the minimum and the maximum [Char] values and surrogate constant boundaries.
 */
public object CharConstants
{
	@SinceKotlin("1.3")
	public const val MIN_VALUE: Char = '\u0000'
	@SinceKotlin("1.3")
	public const val MAX_VALUE: Char = '\uFFFF'

	// High surrogates run D800–DBFF and low surrogates DC00–DFFF, directly adjacent.
	public const val MIN_HIGH_SURROGATE: Char = '\uD800'
	public const val MAX_HIGH_SURROGATE: Char = '\uDBFF'

	public const val MIN_LOW_SURROGATE: Char = '\uDC00'
	public const val MAX_LOW_SURROGATE: Char = '\uDFFF'

	// The full surrogate range therefore starts at the high minimum and ends at the low maximum.
	public const val MIN_SURROGATE: Char = MIN_HIGH_SURROGATE
	public const val MAX_SURROGATE: Char = MAX_LOW_SURROGATE

	/**
	 * The number of bytes used to represent a [Char] value in a binary form.
	 */
	@SinceKotlin("1.3")
	public const val SIZE_BYTES: Int = 2

	/**
	 * The number of bits used to represent a [Char] value in a binary form.
	 */
	@SinceKotlin("1.3")
	public const val SIZE_BITS: Int = 16
}
