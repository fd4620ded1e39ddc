/*
 * Declares the records that two numbered creators decode from field blocks. Records nest:
 * CompositePayload reaches MultiFieldPayload, which mixes records of both creator families with
 * two fieldless ones. The tests show that field ids do not always follow declaration order, and
 * that fields whose id never arrives stay null. Because these are data classes, equals and
 * hashCode compare ByteArray and Array fields by reference, so two decodes of the same bytes
 * differ unless they share those arrays. The ParcelCreator kinds run from 0 to 29, around the
 * numbers the enums in Codes.kt take.
 */
@file:Suppress("UNCHECKED_CAST", "ArrayInDataClass")

package app.parcel

import android.net.Uri
import android.os.Parcelable
import com.google.android.gms.fido.common.Transport
import parsing.FieldlessCreator

// The records that ParcelCreator builds; each CREATOR is the creator kind that decodes it.

data class FlagPayload(val flag: Boolean) {
    /**
     * Field 1 holds the flag; fields with other ids, including long-form headers, are skipped, as
     * the test with ids 9 and 7 shows.
     */
    companion object { @JvmField val CREATOR = ParcelCreator(0) as Parcelable.Creator<FlagPayload> }
}

data class ToggleData(val enabled: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator(1) as Parcelable.Creator<ToggleData> }
}

data class TextPayload(val text: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator(2) as Parcelable.Creator<TextPayload> }
}

/**
 * Field 1 holds the chunks. A zero-size field gives null and a zero count gives an empty array;
 * reading then resumes at the field end.
 */
data class ByteChunksPayload(val chunks: Array<ByteArray?>?) {
    companion object { @JvmField val CREATOR = ParcelCreator(3) as Parcelable.Creator<ByteChunksPayload> }
}

/**
 * Field ids 2 to 6 fill titledText, byteText, bytes, codedTexts and number, 9 fills code and 11
 * fills text; the test leaves the rest null.
 */
data class CompositePayload(
    val titledText: TitledTextPayload?,
    val byteText: ByteTextPayload?,
    val bytes: ByteArray?,
    val codedTexts: ArrayList<CodedTextPayload>?,
    val number: Double?,
    val transports: ArrayList<TransportPayload>?,
    val optionalFlag: OptionalFlagPayload?,
    val code: Int?,
    val namedText: NamedTextPayload?,
    val text: String?,
    val multiField: MultiFieldPayload?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator(4) as Parcelable.Creator<CompositePayload> }
}

/**
 * Gathers the byte-part records and QuadPayload; auth.model.ProfileInfo carries it into the auth
 * records.
 */
data class AvatarInfo(
    val id: String?,
    val name: String?,
    val image: ByteArray?,
    val threePart: ThreePartPayload?,
    val fivePart: FivePartPayload?,
    val counted: CountedPayload?,
    val quad: QuadPayload?,
    val tag: String?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator(5) as Parcelable.Creator<AvatarInfo> }
}

data class TransportPayload(val type: String?, val id: ByteArray?, val transports: ArrayList<Transport?>?) {
    companion object { @JvmField val CREATOR = ParcelCreator(6) as Parcelable.Creator<TransportPayload> }
}

/**
 * Field 2 is text and field 3 is code; code is nullable, so an absent field 3 gives null rather
 * than 0.
 */
data class CodedTextPayload(val text: String?, val code: Int?) {
    companion object { @JvmField val CREATOR = ParcelCreator(7) as Parcelable.Creator<CodedTextPayload> }
}

/**
 * Holds the same nested kinds as CompositePayload and adds label and longValue; UriPayload wraps
 * it.
 */
data class DetailedPayload(
    val bytes: ByteArray?,
    val number: Double?,
    val text: String?,
    val transports: ArrayList<TransportPayload>?,
    val code: Int?,
    val namedText: NamedTextPayload?,
    val label: String?,
    val multiField: MultiFieldPayload?,
    val longValue: Long?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator(8) as Parcelable.Creator<DetailedPayload> }
}

data class TitledTextPayload(val id: String?, val title: String?, val text: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator(9) as Parcelable.Creator<TitledTextPayload> }
}

/**
 * Ids do not follow field order: field 2 holds bytes, field 3 holds id and field 5 holds text, as
 * the test shows.
 */
data class ByteTextPayload(val id: String?, val name: String?, val text: String?, val bytes: ByteArray?) {
    companion object { @JvmField val CREATOR = ParcelCreator(11) as Parcelable.Creator<ByteTextPayload> }
}

data class NamedTextPayload(val name: String?, val text: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator(14) as Parcelable.Creator<NamedTextPayload> }
}

data class LongFlagPayload(val flag: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator(15) as Parcelable.Creator<LongFlagPayload> }
}

data class ListPayload(val items: ArrayList<ShortPayload>?) {
    companion object { @JvmField val CREATOR = ParcelCreator(17) as Parcelable.Creator<ListPayload> }
}

/**
 * Fields 1 to 3 fill id, first and second, and absent ones give 0. Each short is read from a
 * 4-byte int cut to its low 16 bits, so 70000 becomes 4464; a field of any other size fails.
 */
data class ShortPayload(val id: Int, val first: Short, val second: Short) {
    companion object { @JvmField val CREATOR = ParcelCreator(19) as Parcelable.Creator<ShortPayload> }
}

/**
 * Fields 1 to 4 hold list, pairBytes, singleFlag and flagBytes, and each is a nested block of its
 * own.
 */
data class QuadPayload(
    val list: ListPayload?,
    val pairBytes: PairBytesPayload?,
    val singleFlag: SingleFlagPayload?,
    val flagBytes: FlagBytesPayload?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator(20) as Parcelable.Creator<QuadPayload> }
}

/**
 * ThirdRefPayload and ProxyPayload come from FieldlessCreator, while LeadingRefPayload,
 * FirstRefPayload and SecondRefPayload are ParcelCreator2 kinds, so one block draws on three
 * creators.
 */
data class MultiFieldPayload(
    val leadingRef: LeadingRefPayload?,
    val firstRef: FirstRefPayload?,
    val longFlag: LongFlagPayload?,
    val thirdRef: ThirdRefPayload?,
    val proxy: ProxyPayload?,
    val flag: FlagPayload?,
    val secondRef: SecondRefPayload?,
    val text: TextPayload?,
    val toggle: ToggleData?,
    val byteChunks: ByteChunksPayload?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator(21) as Parcelable.Creator<MultiFieldPayload> }
}

data class SingleFlagPayload(val flag: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator(22) as Parcelable.Creator<SingleFlagPayload> }
}

data class PairBytesPayload(val first: ByteArray?, val second: ByteArray?) {
    companion object { @JvmField val CREATOR = ParcelCreator(23) as Parcelable.Creator<PairBytesPayload> }
}

data class FlagBytesPayload(val flag: Boolean, val bytes: ByteArray?) {
    companion object { @JvmField val CREATOR = ParcelCreator(24) as Parcelable.Creator<FlagBytesPayload> }
}

data class FivePartPayload(
    val first: ByteArray?,
    val second: ByteArray?,
    val third: ByteArray?,
    val fourth: ByteArray?,
    val fifth: ByteArray?,
) {
    companion object { @JvmField val CREATOR = ParcelCreator(25) as Parcelable.Creator<FivePartPayload> }
}

data class ThreePartPayload(val first: ByteArray?, val second: ByteArray?, val third: ByteArray?, val names: Array<String?>?) {
    companion object { @JvmField val CREATOR = ParcelCreator(26) as Parcelable.Creator<ThreePartPayload> }
}

data class CountedPayload(val count: Int, val text: String?, val total: Int) {
    companion object { @JvmField val CREATOR = ParcelCreator(27) as Parcelable.Creator<CountedPayload> }
}

/**
 * Field 3 is the flag: a zero-size field leaves it null, and any nonzero int, such as 2, reads as
 * true.
 */
data class OptionalFlagPayload(val first: String?, val flag: Boolean?, val second: String?, val third: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator(28) as Parcelable.Creator<OptionalFlagPayload> }
}

data class FallbackPayload(val composite: CompositePayload?, val uri: Uri?, val bytes: ByteArray?) {
    companion object { @JvmField val CREATOR = ParcelCreator(29) as Parcelable.Creator<FallbackPayload> }
}

/** Read by MultiFieldPayload; it carries no fields of its own. */
class ThirdRefPayload {
    /**
     * Any block, with or without fields, decodes to a new instance, and nothing from the block is
     * kept.
     */
    companion object { @JvmField val CREATOR = FieldlessCreator(ThirdRefPayload::class.java, ::ThirdRefPayload) }
}

/** Read by MultiFieldPayload; it carries no fields of its own. */
class ProxyPayload {
    companion object { @JvmField val CREATOR = FieldlessCreator(ProxyPayload::class.java, ::ProxyPayload) }
}

// The records that ParcelCreator2 builds in this package.

data class UriPayload(val detailed: DetailedPayload?, val uri: Uri?, val bytes: ByteArray?) {
    /**
     * In this package, ParcelCreator2 kinds 0, 2, 3, 4 and 6 are records, while kinds 1 and 5 are
     * ErrorCode and Algorithm in Codes.kt.
     */
    companion object { @JvmField val CREATOR = ParcelCreator2(0) as Parcelable.Creator<UriPayload> }
}

data class ByteFieldsPayload(val rate: Long, val identifier: ByteArray?, val second: ByteArray?, val third: ByteArray?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(2) as Parcelable.Creator<ByteFieldsPayload> }
}

/**
 * Wraps a list of ByteFieldsPayload, the kind 2 record just above.
 */
data class FirstRefPayload(val payloads: ArrayList<ByteFieldsPayload>?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(3) as Parcelable.Creator<FirstRefPayload> }
}

data class SecondRefPayload(val flag: Boolean) {
    companion object { @JvmField val CREATOR = ParcelCreator2(4) as Parcelable.Creator<SecondRefPayload> }
}

data class LeadingRefPayload(val label: String?) {
    companion object { @JvmField val CREATOR = ParcelCreator2(6) as Parcelable.Creator<LeadingRefPayload> }
}
