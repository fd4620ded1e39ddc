// Stand-in for the outside Transport type: the public WebAuthn transport names, read from a
// parcel as a plain string.
package com.google.android.gms.fido.common

import android.os.Parcel
import android.os.Parcelable

enum class Transport(val value: String) {
    USB("usb"),
    NFC("nfc"),
    BLE("ble"),
    INTERNAL("internal"),
    HYBRID("hybrid");

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Transport> {
            override fun createFromParcel(parcel: Parcel): Transport {
                val value = parcel.readString()
                return entries.firstOrNull { it.value == value }
                    ?: throw IllegalArgumentException("Unknown transport: $value")
            }

            override fun newArray(size: Int): Array<Transport?> = arrayOfNulls(size)
        }
    }
}
