/*
 * Pairs a list with how it was reached: either the first list, or a list together with its
 * DiffResult.
 */
package com.renlabex.common.android.utility.diff

import com.renlabex.common.android.data.diff.DiffResult

sealed class DiffedResult<T> {
    data class Initial<T>(internal val _list: List<T>) : DiffedResult<T>()
    data class ChangeSet<T>(internal val _list: List<T>, val changes: DiffResult<T>): DiffedResult<T>()

    val list: List<T> get() = when(this){
        is Initial<T> -> _list
        is ChangeSet<T> -> _list
    }
}
