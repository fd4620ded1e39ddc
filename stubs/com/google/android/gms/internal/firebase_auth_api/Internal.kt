// Stand-ins for three outside types that credential records carry; they keep no fields.
package com.google.android.gms.internal.firebase_auth_api

import parsing.FieldlessCreator

class zzagw {
    companion object { @JvmField val CREATOR = FieldlessCreator(zzagw::class.java, ::zzagw) }
}

class zzaia {
    companion object { @JvmField val CREATOR = FieldlessCreator(zzaia::class.java, ::zzaia) }
}

class zzaic {
    companion object { @JvmField val CREATOR = FieldlessCreator(zzaic::class.java, ::zzaic) }
}
