/*
 * Helpers for the script interpreter: one dispatches a named method call on a script object, and
 * one iterates a map's keys as script values.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ScriptFunctions {
    /**
     * Calls the function named by the given value on the object, or its built-in hasOwnProperty.
     */
    public static ScriptValue callFunction(ScriptObject reg, ScriptValue function, Interpreter interpreter,
                                   List<ScriptValue> arguments) {
        // A member with that name takes priority, so an object that defines its own hasOwnProperty
        // shadows the built-in below.
        if (reg.has(function.stringValue())) {
            ScriptValue variable = reg.get(function.stringValue());
            if (!(variable instanceof ScriptFunction)) {
                throw new IllegalArgumentException(String.format("%s is not a function", function
                        .stringValue()));
            }

            return ((ScriptFunction) variable).call(interpreter, arguments);
        } else if ("hasOwnProperty".equals(function.stringValue())) {
            ArgumentChecks.checkArgumentCount("hasOwnProperty", 1, arguments);
            // The single argument is evaluated first; an argument that evaluates to x returns TRUE
            // only when the object holds the key x.
            if (reg.has(interpreter.evaluate(arguments.get(0)).stringValue())) {
                return ScriptValue.TRUE;
            } else {
                return ScriptValue.FALSE;
            }
        } else {
            // Any other unknown name fails, and so does a known member that is not a function.
            throw new IllegalArgumentException(String.format("Object has no function %s",
                    function.stringValue()));
        }
    }

    public static Iterator<ScriptValue> keyIterator(Map<String, ScriptValue> map) {
        // Wraps the key-set iterator in a ScriptKeyIterator, so keys come out as ScriptValues.
        return new ScriptKeyIterator(map.keySet().iterator());
    }
}
