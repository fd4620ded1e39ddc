/*
 * Declares the records that auth.parcel2's generic ParcelCreator decodes, one record for each kind
 * from 0 to 10. The creator takes the record type as its type argument, so these CREATORs need no
 * cast. That argument is erased at run time, though, so only the kind number decides what is
 * built. TimedToken, TimedCredential and ProviderInfo are used again by the credential package's
 * Credential, Container, Group, Pair and Wrapper.
 */
package auth.parcel2

import com.google.android.gms.internal.firebase_auth_api.zzaia
import com.google.android.gms.internal.firebase_auth_api.zzaic

// The records that this package's ParcelCreator builds, one variant each.

data class SignInCredential(val id: String?, val name: String?, val first: String?, val second: String?, val flag: Boolean) {
    /**
     * Kind 0; the later kinds follow in declaration order up to 10.
     */
    companion object { @JvmField val CREATOR = ParcelCreator<SignInCredential>(0) }
}

data class TimedToken(val token: String?, val type: String?, val time: Long, val extra: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator<TimedToken>(1) }
}

data class TokenHolder(val tokenId: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator<TokenHolder>(2) }
}

data class TimedCredential(val id: String?, val type: String?, val time: Long, val detail: zzaia?) {
    companion object { @JvmField val CREATOR = ParcelCreator<TimedCredential>(3) }
}

data class StringPair(val first: String?, val second: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator<StringPair>(4) }
}

data class FlagCredential(val id: String?, val name: String?, val first: Boolean, val second: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator<FlagCredential>(5) }
}

/**
 * This is not the same class as auth.model.ProfileInfo, and the two have different field sets.
 */
data class ProfileInfo(
    val id: String?,
    val name: String?,
    val email: String?,
    val photo: String?,
    val verified: Boolean,
    val phone: String?,
    val anonymous: Boolean,
    val provider: String?,
    val count: Int,
    val tenant: String?,
    val extra: String?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator<ProfileInfo>(6) }
}

/**
 * EmptyParcel is not a data class, so its instances compare by identity.
 */
class EmptyParcel {
    companion object { @JvmField val CREATOR = ParcelCreator<EmptyParcel>(7) }
}

data class ProviderInfo(
    val id: String?,
    val name: String?,
    val email: String?,
    val detail: zzaic?,
    val photo: String?,
    val phone: String?,
    val extra: String?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator<ProviderInfo>(8) }
}

data class FlagsInfo(val id: String?, val name: String?, val email: String?, val extra: String?, val flag: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator<FlagsInfo>(9) }
}

data class SingleStringHolder(val value: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator<SingleStringHolder>(10) }
}
