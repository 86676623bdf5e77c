package com.renlabex.common.android.model.request.channel

import com.renlabex.common.android.model.Model

/**
 * Wraps a comment's message and media ids in one Inner held by `comment`. Equality and hashing of
 * the outer body depend only on that Inner.
 */
class CommentCreateBody(message: String?, mediumIds: List<String>?) : Model() {
    val comment: Inner = Inner(message, mediumIds)

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as CommentCreateBody

        return comment == that.comment
    }

    override fun hashCode(): Int {
        return comment.hashCode()
    }

    /**
     * Both fields are nullable. Equals treats two nulls as equal, and hashCode counts a null as 0,
     * so message "a" with no media hashes to 97*31 = 3007.
     */
    class Inner(val message: String?, val mediumIds: List<String>?) : Model() {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val inner = o as Inner

            if (message != inner.message) return false
            return mediumIds == inner.mediumIds
        }

        override fun hashCode(): Int {
            var result = message?.hashCode() ?: 0
            result = 31 * result + (mediumIds?.hashCode() ?: 0)
            return result
        }
    }
}
