/*
 * Renders a state screen with an image, title, subtitle and action button inside a
 * NestedScrollView, taking its content from the assigned StateContentViewModel. The model sits in
 * a BehaviorRelay, so it can be assigned before or after attach: on attach, each stream switches
 * to the current model's observables and follows every replacement. The binding must be set in
 * onFinishInflate before onAttachedToWindow reads it. All subscriptions are tied to the view's
 * lifecycle through bindToLifecycle.
 */
package com.renlabex.common.android.ui.state

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.databinding.StandardStateContentViewBinding
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class StandardStateContentView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr),
        StateContentViewModel.Receiver {

    /**
     * Accessing this before onFinishInflate throws, because it is lateinit.
     */
    lateinit var binding: StandardStateContentViewBinding

    /**
     * Starts empty, so the getter returns null until a model is set, and the relay replays the
     * latest value to each new subscriber.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<StateContentViewModel>>(Optional.empty())

    // Emits only when a view model is set
    internal val viewModelObservable: Observable<StateContentViewModel> =
            viewModelRelay.filterNull()

    /**
     * Assigning null stores an empty Optional, which the filter drops, so switchMap stays on the
     * previous model's streams.
     */
    override var viewModel: StateContentViewModel?
            get() = viewModelRelay.value?.unwrap()
            set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = StandardStateContentViewBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
                .switchMap(StateContentViewModel::imageObservable)
                .bindToLifecycle(this)
                .subscribe {
                    // A Drawable sets its resource, and an empty value clears the image. An
                    // ImageUrl throws from inside the subscriber.
                    when (val image = it.unwrap()) {
                        is Drawable -> binding.image.setImageResource(image.drawableResId)
                        is ImageUrl -> throw IllegalArgumentException("Only Drawable and null supported")
                        else -> binding.image.setImageDrawable(null)
                    }
                }

        // distinctUntilChanged keeps an equal repeated value from rebinding the text.
        viewModelObservable
                .switchMap(StateContentViewModel::titleObservable)
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .bindText(binding.title)

        viewModelObservable
                .switchMap(StateContentViewModel::subtitleObservable)
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .bindText(binding.subtitle)

        viewModelObservable
                .switchMap(StateContentViewModel::actionObservable)
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .bindText(binding.action)

        // Reads the model at tap time, so a tap does nothing while no model is set.
        binding.action.clicks()
                .bindToLifecycle(this)
                .subscribe { viewModel?.action() }
    }
}
