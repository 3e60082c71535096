/*
 * Rebuilds an InitializationParams from a parcel laid out as one length-bounded object of tagged
 * fields. The object header gives the end offset. Each field header then carries an id, and the
 * loop dispatches on that id until the read position reaches the end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads back what InitializationParams.writeToParcel wrote, field by field id. */
public final class InitializationParamsCreator implements Parcelable.Creator<InitializationParams> {
    @Override
    public InitializationParams createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: zero times, false, and null strings
        // and bundle.
        long startTimeMillis = 0;
        long endTimeMillis = 0;
        boolean enabled = false;
        String primaryId = null;
        String secondaryId = null;
        String tertiaryId = null;
        Bundle extras = null;
        String label = null;
        // Fields may arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    startTimeMillis = ParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    endTimeMillis = ParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    enabled = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    primaryId = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    secondaryId = ParcelReader.readString(parcel, header);
                    break;
                case 6:
                    tertiaryId = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 8:
                    label = ParcelReader.readString(parcel, header);
                    break;
                // Unknown ids are skipped by their header's size, so a parcel carrying extra
                // fields still reads.
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // The constructor arguments follow the field ids from 1 to 8.
        return new InitializationParams(startTimeMillis, endTimeMillis, enabled, primaryId,
                secondaryId, tertiaryId, extras, label);
    }

    @Override
    public InitializationParams[] newArray(int size) {
        // Parcelable.Creator requires this for arrays; every slot starts null.
        return new InitializationParams[size];
    }
}
