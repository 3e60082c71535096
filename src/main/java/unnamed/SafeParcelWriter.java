package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.function.Consumer;

/**
 * Writes an object as its size followed by its fields, and each field as its id, its size and its
 * value, so that ParcelReader can skip any field or object without knowing its type.
 */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** Leaves room for the size and returns where the contents start. */
    public static int beginObjectHeader(Parcel parcel) {
        // This placeholder is overwritten with the real size by finishObjectHeader once the
        // contents are written.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of what was written since beginObjectHeader in the room it left. */
    public static void finishObjectHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The size sits Integer.BYTES before start. For example, start 8 and end 20 write 12 at
        // position 4.
        parcel.setDataPosition(start - Integer.BYTES);
        parcel.writeInt(end - start);
        // Moves back to the end so that later writes follow the contents and do not overwrite
        // them.
        parcel.setDataPosition(end);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeField(parcel, id, value, true, parcel::writeLong);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        // A boolean goes as an int: 1 for true, 0 for false.
        writeField(parcel, id, value ? 1 : 0, true, parcel::writeInt);
    }

    /** A null value is written as an empty field when writeNull is set, and left out otherwise. */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, parcel::writeString);
    }

    /** A null value is written as an empty field when writeNull is set, and left out otherwise. */
    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        writeField(parcel, id, value, writeNull, parcel::writeBundle);
    }

    private static <T> void writeField(Parcel parcel, int id, T value, boolean writeNull, Consumer<T> writer) {
        if (value != null || writeNull) {
            int start = beginField(parcel, id);
            // With writeNull set and a null value, the field is only its id and a size of 0.
            if (value != null) {
                writer.accept(value);
            }
            finishObjectHeader(parcel, start);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(id);
        return beginObjectHeader(parcel);
    }
}
