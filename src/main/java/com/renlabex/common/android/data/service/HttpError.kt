package com.renlabex.common.android.data.service

import kotlinx.parcelize.Parcelize

/**
 * Http abstraction over keeping the response code
 */
@Parcelize
data class HttpError(val statusCode: Int) : DataError()
