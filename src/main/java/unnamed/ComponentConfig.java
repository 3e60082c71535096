package unnamed;

/** The limits that a PanelItem's view is built within. */
public final class ComponentConfig {
}
