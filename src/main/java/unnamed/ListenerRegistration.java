package unnamed;

import java.util.concurrent.Executor;

/** A listener together with the executor that its notifications run on. */
public final class ListenerRegistration<T> {
    public final T listener;
    public final Executor executor;

    /**
     * Both fields are final, so a registration keeps its listener and executor for life.
     */
    public ListenerRegistration(T listener, Executor executor) {
        this.listener = listener;
        this.executor = executor;
    }
}
