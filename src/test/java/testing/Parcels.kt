/*
 * Builds SafeParcel-shaped input for the tests. block wraps fields in an object header, list lays
 * out typed-list bodies, and text writes a bare string. Built parcels are left at their end;
 * rewound and decode move them back to 0, and nesting copies from offset 0, so it needs no rewind.
 */
package testing

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/** Writes one object block as the remote side would: header, the fields [write] adds, size. */
fun block(write: (Parcel) -> Unit): Parcel {
    val parcel = Parcel.obtain()
    // The returned position lets finishObjectHeader write back a size that covers only the bytes
    // written in between.
    val header = SafeParcelWriter.beginObjectHeader(parcel)
    write(parcel)
    SafeParcelWriter.finishObjectHeader(parcel, header)
    return parcel
}

/** A typed list's body: the count, then 1 and each element's block. */
fun list(vararg elements: Parcel): Parcel {
    val parcel = Parcel.obtain()
    parcel.writeInt(elements.size)
    for (element in elements) {
        // A nonzero marker before each element tells the reader that the element is present.
        parcel.writeInt(1)
        parcel.appendFrom(element, 0, element.dataSize())
    }
    return parcel
}

/** Rewinds [parcel] so that a creator reads it from the start. */
fun rewound(parcel: Parcel): Parcel = parcel.apply { setDataPosition(0) }

/** Decodes [parcel] from its start with [creator], as a caller would. */
fun <T> decode(creator: Parcelable.Creator<T>, parcel: Parcel): T = creator.createFromParcel(rewound(parcel))

/** A parcel holding one plain string, as the string-coded kinds read it. */
fun text(value: String?): Parcel = Parcel.obtain().apply { writeString(value) }
