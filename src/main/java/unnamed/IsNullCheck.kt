/*
 * A function that returns true for null and false for any other value.
 */
package unnamed

object IsNullCheck : Function1<Any?, Any?> {
    fun isNull(value: Any?): Boolean = value == null
    override fun invoke(value: Any?): Any? = isNull(value)
}
