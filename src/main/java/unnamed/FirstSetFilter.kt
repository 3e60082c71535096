/*
 * Wraps a HashSet as a function that reports whether the set contains the argument.
 */
package unnamed

class FirstSetFilter(val hashSet: HashSet<Any?>) : Function1<Any?, Any?> {
    fun contains(it: Any?): Boolean = hashSet.contains(it)
    override fun invoke(it: Any?): Any? = contains(it)
}
