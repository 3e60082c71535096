package unnamed;

import java.util.TreeMap;

/** The sorted map whose entries a MapEntrySet shows. */
public class MapStore extends TreeMap<Comparable, Object> {
}
