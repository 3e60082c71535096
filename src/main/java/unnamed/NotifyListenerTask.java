package unnamed;

/** Delivers one notification to one listener when the listener's executor runs it. */
public final class NotifyListenerTask<T> implements Runnable {
    private final ListenerNotifier<T> notifier;
    private final T listener;

    /**
     * Notifier and listener are bound now; the call happens later, on whatever thread runs this
     * task.
     */
    public NotifyListenerTask(ListenerNotifier<T> notifier, T listener) {
        this.notifier = notifier;
        this.listener = listener;
    }

    @Override
    public void run() {
        notifier.notifyListener(listener);
    }
}
