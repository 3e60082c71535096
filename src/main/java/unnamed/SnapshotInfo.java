package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The description part of a Snapshot; it carries no data of its own. */
public final class SnapshotInfo {
    public static final Parcelable.Creator<SnapshotInfo> CREATOR = new Parcelable.Creator<SnapshotInfo>() {
        @Override
        public SnapshotInfo createFromParcel(Parcel parcel) {
            // Reads nothing, so the parcel's position stays where it was.
            return new SnapshotInfo();
        }

        @Override
        public SnapshotInfo[] newArray(int size) {
            return new SnapshotInfo[size];
        }
    };
}
