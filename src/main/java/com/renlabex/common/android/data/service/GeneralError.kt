package com.renlabex.common.android.data.service

import kotlinx.parcelize.Parcelize

/**
 * Catchall abstraction for explicitly unhandled errors.
 */
@Parcelize
data class GeneralError(override val cause: Throwable? = null) : DataError(cause)
