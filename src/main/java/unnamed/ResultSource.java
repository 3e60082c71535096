package unnamed;

/** What a ComputedResult is built from. */
public interface ResultSource {
}
