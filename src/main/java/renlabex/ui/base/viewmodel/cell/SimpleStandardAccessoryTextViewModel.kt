/*
 * Text accessory built from a stream of optional title text; prepareView attaches itself to the
 * given view, which must be a StandardAccessoryTextView, or the cast throws ClassCastException.
 */
package renlabex.ui.base.viewmodel.cell

import android.view.View
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R

class SimpleStandardAccessoryTextViewModel(
  override val titleObservable: Observable<@JvmSuppressWildcards Optional<out CharSequence>>,
) : StandardAccessoryTextViewModel {
  override fun layoutResourceId(): Int = R.layout.standard_label_accessory

  override fun prepareView(view: View) {
    (view as StandardAccessoryTextView).viewModel = this
  }
}
