package unnamed;

/** The menu of a navigation view. */
public final class NavigationMenu {
    /**
     * Private and never called; the type only serves to hold Listener.
     */
    private NavigationMenu() {
    }

    /** Told of changes to the menu; every callback is optional. */
    public interface Listener {
    }
}
