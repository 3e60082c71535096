package unnamed;

/** The answer to ProfileService.fetchConfig. */
public final class ConfigResult {
}
