/*
 * Data error that names which kind of local persistence failure occurred.
 */
package renlabex.data.service

import kotlinx.parcelize.Parcelize

@Parcelize
data class PersistenceError(val error: LocalPersistenceError) : DataError()
