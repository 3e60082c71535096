package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/** Writes values to a binder request parcel. */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** A presence flag, then the bundle itself when there is one. */
    public static void writeBundle(Parcel parcel, Bundle bundle) {
        if (bundle == null) {
            // 0 means no bundle follows, so the reader must check this int before reading one.
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
        }
    }
}
