package auth.parcel2

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.internal.firebase_auth_api.zzaia
import com.google.android.gms.internal.firebase_auth_api.zzaic
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import parsing.SafeParcelFields

/**
 * Parcelable.Creator shared by several parcelable types; [variant] selects
 * which type is read from the parcel and which array type is created.
 */
class ParcelCreator<T>(@JvmField val variant: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (variant) {
        2 -> {
            // A field that never appears in the parcel leaves its default here, so the result may
            // hold null.
            var tokenId: String? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            // Fields are read one header at a time until the parcel position reaches header, and
            // they may arrive in any order. If an id repeats, the later value overwrites the
            // earlier one.
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                // toChar() keeps only the low 16 bits of the header as the field id, so the upper
                // half never affects dispatch. For example, 0x00080003 gives id 3.
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> tokenId = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            // This runs once, after the loop, with the same header value that bounded it.
            SafeParcelReader.ensureAtEnd(parcel, header)
            TokenHolder(tokenId) as T
        }
        5 -> {
            var field1: String? = null
            var field2: String? = null
            // Both flags stay false unless ids 4 and 5 are present.
            var field3 = false
            var field4 = false
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    // Ids here start at 2, so an id 1 in this parcel is handed to skipUnknownField,
                    // not stored.
                    2 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    3 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    4 -> field3 = SafeParcelReader.readBoolean(parcel, fieldHeader)
                    5 -> field4 = SafeParcelReader.readBoolean(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            FlagCredential(field1, field2, field3, field4) as T
        }
        9 -> {
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5 = false
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    3 -> field3 = SafeParcelReader.createString(parcel, fieldHeader)
                    4 -> field4 = SafeParcelReader.createString(parcel, fieldHeader)
                    5 -> field5 = SafeParcelReader.readBoolean(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            FlagsInfo(field1, field2, field3, field4, field5) as T
        }
        6 -> {
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5 = false
            var field6: String? = null
            var field7 = false
            var field8: String? = null
            // A parcel without id 9 leaves this at 0.
            var field9 = 0
            var field10: String? = null
            var field11: String? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    3 -> field3 = SafeParcelReader.createString(parcel, fieldHeader)
                    4 -> field4 = SafeParcelReader.createString(parcel, fieldHeader)
                    5 -> field5 = SafeParcelReader.readBoolean(parcel, fieldHeader)
                    6 -> field6 = SafeParcelReader.createString(parcel, fieldHeader)
                    7 -> field7 = SafeParcelReader.readBoolean(parcel, fieldHeader)
                    8 -> field8 = SafeParcelReader.createString(parcel, fieldHeader)
                    9 -> field9 = SafeParcelReader.readInt(parcel, fieldHeader)
                    10 -> field10 = SafeParcelReader.createString(parcel, fieldHeader)
                    11 -> field11 = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            ProfileInfo(field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11) as T
        }
        4 -> {
            var field1: String? = null
            var field2: String? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            StringPair(field1, field2) as T
        }
        8 -> {
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: zzaic? = null
            var field5: String? = null
            var field6: String? = null
            var field7: String? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    3 -> field3 = SafeParcelReader.createString(parcel, fieldHeader)
                    // A null from readObject, or a parcel without id 4, leaves field4 null.
                    4 -> field4 = SafeParcelFields.readObject(parcel, fieldHeader, zzaic.CREATOR)
                    5 -> field5 = SafeParcelReader.createString(parcel, fieldHeader)
                    6 -> field6 = SafeParcelReader.createString(parcel, fieldHeader)
                    7 -> field7 = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            ProviderInfo(field1, field2, field3, field4, field5, field6, field7) as T
        }
        1 -> {
            var field1: String? = null
            var field2: String? = null
            // A parcel without id 3 leaves this at 0, which cannot be told apart from an explicit
            // 0.
            var field3: Long = 0
            var field4: String? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    3 -> field3 = SafeParcelReader.readLong(parcel, fieldHeader)
                    4 -> field4 = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            TimedToken(field1, field2, field3, field4) as T
        }
        0 -> {
            var field1: String? = null
            var field2: String? = null
            var field3: String? = null
            var field4: String? = null
            var field5 = false
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    // In this variant the ids are not positional: id 4 fills field3, id 6 fills
                    // field4, and id 3 has no branch, so it goes to skipUnknownField like any other
                    // unknown id.
                    4 -> field3 = SafeParcelReader.createString(parcel, fieldHeader)
                    5 -> field5 = SafeParcelReader.readBoolean(parcel, fieldHeader)
                    // field4 is the constructor's fourth argument but is read from id 6, so
                    // renumbering must keep this mapping.
                    6 -> field4 = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            SignInCredential(field1, field2, field3, field4, field5) as T
        }
        7 -> {
            // This variant keeps no fields: every id goes to skipUnknownField and the result is built
            // with no arguments.
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            EmptyParcel() as T
        }
        3 -> {
            var field1: String? = null
            var field2: String? = null
            var field3: Long = 0
            var field4: zzaia? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> field1 = SafeParcelReader.createString(parcel, fieldHeader)
                    2 -> field2 = SafeParcelReader.createString(parcel, fieldHeader)
                    3 -> field3 = SafeParcelReader.readLong(parcel, fieldHeader)
                    // If id 4 is absent or readObject returns null, field4 stays null.
                    4 -> field4 = SafeParcelFields.readObject(parcel, fieldHeader, zzaia.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            TimedCredential(field1, field2, field3, field4) as T
        }
        else -> {
            // Any variant without its own branch, including negatives, reads a SingleStringHolder,
            // and newArray falls back to the same class.
            var value: String? = null
            val header = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < header) {
                val fieldHeader = parcel.readInt()
                val fieldId = fieldHeader.toChar().code
                when (fieldId) {
                    1 -> value = SafeParcelReader.createString(parcel, fieldHeader)
                    else -> SafeParcelReader.skipUnknownField(parcel, fieldHeader)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, header)
            @Suppress("UNCHECKED_CAST")
            SingleStringHolder(value) as T
        }
    }

    /**
     * Each branch must name the same class as the matching branch in createFromParcel. The cast is
     * unchecked, so a mismatch only fails later, where an element is used as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (variant) {
        2 -> arrayOfNulls<TokenHolder>(size) as Array<T?>
        5 -> arrayOfNulls<FlagCredential>(size) as Array<T?>
        9 -> arrayOfNulls<FlagsInfo>(size) as Array<T?>
        6 -> arrayOfNulls<ProfileInfo>(size) as Array<T?>
        4 -> arrayOfNulls<StringPair>(size) as Array<T?>
        8 -> arrayOfNulls<ProviderInfo>(size) as Array<T?>
        1 -> arrayOfNulls<TimedToken>(size) as Array<T?>
        0 -> arrayOfNulls<SignInCredential>(size) as Array<T?>
        7 -> arrayOfNulls<EmptyParcel>(size) as Array<T?>
        3 -> arrayOfNulls<TimedCredential>(size) as Array<T?>
        else -> arrayOfNulls<SingleStringHolder>(size) as Array<T?>
    }
}
