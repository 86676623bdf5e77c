/*
 * Catch-all data error that wraps an exception matching no more specific type.
 */
package renlabex.data.service

import kotlinx.parcelize.Parcelize

@Parcelize
data class GeneralError(override open val cause: Throwable? = null) : DataError(cause)
