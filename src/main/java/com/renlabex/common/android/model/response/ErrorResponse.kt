package com.renlabex.common.android.model.response

import com.renlabex.common.android.model.Model
import com.renlabex.common.android.utility.RetrofitUtils
import retrofit2.adapter.rxjava.HttpException

/**
 * This type has its own meta shape, with a success flag and a list of errors, and does not extend
 * ApiResponse.
 */
class ErrorResponse : Model() {

    var meta: Meta? = null

    class Meta : Model() {
        var success: Boolean = false

        var errors: List<String>? = null
    }

    companion object {
        /**
         * Reads the error body of an HTTP failure as this type through RetrofitUtils.
         */
        fun from(error: HttpException): ErrorResponse {
            return RetrofitUtils.unwrapError(error, ErrorResponse::class.java)
        }
    }
}
