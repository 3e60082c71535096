/*
 * A function that returns the value held by an IndexedValue and drops its index.
 */
package unnamed

object EntryValueGetter : Function1<IndexedValue<*>, Any?> {
    override fun invoke(p1: IndexedValue<*>): Any? = p1.value
}
