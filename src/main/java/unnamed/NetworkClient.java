package unnamed;

/** A collaborator that ServiceBundleProvider puts in each ServiceBundle. */
public interface NetworkClient {
}
