/*
 * Binds a DocumentViewModel to an inflated cell, showing its title, size, icon and enabled state
 * and forwarding taps. The model is kept in a relay, so it can be set before or after attachment.
 * On attach, each visible field subscribes to the current model's stream through switchMap.
 * Swapping the model drops the old model's streams, and every subscription ends with the view's
 * lifecycle.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.DocumentViewBinding
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class DocumentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_DocumentView(context, attrs, defStyleAttr) {
    private lateinit var binding: DocumentViewBinding
    @Inject lateinit var viewDefaults: ViewDefaults

    /**
     * Starts as an empty Optional, so the getter's !! never sees null and reads null until a model
     * is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<DocumentViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * Setting null stores an empty Optional, which the filtered stream ignores, so the views keep
     * their last values.
     */
    var viewModel: DocumentViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Must run before onAttachedToWindow, which reads binding.
        binding = DocumentViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip all stream wiring.
        if (isInEditMode) return

        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title)
        viewModelObservable
            .switchMap { it.sizeObservable }
            .bindToLifecycle(this)
            .bindText(binding.size)
        // Repeated equal values are skipped so the layout is not reset needlessly.
        viewModelObservable
            .switchMap { it.enabledObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isEnabled ->
                binding.layout.isEnabled = isEnabled
            }

        // Each click reads the model current at that moment; take(1) stops a later model change
        // from calling tapped() again for the same click.
        binding.layout.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe {
                it.tapped()
            }
            
        // Icon loading uses the injected viewDefaults, so this needs injection done before attach.
        viewModelObservable
            .switchMap { it.imageObservable }
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)
    }
}
