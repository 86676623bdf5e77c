/*
 * Shows a read-only text field that starts date selection instead of taking typed input. A view
 * model sits in a relay; while the view is attached, its text, hint and enabled streams drive the
 * field, and a click, gaining focus or the end icon each call selectDate on the current view
 * model. Subscriptions end on detach, when the icon listener is also removed.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.text.InputType
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.StandardDatePickerBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

class StandardDatePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * It starts empty and replays its latest value to each new subscriber, so a view model set
     * before attach is still seen when subscribing starts.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardDatePickerViewModel>>(Optional.empty())

    var viewModel: StandardDatePickerViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())
    /**
     * The streams below use only a set view model, never the empty value.
     */
    internal val viewModelObservable = viewModelRelay.filterNull()

    lateinit var binding: StandardDatePickerBinding

    override fun onFinishInflate() {
        super.onFinishInflate()

        // onAttachedToWindow reads binding, so inflation must finish before the view is attached.
        binding = StandardDatePickerBinding.bind(this)

        // Always treat the text field as non-editable.
        binding.text.inputType = InputType.TYPE_NULL
        binding.text.keyListener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.textObservable }
            .bindToLifecycle(this)
            .subscribe { binding.text.setText(it.unwrap()) }

        viewModelObservable
            .switchMap { it.hintObservable }
            .bindToLifecycle(this)
            .subscribe { binding.layout.hint = it.unwrap() }

        val clickObservable = binding.text.clicks()

        // The zero-delay debounce moves focus events onto a later main-thread pass and keeps only
        // the latest of a burst.
        val viewFocusObservable = binding.text.focusChanges()
            .debounce(0L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .filter { it } // We only care about focused == true state changes.

        val selectObservable = Observable.merge(
            clickObservable,
            viewFocusObservable
        )

        selectObservable
            .bindToLifecycle(this)
            .subscribe { viewModel?.selectDate() }

        // The end icon is a second way to open selection besides the text field itself.
        val buttonClickListener = OnClickListener { viewModel?.selectDate() }
        binding.layout.setEndIconOnClickListener(buttonClickListener)

        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.layout.isEnabled = it }
    }

    /**
     * It is cleared here because onAttachedToWindow installs it again on every attach.
     */
    override fun onDetachedFromWindow() {
        binding.layout.setEndIconOnClickListener(null)

        super.onDetachedFromWindow()
    }
}
