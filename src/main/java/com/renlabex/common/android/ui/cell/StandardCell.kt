/*
 * A list-row view that shows a StandardCellViewModel's title, subtitle, avatar, enabled and
 * selected state, tap handling, optional end accessory and height mode. The model sits in a
 * BehaviorRelay, and viewModelObservable passes on only present models. Every binding is made in
 * onAttachedToWindow, using switchMap so that a new model replaces the previous model's streams,
 * and bindToLifecycle ties each subscription to the view's attachment. The binding field must be
 * set in onFinishInflate before attach, because each subscriber reads it.
 * onAttachedToWindowCallback runs only after all subscriptions are made.
 */
package com.renlabex.common.android.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.databinding.StandardCellBinding
import com.renlabex.common.android.ui.ViewDefaults
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.bindProfileImage
import com.renlabex.common.android.utility.extension.rx.bindText
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@AndroidEntryPoint
class StandardCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : Hilt_StandardCell(context, attrs, defStyleAttr) {
    /**
     * Supplies the dimension resource ids for the fixed row heights and is passed to
     * bindProfileImage; it is read during attach.
     */
    @Inject
    lateinit var viewDefaults: ViewDefaults

    /**
     * Resource id of the accessory layout now in accessoryContainer, kept so the same layout is
     * reused rather than inflated again; null until the first accessory is inflated.
     */
    private var lastInflatedEndAccessoryId: Int? = null

    /**
     * Starts with an empty Optional and replays its latest value, so subscriptions made on attach
     * receive the current model at once.
     */
    private val viewModelRelay: BehaviorRelay<Optional<StandardCellViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())
    internal val viewModelObservable: Observable<StandardCellViewModel> =
        viewModelRelay.filterNull()
    /**
     * The getter unwraps the relay's current Optional; the setter wraps the value, so assigning
     * null pushes an empty Optional.
     */
    var viewModel: StandardCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }

    /**
     * Assigned in onFinishInflate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: StandardCellBinding
    /**
     * Invoked last in onAttachedToWindow, when every binding below is already subscribed.
     */
    internal var onAttachedToWindowCallback: ((StandardCell) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds against this view itself, whose children come from the XML inflation that has just
        // finished.
        binding = StandardCellBinding.bind(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor preview no streams are subscribed and the callback is not invoked.
        if (isInEditMode) return

        viewModelObservable.switchMap { it.titleObservable }
            .bindToLifecycle(this)
            .bindText(binding.title, 0)

        viewModelObservable.switchMap { it.subtitleObservable }
            .bindToLifecycle(this)
            .bindText(binding.subtitle)

        // distinctUntilChanged stops an identical avatar value from being bound to the icon again.
        viewModelObservable.switchMap { it.avatarImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .bindProfileImage(binding.icon, viewDefaults = viewDefaults)

        // Only ViewState.Disabled disables the layout; every other state enables it, and repeats
        // are dropped.
        viewModelObservable.switchMap { it.viewStateObservable }
            .map { it != ViewState.Disabled }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                binding.layout.isEnabled = it
            }

        // Clicks are observed only while enabledObservable's latest value is true; a false
        // switches to an empty stream, so taps are ignored. Each tap calls tapped() on whatever
        // model the viewModel property holds at that moment.
        viewModelObservable
            .switchMap { vm ->
                vm.enabledObservable.switchMap { if (it) binding.layout.clicks() else Observable.empty() }
            }
            .bindToLifecycle(this)
            .subscribe { viewModel?.tapped() }

        viewModelObservable.switchMap { it.isSelectedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe {
                // Sets the activated state, which state-list drawables can use to show the row as
                // selected.
                isActivated = it
            }

        // The first accessory is shown without animation; later changes are animated.
        var firstEndIconEmission = true
        // Each emission is an Optional accessory model, and an empty one hides the container.
        viewModelObservable.switchMap { it.endAccessoryViewModelObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { viewModelOptional ->
                val viewModel = viewModelOptional.unwrap()
                // The flag is local to this attach, so after re-attaching, the first accessory
                // again appears without animation.
                if (!firstEndIconEmission) {
                    val transition = AutoTransition()
                    transition.ordering = TransitionSet.ORDERING_TOGETHER
                    transition.duration = 250
                    // Starting the delayed transition before the container changes lets
                    // AutoTransition animate those changes together over 250 ms.
                    TransitionManager.beginDelayedTransition(
                        this@StandardCell, transition
                    )
                }
                firstEndIconEmission = false

                if (viewModel == null) {
                    binding.accessoryContainer.isVisible = false
                } else {
                    // The accessory is inflated only when the layout id differs from the last one.
                    // For example, going from layout A to layout B inflates B and replaces A,
                    // while a second model that also uses B reuses the existing child at index 0.
                    val view =
                        if (lastInflatedEndAccessoryId == null || lastInflatedEndAccessoryId != viewModel.layoutResourceId()) {
                            val inflatedView = LayoutInflater.from(context)
                                .inflate(
                                    viewModel.layoutResourceId(),
                                    binding.accessoryContainer,
                                    false
                                )
                            // Old children are removed only after the new view is inflated. It is
                            // inflated with attachToRoot false, so it is added explicitly.
                            binding.accessoryContainer.removeAllViews()
                            binding.accessoryContainer.addView(inflatedView)
                            lastInflatedEndAccessoryId = viewModel.layoutResourceId()
                            inflatedView
                        } else {
                            binding.accessoryContainer[0]
                        }
                    // Runs on both fresh and reused views, so the model must fully configure the
                    // view each time.
                    viewModel.prepareView(view)
                    binding.accessoryContainer.isVisible = true
                }
            }

        // The three fixed types differ only in the height dimension read from viewDefaults and in
        // the subtitle's line count. Dynamic instead wraps content and restores vertical padding,
        // and any other type changes nothing.
        viewModelObservable.switchMap { it.listItemTypeObservable }
            .bindToLifecycle(this)
            .subscribe { type ->
                when (type) {
                    ListItemType.SingleLine -> {
                        val height = context.resources.getDimensionPixelSize(
                            viewDefaults.singleLineItemHeightResId
                        )
                        val params = binding.layout.layoutParams
                        // Height and padding are touched, and requestLayout is called, only when
                        // the height actually changes, so repeated emissions of the same type
                        // cause no layout pass.
                        if (params.height != height) {
                            params.height = height
                            binding.layout.setPaddingRelative(
                                binding.layout.paddingStart, 0, binding.layout.paddingEnd, 0
                            )
                            binding.layout.requestLayout()
                        }
                        binding.title.setLines(1)
                        binding.subtitle.setLines(1)
                    }

                    ListItemType.TwoLine -> {
                        val height = context.resources.getDimensionPixelSize(
                            viewDefaults.twoLineItemHeightResId
                        )
                        val params = binding.layout.layoutParams
                        if (params.height != height) {
                            params.height = height
                            binding.layout.setPaddingRelative(
                                binding.layout.paddingStart, 0, binding.layout.paddingEnd, 0
                            )
                            binding.layout.requestLayout()
                        }
                        binding.title.setLines(1)
                        binding.subtitle.setLines(1)
                    }

                    ListItemType.ThreeLine -> {
                        val height = context.resources.getDimensionPixelSize(
                            viewDefaults.threeLineItemHeightResId
                        )
                        val params = binding.layout.layoutParams
                        if (params.height != height) {
                            params.height = height
                            binding.layout.setPaddingRelative(
                                binding.layout.paddingStart, 0, binding.layout.paddingEnd, 0
                            )
                            binding.layout.requestLayout()
                        }
                        binding.title.setLines(1)
                        // Three-line rows give the subtitle two lines, while the title stays at
                        // one.
                        binding.subtitle.setLines(2)
                    }

                    ListItemType.Dynamic -> {
                        val params = binding.layout.layoutParams
                        // Switching to wrap content also sets the vertical padding from
                        // standard_cell_dynamic_padding_vertical, which the fixed-height types set
                        // to zero.
                        if (params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            val vertical = resources.getDimensionPixelSize(R.dimen.standard_cell_dynamic_padding_vertical)
                            binding.layout.setPaddingRelative(
                                binding.layout.paddingStart,
                                vertical,
                                binding.layout.paddingEnd,
                                vertical
                            )
                            binding.layout.requestLayout()
                        }
                        // Line limits are lifted so the title and subtitle wrap freely.
                        // subtitle.minLines is reset to 0 so an empty subtitle takes no height.
                        binding.title.maxLines = Int.MAX_VALUE
                        binding.subtitle.minLines = 0
                        binding.subtitle.maxLines = Int.MAX_VALUE
                    }

                    else -> Unit
                }
            }

        // Runs after every subscription is in place, so the callback sees a fully bound cell.
        onAttachedToWindowCallback?.invoke(this)
    }
}
