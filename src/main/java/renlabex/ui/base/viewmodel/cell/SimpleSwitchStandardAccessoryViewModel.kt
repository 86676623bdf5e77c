/*
 * Switch accessory holding checked and enabled streams plus a setValue callback, with enabled
 * defaulting to a single true; its members are open so subclasses can override them, and
 * prepareView throws ClassCastException unless the view is a StandardSwitchView.
 */
package renlabex.ui.base.viewmodel.cell

import android.view.View
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.ui.cell.StandardAccessoryViewModel

open class SimpleSwitchStandardAccessoryViewModel(
  open val checkedObservable: Observable<@JvmSuppressWildcards Boolean>,
  open val enabledObservable: Observable<Boolean> = Observable.just(true),
  open val setValue: (Boolean) -> Unit,
) : StandardAccessoryViewModel {
  override fun layoutResourceId() = R.layout.standard_switch_accessory

  override fun prepareView(view: View) {
    (view as StandardSwitchView).viewModel = this
  }
}
