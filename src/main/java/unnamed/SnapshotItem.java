package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** One item of a Snapshot; it carries no data of its own. */
public final class SnapshotItem {
    public static final Parcelable.Creator<SnapshotItem> CREATOR = new Parcelable.Creator<SnapshotItem>() {
        @Override
        public SnapshotItem createFromParcel(Parcel parcel) {
            // Consumes no bytes from the parcel and always returns a new, empty item.
            return new SnapshotItem();
        }

        @Override
        public SnapshotItem[] newArray(int size) {
            return new SnapshotItem[size];
        }
    };
}
