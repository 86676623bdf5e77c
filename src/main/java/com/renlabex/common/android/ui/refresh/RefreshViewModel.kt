package com.renlabex.common.android.ui.refresh

import io.reactivex.rxjava3.core.Observable

/**
 * Drives a RefreshLayout: it reads the refreshing state and calls refresh on a swipe.
 */
interface RefreshViewModel {

    // region Output
    /**
     * True when the refresh layout should show its "refreshing" indicator.
     */
    val refreshingObservable: Observable<Boolean>
    // endregion

    // region Actions
    fun refresh()
    // endregion

}
