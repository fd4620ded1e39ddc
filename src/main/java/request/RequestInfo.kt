/*
 * A fieldless record that session.Session nests; FieldlessCreator discards its block.
 */
package request

import parsing.FieldlessCreator

/** Read by session.Session; it carries no fields of its own. */
class RequestInfo {
    companion object { @JvmField val CREATOR = FieldlessCreator(RequestInfo::class.java, ::RequestInfo) }
}
