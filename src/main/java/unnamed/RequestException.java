package unnamed;

/** A request that could not be made, for a reason other than I/O. */
public class RequestException extends Exception {
}
