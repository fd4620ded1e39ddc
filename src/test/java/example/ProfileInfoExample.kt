/*
 * Shows how a ProfileInfo is decoded when only ids 1, 2, 6 and 9 are written, printing the result
 * so the defaults of the absent fields can be seen.
 */
package example

import auth.model.ProfileInfo
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.block
import testing.rewound

/** Writes a ProfileInfo with a nested AvatarInfo as a remote side would, decodes it and prints it. */
@RunWith(RobolectricTestRunner::class)
class ProfileInfoExample {
    @Test
    fun decodeProfileInfo() {
        val avatar = block {
            writeString(it, 1, "avatar-7", false)
            writeString(it, 2, "Ada", false)
        }
        val profile = block {
            writeString(it, 1, "user-42", false)
            writeString(it, 2, "Ada Lovelace", false)
            writeString(it, 6, "ada@example.org", false)
            // The avatar is nested as an object block under id 9, the field ProfileInfo takes as
            // its last argument.
            writeParcel(it, 9, avatar, false)
        }
        println(ProfileInfo.CREATOR.createFromParcel(rewound(profile)))
    }
}
