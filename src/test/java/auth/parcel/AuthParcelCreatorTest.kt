/*
 * Tests ParcelCreator and the auth request, result and session types that decode through it, by
 * writing SafeParcel input by hand and comparing the decoded objects. Five kinds read one bare
 * value with no object header. The rest read an object block and map field ids to constructor
 * arguments, skipping ids they do not know; ConsentRequest, TokenRequest and AccountRequest also
 * record which known ids arrived. Byte arrays and Bundles do not compare by content inside equals,
 * so the tests check them separately and then null them out with copy.
 */
package auth.parcel

import android.accounts.Account
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import app.parcel.AvatarInfo
import auth.model.*
import auth.request.*
import auth.session.*
import auth.status.StatusInfo
import com.google.android.gms.auth.api.identity.*
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import parsing.ParcelOverreadException
import testing.*

@RunWith(RobolectricTestRunner::class)
class AuthParcelCreatorTest {
  // Writes raw values straight into the parcel, with no object header or field ids, and rewinds
  // it.
  private fun plain(write: (Parcel) -> Unit) = rewound(Parcel.obtain().also(write))

  @Test
  fun plainKindsReadTheirValueWithoutBlock() {
    assertEquals("s", ParcelSource.CREATOR.createFromParcel(plain { it.writeString("s") }).source)
    assertEquals(7, ParcelUnit.CREATOR.createFromParcel(plain { it.writeInt(7) }).unit)
    assertEquals("t", ParcelTag.CREATOR.createFromParcel(plain { it.writeString("t") }).tag)
    assertEquals("k", ParcelToken.CREATOR.createFromParcel(plain { it.writeString("k") }).token)
    val blob = ParcelBlob.CREATOR.createFromParcel(plain { it.writeByteArray(byteArrayOf(1, 2)) })
    assertArrayEquals(byteArrayOf(1, 2), blob.blob)
  }

  @Test
  fun consentRequestKeepsArrivedIdsAndNestedRequests() {
    // SessionOptions takes ids 1 to 4 in order, giving (9, true, 77, false).
    val options = block {
      writeInt(it, 1, 9); writeBoolean(it, 2, true); writeLong(it, 3, 77L); writeBoolean(it, 4, false)
    }
    val account = block {
      writeInt(it, 1, 3); writeString(it, 2, "acc", false); writeInt(it, 3, 4)
      // Id 42 is unknown, so it is skipped and left out of the arrived set {1, 2, 3, 4, 6}; id 5
      // is never written and decodes as null.
      writeByteArray(it, 4, byteArrayOf(5), false); writeParcel(it, 6, options, false); writeInt(it, 42, 0)
    }
    // Id 5 counts as arrived even though its value is null, so this token's set is {1, 2, 3, 4,
    // 5}.
    val token = block {
      writeInt(it, 1, 5); writeParcel(it, 2, account, false)
      writeString(it, 3, "t", false); writeString(it, 4, "ty", false); it.writeInt(5) // id 5, size 0: a null
    }
    val scope = block {
      writeInt(it, 1, 6)
      for (id in 2..6) writeStringList(it, id, listOf("s$id"), false)
    }
    val consent = block {
      // Id 1 arrives twice, first 1 and then 2: the later value wins and the set holds 1 only
      // once. Id 7 is unknown and is neither kept nor recorded, so the set is {1, 2, 3, 4}.
      writeInt(it, 1, 1); writeInt(it, 3, 8); writeInt(it, 7, 0); writeInt(it, 1, 2)
      // The empty second block decodes to a TokenRequest with an empty set, 0 and nulls.
      writeParcel(it, 2, list(token, block {}), false); writeParcel(it, 4, scope, false)
    }
    val r = ConsentRequest.CREATOR.createFromParcel(rewound(consent))
    val acc = r.tokenRequests!![0].accountRequest!!
    assertArrayEquals(byteArrayOf(5), acc.data)
    assertEquals(
      AccountRequest(setOf(1, 2, 3, 4, 6), 3, "acc", 4, null, null, SessionOptions(9, true, 77L, false)),
      acc.copy(data = null),
    )
    // The expected first token holds the decoded acc itself, so its byte array is the same object
    // and equals holds.
    val tokens = arrayListOf(
      TokenRequest(setOf(1, 2, 3, 4, 5), 5, acc, "t", "ty", null),
      TokenRequest(emptySet(), 0, null, null, null, null),
    )
    val s = ScopeRequest(6, arrayListOf("s2"), arrayListOf("s3"), arrayListOf("s4"), arrayListOf("s5"), arrayListOf("s6"))
    assertEquals(ConsentRequest(setOf(1, 2, 3, 4), 2, tokens, 8, s), r)
  }

  @Test
  fun overreadFieldThrowsNamingEnd() {
    // Each object's only field header claims id 99 with size 8, that is (8 shl 16) or 99 = 524387.
    // The header sits at bytes 8 to 12, so skipping the field would reach byte 20, past the
    // object's end of 12, and even an unknown id is bounds-checked. The long written after the
    // object gives the parcel more data, so the failure comes from the object's declared end
    // rather than from the parcel running out.
    for (creator in listOf(ConsentRequest.CREATOR, TokenRequest.CREATOR, AccountRequest.CREATOR)) {
      val p = Parcel.obtain()
      val h = beginObjectHeader(p)
      p.writeInt((8 shl 16) or 99)
      finishObjectHeader(p, h) // end = 12: only the header int is inside
      p.writeLong(0L)
      val e = assertThrows(ParcelOverreadException::class.java) { creator.createFromParcel(rewound(p)) }
      assertTrue(e.message, e.message!!.startsWith("Overread allowed size end=12 "))
    }
  }

  @Test
  fun linkRequestDecodesNestedResults() {
    // AuthRequest takes ids 1 to 7 in order.
    val auth = block {
      writeBoolean(it, 1, true); writeString(it, 2, "c", false); writeString(it, 3, "n", false)
      writeBoolean(it, 4, false); writeString(it, 5, "l", false); writeStringList(it, 6, listOf("x"), false)
      writeBoolean(it, 7, true)
    }
    val consent = block {
      writeBoolean(it, 1, true); writeByteArray(it, 2, byteArrayOf(3), false); writeString(it, 3, "o", false)
    }
    // The id-7 block holds a boolean at id 1 and a string at id 2, and SignInResult takes them in
    // reverse order as ("v", true).
    val link = block {
      writeParcel(it, 1, block { writeBoolean(it, 1, true) }, false); writeParcel(it, 2, auth, false)
      writeString(it, 3, "sid", false); writeBoolean(it, 4, true); writeInt(it, 5, 7)
      writeParcel(it, 6, consent, false)
      writeParcel(it, 7, block { writeBoolean(it, 1, true); writeString(it, 2, "v", false) }, false)
    }
    val r = LinkRequest.CREATOR.createFromParcel(rewound(link))
    assertArrayEquals(byteArrayOf(3), r.consentResult!!.challenge)
    val a = AuthRequest(true, "c", "n", false, "l", arrayListOf("x"), true)
    val expected = LinkRequest(SessionResult(true), a, "sid", true, 7, ConsentResult(true, null, "o"), SignInResult("v", true))
    assertEquals(expected, r.copy(consentResult = r.consentResult.copy(challenge = null)))
  }

  @Test
  fun profileInfoDecodesUriAndAvatar() {
    val uri = Uri.parse("content://p/1")
    val profile = block {
      // Strings fill ids 1 to 4 and 6 to 8 and the Uri fills id 5; in the avatar, ids 1 and 8
      // become the first and last of AvatarInfo's eight arguments.
      for (id in listOf(1, 2, 3, 4, 6, 7, 8)) writeString(it, id, "s$id", false)
      writeParcelable(it, 5, uri, 0, false)
      writeParcel(it, 9, block { writeString(it, 1, "a", false); writeString(it, 8, "t", false) }, false)
    }
    val avatar = AvatarInfo("a", null, null, null, null, null, null, "t")
    assertEquals(
      ProfileInfo("s1", "s2", "s3", "s4", uri, "s6", "s7", "s8", avatar),
      ProfileInfo.CREATOR.createFromParcel(rewound(profile)),
    )
  }

  @Test
  fun flatRecordsFollowFieldIds() {
    val scopes = arrayListOf(Scope("sc"))
    val account = Account("n", "t")
    // AuthorizationRequest takes ids 1 to 8 in constructor order.
    val authz = block {
      writeTypedList(it, 1, scopes, false); writeString(it, 2, "c", false); writeBoolean(it, 3, true)
      writeBoolean(it, 4, false); writeParcelable(it, 5, account, 0, false); writeString(it, 6, "h", false)
      writeString(it, 7, "i", false); writeBoolean(it, 8, true)
    }
    assertEquals(
      AuthorizationRequest(scopes, "c", true, false, account, "h", "i", true),
      AuthorizationRequest.CREATOR.createFromParcel(rewound(authz)),
    )
    val signIn = block {
      for (id in 1..3) writeString(it, id, "s$id", false)
      writeStringList(it, 4, listOf("x"), false)
    }
    val x = arrayListOf("x")
    assertEquals(SignInRequest("s1", "s2", "s3", x, null, null), SignInRequest.CREATOR.createFromParcel(rewound(signIn)))
    val profile = block {
      for (id in 1..4) writeString(it, id, "s$id", false)
      writeBoolean(it, 5, true); writeInt(it, 6, 6)
    }
    assertEquals(ProfileRequest("s1", "s2", "s3", "s4", true, 6), ProfileRequest.CREATOR.createFromParcel(rewound(profile)))
    val save = block {
      // Id 1 is never written, so the PendingIntent argument decodes as null.
      writeString(it, 2, "s2", false); writeString(it, 3, "s3", false); writeStringList(it, 4, listOf("x"), false)
      writeString(it, 5, "s5", false); writeInt(it, 6, 6)
    }
    assertEquals(
      SaveAccountLinkingTokenRequest(null, "s2", "s3", x, "s5", 6),
      SaveAccountLinkingTokenRequest.CREATOR.createFromParcel(rewound(save)),
    )
    val info = block { writeString(it, 1, "n", false); writeString(it, 2, "t", false) }
    val token = block { writeParcel(it, 1, info, false); writeString(it, 2, "k", false); writeInt(it, 3, 3) }
    assertEquals(TokenResult(AccountInfo("n", "t"), "k", 3), TokenResult.CREATOR.createFromParcel(rewound(token)))
    assertEquals(RevokeRequest(4), RevokeRequest.CREATOR.createFromParcel(rewound(block { writeInt(it, 1, 4) })))
    val status = StatusInfo.CREATOR.createFromParcel(rewound(block {
      writeInt(it, 1, 1); writeInt(it, 2, 2); writeBundle(it, 3, Bundle().apply { putInt("k", 3) }, false)
    }))
    assertEquals(3, status.extras!!.getInt("k"))
    assertEquals(StatusInfo(1, 2, null), status.copy(extras = null))
    val pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, Intent("a"), PendingIntent.FLAG_IMMUTABLE)
    val intents = listOf(ResolveRequest.CREATOR, LoginRequest.CREATOR, SignOutRequest.CREATOR)
      .map { it.createFromParcel(rewound(block { p -> writeParcelable(p, 1, pi, 0, false) })) }
    assertEquals(listOf(ResolveRequest(pi), LoginRequest(pi), SignOutRequest(pi)), intents)
  }

  @Test
  fun sessionRecordsPutId1000First() {
    val extras = Bundle().apply { putString("k", "v") }
    // The id-1000 value becomes the first constructor argument, ahead of the values from ids 1 to
    // 3.
    val info = SessionInfo.CREATOR.createFromParcel(rewound(block {
      writeInt(it, 1000, 7); writeString(it, 1, "id", false); writeInt(it, 2, 3); writeLong(it, 3, 9L)
      writeByteArray(it, 4, byteArrayOf(4), false); writeBundle(it, 5, extras, false)
    }))
    assertArrayEquals(byteArrayOf(4), info.data)
    assertEquals("v", info.extras!!.getString("k"))
    assertEquals(SessionInfo(7, "id", 3, 9L, null, null), info.copy(data = null, extras = null))
    val update = SessionUpdate.CREATOR.createFromParcel(rewound(block {
      // Id 2 is never written, so SessionUpdate's third argument is null, and id 3 supplies the
      // fourth.
      writeInt(it, 1000, 7); writeInt(it, 1, 3); writeInt(it, 3, 5)
      writeBundle(it, 4, extras, false); writeByteArray(it, 5, byteArrayOf(6), false)
    }))
    assertArrayEquals(byteArrayOf(6), update.data)
    assertEquals("v", update.extras!!.getString("k"))
    assertEquals(SessionUpdate(7, 3, null, 5, null, null), update.copy(data = null, extras = null))
  }

  @Test
  fun signInConfigurationKeepsOnlyIds2And5() {
    // Id 2 is written ahead of ids 1, 3 and 4 yet still lands in consumerPackageName, which shows
    // the decoder matches fields by id rather than by position.
    val c = SignInConfiguration.CREATOR.createFromParcel(rewound(block {
      writeString(it, 2, "pkg", false)
      for (id in listOf(1, 3, 4)) writeString(it, id, "x$id", false)
      writeParcel(it, 5, block {}, false)
    }))
    assertEquals("pkg", c.consumerPackageName)
    assertNotNull(c.options)
  }

  @Test
  fun newArrayMatchesDecodedClass() {
    // The when takes its first match: kind 1 gets an int and kind 4 gets bytes, so in 0..3 gives
    // an empty string only to kinds 0, 2 and 3. Every other kind, -1 included, decodes an empty
    // object block.
    for (kind in -1..29) {
      val c = ParcelCreator(kind)
      val input = when (kind) {
        1 -> plain { it.writeInt(0) }
        4 -> plain { it.writeByteArray(ByteArray(0)) }
        in 0..3 -> plain { it.writeString("") }
        else -> rewound(block {})
      }
      assertEquals("kind $kind", c.createFromParcel(input).javaClass, c.newArray(1).javaClass.componentType)
    }
  }
}
