/*
 * Checkmark accessory whose visibility follows a Boolean stream; prepareView hands itself to the
 * view, which must be a StandardCheckmarkView, or the cast throws ClassCastException.
 */
package renlabex.ui.base.viewmodel.cell

import android.view.View
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.ui.cell.StandardAccessoryViewModel

class SimpleCheckmarkStandardAccessoryViewModel(val checkedObservable: Observable<@JvmSuppressWildcards Boolean>) :
  StandardAccessoryViewModel {
  override fun layoutResourceId(): Int = R.layout.standard_checkmark_accessory

  override fun prepareView(view: View) {
    (view as StandardCheckmarkView).viewModel = this
  }
}
