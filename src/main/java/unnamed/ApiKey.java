package unnamed;

/** Names one API that a client uses, with its options of type O. */
public final class ApiKey<O> {
}
