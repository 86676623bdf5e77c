/*
 * A button view whose view model sits in a relay and can be replaced. After inflation it binds its
 * title view. On each attach it subscribes to the current model's title, enabled flag and button
 * type, restyling the title, and forwards title clicks to the model. The subscriptions end with
 * the view's lifecycle, so they are rebuilt on every attach.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.StandardButtonBinding
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class StandardButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : Hilt_StandardButton(context, attrs, defStyleAttr) {

    private lateinit var binding: StandardButtonBinding

    @Inject lateinit var viewDefaults: ViewDefaults

    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StandardButtonViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    /**
     * Reading returns the model currently held, or null, and assigning null stores an empty
     * optional.
     */
    var viewModel: StandardButtonViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Must run before onAttachedToWindow, which reads binding and would throw on an
        // uninitialised lateinit.
        binding = StandardButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap drops the previous model's title stream when a new model arrives, so a
        // replaced model can no longer change the text.
        viewModelObservable
            .switchMap(StandardButtonViewModel::titleObservable)
            .bindToLifecycle(this)
            .subscribe { binding.title.setText(it.unwrap()) }

        viewModelObservable
            .switchMap(StandardButtonViewModel::enabledObservable)
            .bindToLifecycle(this)
            .subscribe { binding.title.isEnabled = it }

        viewModelObservable
            .switchMap(StandardButtonViewModel::buttonTypeObservable)
            .bindToLifecycle(this)
            .subscribe {
                when (it) {
                    ButtonType.Normal -> binding.title.setTextColor(
                        ContextCompat.getColor(context, viewDefaults.accentColorResId)
                    )
                    ButtonType.Error -> binding.title.setTextColor(
                        ContextCompat.getColor(context, viewDefaults.errorColorResId)
                    )
                }
            }

        // Reads viewModel at click time, so taps reach whichever model is current and are ignored
        // when none is set.
        binding.title.clicks()
            .bindToLifecycle(this)
            .subscribe { viewModel?.tapped() }
    }
}
