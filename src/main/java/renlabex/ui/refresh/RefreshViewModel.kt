package renlabex.ui.refresh

import io.reactivex.rxjava3.core.Observable

/**
 * Basic interface for use with [RefreshLayout]. Implement then bind to a [RefreshLayout] with
 * [RefreshLayout.viewModel] to enable basic, pull-down-to-refresh UI/UX.
 */
interface RefreshViewModel {
    // Emits true if the view model (and/or its service) is refreshing. Emits false otherwise.
    val refreshingObservable: Observable<Boolean>
    /**
     * Starts a refresh; progress is reported through refreshingObservable.
     */
    fun refresh()
}
