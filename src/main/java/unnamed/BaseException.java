package unnamed;

/** The base of the checked exceptions that carry a message only. */
public class BaseException extends Exception {
    /**
     * This is a checked exception, so callers catch or declare it. No constructor takes a cause.
     */
    public BaseException(String message) {
        super(message);
    }
}
