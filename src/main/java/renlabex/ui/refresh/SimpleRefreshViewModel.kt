/*
 * Passes refresh requests straight to one fixed work service and republishes that service's
 * working state through observeOnMain, without deduplicating values.
 */
package renlabex.ui.refresh

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.WorkService
import renlabex.utility.extension.rx.observeOnMain

/**
 * Simple [RefreshViewModel] implementation that wraps a [WorkService].
 */
class SimpleRefreshViewModel(
    private val workService: WorkService,
) : RefreshViewModel {
    override val refreshingObservable: Observable<Boolean> =
        workService.workingObservable.observeOnMain()

    override fun refresh() = workService.refresh()
}
