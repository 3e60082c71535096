package unnamed;

/** The settings store and network client that ServiceBundleProvider hands out together. */
public final class ServiceBundle {
    public final SettingsStore settings;
    public final NetworkClient network;

    /**
     * Both collaborators are kept as given; neither is checked for null.
     */
    public ServiceBundle(SettingsStore settings, NetworkClient network) {
        this.settings = settings;
        this.network = network;
    }
}
