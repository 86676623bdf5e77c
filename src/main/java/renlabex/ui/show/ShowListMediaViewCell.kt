/*
 * A frame layout cell that shows a media list by handing its view model to the inner media view.
 * The view model sits in a BehaviorRelay of Optional, so a value set before attach is replayed
 * once the subscription in onAttachedToWindow starts. The binding is created in onFinishInflate,
 * which must run before attach.
 */
package renlabex.ui.show

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.databinding.ShowListMediaViewCellBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ShowListMediaViewCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : AppCompatFrameLayout(context, attrs, defStyle) {

  private val viewModelRelay = BehaviorRelay.createDefault<Optional<ShowListMediaViewModel>>(Optional.empty())
  private val viewModelObservable: Observable<ShowListMediaViewModel> = viewModelRelay.filterNull()

  var viewModel: ShowListMediaViewModel
    get() = viewModelRelay.value!!.unwrap()!!
    set(viewModel) = viewModelRelay.accept(viewModel.toOptional())

  lateinit var binding: ShowListMediaViewCellBinding

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding = ShowListMediaViewCellBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // The subscription is tied to this view's lifecycle, so it ends on detach and is made again on
    // the next attach.
    viewModelObservable.bindToLifecycle(this)
      .subscribe { viewModel ->
        binding.media.viewModel = viewModel
      }
  }
}
