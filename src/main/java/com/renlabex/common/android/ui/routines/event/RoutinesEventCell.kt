/*
 * Shows one routine event as a row with a title, a subtitle, a tinted icon, an optional end
 * accessory and a vertical joining line that links it to neighbouring rows. A view model set
 * through the viewModel property goes into a BehaviorRelay. On each attach the cell subscribes to
 * that relay and uses switchMap to follow the model's streams, so swapping the model drops the old
 * model's streams and binds the new ones. Every subscription is tied to the view with
 * bindToLifecycle, so it ends on detach and is rebuilt from the relay's latest value on the next
 * attach. binding must be set in onFinishInflate before the cell is attached.
 */
package com.renlabex.common.android.ui.routines.event

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.RoutinesEventCellBinding
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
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
class RoutinesEventCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : Hilt_RoutinesEventCell(context, attrs, defStyleAttr) {

    /**
     * Set in onFinishInflate. Because it is lateinit, reading it before then throws, so the
     * subscriptions in onAttachedToWindow depend on that order.
     */
    lateinit var binding: RoutinesEventCellBinding
    /**
     * The layout resource of the accessory view currently inside accessoryContainer. It outlives
     * detach, so a later emission that uses the same layout reuses that child instead of inflating
     * it again.
     */
    internal var lastInflatedEndAccessoryId: Int? = null

    private var onAttachedToWindowCallback: ((RoutinesEventCell) -> Unit)? = null

    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * The relay starts with an empty Optional, so it always holds a value, and each subscription
     * made on attach receives the current model at once.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<RoutinesEventCellViewModel>>(Optional.empty())
    private val viewModelObservable = viewModelRelay.filterNull()
    private val additionalBottomPadding = resources.getDimensionPixelSize(R.dimen.routines_event_index_additional_bottom_padding)

    /**
     * The getter's !! relies on the relay having a default value. Setting a model pushes it to any
     * live subscriptions, which switch over to the new model's streams.
     */
    var viewModel: RoutinesEventCellViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = RoutinesEventCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewModelObservable
            .switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

        viewModelObservable
            .switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        viewModelObservable
            .switchMap { it.renvaViaLocationObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { location ->
                (binding.joiningLine.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // Anchors the line's ends. First starts the line at the icon and runs it to
                    // the bottom edge. Last runs it from the top edge down to the icon. Singleton
                    // pins both ends to the icon, and Normal spans the whole row.
                    topToTop = when (location) {
                        RenvaViaLocation.Normal, RenvaViaLocation.Last -> ConstraintLayout.LayoutParams.PARENT_ID
                        RenvaViaLocation.First, RenvaViaLocation.Singleton -> R.id.icon
                    }
                    bottomToBottom = when (location) {
                        RenvaViaLocation.Normal, RenvaViaLocation.First -> ConstraintLayout.LayoutParams.PARENT_ID
                        RenvaViaLocation.Last, RenvaViaLocation.Singleton -> R.id.icon
                    }
                }
                // Editing the existing LayoutParams fields in place does not by itself schedule a
                // new layout pass, so one is requested here.
                binding.joiningLine.requestLayout()

                // Last and Singleton rows end a run. They drop the divider and add
                // additionalBottomPadding at the bottom of the content, and they keep the start,
                // top and end padding unchanged.
                binding.divider.visibility = when (location) {
                    RenvaViaLocation.Last, RenvaViaLocation.Singleton -> View.GONE
                    RenvaViaLocation.Normal, RenvaViaLocation.First -> View.VISIBLE
                }
                binding.content.setPaddingRelative(
                    binding.content.paddingStart,
                    binding.content.paddingTop,
                    binding.content.paddingEnd,
                    when (location) {
                        RenvaViaLocation.Last, RenvaViaLocation.Singleton -> additionalBottomPadding
                        RenvaViaLocation.Normal, RenvaViaLocation.First -> 0
                    }
                )
            }

        // Local to this attach, so the first accessory emitted after each attach is applied
        // without animation and only later changes animate.
        var firstEndIconEmission = true
        viewModelObservable
            .switchMap { it.endAccessoryViewModelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { viewModelOptional ->
                val viewModel = viewModelOptional.unwrap()
                if (!firstEndIconEmission) {
                    // Animates the layout changes made by the steps below, running the fades and
                    // bounds changes together over 250 ms.
                    TransitionManager.beginDelayedTransition(
                        this,
                        AutoTransition().apply {
                            ordering = AutoTransition.ORDERING_TOGETHER
                            duration = 250
                        }
                    )
                }
                firstEndIconEmission = false

                if (viewModel == null) {
                    // Only hides the container. The inflated child and lastInflatedEndAccessoryId
                    // stay, so a later model with the same layout reuses that child.
                    binding.accessoryContainer.visibility = GONE
                    return@subscribe
                }

                // Inflate only when the accessory layout changes, otherwise reuse the existing view
                val reusableView = if (lastInflatedEndAccessoryId == null || lastInflatedEndAccessoryId != viewModel.layoutResourceId()) {
                    LayoutInflater.from(context)
                        .inflate(viewModel.layoutResourceId(), binding.accessoryContainer, false)
                        .also {
                            binding.accessoryContainer.removeAllViews()
                            binding.accessoryContainer.addView(it)
                            lastInflatedEndAccessoryId = viewModel.layoutResourceId()
                        }
                } else {
                    // Assumes the container's only child is the view inflated for
                    // lastInflatedEndAccessoryId.
                    binding.accessoryContainer[0]
                }

                // The accessory model fills in the fresh or reused view before the container
                // becomes visible.
                viewModel.prepareView(reusableView)
                binding.accessoryContainer.visibility = VISIBLE
            }

        // A ColorRes value is resolved against this context, while a ColorInt value is used as it
        // is. Either one is wrapped in a single-state ColorStateList that tints the icon's
        // background.
        viewModelObservable
            .switchMap { it.informationColorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { informationColorSource ->
                binding.icon.backgroundTintList = when (informationColorSource) {
                    is ColorRes -> ContextCompat.getColor(context, informationColorSource.colorResId)
                    is ColorInt -> informationColorSource.colorInt
                }.let { ColorStateList.valueOf(it) }
            }

        viewModelObservable
            .switchMap { it.informationIconObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, 0, viewDefaults, null)

        // Runs only after every binding above is in place.
        onAttachedToWindowCallback?.invoke(this)
    }
}
