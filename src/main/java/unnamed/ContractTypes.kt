package unnamed

/** Roots of the contract-style marker interfaces; none declares a member. */
interface BaseContract

/**
 * ChildMarker extends this, so a member added here reaches ChildMarker too.
 */
interface ParentMarker

interface MarkerInterface2

/** A property reference that can tell whether its lateinit property holds a value. */
interface InitializableProperty<out V>
