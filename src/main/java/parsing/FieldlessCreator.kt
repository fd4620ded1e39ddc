/*
 * Serves ThirdRefPayload, ProxyPayload and RequestInfo. It consumes their whole object block so
 * that the parent record's reader resumes past it.
 */
package parsing

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Creator for a type that carries no fields: it reads the object block, hands every field to
 * SafeParcelReader.skipUnknownField and returns a new instance from [create].
 */
class FieldlessCreator<T>(private val type: Class<T>, private val create: () -> T) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        while (parcel.dataPosition() < end) {
            // readInt takes the next field header, and the skip uses its size, reading the extra
            // size int of a long-form header.
            SafeParcelReader.skipUnknownField(parcel, parcel.readInt())
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return create()
    }

    /**
     * Reflection builds the array, so its component type is the record class itself.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
