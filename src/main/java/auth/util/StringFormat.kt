/*
 * Builds messages by appending an int to a text prefix.
 */
package auth.util

object StringFormat {
    /** Joins [text] and [number], as in "end=" and 200 giving "end=200". */
    @JvmStatic
    fun concat(text: String, number: Int): String = text + number
}
