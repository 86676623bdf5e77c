/*
 * Data error that carries the IOException behind a failed input or output operation.
 */
package renlabex.data.service

import java.io.IOException
import kotlinx.parcelize.Parcelize

@Parcelize
data class IOError(val source: IOException) : DataError()
