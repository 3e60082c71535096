package unnamed;

/** A collaborator that BackendFactory hands to each BackendService it builds. */
public interface BackendConfig {
}
