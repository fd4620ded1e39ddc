/*
 * Declares the consent request records of auth.parcel.ParcelCreator, kinds 5 to 9. They nest in a
 * chain: ConsentRequest holds TokenRequest lists, each TokenRequest holds an AccountRequest, and
 * that holds SessionOptions. Three of them keep a fields set, so a caller can tell a field that
 * arrived as 0 or null from one that never arrived; ScopeRequest and SessionOptions keep no such
 * set.
 */
@file:Suppress("UNCHECKED_CAST", "ArrayInDataClass")

package auth.request

import android.app.PendingIntent
import android.os.Parcelable
import auth.parcel.ParcelCreator

// The request records that auth.parcel.ParcelCreator builds; [fields] holds the ids that arrived.

data class ConsentRequest(
  val fields: Set<Int>,
  val version: Int,
  val tokenRequests: ArrayList<TokenRequest>?,
  val mode: Int,
  val scopeRequest: ScopeRequest?,
) {
  /**
   * Kind 5 starts where auth.parcel's single-value kinds 0 to 4 end.
   */
  companion object { @JvmField val CREATOR = ParcelCreator(5) as Parcelable.Creator<ConsentRequest> }
}

data class ScopeRequest(
  val version: Int,
  val granted: ArrayList<String>?,
  val requested: ArrayList<String>?,
  val optional: ArrayList<String>?,
  val denied: ArrayList<String>?,
  val pending: ArrayList<String>?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(6) as Parcelable.Creator<ScopeRequest> }
}

data class TokenRequest(
  val fields: Set<Int>,
  val version: Int,
  val accountRequest: AccountRequest?,
  val token: String?,
  val type: String?,
  val scope: String?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(7) as Parcelable.Creator<TokenRequest> }
}

data class AccountRequest(
  val fields: Set<Int>,
  val version: Int,
  val account: String?,
  val mode: Int,
  val data: ByteArray?,
  val intent: PendingIntent?,
  val options: SessionOptions?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(8) as Parcelable.Creator<AccountRequest> }
}

data class SessionOptions(val version: Int, val persistent: Boolean, val timeout: Long, val silent: Boolean) {
  companion object { @JvmField val CREATOR = ParcelCreator(9) as Parcelable.Creator<SessionOptions> }
}
