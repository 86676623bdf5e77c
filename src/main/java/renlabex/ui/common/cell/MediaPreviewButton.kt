/*
 * Wraps a title view in a frame whose title text, leading icon and enabled state follow a settable
 * MediaPreviewButtonViewModel, and whose taps are forwarded to it. Setting viewModel pushes into a
 * relay; the subscriptions made on attach switch to the newest model's observables, so replacing
 * the model drops the old streams.
 */
package renlabex.ui.common.cell

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import java.util.Optional
import renlabex.databinding.MediaPreviewButtonBinding
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

internal class MediaPreviewButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: MediaPreviewButtonBinding
    /**
     * Starts with an empty Optional so the getter returns null before any model is set.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<MediaPreviewButtonViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()

    var viewModel: MediaPreviewButtonViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Binding exists only after inflation, so the view must be created from XML before it is
        // attached.
        binding = MediaPreviewButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // switchMap stops updates from a replaced model; bindToLifecycle ends every subscription
        // when the view is detached.
        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .subscribe { binding.title.text = it.unwrap() }

        viewModelObservable
            .switchMap { it.iconObservable }
            .bindToLifecycle(this)
            .subscribe { iconDrawableOptional ->
                val iconDrawable = iconDrawableOptional.unwrap()
                // A null icon clears the start drawable; otherwise the resource is shown at its
                // intrinsic size.
                binding.title.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    iconDrawable?.let { ContextCompat.getDrawable(context, it.drawableResId) },
                    null,
                    null,
                    null
                )
            }

        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { binding.title.isEnabled = it }

        // The model is read at tap time, so a tap with no model set does nothing.
        binding.root.clicks()
            .bindToLifecycle(this)
            .subscribe { viewModel?.let { it.tapped() } }
    }
}
