/*
 * Declares four session records of ParcelCreator2, kinds 15 to 18. The Bundle here is a data class
 * of this package, so within session it shadows android.os.Bundle, which then needs its full name.
 * Status and Session type their detail with b0_2 and c0_2, and Session nests the fieldless
 * RequestInfo.
 */
@file:Suppress("UNCHECKED_CAST")

package session

import android.content.Intent
import android.os.Parcelable
import app.parcel.ParcelCreator2
import com.google.android.gms.common.internal.b0_2
import com.google.android.gms.common.internal.c0_2
import request.RequestInfo

// The session records that ParcelCreator2 builds.

data class Response(val part: Int, val code: Int, val intent: Intent?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(15) as Parcelable.Creator<Response> }
}

data class Bundle(val marker: String?, val values: ArrayList<String>?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(16) as Parcelable.Creator<Bundle> }
}

data class Status(val code: Int, val detail: b0_2?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(17) as Parcelable.Creator<Status> }
}

data class Session(val marker: Int, val request: RequestInfo?, val detail: c0_2?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(18) as Parcelable.Creator<Session> }
}
