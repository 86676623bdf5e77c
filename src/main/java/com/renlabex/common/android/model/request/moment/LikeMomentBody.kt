/*
 * Wraps a single like flag in a nested likes object; with(true) yields a body whose likes.value is
 * true.
 */
package com.renlabex.common.android.model.request.moment

import com.renlabex.common.android.model.Model

class LikeMomentBody : Model() {

    var likes: LikeMomentBodyInner? = null

    class LikeMomentBodyInner : Model() {
        /**
         * Defaults to false until with assigns it.
         */
        var value: Boolean = false
    }

    companion object {

        fun with(value: Boolean): LikeMomentBody {
            val likeMomentBody = LikeMomentBody()
            likeMomentBody.likes = LikeMomentBodyInner()
            likeMomentBody.likes!!.value = value
            return likeMomentBody
        }

    }
}
