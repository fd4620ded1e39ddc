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
     * Decodes one object whose type depends on kind. Kinds 1, 5, 7 and 10 read a single raw int or
     * string with no field framing. Every other kind reads tagged fields up to an end bound. Any
     * kind not listed, including negative values, falls to the last branch and yields a MetaInfo.
     */
    override fun createFromParcel(parcel: Parcel): Any? {
        when (kind) {
            0 -> {
                // The end bound is fixed before the first field is read. The loop keeps consuming
                // fields until the parcel position reaches it.
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Each value starts at null, zero or false and keeps that value if its field id
                // never appears.
                var detailedPayloadValue: DetailedPayload? = null
                var parcelableValue: Uri? = null
                var extraBytes: ByteArray? = null

                // Fields are matched by id, not by position, so they may arrive in any order. If
                // an id repeats, the later value overwrites the earlier one.
                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    // toChar keeps only the low 16 bits of the header, so only those bits choose
                    // the branch. For example, a header of 0x00100002 selects field 2.
                    when (field.toChar()) {
                        '\u0002' -> detailedPayloadValue = SafeParcelFields.readObject(parcel, field, DetailedPayload.CREATOR)
                        '\u0003' -> parcelableValue = SafeParcelReader.createParcelable(parcel, field, Uri.CREATOR)
                        '\u0004' -> extraBytes = SafeParcelReader.createByteArray(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return UriPayload(detailedPayloadValue, parcelableValue, extraBytes)
            }
            1 -> {
                // Kind 1 is not framed: the whole value is one int.
                val errorValue = parcel.readInt()
                return try {
                    // A code that fromCode rejects surfaces as an unchecked RuntimeException
                    // wrapping the ErrorCodeException.
                    ErrorCode.fromCode(errorValue)
                } catch (exception: ErrorCodeException) {
                    throw RuntimeException(exception)
                }
            }
            2 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Stays 0L when field 1 is absent, so a missing rate and an explicit zero look the
                // same.
                var rateValue = 0L
                var identifierValue: ByteArray? = null
                var extraBytes2: ByteArray? = null
                var extraBytes3: ByteArray? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> rateValue = SafeParcelReader.readLong(parcel, field)
                        '\u0002' -> identifierValue = SafeParcelReader.createByteArray(parcel, field)
                        '\u0003' -> extraBytes2 = SafeParcelReader.createByteArray(parcel, field)
                        '\u0004' -> extraBytes3 = SafeParcelReader.createByteArray(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return ByteFieldsPayload(rateValue, identifierValue, extraBytes2, extraBytes3)
            }
            3 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Stays null, not an empty list, when field 1 is absent.
                var payloadsValue: ArrayList<ByteFieldsPayload>? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> payloadsValue = SafeParcelReader.createTypedList(parcel, field, ByteFieldsPayload.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return FirstRefPayload(payloadsValue)
            }
            4 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var flagValue = false

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> flagValue = SafeParcelReader.readBoolean(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return SecondRefPayload(flagValue)
            }
            5 -> {
                // Kind 5 is a bare int matched against Algorithm codes, and the first match in
                // values() order wins.
                val algorithmCode = parcel.readInt()
                try {
                    for (algorithm in Algorithm.values()) {
                        if (algorithmCode == algorithm.code) {
                            return algorithm
                        }
                    }
                    // This throw is caught directly below and rethrown as
                    // IllegalArgumentException, so callers see that type rather than
                    // UnknownAlgorithmException.
                    throw UnknownAlgorithmException(algorithmCode)
                } catch (exception: UnknownAlgorithmException) {
                    throw IllegalArgumentException(exception)
                }
            }
            6 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var labelValue: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> labelValue = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return LeadingRefPayload(labelValue)
            }
            7 -> {
                // Kind 7 is a bare int matched against Variant codes. An unmatched code ends as a
                // RuntimeException wrapping UnknownVariantException.
                val variantCode = parcel.readInt()
                try {
                    // Touches the descriptor creator so that class is initialized first
                    Descriptor.CREATOR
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
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var typeValue: String? = null
                // Field 2 fills the length and field 3 the type, but Descriptor takes the type
                // first. The constructor order does not follow the field ids.
                var lengthValue = 0
                var marker: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> lengthValue = SafeParcelReader.readInt(parcel, field)
                        '\u0003' -> typeValue = SafeParcelReader.createString(parcel, field)
                        '\u0004' -> marker = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Descriptor(typeValue, lengthValue, marker)
            }
            9 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var sizeValue = 0
                var identifierValue: ByteArray? = null
                var marker: String? = null
                var specifier: ArrayList<Transport>? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> sizeValue = SafeParcelReader.readInt(parcel, field)
                        '\u0002' -> identifierValue = SafeParcelReader.createByteArray(parcel, field)
                        '\u0003' -> marker = SafeParcelReader.createString(parcel, field)
                        '\u0004' -> specifier = SafeParcelReader.createTypedList(parcel, field, Transport.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Attachment(sizeValue, identifierValue, marker, specifier)
            }
            10 -> {
                // Parcel.readString returns null for a string written as null, and that null is
                // passed to fromString unchanged. A ParseException ends as a RuntimeException.
                val rawValue = parcel.readString()
                return try {
                    Parser.fromString(rawValue)
                } catch (exception: ParseException) {
                    throw RuntimeException(exception)
                }
            }
            11 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // In Item the marker from field 4 comes third and the bytes from field 3 come
                // last, the reverse of their ids.
                var lengthValue = 0
                var typeValue: String? = null
                var marker: String? = null
                var extraBytes4: ByteArray? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> lengthValue = SafeParcelReader.readInt(parcel, field)
                        '\u0002' -> typeValue = SafeParcelReader.createString(parcel, field)
                        '\u0003' -> extraBytes4 = SafeParcelReader.createByteArray(parcel, field)
                        '\u0004' -> marker = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Item(lengthValue, typeValue, marker, extraBytes4)
            }
            12 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Rate and duration are boxed, so an absent field stays null instead of becoming 0
                // or 0.0.
                var rateValue: Int? = null
                var durationValue: Double? = null
                var parcelableValue: Uri? = null
                // Field 5 is a list of Item and field 6 a list of Entry.
                var contextValue: ArrayList<Item>? = null
                var traceParcelable: ArrayList<Entry>? = null
                var meta: Descriptor? = null
                var tokenValue: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> rateValue = SafeParcelReader.readIntegerObject(parcel, field)
                        '\u0003' -> durationValue = SafeParcelReader.readDoubleObject(parcel, field)
                        '\u0004' -> parcelableValue = SafeParcelReader.createParcelable(parcel, field, Uri.CREATOR)
                        '\u0005' -> contextValue = SafeParcelReader.createTypedList(parcel, field, Item.CREATOR)
                        '\u0006' -> traceParcelable = SafeParcelReader.createTypedList(parcel, field, Entry.CREATOR)
                        '\u0007' -> meta = SafeParcelFields.readObject(parcel, field, Descriptor.CREATOR)
                        '\u0008' -> tokenValue = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return RegisterRequestParams(rateValue, durationValue, parcelableValue, contextValue, traceParcelable, meta, tokenValue)
            }
            13 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var lengthValue: Attachment? = null
                var typeValue: String? = null
                var marker: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> lengthValue = SafeParcelFields.readObject(parcel, field, Attachment.CREATOR)
                        '\u0003' -> typeValue = SafeParcelReader.createString(parcel, field)
                        '\u0004' -> marker = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Entry(lengthValue, typeValue, marker)
            }
            14 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Same layout as kind 12, except that field 5 holds raw bytes instead of a list of
                // Item.
                var rateValue: Int? = null
                var durationValue: Double? = null
                var parcelableValue: Uri? = null
                var identifierValue: ByteArray? = null
                var contextValue: ArrayList<Entry>? = null
                var traceParcelable: Descriptor? = null
                var meta: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0002' -> rateValue = SafeParcelReader.readIntegerObject(parcel, field)
                        '\u0003' -> durationValue = SafeParcelReader.readDoubleObject(parcel, field)
                        '\u0004' -> parcelableValue = SafeParcelReader.createParcelable(parcel, field, Uri.CREATOR)
                        '\u0005' -> identifierValue = SafeParcelReader.createByteArray(parcel, field)
                        '\u0006' -> contextValue = SafeParcelReader.createTypedList(parcel, field, Entry.CREATOR)
                        '\u0007' -> traceParcelable = SafeParcelFields.readObject(parcel, field, Descriptor.CREATOR)
                        '\u0008' -> meta = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return SignRequestParams(rateValue, durationValue, parcelableValue, identifierValue, contextValue, traceParcelable, meta)
            }
            15 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Field 1 fills partValue, which Response takes first, and field 2 fills
                // codeValue, which it takes second.
                var codeValue = 0
                var partValue = 0
                var parcelableValue: Intent? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> partValue = SafeParcelReader.readInt(parcel, field)
                        '\u0002' -> codeValue = SafeParcelReader.readInt(parcel, field)
                        '\u0003' -> parcelableValue = SafeParcelReader.createParcelable(parcel, field, Intent.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Response(partValue, codeValue, parcelableValue)
            }
            16 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue: String? = null
                // The string list is field 1 but is the second argument of Bundle.
                var contextValue: ArrayList<String>? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> contextValue = SafeParcelReader.createStringList(parcel, field)
                        '\u0002' -> markerValue = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Bundle(markerValue, contextValue)
            }
            17 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue = 0
                // Stays null when field 2 is absent, while markerValue defaults to 0.
                var contextValue: b0_2? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.readInt(parcel, field)
                        '\u0002' -> contextValue = SafeParcelFields.readObject(parcel, field, b0_2.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Status(markerValue, contextValue)
            }
            18 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue = 0
                var contextValue: RequestInfo? = null
                var traceParcelable: c0_2? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.readInt(parcel, field)
                        '\u0002' -> contextValue = SafeParcelFields.readObject(parcel, field, RequestInfo.CREATOR)
                        '\u0003' -> traceParcelable = SafeParcelFields.readObject(parcel, field, c0_2.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Session(markerValue, contextValue, traceParcelable)
            }
            19 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // All seven strings stay null when absent. Only flag has a non-null default,
                // false.
                var rateValue: String? = null
                var durationValue: String? = null
                var parcelableValue: String? = null
                var identifierValue: String? = null
                var extraBytes5: String? = null
                var extraBytes6: String? = null
                var extraBytes7: String? = null
                var flag = false

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> rateValue = SafeParcelReader.createString(parcel, field)
                        '\u0002' -> durationValue = SafeParcelReader.createString(parcel, field)
                        '\u0003' -> parcelableValue = SafeParcelReader.createString(parcel, field)
                        '\u0004' -> identifierValue = SafeParcelReader.createString(parcel, field)
                        '\u0005' -> extraBytes5 = SafeParcelReader.createString(parcel, field)
                        '\u0006' -> extraBytes6 = SafeParcelReader.createString(parcel, field)
                        '\u0007' -> flag = SafeParcelReader.readBoolean(parcel, field)
                        '\b' -> extraBytes7 = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                // Fields 3 and 5 take each other's place in the constructor
                return AccountInfo(rateValue, durationValue, extraBytes5, identifierValue, parcelableValue, extraBytes6, flag, extraBytes7)
            }
            20 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var marker: zzagw? = null
                var meta: AccountInfo? = null
                var typeValue: String? = null
                var specifier: String? = null
                var extraBytes8: ArrayList<AccountInfo>? = null
                var extraBytes9: ArrayList<String>? = null
                var country: String? = null
                // Boxed so that three states stay distinct: true, false, and null when field 8 is
                // absent or sent with size zero.
                var flag: Boolean? = null
                var descriptor: Timing? = null
                // Unlike flag, this one is a plain boolean and stays false when field 10 is
                // absent.
                var flagValue = false
                var providerInfo: ProviderInfo? = null
                var pairValue: Pair? = null
                var metaInfo: ArrayList<MetaInfo>? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> marker = SafeParcelFields.readObject(parcel, field, zzagw.CREATOR)
                        '\u0002' -> meta = SafeParcelFields.readObject(parcel, field, AccountInfo.CREATOR)
                        '\u0003' -> typeValue = SafeParcelReader.createString(parcel, field)
                        '\u0004' -> specifier = SafeParcelReader.createString(parcel, field)
                        '\u0005' -> extraBytes8 = SafeParcelReader.createTypedList(parcel, field, AccountInfo.CREATOR)
                        '\u0006' -> extraBytes9 = SafeParcelReader.createStringList(parcel, field)
                        '\u0007' -> country = SafeParcelReader.createString(parcel, field)
                        '\b' -> {
                            // Nullable boolean: a zero-sized field means absent
                            val size = SafeParcelReader.readSize(parcel, field)
                            if (size == 0) {
                                flag = null
                            } else {
                                SafeParcelFields.ensureSize(parcel, size, 4)
                                // Any nonzero int reads as true, so a stored 2 or -1 also means
                                // true.
                                flag = parcel.readInt() != 0
                            }
                        }
                        '\t' -> descriptor = SafeParcelFields.readObject(parcel, field, Timing.CREATOR)
                        '\n' -> flagValue = SafeParcelReader.readBoolean(parcel, field)
                        '\u000b' -> providerInfo = SafeParcelFields.readObject(parcel, field, ProviderInfo.CREATOR)
                        '\u000c' -> pairValue = SafeParcelFields.readObject(parcel, field, Pair.CREATOR)
                        '\r' -> metaInfo = SafeParcelReader.createTypedList(parcel, field, MetaInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Credential(marker, meta, typeValue, specifier, extraBytes8, extraBytes9, country, flag, descriptor, flagValue, providerInfo, pairValue, metaInfo)
            }
            21 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Both longs stay 0L when their field is absent.
                var rateValue = 0L
                var durationValue = 0L

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> rateValue = SafeParcelReader.readLong(parcel, field)
                        '\u0002' -> durationValue = SafeParcelReader.readLong(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Timing(rateValue, durationValue)
            }
            22 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Both lists stay null rather than empty when absent.
                var contextValue: ArrayList<TimedToken>? = null
                var extraBytes10: Group? = null
                var signature: String? = null
                var metaInfo: ProviderInfo? = null
                var timingValue: Credential? = null
                var marker: ArrayList<TimedCredential>? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> contextValue = SafeParcelReader.createTypedList(parcel, field, TimedToken.CREATOR)
                        '\u0002' -> extraBytes10 = SafeParcelFields.readObject(parcel, field, Group.CREATOR)
                        '\u0003' -> signature = SafeParcelReader.createString(parcel, field)
                        '\u0004' -> metaInfo = SafeParcelFields.readObject(parcel, field, ProviderInfo.CREATOR)
                        '\u0005' -> timingValue = SafeParcelFields.readObject(parcel, field, Credential.CREATOR)
                        '\u0006' -> marker = SafeParcelReader.createTypedList(parcel, field, TimedCredential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Container(contextValue, extraBytes10, signature, metaInfo, timingValue, marker)
            }
            23 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue: String? = null
                var contextValue: String? = null
                var traceParcelable: ArrayList<TimedToken>? = null
                var meta: ArrayList<TimedCredential>? = null
                var timingValue: Credential? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.createString(parcel, field)
                        '\u0002' -> contextValue = SafeParcelReader.createString(parcel, field)
                        '\u0003' -> traceParcelable = SafeParcelReader.createTypedList(parcel, field, TimedToken.CREATOR)
                        '\u0004' -> meta = SafeParcelReader.createTypedList(parcel, field, TimedCredential.CREATOR)
                        '\u0005' -> timingValue = SafeParcelFields.readObject(parcel, field, Credential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Group(markerValue, contextValue, traceParcelable, meta, timingValue)
            }
            24 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Both lists stay null rather than empty when absent, so Pair may receive two
                // nulls.
                var markerValue: ArrayList<TimedToken>? = null
                var contextValue: ArrayList<TimedCredential>? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.createTypedList(parcel, field, TimedToken.CREATOR)
                        '\u0002' -> contextValue = SafeParcelReader.createTypedList(parcel, field, TimedCredential.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Pair(markerValue, contextValue)
            }
            25 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var rateValue: String? = null
                var durationValue: String? = null
                // Stays false when field 3 is absent.
                var flag = false

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> rateValue = SafeParcelReader.createString(parcel, field)
                        '\u0002' -> durationValue = SafeParcelReader.createString(parcel, field)
                        '\u0003' -> flag = SafeParcelReader.readBoolean(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Token(rateValue, durationValue, flag)
            }
            26 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                // Each nested object stays null when its field is absent.
                var defaultValue: Credential? = null
                var tokenValue: Token? = null
                var accountValue: ProviderInfo? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> defaultValue = SafeParcelFields.readObject(parcel, field, Credential.CREATOR)
                        '\u0002' -> tokenValue = SafeParcelFields.readObject(parcel, field, Token.CREATOR)
                        '\u0003' -> accountValue = SafeParcelFields.readObject(parcel, field, ProviderInfo.CREATOR)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Wrapper(defaultValue, tokenValue, accountValue)
            }
            27 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Subject(markerValue)
            }
            28 -> {
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue: String? = null
                var contextValue: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.createString(parcel, field)
                        '\u0002' -> contextValue = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return Reference(markerValue, contextValue)
            }
            else -> {
                // Every kind outside 0 to 28 lands here and decodes three optional strings into a
                // MetaInfo.
                val parcelableEnd = SafeParcelReader.validateObjectHeader(parcel)
                var markerValue: String? = null
                var contextValue: String? = null
                var traceParcelable: String? = null

                while (parcel.dataPosition() < parcelableEnd) {
                    val field = parcel.readInt()
                    when (field.toChar()) {
                        '\u0001' -> markerValue = SafeParcelReader.createString(parcel, field)
                        '\u0002' -> contextValue = SafeParcelReader.createString(parcel, field)
                        '\u0003' -> traceParcelable = SafeParcelReader.createString(parcel, field)
                        else -> SafeParcelReader.skipUnknownField(parcel, field)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, parcelableEnd)
                return MetaInfo(markerValue, contextValue, traceParcelable)
            }
        }
    }

    /**
     * The cast is unchecked. The array still has the concrete element type at run time, so storing
     * an object of any other type in it throws ArrayStoreException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // Uses the same kind numbers as createFromParcel, with the same MetaInfo fallback for any
        // other kind. A negative size makes arrayOfNulls throw NegativeArraySizeException.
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
