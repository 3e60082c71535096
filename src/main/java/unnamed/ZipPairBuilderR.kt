/*
 * A function that pairs its two arguments in order, the first becoming the pair's first element.
 */
package unnamed

object ZipPairBuilderR : Function2<Any?, Any?, Pair<Any?, Any?>> {
    override fun invoke(a: Any?, b: Any?): Pair<Any?, Any?> = a to b
}
