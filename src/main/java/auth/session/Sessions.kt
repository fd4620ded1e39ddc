/*
 * Two session records, kinds 26 and 27 of auth.parcel.ParcelCreator, each pairing int status codes
 * with an android.os.Bundle of extras and raw bytes; SessionUpdate adds a PendingIntent. Because
 * data is a ByteArray, equality compares it by reference.
 */
@file:Suppress("UNCHECKED_CAST", "ArrayInDataClass")

package auth.session

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcelable
import auth.parcel.ParcelCreator

// The session records that auth.parcel.ParcelCreator builds; version is field id 1000.

data class SessionInfo(
  val version: Int,
  val sessionId: String?,
  val status: Int,
  val started: Long,
  val data: ByteArray?,
  val extras: Bundle?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(26) as Parcelable.Creator<SessionInfo> }
}

data class SessionUpdate(
  val version: Int,
  val status: Int,
  val intent: PendingIntent?,
  val code: Int,
  val extras: Bundle?,
  val data: ByteArray?,
) {
  companion object { @JvmField val CREATOR = ParcelCreator(27) as Parcelable.Creator<SessionUpdate> }
}
