package unnamed;

/** Told of the changes that a CallbackDispatcher forwards. */
public interface DispatchListener {
    /**
     * Each callback can be issued through a ListenerNotifier, such as EnabledFlagNotifier for
     * setEnabledFlag.
     */
    void onGroupChanged(Configuration.Group configurationGroup);

    void setEnabledFlag(boolean enabled);

    void setVisibleFlag(boolean visible);

    void onStartGroup(Configuration.Group configurationGroup);

    void onEndGroup(Configuration.Group configurationGroup);

    void onFinish();

    /**
     * The configuration whose groups the callbacks name. It is nested here so as not to stand in
     * the package beside android.content.res.Configuration.
     */
    final class Configuration {
        /**
         * Group declares no members, so listeners can only compare instances.
         */
        public static final class Group {
        }
    }
}
