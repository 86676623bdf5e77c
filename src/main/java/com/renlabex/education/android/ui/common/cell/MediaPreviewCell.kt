/*
 * Shows one media item from a replaceable view model and reflects that model's image, aspect
 * ratio, borders, background, focus, loading, buttons, drop offset and drag state. The view model
 * goes into a BehaviorRelay, and onAttachedToWindow starts one subscription per visual aspect,
 * mostly switchMapping onto the latest model so a new model rebinds them. binding must be set in
 * onFinishInflate before attachment, because the subscribers and the aspect ratio setter use it.
 * Subscriptions are bound to the view with bindToLifecycle. Container taps call focus and, if
 * preview is enabled, showPreview; the delete button goes through removeTappedRelay to
 * removeTapped.
 */
package com.renlabex.education.android.ui.common.cell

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

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardButtonViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.SimpleAnimatorListener
import com.renlabex.common.android.utility.extension.Quad
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.education.android.R
import com.renlabex.education.android.databinding.MediaPreviewBinding
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Must be inflated from a layout holding the MediaPreviewBinding views, since binding is only
 * created in onFinishInflate.
 */
open class MediaPreviewCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatFrameLayout(context, attrs, defStyleAttr) {

    /* Layout */

    private var containerAspectRatio = 4F / 3F
        set(value) {
            // Skipping equal values avoids reassigning layout params and triggering a layout pass
            // for nothing.
            if (field == value) return
            // The ratio is written as "H,<ratio>:1", which tells ConstraintLayout to derive the
            // height from the width. For the default 4F/3F the string is "H,1.3333334:1", so a
            // 300px wide image gets a height of about 225px.
            field = value
            (binding.image.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
                layoutParams.dimensionRatio = "H,${field}:1"
                // Reassigning the params makes the view request a new layout; only changing the
                // existing object would not.
                binding.image.layoutParams = layoutParams
            }
        }

    /* Binding */

    lateinit var binding: MediaPreviewBinding

    /* View Model Observable */

    private val viewModelRelay: BehaviorRelay<Optional<out MediaPreviewViewModel>> =
        BehaviorRelay.createDefault(Optional.empty())

    /**
     * Empty optionals are filtered out, so setting viewModel to null emits nothing here and
     * subscribers keep their last model's streams.
     */
    private val viewModelObservable: Observable<MediaPreviewViewModel> =
        viewModelRelay.filterNull()

    /**
     * The relay starts with an empty Optional, so value is never null and the getter returns null
     * only while no model is set.
     */
    var viewModel: MediaPreviewViewModel?
        get() = viewModelRelay.value!!.unwrap()
        set(value) {
            // Setting a model here rebinds the subscriptions that switchMap on it while the view
            // is attached.
            viewModelRelay.accept(value.toOptional())
        }

    /* Preview */

    private val showPreviewRelay = PublishRelay.create<Unit>()

    /* Remove */

    private val removeTappedRelay = PublishRelay.create<Unit>()
    /**
     * Created once on first use on the main thread, so setViewModel gets the same instance every
     * time the delete button is shown. A tap only fires removeTappedRelay; the subscription at the
     * end of onAttachedToWindow routes it to the current model.
     */
    private val removeButtonViewModel by lazy(LazyThreadSafetyMode.NONE) {
        object : SimpleStandardButtonViewModel(onTap = {
            removeTappedRelay.accept(Unit)
        }), MediaPreviewButtonViewModel {
            // The icon stream is constant: it emits the delete drawable once.
            override val iconObservable: Observable<Optional<Drawable>> =
                Observable.just(Drawable(R.drawable.ic_delete_image).toOptional())
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Clipping is turned off so children can draw outside this layout's bounds, while the
        // container below clips its own content to its outline.
        clipChildren = false
        clipToPadding = false

        // Every subscription and the containerAspectRatio setter use binding, so it has to be set
        // here before the view is attached.
        binding = MediaPreviewBinding.bind(this)

        binding.container.clipToOutline = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The image is paired with the model's ratios and placeholder. Those three are read once
        // per image emission, not observed. distinctUntilChanged compares all four values, so an
        // identical repeat does no reloading.
        viewModelObservable
            .switchMap { viewModel ->
                viewModel.imageObservable.map { image ->
                    Quad(
                        first = image,
                        second = viewModel.contentAspectRatio,
                        third = viewModel.containerAspectRatio,
                        fourth = viewModel.placeholder
                    )
                }
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { (optionalImageRes, contentAspectRatio, containerAspectRatio, placeholder) ->
                val scaleType = binding.image.scaleType
                // Float equality picks the scale. Content 4/3 in a 4/3 container gives
                // CENTER_CROP, which fills without visible cropping; 16/9 content in a 4/3
                // container gives FIT_CENTER, which letterboxes the whole image.
                val newScaleType =
                    if (contentAspectRatio == containerAspectRatio) ImageView.ScaleType.CENTER_CROP
                    else ImageView.ScaleType.FIT_CENTER
                if (scaleType != newScaleType) {
                    binding.image.scaleType = newScaleType
                }

                when (val imageRes = optionalImageRes.unwrap()) {
                    is Drawable -> {
                        binding.image.setImageResource(imageRes.drawableResId)
                    }
                    is ImageUrl -> {
                        val requestBuilder = Glide
                            .with(binding.image)
                            .load(imageRes.url)
                            .transition(DrawableTransitionOptions.withCrossFade())
                        // When present, the placeholder bitmap is shown while Glide loads the URL,
                        // and the cross-fade then blends into the result.
                        if (placeholder != null) {
                            requestBuilder.placeholder(BitmapDrawable(placeholder))
                        }
                        // waitForLayout makes Glide take the target size from a completed layout,
                        // which matters because the aspect ratio setter may have just changed the
                        // image's height.
                        requestBuilder
                            .into(binding.image)
                            .waitForLayout()
                    }
                    // With no image, the pending Glide request for this view is cancelled and its
                    // image cleared.
                    null -> {
                        Glide
                            .with(binding.image)
                            .clear(binding.image)
                    }
                }
            }

        // This only forwards the ratio; the property setter ignores equal values and updates the
        // constraint ratio.
        viewModelObservable
            .map { it.containerAspectRatio }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { aspectRatio ->
                containerAspectRatio = aspectRatio
            }

        // The border drawable is created lazily, so nothing is inflated when the color is empty.
        // It is mutated so setting the stroke does not change other users of the same resource.
        viewModelObservable
            .switchMap { it.innerBorderColorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { colorRes ->
                val drawableWithBorder by lazy {
                    context
                        .getDrawable(R.drawable.editor_media_style_border)!!
                        .mutate() as GradientDrawable
                }
                when (val res = colorRes.unwrap()) {
                    is ColorInt -> {
                        // The border color and width are set on the stroke after the drawable is
                        // assigned as the image foreground; both color branches differ only in how
                        // the int is obtained.
                        binding.image.foreground = drawableWithBorder
                        drawableWithBorder.setStroke(
                            resources.getDimensionPixelSize(R.dimen.editor_media_style_border_width),
                            res.colorInt
                        )
                    }
                    is ColorRes -> {
                        binding.image.foreground = drawableWithBorder
                        drawableWithBorder.setStroke(
                            resources.getDimensionPixelSize(R.dimen.editor_media_style_border_width),
                            ContextCompat.getColor(context, res.colorResId)
                        )
                    }
                    null -> {
                        binding.image.foreground = null
                    }
                }
            }

        // Focus takes priority over selectability. For example, focused with canShowFocusBorder
        // false and preview enabled gives the selectable ripple, not the selection border.
        viewModelObservable
            .switchMap {
                Observable.combineLatest(
                    it.isFocusedObservable,
                    it.canShowFocusBorderObservable,
                    it.previewEnabledObservable
                ) { isFocused, canShowFocusBorder, selectable ->
                    Pair(isFocused && canShowFocusBorder, selectable)
                }
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { (focused: Boolean, selectable: Boolean) ->
                when {
                    focused -> {
                        binding.container.foreground = ContextCompat.getDrawable(
                            context, R.drawable.editor_media_selection_border
                        )
                    }
                    selectable -> {
                        binding.container.foreground = ContextCompat.getDrawable(
                            context, com.renlabex.common.android.R.drawable.selectable_light
                        )
                    }
                    else -> {
                        binding.container.foreground = null
                    }
                }
            }

        // Focus is requested only when the stream changes to true; false and repeats are ignored.
        viewModelObservable
            .switchMap { it.isFocusedObservable }
            .distinctUntilChanged()
            .filter { it }
            .bindToLifecycle(this)
            .subscribe { requestFocus() }

        // There is no distinctUntilChanged here, so each emission reassigns isEnabled even if
        // unchanged.
        viewModelObservable
            .switchMap { it.enabledObservable }
            .bindToLifecycle(this)
            .subscribe { enabled ->
                binding.container.isEnabled = enabled
            }

        // take(1) reads whichever model is current at tap time, and switchMap drops an earlier tap
        // still waiting for a model.
        binding.container.clicks()
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { viewModel ->
                viewModel.focus()
                // Focus is requested before the preview relay fires, so preview handling runs
                // after the model has been told to focus.
                showPreviewRelay.accept(Unit)
            }

        // The first previewEnabled value of the current model decides whether this tap opens the
        // preview; later changes of that flag do not reopen it.
        showPreviewRelay
            .switchMap {
                viewModelObservable
                    .flatMap { viewModel ->
                        viewModel.previewEnabledObservable.map { enabled ->
                            Pair(viewModel, enabled)
                        }
                    }
                    .take(1)
            }
            .bindToLifecycle(this)
            .subscribe { (viewModel, enabled) ->
                if (enabled) {
                    viewModel.showPreview()
                }
            }

        viewModelObservable
            .switchMap { it.backgroundColorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { optionalColorRes ->
                val background by lazy {
                    ContextCompat.getDrawable(context, R.drawable.editor_media_background)
                }
                when (val res = optionalColorRes.unwrap()) {
                    is ColorInt -> {
                        val mutated = background?.mutate()
                        mutated?.setTint(res.colorInt)
                        binding.container.background = mutated
                    }
                    is ColorRes -> {
                        val mutated = background?.mutate()
                        mutated?.setTint(ContextCompat.getColor(context, res.colorResId))
                        binding.container.background = mutated
                    }
                    null -> {
                        binding.container.background = background
                    }
                }
            }

        viewModelObservable
            .switchMap { it.previewTypeImageObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { previewType ->
                when (val type = previewType.unwrap()) {
                    null -> {
                        binding.previewType.visibility = View.GONE
                    }
                    else -> {
                        binding.previewType.visibility = View.VISIBLE
                        binding.previewType.setImageResource(type.drawableResId)
                    }
                }
            }

        viewModelObservable
            .switchMap {
                Observable.combineLatest(
                    it.isVideoObservable,
                    it.videoIndicatorEnabledObservable
                ) { isVideo, videoIndicatorEnabled ->
                    isVideo && videoIndicatorEnabled
                }
            }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { iisVideoAndVideoIndicatorEnabled ->
                binding.videoIndicator.visibility = if (iisVideoAndVideoIndicatorEnabled) View.VISIBLE else View.GONE
            }

        // The first loading value is applied immediately, later ones are animated
        var loadingFirstValue = true
        // replayingShare caches the latest loading flag. loadingFirstValue is local to this
        // attach, so after every reattach the first value is applied instantly. Example: false,
        // then true gives hidden at alpha 0 at once, then VISIBLE and a 300ms fade to 1.
        viewModelObservable
            .switchMap { it.stateObservable.map { state -> state == ViewState.Loading } }
            .distinctUntilChanged()
            .replayingShare()
            .map { loading -> Pair(loading, loadingFirstValue) }
            .doOnNext { loadingFirstValue = false }
            .bindToLifecycle(this)
            .subscribe { (loading, first) ->
                if (first) {
                    // Any fade still running is stopped so it cannot move alpha away from the
                    // instant state set next.
                    binding.disabledView.animate().cancel()
                    binding.disabledView.visibility = if (loading) View.VISIBLE else View.GONE
                    binding.disabledView.alpha = if (loading) 1F else 0F
                } else {
                    // The view is made visible before fading in so the fade can be seen;
                    // setListener replaces the previous fade's listener, so only the latest fade
                    // sets the final visibility.
                    if (loading) binding.disabledView.visibility = View.VISIBLE
                    binding.disabledView
                        .animate()
                        .alpha(if (loading) 1F else 0F)
                        .setDuration(300)
                        .setInterpolator(LinearInterpolator())
                        .setListener(object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                // Visibility is only set when the fade ends, so a fade-out stays
                                // visible until alpha reaches 0. A fade-in is made VISIBLE before
                                // it starts.
                                binding.disabledView.visibility = if (loading) View.VISIBLE else View.GONE
                            }
                        })
                        .start()
                }
            }

        // combineLatest waits until all three streams have emitted once, so the delete button
        // keeps its layout visibility until then. It shows only when the model can delete and is
        // focused or forces buttons visible.
        Observable.combineLatest(
            viewModelObservable.switchMap { it.isFocusedObservable },
            viewModelObservable.switchMap { it.canDeleteObservable },
            viewModelObservable.switchMap { it.forceButtonsVisibleObservable }
        ) { isFocused, canDelete, forceVisible -> (isFocused || forceVisible) && canDelete }
            .bindToLifecycle(this)
            .subscribe { visible ->
                if (visible) {
                    // The shared removeButtonViewModel is reattached each time the button becomes
                    // visible.
                    binding.rightButton.root.setViewModel(removeButtonViewModel)
                    binding.rightButton.root.visibility = View.VISIBLE
                } else {
                    binding.rightButton.root.visibility = View.GONE
                }
            }

        // The left button shows under the same focus or force rule, but only while the model
        // supplies a button view model.
        Observable.combineLatest(
            viewModelObservable.switchMap { it.isFocusedObservable },
            viewModelObservable.switchMap { it.leftButtonViewModelObservable },
            viewModelObservable.switchMap { it.forceButtonsVisibleObservable }
        ) { isFocused, vm, forceVisible -> (isFocused || forceVisible) && vm.unwrap() != null }
            .bindToLifecycle(this)
            .subscribe { visible ->
                binding.leftButton.root.visibility = if (visible) View.VISIBLE else View.GONE
            }

        // The left button's view model is bound separately from its visibility, so it is updated
        // even while hidden, including to null.
        viewModelObservable
            .switchMap { it.leftButtonViewModelObservable }
            .bindToLifecycle(this)
            .subscribe { vm ->
                binding.leftButton.root.setViewModel(vm.unwrap())
            }

        // The anonymous Consumer keeps firstEmission across emissions. A new one is made on each
        // attach, so the first offset after attaching jumps with no animation.
        viewModelObservable
            .switchMap { it.offsetByDropCursorObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe(object : Consumer<Optional<DropCursorOffset>> {

                // True only until the first offset has been applied.
                var firstEmission = true

                // Offsets are multiples of the editor_drop_offset dimension. With it at 16px,
                // BetweenLeftOf moves to -8px, ToLeftOf to -32px, Below to 16px down; null returns
                // to 0. Each branch sets both axes, so the other axis resets.
                override fun accept(t: Optional<DropCursorOffset>) {
                    animate().setInterpolator(AccelerateDecelerateInterpolator()).also { animator ->
                        val distance = resources.getDimension(R.dimen.editor_drop_offset)
                        when (t.unwrap()) {
                            null -> {
                                animator.translationY(0F).translationX(0F)
                            }
                            DropCursorOffset.Below -> {
                                animator.translationX(0F).translationY(distance)
                            }
                            DropCursorOffset.BetweenLeftOf -> {
                                animator.translationY(0F).translationX(-distance / 2)
                            }
                            DropCursorOffset.ToLeftOf -> {
                                animator.translationY(0F).translationX(-distance * 2)
                            }
                            DropCursorOffset.BetweenRightOf -> {
                                animator.translationY(0F).translationX(distance / 2)
                            }
                            DropCursorOffset.ToRightOf -> {
                                animator.translationY(0F).translationX(distance * 2)
                            }
                            else -> {
                            }
                        }
                        // The first value snaps into place; later values animate over 250ms.
                        if (firstEmission) {
                            animator.duration = 0
                            firstEmission = false
                        } else {
                            animator.duration = 250
                        }
                        animator.start()
                    }
                }
            })

        viewModelObservable
            .switchMap { it.invalidateSizeObservable }
            .bindToLifecycle(this)
            .subscribe {
                // beginDelayedTransition animates the container's next layout change, with all
                // parts of the transition running together over 200ms.
                TransitionManager.beginDelayedTransition(
                    binding.container,
                    AutoTransition().also {
                        it.ordering = AutoTransition.ORDERING_TOGETHER
                        it.duration = 200
                    }
                )
            }

        // A dragged item is drawn at half opacity and restored to full opacity when the drag ends.
        viewModelObservable
            .switchMap { it.beingDraggedObservable }
            .distinctUntilChanged()
            .bindToLifecycle(this)
            .subscribe { beingDragged ->
                alpha = if (beingDragged) 0.5F else 1F
            }

        // As with container taps, take(1) routes the remove tap to the model current at that
        // moment.
        removeTappedRelay
            .switchMap { viewModelObservable.take(1) }
            .bindToLifecycle(this)
            .subscribe { viewModel -> viewModel.removeTapped() }
    }
}
