/*
 * Shows a linked post plus an optional trailing accessory, driven by a replaceable view model held
 * in a behavior relay. While the view is attached to a window, two subscriptions switch to the
 * newest model's streams: one feeds the nested linked-post view, and the other inflates, reuses or
 * hides the accessory. onFinishInflate must create the binding before attachment, and both
 * subscriptions end with the view's lifecycle.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.core.view.get
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import java.util.Optional

import renlabex.databinding.LinkedPostButtonBinding
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

class LinkedPostButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: LinkedPostButtonBinding
    /**
     * Layout id of the child currently in the accessory container; null until the first inflate.
     */
    private var lastInflatedEndAccessoryId: Int? = null

    /**
     * Starts empty so nothing flows until a model is set; later subscribers get the latest model
     * replayed.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<LinkedPostButtonViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * If you retrieve viewModel before setting it, you will get a NullPointerException :(
     */
    var viewModel: LinkedPostButtonViewModel
        get() = viewModelRelay.value!!.unwrap()!!
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = LinkedPostButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In the layout editor no subscriptions are made.
        if (isInEditMode) {
            return
        }

        viewModelObservable
                .switchMap { it.linkedPostViewModelObservable }
                .bindToLifecycle(this)
                .subscribe {
                    binding.linkedPost.root.viewModel = it
                }

        // Local to each attach, so the first accessory state after attaching appears without
        // animation and later changes animate.
        var firstEndIconEmission = true
        viewModelObservable
                .switchMap { it.endAccessoryViewModelObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe { viewModelOptional ->
                    val viewModel = viewModelOptional.unwrap()

                    if (!firstEndIconEmission) {
                        TransitionManager.beginDelayedTransition(this@LinkedPostButtonView,
                                AutoTransition().apply {
                                    ordering = TransitionSet.ORDERING_TOGETHER
                                    duration = 250
                                })
                    }

                    firstEndIconEmission = false

                    // An empty accessory only hides the container, keeping its child and the
                    // recorded id for reuse.
                    if (viewModel == null) {
                        with(binding.accessoryContainer) {
                            visibility = View.GONE
                        }
                        return@subscribe
                    }

                    // Inflates only when the layout id is new: ids A then A reuse child 0, while A
                    // then B clears the container and inflates B.
                    val accessoryView = if (lastInflatedEndAccessoryId == null || lastInflatedEndAccessoryId != viewModel.layoutResourceId()) {
                        LayoutInflater.from(context).inflate(viewModel.layoutResourceId(), binding.accessoryContainer, false).also{
                            with (binding.accessoryContainer) {
                                removeAllViews()
                                addView(it)
                            }
                            lastInflatedEndAccessoryId = viewModel.layoutResourceId()
                        }
                    } else {
                        binding.accessoryContainer[0]
                    }

                    viewModel.prepareView(accessoryView)

                    with(binding.accessoryContainer) {
                        visibility = View.VISIBLE
                    }
                }
    }
}
