/*
 * Implements NavigationMenu.Listener and adds no members of its own.
 */
package unnamed;

public final class NavigationMenuDeprecatedHelper implements NavigationMenu.Listener {
}
