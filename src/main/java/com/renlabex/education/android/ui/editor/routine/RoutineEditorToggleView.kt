/*
 * A routine-editor row that renders a RoutineEditorToggleViewModel as a title, a style-based icon
 * and background, an enabled state and an optional end accessory view. The view model sits in a
 * BehaviorRelay, so it can be set before or after the view is attached and the latest one is
 * replayed. onFinishInflate must create the binding before onAttachedToWindow subscribes, because
 * each subscription writes into binding views. Every stream goes through switchMap, so assigning a
 * new view model drops the previous model's streams.
 */
package com.renlabex.education.android.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.RoutineEditorToggleInputBinding
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class RoutineEditorToggleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

  private lateinit var binding: RoutineEditorToggleInputBinding

  @Inject
  lateinit var viewDefaults: ViewDefaults

  /**
   * Starts with an empty Optional so the relay always has a value and the getter's non-null
   * assertion holds before any view model is set.
   */
  private val viewModelRelay: BehaviorRelay<Optional<RoutineEditorToggleViewModel>> =
          BehaviorRelay.createDefault<Optional<RoutineEditorToggleViewModel>>(Optional.empty())

  /**
   * distinctUntilChanged means reassigning an equal view model does not restart the per-property
   * streams below.
   */
  private val viewModelObservable: Observable<RoutineEditorToggleViewModel> = this.viewModelRelay.filterNull().distinctUntilChanged()

  var viewModel: RoutineEditorToggleViewModel?
    get() = this.viewModelRelay.value!!.unwrap()
    set(value) = viewModelRelay.accept(value.toOptional())

  private var lastInflatedEndAccessoryId: Int? = null

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Binds to children already inflated into this layout; without this the lateinit binding
    // throws when attached.
    binding = RoutineEditorToggleInputBinding.bind(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

    viewModelObservable.switchMap { it.styleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .map<Optional<ImageSource>> {
              // The Toggle style has no icon, Info shows the info drawable with no tint colour,
              // and Warn shows the warning drawable with the yellow notification colour.
              when (it) {
                RoutinesEditorToggleStyle.Toggle -> Optional.empty()
                RoutinesEditorToggleStyle.Info -> Drawable(R.drawable.ic_outline_info_24, null).toOptional()
                RoutinesEditorToggleStyle.Warn -> Drawable(R.drawable.ic_warning, ColorRes(R.color.notification_color_yellow)).toOptional()
              }
            }
            .bindProfileImage(binding.icon, viewDefaults = this.viewDefaults)

    // Only ViewState.Disabled turns the row off; every other state maps to true, so the row is
    // enabled.
    viewModelObservable
            .switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
              binding.layout_2.isEnabled = it
            }

    viewModelObservable.switchMap { it.toggleViewModelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
              val viewModel = it.unwrap()
              if (viewModel != null) {
                val layoutInflater = LayoutInflater.from(context)
                // Inflated against the container so it gets the container's layout params, but it
                // is not attached yet, so the old child can be cleared first.
                val view = layoutInflater.inflate(viewModel.layoutResourceId(),
                        binding.accessoryContainer, false)

                binding.accessoryContainer.removeAllViews()
                binding.accessoryContainer.addView(view)

                lastInflatedEndAccessoryId = viewModel.layoutResourceId()
                // Runs after the view is added, so the accessory view model configures a view that
                // is already in the hierarchy.
                viewModel.prepareView(view)
                binding.accessoryContainer.visibility = View.VISIBLE
              } else {
                // An empty accessory only hides the container; any previously added child is not
                // removed.
                binding.accessoryContainer.visibility = View.GONE
              }
            }

    // The row background follows the same style stream as the icon.
    viewModelObservable.switchMap { it.styleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
              val backgroundId = when (it) {
                RoutinesEditorToggleStyle.Toggle -> R.drawable.routine_editor_toggle_background
                RoutinesEditorToggleStyle.Info -> R.drawable.routine_editor_toggle_info_background
                RoutinesEditorToggleStyle.Warn -> R.drawable.routine_editor_toggle_warning_background
              }

              binding.layout_2.background = ContextCompat.getDrawable(context, backgroundId)
            }
  }
}
