/*
 * A ConstraintLayout cell that shows the title of a TitleViewModel. Setting viewModel pushes the
 * value, wrapped in an Optional, into a BehaviorRelay. Subscribers see the relay only through
 * filterNull. On attach, the view follows the latest view model's title stream and writes each
 * title into the bound title view.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.SectionDescriptionBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class SectionDescription @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
  ) : ConstraintLayout(context, attrs, defStyleAttr) {

  private lateinit var binding: SectionDescriptionBinding
  private val viewModelRelay = BehaviorRelay.create<Optional<TitleViewModel>>()
  private val viewModelObservable: Observable<TitleViewModel> = viewModelRelay.filterNull()

  var viewModel: TitleViewModel?
    get() = viewModelRelay.value?.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  override fun onFinishInflate() {
    super.onFinishInflate()

    // binding must be set here, before onAttachedToWindow subscribes, because the subscriber
    // writes to binding.title and the lateinit field would throw if it were unset.
    binding = SectionDescriptionBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // switchMap drops the previous view model's title stream when a new one arrives, so a rebound
    // cell cannot show an older item's title.
    val titleObservable = viewModelObservable.switchMap { it.titleObservable }

    // bindToLifecycle ends the subscription when the view detaches, so repeated attach cycles do
    // not stack subscribers.
    titleObservable.bindToLifecycle(this)
        .subscribe { title -> binding.title.setText(title.unwrap()) }
  }
}
