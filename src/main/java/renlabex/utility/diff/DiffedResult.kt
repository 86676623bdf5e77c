/*
 * Holds a list either as a first, undiffed state or together with the DiffResult of changes that
 * produced it; list reads it from either case.
 */
package renlabex.utility.diff

import renlabex.data.diff.DiffResult

sealed class DiffedResult<T> {

    val list: List<T>
        get() = when (this) {
            is Initial -> _list
            is ChangeSet -> _list
        }

    data class ChangeSet<T>(
        internal val _list: List<T>,
        val changes: DiffResult<T>
    ) : DiffedResult<T>()

    data class Initial<T>(
        internal val _list: List<T>
    ) : DiffedResult<T>()
}
