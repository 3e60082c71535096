/*
 * Rebuilds a StatusParcel from a parcel laid out as tagged fields. Id 1 gives the status code, id
 * 2 gives a nested StatusDetails, and other ids are skipped, so missing fields leave 0 and null.
 */
package unnamed;

import android.os.Parcel;

public final class StatusParcelCreator implements android.os.Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        StatusDetails details = null;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                statusCode = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                details = ParcelReader.createParcelable(parcel, header, StatusDetails.CREATOR);
            }
        }
        // Checks the read position against the end taken from the header before the object is
        // built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new StatusParcel(statusCode, details);
    }

    @Override 
    public final Object[] newArray(int i) {
        return new StatusParcel[i];
    }
}
