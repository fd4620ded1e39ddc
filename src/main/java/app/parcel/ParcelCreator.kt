/*
 * Reads Android Parcel data into this package's payload objects. The kind passed to the
 * constructor fixes both the type createFromParcel builds and the element type newArray allocates.
 * Most kinds read one SafeParcel object block: validateObjectHeader yields its end offset, a loop
 * reads int headers and dispatches on the field id, and ensureAtEnd checks that the position
 * stopped exactly there. Kinds 10, 12, 13, 16 and 18 read one plain string and pass it to a parser
 * or an enum lookup. Several kinds read nested objects through SafeParcelFields.readObject and
 * other types' CREATORs, so one call can walk several nested blocks of the same parcel.
 */
package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import parsing.SafeParcelFields

/**
 * Shared creator for the payload types of this package; [kind] selects which type is built.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {
    /**
     * Every branch except 10, 12, 13, 16 and 18 reads a field block, looping until dataPosition()
     * reaches end. Fields may arrive in any order. A repeated id overwrites the earlier value, and
     * an absent id leaves the initial null, false or 0 in place. Ids without a case are handed to
     * SafeParcelReader.skipUnknownField instead of failing the read.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // Kinds 0, 1, 15 and 22 share one layout, a single boolean in field 1, and differ only in
        // the type they return. The kind therefore picks the result type, not the wire layout.
        0 -> {
            // validateObjectHeader consumes the object's header and size and returns the absolute
            // end offset. For example, if the size is 32 and the position after it is 108, end is
            // 140, and the loop runs only while the position is below that.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            // ensureAtEnd throws a SafeParcelReader.ParseException when the position is not
            // exactly end. A field read that ran past its block therefore fails here instead of
            // leaving the parcel misplaced for the caller.
            SafeParcelReader.ensureAtEnd(parcel, end)
            FlagPayload(flag)
        }

        1 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var enabled = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> enabled = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ToggleData(enabled)
        }

        // A single string in field 1. createString returns null for a zero-size field, so
        // TextPayload can receive null even when the field is present.
        2 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var text: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> text = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TextPayload(text)
        }

        // Field 1 holds an array of byte arrays. It is read by hand from its byte size, an element
        // count and one length-prefixed byte array per element.
        3 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var chunks: Array<ByteArray?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        // readSize returns the byte length of field 1 and leaves the position on
                        // its first data byte, which start records so the end of the field can be
                        // found afterward.
                        val fieldSize = SafeParcelReader.readSize(parcel, header)
                        val start = parcel.dataPosition()
                        // A zero-length field carries no count at all, so it maps to null rather
                        // than to an empty array.
                        chunks = if (fieldSize == 0) null else {
                            val count = parcel.readInt()
                            // Parcel.createByteArray reads its own length prefix for each element
                            // and returns null for a negative length, which is why the elements
                            // are nullable. A count of 0 gives an empty array.
                            Array(count) {
                                parcel.createByteArray()
                            }.also {
                                // Jumping to start + fieldSize, for example 200 + 28 = 228, puts
                                // the position on the next header even when the element reads left
                                // padding unread. This keeps the loop from taking padding bytes
                                // for a header.
                                parcel.setDataPosition(start + fieldSize)
                            }
                        }
                    }

                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ByteChunksPayload(chunks)
        }

        // Field ids run from 2 to 12, and an id of 1 is skipped like any unknown id. The nested
        // fields use types that other kinds here also build, such as TitledTextPayload and
        // MultiFieldPayload.
        4 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var titledText: TitledTextPayload? = null
            var byteText: ByteTextPayload? = null
            var bytes: ByteArray? = null
            var codedTexts: ArrayList<CodedTextPayload>? = null
            // readDoubleObject and readIntegerObject yield null for a zero-size field. An
            // explicitly written null and an absent field therefore both leave these values null.
            var number: Double? = null
            var transports: ArrayList<TransportPayload>? = null
            var optionalFlag: OptionalFlagPayload? = null
            var code: Int? = null
            var namedText: NamedTextPayload? = null
            var text: String? = null
            var multiField: MultiFieldPayload? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> titledText = SafeParcelFields.readObject(parcel, header, TitledTextPayload.CREATOR)
                    '\u0003' -> byteText = SafeParcelFields.readObject(parcel, header, ByteTextPayload.CREATOR)
                    '\u0004' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                    '\u0005' -> codedTexts = SafeParcelReader.createTypedList(parcel, header, CodedTextPayload.CREATOR)
                    '\u0006' -> number = SafeParcelReader.readDoubleObject(parcel, header)
                    '\u0007' -> transports = SafeParcelReader.createTypedList(parcel, header, TransportPayload.CREATOR)
                    '\b' -> optionalFlag = SafeParcelFields.readObject(parcel, header, OptionalFlagPayload.CREATOR)
                    '\t' -> code = SafeParcelReader.readIntegerObject(parcel, header)
                    '\n' -> namedText = SafeParcelFields.readObject(parcel, header, NamedTextPayload.CREATOR)
                    '\u000b' -> text = SafeParcelReader.createString(parcel, header)
                    '\u000c' -> multiField = SafeParcelFields.readObject(parcel, header, MultiFieldPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Arguments are passed in field id order, 2 through 12.
            CompositePayload(titledText, byteText, bytes, codedTexts, number, transports, optionalFlag, code, namedText, text, multiField)
        }

        // Ids run from 1 to 8. The nested ThreePartPayload, FivePartPayload, CountedPayload and
        // QuadPayload are the types that kinds 26, 25, 27 and 20 build.
        5 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var id: String? = null
            var name: String? = null
            var image: ByteArray? = null
            var threePart: ThreePartPayload? = null
            var fivePart: FivePartPayload? = null
            var counted: CountedPayload? = null
            var quad: QuadPayload? = null
            var tag: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> id = SafeParcelReader.createString(parcel, header)
                    '\u0002' -> name = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> image = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> threePart = SafeParcelFields.readObject(parcel, header, ThreePartPayload.CREATOR)
                    '\u0005' -> fivePart = SafeParcelFields.readObject(parcel, header, FivePartPayload.CREATOR)
                    '\u0006' -> counted = SafeParcelFields.readObject(parcel, header, CountedPayload.CREATOR)
                    '\u0007' -> quad = SafeParcelFields.readObject(parcel, header, QuadPayload.CREATOR)
                    '\b' -> tag = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            AvatarInfo(id, name, image, threePart, fivePart, counted, quad, tag)
        }

        // The transports list is built with the FIDO Transport CREATOR from Play services, so its
        // elements come from that library's parceling rather than from this class.
        6 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var type: String? = null
            var id: ByteArray? = null
            var transports: ArrayList<Transport?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> type = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> id = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> transports = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TransportPayload(type, id, transports)
        }

        // Both fields start at id 2, so a field with id 1 in the data is skipped.
        7 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var text: String? = null
            var code: Int? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> text = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> code = SafeParcelReader.readIntegerObject(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            CodedTextPayload(text, code)
        }

        // This layout shares several field types with kind 4 but under different ids. For example,
        // the byte array is id 2 here and id 4 there, so neither layout can be read with the
        // other's table.
        8 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var bytes: ByteArray? = null
            var number: Double? = null
            var text: String? = null
            var transports: ArrayList<TransportPayload>? = null
            var code: Int? = null
            var namedText: NamedTextPayload? = null
            var label: String? = null
            var multiField: MultiFieldPayload? = null
            // readLongObject returns null for a zero-size field, so a written null long stays
            // distinct from 0L.
            var longValue: Long? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> number = SafeParcelReader.readDoubleObject(parcel, header)
                    '\u0004' -> text = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> transports = SafeParcelReader.createTypedList(parcel, header, TransportPayload.CREATOR)
                    '\u0006' -> code = SafeParcelReader.readIntegerObject(parcel, header)
                    '\u0007' -> namedText = SafeParcelFields.readObject(parcel, header, NamedTextPayload.CREATOR)
                    '\b' -> label = SafeParcelReader.createString(parcel, header)
                    '\t' -> multiField = SafeParcelFields.readObject(parcel, header, MultiFieldPayload.CREATOR)
                    '\n' -> longValue = SafeParcelReader.readLongObject(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            DetailedPayload(bytes, number, text, transports, code, namedText, label, multiField, longValue)
        }

        // Three strings in ids 2, 3 and 4, passed to the constructor in that order.
        9 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var id: String? = null
            var title: String? = null
            var text: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> id = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> title = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> text = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TitledTextPayload(id, title, text)
        }

        // There is no object block here. The branch reads one plain string, possibly null, and
        // lets LabelCodeParser.parse build the result. A LabelParseException reaches the caller as
        // the cause of a RuntimeException.
        10 -> try {
            LabelCodeParser.parse(parcel.readString())
        } catch (e: LabelParseException) {
            throw RuntimeException(e)
        }

        // Ids 2 to 5 map to bytes, id, name and text, but the constructor takes bytes last. The
        // argument order therefore differs from the id order.
        11 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var id: String? = null
            var name: String? = null
            var text: String? = null
            var bytes: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> id = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> name = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> text = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ByteTextPayload(id, name, text, bytes)
        }

        12 -> {
            try {
                // A null string is replaced before matching, so it goes through the same lookup
                // and failure path as any unmatched text.
                val value = parcel.readString().let {
                    if (it == null) "" else it
                }
                // firstOrNull returns the first entry, in declaration order, whose value equals
                // the text. When nothing matches, PrimaryKindException is thrown and the catch
                // below wraps it.
                PrimaryKind.entries.firstOrNull { value == it.value } ?: throw PrimaryKindException(value)
            } catch (e: PrimaryKindException) {
                throw RuntimeException(e)
            }
        }

        // Unlike kind 12, the string is not defaulted. A null value fails at the !! with a
        // NullPointerException as soon as the lambda checks the first entry, and the catch below
        // does not wrap that exception.
        13 -> try {
            val value = parcel.readString()
            // A non-null string with no matching entry throws SecondaryKindException, which is
            // rethrown as the cause of a RuntimeException.
            SecondaryKind.entries.firstOrNull { value!! == it.value } ?: throw SecondaryKindException(value)
        } catch (e: SecondaryKindException) {
            throw RuntimeException(e)
        }

        // Two strings in ids 2 and 3. NamedTextPayload is also the type that kinds 4 and 8 nest,
        // under ids 10 and 7.
        14 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var name: String? = null
            var text: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> name = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> text = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            NamedTextPayload(name, text)
        }

        // Same single-boolean layout as kind 0, returning LongFlagPayload, the type that kind 21
        // nests under id 4.
        15 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            LongFlagPayload(flag)
        }

        // As in kind 10, one plain string goes to TokenParser.parse, and a TokenParseException
        // surfaces wrapped in a RuntimeException.
        16 -> try {
            TokenParser.parse(parcel.readString())
        } catch (e: TokenParseException) {
            throw RuntimeException(e)
        }

        // The list elements are ShortPayload values, the type that kind 19 builds. createTypedList
        // reads the element count and then each element through that CREATOR.
        17 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var items: ArrayList<ShortPayload>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> items = SafeParcelReader.createTypedList(parcel, header, ShortPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ListPayload(items)
        }

        // Same lookup as kind 13 but against TypeKind entries. A null string is handled by the
        // same !!, and UnknownTypeException is wrapped in a RuntimeException.
        18 -> try {
            val value = parcel.readString()
            TypeKind.entries.firstOrNull { value!! == it.value } ?: throw UnknownTypeException(value)
        } catch (e: UnknownTypeException) {
            throw RuntimeException(e)
        }

        // id and both shorts stay 0 when their fields are absent.
        19 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var id = 0
            var first: Short = 0
            var second: Short = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> id = SafeParcelReader.readInt(parcel, header)
                    '\u0002' -> {
                        // Each short travels in a full 4-byte int slot, so ensureFieldSize is
                        // given 4 before the int is read.
                        SafeParcelFields.ensureFieldSize(parcel, header, 4)
                        // toShort keeps only the low 16 bits. For example, 70000 (0x11170) becomes
                        // 4464 and 65535 becomes -1, so values outside the Short range change
                        // without any error.
                        first = parcel.readInt().toShort()
                    }

                    '\u0003' -> {
                        SafeParcelFields.ensureFieldSize(parcel, header, 4)
                        // Same 4-byte read and 16-bit truncation as field 2.
                        second = parcel.readInt().toShort()
                    }

                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ShortPayload(id, first, second)
        }

        // Four nested objects in ids 1 to 4, each read through its own CREATOR from its own
        // sub-block.
        20 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var list: ListPayload? = null
            var pairBytes: PairBytesPayload? = null
            var singleFlag: SingleFlagPayload? = null
            var flagBytes: FlagBytesPayload? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> list = SafeParcelFields.readObject(parcel, header, ListPayload.CREATOR)
                    '\u0002' -> pairBytes = SafeParcelFields.readObject(parcel, header, PairBytesPayload.CREATOR)
                    '\u0003' -> singleFlag = SafeParcelFields.readObject(parcel, header, SingleFlagPayload.CREATOR)
                    '\u0004' -> flagBytes = SafeParcelFields.readObject(parcel, header, FlagBytesPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            QuadPayload(list, pairBytes, singleFlag, flagBytes)
        }

        // Ten nested objects in ids 2 to 11. FlagPayload, ToggleData, TextPayload,
        // ByteChunksPayload and LongFlagPayload are the types that kinds 0, 1, 2, 3 and 15 build.
        21 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var leadingRef: LeadingRefPayload? = null
            var firstRef: FirstRefPayload? = null
            var longFlag: LongFlagPayload? = null
            var thirdRef: ThirdRefPayload? = null
            var proxy: ProxyPayload? = null
            var flag: FlagPayload? = null
            var secondRef: SecondRefPayload? = null
            var text: TextPayload? = null
            var toggle: ToggleData? = null
            var byteChunks: ByteChunksPayload? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> leadingRef = SafeParcelFields.readObject(parcel, header, LeadingRefPayload.CREATOR)
                    '\u0003' -> firstRef = SafeParcelFields.readObject(parcel, header, FirstRefPayload.CREATOR)
                    '\u0004' -> longFlag = SafeParcelFields.readObject(parcel, header, LongFlagPayload.CREATOR)
                    '\u0005' -> thirdRef = SafeParcelFields.readObject(parcel, header, ThirdRefPayload.CREATOR)
                    '\u0006' -> proxy = SafeParcelFields.readObject(parcel, header, ProxyPayload.CREATOR)
                    '\u0007' -> flag = SafeParcelFields.readObject(parcel, header, FlagPayload.CREATOR)
                    '\b' -> secondRef = SafeParcelFields.readObject(parcel, header, SecondRefPayload.CREATOR)
                    '\t' -> text = SafeParcelFields.readObject(parcel, header, TextPayload.CREATOR)
                    '\n' -> toggle = SafeParcelFields.readObject(parcel, header, ToggleData.CREATOR)
                    '\u000b' -> byteChunks = SafeParcelFields.readObject(parcel, header, ByteChunksPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            MultiFieldPayload(leadingRef, firstRef, longFlag, thirdRef, proxy, flag, secondRef, text, toggle, byteChunks)
        }

        // A single boolean in field 1 again, returned as SingleFlagPayload, the type that kind 20
        // nests under id 3.
        22 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            SingleFlagPayload(flag)
        }

        // second is declared before first, but only the field ids decide assignment. Id 1 fills
        // first and id 2 fills second, matching the constructor order.
        23 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var second: ByteArray? = null
            var first: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> first = SafeParcelReader.createByteArray(parcel, header)
                    '\u0002' -> second = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            PairBytesPayload(first, second)
        }

        // A boolean in id 1 and a byte array in id 2, passed in that order.
        24 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false
            var bytes: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                    '\u0002' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FlagBytesPayload(flag, bytes)
        }

        // Five byte arrays in ids 2 to 6, passed in id order. An id of 1 is skipped.
        25 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var first: ByteArray? = null
            var second: ByteArray? = null
            var third: ByteArray? = null
            var fourth: ByteArray? = null
            var fifth: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> first = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> second = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> third = SafeParcelReader.createByteArray(parcel, header)
                    '\u0005' -> fourth = SafeParcelReader.createByteArray(parcel, header)
                    '\u0006' -> fifth = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FivePartPayload(first, second, third, fourth, fifth)
        }

        // Three byte arrays in ids 2 to 4 and a string array in id 5. The locals are declared in
        // reverse order, but the constructor receives them in id order.
        26 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var third: ByteArray? = null
            var second: ByteArray? = null
            var first: ByteArray? = null
            var names: Array<String?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> first = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> second = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> third = SafeParcelReader.createByteArray(parcel, header)
                    '\u0005' -> {
                        // As in kind 3, the string array is read by hand. The byte length is taken
                        // first, so a zero-length field maps to null and a non-empty one can be
                        // repositioned to its end.
                        val fieldSize = SafeParcelReader.readSize(parcel, header)
                        val start = parcel.dataPosition()
                        names = if (fieldSize == 0) null else {
                            parcel.createStringArray().also {
                                // createStringArray reads its own count and strings. Moving to
                                // start + fieldSize afterward skips any padding left inside the
                                // field before the next header.
                                parcel.setDataPosition(start + fieldSize)
                            }
                        }
                    }

                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ThreePartPayload(first, second, third, names)
        }

        // Two ints in ids 2 and 4 surround a string in id 3. Absent ints stay 0, so a written 0
        // cannot be told apart from a missing count or total.
        27 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var count = 0
            var text: String? = null
            var total = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> count = SafeParcelReader.readInt(parcel, header)
                    '\u0003' -> text = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> total = SafeParcelReader.readInt(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            CountedPayload(count, text, total)
        }

        // Field 3 is a nullable boolean read by hand, so the result keeps three states: null, true
        // and false.
        28 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var first: String? = null
            var flag: Boolean? = null
            var second: String? = null
            var third: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> first = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> {
                        val fieldSize = SafeParcelReader.readSize(parcel, header)
                        // A zero-size field marks null and has no data bytes, so nothing is read.
                        // Otherwise the value fills a 4-byte int slot, and ensureSize is given the
                        // size and 4 first.
                        flag = if (fieldSize == 0) null else {
                            SafeParcelFields.ensureSize(parcel, fieldSize, 4)
                            // Any non-zero int counts as true: 1 and 2 both give true, and only 0
                            // gives false.
                            parcel.readInt() != 0
                        }
                    }

                    '\u0004' -> second = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> third = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            OptionalFlagPayload(first, flag, second, third)
        }

        else -> {
            // Every kind outside 0 to 28, including negative values, lands here and builds
            // FallbackPayload. An unexpected kind therefore reads this layout instead of failing.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var composite: CompositePayload? = null
            var uri: Uri? = null
            var bytes: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> composite = SafeParcelFields.readObject(parcel, header, CompositePayload.CREATOR)
                    '\u0003' -> uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                    '\u0004' -> bytes = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FallbackPayload(composite, uri, bytes)
        }
    }

    /**
     * arrayOfNulls creates an array of the given length whose runtime element type is the listed
     * type, filled with nulls. A negative size throws NegativeArraySizeException. Every kind
     * outside 0 to 28 falls back to FallbackPayload, as in createFromParcel.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<FlagPayload>(size)
        1 -> arrayOfNulls<ToggleData>(size)
        2 -> arrayOfNulls<TextPayload>(size)
        3 -> arrayOfNulls<ByteChunksPayload>(size)
        4 -> arrayOfNulls<CompositePayload>(size)
        5 -> arrayOfNulls<AvatarInfo>(size)
        6 -> arrayOfNulls<TransportPayload>(size)
        7 -> arrayOfNulls<CodedTextPayload>(size)
        8 -> arrayOfNulls<DetailedPayload>(size)
        9 -> arrayOfNulls<TitledTextPayload>(size)
        10 -> arrayOfNulls<LabelCodeParser>(size)
        11 -> arrayOfNulls<ByteTextPayload>(size)
        12 -> arrayOfNulls<PrimaryKind>(size)
        13 -> arrayOfNulls<SecondaryKind>(size)
        14 -> arrayOfNulls<NamedTextPayload>(size)
        15 -> arrayOfNulls<LongFlagPayload>(size)
        16 -> arrayOfNulls<TokenParser>(size)
        17 -> arrayOfNulls<ListPayload>(size)
        18 -> arrayOfNulls<TypeKind>(size)
        19 -> arrayOfNulls<ShortPayload>(size)
        20 -> arrayOfNulls<QuadPayload>(size)
        21 -> arrayOfNulls<MultiFieldPayload>(size)
        22 -> arrayOfNulls<SingleFlagPayload>(size)
        23 -> arrayOfNulls<PairBytesPayload>(size)
        24 -> arrayOfNulls<FlagBytesPayload>(size)
        25 -> arrayOfNulls<FivePartPayload>(size)
        26 -> arrayOfNulls<ThreePartPayload>(size)
        27 -> arrayOfNulls<CountedPayload>(size)
        28 -> arrayOfNulls<OptionalFlagPayload>(size)
        else -> arrayOfNulls<FallbackPayload>(size)
    }
}
