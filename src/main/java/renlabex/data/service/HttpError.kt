/*
 * Data error that keeps only the HTTP status code of a failed response.
 */
package renlabex.data.service

import kotlinx.parcelize.Parcelize

@Parcelize
data class HttpError(val statusCode: Int) : DataError()
