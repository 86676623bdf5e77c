/*
 * Describes a remove accessory. It names the layout to inflate, binds itself into that view, and
 * routes taps to the supplied callback.
 */
package com.renlabex.common.android.ui.cell

import android.view.View
import com.renlabex.common.android.R
import io.reactivex.rxjava3.core.Observable

class StandardRemoveAccessoryViewModel(
    override val enabledObservable: Observable<Boolean> = Observable.just(true),
    private val tapped: () -> Unit
) : StandardAccessoryViewModel, EnabledViewModel, TappableViewModel {

    override fun layoutResourceId(): Int {
        return R.layout.standard_remove_accessory
    }

    /**
     * The inflated root must be a StandardRemoveAccessory.
     */
    override fun prepareView(view: View) {
        (view as StandardRemoveAccessory).viewModel = this
    }

    override fun tapped() {
        tapped.invoke()
    }
}
