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
    /**
     * Dispatches once on the variant fixed at construction, then runs one read loop for that
     * variant. Every branch follows the same sequence: validateObjectHeader, the field loop, then
     * ensureAtEnd. Fields missing from the parcel keep their Kotlin defaults (null, false or 0).
     * Because T is erased, the final cast is not checked here, so a creator whose variant builds a
     * class other than T fails with ClassCastException only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (variant) {
        // Variant 2 holds a single string under id 1; any other id in the parcel is skipped rather
        // than rejected.
        2 -> {
            var tokenId: String? = null
            // validateObjectHeader reads the object header and returns the absolute position where
            // this object's data ends, so the loop stops at that boundary even if more data
            // follows in the parcel.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            // Fields are read one header at a time until the parcel position reaches end, and
            // they may arrive in any order. If an id repeats, the later value overwrites the
            // earlier one.
            while (parcel.dataPosition() < end) {
                // Each field starts with its own header int, which the SafeParcelReader readers
                // use to learn the field's size; reading it here moves the position past the
                // header before the value itself is read.
                val header = parcel.readInt()
                // getFieldId keeps only the low 16 bits of the header as the field id, so the upper
                // half never affects dispatch. For example, 0x00080003 gives id 3.
                when (SafeParcelReader.getFieldId(header)) {
                    // createString consumes exactly the size encoded in the header, which keeps
                    // the position aligned for the next header.
                    1 -> tokenId = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            // This runs once, after the loop, with the same end value that bounded it.
            SafeParcelReader.ensureAtEnd(parcel, end)
            TokenHolder(tokenId) as T
        }
        // Variant 5: the two booleans default to false, so a parcel carrying only ids 2 and 3
        // produces FlagCredential(id, name, false, false).
        5 -> {
            var id: String? = null
            var name: String? = null
            var first = false
            var second = false
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    // Ids here start at 2, so an id 1 in this parcel is handed to skipUnknownField,
                    // not stored.
                    2 -> id = SafeParcelReader.createString(parcel, header)
                    3 -> name = SafeParcelReader.createString(parcel, header)
                    4 -> first = SafeParcelReader.readBoolean(parcel, header)
                    5 -> second = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            // ensureAtEnd rejects the parcel when the position after the loop is not exactly end,
            // for instance when a field's declared size carried the read past the boundary.
            SafeParcelReader.ensureAtEnd(parcel, end)
            FlagCredential(id, name, first, second) as T
        }
        // Variant 9 reads ids 1 to 5 in the same order as the constructor's parameters: four
        // strings followed by one boolean.
        9 -> {
            var id: String? = null
            var name: String? = null
            var email: String? = null
            var extra: String? = null
            var flag = false
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> id = SafeParcelReader.createString(parcel, header)
                    2 -> name = SafeParcelReader.createString(parcel, header)
                    3 -> email = SafeParcelReader.createString(parcel, header)
                    4 -> extra = SafeParcelReader.createString(parcel, header)
                    5 -> flag = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FlagsInfo(id, name, email, extra, flag) as T
        }
        // Variant 6 is the widest record. Ids 1 to 11 map one-to-one, in order, onto the
        // constructor's eleven arguments, mixing strings, two booleans and one int.
        6 -> {
            var id: String? = null
            var name: String? = null
            var email: String? = null
            var photo: String? = null
            var verified = false
            var phone: String? = null
            var anonymous = false
            var provider: String? = null
            // count stays 0 when id 9 is absent, so a zero here cannot be told apart from a
            // missing field.
            var count = 0
            var tenant: String? = null
            var extra: String? = null
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> id = SafeParcelReader.createString(parcel, header)
                    2 -> name = SafeParcelReader.createString(parcel, header)
                    3 -> email = SafeParcelReader.createString(parcel, header)
                    4 -> photo = SafeParcelReader.createString(parcel, header)
                    5 -> verified = SafeParcelReader.readBoolean(parcel, header)
                    6 -> phone = SafeParcelReader.createString(parcel, header)
                    7 -> anonymous = SafeParcelReader.readBoolean(parcel, header)
                    8 -> provider = SafeParcelReader.createString(parcel, header)
                    9 -> count = SafeParcelReader.readInt(parcel, header)
                    10 -> tenant = SafeParcelReader.createString(parcel, header)
                    11 -> extra = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Argument order must match ids 1 to 11; swapping two string arguments would still
            // compile but would silently exchange their values.
            ProfileInfo(id, name, email, photo, verified, phone, anonymous, provider, count, tenant, extra) as T
        }
        // Variant 4 reads two strings from ids 1 and 2; a parcel with neither yields
        // StringPair(null, null).
        4 -> {
            var first: String? = null
            var second: String? = null
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> first = SafeParcelReader.createString(parcel, header)
                    2 -> second = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            StringPair(first, second) as T
        }
        // Variant 8 reads ids 1 to 7. Id 4 is the only nested object and is read through
        // SafeParcelFields.readObject with the CREATOR of its type; the other ids are strings.
        8 -> {
            var id: String? = null
            var name: String? = null
            var email: String? = null
            var detail: zzaic? = null
            var photo: String? = null
            var phone: String? = null
            var extra: String? = null
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> id = SafeParcelReader.createString(parcel, header)
                    2 -> name = SafeParcelReader.createString(parcel, header)
                    3 -> email = SafeParcelReader.createString(parcel, header)
                    // A null from readObject, or a parcel without id 4, leaves detail null.
                    4 -> detail = SafeParcelFields.readObject(parcel, header, zzaic.CREATOR)
                    5 -> photo = SafeParcelReader.createString(parcel, header)
                    6 -> phone = SafeParcelReader.createString(parcel, header)
                    7 -> extra = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ProviderInfo(id, name, email, detail, photo, phone, extra) as T
        }
        // Variant 1 combines three strings with a long at id 3; readLong takes the value whose
        // size the header states.
        1 -> {
            var token: String? = null
            var type: String? = null
            // time defaults to 0 when id 3 is missing; for example, a parcel with only ids 1 and 2
            // produces TimedToken(token, type, 0, null).
            var time: Long = 0
            var extra: String? = null
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> token = SafeParcelReader.createString(parcel, header)
                    2 -> type = SafeParcelReader.createString(parcel, header)
                    3 -> time = SafeParcelReader.readLong(parcel, header)
                    4 -> extra = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TimedToken(token, type, time, extra) as T
        }
        0 -> {
            var id: String? = null
            var name: String? = null
            var first: String? = null
            var second: String? = null
            // The flag from id 5 becomes the fifth constructor argument, even though its id sits
            // between the ids feeding the third and fourth.
            var flag = false
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> id = SafeParcelReader.createString(parcel, header)
                    2 -> name = SafeParcelReader.createString(parcel, header)
                    // In this variant the ids are not positional: id 4 fills the third argument, id
                    // 6 the fourth, and id 3 has no branch, so it goes to skipUnknownField like any
                    // other unknown id.
                    4 -> first = SafeParcelReader.createString(parcel, header)
                    5 -> flag = SafeParcelReader.readBoolean(parcel, header)
                    // The constructor's fourth argument is read from id 6, so renumbering must keep
                    // this mapping.
                    6 -> second = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // The argument order here corresponds to ids 1, 2, 4, 6 and 5.
            SignInCredential(id, name, first, second, flag) as T
        }
        7 -> {
            // This variant keeps no fields: every id goes to skipUnknownField and the result is built
            // with no arguments.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            // The loop still has to run so that skipUnknownField moves the position past every
            // field; stopping early would leave the position short of end and make ensureAtEnd
            // fail.
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            EmptyParcel() as T
        }
        // Variant 3 matches variant 1 for ids 1 to 3 but takes a nested object at id 4 instead of
        // a string, read with the CREATOR of zzaia.
        3 -> {
            var id: String? = null
            var type: String? = null
            var time: Long = 0
            var detail: zzaia? = null
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> id = SafeParcelReader.createString(parcel, header)
                    2 -> type = SafeParcelReader.createString(parcel, header)
                    3 -> time = SafeParcelReader.readLong(parcel, header)
                    // If id 4 is absent or readObject returns null, detail stays null.
                    4 -> detail = SafeParcelFields.readObject(parcel, header, zzaia.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TimedCredential(id, type, time, detail) as T
        }
        else -> {
            // Every variant outside 0 to 9, such as 10 or -1, lands here and reads a single string
            // from id 1, so an unexpected variant does not throw but yields a SingleStringHolder.
            var value: String? = null
            val end = SafeParcelReader.validateObjectHeader(parcel)
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (SafeParcelReader.getFieldId(header)) {
                    1 -> value = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            SingleStringHolder(value) as T
        }
    }

    /**
     * Returns an array whose runtime element type matches the class that createFromParcel builds
     * for the same variant. Both when expressions must keep the same variant-to-class mapping,
     * including the else fallback to SingleStringHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (variant) {
        // arrayOfNulls creates the typed array with every slot null, ready for the caller to fill;
        // a negative size raises NegativeArraySizeException.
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
