// Stand-ins for the outside u2f request types: they hold what app.parcel.ParcelCreator2 decodes.
@file:Suppress("UNCHECKED_CAST")

package com.google.android.gms.fido.u2f.api.common

import android.net.Uri
import android.os.Parcelable
import app.parcel.ParcelCreator2
import u2f.Descriptor
import u2f.Entry
import u2f.Item

/**
 * Unlike the public class, which is built through a Builder, this stub takes its fields straight
 * through the constructor.
 */
data class RegisterRequestParams(
    val requestId: Int?,
    val timeoutSeconds: Double?,
    val appId: Uri?,
    val items: ArrayList<Item>?,
    val entries: ArrayList<Entry>?,
    val descriptor: Descriptor?,
    val token: String?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator2(12) as Parcelable.Creator<RegisterRequestParams> }
}

data class SignRequestParams(
    val requestId: Int?,
    val timeoutSeconds: Double?,
    val appId: Uri?,
    val challenge: ByteArray?,
    val entries: ArrayList<Entry>?,
    val descriptor: Descriptor?,
    val token: String?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator2(14) as Parcelable.Creator<SignRequestParams> }
}
