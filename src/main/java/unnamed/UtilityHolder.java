/*
 * Declares a final class with no members that outside code cannot instantiate.
 */
package unnamed;

public final class UtilityHolder {
    private UtilityHolder() {
        super();
    }
}
