/*
 * Shows a button view model as a title with an optional start icon and an enabled state, and
 * passes taps back to that model. The model is held in a relay, so assigning a new one makes each
 * binding switch to the new model's streams. Bindings start when the view is attached to a window,
 * so the binding created at inflation must exist by then.
 */
package com.renlabex.education.android.ui.common.cell

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.content.ContextCompat

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.MediaPreviewButtonBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable

@SuppressLint("RestrictedApi")
class MediaPreviewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: MediaPreviewButtonBinding

    /**
     * Starts with an empty Optional, so the getter returns null before any assignment.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<MediaPreviewButtonViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: MediaPreviewButtonViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = MediaPreviewButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's title stream when a new model arrives, and each
        // subscription ends through the view's lifecycle binding.
        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.title.text = it.unwrap() }

        viewModelObservable.switchMap { viewModel -> viewModel.iconObservable }
            .bindToLifecycle(this)
            .subscribe {
                // An empty icon Optional passes null here, which removes any start drawable.
                binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    it.unwrap()?.let { ContextCompat.getDrawable(context, it.drawableResId) },
                    null, null, null
                )
            }

        viewModelObservable.switchMap { viewModel -> viewModel.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.title.isEnabled = it }

        // Reads the current view model at tap time, and makes no call when it is null.
        binding.root.clicks()
            .bindToLifecycle(this)
            .subscribe { viewModel?.tapped() }
    }
}
