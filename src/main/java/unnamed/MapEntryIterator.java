package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Iterates over a MapStore's entries in key order; remove() removes from the store. */
public class MapEntryIterator implements Iterator<Map.Entry<Comparable, Object>> {
    private final Iterator<Map.Entry<Comparable, Object>> entries;

    /**
     * The marker is never read; it only selects this constructor.
     */
    public MapEntryIterator(MapStore map, MapEntryMarker unused) {
        entries = map.entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry<Comparable, Object> next() {
        return entries.next();
    }

    @Override
    public void remove() {
        // Goes through the entry set's own iterator, so the entry leaves the backing store as
        // well.
        entries.remove();
    }
}
