/*
 * Wraps a nullable post, with equality, hash code and string form that depend only on that post.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Model
import com.renlabex.common.android.model.Post

class PostResponse(val post: Post?) : Model() {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        // Equal when both posts are null or the posts are equal; the !! follows the earlier null
        // and class check.
        val response = o as PostResponse?

        return if (post != null) post == response!!.post else response!!.post == null
    }

    override fun hashCode(): Int {
        return post?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "PostResponse{" +
            "post=" + post +
            '}'.toString()
    }
}
