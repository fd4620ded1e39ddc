// Stand-ins for the outside sign-in request types: they hold what auth.parcel.ParcelCreator
// decodes and sign in nobody.
@file:Suppress("UNCHECKED_CAST")

package com.google.android.gms.auth.api.identity

import android.accounts.Account
import android.app.PendingIntent
import android.os.Parcelable
import auth.parcel.ParcelCreator
import com.google.android.gms.common.api.Scope

/**
 * Unlike the public class, which is built through a builder, this stub takes its fields straight
 * through the constructor.
 */
data class AuthorizationRequest(
  val scopes: ArrayList<Scope>?,
  val clientId: String?,
  val offlineAccess: Boolean,
  val forceCodeForRefreshToken: Boolean,
  val account: Account?,
  val hostedDomain: String?,
  val sessionId: String?,
  val idTokenRequested: Boolean,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(10) as Parcelable.Creator<AuthorizationRequest> }
}

data class SaveAccountLinkingTokenRequest(
  val intent: PendingIntent?,
  val tokenType: String?,
  val serviceId: String?,
  val scopes: ArrayList<String>?,
  val sessionId: String?,
  val theme: Int,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(20) as Parcelable.Creator<SaveAccountLinkingTokenRequest> }
}
