/*
 * Shows one responses info row and binds its label, icon, enabled state and taps to whichever
 * ResponsesInfoItemViewModel is currently set. The model is held in a BehaviorRelay, so a value
 * assigned before attachment is replayed when onAttachedToWindow subscribes. Each switchMap drops
 * the old model's streams as soon as a new model is set. Generic containers can pass the model
 * through erasedViewModel without knowing its type. The binding created in onFinishInflate must
 * exist before attachment.
 */
package renlabex.ui.common.metainfo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.databinding.ResponsesInfoItemBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
class ResponsesInfoItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : Hilt_ResponsesInfoItemView(context, attrs, defStyle), MetaInfoViewModel.ErasedReceiver {

  @Inject lateinit var viewDefaults: ViewDefaults

  lateinit var binding: ResponsesInfoItemBinding

  /**
   * Starts with an empty Optional so that value!! in the getter finds a value from the start.
   */
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<ResponsesInfoItemViewModel>>(Optional.empty())
  var viewModel: ResponsesInfoItemViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(v) = viewModelRelay.accept(v.toOptional())

  override var erasedViewModel: Any?
    get() = viewModel
    set(value) {
      // A non-null value of any other type throws ClassCastException.
      viewModel = value as ResponsesInfoItemViewModel?
    }

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding = ResponsesInfoItemBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    val viewModelObservable = viewModelRelay.filterNull()

    val title = viewModelObservable.switchMap { it.titleObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
    title.bindText(binding.label)

    val icon = viewModelObservable.switchMap { it.iconObservable }
      .distinctUntilChanged()
      .bindToLifecycle(this)
    icon.bindProfileImage(binding.icon, viewDefaults = viewDefaults)

    // This stream has no distinctUntilChanged, so every emission reassigns isEnabled, repeats
    // included.
    val enabled = viewModelObservable.switchMap { it.enabledObservable }
      .bindToLifecycle(this)
    enabled.subscribe { isEnabled = it }

    // Clicks are only forwarded to the view model while it is enabled
    val tapped = viewModelObservable.switchMap { vm ->
      vm.enabledObservable.switchMap { isEnabled ->
          when {
            isEnabled -> this@ResponsesInfoItemView.clicks()
            else      -> Observable.empty()
          }
        }
        .map { vm }
    }
      .bindToLifecycle(this)

    // Calls tapped on the model that was current when the click arrived.
    tapped.subscribe { it.tapped() }
  }
}
