/*
 * Yields first, first plus step and so on up to last, returning last once and then reporting
 * exhaustion; a further call throws.
 */
package unnamed

import java.util.NoSuchElementException

@SinceKotlin("1.3")
private class UIntProgressionIterator constructor( first: UInt, private val last: UInt, step: Int ) : UIntIterator()
{
	// a negative step wraps around in unsigned arithmetic
	private val step = step.toUInt()
	/**
	 * Step 2 from 1 to 5 yields 1, 3, 5; step -1 becomes the largest UInt, so adding it wraps
	 * around and subtracts one.
	 */
	private var hasNextValue = if ( step > 0 ) first <= last else first >= last
	/**
	 * An empty progression parks next on last, so the first nextUInt call reaches the throwing
	 * branch.
	 */
	private var next = if ( hasNextValue ) first else last

	override fun hasNext(): Boolean = hasNextValue

	override fun nextUInt(): UInt
	{
		val value = next
		if ( value == last )
		{
			if ( !hasNextValue ) throw NoSuchElementException()
			hasNextValue = false
		}
		else next += step
		
		return value
	}
}
