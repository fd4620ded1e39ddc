// Stand-in for the outside sign-in configuration: it holds what auth.parcel.ParcelCreator decodes.
@file:Suppress("UNCHECKED_CAST")

package com.google.android.gms.auth.api.signin.internal

import android.os.Parcelable
import auth.parcel.ParcelCreator
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

data class SignInConfiguration(val consumerPackageName: String?, val options: GoogleSignInOptions?) {
  companion object { @JvmField val CREATOR = ParcelCreator(29) as Parcelable.Creator<SignInConfiguration> }
}
