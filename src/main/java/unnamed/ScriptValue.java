package unnamed;

/** A value of the script language; its string form names properties and functions. */
public class ScriptValue {
    /**
     * Booleans are values whose string form is "true" or "false". Other instances with the same
     * text are distinct objects.
     */
    public static final ScriptValue TRUE = new ScriptValue("true");
    public static final ScriptValue FALSE = new ScriptValue("false");

    private final String string;

    public ScriptValue(String string) {
        this.string = string;
    }

    public String stringValue() {
        return string;
    }
}
