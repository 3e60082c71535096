package unnamed;

import android.os.Parcelable;

/**
 * A Parcelable whose fields are written under numeric ids (see SafeParcelWriter), so that a
 * reader skips the ids it does not know. The annotations tie fields and constructor parameters to
 * their ids.
 */
public interface SafeParcelable extends Parcelable {
    @interface Class {
        /**
         * Names the Creator that reads the object back.
         */
        String creator();
    }

    @interface Field {
        /**
         * Each field's id is written before it, so a reader can match the field or skip it.
         */
        int id();
    }

    @interface Constructor {
    }

    @interface Param {
        int id();
    }
}
