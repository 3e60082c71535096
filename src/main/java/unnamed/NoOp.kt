/*
 * A private top-level function with an empty body, visible only within this file.
 */
package unnamed

private fun noOp() {}
