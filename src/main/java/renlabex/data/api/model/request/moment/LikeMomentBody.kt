/*
 * Builds a moment like request body: with(value) nests the given flag under likes, and a directly
 * built inner object holds false.
 */
package renlabex.data.api.model.request.moment

import renlabex.data.api.model.Model

class LikeMomentBody : Model() {

    var likes: LikeMomentBodyInner? = null

    companion object {

        fun with(value: Boolean) = LikeMomentBody().apply {
            likes = LikeMomentBodyInner().apply { this.value = value }
        }
    }

    class LikeMomentBodyInner : Model() {

        var value = false
    }
}
