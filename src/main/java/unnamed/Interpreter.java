package unnamed;

/** Evaluates script values, such as the arguments of a call. */
public interface Interpreter {
    ScriptValue evaluate(ScriptValue value);
}
