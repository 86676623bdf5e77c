/*
 * Error subclass holding the IOException that fromThrowable wraps for I/O failures.
 */
package com.renlabex.common.android.data.service

import java.io.IOException

import kotlinx.parcelize.Parcelize

@Parcelize
data class IOError(val source: IOException) : DataError()
