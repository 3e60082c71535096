package unnamed

/**
 * A generic marker interface with no members, parameterised by R.
 */
interface l18<R>
