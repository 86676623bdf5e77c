/*
 * Builds the response input bar for the note show screen, deciding from the note's abilities
 * whether it is visible, whether text entry is enabled, and whether the photo and video buttons
 * are enabled. The companion's create method derives every input from one shared stream of
 * optional note abilities, builds the left media buttons and an empty right container, and then
 * constructs the view model. Button callbacks are built before the view model exists, so they go
 * through a nullable reference that is filled in afterwards. Subscriptions made in create live in
 * the view model's own disposable and end when it is cleared.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.media.MediaShowItem
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.input.ResponseInputAccessoryRoute
import com.renlabex.common.android.ui.input.ResponseInputContainerViewModel
import com.renlabex.common.android.ui.input.ResponseInputContainerViewModelImpl
import com.renlabex.common.android.ui.input.ResponseInputMediaViewModelImpl
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuViewModel
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.show.NotesShowService
import com.renlabex.education.android.data.service.preview.NoteAbilities
import com.renlabex.education.android.ui.show.input.BaseResponseInputAccessoryViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from create, which wires up every observable
 * this base class receives.
 */
class NoteShowResponseInputAccessoryViewModel private constructor(
    leftContainerViewModel: ResponseInputContainerViewModel,
    rightContainerViewModel: ResponseInputContainerViewModel,
    visibleObservable: Observable<Boolean>,
    mediaUploadServiceObservable: Observable<MediaUploadService>,
    inputEnabledObservable: Observable<Boolean>,
    placeholderStringArrayResObservable: Observable<Int>,
    state: BaseResponseInputAccessoryViewModel.State,
    backgroundScheduler: Scheduler,
    previewMedia: (List<MediaShowItem>, Int) -> Unit,
    context: Context,
) : BaseResponseInputAccessoryViewModel(
    leftContainerViewModel,
    rightContainerViewModel,
    visibleObservable,
    mediaUploadServiceObservable,
    inputEnabledObservable,
    placeholderStringArrayResObservable,
    state,
    backgroundScheduler,
    previewMedia,
    context,
) {

    /**
     * Holds the subscriptions create attaches to this instance: the delayed begin-editing trigger
     * and the comment creation from sent responses.
     */
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        // Disposing here stops a pending begin-editing delay and any further comment creation once
        // the view model is cleared.
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        fun create(
            notesShowService: NotesShowService,
            rootEnabledObservable: Observable<Boolean>,
            canBeginEditingObservable: Observable<Boolean>,
            beginEditing: Boolean,
            backgroundScheduler: Scheduler,
            previewMedia: (List<MediaShowItem>, Int) -> Unit,
            context: Context,
        ): NoteShowResponseInputAccessoryViewModel {
            // Declared nullable and assigned later because the route callbacks below must exist
            // before the constructor that receives them.
            var viewModel: NoteShowResponseInputAccessoryViewModel? = null
            // Routes only once the view model has been created.
            val routeIfPossible: (ResponseInputAccessoryRoute) -> Unit = { route -> viewModel?.route(route) }
            // One State is shared by the left container, which reads and writes its relays, and by
            // the base view model.
            val state = State()

            // The optional is empty until note detail arrives. replayingShare lets the four
            // derived streams share one upstream subscription and gives late subscribers the
            // latest value.
            val noteAbilitiesOptionalObservable = notesShowService.noteDetailObservable
                .map { it.map { it.abilities } }
                .observeOnMain()
                .replayingShare()

            // Drives visibility, so the bar appears only once abilities are present and is hidden
            // while they are absent.
            val noteAbilitiesPresentObservable = noteAbilitiesOptionalObservable
                .map { it.isPresent }
                .distinctUntilChanged()

            val canRespondVisualMediaObservable = noteAbilitiesOptionalObservable
                .map {
                    // True if either the image or the video comment ability is granted. Missing
                    // abilities give false.
                    it.unwrap()?.canOr(
                        NoteAbilities.Ability.CommentImage,
                        NoteAbilities.Ability.CommentVideo
                    ) ?: false
                }
                .distinctUntilChanged()
                .replayingShare()

            val canRespondTextObservable = noteAbilitiesOptionalObservable
                .map { it.unwrap()?.can(NoteAbilities.Ability.CommentText) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            // Text input needs both the root flag and the text ability; for example, root true
            // with text false gives false. distinctUntilChanged drops repeated values.
            val inputEnabledObservable = Observable
                .combineLatest(
                    rootEnabledObservable,
                    canRespondTextObservable,
                    BiFunction { root: Boolean, text: Boolean -> root && text }
                )
                .distinctUntilChanged()
                .replayingShare()

            // Built on inputEnabledObservable rather than the root flag, so a note with image
            // ability but no text ability still leaves the media buttons disabled.
            val visualMediaInputEnabledObservable = Observable
                .combineLatest(
                    inputEnabledObservable,
                    canRespondVisualMediaObservable,
                    BiFunction { enabled: Boolean, visualMedia: Boolean -> enabled && visualMedia }
                )
                .distinctUntilChanged()
                .replayingShare()

            // Library button that records an analytics action and then routes to media selection;
            // taps before the view model is assigned are dropped.
            val addMediaFromLibraryViewModel = ResponseInputMediaViewModelImpl(
                enabledObservable = visualMediaInputEnabledObservable,
                iconDrawablesObservable = Observable.just(Drawable(R.drawable.ic_attach_media)),
                action = {
                    track(Action.NoteShowTappedAddImageToResponse)
                    routeIfPossible(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
                }
            )

            // Camera button that opens a popup offering video or photo, each tracked and routed
            // like the library button.
            val addMediaFromTakePictureOrVideoViewModel = ResponseInputMediaViewModelImpl(
                enabledObservable = visualMediaInputEnabledObservable,
                iconDrawablesObservable = Observable.just(Drawable(R.drawable.ic_attach_camera)),
                popupViewModelOptionalObservable = Observable.just(
                    SimplePopupMenuViewModel(
                        listOf(
                            SimplePopupMenuItemViewModel(
                                title = context.getText(R.string.take_video_action_title),
                                action = {
                                    track(Action.NoteShowTappedAddCameraVideoToResponse)
                                    routeIfPossible(ResponseInputAccessoryRoute.TakeVideo)
                                }),
                            SimplePopupMenuItemViewModel(
                                title = context.getText(R.string.take_photo_action_title),
                                action = {
                                    track(Action.NoteShowTappedAddCameraToResponse)
                                    routeIfPossible(ResponseInputAccessoryRoute.TakePhoto)
                                },
                            )
                        )
                    ).let { it to R.style.Theme_Education_PopupMenu }.toOptional()
                )
            )

            // Both media buttons share visualMediaInputEnabledObservable, so they are always
            // enabled or disabled together.
            val allMediaInputViewModels = Observable.just(
                listOf(addMediaFromLibraryViewModel, addMediaFromTakePictureOrVideoViewModel)
            )

            // Gets the media buttons, the state's show-left-media relay with duplicates dropped,
            // and an action that emits on the collapsed relay.
            val leftContainerViewModel = ResponseInputContainerViewModelImpl(
                allMediaInputViewModels,
                state.showLeftInputMediaRelay.distinctUntilChanged(),
                { state.leftInputCollapsedRelay.accept(Unit) }
            )

            // The right side has no items, an always-visible background and a no-op action.
            val rightContainerViewModel = ResponseInputContainerViewModelImpl(
                Observable.just(emptyList()),
                backgroundVisibleObservable = Observable.just(true),
                action = {}
            )

            // From this assignment on, routeIfPossible forwards routes. The context is wrapped in
            // the app theme.
            viewModel = NoteShowResponseInputAccessoryViewModel(
                leftContainerViewModel = leftContainerViewModel,
                rightContainerViewModel = rightContainerViewModel,
                visibleObservable = noteAbilitiesPresentObservable,
                mediaUploadServiceObservable = notesShowService.getMediaUploadServiceObservable(),
                inputEnabledObservable = inputEnabledObservable,
                placeholderStringArrayResObservable = Observable.just(R.array.response_input_accessory_placeholder),
                state = state,
                backgroundScheduler = backgroundScheduler,
                previewMedia = previewMedia,
                context = ContextThemeWrapper(context, R.style.Theme_Education)
            )

            // When editing is requested at creation, the code waits for the first true from
            // canBeginEditingObservable, delays one second on the main thread, and calls
            // beginEditing once, since take(1) completes the chain.
            if (beginEditing) {
                canBeginEditingObservable
                    .filter { it }
                    .take(1)
                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { viewModel!!.beginEditing() }
                    .disposedBy(viewModel.disposable)
            }

            // Each sent response pair is passed to createComment, with its first and second
            // components as the two arguments.
            viewModel.getSendResponseObservable()
                .subscribe { notesShowService.commentsService.createComment(it.first, it.second) }
                .disposedBy(viewModel.disposable)

            return viewModel
        }
    }
}
