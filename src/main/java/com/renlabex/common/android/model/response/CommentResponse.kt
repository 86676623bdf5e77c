/*
 * Wraps a nullable comment, comparing, hashing and printing by that comment alone.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Comment
import com.renlabex.common.android.model.Model

class CommentResponse(val comment: Comment?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // Equal when both comments are null or the two comments are equal; the !! follows the
        // earlier null check.
        val response = o as CommentResponse?

        return if (comment != null) comment == response!!.comment else response!!.comment == null

    }

    override fun hashCode(): Int {
        return comment?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CommentResponse{" +
            "comment=" + comment +
            '}'.toString()
    }
}
