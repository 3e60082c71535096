/*
 * Rejects a script function call whose argument count differs from the count the function
 * requires.
 */
package unnamed;

import java.util.List;

/** Checks on the arguments of script function calls. */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void checkArgumentCount(String functionName, int count, List<?> arguments) {
        if (arguments.size() != count) {
            // Requiring 2 but given 3 yields the message: f takes 2 argument(s), not 3.
            throw new IllegalArgumentException(String.format("%s takes %d argument(s), not %d",
                    functionName, count, arguments.size()));
        }
    }
}
