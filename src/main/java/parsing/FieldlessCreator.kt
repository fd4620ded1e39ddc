package parsing

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.internal.i_2

/**
 * Creator for a type that carries no fields: it reads the object block, hands every field to
 * i_2.L and returns a new instance from [create].
 */
class FieldlessCreator<T>(private val type: Class<T>, private val create: () -> T) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        val end = i_2.Q(parcel)
        while (parcel.dataPosition() < end) {
            i_2.L(parcel.readInt(), parcel)
        }
        i_2.t(end, parcel)
        return create()
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(type, size) as Array<T?>
}
