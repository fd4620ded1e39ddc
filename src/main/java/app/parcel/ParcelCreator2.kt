/*
 * Rebuilds objects from the safe-parcel encoding. The kind given at construction picks one of
 * thirty layouts, and that choice holds for every call: kinds 0 through 28 each map to one type,
 * and any other kind reads MetaInfo. Most kinds follow one pattern. validateObjectHeader yields
 * the object's end position, and a loop reads field headers up to that position, storing each
 * known field number in a local and skipping unknown ones. ensureAtEnd then confirms the loop
 * stopped exactly at the end, and the locals are passed to the type's constructor. Kinds 1, 5, 7
 * and 10 instead read one bare int or string and map it to a value, turning a failed lookup into
 * an unchecked exception. newArray uses the same numbering, so typed arrays match what
 * createFromParcel returns.
 */
package app.parcel

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.b0_2
import com.google.android.gms.common.internal.c0_2
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import com.google.android.gms.internal.firebase_auth_api.zzagw
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import auth.MetaInfo
import auth.parcel2.ProviderInfo
import auth.Reference
import auth.Subject
import auth.parcel2.TimedCredential
import auth.parcel2.TimedToken
import credential.AccountInfo
import credential.Container
import credential.Credential
import credential.Group
import credential.Pair
import credential.Timing
import credential.Token
import credential.Wrapper
import parsing.SafeParcelFields
import request.RequestInfo
import session.Bundle
import session.Response
import session.Session
import session.Status
import u2f.Attachment
import u2f.Descriptor
import u2f.Entry
import u2f.Item
import u2f.ParseException
import u2f.Parser
import u2f.UnknownVariantException
import u2f.Variant

/**
 * Creates the parcelable type selected by [kind] from its safe-parcel encoding.
 */
class ParcelCreator2(@JvmField val kind: Int) : Parcelable.Creator<Any?> {

    /**
     * Expects the parcel to be positioned at the start of this kind's value, and leaves it just
     * past that value, so a caller reading a list or an enclosing object can go on to the next
     * item. An absent field keeps the default set before its loop: 0 or false for primitives, null
     * for strings, arrays, lists and nested objects. If a field number appears twice, both copies
     * are read and the later value overwrites the earlier one.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        // Only kinds 0 through 28 have their own branch. Any other kind, including a negative one,
        // takes the final branch and reads MetaInfo, which matches the final branch of newArray.
        when (kind) {
            0 -> {
                // validateObjectHeader reads the object's header and returns the absolute position
                // just past its payload. Each loop below stops there, not at the end of the
                // parcel, so data after this object stays unread for whoever reads next.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var detailed: DetailedPayload? = null
                var uri: Uri? = null
                var bytes: ByteArray? = null

                // Each pass reads one field header. Converting it with toChar keeps only the low
                // 16 bits, which hold the field number; the reader calls then use the full header
                // to consume exactly that field's bytes. Field numbers here start at 2, so a field
                // 1 in the data goes to skipUnknownField like any other unlisted number.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> detailed = SafeParcelFields.readObject(parcel, header, DetailedPayload.CREATOR)
                        '\u0003' -> uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                        '\u0004' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                // Throws unless the loop ended exactly on end, for example when the last field
                // claimed more bytes than the object held and the reads ran past it.
                SafeParcelReader.ensureAtEnd(parcel, end)
                // The three values arrive in field order 2, 3 and 4, and each is null when its
                // field was missing.
                return UriPayload(detailed, uri, bytes)
            }
            1 -> {
                // Kind 1 has no object header or field loop. The value is one raw int written
                // straight into the parcel, so only four bytes are consumed.
                val errorCode = parcel.readInt()
                return try {
                    // fromCode signals a code it cannot match by throwing ErrorCodeException. The
                    // catch rethrows it as a RuntimeException that keeps the original as its
                    // cause.
                    ErrorCode.fromCode(errorCode)
                } catch (exception: ErrorCodeException) {
                    throw RuntimeException(exception)
                }
            }
            2 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Field 1 is a long that stays 0 when absent. The three byte arrays from fields 2
                // to 4 stay null when absent.
                var rate = 0L
                var identifier: ByteArray? = null
                var second: ByteArray? = null
                var third: ByteArray? = null

                // Fields are matched by number, not by position, so a writer may emit fields 1 to
                // 4 in any order and the same payload results.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> rate = SafeParcelReader.readLong(parcel, header)
                        '\u0002' -> identifier = SafeParcelReader.createByteArray(parcel, header)
                        '\u0003' -> second = SafeParcelReader.createByteArray(parcel, header)
                        '\u0004' -> third = SafeParcelReader.createByteArray(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return ByteFieldsPayload(rate, identifier, second, third)
            }
            3 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // A missing field 1 gives a null list, not an empty one, so code using the result
                // must handle null separately from a list with no elements.
                var payloads: ArrayList<ByteFieldsPayload>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> payloads = SafeParcelReader.createTypedList(parcel, header, ByteFieldsPayload.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return FirstRefPayload(payloads)
            }
            4 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // The only field is a boolean at number 1. When it is missing the result is built
                // with false.
                var flag = false

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return SecondRefPayload(flag)
            }
            5 -> {
                // Like kind 1, kind 5 reads a bare int with no header.
                val algorithmCode = parcel.readInt()
                try {
                    // Constants are checked in declaration order and the first whose code matches
                    // is returned, so if two constants shared a code, the earlier one would win. A
                    // value that matches none falls through to the throw.
                    for (algorithm in Algorithm.values()) {
                        if (algorithmCode == algorithm.code) {
                            return algorithm
                        }
                    }
                    // The exception thrown here is caught immediately below. Callers therefore see
                    // an IllegalArgumentException with UnknownAlgorithmException as its cause,
                    // while kinds 1, 7 and 10 surface a RuntimeException.
                    throw UnknownAlgorithmException(algorithmCode)
                } catch (exception: UnknownAlgorithmException) {
                    throw IllegalArgumentException(exception)
                }
            }
            6 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Only field 2 carries data. Fields 1 and 3 onward are skipped, and the label is
                // null when field 2 is missing.
                var label: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> label = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return LeadingRefPayload(label)
            }
            7 -> {
                // Same bare-int lookup as kind 5, but against Variant. A code with no match ends
                // as a RuntimeException wrapping UnknownVariantException, not an
                // IllegalArgumentException.
                val variantCode = parcel.readInt()
                try {
                    for (variant in Variant.values()) {
                        if (variantCode == variant.code) {
                            return variant
                        }
                    }
                    throw UnknownVariantException(variantCode)
                } catch (exception: UnknownVariantException) {
                    throw RuntimeException(exception)
                }
            }
            8 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var type: String? = null
                // Defaults to 0 when field 2 is absent, while type and marker default to null.
                var length = 0
                var marker: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> length = SafeParcelReader.readInt(parcel, header)
                        '\u0003' -> type = SafeParcelReader.createString(parcel, header)
                        '\u0004' -> marker = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Field 2 goes into length and field 3 into type, but Descriptor takes type before
                // length. For example, a record with field 2 = 64 and field 3 = "x" passes ("x",
                // 64, marker).
                return Descriptor(type, length, marker)
            }
            9 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Field 1 is an int defaulting to 0. Field 4 is a typed list read with
                // Transport.CREATOR and stays null when missing.
                var size = 0
                var identifier: ByteArray? = null
                var marker: String? = null
                var transports: ArrayList<Transport>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> size = SafeParcelReader.readInt(parcel, header)
                        '\u0002' -> identifier = SafeParcelReader.createByteArray(parcel, header)
                        '\u0003' -> marker = SafeParcelReader.createString(parcel, header)
                        '\u0004' -> transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Attachment(size, identifier, marker, transports)
            }
            10 -> {
                // Kind 10 reads a bare string rather than a safe-parcel object. The string goes to
                // Parser.fromString unchanged, and a ParseException is rethrown as a
                // RuntimeException with it as the cause.
                val rawValue = parcel.readString()
                return try {
                    Parser.fromString(rawValue)
                } catch (exception: ParseException) {
                    throw RuntimeException(exception)
                }
            }
            11 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Field numbers here run length, type, bytes, marker for 1 to 4. The constructor
                // below takes marker before bytes.
                var length = 0
                var type: String? = null
                var marker: String? = null
                var bytes: ByteArray? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> length = SafeParcelReader.readInt(parcel, header)
                        '\u0002' -> type = SafeParcelReader.createString(parcel, header)
                        '\u0003' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                        '\u0004' -> marker = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Argument order differs from field order for the last two values: field 4
                // (marker) comes third and field 3 (bytes) comes fourth.
                return Item(length, type, marker, bytes)
            }
            12 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // readIntegerObject and readDoubleObject give boxed values, so a missing field 2
                // or 3 leaves null rather than 0, and a caller can tell an absent value from a
                // zero.
                var requestId: Int? = null
                var timeoutSeconds: Double? = null
                var appId: Uri? = null
                var items: ArrayList<Item>? = null
                var entries: ArrayList<Entry>? = null
                var descriptor: Descriptor? = null
                var token: String? = null

                // Fields 2 to 8 are read. Field 1 is not among them and is skipped if present.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> requestId = SafeParcelReader.readIntegerObject(parcel, header)
                        '\u0003' -> timeoutSeconds = SafeParcelReader.readDoubleObject(parcel, header)
                        '\u0004' -> appId = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                        '\u0005' -> items = SafeParcelReader.createTypedList(parcel, header, Item.CREATOR)
                        '\u0006' -> entries = SafeParcelReader.createTypedList(parcel, header, Entry.CREATOR)
                        '\u0007' -> descriptor = SafeParcelFields.readObject(parcel, header, Descriptor.CREATOR)
                        '\u0008' -> token = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments are in field order 2 to 8, each null when its field was missing.
                return RegisterRequestParams(requestId, timeoutSeconds, appId, items, entries, descriptor, token)
            }
            13 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var attachment: Attachment? = null
                var type: String? = null
                var marker: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> attachment = SafeParcelFields.readObject(parcel, header, Attachment.CREATOR)
                        '\u0003' -> type = SafeParcelReader.createString(parcel, header)
                        '\u0004' -> marker = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Entry(attachment, type, marker)
            }
            14 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Same numbering as kind 12 except field 5. Here field 5 is a raw byte array; in
                // kind 12 it is a typed list of Item.
                var requestId: Int? = null
                var timeoutSeconds: Double? = null
                var appId: Uri? = null
                var challenge: ByteArray? = null
                var entries: ArrayList<Entry>? = null
                var descriptor: Descriptor? = null
                var token: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> requestId = SafeParcelReader.readIntegerObject(parcel, header)
                        '\u0003' -> timeoutSeconds = SafeParcelReader.readDoubleObject(parcel, header)
                        '\u0004' -> appId = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                        '\u0005' -> challenge = SafeParcelReader.createByteArray(parcel, header)
                        '\u0006' -> entries = SafeParcelReader.createTypedList(parcel, header, Entry.CREATOR)
                        '\u0007' -> descriptor = SafeParcelFields.readObject(parcel, header, Descriptor.CREATOR)
                        '\u0008' -> token = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Arguments follow field order 2 to 8, so the byte array from field 5 takes the
                // place the Item list has in kind 12.
                return SignRequestParams(requestId, timeoutSeconds, appId, challenge, entries, descriptor, token)
            }
            15 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Field 1 fills part, which Response takes first, and field 2 fills
                // code, which it takes second.
                var code = 0
                var part = 0
                // Read with Intent.CREATOR from field 3 and null when absent. The two ints default
                // to 0.
                var intent: Intent? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> part = SafeParcelReader.readInt(parcel, header)
                        '\u0002' -> code = SafeParcelReader.readInt(parcel, header)
                        '\u0003' -> intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Response(part, code, intent)
            }
            16 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var marker: String? = null
                // Field 1 is the string list and field 2 the marker.
                var values: ArrayList<String>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> values = SafeParcelReader.createStringList(parcel, header)
                        '\u0002' -> marker = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Marker is passed first even though it is field 2, and the list from field 1 is
                // passed second.
                return Bundle(marker, values)
            }
            17 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var code = 0
                // Stays null when field 2 is absent, while code defaults to 0.
                var detail: b0_2? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> code = SafeParcelReader.readInt(parcel, header)
                        '\u0002' -> detail = SafeParcelFields.readObject(parcel, header, b0_2.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // A record with only field 1 = 8 produces Status(8, null), and an empty record
                // produces Status(0, null).
                return Status(code, detail)
            }
            18 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Field 1 is an int defaulting to 0. Fields 2 and 3 are nested objects that stay
                // null when missing.
                var marker = 0
                var request: RequestInfo? = null
                var detail: c0_2? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> marker = SafeParcelReader.readInt(parcel, header)
                        '\u0002' -> request = SafeParcelFields.readObject(parcel, header, RequestInfo.CREATOR)
                        '\u0003' -> detail = SafeParcelFields.readObject(parcel, header, c0_2.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Session(marker, request, detail)
            }
            19 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // All seven strings stay null when absent. Only verified has a non-null default,
                // false.
                var id: String? = null
                var provider: String? = null
                var photo: String? = null
                var email: String? = null
                var name: String? = null
                var phone: String? = null
                var extra: String? = null
                var verified = false

                // The character '\b' in the when below is code 8, so extra is read from field 8,
                // after verified at field 7.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> id = SafeParcelReader.createString(parcel, header)
                        '\u0002' -> provider = SafeParcelReader.createString(parcel, header)
                        '\u0003' -> photo = SafeParcelReader.createString(parcel, header)
                        '\u0004' -> email = SafeParcelReader.createString(parcel, header)
                        '\u0005' -> name = SafeParcelReader.createString(parcel, header)
                        '\u0006' -> phone = SafeParcelReader.createString(parcel, header)
                        '\u0007' -> verified = SafeParcelReader.readBoolean(parcel, header)
                        '\b' -> extra = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // Fields 3 and 5 take each other's place in the constructor
                return AccountInfo(id, provider, name, email, photo, phone, verified, extra)
            }
            20 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var marker: zzagw? = null
                var account: AccountInfo? = null
                var type: String? = null
                var specifier: String? = null
                var accounts: ArrayList<AccountInfo>? = null
                var names: ArrayList<String>? = null
                var country: String? = null
                // A nullable Boolean that separates absent from false, unlike enabled, which
                // defaults to false when field 10 is missing.
                var flag: Boolean? = null
                var timing: Timing? = null
                var enabled = false
                var provider: ProviderInfo? = null
                var pair: Pair? = null
                var metaInfo: ArrayList<MetaInfo>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> marker = SafeParcelFields.readObject(parcel, header, zzagw.CREATOR)
                        '\u0002' -> account = SafeParcelFields.readObject(parcel, header, AccountInfo.CREATOR)
                        '\u0003' -> type = SafeParcelReader.createString(parcel, header)
                        '\u0004' -> specifier = SafeParcelReader.createString(parcel, header)
                        '\u0005' -> accounts = SafeParcelReader.createTypedList(parcel, header, AccountInfo.CREATOR)
                        '\u0006' -> names = SafeParcelReader.createStringList(parcel, header)
                        '\u0007' -> country = SafeParcelReader.createString(parcel, header)
                        '\b' -> {
                            // Nullable boolean: a zero-sized field means absent
                            val size = SafeParcelReader.readSize(parcel, header)
                            // A zero-sized field 8 leaves flag null. Otherwise one int is read: 0
                            // gives false, and any other value, such as 1 or 7, gives true.
                            if (size == 0) {
                                flag = null
                            } else {
                                SafeParcelFields.ensureSize(parcel, size, 4)
                                flag = parcel.readInt() != 0
                            }
                        }
                        '\t' -> timing = SafeParcelFields.readObject(parcel, header, Timing.CREATOR)
                        '\n' -> enabled = SafeParcelReader.readBoolean(parcel, header)
                        '\u000b' -> provider = SafeParcelFields.readObject(parcel, header, ProviderInfo.CREATOR)
                        '\u000c' -> pair = SafeParcelFields.readObject(parcel, header, Pair.CREATOR)
                        '\r' -> metaInfo = SafeParcelReader.createTypedList(parcel, header, MetaInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                // All thirteen values are passed in field order 1 to 13.
                return Credential(marker, account, type, specifier, accounts, names, country, flag, timing, enabled, provider, pair, metaInfo)
            }
            21 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Both longs default to 0, so an empty record yields Timing(0, 0).
                var start = 0L
                var duration = 0L

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> start = SafeParcelReader.readLong(parcel, header)
                        '\u0002' -> duration = SafeParcelReader.readLong(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Timing(start, duration)
            }
            22 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Fields 1 to 6 map in order to the constructor arguments. The two lists are typed
                // lists and stay null, not empty, when absent.
                var tokens: ArrayList<TimedToken>? = null
                var group: Group? = null
                var signature: String? = null
                var provider: ProviderInfo? = null
                var credential: Credential? = null
                var credentials: ArrayList<TimedCredential>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> tokens = SafeParcelReader.createTypedList(parcel, header, TimedToken.CREATOR)
                        '\u0002' -> group = SafeParcelFields.readObject(parcel, header, Group.CREATOR)
                        '\u0003' -> signature = SafeParcelReader.createString(parcel, header)
                        '\u0004' -> provider = SafeParcelFields.readObject(parcel, header, ProviderInfo.CREATOR)
                        '\u0005' -> credential = SafeParcelFields.readObject(parcel, header, Credential.CREATOR)
                        '\u0006' -> credentials = SafeParcelReader.createTypedList(parcel, header, TimedCredential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Container(tokens, group, signature, provider, credential, credentials)
            }
            23 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Fields 1 and 2 are strings and fields 3 and 4 typed lists; field 5 is a nested
                // Credential. All five default to null.
                var marker: String? = null
                var context: String? = null
                var tokens: ArrayList<TimedToken>? = null
                var credentials: ArrayList<TimedCredential>? = null
                var credential: Credential? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> marker = SafeParcelReader.createString(parcel, header)
                        '\u0002' -> context = SafeParcelReader.createString(parcel, header)
                        '\u0003' -> tokens = SafeParcelReader.createTypedList(parcel, header, TimedToken.CREATOR)
                        '\u0004' -> credentials = SafeParcelReader.createTypedList(parcel, header, TimedCredential.CREATOR)
                        '\u0005' -> credential = SafeParcelFields.readObject(parcel, header, Credential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Group(marker, context, tokens, credentials, credential)
            }
            24 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Fields 1 and 2 hold the same element types as fields 1 and 6 of kind 22, and
                // both stay null when absent.
                var tokens: ArrayList<TimedToken>? = null
                var credentials: ArrayList<TimedCredential>? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> tokens = SafeParcelReader.createTypedList(parcel, header, TimedToken.CREATOR)
                        '\u0002' -> credentials = SafeParcelReader.createTypedList(parcel, header, TimedCredential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Pair(tokens, credentials)
            }
            25 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var value: String? = null
                var type: String? = null
                // Field 3 defaults to false. The two strings from fields 1 and 2 default to null.
                var flag = false

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> value = SafeParcelReader.createString(parcel, header)
                        '\u0002' -> type = SafeParcelReader.createString(parcel, header)
                        '\u0003' -> flag = SafeParcelReader.readBoolean(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Token(value, type, flag)
            }
            26 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Three nested objects at fields 1 to 3, passed in field order and null when
                // missing.
                var credential: Credential? = null
                var token: Token? = null
                var provider: ProviderInfo? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> credential = SafeParcelFields.readObject(parcel, header, Credential.CREATOR)
                        '\u0002' -> token = SafeParcelFields.readObject(parcel, header, Token.CREATOR)
                        '\u0003' -> provider = SafeParcelFields.readObject(parcel, header, ProviderInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Wrapper(credential, token, provider)
            }
            27 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Only field 1 is read, and the result holds null when it is missing.
                var marker: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> marker = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Subject(marker)
            }
            28 -> {
                val end = SafeParcelReader.validateObjectHeader(parcel)
                // Two strings at fields 1 and 2, both null when missing.
                var marker: String? = null
                var context: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> marker = SafeParcelReader.createString(parcel, header)
                        '\u0002' -> context = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return Reference(marker, context)
            }
            else -> {
                // Three strings at fields 1 to 3. This branch serves every kind outside 0 to 28.
                val end = SafeParcelReader.validateObjectHeader(parcel)
                var marker: String? = null
                var context: String? = null
                var trace: String? = null

                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0001' -> marker = SafeParcelReader.createString(parcel, header)
                        '\u0002' -> context = SafeParcelReader.createString(parcel, header)
                        '\u0003' -> trace = SafeParcelReader.createString(parcel, header)
                        else -> SafeParcelReader.skipUnknownField(parcel, header)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, end)
                return MetaInfo(marker, context, trace)
            }
        }
    }

    /**
     * The cast below is unchecked. Each branch builds a JVM array that keeps its own element type,
     * so storing an object of another type into the returned array throws ArrayStoreException. A
     * negative size makes arrayOfNulls throw NegativeArraySizeException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The kind numbers match those in createFromParcel, so the array for kind 3 holds
        // FirstRefPayload, the type that createFromParcel builds for kind 3.
        return when (kind) {
            0 -> arrayOfNulls<UriPayload>(size)
            1 -> arrayOfNulls<ErrorCode>(size)
            2 -> arrayOfNulls<ByteFieldsPayload>(size)
            3 -> arrayOfNulls<FirstRefPayload>(size)
            4 -> arrayOfNulls<SecondRefPayload>(size)
            5 -> arrayOfNulls<Algorithm>(size)
            6 -> arrayOfNulls<LeadingRefPayload>(size)
            7 -> arrayOfNulls<Variant>(size)
            8 -> arrayOfNulls<Descriptor>(size)
            9 -> arrayOfNulls<Attachment>(size)
            10 -> arrayOfNulls<Parser>(size)
            11 -> arrayOfNulls<Item>(size)
            12 -> arrayOfNulls<RegisterRequestParams>(size)
            13 -> arrayOfNulls<Entry>(size)
            14 -> arrayOfNulls<SignRequestParams>(size)
            15 -> arrayOfNulls<Response>(size)
            16 -> arrayOfNulls<Bundle>(size)
            17 -> arrayOfNulls<Status>(size)
            18 -> arrayOfNulls<Session>(size)
            19 -> arrayOfNulls<AccountInfo>(size)
            20 -> arrayOfNulls<Credential>(size)
            21 -> arrayOfNulls<Timing>(size)
            22 -> arrayOfNulls<Container>(size)
            23 -> arrayOfNulls<Group>(size)
            24 -> arrayOfNulls<Pair>(size)
            25 -> arrayOfNulls<Token>(size)
            26 -> arrayOfNulls<Wrapper>(size)
            27 -> arrayOfNulls<Subject>(size)
            28 -> arrayOfNulls<Reference>(size)
            else -> arrayOfNulls<MetaInfo>(size)
        } as Array<Any?>
    }
}
