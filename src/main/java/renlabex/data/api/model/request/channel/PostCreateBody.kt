/*
 * Nests a message and optional media IDs three levels deep: item holds an Inner tagged with type
 * post, whose post field holds the message and IDs. Construction flows outward through init
 * blocks, and equality and hashing walk back down the same chain, comparing each level by value.
 */
package renlabex.data.api.model.request.channel

import renlabex.data.api.model.Model

class PostCreateBody(message: String?, mediumIds: List<String>?) : Model() {

    val item: Inner

    init {
        this.item = Inner(message, mediumIds)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Class match is exact, so a PostEditBody holding the same message and IDs is never equal
        // to this body.
        if (other == null || javaClass != other.javaClass) return false

        val that: PostCreateBody = other as PostCreateBody

        return if (item != null) item == that.item else that.item == null
    }

    override fun hashCode(): Int {
        return item?.hashCode() ?: 0
    }

    class Inner(message: String?, mediumIds: List<String>?) : Model() {

        /**
         * Fixed for every instance, so two Inner values differ only through post.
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
            // Since type is constant, the first term is always 31 times the hash of the type
            // string, and only post varies.
            result = 31 * result + if (post != null) post.hashCode() else 0
            return result
        }

        class Post(val message: String?, val mediumIds: List<String>?) : Model() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other == null || javaClass != other.javaClass) return false

                val post: Post = other as Post

                if (if (message != null) message != post.message else post.message != null)
                    return false
                return if (mediumIds != null) mediumIds == post.mediumIds else post.mediumIds == null
            }

            override fun hashCode(): Int {
                // Example: null message and null list give 0; null message with a list gives that
                // list's hash.
                var result: Int = message?.hashCode() ?: 0
                result = 31 * result + if (mediumIds != null) mediumIds.hashCode() else 0
                return result
            }
        }
    }
}
