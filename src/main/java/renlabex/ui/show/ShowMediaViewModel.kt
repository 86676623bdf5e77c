/*
 * Turns a stream of MediaElement values into a read-only media preview model whose editing-related
 * outputs are fixed constants. The medium, image URL, colors and aspect ratio are each derived
 * from the element stream and filtered with distinctUntilChanged. The computed aspect ratio is
 * pushed into a BehaviorRelay, and the synchronous ratio getters read its current value. Later
 * ratio or half-size changes merge into invalidateSizeObservable. Subscriptions collected in a
 * CompositeDisposable start at construction and stop in onCleared.
 */
package renlabex.ui.show

import android.graphics.Bitmap
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import renlabex.R
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.aspectRatio
import renlabex.data.service.story.entity.display.ImageCrop
import renlabex.data.service.story.entity.display.MediaElement
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorInt
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.common.cell.MediaPreviewButtonViewModel
import renlabex.ui.common.cell.MediaPreviewViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.ui.editor.note.AspectRatio
import renlabex.utility.extension.toOptional

class ShowMediaViewModel(
    elementId: Any,
    seedIsHalfSize: Boolean,
    mediaElementObservable: Observable<MediaElement>,
    isHalfSizeObservable: Observable<Boolean>,
    storyBackgroundColorObservable: Observable<Optional<ColorSource>> = Observable.just(Optional.empty()),
    private val mediaPreviewRequest: (MediumPreview) -> Unit)
    : MediaPreviewViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    override val imageObservable: Observable<Optional<ImageSource>>

    override val placeholder: Bitmap? = null

    private val mediumObservable = mediaElementObservable.map { it.medium }

    override val previewEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    override fun blur() {}

    override fun focus() {}

    override val stateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)

    override val uniqueId: Any = elementId

    override val previewTypeImageObservable: Observable<Optional<Drawable>> = Observable.just(Optional.empty())

    private val videoObservable = mediumObservable.map { it.type == MediumType.Video }.distinctUntilChanged()

    override val isVideoObservable get() = videoObservable

    override val videoIndicatorEnabledObservable: Observable<Boolean> = Observable.just(true)

    private val focusedObservable = Observable.just(false)

    override val isFocusedObservable get() = focusedObservable

    override val canDeleteObservable: Observable<Boolean> = Observable.just(true)

    override fun removeTapped() {}

    override val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel>> = Observable.just(Optional.empty())

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)

    override val canShowFocusBorderObservable: Observable<Boolean> = Observable.just(true)

    override val forceButtonsVisibleObservable: Observable<Boolean> = Observable.just(false)

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    /**
     * Holds the seed value until isHalfSizeObservable emits, after which the subscription in
     * disposable overwrites it with each new value.
     */
    var halfSize = seedIsHalfSize

    /**
     * Seeded with a default AspectRatio, so the relay has a value before the element stream
     * produces its first computed ratio.
     */
    private val aspectRatioRelay = BehaviorRelay.createDefault<AspectRatio>(AspectRatio())

    /**
     * Reads the relay's latest value synchronously; the non-null assertion holds because the relay
     * was created with a default.
     */
    override val containerAspectRatio: Float get() = aspectRatioRelay.value!!.container
    override val contentAspectRatio: Float get() = aspectRatioRelay.value!!.content

    private val tappedRelay = PublishRelay.create<Unit>()

    /**
     * Only emits a tap; the subscription in disposable turns each tap into a call to
     * mediaPreviewRequest.
     */
    override fun showPreview() {
        tappedRelay.accept(Unit)
    }

    /**
     * A BehaviorRelay replays its current value to each new subscriber, so skip(1) drops that
     * replay; for the half-size stream it drops the first distinct value. Only later changes
     * signal invalidation, not the initial state.
     */
    override val invalidateSizeObservable: Observable<Unit> = Observable
            .merge(
                    aspectRatioRelay
                            .distinctUntilChanged()
                            .skip(1)
                            .map { },
                    isHalfSizeObservable
                            .distinctUntilChanged()
                            .skip(1)
                            .map { })

    /**
     * The element's own background color wins; otherwise the result follows the story background
     * stream.
     */
    override val backgroundColorObservable: Observable<Optional<ColorSource>> = mediaElementObservable
            .map<Optional<ColorSource>> { e ->
                e.displayInfo
                        ?.backgroundColor
                        ?.let(::ColorInt)
                        .toOptional()
            }
            .distinctUntilChanged()
            .switchMap { color ->
                if (color.isPresent) {
                    // Because of switchMap, once the element has its own color, any earlier
                    // subscription to the story background is dropped.
                    Observable.just(color)
                } else {
                    // Without its own color the element gets the default media background, but only when the story sets one
                    storyBackgroundColorObservable
                            .map<Optional<ColorSource>> {
                                if (it.isPresent) {
                                    ColorRes(R.color.story_media_background_default).toOptional()
                                } else {
                                    it
                                }
                            }
                }
            }

    /**
     * Unlike the background, the border has no fallback and is empty when the element has no
     * border color.
     */
    override val innerBorderColorObservable: Observable<Optional<ColorSource>> = mediaElementObservable
            .map<Optional<ColorSource>> { e ->
                e.displayInfo
                        ?.borderColor
                        ?.let(::ColorInt)
                        .toOptional()
            }
            .distinctUntilChanged()


    /**
     * Declared after aspectRatioRelay and tappedRelay because property initializers run in order,
     * and these subscriptions start immediately. For taps, take(1) gives one request per tap, and
     * switchMap lets a newer tap replace one still waiting for a medium.
     */
    private val disposable = CompositeDisposable(

            isHalfSizeObservable
                    .subscribe {
                        halfSize = it
                    },

            mediaElementObservable
                    .map { e -> e.let { Triple(it.medium.type, it.medium.size.aspectRatio, it.displayInfo?.contentMode) } }
                    .distinctUntilChanged()
                    .map { (type, contentAspectRatio, contentMode) ->

                        // Media without a usable size fall back to 4:3 landscape
                        val height = if (contentAspectRatio <= 0f) 4f / 3f else contentAspectRatio

                        // Worked cases: a StoryPdf with ratio 0.7 gives AspectRatio(0.7, 0.7); an
                        // image with ratio 1.5 and a content mode other than Center gives
                        // AspectRatio(1.5, 4/3); any non-PDF medium with ratio 0 falls back to
                        // 4/3, giving AspectRatio(4/3, 4/3).
                        when (type) {

                            MediumType.StoryPdf -> {
                                AspectRatio(height, height)
                            }

                            else -> {
                                // Center crop ignores the medium's ratio and fixes both values at
                                // 4/3.
                                if (contentMode == ImageCrop.Center) {
                                    AspectRatio(4f / 3f, 4f / 3f)
                                } else {
                                    AspectRatio(height, 4f / 3f)
                                }
                            }
                        }
                    }
                    .distinctUntilChanged()
                    .subscribe(aspectRatioRelay),

            tappedRelay
                    .switchMap { mediumObservable.take(1) }
                    .subscribe { mediaPreviewRequest(it) }
    )

    /**
     * Stops the half-size, aspect-ratio and tap subscriptions before the parent's clear handling
     * runs; the isDisposed check skips a repeated dispose.
     */
    override fun onCleared() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        super.onCleared()
    }

    init {
        // Assigned here because the declaration has no initializer; by this point mediumObservable
        // is initialized. The result is empty when the medium has no imageUrl.
        imageObservable = mediumObservable
                .map<Optional<ImageSource>> { it.imageUrl?.let { ImageUrl(it) }.toOptional() }
                .distinctUntilChanged()
    }
}
