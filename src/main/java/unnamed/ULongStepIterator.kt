/*
 * Yields unsigned longs from first toward last by a signed step and ends after returning last
 * itself. A negative step becomes its two's-complement ULong, so adding it wraps round to
 * subtract.
 */
package unnamed

import java.util.NoSuchElementException

class ULongStepIterator(first: ULong, last: ULong, step: Long) : ULongIterator() {
    private val finalElement = last
    /**
     * An empty range sets next to last with hasNext false, so the first nextULong throws.
     */
    private var hasNext = if (step > 0) first <= last else first >= last
    private val step = step.toULong()
    private var next = if (hasNext) first else finalElement

    override fun hasNext(): Boolean = hasNext

    override fun nextULong(): ULong {
        val value = next
        if (value == finalElement) {
            if (!hasNext) throw NoSuchElementException()
            hasNext = false
        } else {
            next = value + step
        }
        return value
    }
}
