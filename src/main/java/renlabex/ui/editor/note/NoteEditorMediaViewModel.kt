/*
 * Adapts one media element of the note editor to the media preview cell. Image, video flag,
 * loading state, error styling, the replace button and aspect ratios are all derived from the
 * element's medium preview stream, and focus comes from the content service. Most preview streams
 * are built in init and run only when subscribed. The composite disposable subscribes at
 * construction to keep mediumType and the aspect ratio current and to route button taps, and
 * onCleared disposes it. Deleting goes through contentService and stops error reporting, while
 * replacing goes through the supplied callback.
 */
package renlabex.ui.editor.note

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
import java.util.Optional
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.aspectRatio
import renlabex.data.service.note.editor.content.NotesEditorContentService
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptor
import renlabex.data.service.note.editor.entity.NotesEditorElementDescriptorConvertible
import renlabex.data.service.note.editor.entity.NotesEditorMediaElement
import renlabex.data.service.note.editor.media.NotesEditorMediaService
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
 * replace is called with this element's descriptor and true each time the replace button is
 * tapped.
 */
class NoteEditorMediaViewModel(
    private val context: Context,
    private val contentService: NotesEditorContentService,
    private val mediaService: NotesEditorMediaService,
    private val mediaElement: NotesEditorMediaElement,
    replace: (NotesEditorElementDescriptor, Boolean) -> Unit
) : NotesEditorElementDescriptorConvertible, StatefulChildViewModel, MediaPreviewViewModel {
    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Set only by the preview subscription in init, so it stays null until the first preview
     * arrives and isImage, isVideo and isDocument are all false until then.
     */
    private var mediumType: MediumType? = null

    private val disposable: Disposable

    override val uniqueId: Any
        get() = editorElementDescriptor

    /**
     * Fixed values for this cell: preview and video indicator off, always enabled and deletable,
     * never dragged, no inner border or drop offset.
     */
    override val previewEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    override val videoIndicatorEnabledObservable: Observable<Boolean> = Observable.just(false)

    override val innerBorderColorObservable: Observable<Optional<ColorSource>> = Observable.just(Optional.empty())

    override val canDeleteObservable: Observable<Boolean> = Observable.just(true)

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)

    override val canShowFocusBorderObservable: Observable<Boolean> = Observable.just(true)

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    val isImage: Boolean get() = mediumType == MediumType.Image

    val isVideo: Boolean get() = mediumType == MediumType.Video

    /**
     * Both StoryPdf and Document count as documents.
     */
    val isDocument: Boolean get() = mediumType == MediumType.StoryPdf || mediumType == MediumType.Document

    /**
     * The relay is created with a default, so the non-null reads below always have a value, even
     * before the first preview.
     */
    private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())
    override val contentAspectRatio: Float
        get() = aspectRatioRelay.value!!.content

    override val containerAspectRatio: Float
        get() = aspectRatioRelay.value!!.container

    /**
     * Only removeTapped sets this, and only to true, so once a delete is attempted it stays
     * attempted.
     */
    private val userHasAttemptedDeleteRelay = BehaviorRelay.createDefault(false)

    /**
     * The tap relays are consumed by the subscriptions in init; the replace relay is fed by the
     * left button's tapped callback.
     */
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

    override val editorElementDescriptor: NotesEditorElementDescriptor
        get() = mediaElement.editorElementDescriptor

    /**
     * The delete flag is raised before removal so the error stream stops before the element is
     * removed.
     */
    override fun removeTapped() {
        track(Action.NoteEditorTappedDeleteMedia)
        userHasAttemptedDeleteRelay.accept(true)
        contentService.remove(mediaElement.editorElementDescriptor)
    }

    init {
        // Each derived stream subscribes to this separately and receives previews on the main
        // thread.
        val mediumPreviewObservable = mediaElement.mediumPreviewObservable.observeOnMain()

        imageObservable = mediumPreviewObservable
            .map<Optional<ImageSource>> { mediumPreview ->
                val url = mediumPreview.imageUrl
                // A preview without an image URL yields an empty Optional, so no image is shown.
                url?.let(::ImageUrl).toOptional()
            }
            .distinctUntilChanged()

        isVideoObservable = mediumPreviewObservable
            .map { it.type == MediumType.Video }
            .distinctUntilChanged()

        val isElementFocusedObservable = contentService.focusedElementObservable
            .map { it.unwrap() == mediaElement.editorElementDescriptor }
            .distinctUntilChanged()

        // Since enabledObservable is always true, this equals the element's own focus.
        isFocusedObservable = Observable.combineLatest(
            isElementFocusedObservable,
            enabledObservable,
            { isFocused, isEnabled -> isFocused && isEnabled }
        )
            .distinctUntilChanged()
            .observeOnMain()

        // switchMap drops the previous preview's saved stream when a new preview arrives; a saved
        // value of false maps to Loading.
        stateObservable = mediumPreviewObservable.switchMap { preview -> preview.savedObservable.observeOnMain() }
            .replayingShare()
            .map { if (it) ViewState.Normal else ViewState.Loading }
            .distinctUntilChanged()

        // Errors are no longer reported once the user has tried to delete the medium.
        val hasErrorObservable = mediumPreviewObservable
            .switchMap { mediumPreview ->
                userHasAttemptedDeleteRelay
                    .switchMap { userHasAttemptedDelete ->
                        if (userHasAttemptedDelete) {
                            // An empty stream emits nothing further, so whatever error flag was
                            // last emitted stays the latest value downstream.
                            Observable.empty()
                        } else {
                            mediumPreview
                                .errorObservable
                                .map { it.isPresent }
                        }
                    }
            }
            .observeOnMain()
            .distinctUntilChanged()

        // Shared and replayed because the icon, buttons, background and left button all read it;
        // late subscribers get the last flag at once.
        val hasErrorReplayingObservable = hasErrorObservable
            .replayingShare()

        previewTypeImageObservable = Observable.combineLatest(
            mediumPreviewObservable,
            hasErrorReplayingObservable,
            { mediumPreview, hasError ->
                when {
                    // Error wins over video, so a failed video shows the warning icon rather than
                    // the play icon.
                    hasError -> Optional.of(Drawable(R.drawable.ic_warning))
                    mediumPreview.type == MediumType.Video -> Optional.of(Drawable(R.drawable.ic_play))
                    else -> Optional.empty()
                }
            })
            .distinctUntilChanged()

        // Buttons are forced visible exactly while there is an error.
        forceButtonsVisibleObservable = hasErrorReplayingObservable

        backgroundColorObservable = forceButtonsVisibleObservable.switchMap { hasError ->
            if (hasError) {
                Observable.just(Optional.of(ColorRes(R.color.error)))
            } else {
                Observable.just(Optional.of(ColorRes(R.color.story_media_background_default)))
            }
        }

        // Only the error state has a left button, in Replace style; replayingShare lets every
        // subscriber see the same instance.
        leftButtonViewModelObservable = forceButtonsVisibleObservable
            .map<Optional<MediaPreviewButtonViewModel>> { hasError ->
                if (hasError) {
                    Optional.of(NoteEditorMediaLeftButtonViewModel(
                        context = context,
                        style = NoteEditorMediaLeftButtonViewModel.Style.Replace,
                        tapped = { tappedReplaceButtonRelay.accept(Unit) })
                    )
                } else {
                    Optional.empty()
                }
            }.replayingShare()

        // skip(1) drops the value the BehaviorRelay replays on subscribe, so only ratios accepted
        // later signal a size change.
        invalidateSizeObservable = aspectRatioRelay
            .distinctUntilChanged()
            .map { }
            .skip(1)

        disposable = CompositeDisposable(
            mediumPreviewObservable.subscribe { preview ->
                mediumType = preview.type
                // A non-positive ratio falls back to 4:3, so a zero-sized preview gives about
                // 1.333.
                val aspectRatio = preview.size.aspectRatio.takeUnless { it <= 0.0f } ?: 4.0f / 3.0f
                aspectRatioRelay.accept(
                    when (preview.type) {
                        // For a PDF the container takes the content ratio; other media keep a 4:3
                        // container, so a 16:9 video has content 1.78 inside a 1.33 container.
                        MediumType.StoryPdf -> AspectRatio(aspectRatio, aspectRatio)
                        else -> AspectRatio(content = aspectRatio, container = 4.0f / 3.0f)
                    }
                )
            },

            tappedLeftButtonRelay.switchMap { leftButtonViewModelObservable.take(1) }
                .subscribe{
                    /* no-op */
                },

            tappedEditButtonRelay.subscribe {
                track(Action.NoteEditorTappedEditMedia)
            },

            tappedReplaceButtonRelay.subscribe {
                replace(mediaElement.editorElementDescriptor, true)
            },

            editedVideoRelay.subscribe {
                /* no-op */
            }
        )
    }

    /**
     * Focus is requested directly on the element.
     */
    override fun focus() = mediaElement.requestFocus()

    override fun blur() {
        // didBlur is posted to the main looper, so it runs after blur returns rather than inside
        // it.
        Handler(Looper.getMainLooper()).post { mediaElement.didBlur() }
    }

    /**
     * Subscriptions made in init are disposed first, then the qualified call runs
     * StatefulChildViewModel's onCleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    /**
     * Does nothing, matching previewEnabledObservable, which is always false.
     */
    override  fun showPreview() {}

}
