/*
 * Holds the executor and the four collaborators that BackendFactory supplies, as public final
 * fields that stay fixed after construction.
 */
package unnamed;

import java.util.concurrent.Executor;

/** The service that BackendFactory builds from an executor and four collaborators. */
public final class BackendService {
    public final Executor executor;
    public final BackendDatabase database;
    public final BackendClient client;
    public final BackendStore store;
    public final BackendConfig config;

    /**
     * Each argument is stored as given, with no null check.
     */
    public BackendService(Executor executor, BackendDatabase database, BackendClient client,
                          BackendStore store, BackendConfig config) {
        this.executor = executor;
        this.database = database;
        this.client = client;
        this.store = store;
        this.config = config;
    }
}
