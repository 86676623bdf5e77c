/*
 * Turns DataError values into user-facing strings from resources. userRelatableErrorString picks a
 * detail message by error type, and for HTTP errors by status code. defaultError puts that detail
 * and a caller-supplied activity text into one of two templates. suggestedRemedy gives one fixed
 * remedy string.
 */
@file:JvmName("DataErrorStringsKt")

package renlabex.ui

import android.content.Context
import renlabex.R
import renlabex.data.service.DataError
import renlabex.data.service.DatabaseError
import renlabex.data.service.GeneralError
import renlabex.data.service.HttpError
import renlabex.data.service.IOError
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.RenlabexUseCase
import renlabex.data.service.RenlabexUseCaseError

/**
 * Without a detail, as for GeneralError or DatabaseError, the shorter template with only the
 * activity is used; a 404, for example, fills default_error with the activity and the 404 text.
 */
public fun DataError.defaultError(context: Context, activity: String): String {
  return when (val errorString = this.userRelatableErrorString(context)) {
    null -> context.getString(R.string.default_error_activity_only, activity)
    else -> context.getString(R.string.default_error, activity, errorString)
  }
}

/**
 * Returns the same resource for every error, so despite the nullable type this code never returns
 * null.
 */
public fun DataError.suggestedRemedy(context: Context): String? {
  // TODO create suggestions for errors when available instead of this generic message
  return context.getString(R.string.error_suggested_remedy_data)
}

/**
 * The when has no else branch, so it compiles only while it covers every DataError subtype; a new
 * subtype needs a branch here.
 */
public fun DataError.userRelatableErrorString(context: Context): String? {
  return when (this) {
    is HttpError -> when (statusCode) {
      // Listed status codes have their own strings; any other code, such as 418, falls to
      // error_http_unknown with the number formatted into it.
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
    is IOError -> context.getString(R.string.error_io_default)
    is GeneralError,
    is DatabaseError -> null
    is RenlabexUseCaseError -> when (useCase) {
      // This inner when is exhaustive too, so each new use case needs its own string here.
      RenlabexUseCase.NoCentresAttached -> context.getString(R.string.urs_use_case_no_centres)
      RenlabexUseCase.UnsupportedOSVersion -> context.getString(R.string.urs_use_case_unsupported_os_version)
      RenlabexUseCase.MissingMedia -> context.getString(R.string.urs_use_case_missing_media)
    }
    is PersistenceError -> when (error) {
      // Each local persistence error maps to its own string, with no fallback.
      LocalPersistenceError.ConcurrentAccess -> context.getString(R.string.urs_persistence_local_concurrent)
      LocalPersistenceError.Storage -> context.getString(R.string.urs_persistence_local_storage)
    }
  }
}
