/*
 * Binds a list cell's title, subtitle, avatar, enabled and selected state, taps, trailing
 * accessory view and row height to a StandardCellViewModel held in a relay. Setting viewModel
 * pushes the model through the relay. On each attach, every bound stream switchMaps onto the
 * current model, so a newly set model replaces the old model's streams. The view binding is
 * created in onFinishInflate and must exist before attach, because every subscription reads it. A
 * callback runs once all subscriptions are in place.
 */
package renlabex.ui.cell

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.databinding.StandardCellBinding
import renlabex.ui.ViewDefaults
import renlabex.ui.ViewState
import renlabex.utility.extension.rx.bindProfileImage
import renlabex.utility.extension.rx.bindText
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

/**
 * Hilt injects viewDefaults, which supplies the avatar defaults and the resource ids for the fixed
 * row heights used below.
 */
@AndroidEntryPoint
open class StandardCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : Hilt_StandardCell(context, attrs, defStyleAttr) {

    /**
     * The relay starts by holding an empty Optional rather than no value. The setter wraps nulls
     * with toOptional, so the relay itself is never handed a null.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<StandardCellViewModel>())

    internal val viewModelObservable: Observable<StandardCellViewModel> = viewModelRelay.filterNull()

    /**
     * Reads and writes go straight through the relay, so assigning a new model while attached
     * re-drives every bound stream below.
     */
    var viewModel: StandardCellViewModel?
        get() = viewModelRelay.value?.unwrap()
        set(value) = viewModelRelay.accept(value.toOptional())

    @Inject
    lateinit var viewDefaults: ViewDefaults

    lateinit var binding: StandardCellBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Attach reads binding in every subscription, so a cell created without XML inflation
        // would fail there on the uninitialized lateinit.
        binding = StandardCellBinding.bind(this)
    }

    /**
     * Remembers which accessory layout is in the container, so a new model with the same layout
     * reuses the existing child instead of inflating again.
     */
    private var lastInflatedEndAccessoryId: Int? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In the layout editor preview, no streams are bound and the attach callback is not
        // invoked.
        if (!isInEditMode) {
            // bindToLifecycle ends each of these subscriptions when the view detaches, which is
            // why they are rebuilt on every attach.
            viewModelObservable.switchMap { it.titleObservable }
                .bindToLifecycle(this)
                .bindText(binding.title, 0)

            viewModelObservable.switchMap { it.subtitleObservable }
                .bindToLifecycle(this)
                .bindText(binding.subtitle)

            viewModelObservable.switchMap { it.avatarImageObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .bindProfileImage(binding.icon, viewDefaults = viewDefaults)

            viewModelObservable.switchMap { it.viewStateObservable }
                .map { it != ViewState.Disabled }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe(binding.layout::setEnabled)

            // Clicks are observed only while the model reports enabled. A false value switches to
            // an empty stream, which drops the click subscription until enabled comes back.
            viewModelObservable.switchMap { viewModel ->
                viewModel.enabledObservable.switchMap { enabled ->
                    if (enabled) binding.layout.clicks()
                    else Observable.empty()
                }
            }.bindToLifecycle(this)
                .subscribe {
                    // Calls the model currently in the property, which is the latest one set,
                    // because switchMap has already moved to it.
                    viewModel?.tapped()
                }

            viewModelObservable.switchMap { it.isSelectedObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe(this::setActivated)

            // The first accessory is shown without a transition
            var firstEndIconEmission = true
            // firstEndIconEmission is declared inside attach, so after each re-attach the first
            // accessory again appears without animating.
            viewModelObservable.switchMap { it.endAccessoryViewModelObservable }
                .distinctUntilChanged()
                .bindToLifecycle(this)
                .subscribe({ viewModelOptional ->
                    val model: StandardAccessoryViewModel? = viewModelOptional.unwrap()

                    // Later accessory changes animate the cell's layout over 250 ms, with all
                    // transitions running together.
                    if (!firstEndIconEmission) {
                        val autoTransition = AutoTransition().apply {
                            setOrdering(TransitionSet.ORDERING_TOGETHER)
                            setDuration(250)
                        }
                        TransitionManager.beginDelayedTransition(this, autoTransition)
                    }
                    firstEndIconEmission = false

                    // A missing accessory only hides the container. The inflated child and its
                    // layout id stay, so a later model using the same layout reuses that child.
                    if (model == null) {
                        binding.accessoryContainer.visibility = View.GONE
                        return@subscribe
                    }

                    // For example, take two models whose layoutResourceId is both L. The first
                    // inflates L and records it; the second takes child 0 and only re-prepares it.
                    // A model with a different id replaces the child.
                    val viewChild = lastInflatedEndAccessoryId.let { lastInflatedLayoutId ->
                        if (lastInflatedLayoutId == null || lastInflatedLayoutId != model.layoutResourceId()) {
                            // The layout is inflated with attachToRoot false so the new view
                            // itself is returned. It is then added by hand after the old child is
                            // cleared.
                            LayoutInflater.from(context).inflate(
                                model.layoutResourceId(),
                                binding.accessoryContainer,
                                false
                            ).also {
                                binding.accessoryContainer.removeAllViews()
                                binding.accessoryContainer.addView(it)
                                lastInflatedEndAccessoryId = model.layoutResourceId()
                            }
                        } else {
                            binding.accessoryContainer[0]
                        }
                    }

                    // prepareView runs on every emission, whether the child was just inflated or
                    // reused. It must therefore set every part of the view the model controls.
                    model.prepareView(viewChild)

                    binding.accessoryContainer.visibility = View.VISIBLE
                })

            // Each fixed type sets a dimension height with no vertical padding. Height and padding
            // are changed only when the height differs, which avoids a layout pass when the same
            // type repeats.
            viewModelObservable.switchMap { it.listItemTypeObservable }
                .bindToLifecycle(this)
                .subscribe({
                    when (it!!) {
                        ListItemType.SingleLine -> {
                            val height = context.resources.getDimensionPixelSize(viewDefaults.singleLineItemHeightResId)
                            val layoutParams = binding.layout.layoutParams
                            if (layoutParams.height != height) {
                                layoutParams.height = height
                                binding.layout.setPaddingRelative(
                                    binding.layout.paddingStart,
                                    0,
                                    binding.layout.paddingEnd, 0
                                )
                                binding.layout.requestLayout()
                            }
                            // setLines fixes both the minimum and maximum line count, so title and
                            // subtitle always take the same space for a given type.
                            binding.title.setLines(1)
                            binding.subtitle.setLines(1)
                        }
                        ListItemType.TwoLine -> {
                            val height = context.resources.getDimensionPixelSize(viewDefaults.twoLineItemHeightResId)
                            val layoutParams = binding.layout.layoutParams
                            if (layoutParams.height != height) {
                                layoutParams.height = height
                                binding.layout.setPaddingRelative(
                                    binding.layout.paddingStart,
                                    0,
                                    binding.layout.paddingEnd, 0
                                )
                                binding.layout.requestLayout()
                            }
                            binding.title.setLines(1)
                            binding.subtitle.setLines(1)
                        }
                        ListItemType.ThreeLine -> {
                            val height = context.resources.getDimensionPixelSize(viewDefaults.threeLineItemHeightResId)
                            val layoutParams = binding.layout.layoutParams
                            if (layoutParams.height != height) {
                                layoutParams.height = height
                                binding.layout.setPaddingRelative(
                                    binding.layout.paddingStart,
                                    0,
                                    binding.layout.paddingEnd, 0
                                )
                                binding.layout.requestLayout()
                            }
                            binding.title.setLines(1)
                            // Three-line rows give the subtitle two lines under a one-line title.
                            binding.subtitle.setLines(2)
                        }
                        // Dynamic rows wrap their content and get vertical padding instead of a
                        // fixed height. The padding is applied only on the switch to WRAP_CONTENT.
                        // Going back to a fixed type clears it, because that type's height
                        // differs.
                        ListItemType.Dynamic -> {
                            val layoutParams = binding.layout.layoutParams
                            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                val paddingVertical = resources.getDimensionPixelSize(R.dimen.standard_cell_dynamic_padding_vertical)
                                binding.layout.setPaddingRelative(
                                    binding.layout.paddingStart,
                                    paddingVertical,
                                    binding.layout.paddingEnd,
                                    paddingVertical
                                )
                                binding.layout.requestLayout()
                            }
                            // maxLines removes the cap; the subtitle's minLines is reset too, so a
                            // minimum left by a fixed type's setLines does not stay.
                            binding.title.maxLines = Int.MAX_VALUE
                            binding.subtitle.minLines = 0
                            binding.subtitle.maxLines = Int.MAX_VALUE
                        }
                    }
                })

            // Runs last, after all bindings exist, so the callback sees a fully wired cell.
            onAttachedToWindowCallback?.invoke(this)
        }
    }

    /**
     * Invoked on each attach outside edit mode, with this cell as its argument.
     */
    internal var onAttachedToWindowCallback: ((StandardCell) -> Unit)? = null
}
