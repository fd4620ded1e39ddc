// Stand-ins for the outside sign-in account and options: they keep no fields and sign in nobody.
package com.google.android.gms.auth.api.signin

import parsing.FieldlessCreator

class GoogleSignInAccount {
  companion object { @JvmField val CREATOR = FieldlessCreator(GoogleSignInAccount::class.java, ::GoogleSignInAccount) }
}

class GoogleSignInOptions {
  companion object { @JvmField val CREATOR = FieldlessCreator(GoogleSignInOptions::class.java, ::GoogleSignInOptions) }
}
