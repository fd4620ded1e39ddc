/*
 * Declares the u2f records and coded values of ParcelCreator2, kinds 7 to 13. Variant is int-coded
 * and Parser is string-coded. Entry nests an Attachment together with its list of gms fido
 * Transport values.
 */
@file:Suppress("UNCHECKED_CAST", "ArrayInDataClass")

package u2f

import android.os.Parcelable
import app.parcel.ParcelCreator2
import com.google.android.gms.fido.common.Transport

// The u2f records and codes that ParcelCreator2 builds.

enum class Variant(val code: Int) {
    V1(1),
    V2(2);

    companion object { @JvmField val CREATOR = ParcelCreator2(7) as Parcelable.Creator<Variant> }
}

class UnknownVariantException(code: Int) : Exception("Unknown variant: $code")

data class Descriptor(val type: String?, val length: Int, val marker: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(8) as Parcelable.Creator<Descriptor> }
}

/**
 * identifier is a ByteArray, so equality of Attachment, and of any Entry that holds one, depends
 * on array identity.
 */
data class Attachment(val size: Int, val identifier: ByteArray?, val marker: String?, val transports: ArrayList<Transport>?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(9) as Parcelable.Creator<Attachment> }
}

enum class Parser(val value: String) {
    REGISTER("register"),
    SIGN("sign");

    companion object {
        @JvmField val CREATOR = ParcelCreator2(10) as Parcelable.Creator<Parser>

        /**
         * For example, "sign" gives SIGN, while null or any other string throws this package's
         * ParseException, which is not SafeParcelReader.ParseException.
         */
        @JvmStatic
        @Throws(ParseException::class)
        fun fromString(value: String?): Parser = entries.firstOrNull { it.value == value } ?: throw ParseException(value)
    }
}

class ParseException(value: String?) : Exception("Unknown value: $value")

data class Item(val length: Int, val type: String?, val marker: String?, val bytes: ByteArray?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(11) as Parcelable.Creator<Item> }
}

data class Entry(val attachment: Attachment?, val type: String?, val marker: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(13) as Parcelable.Creator<Entry> }
}
