// Stand-ins for two outside types that session records carry; they keep no fields.
package com.google.android.gms.common.internal

import parsing.FieldlessCreator

class b0_2 {
    companion object { @JvmField val CREATOR = FieldlessCreator(b0_2::class.java, ::b0_2) }
}

class c0_2 {
    companion object { @JvmField val CREATOR = FieldlessCreator(c0_2::class.java, ::c0_2) }
}
