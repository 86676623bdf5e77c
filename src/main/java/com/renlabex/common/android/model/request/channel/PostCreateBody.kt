/*
 * Builds the body for creating a post. `item` holds an Inner whose type is always "post", and its
 * `post` holds an Inner2 with the message and media ids. Each level's equality and hashing rest on
 * the level below, so two bodies match exactly when their messages and media id lists are equal.
 */
package com.renlabex.common.android.model.request.channel

import com.renlabex.common.android.model.Model

class PostCreateBody(message: String?, mediumIds: List<String>?) : Model() {
    val item: Inner = Inner(message, mediumIds)

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as PostCreateBody

        return item == that.item
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    class Inner(message: String?, mediumIds: List<String>?) : Model() {
        /**
         * Constant, so it never tells two Inner values apart in equals; it only shifts every hash
         * by the same amount.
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
                // A null message or media list counts as 0, so both null gives 0.
                var result = message?.hashCode() ?: 0
                result = 31 * result + (mediumIds?.hashCode() ?: 0)
                return result
            }
        }
    }
}
