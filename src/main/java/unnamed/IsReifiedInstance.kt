/*
 * The check is true for any non-null value and false only for null.
 */
package unnamed

object IsReifiedInstance : Function1<Any?, Any?> {
    fun matchesType(it: Any?): Boolean = it is Any
    override fun invoke(it: Any?): Any? = matchesType(it)
}
