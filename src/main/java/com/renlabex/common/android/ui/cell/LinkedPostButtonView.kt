/*
 * Shows a linked post plus an optional end accessory. The current view model sits in a relay that
 * always holds a value, and it starts out empty. Each time the view is attached, it subscribes to
 * that model's two streams through switchMap, so a new model replaces the old streams.
 * bindToLifecycle ends these subscriptions on detach. The linked-post stream feeds the nested post
 * view. The accessory stream inflates, reuses or hides a single child in the accessory container.
 * binding is set in onFinishInflate, which has to run before attachment.
 */
package com.renlabex.common.android.ui.cell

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
import com.renlabex.common.android.databinding.LinkedPostButtonBinding
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable

class LinkedPostButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatFrameLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: LinkedPostButtonBinding

    /**
     * The empty default means the getter below never meets a null relay value, so its !! holds.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<LinkedPostButtonViewModel>>(Optional.empty())

    /**
     * Yields only present models, so the subscriptions stay idle while viewModel is null.
     */
    private val viewModelObservable: Observable<LinkedPostButtonViewModel> = viewModelRelay.filterNull()

    private var lastInflatedEndAccessoryId: Int? = null

    var viewModel: LinkedPostButtonViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = LinkedPostButtonBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The layout preview has no model streams to subscribe to.
        if (isInEditMode) return
        viewModelObservable.switchMap { it.linkedPostViewModelObservable }
                .bindToLifecycle(this).subscribe {
                    binding.linkedPost.root.viewModel = it
                }

        // The first end accessory is shown without animation
        var firstEndIconEmission = true
        // distinctUntilChanged drops equal repeated values, which skips a needless transition and
        // a second prepareView.
        viewModelObservable.switchMap { it.endAccessoryViewModelObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this).subscribe {
                    if (!firstEndIconEmission) {
                        val autoTransition = AutoTransition()
                        autoTransition.setOrdering(TransitionSet.ORDERING_TOGETHER)
                        autoTransition.setDuration(250)
                        // Animates the visibility or child changes made later in this same
                        // callback, running them all together over 250 ms.
                        TransitionManager.beginDelayedTransition(this, autoTransition)
                    }
                    firstEndIconEmission = false

                    val endAccessoryViewModel = it?.unwrap()
                    if (endAccessoryViewModel == null) {
                        binding.accessoryContainer.visibility = GONE
                        return@subscribe
                    } else {
                        val inflatedAccessory: View
                        val lastInflatedAccessoryId = lastInflatedEndAccessoryId

                        // A new layout is inflated only when the resource id changes. For ids A,
                        // A, B this inflates A, reuses A, then replaces it with B. Hiding leaves
                        // the id and child in place, so showing A again reuses them.
                        if (lastInflatedAccessoryId == null || lastInflatedAccessoryId != endAccessoryViewModel.layoutResourceId) {
                            inflatedAccessory = LayoutInflater.from(context).inflate(endAccessoryViewModel.layoutResourceId, binding.accessoryContainer, false)
                            // Keeping exactly one child is what the reuse branch relies on when it
                            // reads index 0.
                            binding.accessoryContainer.removeAllViews()
                            binding.accessoryContainer.addView(inflatedAccessory)
                            lastInflatedEndAccessoryId = endAccessoryViewModel.layoutResourceId
                        } else {
                            inflatedAccessory = binding.accessoryContainer[0]
                        }

                        endAccessoryViewModel.prepareView(inflatedAccessory)
                        binding.accessoryContainer.visibility = VISIBLE
                    }
                }
    }
}
