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
        0 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                // Only the low 16 bits of the header pick the field: header 0x00080005 gives id 5,
                // and the upper bits travel on to the helpers unchanged.
                when (header.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FlagPayload(flag)
        }

        1 -> {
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
            ToggleData(flag)
        }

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

        3 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var chunks: Array<ByteArray?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> {
                        val fieldSize = SafeParcelReader.readSize(parcel, header)
                        // Captured before the count is read, because the jump below is measured
                        // from the start of the field's data.
                        val start = parcel.dataPosition()
                        // A field size of zero gives null, not an empty array, so the two cases
                        // stay distinct for the payload.
                        chunks = if (fieldSize == 0) null else {
                            val count = parcel.readInt()
                            // A negative count makes Array() throw NegativeArraySizeException; a
                            // count of zero gives an empty array.
                            Array(count) {
                                parcel.createByteArray()
                            }.also {
                                // Moves to the end of the field by its recorded size, so the next
                                // header is read from there even if the arrays consumed fewer
                                // bytes.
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

        4 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: TitledTextPayload? = null
            var bb: ByteTextPayload? = null
            var cc: ByteArray? = null
            var dd: ArrayList<CodedTextPayload>? = null
            var ee: Double? = null
            var ff: ArrayList<TransportPayload>? = null
            var gg: OptionalFlagPayload? = null
            var hh: Int? = null
            var ii: NamedTextPayload? = null
            var jj: String? = null
            var kk: MultiFieldPayload? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelFields.readObject(parcel, header, TitledTextPayload.CREATOR)
                    '\u0003' -> bb = SafeParcelFields.readObject(parcel, header, ByteTextPayload.CREATOR)
                    '\u0004' -> cc = SafeParcelReader.createByteArray(parcel, header)
                    '\u0005' -> dd = SafeParcelReader.createTypedList(parcel, header, CodedTextPayload.CREATOR)
                    '\u0006' -> ee = SafeParcelReader.readDoubleObject(parcel, header)
                    '\u0007' -> ff = SafeParcelReader.createTypedList(parcel, header, TransportPayload.CREATOR)
                    '\b' -> gg = SafeParcelFields.readObject(parcel, header, OptionalFlagPayload.CREATOR)
                    '\t' -> hh = SafeParcelReader.readIntegerObject(parcel, header)
                    '\n' -> ii = SafeParcelFields.readObject(parcel, header, NamedTextPayload.CREATOR)
                    '\u000b' -> jj = SafeParcelReader.createString(parcel, header)
                    '\u000c' -> kk = SafeParcelFields.readObject(parcel, header, MultiFieldPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            CompositePayload(aa, bb, cc, dd, ee, ff, gg, hh, ii, jj, kk)
        }

        5 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: String? = null
            var cc: ByteArray? = null
            var dd: ThreePartPayload? = null
            var ee: FivePartPayload? = null
            var ff: CountedPayload? = null
            var gg: QuadPayload? = null
            var hh: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                // '\b' is field id 8.
                when (header.toChar()) {
                    '\u0001' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0002' -> bb = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> cc = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> dd = SafeParcelFields.readObject(parcel, header, ThreePartPayload.CREATOR)
                    '\u0005' -> ee = SafeParcelFields.readObject(parcel, header, FivePartPayload.CREATOR)
                    '\u0006' -> ff = SafeParcelFields.readObject(parcel, header, CountedPayload.CREATOR)
                    '\u0007' -> gg = SafeParcelFields.readObject(parcel, header, QuadPayload.CREATOR)
                    '\b' -> hh = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            AvatarInfo(aa, bb, cc, dd, ee, ff, gg, hh)
        }

        6 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: ByteArray? = null
            var cc: ArrayList<Transport?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> cc = SafeParcelReader.createTypedList(parcel, header, Transport.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TransportPayload(aa, bb, cc)
        }

        7 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: Int? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.readIntegerObject(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            CodedTextPayload(aa, bb)
        }

        8 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: ByteArray? = null
            var bb: Double? = null
            var cc: String? = null
            var dd: ArrayList<TransportPayload>? = null
            var ee: Int? = null
            var ff: NamedTextPayload? = null
            var gg: String? = null
            var hh: MultiFieldPayload? = null
            var ii: Long? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                // '\b', '\t' and '\n' are field ids 8, 9 and 10; id 10 carries a Long.
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.readDoubleObject(parcel, header)
                    '\u0004' -> cc = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> dd = SafeParcelReader.createTypedList(parcel, header, TransportPayload.CREATOR)
                    '\u0006' -> ee = SafeParcelReader.readIntegerObject(parcel, header)
                    '\u0007' -> ff = SafeParcelFields.readObject(parcel, header, NamedTextPayload.CREATOR)
                    '\b' -> gg = SafeParcelReader.createString(parcel, header)
                    '\t' -> hh = SafeParcelFields.readObject(parcel, header, MultiFieldPayload.CREATOR)
                    '\n' -> ii = SafeParcelReader.readLongObject(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            DetailedPayload(aa, bb, cc, dd, ee, ff, gg, hh, ii)
        }

        9 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: String? = null
            var cc: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> cc = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            TitledTextPayload(aa, bb, cc)
        }

        // This kind is a single string with no field block. A parse failure surfaces as a
        // RuntimeException whose cause is the LabelParseException.
        10 -> try {
            LabelCodeParser.parse(parcel.readString())
        } catch (e: LabelParseException) {
            throw RuntimeException(e)
        }

        11 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: String? = null
            var cc: String? = null
            var dd: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> dd = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> bb = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> cc = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Id 2, the bytes, fills the last constructor slot, and ids 3 to 5 fill the first
            // three in order.
            ByteTextPayload(aa, bb, cc, dd)
        }

        12 -> {
            try {
                // A null string is replaced before lookup, so the comparison and the exception
                // below receive a non-null value.
                val value = parcel.readString().let {
                    if (it == null) "" else it
                }
                // Matching is exact string equality against each entry's value. When no entry
                // matches, the exception carries the string that was read.
                PrimaryKind.entries.firstOrNull { value == it.value } ?: throw PrimaryKindException(value)
            } catch (e: PrimaryKindException) {
                throw RuntimeException(e)
            }
        }

        13 -> try {
            val value = parcel.readString()
            // A null string fails `!!` with a NullPointerException once it is compared with an
            // entry. That exception is not the one caught below, so it is not wrapped.
            SecondaryKind.entries.firstOrNull { value!! == it.value } ?: throw SecondaryKindException(value)
        } catch (e: SecondaryKindException) {
            throw RuntimeException(e)
        }

        14 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            NamedTextPayload(aa, bb)
        }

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

        16 -> try {
            // Same single-string form as kind 10; TokenParseException is wrapped in a
            // RuntimeException.
            TokenParser.parse(parcel.readString())
        } catch (e: TokenParseException) {
            throw RuntimeException(e)
        }

        17 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var list: ArrayList<ShortPayload>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> list = SafeParcelReader.createTypedList(parcel, header, ShortPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ListPayload(list)
        }

        18 -> try {
            val value = parcel.readString()
            // As in kind 13, a null string ends in a NullPointerException, while an unmatched one
            // is wrapped in a RuntimeException.
            TypeKind.entries.firstOrNull { value!! == it.value } ?: throw UnknownTypeException(value)
        } catch (e: UnknownTypeException) {
            throw RuntimeException(e)
        }

        19 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa = 0
            var bb: Short = 0
            var cc: Short = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> aa = SafeParcelReader.readInt(parcel, header)
                    '\u0002' -> {
                        SafeParcelFields.ensureFieldSize(parcel, header, 4)
                        // The field holds a full int that is cut to its low 16 bits. For example,
                        // 70000 becomes 4464, and -1 stays -1.
                        bb = parcel.readInt().toShort()
                    }

                    '\u0003' -> {
                        SafeParcelFields.ensureFieldSize(parcel, header, 4)
                        // Same truncation as the field above.
                        cc = parcel.readInt().toShort()
                    }

                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            ShortPayload(aa, bb, cc)
        }

        20 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: ListPayload? = null
            var bb: PairBytesPayload? = null
            var cc: SingleFlagPayload? = null
            var dd: FlagBytesPayload? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> aa = SafeParcelFields.readObject(parcel, header, ListPayload.CREATOR)
                    '\u0002' -> bb = SafeParcelFields.readObject(parcel, header, PairBytesPayload.CREATOR)
                    '\u0003' -> cc = SafeParcelFields.readObject(parcel, header, SingleFlagPayload.CREATOR)
                    '\u0004' -> dd = SafeParcelFields.readObject(parcel, header, FlagBytesPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            QuadPayload(aa, bb, cc, dd)
        }

        21 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: LeadingRefPayload? = null
            var bb: FirstRefPayload? = null
            var cc: LongFlagPayload? = null
            var dd: ThirdRefPayload? = null
            var ee: ProxyPayload? = null
            var ff: FlagPayload? = null
            var gg: SecondRefPayload? = null
            var hh: TextPayload? = null
            var ii: ToggleData? = null
            var jj: ByteChunksPayload? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelFields.readObject(parcel, header, LeadingRefPayload.CREATOR)
                    '\u0003' -> bb = SafeParcelFields.readObject(parcel, header, FirstRefPayload.CREATOR)
                    '\u0004' -> cc = SafeParcelFields.readObject(parcel, header, LongFlagPayload.CREATOR)
                    '\u0005' -> dd = SafeParcelFields.readObject(parcel, header, ThirdRefPayload.CREATOR)
                    '\u0006' -> ee = SafeParcelFields.readObject(parcel, header, ProxyPayload.CREATOR)
                    '\u0007' -> ff = SafeParcelFields.readObject(parcel, header, FlagPayload.CREATOR)
                    '\b' -> gg = SafeParcelFields.readObject(parcel, header, SecondRefPayload.CREATOR)
                    '\t' -> hh = SafeParcelFields.readObject(parcel, header, TextPayload.CREATOR)
                    '\n' -> ii = SafeParcelFields.readObject(parcel, header, ToggleData.CREATOR)
                    '\u000b' -> jj = SafeParcelFields.readObject(parcel, header, ByteChunksPayload.CREATOR)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            MultiFieldPayload(aa, bb, cc, dd, ee, ff, gg, hh, ii, jj)
        }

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

        23 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: ByteArray? = null
            var bb: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> bb = SafeParcelReader.createByteArray(parcel, header)
                    '\u0002' -> aa = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Id 1 fills the first constructor slot and id 2 the second, even though the locals
            // are named the other way round.
            PairBytesPayload(bb, aa)
        }

        24 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var flag = false
            var bb: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0001' -> flag = SafeParcelReader.readBoolean(parcel, header)
                    '\u0002' -> bb = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FlagBytesPayload(flag, bb)
        }

        25 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: ByteArray? = null
            var bb: ByteArray? = null
            var cc: ByteArray? = null
            var dd: ByteArray? = null
            var ee: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> cc = SafeParcelReader.createByteArray(parcel, header)
                    '\u0005' -> dd = SafeParcelReader.createByteArray(parcel, header)
                    '\u0006' -> ee = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FivePartPayload(aa, bb, cc, dd, ee)
        }

        26 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: ByteArray? = null
            var bb: ByteArray? = null
            var cc: ByteArray? = null
            var dd: Array<String?>? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> cc = SafeParcelReader.createByteArray(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.createByteArray(parcel, header)
                    '\u0004' -> aa = SafeParcelReader.createByteArray(parcel, header)
                    '\u0005' -> {
                        val fieldSize = SafeParcelReader.readSize(parcel, header)
                        val start = parcel.dataPosition()
                        // A field size of zero gives null rather than an empty string array.
                        dd = if (fieldSize == 0) null else {
                            parcel.createStringArray().also {
                                // Resumes after the field by its recorded size, whatever the array
                                // read consumed.
                                parcel.setDataPosition(start + fieldSize)
                            }
                        }
                    }

                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            // Ids 2, 3 and 4 fill the first three constructor slots in that order, and id 5, the
            // string array, fills the last.
            ThreePartPayload(cc, bb, aa, dd)
        }

        27 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa = 0
            var bb: String? = null
            var cc = 0
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.readInt(parcel, header)
                    '\u0003' -> bb = SafeParcelReader.createString(parcel, header)
                    '\u0004' -> cc = SafeParcelReader.readInt(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            CountedPayload(aa, bb, cc)
        }

        28 -> {
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: String? = null
            var bb: Boolean? = null
            var cc: String? = null
            var dd: String? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelReader.createString(parcel, header)
                    '\u0003' -> {
                        val fieldSize = SafeParcelReader.readSize(parcel, header)
                        // A zero size marks the value as absent, so a missing field reads as null
                        // and stays distinct from false.
                        bb = if (fieldSize == 0) null else {
                            SafeParcelFields.ensureSize(parcel, fieldSize, 4)
                            // Any nonzero int reads as true, not just 1.
                            parcel.readInt() != 0
                        }
                    }

                    '\u0004' -> cc = SafeParcelReader.createString(parcel, header)
                    '\u0005' -> dd = SafeParcelReader.createString(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            OptionalFlagPayload(aa, bb, cc, dd)
        }

        else -> {
            // Reached for every kind outside 0 to 28, including negative ones.
            val end = SafeParcelReader.validateObjectHeader(parcel)
            var aa: CompositePayload? = null
            var bb: Uri? = null
            var cc: ByteArray? = null
            while (parcel.dataPosition() < end) {
                val header = parcel.readInt()
                when (header.toChar()) {
                    '\u0002' -> aa = SafeParcelFields.readObject(parcel, header, CompositePayload.CREATOR)
                    '\u0003' -> bb = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR)
                    '\u0004' -> cc = SafeParcelReader.createByteArray(parcel, header)
                    else -> SafeParcelReader.skipUnknownField(parcel, header)
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end)
            FallbackPayload(aa, bb, cc)
        }
    }

    /**
     * Must map each kind to the same type that createFromParcel builds, so that typed arrays match
     * the objects stored in them. A negative size throws NegativeArraySizeException.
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
