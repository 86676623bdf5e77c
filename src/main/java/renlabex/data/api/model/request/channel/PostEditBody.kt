/*
 * Builds an edit body with the same three-level shape as the create body: item holds an Inner
 * typed post, which holds a Post with the message and optional media IDs. Values pass inward
 * through init blocks at construction and are never changed afterward; equality and hashing
 * compare each level by value.
 */
package renlabex.data.api.model.request.channel

import renlabex.data.api.model.Model

class PostEditBody(message: String?, mediumIds: List<String>?) : Model() {

    val item: Inner

    init {
        this.item = Inner(message, mediumIds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match keeps a PostEditBody from ever equalling a PostCreateBody with the
        // same fields.
        if (other == null || javaClass != other.javaClass) return false

        val postEdit: PostEditBody = other as PostEditBody

        return if (item != null) item == postEdit.item else postEdit.item == null
    }

    override fun hashCode(): Int {
        return item?.hashCode() ?: 0
    }

    class Inner(message: String?, mediumIds: List<String>?) : Model() {

        /**
         * Constant, so equality of two Inner values rests on post alone.
         */
        val type: String = "post"
        val post: Post

        init {
            this.post = Post(message, mediumIds)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            val inner: Inner = other as Inner

            if (if (type != null) type != inner.type else inner.type != null) return false
            return if (post != null) post == inner.post else inner.post == null
        }

        override fun hashCode(): Int {
            var result: Int = type?.hashCode() ?: 0
            result = 31 * result + if (post != null) post.hashCode() else 0
            return result
        }

        class Post(val message: String?, val mediumIds: List<String>?) : Model() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other == null || javaClass != other.javaClass) return false

                val post: Post = other as Post

                // A null message matches only a null message; text is compared by equals, not
                // identity.
                if (if (message != null) message != post.message else post.message != null)
                    return false
                return if (mediumIds != null) mediumIds == post.mediumIds else post.mediumIds == null
            }

            override fun hashCode(): Int {
                var result: Int = message?.hashCode() ?: 0
                // Lists hash by their elements in order, so reordering the same IDs changes the
                // hash.
                result = 31 * result + if (mediumIds != null) mediumIds.hashCode() else 0
                return result
            }
        }
    }
}
