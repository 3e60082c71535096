package unnamed

/** An iterator over UInt values that hands them out unboxed through nextUInt. */
abstract class UIntIterator : Iterator<UInt> {
    /**
     * Final, so every value comes from nextUInt; only this path boxes it.
     */
    final override fun next(): UInt = nextUInt()

    abstract fun nextUInt(): UInt
}

/** An iterator over ULong values that hands them out unboxed through nextULong. */
abstract class ULongIterator : Iterator<ULong> {
    final override fun next(): ULong = nextULong()

    abstract fun nextULong(): ULong
}
