/*
 * Shows one media cell: a thumbnail, a duration label or a video badge, and a selection number
 * with a border. The view model sits in a relay, and all bindings are built from that relay when
 * the view attaches, so assigning a new view model re-renders the open subscriptions.
 * Subscriptions end through bindToLifecycle, and each attach starts a fresh set. Clicks are
 * forwarded to whichever view model is current at the moment of the click.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.EditorMediaInputMediaBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorMediaInputMediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

  private lateinit var binding: EditorMediaInputMediaBinding

  /**
   * The relay starts with an empty Optional, and viewModelObservable is derived from it.
   */
  private val viewModelRelay = BehaviorRelay
      .createDefault<Optional<EditorMediaInputCellViewModel>>(Optional.empty())
  private val viewModelObservable = viewModelRelay.filterNull()

  private val glide = Glide.with(this)
  private val thumbLoadSize = context
      .resources
      .getDimensionPixelSize(R.dimen.editor_media_thumb_load_size)
  private val requestOptions: RequestOptions = RequestOptions()
      .override(thumbLoadSize)
      .placeholder(ColorDrawable(ContextCompat.getColor(context,
          com.renlabex.common.android.R.color.media_placeholder)))

  var viewModel: EditorMediaInputCellViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  override fun onFinishInflate() {
    super.onFinishInflate()
    // binding is only set here, and the attach and detach handlers use it, so the view must be
    // inflated from layout before it is attached.
    binding = EditorMediaInputMediaBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The image reloads only when the path changes, so re-assigning the same item does not restart
    // the load.
    viewModelObservable
        .map { it.data }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe { glide.load(it).apply(requestOptions).into(binding.image) }

    viewModelObservable
        .bindToLifecycle(this)
        .subscribe {
          // A video with a duration shows the label, a video without one shows the alternate
          // badge, and a non-video hides both.
          binding.duration.isVisible = it.isVideo && it.duration != null
          // When the duration is null the old text stays, but the label is already hidden.
          it.duration?.let { binding.duration.text = it }
          binding.isVideoAlt.isVisible = it.isVideo && it.duration == null
        }

    // switchMap drops the previous view model's selection stream, so a recycled cell never shows
    // the old item's number.
    viewModelObservable
        .switchMap { it.isSelectedAtPositionObservable() }
        .distinctUntilChanged()
        .bindToLifecycle(this)
        .subscribe {
          // A value of 2 shows "2" on the selected background with the border. An empty value
          // clears the text and hides the border.
          when (val n = it.unwrap()) {
            null -> {
              binding.selectedIcon.text = ""
              binding.selectedIcon.background =
                  ContextCompat.getDrawable(context, R.drawable.editor_media_not_selected)
              binding.selectedBorder.isGone = true
            }
            else -> {
              binding.selectedIcon.text = n.toString()
              binding.selectedIcon.background =
                  ContextCompat.getDrawable(context, R.drawable.editor_media_selected)
              binding.selectedBorder.isVisible = true
            }
          }
        }

    // take(1) reads the view model current at click time and then completes, so each click calls
    // tapped once.
    clicks()
        .switchMap { viewModelObservable.take(1) }
        .bindToLifecycle(this)
        .subscribe { it.tapped() }
  }

  override fun onDetachedFromWindow() {
    // The image load is cleared before the view detaches, so a pending load does not finish into a
    // detached view.
    glide.clear(binding.image)
    super.onDetachedFromWindow()
  }

  // Keeps the cell square by using the width for both dimensions
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
  }
}
