/*
 * Maps a service to its stream of optional data errors, for use as a flat-mapping step over a
 * stream of services; a present optional marks an error.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object RoutinesChildIndexViewModelImplErrorInformationObservable1 :
    Function<RoutinesChildIndexService, ObservableSource<out Optional<DataError>>> {
    override fun apply(it: RoutinesChildIndexService): ObservableSource<out Optional<DataError>> {
        return it.errorObservable
    }
}
