/*
 * Maps thrown errors onto a parcelable sealed error hierarchy through fromThrowable.
 */
package com.renlabex.common.android.data.service

import android.os.Parcelable

import java.io.IOException

import retrofit2.HttpException

/**
 * Abstraction layer on top of the various error types that get thrown.
 */
sealed class DataError(override val cause: Throwable? = null) : Error(cause), Parcelable {

    companion object {

        fun fromThrowable(throwable: Throwable): DataError {
            if (throwable is DataError) return throwable

            // A DataError one level deep is unwrapped, such as when a wrapper exception carries it
            // as its cause; deeper nesting falls through to the when.
            val cause = throwable.cause
            if (cause is DataError) return cause

            return when (throwable) {
                is HttpException -> HttpError(throwable.code())
                is IOException -> IOError(throwable)
                else -> GeneralError(throwable)
            }
        }
    }
}
