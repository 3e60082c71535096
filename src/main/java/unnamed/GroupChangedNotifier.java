/*
 * Wraps one onGroupChanged call as a ListenerNotifier, so a NotifyListenerTask can deliver the
 * same group to each listener on that listener's executor.
 */
package unnamed;

/** Passes on DispatchListener.onGroupChanged with the group it names. */
public final class GroupChangedNotifier implements ListenerNotifier<DispatchListener> {
    private final DispatchListener.Configuration.Group group;

    public GroupChangedNotifier(DispatchListener.Configuration.Group group) {
        this.group = group;
    }

    @Override
    public void notifyListener(DispatchListener listener) {
        listener.onGroupChanged(group);
    }
}
