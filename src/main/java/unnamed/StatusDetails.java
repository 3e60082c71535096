package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** The details part of a StatusParcel; it carries no data of its own. */
public final class StatusDetails {
    public static final Parcelable.Creator<StatusDetails> CREATOR = new Parcelable.Creator<StatusDetails>() {
        @Override
        public StatusDetails createFromParcel(Parcel parcel) {
            // Reads nothing, so the parcel's position is left unchanged.
            return new StatusDetails();
        }

        @Override
        public StatusDetails[] newArray(int size) {
            return new StatusDetails[size];
        }
    };
}
