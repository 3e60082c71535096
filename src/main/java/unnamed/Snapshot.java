/*
 * Holds one snapshot's description, item list and tag in public final fields that the constructor
 * sets once, with shared default values for the description and the items.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** What SnapshotParcelCreator reads: a description, its items and a tag. */
public final class Snapshot {
    public static final SnapshotInfo DEFAULT_INFO = new SnapshotInfo();
    /**
     * Collections.emptyList is immutable and shared, so adding to a list taken from here throws
     * UnsupportedOperationException.
     */
    public static final List<SnapshotItem> DEFAULT_ITEMS = Collections.emptyList();

    public final SnapshotInfo info;
    public final List<SnapshotItem> items;
    public final String tag;

    public Snapshot(SnapshotInfo info, List<SnapshotItem> items, String tag) {
        this.info = info;
        this.items = items;
        this.tag = tag;
    }
}
