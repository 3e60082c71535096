/*
 * Wraps a collection as a function that reports whether the collection contains the argument.
 */
package unnamed

class CollectionFilter(val collection: Collection<Any?>): Function1<Any?, Any?> {
    fun contains(it: Any?) = collection.contains(it)
    override fun invoke(it: Any?): Any? = contains(it)
}
