/*
 * Supplies a new ServiceBundle on each get(), built from one value taken from each of the two
 * injected providers. Instances come only from the static create method, because the constructor
 * is private.
 */
package unnamed;

import java.util.function.Supplier;

import javax.inject.Provider;

public final class ServiceBundleProvider implements Supplier {
    private final Provider<SettingsStore> settingsProvider;
    private final Provider<NetworkClient> networkProvider;

    private ServiceBundleProvider(Provider<SettingsStore> settingsProvider, Provider<NetworkClient> networkProvider) {
        super();
        this.settingsProvider = settingsProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public final Object get() {
        // Both providers are asked again on every call, so whether bundles share a settings store
        // or a client depends on those providers.
        SettingsStore settings = this.settingsProvider.get();
        NetworkClient network = this.networkProvider.get();
        return new ServiceBundle(settings, network);
    }

    public static ServiceBundleProvider create(Provider<SettingsStore> settingsProvider, Provider<NetworkClient> networkProvider) {
        return new ServiceBundleProvider(settingsProvider, networkProvider);
    }
}
