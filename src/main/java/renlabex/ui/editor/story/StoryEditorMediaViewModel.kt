/*
 * Turns one story-editor media element into the display streams of its preview cell: image,
 * loading state, error badge, background colour, replace button, drag and focus flags, and
 * drop-cursor offset. Most streams derive from the element's preview and size streams, switching
 * to the latest preview or size. The aspect-ratio relay is written only by the preview
 * subscription created at construction, and is read by the two ratio getters and by
 * invalidateSizeObservable. Tapping delete sets a relay that silences the error stream for good,
 * and onCleared must run to dispose the subscriptions started in the constructor.
 */
package renlabex.ui.editor.story

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.BehaviorRelay.createDefault
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observable.empty
import io.reactivex.rxjava3.core.Observable.just
import io.reactivex.rxjava3.core.Observable.merge
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.media.MediumType
import renlabex.data.service.media.aspectRatio
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.data.service.story.editor.content.StoriesEditorMediaElement
import renlabex.data.service.story.editor.content.StoriesEditorMediaElementSize
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptorConvertible
import renlabex.data.service.story.editor.media.StoriesEditorMediaService
import renlabex.data.service.story.entity.display.ImageCrop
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
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.observeOnMain

/**
 * The replace callback is invoked with this element's descriptor and the negation of halfSize, so
 * a half-size element asks for a full-size replacement and the other way round.
 */
class StoryEditorMediaViewModel(
    private val context: Context,
    private val contentService: StoriesEditorContentService,
    private val mediaService: StoriesEditorMediaService,
    val mediaElement: StoriesEditorMediaElement,
    actionsEnabledObservable: Observable<Boolean>,
    draggedElementsObservable: Observable<List<StoriesEditorElement>>,
    suggestedDropPositionObservable: Observable<Optional<StoriesEditorInsertPosition>>,
    replace: (editorElementDescriptor: StoriesEditorElementDescriptor, halfSize: Boolean) -> Unit
) : MediaPreviewViewModel,
    StoriesEditorElementDescriptorConvertible,
    StatefulChildViewModel {

    companion object {
        /**
         * About 1.333; it is the fallback when the medium reports no positive ratio, and the
         * container ratio for everything except StoryPdf.
         */
        private const val DEFAULT_ASPECT_RATIO = 4f / 3
    }

    /**
     * True only for the Horizontal size; Grouped and any other size count as not half.
     */
    val halfSize: Boolean
        get() = mediaElement.size is StoriesEditorMediaElementSize.Horizontal

    /**
     * createDefault guarantees the relay always holds a value, which the non-null assertions in
     * the two getters below rely on before the first preview arrives.
     */
    private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())
    override val contentAspectRatio: Float get() = aspectRatioRelay.value!!.content
    override val containerAspectRatio: Float get() = aspectRatioRelay.value!!.container
    override val placeholder: Bitmap? = null
    override val enabledObservable = actionsEnabledObservable
    override val previewEnabledObservable = just(false)
    override val videoIndicatorEnabledObservable = just(false)
    override val canDeleteObservable: Observable<Boolean> = just(true)
    override val canShowFocusBorderObservable: Observable<Boolean> = just(true)
    override var onClearedObserver: (() -> Unit)? = null
    /**
     * Identity follows the element descriptor, so two view models for the same element compare as
     * the same item.
     */
    override val uniqueId: Any get() = editorElementDescriptor

    override val editorElementDescriptor: StoriesEditorElementDescriptor
        get() = mediaElement.editorElementDescriptor

    /**
     * Starts false; once removeTapped sets it to true it is never reset, so errors are never
     * reported again for this instance.
     */
    private val userHasAttemptedDeleteRelay = createDefault(false)
    private val tappedLeftButtonRelay = PublishRelay.create<Unit>()
    private val tappedEditButtonRelay = PublishRelay.create<Unit>()
    private val tappedReplaceButtonRelay = PublishRelay.create<Unit>()
    private val editedVideoRelay = PublishRelay.create<Unit>()
    private val didSelectReplacementMediaRelay = PublishRelay.create<Uri>()

    /**
     * A preview without an image URL becomes an empty Optional rather than an error.
     */
    override val imageObservable = mediaElement.mediumPreviewObservable
        .observeOnMain()
        .map<Optional<ImageSource>> { it.imageUrl?.let(::ImageUrl).toOptional() }
        .distinctUntilChanged()

    /**
     * switchMap drops the saved stream of a replaced preview, so only the latest preview decides
     * Normal (saved is true) versus Loading (false).
     */
    override val stateObservable = mediaElement.mediumPreviewObservable
        .observeOnMain()
        .switchMap { it.savedObservable.observeOnMain() }
        .replayingShare()
        .map { saved ->
            when (saved) {
                true -> ViewState.Normal
                else -> ViewState.Loading
            }
        }
        .distinctUntilChanged()

    /**
     * Null until the first preview is delivered, so all three type checks below answer false
     * before that.
     */
    private var mediumType: MediumType? = null

    override val isVideoObservable = mediaElement.mediumPreviewObservable
        .observeOnMain()
        .map { it.type == MediumType.Video }
        .distinctUntilChanged()

    /**
     * For a Grouped element, any dragged media element of the same group marks this one as
     * dragged, so a whole group moves visually together; other sizes match only their own
     * descriptor. A size change re-evaluates through switchMap.
     */
    private val beingDraggedObservable_ = mediaElement.sizeObservable.switchMap { size ->
        when (size) {
            is StoriesEditorMediaElementSize.Grouped -> {
                draggedElementsObservable.map { draggedElements ->
                    draggedElements.any {
                        it is StoriesEditorElement.Media && it.element.size.let { draggedSize ->
                            draggedSize is StoriesEditorMediaElementSize.Grouped &&
                                draggedSize.groupDescriptor == size.groupDescriptor
                        }
                    }
                }
            }
            else -> draggedElementsObservable.map { draggedElements ->
                draggedElements.any { it.editorElementDescriptor == editorElementDescriptor }
            }
        }
    }.distinctUntilChanged()

    override val beingDraggedObservable = beingDraggedObservable_.observeOnMain()

    /**
     * Direct focus counts only while actions are enabled; focus with actions disabled yields false
     * here.
     */
    private val isFocusedObservable_ = Observable.combineLatest(
        contentService.focusedElementObservable
            .map { it.unwrap() == editorElementDescriptor }
            .distinctUntilChanged(),
        enabledObservable
    ) { focus, isEnabled ->
        focus && isEnabled
    }
        .distinctUntilChanged()
        .switchMap { focused ->
            when {
                focused -> just(true)
                // Otherwise, focused when another medium of the same group has the focus
                else -> mediaElement.sizeObservable.switchMap { size ->
                    when (size) {
                        is StoriesEditorMediaElementSize.Grouped -> {
                            contentService.focusedElementObservable.switchMap {
                                // No focused element at all means this element is not focused
                                // through its group.
                                val descriptor = it.unwrap() ?: return@switchMap just(false)

                                // take(1) reads the focused element once, then its size stream is
                                // followed, so if that element leaves or changes group the flag
                                // drops to false without a new focus event.
                                contentService.elementObservable(descriptor)
                                    .take(1)
                                    .flatMap { element ->
                                        when (element) {
                                            is StoriesEditorElement.Media ->
                                                element.element.sizeObservable.map {
                                                    it is StoriesEditorMediaElementSize.Grouped &&
                                                        it.groupDescriptor == size.groupDescriptor
                                                }
                                            else -> just(false)
                                        }
                                    }
                            }
                        }
                        else -> just(false)
                    }
                }
                    .distinctUntilChanged()
                    .observeOnMain()
            }
        }
        .distinctUntilChanged()

    override val isFocusedObservable = isFocusedObservable_.observeOnMain()

    // No error is reported any more once the user has tried to delete the medium.
    private val hasErrorObservable_ = mediaElement.mediumPreviewObservable.observeOnMain().switchMap { medium ->
        userHasAttemptedDeleteRelay.switchMap { userHasAttemptedDelete ->
            if (userHasAttemptedDelete) empty<Boolean>() else medium.errorObservable.map { it.isPresent }
        }
    }
    /**
     * replayingShare lets the preview icon, forced buttons, background colour and left button
     * share one error subscription, and late subscribers get the last value.
     */
    private val hasErrorObservable = hasErrorObservable_.observeOnMain().distinctUntilChanged().replayingShare()

    /**
     * The warning wins over the play icon: a video whose medium has an error shows the warning,
     * and an image without error shows no icon.
     */
    override val previewTypeImageObservable =
        Observable.combineLatest(
            mediaElement.mediumPreviewObservable.observeOnMain(), hasErrorObservable
        ) { medium, hasError ->
            when {
                hasError -> Drawable(R.drawable.ic_warning).toOptional()
                medium.type == MediumType.Video -> Drawable(R.drawable.ic_play).toOptional()
                else -> Optional.empty()
            }
        }.distinctUntilChanged()

    override val forceButtonsVisibleObservable = hasErrorObservable

    /**
     * Fixed at construction from displayInfo; a missing display info or colour falls back to the
     * default story media background resource.
     */
    private val normalBackgroundColorObservable = mediaElement.displayInfo
        ?.backgroundColor?.let { just<ColorSource>(ColorInt(it)) }
        ?: just<ColorSource>(ColorRes(R.color.story_media_background_default))

    override val innerBorderColorObservable =
        just<Optional<ColorSource>>(mediaElement.displayInfo?.borderColor?.let { ColorInt(it) }.toOptional())

    /**
     * While an error is shown the background is the error colour, otherwise the normal colour
     * chosen above.
     */
    override val backgroundColorObservable = forceButtonsVisibleObservable.switchMap<Optional<ColorSource>> { hasError ->
        if (hasError) {
            just<Optional<ColorSource>>(ColorRes(R.color.error).toOptional())
        } else {
            normalBackgroundColorObservable.map { it.toOptional() }
        }
    }

    /**
     * The replace-style button exists only while an error is shown; tapping it records analytics
     * and then triggers the replace subscription.
     */
    override val leftButtonViewModelObservable = forceButtonsVisibleObservable
        .map<Optional<MediaPreviewButtonViewModel>> {
            when {
                it -> StoryEditorMediaLeftButtonViewModel(
                    context,
                    StoryEditorMediaLeftButtonViewModel.Style.Replace
                ) {
                    track(Action.StoryEditorReplacedMissingMedia)
                    tappedReplaceButtonRelay.accept(Unit)
                }.toOptional()
                else -> Optional.empty()
            }
        }
        .replayingShare()

    /**
     * No suggested drop position yields an empty offset; otherwise the content service computes
     * this element's position relative to the drop point.
     */
    override val offsetByDropCursorObservable =
        suggestedDropPositionObservable
            .switchMap<Optional<DropCursorOffset>> { dropPosition ->
                when (val position = dropPosition.unwrap()) {
                    null -> just(Optional.empty())
                    else -> contentService
                        .relativePosition(position, editorElementDescriptor)
                        .map { DropCursorOffset.from(it).toOptional() }
                }
            }.distinctUntilChanged()
            .observeOnMain()

    /**
     * skip(1) on each source ignores the initial size and ratio, so only later changes ask the
     * view to re-measure.
     */
    override val invalidateSizeObservable =
        merge<Unit>(
            mediaElement.sizeObservable.distinctUntilChanged().skip(1).map { Unit }.observeOnMain(),
            aspectRatioRelay.distinctUntilChanged().skip(1).map { Unit }
        )

    fun isImage() = mediumType == MediumType.Image
    fun isVideo() = mediumType == MediumType.Video
    /**
     * Both the StoryPdf and Document types are treated as documents.
     */
    fun isDocument() = mediumType == MediumType.StoryPdf || mediumType == MediumType.Document

    /**
     * All subscriptions start when the view model is constructed and live until onCleared disposes
     * them together.
     */
    private val disposable: Disposable = CompositeDisposable(
        mediaElement.mediumPreviewObservable.observeOnMain().subscribe(
            { previewable ->
                mediumType = previewable.type
                // A non-positive ratio from the medium falls back to 4/3.
                val desiredAspectRatio = previewable.size.aspectRatio
                    .takeIf { it > 0f }
                    ?: DEFAULT_ASPECT_RATIO
                // A StoryPdf uses the medium's ratio for both values, center-cropped display info
                // forces 4/3 for both, and any other medium pairs its own ratio with 4/3; for
                // example a 16:9 image gives about 1.78 together with about 1.333.
                val aspectRatio: AspectRatio = when {
                    previewable.type == MediumType.StoryPdf ->
                        AspectRatio(desiredAspectRatio, desiredAspectRatio)
                    mediaElement.displayInfo?.contentMode == ImageCrop.Center ->
                        AspectRatio(DEFAULT_ASPECT_RATIO, DEFAULT_ASPECT_RATIO)
                    else -> AspectRatio(desiredAspectRatio, DEFAULT_ASPECT_RATIO)
                }
                // A value that differs from the previous one also reaches
                // invalidateSizeObservable, making the view re-measure.
                aspectRatioRelay.accept(aspectRatio)
            }
        ),
        tappedLeftButtonRelay
            .switchMap { leftButtonViewModelObservable.take(1) }
            .subscribe { },
        tappedEditButtonRelay.subscribe {
            track(Action.StoryEditorTappedEditMedia)
        },
        tappedReplaceButtonRelay.subscribe {
            // Sends the opposite of the current half-size flag along with this element's
            // descriptor.
            replace(editorElementDescriptor, !halfSize)
        },
        editedVideoRelay.subscribe { },
        didSelectReplacementMediaRelay.subscribe { }
    )

    /**
     * The delete flag is set before removal so the error badge and forced buttons stop updating
     * during the removal.
     */
    override fun removeTapped() {
        track(Action.StoryEditorTappedDeleteMedia)
        userHasAttemptedDeleteRelay.accept(true)
        contentService.remove(mediaElement.editorElementDescriptor)
    }

    override fun showPreview() {
    }

    override fun focus() {
        mediaElement.requestFocus()
    }

    override fun blur() {
        // Posting defers didBlur to a later turn of the main looper instead of running it inside
        // the current call.
        Handler(Looper.getMainLooper()).post { mediaElement.didBlur() }
    }

    /**
     * The subscriptions are disposed before the parent's cleanup runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
