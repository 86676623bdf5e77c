/*
 * Tappable accessory view model that prepares its layout and then links itself to the view, so
 * taps reach tappedClosure.
 */
package com.renlabex.education.android.ui.base.viewmodel.cell

import android.view.View
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel

class StandardTappableLayoutAccessoryViewModel(private val layoutResourceId: Int, private val prepareViewClosure: ((View) -> Unit)?, private val tappedClosure: () -> Unit) : TappableViewModel, StandardAccessoryViewModel {
    override fun layoutResourceId() = layoutResourceId

    override fun prepareView(view: View) {
        // The custom preparation runs first. Then, only if the view is a
        // StandardTappableLayoutAccessoryView, this model is attached so that its clicks call
        // tapped; other view types get no tap handling.
        prepareViewClosure?.invoke(view)
        (view as? StandardTappableLayoutAccessoryView)?.let { it.viewModel = this }
    }

    override fun tapped() {
        tappedClosure.invoke()
    }
}
