/*
 * Three string records that each add one field to the one before: Subject has marker, Reference
 * adds context and MetaInfo adds trace, as ParcelCreator2 kinds 27 to 29. credential.Credential
 * holds a list of MetaInfo.
 */
@file:Suppress("UNCHECKED_CAST")

package auth

import android.os.Parcelable
import app.parcel.ParcelCreator2

// The auth records that ParcelCreator2 builds.

data class Subject(val marker: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(27) as Parcelable.Creator<Subject> }
}

data class Reference(val marker: String?, val context: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(28) as Parcelable.Creator<Reference> }
}

data class MetaInfo(val marker: String?, val context: String?, val trace: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(29) as Parcelable.Creator<MetaInfo> }
}
