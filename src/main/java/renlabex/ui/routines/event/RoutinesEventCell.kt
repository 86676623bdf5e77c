/*
 * A list cell that shows one routine event, built from a view model that can be swapped at any
 * time. Each assigned model goes into a relay, and on attach the cell subscribes to every model
 * stream through switchMap, so a new model redirects all bindings to its own streams.
 * Subscriptions are bound to the view's lifecycle. The order matters: binding is set in
 * onFinishInflate and Hilt injects viewDefaults, and both must happen before onAttachedToWindow
 * reads them.
 */
package renlabex.ui.routines.event

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import dagger.hilt.android.AndroidEntryPoint

import java.util.Optional

import javax.inject.Inject

import renlabex.R
import renlabex.databinding.RoutinesEventCellBinding
import renlabex.ui.ViewDefaults
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull

@AndroidEntryPoint
class RoutinesEventCell @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0,
) : Hilt_RoutinesEventCell(context, attrs, defStyleAttr) {

  /**
   * Starts as an empty Optional so viewModelObservable emits nothing until a model is assigned; a
   * BehaviorRelay replays the latest model to the subscriptions made on attach.
   */
  private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<RoutinesEventCellViewModel>())
  private val viewModelObservable = viewModelRelay.filterNull()
  private val additionalBottomPadding = resources.getDimensionPixelSize(R.dimen.routines_event_index_additional_bottom_padding)

  /**
   * Reading this before any assignment trips the non-null assertions, since the relay still holds
   * an empty Optional.
   */
  var viewModel: RoutinesEventCellViewModel
    get() = viewModelRelay.value!!.unwrap()!!
    set(value) {
      viewModelRelay.accept(value.toOptional())
    }

  /**
   * Assigned in onFinishInflate; any access before inflation finishes throws because the property
   * is lateinit.
   */
  lateinit var binding: RoutinesEventCellBinding

  @Inject lateinit var viewDefaults: ViewDefaults

  private var onAttachedToWindowCallback: ((RoutinesEventCell) -> Unit)? = null

  /**
   * Layout id of the accessory currently inside accessoryContainer, so the same layout can reuse
   * the existing child instead of inflating again.
   */
  private var lastInflatedEndAccessoryId: Int? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding = RoutinesEventCellBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable
      .switchMap(RoutinesEventCellViewModel::titleObservable)
      .bindToLifecycle(this)
      .bindText(binding.title, 0)

    viewModelObservable
      .switchMap(RoutinesEventCellViewModel::subtitleObservable)
      .bindToLifecycle(this)
      .bindText(binding.subtitle)

    // The position in the group decides where the joining line is anchored. Normal anchors both
    // ends to the parent; First runs it from the icon down; Last runs it from the top to the icon;
    // Singleton pins both ends to the icon.
    viewModelObservable
      .switchMap(RoutinesEventCellViewModel::renvaViaLocationObservable)
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { location ->
        (binding.joiningLine.layoutParams as ConstraintLayout.LayoutParams).apply {
          topToTop = when (location) {
            RenvaViaLocation.Normal, RenvaViaLocation.Last -> ConstraintLayout.LayoutParams.PARENT_ID
            else -> R.id.icon
          }

          bottomToBottom = when (location) {
            RenvaViaLocation.Normal, RenvaViaLocation.First -> ConstraintLayout.LayoutParams.PARENT_ID
            else -> R.id.icon
          }
        }
        // The layout params are changed in place, so a new layout pass is requested for the change
        // to take effect.
        binding.joiningLine.requestLayout()

        binding.divider.isVisible = when (location) {
          RenvaViaLocation.Last, RenvaViaLocation.Singleton -> false
          else -> true
        }

        // Only Last and Singleton get the extra bottom padding and hide the divider; every other
        // location uses 0 and shows the divider.
        val bottomPadding = when (location) {
          RenvaViaLocation.Last, RenvaViaLocation.Singleton -> additionalBottomPadding
          else -> 0
        }
        binding.content.setPaddingRelative(
          binding.content.paddingStart,
          binding.content.paddingTop,
          binding.content.paddingEnd,
          bottomPadding,
        )
      }

    // The first emission is applied without an animated transition
    var firstEndIconEmission = true
    viewModelObservable
      .switchMap(RoutinesEventCellViewModel::endAccessoryViewModelObservable)
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { viewModelOptional ->
        val viewModel = viewModelOptional.unwrap()
        // Skips the animation on the first emission after attach, so the initial bind appears at
        // once and later accessory changes animate over 250 ms.
        if (!firstEndIconEmission) {
          val transition = AutoTransition().apply {
            setOrdering(TransitionSet.ORDERING_TOGETHER)
            setDuration(250L)
          }
          TransitionManager.beginDelayedTransition(this, transition)
        }
        firstEndIconEmission = false

        if (viewModel == null) {
          binding.accessoryContainer.isGone = true
          return@subscribe
        }

        val accessory: View
        // Inflates only when no accessory exists yet or the layout id changed; otherwise the
        // existing view is rebound through prepareView.
        if (lastInflatedEndAccessoryId == null || lastInflatedEndAccessoryId != viewModel.layoutResourceId()) {
          accessory = LayoutInflater
            .from(context)
            .inflate(
              viewModel.layoutResourceId(),
              binding.accessoryContainer,
              false,
            )

          // Clearing first keeps exactly one child in the container, which the index-0 lookup in
          // the else branch depends on.
          binding.accessoryContainer.removeAllViews()
          binding.accessoryContainer.addView(accessory)
          lastInflatedEndAccessoryId = viewModel.layoutResourceId()
        } else {
          accessory = binding.accessoryContainer[0]
        }

        viewModel.prepareView(accessory)
        binding.accessoryContainer.isVisible = true
      }

    // A resource color is resolved through the context, while a raw color int is used as is; both
    // become a single-state tint for the icon background.
    viewModelObservable
      .switchMap(RoutinesEventCellViewModel::informationColorObservable)
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .subscribe { colorSource ->
        binding.icon.backgroundTintList = when (colorSource) {
          is ColorRes -> ColorStateList.valueOf(ContextCompat.getColor(context, colorSource.colorResId))
          is ColorInt -> ColorStateList.valueOf(colorSource.colorInt)
        }
      }

    viewModelObservable
      .switchMap(RoutinesEventCellViewModel::informationIconObservable)
      .distinctUntilChanged()
      .bindToLifecycle(this)
      .bindProfileImage(
        binding.icon,
        0,
        viewDefaults,
        null,
      )

    // Runs after every subscription is in place, so the callback sees a fully bound cell.
    onAttachedToWindowCallback?.invoke(this)
  }
}
