/*
 * Declares the sign-in, link and profile records that auth.parcel.ParcelCreator decodes, by kinds
 * between 11 and 25. That creator is a different class from app.parcel.ParcelCreator, so its kind
 * numbers are counted apart, and kind 11 here has nothing to do with app.parcel's kind 11.
 * LinkRequest assembles four of the result records and TokenResult holds AccountInfo. ProfileInfo
 * reaches into app.parcel through AvatarInfo.
 */
@file:Suppress("UNCHECKED_CAST", "ArrayInDataClass")

package auth.model

import android.app.PendingIntent
import android.net.Uri
import android.os.Parcelable
import app.parcel.AvatarInfo
import auth.parcel.ParcelCreator
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

// The model records that auth.parcel.ParcelCreator builds.

data class SignInRequest(
  val clientId: String?,
  val account: String?,
  val nonce: String?,
  val scopes: ArrayList<String>?,
  val signInAccount: GoogleSignInAccount?,
  val intent: PendingIntent?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(11) as Parcelable.Creator<SignInRequest> }
}

data class LinkRequest(
  val sessionResult: SessionResult?,
  val authRequest: AuthRequest?,
  val sessionId: String?,
  val autoSelect: Boolean,
  val mode: Int,
  val consentResult: ConsentResult?,
  val signInResult: SignInResult?,
) {
  /**
   * Each nested result is a separate kind of the same creator, so a change to SessionResult,
   * AuthRequest, ConsentResult or SignInResult also changes what LinkRequest decodes.
   */
  companion object { @JvmField val CREATOR = ParcelCreator(12) as Parcelable.Creator<LinkRequest> }
}

data class ResolveRequest(val intent: PendingIntent?) {
  companion object { @JvmField val CREATOR = ParcelCreator(13) as Parcelable.Creator<ResolveRequest> }
}

data class RevokeRequest(val reason: Int) {
  companion object { @JvmField val CREATOR = ParcelCreator(14) as Parcelable.Creator<RevokeRequest> }
}

data class ProfileRequest(
  val clientId: String?,
  val account: String?,
  val nonce: String?,
  val hint: String?,
  val filter: Boolean,
  val mode: Int,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(15) as Parcelable.Creator<ProfileRequest> }
}

data class AuthRequest(
  val supported: Boolean,
  val clientId: String?,
  val nonce: String?,
  val filter: Boolean,
  val linkedId: String?,
  val linkedScopes: ArrayList<String>?,
  val verified: Boolean,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(16) as Parcelable.Creator<AuthRequest> }
}

data class SignInResult(val value: String?, val supported: Boolean) {
  companion object { @JvmField val CREATOR = ParcelCreator(17) as Parcelable.Creator<SignInResult> }
}

/**
 * Because challenge is a ByteArray, two results with the same content compare equal only when they
 * share the array.
 */
data class ConsentResult(val supported: Boolean, val challenge: ByteArray?, val origin: String?) {
  companion object { @JvmField val CREATOR = ParcelCreator(18) as Parcelable.Creator<ConsentResult> }
}

data class SessionResult(val supported: Boolean) {
  companion object { @JvmField val CREATOR = ParcelCreator(19) as Parcelable.Creator<SessionResult> }
}

data class LoginRequest(val intent: PendingIntent?) {
  companion object { @JvmField val CREATOR = ParcelCreator(21) as Parcelable.Creator<LoginRequest> }
}

/**
 * status is a plain Int with no lookup, and account nests AccountInfo, kind 25.
 */
data class TokenResult(val account: AccountInfo?, val token: String?, val status: Int) {
  companion object { @JvmField val CREATOR = ParcelCreator(22) as Parcelable.Creator<TokenResult> }
}

data class SignOutRequest(val intent: PendingIntent?) {
  companion object { @JvmField val CREATOR = ParcelCreator(23) as Parcelable.Creator<SignOutRequest> }
}

/**
 * auth.parcel2 also declares a ProfileInfo with other fields, so code that uses both must import
 * by package.
 */
data class ProfileInfo(
  val id: String?,
  val displayName: String?,
  val givenName: String?,
  val familyName: String?,
  val photoUri: Uri?,
  val email: String?,
  val phone: String?,
  val password: String?,
  val avatar: AvatarInfo?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(24) as Parcelable.Creator<ProfileInfo> }
}

/**
 * credential.AccountInfo is a different record with the same name.
 */
data class AccountInfo(val name: String?, val type: String?) {
  companion object { @JvmField val CREATOR = ParcelCreator(25) as Parcelable.Creator<AccountInfo> }
}
