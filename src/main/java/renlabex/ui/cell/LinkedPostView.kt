/*
 * Shows a linked post cell whose title, subtitle, author label, icon and enabled state follow a
 * swappable LinkedPostViewModel. The model sits in a BehaviorRelay, so each binding made on attach
 * replays the current model, and switchMap drops the old model's streams once a new one is set.
 * Bindings are made in onAttachedToWindow and end with the view's lifecycle, so binding must
 * already be set by onFinishInflate.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import java.util.Optional
import javax.inject.Inject
import renlabex.databinding.LinkedPostViewBinding
import renlabex.ui.ViewDefaults
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

@AndroidEntryPoint
class LinkedPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Hilt_LinkedPostView(
    context,
    attrs,
    defStyleAttr
) {

  private lateinit var binding: LinkedPostViewBinding

  @Inject lateinit var viewDefaults: ViewDefaults

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = LinkedPostViewBinding.bind(this)
  }

  /**
   * Starts empty, so viewModel can be read before any model is set.
   */
  private val viewModelRelay = BehaviorRelay
      .createDefault(Optional.empty<LinkedPostViewModel>())!!
  private val viewModelObservable = viewModelRelay.filterNull()

  var viewModel
    get() = viewModelRelay.value!!.unwrap()
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Layout previews skip every subscription.
    if (isInEditMode)
      return

    viewModelObservable
        .switchMap { it.titleObservable }
        .bindToLifecycle(this)
        .bindText(binding.title)

    viewModelObservable
        .switchMap { it.subtitleObservable }
        .bindToLifecycle(this)
        .bindText(binding.subtitle)

    viewModelObservable
        .switchMap { it.authorLabelObservable }
        .bindToLifecycle(this)
        .bindText(binding.authorLabel)

    // distinctUntilChanged skips repeated values; the layout and title always switch together.
    viewModelObservable
        .switchMap { it.enabledObservable }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe {
          binding.layout.isEnabled = it
          binding.title.isEnabled = it
        }

    // take(1) sends each tap to the model that is current at click time. With no model set, the
    // tap waits until one arrives, unless a later click replaces it.
    binding.layout
        .clicks()
        .switchMap { viewModelObservable.take(1) }
        .bindToLifecycle(this)
        .subscribe { it.tapped() }

    viewModelObservable
        .switchMap { it.imageObservable }
        .bindToLifecycle(this)
        .bindProfileImage(binding.icon, viewDefaults = viewDefaults)
  }
}
