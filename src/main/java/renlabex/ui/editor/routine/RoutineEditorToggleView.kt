/*
 * Shows one routine editor row (a title, an optional style icon, an optional accessory view and a
 * styled background) and keeps it in step with whichever view model is set. The view model is held
 * in a relay, and each time the view is attached to a window it subscribes to that relay. Each
 * binding uses switchMap, so replacing the view model drops the old model's streams and follows
 * the new one. The binding must exist before attach, so onFinishInflate has to run first, and all
 * subscriptions end when the view is detached.
 */
package renlabex.ui.editor.routine

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import renlabex.R
import renlabex.databinding.RoutineEditorToggleInputBinding
import renlabex.ui.ViewDefaults
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import java.util.Optional
import javax.inject.Inject

@AndroidEntryPoint
class RoutineEditorToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_RoutineEditorToggleView(context, attrs, defStyleAttr) {

    @Inject lateinit var viewDefaults: ViewDefaults

    private lateinit var binding: RoutineEditorToggleInputBinding

    /**
     * Starts empty and replays its latest value, so a view model set before attachment is still
     * picked up when onAttachedToWindow subscribes.
     */
    private val viewModelRelay = BehaviorRelay.createDefault<Optional<RoutineEditorToggleViewModel>>(Optional.empty())
    /**
     * distinctUntilChanged stops the bindings from being rebuilt when an equal view model is set
     * again.
     */
    private val viewModelObservable: Observable<RoutineEditorToggleViewModel> = viewModelRelay.filterNull().distinctUntilChanged()
    /**
     * The getter reads the relay's current Optional, and the setter pushes a new one, which every
     * attached binding then switches to.
     */
    var viewModel
        get() = viewModelRelay.value!!.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    private var lastInflatedEndAccessoryId: Int? = null

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Every subscription in onAttachedToWindow reads binding, so it has to be set up here
        // first.
        binding = RoutineEditorToggleInputBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Bound to the view's lifecycle, so the subscriptions made on each attach end on detach
        // instead of piling up across reattachments.
        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

        viewModelObservable.switchMap { it.styleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .map { style: RoutinesEditorToggleStyle -> when (style) {
                // Toggle maps to an empty image source, so no icon is shown, while Info and Warn
                // supply a drawable, with Warn also given a yellow colour resource.
                RoutinesEditorToggleStyle.Toggle -> Optional.empty<ImageSource>()
                RoutinesEditorToggleStyle.Info -> (Drawable(R.drawable.ic_outline_info_24, null) as ImageSource).toOptional()
                RoutinesEditorToggleStyle.Warn -> (Drawable(R.drawable.ic_warning, ColorRes(R.color.notification_color_yellow)) as ImageSource).toOptional()
            } }
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)

        // The row layout is enabled for every view state except Disabled.
        viewModelObservable.switchMap { it.viewStateObservable }
            .map { viewState: ViewState -> viewState != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isVisible: Boolean -> binding.layout.isEnabled = isVisible }

        viewModelObservable.switchMap { it.toggleViewModelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { viewModelOptional: Optional<StandardAccessoryViewModel> ->
                val viewModel = viewModelOptional.unwrap()

                // An empty accessory only hides the container, and whatever child it last held
                // stays in it.
                if (viewModel == null) {
                    binding.accessoryContainer.visibility = GONE
                } else {
                    val inflater: LayoutInflater = LayoutInflater.from(context)
                    // Inflated with attachToRoot false so the container supplies layout params,
                    // and the child is then added by hand.
                    val child: View = inflater.inflate(viewModel.layoutResourceId(), binding.accessoryContainer, false)

                    binding.accessoryContainer.run {
                        // Clearing first keeps at most one accessory child in the container.
                        removeAllViews()
                        addView(child)
                    }

                    lastInflatedEndAccessoryId = viewModel.layoutResourceId()
                    viewModel.prepareView(child)

                    binding.accessoryContainer.visibility = VISIBLE
                }
            }

        // A second style subscription picks the row background: each style maps to its own
        // drawable.
        viewModelObservable.switchMap { it.styleObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { style: RoutinesEditorToggleStyle -> when (style) {
                RoutinesEditorToggleStyle.Toggle -> binding.layout.background = ContextCompat.getDrawable(context, R.drawable.routine_editor_toggle_background)
                RoutinesEditorToggleStyle.Info -> binding.layout.background = ContextCompat.getDrawable(context, R.drawable.routine_editor_toggle_info_background)
                RoutinesEditorToggleStyle.Warn -> binding.layout.background = ContextCompat.getDrawable(context, R.drawable.routine_editor_toggle_warning_background)
            } }
    }
}
