/*
 * Keeps one visibility flag from construction and passes it to the setVisibleFlag of each listener
 * it is handed, so one notifier can serve many listeners.
 */
package unnamed;

/** Passes on DispatchListener.setVisibleFlag with its flag. */
public final class VisibleFlagNotifier implements ListenerNotifier<DispatchListener> {
    private final boolean visible;

    public VisibleFlagNotifier(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void notifyListener(DispatchListener listener) {
        listener.setVisibleFlag(visible);
    }
}
