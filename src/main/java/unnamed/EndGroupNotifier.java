/*
 * Holds one configuration group, fixed at construction, and reports it as ended to each
 * DispatchListener it notifies through onEndGroup.
 */
package unnamed;

/** Passes on DispatchListener.onEndGroup with the group it names. */
public final class EndGroupNotifier implements ListenerNotifier<DispatchListener> {
    private final DispatchListener.Configuration.Group group;

    public EndGroupNotifier(DispatchListener.Configuration.Group group) {
        this.group = group;
    }

    @Override
    public void notifyListener(DispatchListener listener) {
        listener.onEndGroup(group);
    }
}
