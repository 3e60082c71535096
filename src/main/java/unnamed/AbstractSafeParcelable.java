package unnamed;

/** A SafeParcelable with no special contents such as file descriptors. */
public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public int describeContents() {
        // Zero means no content flag such as CONTENTS_FILE_DESCRIPTOR is set.
        return 0;
    }
}
