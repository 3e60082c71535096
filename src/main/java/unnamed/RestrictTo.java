package unnamed;

/** Marks an API as meant for the library group only, not for apps that use it. */
public @interface RestrictTo {
    Scope[] value();

    enum Scope {
        LIBRARY_GROUP
    }
}
