/*
 * Adapts a string iterator into ScriptValues, making a new value on each next(); hasNext and
 * exhaustion come straight from the wrapped iterator.
 */
package unnamed;

import java.util.Iterator;

/** Iterates over property names as script string values. */
public final class ScriptKeyIterator implements Iterator<ScriptValue> {
    private final Iterator<String> keys;

    public ScriptKeyIterator(Iterator<String> keys) {
        this.keys = keys;
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public ScriptValue next() {
        return new ScriptValue(keys.next());
    }
}
