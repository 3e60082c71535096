/*
 * Fans out DispatchListener events to a set of registered listeners. Each event method packs its
 * arguments into a small notifier object and passes it to the inherited notifyListeners, which
 * works over the registrations handed to the constructor.
 */
package unnamed;

import java.util.Set;

public final class CallbackDispatcher extends ListenerSetDispatcher<DispatchListener> implements DispatchListener {
  public CallbackDispatcher(Set<ListenerRegistration<DispatchListener>> listeners) {
    super(listeners);
  }

  @Override
  public final void onGroupChanged(Configuration.Group configurationGroup) {
    notifyListeners(new GroupChangedNotifier(configurationGroup));
  }

  @Override
  public final void setEnabledFlag(boolean enabled) {
    notifyListeners(new EnabledFlagNotifier(enabled));
  }

  @Override
  public final void setVisibleFlag(boolean visible) {
    notifyListeners(new VisibleFlagNotifier(visible));
  }

  @Override
  public final void onStartGroup(Configuration.Group configurationGroup) {
    notifyListeners(new StartGroupNotifier(configurationGroup));
  }

  @Override
  public final void onEndGroup(Configuration.Group configurationGroup) {
    notifyListeners(new EndGroupNotifier(configurationGroup));
  }

  @Override
  public final void onFinish() {
    // onFinish takes no arguments, so a method reference serves as the notifier.
    notifyListeners(DispatchListener::onFinish);
  }
}
