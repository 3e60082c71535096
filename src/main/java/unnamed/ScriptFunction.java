package unnamed;

import java.util.List;

/** A function value of the script language, called with a list of arguments. */
public abstract class ScriptFunction extends ScriptValue {
    /**
     * The name becomes this value's string form.
     */
    public ScriptFunction(String name) {
        super(name);
    }

    public abstract ScriptValue call(Interpreter interpreter, List<ScriptValue> arguments);
}
