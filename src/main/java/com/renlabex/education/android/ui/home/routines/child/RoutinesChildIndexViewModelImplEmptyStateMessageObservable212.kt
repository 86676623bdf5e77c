/*
 * Resolves a remote formatted empty title into a stream of plain strings, turning each title into
 * whatever stream its stringValueObservable gives for the captured service.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.education.android.data.service.feature.routines.childindex.RoutinesChildIndexService
import com.renlabex.education.android.data.service.feature.routines.state.RemoteFormattedString
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class RoutinesChildIndexViewModelImplEmptyStateMessageObservable212(
    private val service: RoutinesChildIndexService
) : Function<RemoteFormattedString, ObservableSource<out String>> {
    override fun apply(emptyTitle: RemoteFormattedString): ObservableSource<out String> {
        return emptyTitle.stringValueObservable(service)
    }
}
