/*
 * Turns a DataError into user-facing text taken from string resources. userRelatableErrorString
 * maps each error subtype, and for some the status code or inner case, to its own message,
 * returning null only for GeneralError. defaultError puts that message into a sentence naming the
 * activity, and uses an activity-only sentence when the message is null. suggestedRemedy gives one
 * fixed remedy text for any error.
 */
package com.renlabex.common.android.ui

import android.content.Context
import com.renlabex.common.android.R
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.GeneralError
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.data.service.IOError
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.RenlabexUseCase
import com.renlabex.common.android.data.service.RenlabexUseCaseError

/**
 * The activity comes first among the format arguments. For example, an HttpError with code 404
 * gives default_error built from the activity and the 404 text. A GeneralError gives
 * default_error_activity_only.
 */
fun DataError.defaultError(context: Context, activity: String): String {
    val userRelatableErrorString: String? = userRelatableErrorString(context)
    return if (userRelatableErrorString != null)
        context.getString(R.string.default_error, activity, userRelatableErrorString)
    else
        context.getString(R.string.default_error_activity_only, activity)
}

/**
 * The receiver is never read, so every DataError gets the same remedy string.
 */
fun DataError.suggestedRemedy(context: Context): String = context.getString(R.string.error_suggested_remedy_data)

/**
 * This when has no else branch, so it must cover every DataError subtype, and adding a subtype
 * needs a branch here. The inner whens over useCase and error follow the same rule for their
 * values.
 */
fun DataError.userRelatableErrorString(context: Context): String? = when(this) {
    is HttpError -> when (statusCode) {
        // Codes without their own resource, such as 418, fall to error_http_unknown, which has the
        // numeric code formatted into it.
        400 -> context.getString(R.string.error_http_400)
        401 -> context.getString(R.string.error_http_401)
        403 -> context.getString(R.string.error_http_403)
        404 -> context.getString(R.string.error_http_404)
        409 -> context.getString(R.string.error_http_409)
        413 -> context.getString(R.string.error_http_413)
        415 -> context.getString(R.string.error_http_415)
        420 -> context.getString(R.string.error_http_420)
        422 -> context.getString(R.string.error_http_422)
        429 -> context.getString(R.string.error_http_429)
        500 -> context.getString(R.string.error_http_500)
        502 -> context.getString(R.string.error_http_502)
        503 -> context.getString(R.string.error_http_503)
        504 -> context.getString(R.string.error_http_504)
        else -> context.getString(R.string.error_http_unknown, statusCode)
    }
    is RenlabexUseCaseError -> when (useCase) {
        RenlabexUseCase.NoCentresAttached -> context.getString(R.string.urs_use_case_no_centres)
        RenlabexUseCase.UnsupportedOSVersion -> context.getString(R.string.urs_use_case_unsupported_os_version)
        RenlabexUseCase.MissingMedia -> context.getString(R.string.urs_use_case_missing_media)
    }
    is PersistenceError -> when (error) {
        LocalPersistenceError.ConcurrentAccess -> context.getString(R.string.urs_persistence_local_concurrent)
        LocalPersistenceError.Storage -> context.getString(R.string.urs_persistence_local_storage)
    }
    is GeneralError -> null
    is IOError -> context.getString(R.string.error_io_default)
}
