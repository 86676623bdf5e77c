/*
 * Shows a LinkedPostViewModel's title, subtitle, author label, enabled state and image in a
 * FrameLayout, and passes taps on its layout to the model's tapped(). The model sits in a
 * BehaviorRelay, and each display stream is a switchMap over it, so assigning a new model moves
 * every binding to the new model's streams. The binding is created in onFinishInflate, and
 * onAttachedToWindow then subscribes everything with bindToLifecycle(this), so the subscriptions
 * follow the view's lifecycle.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.LinkedPostViewBinding
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.bindText
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class LinkedPostView : FrameLayout {

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * The relay starts with an empty Optional, so it always holds a value and the getter's !!
     * cannot fail.
     */
    private val viewModelRelay: BehaviorRelay<Optional<LinkedPostViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Setting null stores an empty Optional rather than a null, and reading gives back the
     * unwrapped model or null.
     */
    var viewModel: LinkedPostViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // region Managing Views
    private lateinit var binding: LinkedPostViewBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        // This must run before onAttachedToWindow, which reads the lateinit binding and would
        // throw if it were unset.
        binding = LinkedPostViewBinding.bind(this)
    }
    // endregion

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor no subscriptions are made.
        if (isInEditMode) {
            return
        }

        // Through switchMap, replacing the model drops the old model's title stream, so stale text
        // never overwrites the new one.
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

        // distinctUntilChanged skips repeated equal values, so the enabled flags are only written
        // when they flip.
        viewModelObservable
            .switchMap { it.enabledObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.layout.isEnabled = it
                binding.title.isEnabled = it
            }

        // On each click take(1) reads the relay's current model, so the tap goes to whichever
        // model is set at that moment.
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
