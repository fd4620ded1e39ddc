/*
 * Holds a status code, detail and extras, as auth.parcel.ParcelCreator kind 28, right after the
 * session records.
 */
@file:Suppress("UNCHECKED_CAST")

package auth.status

import android.os.Bundle
import android.os.Parcelable
import auth.parcel.ParcelCreator

data class StatusInfo(val code: Int, val detail: Int, val extras: Bundle?) {
  companion object { @JvmField val CREATOR = ParcelCreator(28) as Parcelable.Creator<StatusInfo> }
}
