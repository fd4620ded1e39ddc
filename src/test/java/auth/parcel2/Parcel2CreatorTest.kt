/*
 * Tests the auth.parcel2 ParcelCreator variants by writing each record's fields as an object block
 * and comparing the result with the expected constructor call. Some records skip ids, reorder them
 * or ignore extra ones. The last test checks that newArray builds arrays of the class that
 * createFromParcel returns for every variant.
 */
package auth.parcel2

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeLong
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.block
import testing.rewound

@RunWith(RobolectricTestRunner::class)
class Parcel2CreatorTest {
    /**
     * Writes each (id, value) pair according to the value's runtime type; any other value must be
     * a Parcel and is nested as a block, or else the cast throws.
     */
    private fun <T> read(creator: Parcelable.Creator<T>, vararg fields: Pair<Int, Any>): T =
        creator.createFromParcel(rewound(block { p ->
            for ((id, v) in fields) when (v) {
                is String -> writeString(p, id, v, false)
                is Boolean -> writeBoolean(p, id, v)
                is Int -> writeInt(p, id, v)
                is Long -> writeLong(p, id, v)
                else -> writeParcel(p, id, v as Parcel, false)
            }
        }))

    @Test
    fun decodesEachVariant() {
        // SignInCredential: id 4 -> third argument, id 6 -> fourth, id 3 skipped.
        assertEquals(
            SignInCredential("a", "b", "d", "f", true),
            read(SignInCredential.CREATOR, 1 to "a", 2 to "b", 3 to "c", 4 to "d", 5 to true, 6 to "f"),
        )
        // Id 4 is an empty nested block; the decoded detail is reused in the expected value, so
        // the test checks only that it is present.
        val provider = read(ProviderInfo.CREATOR, 1 to "a", 2 to "b", 3 to "c", 4 to block {}, 5 to "e", 6 to "f", 7 to "g")
        assertNotNull(provider.detail)
        assertEquals(ProviderInfo("a", "b", "c", provider.detail, "e", "f", "g"), provider)
        val timed = read(TimedCredential.CREATOR, 1 to "a", 2 to "b", 3 to 7L, 4 to block {})
        assertNotNull(timed.detail)
        assertEquals(TimedCredential("a", "b", 7L, timed.detail), timed)
        assertEquals(TimedToken("a", "b", 7L, "d"), read(TimedToken.CREATOR, 1 to "a", 2 to "b", 3 to 7L, 4 to "d"))
        // Id 2 is written but not kept, because TokenHolder has a single argument.
        assertEquals(TokenHolder("a"), read(TokenHolder.CREATOR, 1 to "a", 2 to "x"))
        assertEquals(StringPair("a", "b"), read(StringPair.CREATOR, 1 to "a", 2 to "b"))
        // FlagCredential's ids start at 2; id 1 is skipped.
        assertEquals(
            FlagCredential("b", "c", true, true),
            read(FlagCredential.CREATOR, 1 to "x", 2 to "b", 3 to "c", 4 to true, 5 to true),
        )
        assertEquals(
            ProfileInfo("a", "b", "c", "d", true, "f", true, "h", 9, "j", "k"),
            read(ProfileInfo.CREATOR, 1 to "a", 2 to "b", 3 to "c", 4 to "d", 5 to true, 6 to "f",
                7 to true, 8 to "h", 9 to 9, 10 to "j", 11 to "k"),
        )
        assertEquals(
            FlagsInfo("a", "b", "c", "d", true),
            read(FlagsInfo.CREATOR, 1 to "a", 2 to "b", 3 to "c", 4 to "d", 5 to true),
        )
        assertEquals(SingleStringHolder("a"), read(SingleStringHolder.CREATOR, 1 to "a", 2 to "x"))
        // EmptyParcel reads past a string and a long and still yields an object.
        assertNotNull(read(EmptyParcel.CREATOR, 1 to "x", 2 to 5L))
    }

    @Test
    fun newArrayMatchesCreateFromParcel() {
        // Variants -1 through 10 each decode an empty block, and each array's component type must
        // match the decoded object's class.
        for (variant in -1..10) {
            val creator = ParcelCreator<Any>(variant)
            val decoded = creator.createFromParcel(rewound(block {}))
            val array = creator.newArray(2)
            assertEquals("variant $variant", decoded.javaClass, array.javaClass.componentType)
            assertEquals(2, array.size)
        }
    }
}
