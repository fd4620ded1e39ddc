/*
 * Robolectric tests that write field blocks with SafeParcelWriter and with raw ints, then decode
 * them through the app.parcel creators. They pin down the field ids of each record and the nulls
 * left by absent or zero-size fields. They also fix how unmatched codes surface, which array types
 * newArray builds, and how unknown, long-form and padded fields are skipped.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeByteArray
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeByteArrayArray
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeDoubleObject
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntegerObject
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.block
import testing.decode
import testing.list
import testing.text

@RunWith(RobolectricTestRunner::class)
class AppParcelCreatorTest {
    @Test
    fun decodesRecordsWithNestedRecordsAndTypedLists() {
        // Two CodedTextPayload blocks; the second omits field 3, so its code decodes as null.
        val coded = list(
            block { writeString(it, 2, "a", false); writeIntegerObject(it, 3, 1, false) },
            block { writeString(it, 2, "b", false) },
        )
        // Field 2 nests a TitledTextPayload whose ids 2 and 4 hold id and text, leaving title
        // null. Field 3 nests a ByteTextPayload whose ids 2, 3 and 5 hold bytes, id and text.
        val composite = decode(CompositePayload.CREATOR, block {
            writeParcel(it, 2, block { writeString(it, 2, "id", false); writeString(it, 4, "body", false) }, false)
            writeParcel(it, 3, block {
                writeByteArray(it, 2, byteArrayOf(9), false)
                writeString(it, 3, "i", false)
                writeString(it, 5, "t", false)
            }, false)
            writeByteArray(it, 4, byteArrayOf(1, 2), false)
            writeParcel(it, 5, coded, false)
            writeDoubleObject(it, 6, 1.5, false)
            writeIntegerObject(it, 9, 7, false)
            writeString(it, 11, "last", false)
        })
        // Data class equality compares arrays by reference, so the arrays are checked with
        // assertArrayEquals and the expected record reuses the decoded arrays.
        val byteText = composite.byteText!!
        assertArrayEquals(byteArrayOf(9), byteText.bytes)
        assertArrayEquals(byteArrayOf(1, 2), composite.bytes)
        assertEquals(
            CompositePayload(
                TitledTextPayload("id", null, "body"), ByteTextPayload("i", null, "t", byteText.bytes), composite.bytes,
                arrayListOf(CodedTextPayload("a", 1), CodedTextPayload("b", null)), 1.5, null, null, 7, null, "last", null,
            ),
            composite,
        )

        // The first block sets ids 1 and 2 and the second only id 3, giving ShortPayload(5, 6, 0)
        // and ShortPayload(0, 0, 8).
        val shorts = list(block { writeInt(it, 1, 5); writeInt(it, 2, 6) }, block { writeInt(it, 3, 8) })
        val quad = decode(QuadPayload.CREATOR, block {
            writeParcel(it, 1, block { writeParcel(it, 1, shorts, false) }, false)
            writeParcel(it, 2, block {
                writeByteArray(it, 1, byteArrayOf(1), false)
                writeByteArray(it, 2, byteArrayOf(2), false)
            }, false)
            writeParcel(it, 3, block { writeBoolean(it, 1, true) }, false)
            writeParcel(it, 4, block { writeBoolean(it, 1, true); writeByteArray(it, 2, byteArrayOf(3), false) }, false)
        })
        assertEquals(ListPayload(arrayListOf(ShortPayload(5, 6, 0), ShortPayload(0, 0, 8))), quad.list)
        assertArrayEquals(byteArrayOf(1), quad.pairBytes!!.first)
        assertArrayEquals(byteArrayOf(2), quad.pairBytes.second)
        assertEquals(SingleFlagPayload(true), quad.singleFlag)
        assertEquals(FlagBytesPayload(true, quad.flagBytes!!.bytes), quad.flagBytes)
        assertArrayEquals(byteArrayOf(3), quad.flagBytes.bytes)
    }

    @Test
    fun decodesStringCodedKindsAndWrapsUnknownStrings() {
        assertEquals(LabelCodeParser.REMOTE, decode(LabelCodeParser.CREATOR, text("remote")))
        assertEquals(PrimaryKind.FULL, decode(PrimaryKind.CREATOR, text("full")))
        assertEquals(SecondaryKind.REQUIRED, decode(SecondaryKind.CREATOR, text("required")))
        assertEquals(TokenParser.ABSENT, decode(TokenParser.CREATOR, text("absent")))
        assertEquals(TypeKind.PASSWORD, decode(TypeKind.CREATOR, text("password")))
        val causes = listOf(
            LabelCodeParser.CREATOR to LabelParseException::class.java,
            PrimaryKind.CREATOR to PrimaryKindException::class.java,
            SecondaryKind.CREATOR to SecondaryKindException::class.java,
            TokenParser.CREATOR to TokenParseException::class.java,
            TypeKind.CREATOR to UnknownTypeException::class.java,
        )
        for ((creator, cause) in causes) {
            // The creator wraps the enum's exception: the thrown class is exactly
            // RuntimeException, and its cause is that enum's own exception class.
            val e = assertThrows(RuntimeException::class.java) { decode(creator, text("nope")) }
            assertEquals(RuntimeException::class.java, e.javaClass)
            assertEquals(cause, e.cause?.javaClass)
        }
        // For PrimaryKind, a null string ends in a message with nothing after the colon. For
        // SecondaryKind it throws NullPointerException instead of that enum's own exception.
        val empty = assertThrows(RuntimeException::class.java) { decode(PrimaryKind.CREATOR, text(null)) }
        assertEquals("Unknown primary kind: ", empty.cause?.message)
        assertThrows(NullPointerException::class.java) { decode(SecondaryKind.CREATOR, text(null)) }
    }

    @Test
    fun newArrayHoldsTheClassThatCreateFromParcelBuilds() {
        // The five string-coded kinds need a valid code to build, and every other kind from -1 to
        // 29 gets an empty block.
        val strings = mapOf(10 to "local", 12 to "none", 13 to "optional", 16 to "present", 18 to "key")
        for (kind in -1..29) {
            val creator = ParcelCreator(kind)
            val built = decode(creator, strings[kind]?.let(::text) ?: block { })
            val array = creator.newArray(2)
            // Compares the class of the built object with the array's component type, so any kind
            // whose newArray and createFromParcel disagree fails with its number.
            assertEquals("kind $kind", built.javaClass, array.javaClass.componentType)
            assertEquals(2, array.size)
        }
    }

    @Test
    fun skipsUnknownFieldIds() {
        val flag = decode(FlagPayload.CREATOR, block {
            // Id 9 is not a FlagPayload field, so it is skipped.
            writeString(it, 9, "skipped", false)
            // A long-form header: id 7 in the low half, 0xFFFF in the high half, and the size 8 in
            // the next int, which covers the long that follows.
            it.writeInt(0xFFFF0000.toInt() or 7)
            it.writeInt(8)
            it.writeLong(-1L)
            writeBoolean(it, 1, true)
        })
        assertEquals(FlagPayload(true), flag)
    }

    @Test
    fun zeroSizeFieldsGiveNullAndAnyNonzeroIntIsTrue() {
        // The header 1 is id 1 with size 0, so chunks is null.
        assertNull(decode(ByteChunksPayload.CREATOR, block { it.writeInt(1) }).chunks)
        assertEquals(OptionalFlagPayload(null, null, null, null), decode(OptionalFlagPayload.CREATOR, block { it.writeInt(3) }))
        // Id 3 with size 4, followed by the int 2, which reads as true.
        val nonzero = block { it.writeInt((4 shl 16) or 3); it.writeInt(2) }
        assertEquals(true, decode(OptionalFlagPayload.CREATOR, nonzero).flag)
    }

    @Test
    fun shortFieldsCutTheIntAndCheckTheSize() {
        // 70000 keeps only its low 16 bits, 70000 - 65536 = 4464, and -1 stays -1.
        val cut = decode(ShortPayload.CREATOR, block { writeInt(it, 1, 3); writeInt(it, 2, 70000); writeInt(it, 3, -1) })
        assertEquals(ShortPayload(3, 4464, -1), cut)
        // An 8-byte Long under a short field fails the size check.
        assertThrows(SafeParcelReader.ParseException::class.java) {
            decode(ShortPayload.CREATOR, block { writeLong(it, 2, 70000L) })
        }
    }

    @Test
    fun readsByteChunksByTheirCountAndSkipsToTheFieldEnd() {
        val chunks = decode(ByteChunksPayload.CREATOR, block {
            writeByteArrayArray(it, 1, arrayOf(byteArrayOf(1, 2), byteArrayOf()), false)
        }).chunks!!
        assertEquals(2, chunks.size)
        assertArrayEquals(byteArrayOf(1, 2), chunks[0])
        assertArrayEquals(byteArrayOf(), chunks[1])
        // A zero count gives an empty array; the int after it, inside the field, is not read as a header.
        val padded = block { it.writeInt((8 shl 16) or 1); it.writeInt(0); it.writeInt(0x7FFF0009) }
        assertEquals(0, decode(ByteChunksPayload.CREATOR, padded).chunks!!.size)
    }
}
