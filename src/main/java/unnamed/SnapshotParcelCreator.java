/*
 * Rebuilds a Snapshot from a parcel laid out as an object header followed by tagged fields: field
 * 1 is the info, field 2 the item list and field 3 a string.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class SnapshotParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);

        SnapshotInfo info = Snapshot.DEFAULT_INFO;
        List list = Snapshot.DEFAULT_ITEMS;
        // The string has no default and stays null if field 3 never appears.
        String string = null;
        // Reads tagged fields up to the end position. Unknown ids are skipped, and ids absent from
        // the parcel keep their defaults.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                default:
                    ParcelReader.skipField(parcel, header);
                    continue;
                case 3:
                    string = ParcelReader.readString(parcel, header);
                    continue;
                case 2:
                    list = ParcelReader.readTypedList(parcel, header, SnapshotItem.CREATOR);
                    continue;
                // Field 1 falls out of the switch and loops like the others, since the switch is
                // the last statement in the loop body.
                case 1: {
                    info = ParcelReader.readParcelable(parcel, header, SnapshotInfo.CREATOR);
                }
            }
        }
        // Checks the read position against the end taken from the header before the Snapshot is
        // built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new Snapshot(info, list, string);
    }

    @Override
    public final Object[] newArray(int n) {
        return new Snapshot[n];
    }
}
