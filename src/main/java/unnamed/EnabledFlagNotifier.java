/*
 * Carries one enabled flag, fixed at construction, and hands that value to each DispatchListener
 * it notifies.
 */
package unnamed;

/** Passes on DispatchListener.setEnabledFlag with its flag. */
public final class EnabledFlagNotifier implements ListenerNotifier<DispatchListener> {
    private final boolean enabled;

    public EnabledFlagNotifier(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void notifyListener(DispatchListener listener) {
        listener.setEnabledFlag(enabled);
    }
}
