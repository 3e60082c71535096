package unnamed;

/** A compiled SQL statement. */
public interface SupportStatement {
    /** Runs the statement and returns the number of rows it changed. */
    int executeUpdateDelete();
}
