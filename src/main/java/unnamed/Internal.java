package unnamed;

/** Marks a class as internal to the library, not part of its public API. */
public @interface Internal {
}
