/*
 * Holds a post edit: `item` wraps an Inner typed "post", whose `post` is an Inner2 carrying the
 * message and media ids. Equality at each level rests on the level below. The layout matches
 * PostCreateBody, but equals compares javaClass, so an edit body never equals a create body with
 * identical content.
 */
package com.renlabex.common.android.model.request.channel

import com.renlabex.common.android.model.Model

class PostEditBody(message: String?, mediumIds: List<String>?) : Model() {
    val item: Inner = Inner(message, mediumIds)

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as PostEditBody

        return item == that.item
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    class Inner(message: String?, mediumIds: List<String>?) : Model() {
        /**
         * Set to the same value in every instance, so equality really turns on `post` alone.
         */
        val type: String = "post"
        val post: Inner2 = Inner2(message, mediumIds)

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o == null || javaClass != o.javaClass) return false

            val inner = o as Inner

            if (type != inner.type) return false
            return post == inner.post
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + post.hashCode()
            return result
        }

        class Inner2(val message: String?, val mediumIds: List<String>?) : Model() {
            override fun equals(o: Any?): Boolean {
                if (this === o) return true
                if (o == null || javaClass != o.javaClass) return false

                val inner2 = o as Inner2

                if (message != inner2.message) return false
                return mediumIds == inner2.mediumIds
            }

            override fun hashCode(): Int {
                // Worked example: message null and mediumIds an empty list (hash 1) gives 0*31+1 =
                // 1.
                var result = message?.hashCode() ?: 0
                result = 31 * result + (mediumIds?.hashCode() ?: 0)
                return result
            }
        }
    }
}
