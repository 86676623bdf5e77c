/*
 * Passes the media list straight through and derives the show flag from it. With more than one
 * media item the supplied flag applies; otherwise media is always shown.
 */
package com.renlabex.common.android.ui.input

import io.reactivex.rxjava3.core.Observable

class ResponseInputContainerViewModelImpl(
    override val inputMediaViewModelsObservable: Observable<List<ResponseInputMediaViewModel>>,
    _showInputMediaObservable: Observable<Boolean>,
    private val collapseTapped: () -> Unit
) : ResponseInputContainerViewModel {

    /**
     * distinctUntilChanged keeps switchMap from resubscribing when the count changes but stays on
     * the same side, for example from 2 to 3 items.
     */
    private val canCollapseObservable = inputMediaViewModelsObservable
        .map { it.size > 1 }
        .distinctUntilChanged()

    override val showInputMediaObservable =
        canCollapseObservable.switchMap {
            if (it) _showInputMediaObservable else Observable.just(true)
        }

    override fun collapseParent() {
        collapseTapped()
    }
}
