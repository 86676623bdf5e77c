/*
 * Wraps a nullable list of comments, with equality, hash code and string form built from that
 * list.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Comment
import com.renlabex.common.android.model.Model

class CommentsResponse(val comments: List<Comment>?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // Equality is by list contents in order; a null list equals only another null list.
        val response = o as CommentsResponse?

        return if (comments != null) comments == response!!.comments else response!!.comments == null

    }

    override fun hashCode(): Int {
        return comments?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CommentsResponse{" +
            "comments=" + comments +
            '}'.toString()
    }
}
