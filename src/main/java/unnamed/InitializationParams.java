/*
 * Holds eight immutable values and carries them across a Parcel: two longs, a boolean, four
 * nullable strings and a nullable Bundle. Each value is tagged with an id from 1 to 8, and that id
 * must agree in three places: the field annotation, the constructor parameter annotation and the
 * id passed in writeToParcel. writeToParcel writes the values between the begin and finish calls
 * of an object header. CREATOR, an InitializationParamsCreator, rebuilds instances on the reading
 * side.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

@SafeParcelable.Class(creator = "InitializationParamsCreator")
public final class InitializationParams extends AbstractSafeParcelable {

    /**
     * Parcelable needs this public static CREATOR, and its class is the creator named in the class
     * annotation.
     */
    public static final Parcelable.Creator<InitializationParams> CREATOR = new InitializationParamsCreator();

    @Nullable
    @SafeParcelable.Field(id = 5)
    public final String secondaryId;

    @Nullable
    @SafeParcelable.Field(id = 4)
    public final String primaryId;

    @Nullable
    @SafeParcelable.Field(id = 8)
    public final String label;

    @Nullable
    @SafeParcelable.Field(id = 6)
    public final String tertiaryId;

    @Nullable
    @SafeParcelable.Field(id = 7)
    public final Bundle extras;

    @SafeParcelable.Field(id = 1)
    public final long startTimeMillis;

    @SafeParcelable.Field(id = 2)
    public final long endTimeMillis;

    @SafeParcelable.Field(id = 3)
    public final boolean enabled;

    /**
     * The parameters are listed in id order, unlike the field declarations above, so keep any new
     * parameter's id matching its field's id.
     */
    @SafeParcelable.Constructor
    public InitializationParams(
            @SafeParcelable.Param(id = 1) long startTimeMillis,
            @SafeParcelable.Param(id = 2) long endTimeMillis,
            @SafeParcelable.Param(id = 3) boolean enabled,
            @Nullable @SafeParcelable.Param(id = 4) String primaryId,
            @Nullable @SafeParcelable.Param(id = 5) String secondaryId,
            @Nullable @SafeParcelable.Param(id = 6) String tertiaryId,
            @Nullable @SafeParcelable.Param(id = 7) Bundle extras,
            @Nullable @SafeParcelable.Param(id = 8) String label) {
        super();
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        this.enabled = enabled;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.tertiaryId = tertiaryId;
        this.extras = extras;
        this.label = label;
    }

    /**
     * Writes the contents of this instance into the provided {@link Parcel}.
     *
     * @param parcel the Parcel to write into
     * @param flags a set of flags defined by {@link Parcelable}
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {

        // The position returned here is handed to finishObjectHeader, so every field write has to
        // sit between these two calls. Ids are written in ascending order, 1 to 8.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeLong(parcel, 1, this.startTimeMillis);
        SafeParcelWriter.writeLong(parcel, 2, this.endTimeMillis);
        SafeParcelWriter.writeBoolean(parcel, 3, this.enabled);
        SafeParcelWriter.writeString(parcel, 4, this.primaryId, false);
        SafeParcelWriter.writeString(parcel, 5, this.secondaryId, false);
        SafeParcelWriter.writeString(parcel, 6, this.tertiaryId, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.extras, false);
        SafeParcelWriter.writeString(parcel, 8, this.label, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

}
