package unnamed;

/** The result of the task that a ProgressSource reports on. */
public final class ResultData {
}
