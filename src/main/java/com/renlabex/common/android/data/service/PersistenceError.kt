/*
 * Error subclass recording which kind of local persistence failure occurred.
 */
package com.renlabex.common.android.data.service

import kotlinx.parcelize.Parcelize

@Parcelize
data class PersistenceError(val error: LocalPersistenceError) : DataError()
