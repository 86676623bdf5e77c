/*
 * Holds the given observables and forwards tapped to a closure.
 */
package com.renlabex.common.android.ui.input

import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

class ResponseInputMediaViewModelImpl(
    override val enabledObservable: Observable<Boolean>,
    override val drawableResObservable: Observable<Drawable>,
    override val popupMenuViewModelObservable: Observable<Optional<Pair<PopupMenuViewModel, Int>>> =
        Observable.just(Optional.empty()),
    private val tappedClosure: () -> Unit = {}
) : ResponseInputMediaViewModel {
    override fun tapped() = tappedClosure()
}
