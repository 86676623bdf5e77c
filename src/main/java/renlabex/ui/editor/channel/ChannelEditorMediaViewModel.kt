/*
 * Turns a channel post editor's media element into the state a media preview cell displays, and
 * routes the cell's taps back to the editor. The element's preview stream, moved to the main
 * thread, feeds the image, video, loading, error and aspect-ratio outputs. A relay that flips on
 * delete hides errors. The replace button is offered only while an error is shown, and tapping it
 * sends this element's descriptor to the replace callback. Subscriptions made in init live until
 * onCleared disposes them.
 */
package renlabex.ui.editor.channel

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.editor.content.ChannelPostsEditorContentService
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptorConvertible
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorMediaElement
import renlabex.data.service.feature.messages.editor.media.ChannelPostsEditorMediaService
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.media.aspectRatio
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.common.cell.MediaPreviewButtonViewModel
import renlabex.ui.common.cell.MediaPreviewViewModel
import renlabex.ui.editor.common.DropCursorOffset
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

/**
 * The replace callback receives this element's descriptor when the user taps the Replace button
 * shown on error.
 */
class ChannelEditorMediaViewModel(
    private val context: Context,
    private val contentService: ChannelPostsEditorContentService,
    private val mediaService: ChannelPostsEditorMediaService,
    val mediaElement: ChannelPostsEditorMediaElement,
    replace: (ChannelPostsEditorElementDescriptor, Boolean) -> Unit
) : MediaPreviewViewModel, ChannelPostsEditorElementDescriptorConvertible, StatefulChildViewModel {
    override val uniqueId: Any
        get() = editorElementDescriptor

    override val previewEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val editorElementDescriptor: ChannelPostsEditorElementDescriptor
        get() = mediaElement.editorElementDescriptor

    /**
     * The relay starts with a default value, so this read and the one below never hit a null, even
     * before the first preview arrives.
     */
    override val contentAspectRatio: Float
        get() = aspectRatioRelay.value!!.content

    override val containerAspectRatio: Float
        get() = aspectRatioRelay.value!!.container

    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    override val videoIndicatorEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val innerBorderColorObservable: Observable<Optional<ColorSource>> = Observable.just(Optional.empty())

    override val canDeleteObservable: Observable<Boolean> = Observable.just(true)

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)

    override val canShowFocusBorderObservable: Observable<Boolean> = Observable.just(true)

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Written only by the preview subscription in init, which recomputes content and container
     * ratios on every preview.
     */
    private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())
    /**
     * Becomes true in removeTapped and is never reset, so errors stay hidden for the rest of this
     * model's life.
     */
    private val userHasAttemptedDeleteRelay = BehaviorRelay.createDefault(false)
    private val tappedLeftButtonRelay = PublishRelay.create<Unit>()
    private val tappedEditButtonRelay = PublishRelay.create<Unit>()
    private val tappedReplaceButtonRelay = PublishRelay.create<Unit>()
    private val editedVideoRelay = PublishRelay.create<Unit>()

    override val imageObservable: Observable<Optional<ImageSource>>
    override val isVideoObservable: Observable<Boolean>
    override val isFocusedObservable: Observable<Boolean>
    override val stateObservable: Observable<ViewState>
    override val previewTypeImageObservable: Observable<Optional<Drawable>>
    override val forceButtonsVisibleObservable: Observable<Boolean>
    override val backgroundColorObservable: Observable<Optional<ColorSource>>
    override val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel>>
    override val placeholder: Bitmap? = null
    override val invalidateSizeObservable: Observable<Unit>

    private var mediumType: MediumType? = null

    private val disposable: Disposable

    init {
        val sharedPreview = mediaElement.mediumPreviewObservable.observeOnMain()

        imageObservable = sharedPreview.map<Optional<ImageSource>> {
            it.imageUrl?.let { imageUrl -> ImageUrl(imageUrl) }.toOptional()
        }.distinctUntilChanged()

        isVideoObservable = sharedPreview.map { it.type == MediumType.Video }.distinctUntilChanged()

        // Focused only when the editor's focused descriptor equals this element's. Enabled is
        // constantly true here, so the combine mirrors the focus match.
        isFocusedObservable = Observable.combineLatest(
            contentService.focusedElementObservable
                .map { it.unwrap<ChannelPostsEditorElementDescriptor>() == editorElementDescriptor }.distinctUntilChanged(),
            enabledObservable,
            BiFunction { isFocused, isEnabled ->
                isFocused && isEnabled
            }
        ).distinctUntilChanged().observeOnMain()

        // switchMap follows only the latest preview's saved stream: true means Normal, false shows
        // Loading.
        stateObservable = sharedPreview.switchMap { it.savedObservable.observeOnMain() }.replayingShare().map { complete ->
            if (complete) ViewState.Normal else ViewState.Loading
        }.distinctUntilChanged()

        // Errors are hidden once the user has tried to delete the medium
        val errorObservable = sharedPreview.switchMap { preview ->
            userHasAttemptedDeleteRelay.switchMap { userHasAttemptedDelete ->
                if (userHasAttemptedDelete) Observable.empty()
                else preview.errorObservable.map { it.isPresent }
            }
        }.observeOnMain().distinctUntilChanged().replayingShare()

        // An error outranks the media type, so a failed video shows the warning icon, not the play
        // icon. A healthy image gets no icon.
        previewTypeImageObservable = Observable.combineLatest(sharedPreview, errorObservable, BiFunction<UploadingMediumPreview, Boolean, Optional<Drawable>> { it, error ->
            when {
                error -> Drawable(R.drawable.ic_warning).toOptional()
                it.type == MediumType.Video -> Drawable(R.drawable.ic_play).toOptional()
                else -> Optional.empty()
            }
        }).distinctUntilChanged()

        // While an error is shown, the cell's buttons stay visible so the Replace button can be
        // reached.
        forceButtonsVisibleObservable = errorObservable

        // Error shows the error colour; otherwise the default story media background.
        backgroundColorObservable = forceButtonsVisibleObservable.switchMap { hasError ->
            when {
                hasError -> Observable.just<Optional<ColorSource>>(ColorRes(R.color.error).toOptional())
                else -> Observable.just<Optional<ColorSource>>(ColorRes(R.color.story_media_background_default).toOptional())
            }
        }

        // The Replace button only pushes into tappedReplaceButtonRelay; the subscription in init
        // then calls replace.
        leftButtonViewModelObservable = forceButtonsVisibleObservable.map<Optional<MediaPreviewButtonViewModel>> { hasError ->
            when {
                hasError -> ChannelEditorMediaLeftButtonViewModel(context, ChannelEditorMediaLeftButtonViewModel.Style.Replace, {
                    tappedReplaceButtonRelay.accept(Unit)
                }).toOptional()
                else -> Optional.empty()
            }
        }.replayingShare()

        // skip(1) drops the relay's seeded default, so a resize is signalled only when a preview
        // yields a ratio that differs from the current one.
        invalidateSizeObservable = aspectRatioRelay.distinctUntilChanged().map { }.skip(1)

        disposable = CompositeDisposable(
            sharedPreview.subscribe {
                mediumType = it.type
                val realAspectRatio = it.size.aspectRatio
                // A zero or negative computed ratio falls back to 4:3, so the cell never gets a
                // degenerate shape.
                val aspectRatio = if (realAspectRatio <= 0) 4f / 3f else realAspectRatio
                val aspectRatioValue = when (it.type) {
                    // PDFs get a container that matches their content. Every other type sits in a
                    // fixed 4:3 container. For example, a 16:9 video gives content ≈1.78 and
                    // container ≈1.33.
                    MediumType.StoryPdf -> AspectRatio(aspectRatio, aspectRatio)
                    else -> AspectRatio(aspectRatio, 4f / 3f)
                }
                aspectRatioRelay.accept(aspectRatioValue)
            },
            tappedLeftButtonRelay.switchMap { leftButtonViewModelObservable.take(1) }.subscribe { },
            tappedEditButtonRelay.subscribe { track(Action.ChannelEditorTappedEditMedia) },
            tappedReplaceButtonRelay.subscribe {
                // Uses the current descriptor, read from the element at tap time.
                replace(editorElementDescriptor, true)
            },
            editedVideoRelay.subscribe { }
        )
    }

    /**
     * mediumType is null until the first preview arrives, so this check and the two below return
     * false until then.
     */
    fun isImage() = mediumType == MediumType.Image

    fun isVideo() = mediumType == MediumType.Video

    /**
     * Story PDFs count as documents along with plain documents.
     */
    fun isDocument() = mediumType in listOf(MediumType.Document, MediumType.StoryPdf)

    override fun showPreview() {

    }

    override fun removeTapped() {
        // Tracked before any state changes, so the tap is recorded even if removal does nothing
        // visible.
        track(Action.ChannelEditorTappedDeleteMedia)
        // Set before removal so the error icon, red background and Replace button clear at once.
        userHasAttemptedDeleteRelay.accept(true)
        contentService.remove(mediaElement.editorElementDescriptor)
    }

    /**
     * Focus is requested through the element; the focus state comes back through contentService's
     * focused element stream.
     */
    override fun focus(): Unit = mediaElement.requestFocus()

    override fun blur() {
        // Posted to the main looper, so didBlur runs after the work now on the main thread, not
        // inside the current call.
        Handler(Looper.getMainLooper()).post { mediaElement.didBlur() }
    }

    // StatefulChildViewModel overrides

    override fun onCleared() {
        // Stops the preview, tap and replace subscriptions before the parent's cleanup runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
