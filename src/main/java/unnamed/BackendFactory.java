/*
 * Dagger-style factory that builds a BackendService from five providers. Each get() call reads one
 * value from every provider, in the order executor, database, client, store, config, and passes
 * them to newInstance, so each call yields a fresh service. The static create and newInstance
 * methods let generated code build the factory, or build a service directly from already resolved
 * values, without going through providers.
 */
package unnamed;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class BackendFactory implements Factory<BackendService> {
  private final Provider<Executor> executorProvider;
  private final Provider<BackendDatabase> dbProvider;
  private final Provider<BackendClient> clientProvider;
  private final Provider<BackendStore> storeProvider;
  private final Provider<BackendConfig> configProvider;

  public BackendFactory(
      Provider<Executor> executorProvider,
      Provider<BackendDatabase> dbProvider,
      Provider<BackendClient> clientProvider,
      Provider<BackendStore> storeProvider,
      Provider<BackendConfig> configProvider) {
    this.executorProvider = executorProvider;
    this.dbProvider = dbProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.configProvider = configProvider;
  }

  public static BackendFactory create(
      Provider<Executor> executorProvider,
      Provider<BackendDatabase> dbProvider,
      Provider<BackendClient> clientProvider,
      Provider<BackendStore> storeProvider,
      Provider<BackendConfig> configProvider) {
    return new BackendFactory(
        executorProvider, dbProvider, clientProvider, storeProvider, configProvider);
  }

  public static BackendService newInstance(
      Executor executor,
      BackendDatabase db,
      BackendClient client,
      BackendStore store,
      BackendConfig config) {
    return new BackendService(executor, db, client, store, config);
  }

  /**
   * Providers are read here rather than in the constructor, so their values are resolved only when
   * a service is requested.
   */
  @Override
  public BackendService get() {
    return newInstance(
        executorProvider.get(),
        dbProvider.get(),
        clientProvider.get(),
        storeProvider.get(),
        configProvider.get());
  }
}
