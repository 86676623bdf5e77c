/*
 * Toolbar view for media selection mode, with an add button and a cancel button driven by an
 * EditorToolbarMediaSelectionViewModel. The view model is held in a relay, so it can be set before
 * or after the view is attached. On attach, the add button's text and enabled state are bound to
 * the current view model's streams. Clicks are forwarded to whichever view model is current at the
 * time of the click, and each click is tracked for analytics first. The binding is created in
 * onFinishInflate and must exist before onAttachedToWindow runs.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.media

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatFrameLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.databinding.EditorToolbarMediaSelectionBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

class EditorMediaSelectorModeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: EditorToolbarMediaSelectionBinding

    /**
     * The relay starts with an empty Optional, so viewModel reads null until a value is assigned,
     * and its value is never absent, which lets the getter use !!.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<EditorToolbarMediaSelectionViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Assigning null stores an empty Optional.
     */
    var viewModel: EditorToolbarMediaSelectionViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        // onAttachedToWindow reads binding, so it must be set here before the view is attached.
        binding = EditorToolbarMediaSelectionBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap follows only the latest view model's title stream when the view model is
        // replaced.
        viewModelObservable
                .switchMap { it.addTitleObservable }
                .bindToLifecycle(this)
                .bindText(binding.add)

        // The enabled flag is written only when it actually changes.
        viewModelObservable
                .switchMap { it.addEnabledObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe {
                    binding.add.isEnabled = it
                }

        // bindToLifecycle ends these subscriptions when the view detaches, so each attach sets up
        // fresh ones without stacking duplicates.
        binding.cancel.clicks()
                .switchMap {
                    // take(1) reads the current view model from the relay once per click, so the
                    // tap reaches the model set at that moment.
                    viewModelObservable.take(1)
                }
                .bindToLifecycle(this)
                .subscribe {
                    track(Action.MediaSelectorTappedCancel)
                    it.cancelTapped()
                }

        binding.add.clicks()
                .switchMap {
                    viewModelObservable.take(1)
                }
                .bindToLifecycle(this)
                .subscribe {
                    track(Action.MediaSelectorTappedAdd)
                    it.addTapped()
                }
    }
}
