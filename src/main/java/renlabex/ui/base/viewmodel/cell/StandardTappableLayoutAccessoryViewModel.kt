/*
 * Supplies a layout id and forwards taps to a required closure, and prepareView also links a
 * matching view back to this model.
 */
package renlabex.ui.base.viewmodel.cell

import android.view.View
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.cell.TappableViewModel

class StandardTappableLayoutAccessoryViewModel(private val layoutResourceId: Int, private val prepareViewClosure:((view: View) -> Unit)?, private val tappedClosure: () -> Unit): TappableViewModel, StandardAccessoryViewModel {
    override fun layoutResourceId(): Int = layoutResourceId

    override fun prepareView(view: View) {
        // The setup closure runs first, and a view that is not a
        // StandardTappableLayoutAccessoryView is not linked, so its clicks do not reach tapped()
        // through this model.
        prepareViewClosure?.invoke(view)

        (view as? StandardTappableLayoutAccessoryView)?.viewModel = this
    }

    override fun tapped() {
        tappedClosure.invoke()
    }
}
