package unnamed;

/** The answer to ProfileService.queryProfile. */
public final class ProfileResult {
}
