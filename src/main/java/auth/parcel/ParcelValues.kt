/*
 * Each class reads its value in its own constructor, straight from the parcel's current position.
 * Building one therefore advances the parcel by that value, and construction order fixes the read
 * order.
 */
@file:Suppress("UNCHECKED_CAST")

package auth.parcel

import android.os.Parcel
import android.os.Parcelable

// Kinds 0 to 4: each reads its one value in plain Parcel form, with no field block.

class ParcelSource(parcel: Parcel) {
  val source: String? = parcel.readString()

  companion object { @JvmField val CREATOR = ParcelCreator(0) as Parcelable.Creator<ParcelSource> }
}

class ParcelUnit(parcel: Parcel) {
  val unit: Int = parcel.readInt()

  companion object { @JvmField val CREATOR = ParcelCreator(1) as Parcelable.Creator<ParcelUnit> }
}

class ParcelTag(parcel: Parcel) {
  val tag: String? = parcel.readString()

  companion object { @JvmField val CREATOR = ParcelCreator(2) as Parcelable.Creator<ParcelTag> }
}

class ParcelToken(parcel: Parcel) {
  val token: String? = parcel.readString()

  companion object { @JvmField val CREATOR = ParcelCreator(3) as Parcelable.Creator<ParcelToken> }
}

class ParcelBlob(parcel: Parcel) {
  /**
   * createByteArray reads a length and then the bytes, and gives null when a null array was
   * written.
   */
  val blob: ByteArray? = parcel.createByteArray()

  companion object { @JvmField val CREATOR = ParcelCreator(4) as Parcelable.Creator<ParcelBlob> }
}
