@file:JvmName("ErrorResponseKt")

package renlabex.data.api.model.response

import retrofit2.HttpException

import renlabex.utility.json.Serialization

import timber.log.Timber

// Parses the error body of a failed call; null when there is none or it can't be read.
fun unwrapError(exception: HttpException): ErrorResponse? =
    try {
        // Any missing link in the response, error body or stream yields null without parsing.
        exception.response()?.errorBody()?.charStream()?.run {
            Serialization.fromJson(this, ErrorResponse::class.java)
        }
    } catch (e: Exception) {
        Timber.e(e, "Failed to unwrap response from error throwable")
        null
    }
