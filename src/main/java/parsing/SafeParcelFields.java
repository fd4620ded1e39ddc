/*
 * Used on a field whose header is already read: readObject hands the body to another creator and
 * then restores the position, and the size checks guard fixed-width fields.
 */
package parsing;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The field reads that SafeParcelReader has no public form for: a nested object whose type is not
 * Parcelable, and the size checks of a fixed-size field.
 */
public final class SafeParcelFields {
    private SafeParcelFields() {
    }

    /** Reads one nested object with [creator]; a field of size 0 gives null. */
    public static <T> T readObject(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        // Also consumes the size int of a long-form header, leaving the position at the body
        // start.
        int size = SafeParcelReader.readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        // Moves to start + size whatever the creator consumed, so a creator that stops early or
        // reads past the field cannot shift the next header.
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Checks that the field of [header] holds exactly [expected] bytes. */
    public static void ensureFieldSize(Parcel parcel, int header, int expected) {
        ensureSize(parcel, SafeParcelReader.readSize(parcel, header), expected);
    }

    public static void ensureSize(Parcel parcel, int size, int expected) {
        // For instance, a Long written where a 4-byte field is expected gives a size of 8 and
        // fails here.
        if (size != expected) {
            throw new SafeParcelReader.ParseException(
                    "Expected size " + expected + " but the field holds " + size, parcel);
        }
    }
}
