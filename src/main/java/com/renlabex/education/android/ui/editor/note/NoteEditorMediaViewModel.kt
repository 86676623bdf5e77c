/*
 * Drives one media element inside the note editor. It turns the element's stream of medium
 * previews into the image, video, aspect-ratio, loading and error streams that the preview cell
 * shows, and it sends delete and replace taps back to the content service or to the replace
 * callback. Each preview update also writes a BehaviorRelay of aspect ratios, which the size
 * getters read synchronously. After the user taps delete, no further error values are emitted.
 * Subscriptions made in init live until onCleared disposes them.
 */
package com.renlabex.education.android.ui.editor.note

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
import com.renlabex.education.android.data.service.note.editor.content.NotesEditorContentService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptorConvertible
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorMediaElement
import com.renlabex.education.android.data.service.note.editor.media.NotesEditorMediaService
import com.renlabex.education.android.ui.common.cell.MediaPreviewButtonViewModel
import com.renlabex.education.android.ui.common.cell.MediaPreviewViewModel
import com.renlabex.education.android.ui.editor.common.DropCursorOffset
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * When the replace button is tapped, replace is called with this element's descriptor and true.
 */
class NoteEditorMediaViewModel(
    private val context: Context,
    private val contentService: NotesEditorContentService,
    private val mediaService: NotesEditorMediaService,
    val mediaElement: NotesEditorMediaElement,
    replace: (NotesEditorElementDescriptor, Boolean) -> Unit
) : MediaPreviewViewModel,
    NotesEditorElementDescriptorConvertible,
    StatefulChildViewModel {

    override val placeholder: Bitmap? = null
    override val previewEnabledObservable: Observable<Boolean> = Observable.just(false)
    override val enabledObservable: Observable<Boolean> = Observable.just(true)
    override val videoIndicatorEnabledObservable: Observable<Boolean> = Observable.just(false)
    override val innerBorderColorObservable: Observable<Optional<ColorSource>> = Observable.just(Optional.empty())

    /**
     * Uses the element descriptor as the identity, so view models that wrap the same element are
     * treated as the same item.
     */
    override val uniqueId: Any get() = mediaElement.editorElementDescriptor
    override val editorElementDescriptor get() = mediaElement.editorElementDescriptor

    /**
     * The value is never null here because the relay is created with a default AspectRatio. Before
     * the first preview arrives, these getters return the values of that default.
     */
    override val contentAspectRatio: Float get() = aspectRatioRelay.value!!.content
    override val containerAspectRatio: Float get() = aspectRatioRelay.value!!.container

    override val canDeleteObservable: Observable<Boolean> = Observable.just(true)

    override val beingDraggedObservable: Observable<Boolean> = Observable.just(false)

    override val canShowFocusBorderObservable: Observable<Boolean> = Observable.just(true)

    override val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>> = Observable.just(Optional.empty())

    private val aspectRatioRelay = BehaviorRelay.createDefault(AspectRatio())
    /**
     * This is a BehaviorRelay, so any new subscriber to hasErrorObservable immediately sees
     * whether a delete was already attempted.
     */
    private val userHasAttemptedDeleteRelay = BehaviorRelay.createDefault(false)
    private val tappedLeftButtonRelay = PublishRelay.create<Unit>()
    private val tappedEditButtonRelay = PublishRelay.create<Unit>()
    private val editedVideoRelay = PublishRelay.create<Unit>()
    private val tappedReplaceButtonRelay = PublishRelay.create<Unit>()
    /**
     * Every stream below derives from this one. The subscription in init writes mediumType and the
     * aspect ratio from the values delivered here.
     */
    private val mediumPreviewObservable = mediaElement.mediumPreviewObservable.observeOnMain()
    private val disposable: Disposable

    /**
     * A preview with a null imageUrl maps to an empty Optional. distinctUntilChanged drops repeats
     * when a preview re-emits the same URL.
     */
    override val imageObservable: Observable<Optional<ImageSource>> = mediumPreviewObservable
        .map<Optional<ImageSource>> { it.imageUrl?.let(::ImageUrl).toOptional() }
        .distinctUntilChanged()

    override val isVideoObservable: Observable<Boolean> = mediumPreviewObservable
        .map { it.type == MediumType.Video }
        .distinctUntilChanged()

    /**
     * True only when the content service's focused element equals this descriptor and
     * enabledObservable is true, which it always is in this class.
     */
    override val isFocusedObservable: Observable<Boolean> = Observable.combineLatest(
        contentService.focusedElementObservable
            .map { it.unwrap() == editorElementDescriptor }
            .distinctUntilChanged(),
        enabledObservable,
        { focused, enabled -> focused && enabled })
        .distinctUntilChanged()
        .observeOnMain()

    /**
     * As a getter, this builds a fresh chain on each access. switchMap drops the saved stream of
     * the previous preview when a new preview arrives.
     */
    private val savedObservable: Observable<Boolean>
        get() = mediumPreviewObservable.switchMap { it.savedObservable.observeOnMain() }

    /**
     * replayingShare lets subscribers share one upstream subscription and hands the latest saved
     * flag to late subscribers. false maps to Loading and true maps to Normal.
     */
    override val stateObservable: Observable<ViewState> = savedObservable
        .replayingShare()
        .map { if (it) ViewState.Normal else ViewState.Loading }
        .distinctUntilChanged()

    // Errors are no longer reported once the user has tried to delete the medium
    private val hasErrorObservable: Observable<Boolean>
        get() = mediumPreviewObservable
            .switchMap {
                // Once the relay turns true, the error stream is swapped for an empty one.
                // Downstream then keeps whatever value it last received.
                userHasAttemptedDeleteRelay.switchMap { userHasAttemptedDelete ->
                    if (userHasAttemptedDelete) {
                        Observable.empty()
                    } else {
                        it.errorObservable.map { error -> error.isPresent }
                    }
                }
            }

    /**
     * This is true while the current preview reports an error. It is shared with replayingShare
     * because the icon, colour and button streams all derive from it.
     */
    override val forceButtonsVisibleObservable: Observable<Boolean> = hasErrorObservable
        .observeOnMain()
        .distinctUntilChanged()
        .replayingShare()

    /**
     * If there is an error, the warning icon is shown for any type. A video without an error gets
     * the play icon. Any other type shows no icon.
     */
    override val previewTypeImageObservable: Observable<Optional<Drawable>> = Observable.combineLatest(
        mediumPreviewObservable,
        forceButtonsVisibleObservable,
        { preview, hasError ->
            if (hasError) {
                Drawable(R.drawable.ic_warning).toOptional()
            } else {
                when (preview.type) {
                    MediumType.Video -> Drawable(R.drawable.ic_play).toOptional()
                    else -> Optional.empty()
                }
            }
        })
        .distinctUntilChanged()

    /**
     * The error colour is used while an error is shown, and the default media background
     * otherwise.
     */
    override val backgroundColorObservable: Observable<Optional<ColorSource>> =
        forceButtonsVisibleObservable.switchMap {
            if (it) {
                Observable.just(ColorRes(R.color.error).toOptional())
            } else {
                Observable.just(ColorRes(R.color.story_media_background_default).toOptional())
            }
        }

    /**
     * A new Replace button view model is built each time the error flag turns true. Tapping it
     * emits into tappedReplaceButtonRelay, which calls replace.
     */
    override val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel>> =
        forceButtonsVisibleObservable
            .map<Optional<MediaPreviewButtonViewModel>> {
                if (it) {
                    NoteEditorMediaLeftButtonViewModel(
                        context,
                        NoteEditorMediaLeftButtonViewModel.Style.Replace
                    ) {
                        tappedReplaceButtonRelay.accept(Unit)
                    }.toOptional()
                } else {
                    Optional.empty()
                }
            }
            .replayingShare()

    /**
     * Emits Unit for each distinct aspect-ratio value after the first one the subscriber receives.
     * For example, if the seeded default is followed by a 16:9 preview, there is one emission.
     */
    override val invalidateSizeObservable: Observable<Unit> = aspectRatioRelay
        .distinctUntilChanged()
        .map {}
        .skip(1) // Ignore the initial size

    /**
     * This is null until the first preview arrives, so isImage, isVideo and isDocument all return
     * false until then.
     */
    private var mediumType: MediumType? = null

    init {
        disposable = CompositeDisposable(
            mediumPreviewObservable.subscribe { preview ->
                mediumType = preview.type

                // generate a default aspect ratio of 4:3 when size is invalid/missing
                var contentAspectRatio = preview.size.getAspectRatio()
                // A zero or negative ratio from a missing or invalid size falls back to 4/3, about
                // 1.333.
                if (contentAspectRatio <= 0.0f) {
                    contentAspectRatio = 4.0f / 3
                }

                // A StoryPdf container takes the content's own ratio. Every other type sits in a
                // 4:3 container; for example, a 16:9 video gets content 1.778 and container 1.333.
                val aspectRatio = when (preview.type) {
                    MediumType.StoryPdf -> AspectRatio(
                        content = contentAspectRatio,
                        container = contentAspectRatio
                    )
                    else -> AspectRatio(
                        content = contentAspectRatio,
                        container = 4.0f / 3
                    )
                }

                aspectRatioRelay.accept(aspectRatio)
            },
            tappedLeftButtonRelay
                .switchMap { leftButtonViewModelObservable.take(1) }
                .subscribe { },
            tappedEditButtonRelay.subscribe {
                // An edit tap is only tracked. Nothing else happens on it in this class.
                track(Action.NoteEditorTappedEditMedia)
            },
            tappedReplaceButtonRelay.subscribe {
                replace(editorElementDescriptor, true)
            },
            editedVideoRelay.subscribe {
            }
        )
    }

    override var onClearedObserver: (() -> Unit)? = null

    override fun showPreview() { }

    fun isImage(): Boolean = mediumType == MediumType.Image
    fun isVideo(): Boolean = mediumType == MediumType.Video
    /**
     * Both StoryPdf and Document count as documents.
     */
    fun isDocument(): Boolean = mediumType == MediumType.StoryPdf || mediumType == MediumType.Document

    /**
     * The delete-attempt flag is set before the element is removed, so the error stream is muted
     * before removal runs.
     */
    override fun removeTapped() {
        track(Action.NoteEditorTappedDeleteMedia)
        userHasAttemptedDeleteRelay.accept(true)
        contentService.remove(mediaElement.editorElementDescriptor)
    }

    override fun focus() {
        mediaElement.requestFocus()
    }

    override fun blur() {
        // Posting to the main looper makes didBlur run on a later pass of the main thread, not
        // inside the current blur call.
        Handler(Looper.getMainLooper()).post {
            mediaElement.didBlur()
        }
    }

    override fun onCleared() {
        // Disposes all subscriptions made in init before the interface's own onCleared runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }
}
