/*
 * Passes the given title, subtitle and image streams through unchanged and runs an optional action
 * callback; when no callback is given, the action label stream emits a single empty Optional in
 * place of actionTitleObservable.
 */
package com.renlabex.common.android.ui.state

import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

class SimpleStateContentViewModel(
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val subtitleObservable: Observable<Optional<out CharSequence>>,
    override val imageObservable: Observable<Optional<ImageSource>>,
    actionTitleObservable: Observable<Optional<out CharSequence>>,
    private val action: (() -> Unit)? = null
) : StateContentViewModel {

    /**
     * When no callback was passed, action() does nothing.
     */
    override fun action() {
        action?.invoke()
    }

    // Without an action there is no action title to show
    override val actionObservable: Observable<Optional<out CharSequence>> =
        if (action == null) Observable.just(Optional.empty()) else actionTitleObservable
}
