/*
 * Wraps one fixed WorkService as a RefreshViewModel: its working state, observed on the main
 * thread, drives the indicator, and refresh is forwarded directly.
 */
package com.renlabex.common.android.ui.refresh

import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.utility.extension.rx.observeOnMain

class SimpleRefreshViewModel(private val workService: WorkService) : RefreshViewModel {

    final override val refreshingObservable = workService.workingObservable.observeOnMain()

    override fun refresh() {
        workService.refresh()
    }

}
