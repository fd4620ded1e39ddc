/*
 * Tests ParcelCreator2 and the classes whose CREATORs decode through it, by building SafeParcel
 * input by hand with SafeParcelWriter and the testing helpers, then checking each decoded value.
 * Coded kinds read a bare int or string and either map it to a constant or throw a wrapped
 * exception. Record kinds read an object block and map field ids onto constructor arguments, often
 * in an order that differs from the ids. Nested records are built bottom-up as separate parcels
 * and copied in with nest, and decode rewinds each input before a creator reads it.
 */
package app.parcel

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import auth.MetaInfo
import auth.Reference
import auth.Subject
import auth.parcel2.ProviderInfo
import auth.parcel2.TimedCredential
import auth.parcel2.TimedToken
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*
import com.google.android.gms.fido.common.Transport
import com.google.android.gms.fido.u2f.api.common.RegisterRequestParams
import com.google.android.gms.fido.u2f.api.common.SignRequestParams
import credential.AccountInfo
import credential.Container
import credential.Credential
import credential.Group
import credential.Pair
import credential.Timing
import credential.Token
import credential.Wrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.Bundle
import session.Response
import session.Session
import session.Status
import testing.block
import testing.decode
import testing.list
import testing.text
import u2f.*

@RunWith(RobolectricTestRunner::class)
class ParcelCreator2Test {
    private val uri = Uri.parse("https://app.example/x")

    // A bare int with no field header, for kinds that read a plain value; the parcel is left at
    // its end because decode rewinds it.
    private fun int(v: Int) = Parcel.obtain().apply { writeInt(v) }
    // Both helpers pass false for writing nulls, but every value passed here is non-null, so each
    // call always writes a field header followed by its payload.
    private fun s(p: Parcel, id: Int, v: String) = writeString(p, id, v, false)
    // writeParcel sizes the field header to inner's whole data and copies it from offset 0, so
    // inner needs no rewinding before it is nested.
    private fun nest(p: Parcel, id: Int, inner: Parcel) = writeParcel(p, id, inner, false)

    // Matches exact classes, not subclasses: the thrown error must be E itself and its cause
    // exactly C; a missing cause fails, because the null class never equals C.
    private inline fun <reified E : Throwable, reified C : Throwable> fails(crossinline read: () -> Any?) {
        val e = assertThrows(Throwable::class.java) { read() }
        assertEquals(E::class.java, e.javaClass)
        assertEquals(C::class.java, e.cause?.javaClass)
    }

    @Test
    fun codedKindsDecodeKnownValuesAndWrapUnknownOnes() {
        assertEquals(ErrorCode.TIMEOUT, decode(ErrorCode.CREATOR, int(5)))
        assertEquals(Algorithm.RS256, decode(Algorithm.CREATOR, int(-257)))
        assertEquals(Variant.V2, decode(Variant.CREATOR, int(2)))
        assertEquals(Parser.SIGN, decode(Parser.CREATOR, text("sign")))
        // An unknown value never gives null. ErrorCode, Variant and Parser wrap their own
        // exception in a plain RuntimeException, while Algorithm wraps its exception in
        // IllegalArgumentException.
        fails<RuntimeException, ErrorCodeException> { decode(ErrorCode.CREATOR, int(3)) }
        fails<IllegalArgumentException, UnknownAlgorithmException> { decode(Algorithm.CREATOR, int(0)) }
        fails<RuntimeException, UnknownVariantException> { decode(Variant.CREATOR, int(3)) }
        fails<RuntimeException, ParseException> { decode(Parser.CREATOR, text("verify")) }
    }

    @Test
    fun u2fRequestsDecodeItemsEntriesAndAttachment() {
        // Attachment record: int 9 at id 1, bytes at 2, a string at 3, and at id 4 a typed list
        // whose elements are bare strings, expected to decode as Transport.USB and Transport.NFC.
        val attachment = block {
            writeInt(it, 1, 9)
            writeByteArray(it, 2, byteArrayOf(7, 8), false)
            s(it, 3, "am")
            nest(it, 4, list(text("usb"), text("nfc")))
        }
        // Each call builds a fresh Item block; the id-3 bytes become Item's last argument, while
        // ids 1, 2 and 4 fill the first three.
        val item = { n: Int ->
            block {
                writeInt(it, 1, n)
                s(it, 2, "it$n")
                writeByteArray(it, 3, byteArrayOf(n.toByte()), false)
                s(it, 4, "im$n")
            }
        }
        // Fields that both request types share at ids 2, 3, 4, 7 and 8; the nested descriptor at
        // id 7 puts its id-3 string first and its id-2 int second, giving Descriptor("dt", 3,
        // "dm").
        val common = { p: Parcel ->
            writeIntegerObject(p, 2, 7, false)
            writeDoubleObject(p, 3, 1.5, false)
            writeParcelable(p, 4, uri, 0, false)
            nest(p, 7, block { writeInt(it, 2, 3); s(it, 3, "dt"); s(it, 4, "dm") })
            s(p, 8, "tk")
        }
        val reg = decode(RegisterRequestParams.CREATOR, block {
            common(it)
            nest(it, 5, list(item(1), item(2)))
            // The second entry is an empty block, and it decodes to Entry(null, null, null) rather
            // than being dropped from the list.
            nest(it, 6, list(block { nest(it, 2, attachment); s(it, 3, "et"); s(it, 4, "em") }, block {}))
        })
        val sign = decode(SignRequestParams.CREATOR, block {
            common(it)
            writeByteArray(it, 5, byteArrayOf(5), false)
            // The sign entry sets only id 3, which becomes Entry's middle argument.
            nest(it, 6, list(block { s(it, 3, "se") }))
        })

        val items = reg.items!!
        val att = reg.entries!![0].attachment!!
        val descriptor = Descriptor("dt", 3, "dm")
        // A data class compares ByteArray fields by identity, so the expected Items reuse the
        // decoded arrays, and the array contents are checked separately below.
        assertEquals(listOf(Item(1, "it1", "im1", items[0].bytes), Item(2, "it2", "im2", items[1].bytes)), items)
        assertArrayEquals(byteArrayOf(1), items[0].bytes)
        assertArrayEquals(byteArrayOf(2), items[1].bytes)
        assertArrayEquals(byteArrayOf(7, 8), att.identifier)
        val entries = arrayListOf(
            Entry(Attachment(9, att.identifier, "am", arrayListOf(Transport.USB, Transport.NFC)), "et", "em"),
            Entry(null, null, null),
        )
        // The constructor arguments follow ids 2 to 8 in order, with items from id 5, entries from
        // id 6, the descriptor from id 7 and "tk" from id 8.
        assertEquals(RegisterRequestParams(7, 1.5, uri, items, entries, descriptor, "tk"), reg)
        val signEntries = arrayListOf(Entry(null, "se", null))
        assertEquals(SignRequestParams(7, 1.5, uri, sign.challenge, signEntries, descriptor, "tk"), sign)
        assertArrayEquals(byteArrayOf(5), sign.challenge)
    }

    @Test
    fun credentialDecodesNullableFlagAndNestedRecords() {
        val account = block {
            for (id in 1..6) s(it, id, "a$id")
            writeBoolean(it, 7, true)
            s(it, 8, "a8")
        }
        // Fields 3 and 5 trade places in AccountInfo's constructor.
        val acc = AccountInfo("a1", "a2", "a5", "a4", "a3", "a6", true, "a8")
        // Every decode writes the same fields except id 8, which flag supplies, so the decodes
        // differ only in that field; the empty block at id 1 still gives a non-null marker.
        fun credential(flag: (Parcel) -> Unit) = decode(Credential.CREATOR, block {
            nest(it, 1, block {})
            nest(it, 2, account)
            s(it, 3, "ty")
            s(it, 4, "sp")
            nest(it, 5, list(account))
            writeStringList(it, 6, listOf("n1", "n2"), false)
            s(it, 7, "US")
            flag(it)
            nest(it, 9, block { writeLong(it, 1, 10); writeLong(it, 2, 20) })
            writeBoolean(it, 10, true)
            nest(it, 11, block { s(it, 1, "pi") })
            // Id 12 is a block whose id 1 holds a one-element TimedToken list with only its string
            // set: the absent long reads as 0, and the absent second list of Pair reads as null.
            nest(it, 12, block { nest(it, 1, list(block { s(it, 1, "t") })) })
            nest(it, 13, list(block { s(it, 1, "m1"); s(it, 2, "m2"); s(it, 3, "m3") }))
        })

        val c = credential {}
        assertNotNull(c.marker)
        // The decoded marker is reused in the expected value, so the equality check tests only the
        // other fields.
        val expected = Credential(
            c.marker, acc, "ty", "sp", arrayListOf(acc), arrayListOf("n1", "n2"), "US", null, Timing(10, 20), true,
            ProviderInfo("pi", null, null, null, null, null, null), Pair(arrayListOf(TimedToken("t", null, 0, null)), null),
            arrayListOf(MetaInfo("m1", "m2", "m3")),
        )
        assertEquals(expected, c)
        // Four encodings of id 8: a raw header int 8 (size 0), which gives null; writeBoolean
        // false and true; and a header (4 shl 16) or 8 = 262152 (size 4) followed by the int 2,
        // which reads as true.
        val flags = listOf<(Parcel) -> Unit>(
            { it.writeInt(8) },
            { writeBoolean(it, 8, false) },
            { writeBoolean(it, 8, true) },
            { it.writeInt((4 shl 16) or 8); it.writeInt(2) },
        )
        assertEquals(listOf(null, false, true, true), flags.map { credential(it).flag })
    }

    @Test
    fun sessionAndRemainingRecordsFollowTheirArgumentOrder() {
        // The nested DetailedPayload sets only id 4, which lands in the third of its nine
        // arguments; the outer ids 3 and 4 hold the Uri and the bytes.
        val up = decode(UriPayload.CREATOR, block {
            nest(it, 2, block { s(it, 4, "dp") })
            writeParcelable(it, 3, uri, 0, false)
            writeByteArray(it, 4, byteArrayOf(4), false)
        })
        assertEquals(UriPayload(DetailedPayload(null, null, "dp", null, null, null, null, null, null), uri, up.bytes), up)
        assertArrayEquals(byteArrayOf(4), up.bytes)
        val bf = decode(ByteFieldsPayload.CREATOR, block {
            writeLong(it, 1, 9)
            for (id in 2..4) writeByteArray(it, id, byteArrayOf(id.toByte()), false)
        })
        // Each array is reduced to its single byte, so the check compares contents instead of
        // array identity.
        assertEquals(listOf(9L, 2, 3, 4), listOf(bf.rate) + listOf(bf.identifier, bf.second, bf.third).map { it!!.single().toLong() })
        assertEquals(
            FirstRefPayload(arrayListOf(ByteFieldsPayload(5, null, null, null))),
            decode(FirstRefPayload.CREATOR, block { nest(it, 1, list(block { writeLong(it, 1, 5) })) }),
        )
        assertEquals(SecondRefPayload(true), decode(SecondRefPayload.CREATOR, block { writeBoolean(it, 1, true) }))
        assertEquals(LeadingRefPayload("lb"), decode(LeadingRefPayload.CREATOR, block { s(it, 2, "lb") }))

        val r = decode(Response.CREATOR, block {
            writeInt(it, 1, 1)
            writeInt(it, 2, 2)
            // Intent does not override equals, so the test compares only its action.
            writeParcelable(it, 3, Intent("act"), 0, false)
        })
        assertEquals(listOf(1, 2, "act"), listOf(r.part, r.code, r.intent?.action))
        assertEquals(
            Bundle("bm", arrayListOf("v1", "v2")),
            decode(Bundle.CREATOR, block { writeStringList(it, 1, listOf("v1", "v2"), false); s(it, 2, "bm") }),
        )
        // An empty nested block still produces a non-null detail, which is why the test checks
        // only for presence.
        val st = decode(Status.CREATOR, block { writeInt(it, 1, 3); nest(it, 2, block {}) })
        assertEquals(listOf(3, true), listOf(st.code, st.detail != null))
        val se = decode(Session.CREATOR, block { writeInt(it, 1, 4); nest(it, 2, block {}); nest(it, 3, block {}) })
        assertEquals(listOf(4, true, true), listOf(se.marker, se.request != null, se.detail != null))

        val tokens = arrayListOf(TimedToken("t", null, 0, null))
        val creds = arrayListOf(TimedCredential("c", null, 0, null))
        // Each call builds a new parcel: tl holds one TimedToken and cl one TimedCredential, each
        // with only id 1 set, and cred holds a record with only its id-3 type.
        val tl = { list(block { s(it, 1, "t") }) }
        val cl = { list(block { s(it, 1, "c") }) }
        val cred = { block { s(it, 3, "ct") } }
        val co = decode(Container.CREATOR, block {
            nest(it, 1, tl())
            nest(it, 2, block { s(it, 1, "g") })
            s(it, 3, "sig")
            nest(it, 4, block { s(it, 1, "pi") })
            nest(it, 5, cred())
            nest(it, 6, cl())
        })
        assertEquals(
            listOf(tokens, Group("g", null, null, null, null), "sig", "pi", "ct", creds),
            listOf(co.tokens, co.group, co.signature, co.provider?.id, co.credential?.type, co.credentials),
        )
        val g = decode(Group.CREATOR, block {
            s(it, 1, "gm")
            s(it, 2, "gc")
            nest(it, 3, tl())
            nest(it, 4, cl())
            nest(it, 5, cred())
        })
        assertEquals(listOf("gm", "gc", tokens, creds, "ct"), listOf(g.marker, g.context, g.tokens, g.credentials, g.credential?.type))
        assertEquals(Pair(tokens, creds), decode(Pair.CREATOR, block { nest(it, 1, tl()); nest(it, 2, cl()) }))
        assertEquals(Token("tv", "tt", true), decode(Token.CREATOR, block { s(it, 1, "tv"); s(it, 2, "tt"); writeBoolean(it, 3, true) }))
        // The token block sets only id 1, so its absent string is null and its absent boolean
        // reads as false rather than null.
        val w = decode(Wrapper.CREATOR, block {
            nest(it, 1, cred())
            nest(it, 2, block { s(it, 1, "tv") })
            nest(it, 3, block { s(it, 1, "pi") })
        })
        assertEquals(listOf("ct", Token("tv", null, false), "pi"), listOf(w.credential?.type, w.token, w.provider?.id))
        assertEquals(Subject("sm"), decode(Subject.CREATOR, block { s(it, 1, "sm") }))
        assertEquals(Reference("rm", "rc"), decode(Reference.CREATOR, block { s(it, 1, "rm"); s(it, 2, "rc") }))
    }

    @Test
    fun newArrayHoldsTheClassThatEachKindDecodes() {
        // Kinds -1 through 29 must all decode without error. Kinds 1, 5, 7 and 10 read a bare int
        // or string and get a value their decoder accepts; every other kind reads an empty object
        // block. The array's component type must equal the runtime class of the decoded value, and
        // the !! makes a null result fail.
        for (kind in -1..29) {
            val creator = ParcelCreator2(kind)
            val input = when (kind) {
                1 -> int(0)
                5 -> int(-7)
                7 -> int(1)
                10 -> text("register")
                else -> block {}
            }
            val array = creator.newArray(2)
            assertEquals("kind $kind", decode(creator, input)!!.javaClass, array.javaClass.componentType)
            assertEquals(2, array.size)
        }
    }
}
