/*
 * Declares the credential records that ParcelCreator2 decodes, kinds 19 to 26. Credential is the
 * hub: it nests AccountInfo singly and in a list, Timing, Pair, auth.parcel2's ProviderInfo, a
 * zzagw marker and MetaInfo records from auth. Container, Group and Wrapper in turn nest
 * Credential. Lists of TimedToken and TimedCredential recur in Container, Group and Pair.
 */
@file:Suppress("UNCHECKED_CAST")

package credential

import android.os.Parcelable
import app.parcel.ParcelCreator2
import auth.MetaInfo
import auth.parcel2.ProviderInfo
import auth.parcel2.TimedCredential
import auth.parcel2.TimedToken
import com.google.android.gms.internal.firebase_auth_api.zzagw

// The credential records that ParcelCreator2 builds.

data class AccountInfo(
    val id: String?,
    val provider: String?,
    val name: String?,
    val email: String?,
    val photo: String?,
    val phone: String?,
    val verified: Boolean,
    val extra: String?,
) {
    /**
     * This is a different record from auth.model.AccountInfo and has its own kind, 19.
     */
    companion object { @JvmField val CREATOR = ParcelCreator2(19) as Parcelable.Creator<AccountInfo> }
}

data class Credential(
    val marker: zzagw?,
    val account: AccountInfo?,
    val type: String?,
    val specifier: String?,
    val accounts: ArrayList<AccountInfo>?,
    val names: ArrayList<String>?,
    val country: String?,
    val flag: Boolean?,
    val timing: Timing?,
    val enabled: Boolean,
    val provider: ProviderInfo?,
    val pair: Pair?,
    val metaInfo: ArrayList<MetaInfo>?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator2(20) as Parcelable.Creator<Credential> }
}

data class Timing(val start: Long, val duration: Long) {
    companion object { @JvmField val CREATOR = ParcelCreator2(21) as Parcelable.Creator<Timing> }
}

/**
 * Container and Group can both hold a Credential, which can itself hold a Pair, so one decode can
 * pass through several levels of these records.
 */
data class Container(
    val tokens: ArrayList<TimedToken>?,
    val group: Group?,
    val signature: String?,
    val provider: ProviderInfo?,
    val credential: Credential?,
    val credentials: ArrayList<TimedCredential>?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator2(22) as Parcelable.Creator<Container> }
}

data class Group(
    val marker: String?,
    val context: String?,
    val tokens: ArrayList<TimedToken>?,
    val credentials: ArrayList<TimedCredential>?,
    val credential: Credential?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator2(23) as Parcelable.Creator<Group> }
}

/**
 * Inside package credential, this Pair takes precedence over kotlin.Pair, so code here must write
 * kotlin.Pair to get the standard one.
 */
data class Pair(val tokens: ArrayList<TimedToken>?, val credentials: ArrayList<TimedCredential>?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(24) as Parcelable.Creator<Pair> }
}

data class Token(val value: String?, val type: String?, val flag: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator2(25) as Parcelable.Creator<Token> }
}

data class Wrapper(val credential: Credential?, val token: Token?, val provider: ProviderInfo?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(26) as Parcelable.Creator<Wrapper> }
}
