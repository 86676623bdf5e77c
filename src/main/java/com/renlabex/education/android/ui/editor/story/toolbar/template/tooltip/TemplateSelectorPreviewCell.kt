/*
 * Shows one template preview (a title and an image) and takes its content from a swappable
 * TemplateSelectorPreviewCellViewModel. The view model is held in a BehaviorRelay of Optional, so
 * the current model is replayed to subscriptions made later. On attach, the cell switch-maps to
 * the latest model's title and image streams and forwards taps to the model. The binding is
 * created in onFinishInflate, and onAttachedToWindow relies on it already existing.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.TemplateSelectorPreviewCellBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

@AndroidEntryPoint
open class TemplateSelectorPreviewCell
@JvmOverloads
constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    // Assigned in onFinishInflate; reading it before inflation finishes throws
    // UninitializedPropertyAccessException.
    lateinit var binding: TemplateSelectorPreviewCellBinding

    // Starting with an empty Optional means the relay always has a value, which is what the
    // getter's !! relies on.
    private val viewModelRelay =
        BehaviorRelay.createDefault(Optional.empty<TemplateSelectorPreviewCellViewModel>())

    var viewModel: TemplateSelectorPreviewCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    internal val viewModelObservable: Observable<TemplateSelectorPreviewCellViewModel> =
        viewModelRelay.filterNull()

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = TemplateSelectorPreviewCellBinding.bind(this)
    }

    // The subscriptions are tied to the view lifecycle, so they end when the view detaches, and
    // reattaching does not leave duplicate subscriptions behind.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // switchMap drops the previous model's stream when a new model arrives. For example, after
        // reassigning viewModel only the new model's title updates the text.
        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title)

        viewModelObservable.switchMap { it.previewImageObservable }
            .bindToLifecycle(this)
            .bindStoryTemplateImage(binding.icon)

        binding.root.clicks()
            .bindToLifecycle(this)
            .subscribe {
                // The current model is read at click time, so a tap while viewModel is null does
                // nothing.
                viewModel?.tapped()
            }
    }
}

/**
 * Every emission starts a new Glide load into the view. An empty Optional passes a null url, and
 * because only a placeholder is configured, the placeholder drawable is shown.
 */
private fun Observable<Optional<ImageUrl>>.bindStoryTemplateImage(view: ImageView): Disposable =
    this.subscribe { imageUrl ->
        Glide.with(view.context)
            .load(imageUrl.unwrap()?.url)
            .placeholder(R.drawable.template_preview_media_placeholder)
            .into(view)
    }
