/*
 * Drives one media element in the channel post editor. It turns the element's stream of upload
 * previews into what a media preview cell observes: the image, the video flag, the loading state,
 * the aspect ratio and the error styling. It also sends the cell's taps back to the editor
 * services. All wiring happens in the init block, where previews are moved to the main thread and
 * fanned out into derived observables. One CompositeDisposable holds the subscriptions that record
 * the latest medium type and aspect ratio and react to button relays, and onCleared must run to
 * dispose them.
 */
package com.renlabex.education.android.ui.editor.channel

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.media.MediumType
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.service.media.getAspectRatio
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorMediaElement
import com.renlabex.education.android.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

class ChannelEditorMediaViewModel(
    private val context: Context,
    private val contentService: ChannelPostsEditorContentService,
    private val mediaService: ChannelPostsEditorMediaService,
    mediaElement: ChannelPostsEditorMediaElement,
    replace: (ChannelPostsEditorElementDescriptor, Boolean) -> Unit
) : MediaPreviewViewModel, ChannelPostsEditorElementDescriptorConvertible,
    StatefulChildViewModel {
    /**
     * Identity follows the element's descriptor, which is read from mediaElement on every access
     * rather than cached.
     */
    override val uniqueId: Any get() = editorElementDescriptor

    /**
     * Holds the content and container ratios. Because it is created with a default, value is
     * non-null from the start, which the !! in both ratio getters relies on.
     */
    private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())
    val mediaElement: ChannelPostsEditorMediaElement
    /**
     * Updated by the previews subscription. It stays null until the first preview arrives, so the
     * isImage, isVideo and isDocument checks all return false before then.
     */
    private var mediumType: MediumType? = null
    private val disposable: Disposable
    /**
     * Becomes true only in removeTapped. From then on, preview errors no longer drive
     * forceButtonsVisibleObservable.
     */
    private val userHasAttemptedDeleteRelay = BehaviorRelay.createDefault(false)
    private val tappedLeftButtonRelay = PublishRelay.create<Unit>()
    private val tappedEditButtonRelay = PublishRelay.create<Unit>()
    /**
     * Fired by the Replace button built in leftButtonViewModelObservable. Its subscription calls
     * replace with this element's descriptor and true.
     */
    private val tappedReplaceButtonRelay = PublishRelay.create<Unit>()
    private val editedVideoRelay = PublishRelay.create<Unit>()

    override var onClearedObserver: (() -> Unit)? = null
    override fun showPreview() {}
    override val placeholder: Bitmap? = null
    override val previewEnabledObservable: Observable<Boolean> =
        Observable.just(false)
    override val enabledObservable: Observable<Boolean> =
        Observable.just(true)
    override val videoIndicatorEnabledObservable: Observable<Boolean> =
        Observable.just(false)
    override val innerBorderColorObservable: Observable<Optional<ColorSource>> =
        Observable.just(Optional.empty())
    override val canDeleteObservable: Observable<Boolean> =
        Observable.just(true)
    override val beingDraggedObservable: Observable<Boolean> =
        Observable.just(false)
    override val canShowFocusBorderObservable: Observable<Boolean> =
        Observable.just(true)
    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> =
        Observable.just(Optional.empty<DropCursorOffset>())

    override val imageObservable: Observable<Optional<ImageSource>>

    override val isVideoObservable: Observable<Boolean>

    override val isFocusedObservable: Observable<Boolean>

    override val stateObservable: Observable<ViewState>

    override val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel>>

    override val previewTypeImageObservable: Observable<Optional<com.renlabex.common.android.ui.cell.Drawable>>

    override val backgroundColorObservable: Observable<Optional<ColorSource>>

    override val invalidateSizeObservable: Observable<Unit>

    override val forceButtonsVisibleObservable: Observable<Boolean>

    init {
        this.mediaElement = mediaElement

        // Every derived stream below starts here, so their values and the mediumType and aspect
        // ratio writes are delivered on the main thread.
        val previews = mediaElement.mediumPreviewObservable
            .observeOnMain()

        // A preview without an image URL maps to an empty Optional instead of an ImageUrl.
        imageObservable = previews
            .map { it.imageUrl?.let { imageUrl -> ImageUrl(imageUrl) }.toOptional<ImageSource>() }
            .distinctUntilChanged()

        isVideoObservable = previews
            .map { it.type == MediumType.Video }
            .distinctUntilChanged()

        // enabledObservable is a constant true, so in practice focus is just whether the service's
        // focused element equals this element's descriptor.
        isFocusedObservable = Observable.combineLatest(
            contentService.focusedElementObservable
                .map { it.unwrap() == editorElementDescriptor }
                .distinctUntilChanged(),
            enabledObservable,
            BiFunction { focused: Boolean, enabled: Boolean ->
                focused && enabled
            }
        )
            .distinctUntilChanged()
            .observeOnMain()

        // switchMap follows only the newest preview's saved flag. replayingShare lets several
        // subscribers share one upstream subscription and replay the last flag, and the state
        // stays Loading until that flag is true.
        stateObservable = previews
            .switchMap { it.savedObservable.observeOnMain() }
            .replayingShare()
            .map { saved -> if (saved) ViewState.Normal else ViewState.Loading }
            .distinctUntilChanged()

        // True while the newest preview reports an error and no delete has been attempted. After a
        // delete attempt the inner stream is empty, so no new values arrive. The replayed last
        // value stays as it was, and only new preview emissions are cut off.
        val forceButtonsVisibleObservable = previews
            .switchMap { preview ->
                userHasAttemptedDeleteRelay.switchMap { userHasAttemptedDelete ->
                    if (userHasAttemptedDelete)
                        Observable.empty<Boolean>()
                    else
                        preview.errorObservable.map { it.isPresent }
                }
            }
            .observeOnMain()
            .distinctUntilChanged()
            .replayingShare()

        // The warning icon wins over the play icon, so a failed video shows the warning. A healthy
        // video shows play, and a healthy image shows no icon.
        previewTypeImageObservable = Observable
            .combineLatest(
                previews,
                forceButtonsVisibleObservable,
                BiFunction { preview: UploadingMediumPreview, forceButtonsVisible: Boolean ->
                    if (forceButtonsVisible) Drawable(R.drawable.ic_warning).toOptional()
                    else if (preview.type == MediumType.Video) Drawable(R.drawable.ic_play).toOptional()
                    else Optional.empty<Drawable>()
                }
            )
            .distinctUntilChanged()

        // The local stream is assigned to the property only after the icon stream above has been
        // built from it. The two streams below read the property.
        this.forceButtonsVisibleObservable =
            forceButtonsVisibleObservable

        // An error state gives the error color and anything else gives the default media
        // background. Each flag is wrapped in a single-value Observable.
        backgroundColorObservable = this.forceButtonsVisibleObservable
            .switchMap { buttonsVisible ->
                if (buttonsVisible) Observable.just(
                    ColorRes(R.color.error).toOptional<ColorSource>()
                ) else Observable.just(
                    ColorRes(R.color.story_media_background_default).toOptional<ColorSource>()
                )
            }

        // Each true value builds a new Replace button whose tap feeds tappedReplaceButtonRelay.
        // replayingShare hands late subscribers the same latest instance.
        leftButtonViewModelObservable = this.forceButtonsVisibleObservable
            .map { isVisible ->
                if (isVisible)
                    ChannelEditorMediaLeftButtonViewModel(
                        context,
                        ChannelEditorMediaLeftButtonViewModel.Style.Replace
                    ) {
                        tappedReplaceButtonRelay.accept(Unit)
                    }.toOptional<MediaPreviewButtonViewModel>()
                else Optional.empty<MediaPreviewButtonViewModel>()
            }
            .replayingShare()

        // The relay replays its current ratio on subscribe, and skip(1) drops that replay. For
        // example, a subscriber that sees the default ratio and then one new ratio gets a single
        // invalidation.
        invalidateSizeObservable = aspectRatioRelay.distinctUntilChanged().map { Unit }.skip(1)

        // Every subscription made here is disposed together in onCleared.
        disposable = CompositeDisposable(
            previews.subscribe {
                mediumType = it.type

                // Falls back to a 4:3 landscape ratio when the size is unknown
                var aspectRatio = it.size.getAspectRatio()
                if (aspectRatio <= 0f) aspectRatio = 4f / 3f
                // A PDF's container matches its own ratio, while other media fit inside a fixed
                // 4:3 container. For example, a 16:9 video gives content 1.78 and container 1.33.
                val newAspectRatio = when (it.type) {
                    MediumType.StoryPdf -> AspectRatio(aspectRatio, aspectRatio)
                    else -> AspectRatio(aspectRatio, 4f / 3f)
                }
                aspectRatioRelay.accept(newAspectRatio)
            },
            tappedLeftButtonRelay
                .switchMap { leftButtonViewModelObservable.take(1) }
                .subscribe { },
            tappedEditButtonRelay
                .subscribe { track(Action.ChannelEditorTappedEditMedia) },
            tappedReplaceButtonRelay
                .subscribe { replace(editorElementDescriptor, true) },
            editedVideoRelay.subscribe { }
        )
    }

    fun isImage(): Boolean {
        return mediumType == MediumType.Image
    }

    fun isVideo(): Boolean {
        return mediumType == MediumType.Video
    }

    /**
     * Both StoryPdf and Document count as documents.
     */
    fun isDocument(): Boolean {
        return mediumType == MediumType.StoryPdf
            || mediumType == MediumType.Document
    }

    /**
     * The delete attempt is marked before the element is removed from the content service, so
     * error styling stops updating before removal.
     */
    override fun removeTapped() {
        track(Action.ChannelEditorTappedDeleteMedia)
        userHasAttemptedDeleteRelay.accept(true)
        contentService.remove(mediaElement.editorElementDescriptor)
    }

    /**
     * Reads the relay's current value synchronously. It reflects the default until the first
     * preview has been processed.
     */
    override fun getContentAspectRatio(): Float =
        aspectRatioRelay.value!!.content

    override fun getContainerAspectRatio(): Float =
        aspectRatioRelay.value!!.container

    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = mediaElement.editorElementDescriptor

    override fun focus() {
        mediaElement.requestFocus()
    }

    override fun blur() {
        // didBlur is posted to the main looper, so it runs on a later main-thread pass, even when
        // blur is already called on the main thread.
        Handler(Looper.getMainLooper()).post { mediaElement.didBlur() }
    }

    /**
     * Local subscriptions are disposed before the parent's clearing logic runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
