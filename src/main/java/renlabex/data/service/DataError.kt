/*
 * Defines the parcelable error types for the data layer, with a factory that maps any thrown
 * exception onto one of them.
 */
package renlabex.data.service

import android.database.sqlite.SQLiteException
import android.os.Parcelable
import java.io.IOException
import retrofit2.HttpException

sealed class DataError protected constructor(override open val cause: Throwable? = null) : Error(cause), Parcelable {

    companion object {

        /**
         * Checks run in order: an existing or wrapped DataError is kept as is, HTTP errors keep
         * only the status code, and anything unmatched becomes GeneralError.
         */
        fun fromThrowable(throwable: Throwable): DataError {
            return when {
                throwable is DataError -> throwable
                throwable.cause is DataError -> throwable.cause as DataError
                throwable is HttpException -> HttpError(throwable.code())
                throwable is IOException -> IOError(throwable)
                throwable is SQLiteException -> DatabaseError(throwable)
                else -> GeneralError(throwable)
            }
        }
    }
}
