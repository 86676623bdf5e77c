/*
 * Shows one media item (a remote image URL or a local drawable) in an editor cell and mirrors its
 * view model's reactive state onto the layout: aspect ratio, inner border, background, focus
 * frame, loading overlay, video and preview-type badges, side buttons, drop-cursor offset and drag
 * fade. The current view model lives in a BehaviorRelay. onAttachedToWindow subscribes to it, and
 * most streams switchMap onto the model's own observables, so replacing the model drops the old
 * model's streams. Every subscription is bound to the view's lifecycle and rebuilt on each attach.
 * Taps flow the other way: container clicks and remove taps pass through relays and resolve to the
 * current model before calling it.
 */
package renlabex.ui.common.cell

import android.animation.Animator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatFrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import kotlin.LazyThreadSafetyMode.NONE
import renlabex.R
import renlabex.databinding.MediaPreviewBinding
import renlabex.ui.SimpleAnimatorListener
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardButtonViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.utility.Quad
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.filterNull

/**
 * Needs to be inflated from XML, because binding is only assigned in onFinishInflate and every
 * subscriber in onAttachedToWindow reads it.
 */
class MediaPreviewCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Starts with an empty Optional, so the relay always holds a value and replays the latest
     * model to each subscription made on attach, including a model set while the view was
     * detached.
     */
    private val viewModelRelay = BehaviorRelay.createDefault(Optional.empty<MediaPreviewViewModel>())
    private val viewModelObservable = viewModelRelay.filterNull()
    /**
     * A PublishRelay keeps nothing, so a preview request only reaches the subscription that exists
     * at the moment of the click.
     */
    private val showPreviewRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * 4 / 3f is float division (about 1.333), not integer division. The value is compared in
     * setContainerAspectRatio to skip redundant layout updates.
     */
    private var containerAspectRatio = 4 / 3f
    private val removeTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    lateinit var binding: MediaPreviewBinding
    /**
     * Created once on first use and shared by every show of the right button. Its tap callback
     * only feeds removeTappedRelay, and the view model is looked up at tap time. NONE skips
     * synchronization, so it must only be touched from the main thread.
     */
    private val removeButtonViewModel by lazy(NONE) {
        object : SimpleStandardButtonViewModel(
            tapped = { removeTappedRelay.accept(Unit) }
        ), MediaPreviewButtonViewModel {
            override val iconObservable =
                Observable.just(Drawable(drawableResId = R.drawable.ic_delete_image).toOptional())
        }
    }

    /**
     * A null model is stored as an empty Optional rather than skipped, so the relay is never left
     * without a value.
     */
    var viewModel: MediaPreviewViewModel?
        set(value) {
            viewModelRelay.accept(value.toOptional())
        }
        get() = viewModelRelay.value!!.unwrap()

    private fun setContainerAspectRatio(value: Float) {
        // Float equality check; an unchanged ratio returns before the layout params are
        // reassigned, which would otherwise request a new layout pass.
        if (containerAspectRatio == value) {
            return
        }
        containerAspectRatio = value

        (binding.image.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The "H," prefix makes ConstraintLayout derive the height from the width. For
            // example, a ratio of 1.5 on a 300px wide image gives a height of 200px.
            dimensionRatio = "H,$containerAspectRatio:1"
            // The params are reassigned rather than only mutated, so the view sees the change and
            // lays out again.
            binding.image.layoutParams = this
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Children may draw outside this layout and its padding instead of being cut at its edges.
        clipChildren = false
        clipToPadding = false
        binding = MediaPreviewBinding.bind(this)
        // Clips the container's children to the container's outline, which comes from its
        // background.
        binding.container.clipToOutline = true
    }

    /**
     * Each block below creates a fresh subscription tied to this view's lifecycle through
     * rxlifecycle. They all end on detach, and local flags such as isFirstRun and
     * firstOffsetEmission start over on the next attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Content Image
        viewModelObservable.switchMap { viewModel ->
            viewModel.imageObservable.map { optional ->
                Quad(
                    optional,
                    viewModel.contentAspectRatio,
                    viewModel.containerAspectRatio,
                    viewModel.placeholder
                )
            }
        }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { (source, contentAspectRatio, containerAspectRatio, placeholder) ->
                // Set scale type for the image based on aspect ratio
                val scaleType = if (contentAspectRatio == containerAspectRatio) {
                    // Exact float comparison. If content and container ratios match, cropping
                    // loses nothing; if they differ (for example content 1.5 and container 1.333),
                    // the whole image is fitted and letterboxed instead.
                    ImageView.ScaleType.CENTER_CROP
                } else {
                    ImageView.ScaleType.FIT_CENTER
                }
                // The scale type is only reassigned when it actually changes.
                if (binding.image.scaleType != scaleType) {
                    binding.image.scaleType = scaleType
                }

                when (val s = source.unwrap()) {
                    null -> {
                        // An empty source cancels any pending Glide load for the view and clears
                        // the image it shows.
                        Glide.with(binding.image).clear(binding.image)
                    }
                    is ImageUrl -> {
                        // The request cross-fades the loaded image in. A placeholder bitmap is
                        // shown until the load finishes, but only when the model provides one.
                        val request: RequestBuilder<android.graphics.drawable.Drawable> = Glide.with(binding.image)
                            .load(s.url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                        if (placeholder != null) {
                            request.placeholder(BitmapDrawable(placeholder))
                        }
                        // waitForLayout makes Glide wait for the view's next layout before picking
                        // a target size, so a size change from a new aspect ratio is taken into
                        // account.
                        request.into(binding.image).waitForLayout()
                    }
                    is Drawable -> {
                        // Local drawables bypass Glide; a Glide request still in flight for this
                        // view is cleared first so a late URL result cannot replace it.
                        Glide.with(binding.image).clear(binding.image)
                        binding.image.setImageResource(s.drawableResId)
                    }
                }
            }

        // Only map, not switchMap, is used here: the container ratio is read once per emitted view
        // model, and distinctUntilChanged skips models that share the same ratio.
        viewModelObservable.map { it.containerAspectRatio }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { ratio ->
                setContainerAspectRatio(ratio)
            }

        // Inner border
        viewModelObservable.switchMap { it.innerBorderColorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { colorSource ->
                val drawable by lazy {
                    // Loaded lazily, so a null color never inflates it. mutate() gives this view
                    // its own copy, so setStroke does not change the border of other views using
                    // the same resource. A new copy is made for each emission.
                    context.getDrawable(R.drawable.editor_media_style_border)!!.mutate() as GradientDrawable
                }

                // The same stroke width is used for both color kinds; only the color lookup
                // differs: a resource id resolved through ContextCompat, or a raw ARGB int.
                when (val color = colorSource.unwrap()) {
                    null -> {
                        binding.image.foreground = null
                    }
                    is ColorRes -> {
                        binding.image.foreground = drawable
                        drawable.setStroke(
                            resources.getDimensionPixelSize(R.dimen.editor_media_style_border_width),
                            ContextCompat.getColor(context, color.colorResId)
                        )
                    }
                    is ColorInt -> {
                        binding.image.foreground = drawable
                        drawable.setStroke(
                            resources.getDimensionPixelSize(R.dimen.editor_media_style_border_width),
                            color.colorInt
                        )
                    }
                }
            }

        // Container foreground: (focused and allowed to show the border, preview enabled)
        viewModelObservable.switchMap { viewModel ->
            Observable.combineLatest(
                viewModel.isFocusedObservable,
                viewModel.canShowFocusBorderObservable,
                viewModel.previewEnabledObservable,
                Function3 { isFocused: Boolean, canShowFocusBorder: Boolean, preview: Boolean ->
                    Pair(isFocused && canShowFocusBorder, preview)
                }
            )
        }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { (isFocused, hasPreview) ->
                when {
                    // Focus takes priority over preview. For example, focused with
                    // canShowFocusBorder false gives the pair (false, true), so the
                    // selectable_light foreground is used instead of the selection border.
                    isFocused -> binding.container.foreground =
                        ContextCompat.getDrawable(context, R.drawable.editor_media_selection_border)
                    hasPreview -> binding.container.foreground =
                        ContextCompat.getDrawable(context, R.drawable.selectable_light)
                    else -> binding.container.foreground = null
                }
            }


        // Focus is requested only when the stream changes to true; false and repeats are ignored.
        viewModelObservable.switchMap { it.isFocusedObservable }
            .distinctUntilChanged()
            .filter { it }
            .bindToLifecycle(this)
            .subscribe { requestFocus() }

        // Enabled
        viewModelObservable.switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                binding.container.isEnabled = enabled
            }

        // Container clicks
        binding.container.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe {
                // take(1) resolves the model current at click time. Focusing runs before the
                // preview request is sent.
                it.focus()
                showPreviewRelay.accept(Unit)
            }

        // Preview
        showPreviewRelay
            .switchMap {
                // Waits for the model's first previewEnabled value and then completes. A later
                // click's switchMap drops a request that is still waiting.
                viewModelObservable.flatMap { viewModel ->
                    viewModel.previewEnabledObservable.map { viewModel to it }
                }.take(1)
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, isPreviewEnabled) ->
                if (isPreviewEnabled) {
                    // When preview is disabled, the click still focuses the model but opens
                    // nothing.
                    viewModel.showPreview()
                }
            }

        // Background
        viewModelObservable.switchMap { it.backgroundColorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { colorSource ->
                val backgroundDrawable by lazy {
                    // A null color uses the shared drawable untinted. For tinted cases, mutate()
                    // is called before setTint so the tint stays on this view's copy.
                    ContextCompat.getDrawable(context, R.drawable.editor_media_background)
                }

                when (val color = colorSource.unwrap()) {
                    null -> binding.container.background = backgroundDrawable
                    is ColorRes -> {
                        binding.container.background = backgroundDrawable?.mutate()?.apply {
                            this.setTint(ContextCompat.getColor(context, color.colorResId))
                        }
                    }
                    is ColorInt -> {
                        binding.container.background = backgroundDrawable?.mutate()?.apply {
                            this.setTint(color.colorInt)
                        }
                    }
                }
            }

        // Preview type
        viewModelObservable.switchMap { it.previewTypeImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { optional ->
                val image = optional.unwrap()
                // The badge is GONE rather than INVISIBLE, so it takes no layout space when the
                // model has no preview-type image.
                if (image != null) {
                    binding.previewType.visibility = View.VISIBLE
                    binding.previewType.setImageResource(image.drawableResId)
                } else {
                    binding.previewType.visibility = View.GONE
                }
            }

        // Video
        viewModelObservable.switchMap { viewModel ->
            Observable.combineLatest(
                viewModel.isVideoObservable,
                viewModel.videoIndicatorEnabledObservable,
                BiFunction { a: Boolean, b: Boolean -> a && b }
            )
        }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isVideo ->
                binding.videoIndicator.visibility = if (isVideo) {
                    // The indicator appears only when the item is a video and the indicator is
                    // enabled; either false hides it.
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        // Loading View
        viewModelObservable.switchMap { vm -> vm.stateObservable.map { it == ViewState.Loading } }
            .distinctUntilChanged()
            .replayingShare()
            .let { loadingObservable ->
                var isFirstRun = true
                // Pairs each value with the flag before doOnNext clears it, so only the first
                // emission after attach sees true.
                loadingObservable
                    .map {
                        it to isFirstRun
                    }
                    .doOnNext { isFirstRun = false }
                    .bindToLifecycle(this)
                    .subscribe { (isLoading, isFirstRun) ->
                        if (!isFirstRun) {
                            // On fade-in the overlay becomes visible before alpha animates up. On
                            // fade-out it stays visible until the end listener hides it after
                            // 300ms.
                            if (isLoading) binding.disabledView.visibility = View.VISIBLE
                            binding.disabledView.animate()
                                .alpha(if (isLoading) 1f else 0f)
                                .setDuration(300)
                                .setInterpolator(LinearInterpolator())
                                .setListener(object : SimpleAnimatorListener() {
                                    // A fade-in is made visible before it starts; a fade-out
                                    // stays visible until alpha reaches 0.
                                    override fun onAnimationEnd(animation: Animator) {
                                        binding.disabledView.visibility = if (isLoading) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                    }
                                })
                                .start()
                        } else {
                            // The first state after attach is applied at once: any running fade is
                            // cancelled and visibility and alpha are set directly, so a cell that
                            // is already loading appears with its overlay fully shown.
                            binding.disabledView.animate().cancel()
                            binding.disabledView.visibility = if (isLoading) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            binding.disabledView.alpha = if (isLoading) {
                                1f
                            } else {
                                0f
                            }
                        }
                    }
            }

        // Remove button
        Observable.combineLatest(
            viewModelObservable.switchMap { it.isFocusedObservable },
            viewModelObservable.switchMap { it.canDeleteObservable },
            viewModelObservable.switchMap { it.forceButtonsVisibleObservable }, { isFocused, canDelete, showPreliminary ->
                (isFocused || showPreliminary) && canDelete
            }
        )
            .bindToLifecycle(this)
            .subscribe { showDeleteButton ->
                if (showDeleteButton) {
                    // The shared remove model is reassigned every time the button is shown.
                    binding.rightButton.root.viewModel = removeButtonViewModel
                    binding.rightButton.root.visibility = View.VISIBLE
                } else {
                    binding.rightButton.root.visibility = View.GONE
                }
            }

        // Left button visibility follows the same focus-or-forced rule as the remove button, but
        // requires a left button model instead of canDelete.
        Observable.combineLatest(
            viewModelObservable.switchMap { it.isFocusedObservable },
            viewModelObservable.switchMap { it.leftButtonViewModelObservable },
            viewModelObservable.switchMap { it.forceButtonsVisibleObservable }, { isFocused, viewModel, showPreliminary ->
                (isFocused || showPreliminary) && viewModel.unwrap() != null
            }
        )
            .bindToLifecycle(this)
            .subscribe { shouldShow ->
                binding.leftButton.root.visibility = if (shouldShow) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

        // Left button
        viewModelObservable.switchMap { it.leftButtonViewModelObservable }
            .bindToLifecycle(this)
            .subscribe { optional ->
                val buttonViewModel = optional.unwrap()
                // Assigned on every emission, including null, separately from visibility, so the
                // button keeps the latest model even while hidden.
                binding.leftButton.root.viewModel = buttonViewModel
            }

        // Drop cursor
        var firstOffsetEmission = true
        // Both axes are set in every case, so moving from one offset to another resets the axis
        // the new case does not use. With a dropOffset of 16px: Below gives y=16; BetweenLeftOf
        // gives x=-8; ToRightOf gives x=32.
        viewModelObservable.switchMap { it.offsetByDropCursorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { viewOffsetState ->
                val animator = animate().setInterpolator(AccelerateDecelerateInterpolator())
                val dropOffset = resources.getDimension(R.dimen.editor_drop_offset)

                when (viewOffsetState.unwrap()) {
                    null -> {
                        animator.translationY(0f).translationX(0f)
                    }
                    DropCursorOffset.Below -> {
                        animator.translationX(0f).translationY(dropOffset)
                    }
                    DropCursorOffset.BetweenLeftOf -> {
                        animator.translationY(0f).translationX(-dropOffset / 2)
                    }
                    DropCursorOffset.BetweenRightOf -> {
                        animator.translationY(0f).translationX(dropOffset / 2)
                    }
                    DropCursorOffset.ToLeftOf -> {
                        animator.translationY(0f).translationX(-dropOffset * 2)
                    }
                    DropCursorOffset.ToRightOf -> {
                        animator.translationY(0f).translationX(dropOffset * 2)
                    }
                }

                // The first offset after attach jumps into place with duration 0. Later changes
                // animate over 250ms. animate() returns the view's shared animator, so the
                // duration must be set on every emission.
                if (firstOffsetEmission) {
                    firstOffsetEmission = false
                    animator.duration = 0
                } else {
                    animator.duration = 250
                }

                animator.start()
            }

        // Transition for invalidating layout bounds
        viewModelObservable.switchMap { it.invalidateSizeObservable }
            .bindToLifecycle(this)
            .subscribe {
                // Animates the next layout change inside the container over 200ms, with all of its
                // child transitions running together instead of one after another.
                val t = AutoTransition()
                t.ordering = TransitionSet.ORDERING_TOGETHER
                t.duration = 200
                TransitionManager.beginDelayedTransition(binding.container, t)
            }

        // Being dragged
        viewModelObservable.switchMap { it.beingDraggedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { isBeingDragged ->
                alpha = if (isBeingDragged) {
                    // Half opacity applies to the whole cell, badges and buttons included, while
                    // it is being dragged.
                    0.5f
                } else {
                    1f
                }
            }

        // Remove tapped
        removeTappedRelay
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { viewModel -> viewModel.removeTapped() }
    }
}
