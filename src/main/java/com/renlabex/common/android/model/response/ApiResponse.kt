/*
 * Base for responses that carry a meta block, where each subclass picks its meta type through M,
 * which must extend BaseMeta.
 */
package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Model

abstract class ApiResponse<M : ApiResponse.BaseMeta> : Model() {
    var meta: M? = null

    open class BaseMeta : Model() {
        var status: String? = null
        var message: List<String>? = null
    }
}
