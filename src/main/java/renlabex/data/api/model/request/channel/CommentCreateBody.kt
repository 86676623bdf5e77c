/*
 * Wraps a message and optional media IDs in a comment field, and either may be null. Equality and
 * hashing compare the nested Inner by value, so two bodies with equal message and equal ID lists
 * match.
 */
package renlabex.data.api.model.request.channel

import renlabex.data.api.model.Model

class CommentCreateBody(message: String?, mediumIds: List<String>?) : Model() {

    val comment: Inner

    init {
        comment = Inner(message, mediumIds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        val that: CommentCreateBody = other as CommentCreateBody

        return if (comment != null) comment == that.comment else that.comment == null
    }

    override fun hashCode(): Int {
        return comment?.hashCode() ?: 0
    }

    class Inner(
        val message: String?,
        val mediumIds: List<String>?
    ) : Model() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val inner: Inner = other as Inner

            // Null matches only null; otherwise message and list are compared with equals, so the
            // order of IDs in the list matters.
            if (if (message != null) message != inner.message else inner.message != null) return false
            return if (mediumIds != null) mediumIds == inner.mediumIds else inner.mediumIds == null
        }

        override fun hashCode(): Int {
            // With both fields null the hash is 0; with only mediumIds set it equals that list's
            // hash.
            var result: Int = message?.hashCode() ?: 0
            result = 31 * result + if (mediumIds != null) mediumIds.hashCode() else 0
            return result
        }
    }
}
