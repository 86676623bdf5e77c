/*
 * Describes the remove accessory: it names the layout to inflate, attaches itself to the inflated
 * view and runs the given callback when tapped. It is enabled by default.
 */
package renlabex.ui.cell

import android.view.View
import io.reactivex.rxjava3.core.Observable
import renlabex.R

class StandardRemoveAccessoryViewModel(
        override val enabledObservable: Observable<Boolean> = Observable.just(true),
        private val tapped: () -> Unit
) : StandardAccessoryViewModel, EnabledViewModel, TappableViewModel {
    override fun layoutResourceId(): Int = R.layout.standard_remove_accessory
    override fun prepareView(view: View) {
        (view as StandardRemoveAccessory).viewModel = this
    }

    override fun tapped() {
        tapped.invoke()
    }
}
