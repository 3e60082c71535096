package unnamed;

/** One notification, delivered to each listener in turn. */
public interface ListenerNotifier<T> {
    /**
     * Called once per listener, so one notifier may reach many listeners.
     */
    void notifyListener(T listener);
}
