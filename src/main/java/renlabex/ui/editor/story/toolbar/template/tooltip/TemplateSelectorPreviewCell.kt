/*
 * A custom view that shows one template preview, driving its title and image from whichever view
 * model is currently set and forwarding taps to that view model. The view model sits in a relay of
 * Optional, so it can be replaced or cleared at any time, and onAttachedToWindow subscribes with
 * switchMap so that only the latest view model's streams reach the view. The binding is created in
 * onFinishInflate and must exist before attach, because the subscriptions read it.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.R
import renlabex.databinding.TemplateSelectorPreviewCellBinding
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

@AndroidEntryPoint
open class TemplateSelectorPreviewCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : Hilt_TemplateSelectorPreviewCell(context, attrs, defStyleAttr) {
  lateinit var binding: TemplateSelectorPreviewCellBinding

  /**
   * Seeded with an empty Optional so that value is present before any view model is set, which the
   * getter's !! relies on.
   */
  private val viewModelRelay: BehaviorRelay<Optional<TemplateSelectorPreviewCellViewModel>> = BehaviorRelay.createDefault(Optional.empty())
  internal val viewModelObservable: Observable<TemplateSelectorPreviewCellViewModel> = viewModelRelay.filterNull()
  public var viewModel: TemplateSelectorPreviewCellViewModel?
    get() = viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = TemplateSelectorPreviewCellBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // switchMap drops the previous view model's title stream when a new one is set, and
    // bindToLifecycle ends the subscription when the view detaches, so each attach subscribes
    // again.
    viewModelObservable
      .switchMap(TemplateSelectorPreviewCellViewModel::titleObservable)
      .bindToLifecycle(this)
      .bindText(binding.title)

    viewModelObservable
      .switchMap(TemplateSelectorPreviewCellViewModel::previewImageObservable)
      .bindToLifecycle(this)
      .bindStoryTemplateImage(binding.icon)

    binding.root.clicks()
      .bindToLifecycle(this)
      .subscribe {
        // Reads the view model at tap time, so a tap made while none is set does nothing.
        viewModel?.tapped()
      }
  }
}

// Loads each emitted preview image into the view, showing a placeholder while loading or when absent.
private fun Observable<Optional<ImageUrl>>.bindStoryTemplateImage(imageView: ImageView) : Disposable {
  // Each emission starts a new Glide load into the same ImageView, which replaces any earlier
  // request for that view.
  return subscribe { url: Optional<ImageUrl> ->
    Glide.with(imageView.context)
      .load(url.unwrap()?.url)
      .placeholder(R.drawable.template_preview_media_placeholder)
      .into(imageView)
  }
}
