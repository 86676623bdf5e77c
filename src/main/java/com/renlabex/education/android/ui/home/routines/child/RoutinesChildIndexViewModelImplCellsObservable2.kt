/*
 * Maps an optional data error to a boolean, true when an error is present and false when the
 * optional is empty.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplCellsObservable2 : Function<Optional<DataError>, Boolean> {
    override fun apply(it: Optional<DataError>): Boolean {
        return it.isPresent()
    }
}
