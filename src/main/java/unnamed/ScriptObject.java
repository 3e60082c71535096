package unnamed;

/** An object of the script language: named properties. */
public interface ScriptObject {
    /**
     * Tells whether get will find a property of this name.
     */
    boolean has(String name);

    ScriptValue get(String name);
}
