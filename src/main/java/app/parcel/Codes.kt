/*
 * Maps coded values that arrive as a bare string or int onto enum entries. Each enum has one
 * CREATOR, which is a numbered kind of ParcelCreator for string codes or of ParcelCreator2 for int
 * codes. Each CREATOR is an unchecked cast of the shared creator, so the kind number alone links
 * it to its enum, and a wrong number shows up only when the built value is used. The parse and
 * fromCode helpers scan entries in declaration order and throw the matching exception when no
 * entry matches.
 */
@file:Suppress("UNCHECKED_CAST")

package app.parcel

import android.os.Parcelable

// The coded values that the creators read as a bare string or int, and the exceptions for a
// value that no entry has.

enum class LabelCodeParser(val label: String) {
    LOCAL("local"),
    REMOTE("remote");

    companion object {
        @JvmField val CREATOR = ParcelCreator(10) as Parcelable.Creator<LabelCodeParser>

        /**
         * Compares with ==, so a null label matches no entry and throws LabelParseException with a
         * message ending in "null".
         */
        @JvmStatic
        @Throws(LabelParseException::class)
        fun parse(label: String?): LabelCodeParser =
            entries.firstOrNull { it.label == label } ?: throw LabelParseException(label)
    }
}

class LabelParseException(label: String?) : Exception("Unknown label code: $label")

enum class PrimaryKind(val value: String) {
    NONE("none"),
    BASIC("basic"),
    FULL("full");

    companion object { @JvmField val CREATOR = ParcelCreator(12) as Parcelable.Creator<PrimaryKind> }
}

class PrimaryKindException(value: String) : Exception("Unknown primary kind: $value")

enum class SecondaryKind(val value: String) {
    OPTIONAL("optional"),
    REQUIRED("required");

    companion object { @JvmField val CREATOR = ParcelCreator(13) as Parcelable.Creator<SecondaryKind> }
}

class SecondaryKindException(value: String?) : Exception("Unknown secondary kind: $value")

enum class TokenParser(val token: String) {
    PRESENT("present"),
    ABSENT("absent");

    companion object {
        @JvmField val CREATOR = ParcelCreator(16) as Parcelable.Creator<TokenParser>

        @JvmStatic
        @Throws(TokenParseException::class)
        fun parse(token: String?): TokenParser =
            entries.firstOrNull { it.token == token } ?: throw TokenParseException(token)
    }
}

class TokenParseException(token: String?) : Exception("Unknown token: $token")

enum class TypeKind(val value: String) {
    KEY("key"),
    PASSWORD("password");

    companion object { @JvmField val CREATOR = ParcelCreator(18) as Parcelable.Creator<TypeKind> }
}

class UnknownTypeException(value: String?) : Exception("Unknown type: $value")

enum class ErrorCode(val code: Int) {
    OK(0),
    BAD_REQUEST(2),
    TIMEOUT(5);

    companion object {
        /**
         * This enum is int-coded, so it belongs to ParcelCreator2; its kind 1 sits between
         * UriPayload's 0 and ByteFieldsPayload's 2.
         */
        @JvmField val CREATOR = ParcelCreator2(1) as Parcelable.Creator<ErrorCode>

        /**
         * For example, fromCode(5) gives TIMEOUT, while fromCode(1), which falls in the gap
         * between 0 and 2, throws ErrorCodeException.
         */
        @JvmStatic
        @Throws(ErrorCodeException::class)
        fun fromCode(code: Int): ErrorCode = entries.firstOrNull { it.code == code } ?: throw ErrorCodeException(code)
    }
}

class ErrorCodeException(code: Int) : Exception("Unknown error code: $code")

enum class Algorithm(val code: Int) {
    ES256(-7),
    RS256(-257);

    companion object { @JvmField val CREATOR = ParcelCreator2(5) as Parcelable.Creator<Algorithm> }
}

class UnknownAlgorithmException(code: Int) : Exception("Unknown algorithm: $code")
