package unnamed;

/**
 * A source of one value that is worked out in the background. A provider offers it through one of
 * the two methods; the other one is not supported.
 */
public interface ManagedProvider<T> {
    /**
     * Both defaults throw, so an implementation must override the one method it supports.
     */
    default FutureResult<T> obtain() {
        throw new UnsupportedOperationException();
    }

    default Task<T> provide() {
        throw new UnsupportedOperationException();
    }
}
