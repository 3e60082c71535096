/*
 * Declares a private function that does nothing and returns Unit.
 */
package unnamed

@SinceKotlin("1.4")
private fun noOp() = Unit
