/*
 * Turns a stream of media elements into the read-only state of a story media preview cell. The
 * image source, video flag, colors and aspect ratios all come from mediaElementObservable, while
 * the editing members (focus, drag, delete, buttons) are fixed values or do nothing. Subscriptions
 * created at construction copy the half-size flag into halfSize, compute aspect ratios into a
 * relay and turn taps into preview requests. onCleared disposes those subscriptions.
 */
package com.renlabex.education.android.ui.show

import android.graphics.Bitmap
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.aspectRatio
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.entity.display.ImageCrop
import com.renlabex.education.android.data.service.story.entity.display.MediaElement
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import com.renlabex.education.android.ui.editor.note.AspectRatio
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * mediaPreviewRequest receives the current medium each time the preview is tapped.
 */
class ShowMediaViewModel(elementId: Any,
                         seedIsHalfSize: Boolean,
                         mediaElementObservable: Observable<MediaElement>,
                         isHalfSizeObservable: Observable<Boolean>,
                         storyBackgroundColorObservable: Observable<Optional<ColorSource>> = Observable.just(Optional.empty()),
                         private val mediaPreviewRequest: (MediumPreview) -> Unit
) : MediaPreviewViewModel,
    StatefulChildViewModel {

    override val uniqueId = elementId

    /**
     * map does not share its upstream, so every stream built on this one subscribes to
     * mediaElementObservable separately.
     */
    private val mediumObservable: Observable<MediumPreview> =
        mediaElementObservable.map { it -> it.medium }

    /**
     * An element without an imageUrl gives an empty Optional. distinctUntilChanged holds back
     * re-emissions while the URL stays the same.
     */
    override val imageObservable: Observable<Optional<ImageSource>> =
        mediumObservable.map { it.imageUrl?.let { url -> ImageUrl(url) }.toOptional() }.distinctUntilChanged()

    override val previewEnabledObservable: Observable<Boolean> = Observable.just(true)
    override val enabledObservable: Observable<Boolean> = Observable.just(true)
    override val stateObservable: Observable<ViewState> = Observable.just(ViewState.Normal)
    override val previewTypeImageObservable: Observable<Optional<Drawable>> = Observable.just(Optional.empty())
    override val placeholder: Bitmap? = null

    override val isVideoObservable: Observable<Boolean> =
        mediumObservable.map { it.type == MediumType.Video }.distinctUntilChanged()

    override val videoIndicatorEnabledObservable: Observable<Boolean> = Observable.just(true)

    override val isFocusedObservable: Observable<Boolean> = Observable.just(false)
    override val canDeleteObservable: Observable<Boolean> = Observable.just(true)
    override fun removeTapped() { }
    override val leftButtonViewModelObservable = Observable.just(Optional.empty<MediaPreviewButtonViewModel>())

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)

    override fun focus() { }
    override fun blur() { }

    override val canShowFocusBorderObservable: Observable<Boolean> = Observable.just(true)
    override val forceButtonsVisibleObservable: Observable<Boolean> = Observable.just(false)
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    /**
     * Holds the seed until isHalfSizeObservable emits, then follows it through the subscription in
     * disposable.
     */
    var halfSize: Boolean = seedIsHalfSize

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Starts from a default AspectRatio so the getters below have a value before the first element
     * arrives, which the !! relies on.
     */
    private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())

    private val tappedRelay = PublishRelay.create<Unit>()

    override val contentAspectRatio: Float
        get() = aspectRatioRelay.value!!.content

    override val containerAspectRatio: Float
        get() = aspectRatioRelay.value!!.container

    /**
     * distinctUntilChanged drops repeats, and skip(1) drops the first remaining value: the relay's
     * replayed default or current value, and the first half-size value. Only later real changes
     * ask for a resize.
     */
    override val invalidateSizeObservable: Observable<Unit> = Observable.merge(
        aspectRatioRelay.distinctUntilChanged().skip(1).map { },
        isHalfSizeObservable.distinctUntilChanged().skip(1).map { }
    )

    override val backgroundColorObservable: Observable<Optional<ColorSource>> =
        mediaElementObservable.map {
            // A background color set on the element itself takes priority over anything from the
            // story.
            it.displayInfo?.backgroundColor?.let { colorInt -> ColorInt(colorInt) }.toOptional()
        }.distinctUntilChanged().switchMap { color ->
            if (color.isPresent) {
                Observable.just(color)
            } else {
                // Used only while the element has no color of its own. If the story has a color,
                // the default media background resource is used instead; if not, the empty
                // Optional passes through. switchMap drops this inner stream as soon as the
                // element gets its own color.
                storyBackgroundColorObservable
                    .map { storyBackgroundColor ->
                        if (storyBackgroundColor.isPresent) {
                            // Don't use the story's background color; fall back to the default media background.
                            R.color.story_media_background_default.let { res -> ColorRes(res).toOptional() }
                        } else {
                            storyBackgroundColor
                        }
                    }
            }
        }

    /**
     * Same mapping as the background color, but with no story fallback.
     */
    override val innerBorderColorObservable: Observable<Optional<ColorSource>> =
        mediaElementObservable.map { it.displayInfo?.borderColor?.let { colorInt -> ColorInt(colorInt) }.toOptional() }.distinctUntilChanged()

    override fun showPreview() {
        // Handled in disposable, where switchMap takes the next single medium. A newer tap
        // replaces one still waiting for a medium.
        tappedRelay.accept(Unit)
    }

    /**
     * Declared after the relays and mediumObservable so they are initialized before these
     * subscriptions start.
     */
    private val disposable: Disposable = CompositeDisposable(
        isHalfSizeObservable.subscribe { halfSize = it },
        mediaElementObservable
            .map { Triple(it.medium.type, it.medium.size.aspectRatio, it.displayInfo?.contentMode) }
            .distinctUntilChanged()
            .map { (mediumType, aspectRatio, contentMode) ->
                var ratio = aspectRatio
                // A missing or invalid size gives a ratio of 0 or less, which is replaced by 4:3.
                if (ratio <= 0.0f) {
                    // for content with unknown aspect ratio use a 4:3 ratio.
                    ratio = 4f / 3f
                }
                // Worked example for a 16:9 medium (1.78): a StoryPdf gets 1.78 for both content
                // and container. A center-cropped medium gets 1.33 for both. Any other medium gets
                // content 1.78 and container 1.33.
                when (mediumType) {
                    MediumType.StoryPdf -> AspectRatio(ratio, ratio)
                    else -> {
                        if (contentMode == ImageCrop.Center) {
                            AspectRatio(4f / 3f, 4f / 3f)
                        }
                        else {
                            AspectRatio(ratio, 4f / 3f)
                        }
                    }
                }
            }.distinctUntilChanged()
            .subscribe(aspectRatioRelay),
        tappedRelay
            .switchMap { mediumObservable.take(1) }
            .subscribe { mediaPreviewRequest(it) }
    )

    override fun onCleared() {
        // Skips disposal when it has already happened.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        // Calls the StatefulChildViewModel implementation explicitly, after this view model's own
        // subscriptions are disposed.
        super<StatefulChildViewModel>.onCleared()
    }
}
