/*
 * Decodes size-prefixed objects and fields from a Parcel. A caller takes the object's end from
 * readObjectHeader, then for each field reads the id with readFieldHeader and consumes the field
 * with a typed read or skipField, and finally checks ensureAtEnd. The id must be consumed before a
 * typed read, because read takes the next int as the field's size.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.function.Function;

/**
 * Reads what SafeParcelWriter wrote. A field's header is its id; the field's size follows it, and
 * each read leaves the parcel at the field's end. An empty field reads as null.
 */
public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads an object's size and returns where its fields end. */
    public static int readObjectHeader(Parcel parcel) {
        int size = parcel.readInt();
        // The position is taken after the size int, so the end is where the contents start plus
        // their size: a size of 12 read at offset 4 leaves position 8 and returns 20.
        return parcel.dataPosition() + size;
    }

    public static int validateObjectHeader(Parcel parcel) {
        return readObjectHeader(parcel);
    }

    public static int readFieldHeader(Parcel parcel) {
        return parcel.readInt();
    }

    public static int readHeader(Parcel parcel) {
        return readFieldHeader(parcel);
    }

    public static int getFieldId(int header) {
        return header;
    }

    public static void skipField(Parcel parcel, int header) {
        // The id was read already, so the next int is the field's size, and seeking past it lands
        // on the next field's id.
        parcel.setDataPosition(readObjectHeader(parcel));
    }

    public static void skipUnknownField(Parcel parcel, int header) {
        skipField(parcel, header);
    }

    public static int readInt(Parcel parcel, int header) {
        return read(parcel, Parcel::readInt);
    }

    public static long readLong(Parcel parcel, int header) {
        return read(parcel, Parcel::readLong);
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        // Any nonzero int reads as true; an empty field makes readInt unbox null and throw
        // NullPointerException, as readLong does.
        return readInt(parcel, header) != 0;
    }

    public static String readString(Parcel parcel, int header) {
        return read(parcel, Parcel::readString);
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        return read(parcel, source -> source.readBundle(ParcelReader.class.getClassLoader()));
    }

    public static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return read(parcel, creator::createFromParcel);
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return readParcelable(parcel, header, creator);
    }

    public static <T> List<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return read(parcel, source -> source.createTypedArrayList(creator));
    }

    /** Fails unless reading stopped exactly at the object's end. */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Object ends at " + end + ", reading stopped at " + parcel.dataPosition());
        }
    }

    private static <T> T read(Parcel parcel, Function<Parcel, T> reader) {
        int end = readObjectHeader(parcel);
        T value = parcel.dataPosition() == end ? null : reader.apply(parcel);
        // Seeking to the end even after the reader ran leaves no unread bytes of a field in front
        // of the next id.
        parcel.setDataPosition(end);
        return value;
    }
}
