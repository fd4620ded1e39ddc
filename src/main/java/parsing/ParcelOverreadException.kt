package parsing

import android.os.Parcel
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Thrown when a field body runs past the end of its object block. */
class ParcelOverreadException(message: String, parcel: Parcel) : SafeParcelReader.ParseException(message, parcel)
