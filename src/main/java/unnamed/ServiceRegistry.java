/*
 * Abstract base whose subclasses must supply the client, loader, cache and log services.
 */
package unnamed;

public abstract class ServiceRegistry extends ServiceBase {
    public abstract ClientService getClientService();

    public abstract LoaderService getLoaderService();

    public abstract CacheService getCacheService();

    public abstract LogService getLogService();
}
