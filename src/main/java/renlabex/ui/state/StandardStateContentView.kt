/*
 * Shows a scrolling state screen whose image, title, subtitle and action label come from whichever
 * StateContentViewModel is currently assigned, and sends action taps back to it. Assigning
 * viewModel pushes into a relay, and every binding switchMaps onto the latest model's streams, so
 * a replaced model's subscriptions are dropped. onFinishInflate must set binding before attach,
 * where the bindings are created and tied to the view's lifecycle.
 */
package renlabex.ui.state

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.StandardStateContentViewBinding
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

class StandardStateContentView
@JvmOverloads
constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), StateContentViewModel.Receiver {
  // Seeded with an empty Optional so the relay always holds a value before any model is assigned.
  private val viewModelRelay = BehaviorRelay.createDefault<Optional<StateContentViewModel>>(Optional.empty())
  internal val viewModelObservable = viewModelRelay.filterNull()

  override var viewModel: StateContentViewModel?
    get() = viewModelRelay.value?.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  lateinit var binding: StandardStateContentViewBinding

  override fun onFinishInflate() {
    super.onFinishInflate()

    binding = StandardStateContentViewBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable
        .switchMap { it.imageObservable }
        .bindToLifecycle(this)
        .subscribe {
          // Only drawable resources are rendered: an ImageUrl source throws, and any other value,
          // including an empty Optional, clears the image.
          val imageSource = it.unwrap()
          when (imageSource) {
            is ImageUrl -> throw IllegalArgumentException("Only Drawable and null supported")
            is Drawable -> binding.image.setImageResource(imageSource.drawableResId)
            else -> binding.image.setImageDrawable(null)
          }
        }

    viewModelObservable
        .switchMap { it.titleObservable }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .bindText(binding.title)

    viewModelObservable
        .switchMap { it.subtitleObservable }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .bindText(binding.subtitle)

    viewModelObservable
        .switchMap { it.actionObservable }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .bindText(binding.action)
    binding.action
        .clicks()
        .bindToLifecycle(this)
        .subscribe {
          // Reads the model at tap time, so taps go to the current model and do nothing while none
          // is set.
          viewModel?.action()
        }
  }
}
