package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * Provides methods for creating and managing a set of listeners and notifying them of events of
 * interest.
 *
 * @param <ListenerT> The class of the listener to call on events.
 */
public class ListenerSetDispatcher<ListenerT> {
  /**
   * Keyed by listener, so registering the same listener again replaces its executor. The map is
   * only touched while holding this object's lock.
   */
  @GuardedBy("this")
  private final Map<ListenerT, Executor> listeners = new HashMap<>();

  /**
   * Constructor for ListenerSetDispatcher
   *
   * @param listenerRegistrars set of listeners to register
   */
  public ListenerSetDispatcher(Set<ListenerRegistration<ListenerT>> listenerRegistrars) {
    registerAll(listenerRegistrars);
  }

  private final synchronized void registerAll(Set<ListenerRegistration<ListenerT>> listenerRegistrars) {
    for (ListenerRegistration<ListenerT> listenerRegistrar : listenerRegistrars) {
      register(listenerRegistrar);
    }
  }

  public final synchronized void notifyListeners(ListenerNotifier<ListenerT> notifier) {
    // Each listener is notified through its own executor, in no fixed order. The lock is held
    // while tasks are handed over, so an executor that runs tasks inline runs listeners under the
    // lock.
    for (Map.Entry<ListenerT, Executor> entry : listeners.entrySet()) {
      entry.getValue().execute(new NotifyListenerTask(notifier, entry.getKey()));
    }
  }

  public final synchronized void register(ListenerRegistration<ListenerT> listenerRegistrar) {
    putListener(listenerRegistrar.listener, listenerRegistrar.executor);
  }

  public final synchronized void putListener(ListenerT listener, Executor executor) {
    listeners.put(listener, executor);
  }
}
