package unnamed;

/** The result that ComputedResultProvider builds from its source. */
public final class ComputedResult {
    public final ResultSource source;

    /**
     * The field is final, so the source never changes after construction.
     */
    public ComputedResult(ResultSource source) {
        this.source = source;
    }
}
