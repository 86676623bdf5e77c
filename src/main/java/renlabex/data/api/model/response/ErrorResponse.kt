package renlabex.data.api.model.response

import renlabex.data.api.model.Model
import retrofit2.HttpException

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
         * Reads the error body of an HTTP failure as this type; null when it can't be read.
         */
        fun from(error: HttpException): ErrorResponse? {
            return unwrapError(error)
        }
    }
}
