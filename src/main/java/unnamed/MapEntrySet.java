/*
 * Live Set view over a MapStore's entries: every operation goes straight to the store, so changes
 * show on both sides and size() is the store's size. An entry counts as contained only when its
 * key is present and its value is the same reference as, or equals, the stored one. add with an
 * existing key but a different value therefore puts the new value over the old and returns true.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class MapEntrySet extends AbstractSet {

    private final MapStore map;

    private MapEntrySet(MapStore map) {
        this.map = map;
    }

    @Override
    public boolean add(Object o) {
        Map.Entry e = (Map.Entry) o;
        if (!contains(e)) {
            // Keys are cast to Comparable, so a key that is not one throws ClassCastException.
            map.put((Comparable) e.getKey(), e.getValue());
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object o) {
        Map.Entry e = (Map.Entry) o;
        Object v1 = map.get(e.getKey());
        Object v2 = e.getValue();
        // Matches when the key is present and both values are the same reference, both null
        // included, or when v1.equals(v2).
        return map.containsKey(e.getKey()) && ((v1 == v2) || ((v1 != null) && v1.equals(v2)));
    }

    @Override
    public Iterator iterator() {
        return new MapEntryIterator(map, null);
    }

    @Override
    public boolean remove(Object o) {
        Map.Entry e = (Map.Entry) o;
        if (contains(e)) {
            map.remove(e.getKey());
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return map.size();
    }

    // Accessor constructor; the marker argument is unused.
    public MapEntrySet(MapStore map, MapEntryMarker dummy) {
        this(map);
    }
}
