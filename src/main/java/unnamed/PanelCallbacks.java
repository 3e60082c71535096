package unnamed;

/** Told when the current value of a PanelItem's view changes. */
public interface PanelCallbacks<S> {
}
