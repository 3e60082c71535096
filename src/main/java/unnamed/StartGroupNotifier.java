/*
 * Keeps one group from construction and passes that same group to the onStartGroup of each
 * listener handed to notifyListener, so one notifier can serve many listeners.
 */
package unnamed;

/** Passes on DispatchListener.onStartGroup with the group it names. */
public final class StartGroupNotifier implements ListenerNotifier<DispatchListener> {
    private final DispatchListener.Configuration.Group group;

    public StartGroupNotifier(DispatchListener.Configuration.Group group) {
        this.group = group;
    }

    @Override
    public void notifyListener(DispatchListener listener) {
        listener.onStartGroup(group);
    }
}
