// Stand-in: the safe-parcel reading helper that the creators call under this name. It is not
// shipped by any registry; each member hands on to play-services-basement's SafeParcelReader.
package kotlin.jvm.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import java.util.ArrayList;

public final class i_2 {
    private i_2() {
    }

    /** Reads the object header and returns the position where the object's fields end. */
    public static int Q(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static void L(int header, Parcel parcel) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void t(int end, Parcel parcel) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }

    public static boolean B(int header, Parcel parcel) {
        return SafeParcelReader.readBoolean(parcel, header);
    }

    public static int D(int header, Parcel parcel) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long F(int header, Parcel parcel) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static Integer E(int header, Parcel parcel) {
        return SafeParcelReader.readIntegerObject(parcel, header);
    }

    public static Long G(int header, Parcel parcel) {
        return SafeParcelReader.readLongObject(parcel, header);
    }

    public static Double C(int header, Parcel parcel) {
        return SafeParcelReader.readDoubleObject(parcel, header);
    }

    public static int H(int header, Parcel parcel) {
        return SafeParcelReader.readSize(parcel, header);
    }

    public static String n(int header, Parcel parcel) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static byte[] k(int header, Parcel parcel) {
        return SafeParcelReader.createByteArray(parcel, header);
    }

    public static ArrayList<String> o(int header, Parcel parcel) {
        return SafeParcelReader.createStringList(parcel, header);
    }

    public static Bundle j(int header, Parcel parcel) {
        return SafeParcelReader.createBundle(parcel, header);
    }

    public static <T> ArrayList<T> q(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        return SafeParcelReader.createTypedList(parcel, header, creator);
    }

    /** Reads one nested object with [creator]; a field of size 0 gives null. */
    public static <T> T m(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = SafeParcelReader.readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Checks that the field of [header] holds exactly [expected] bytes. */
    public static void S(Parcel parcel, int header, int expected) {
        R(parcel, SafeParcelReader.readSize(parcel, header), expected);
    }

    public static void R(Parcel parcel, int size, int expected) {
        if (size != expected) {
            throw new SafeParcelReader.ParseException(
                    "Expected size " + expected + " but the field holds " + size, parcel);
        }
    }
}
