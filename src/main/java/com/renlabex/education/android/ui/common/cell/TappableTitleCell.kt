/*
 * Shows a title from a TappableTitleViewModel, mirrors its enabled flag onto the text view and
 * reports taps back to the model. The current model is held in a BehaviorRelay, so subscriptions
 * made on attach get the latest model at once, and switchMap moves the title and enabled streams
 * over to each newly set model. The binding is created in onFinishInflate and must exist before
 * onAttachedToWindow reads it.
 */
package com.renlabex.education.android.ui.common.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.databinding.TappableTextViewBinding
import com.renlabex.education.android.ui.editor.common.TappableTitleViewModel
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class TappableTitleCell @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    lateinit var binding: TappableTextViewBinding

    /**
     * Starts as an empty Optional, so the getter below returns null until a model is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<TappableTitleViewModel>>(Optional.empty())
    internal val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: TappableTitleViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = TappableTextViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModelObservable.switchMap { viewModel -> viewModel.titleObservable }
                .bindToLifecycle(this)
                .bindText(binding.text, 0)

        viewModelObservable.switchMap { viewModel -> viewModel.enabledObservable }
                .bindToLifecycle(this)
                .subscribe { enabled ->
                    binding.text.isEnabled = enabled
                }

        // Each tap reads the current model once through take(1), so one tap calls tapped() a
        // single time rather than again on later model changes.
        binding.text.clicks()
                .switchMap { viewModelObservable.take(1) }
                .bindToLifecycle(this)
                .subscribe { model ->
                    model.tapped()
                }
    }
}
