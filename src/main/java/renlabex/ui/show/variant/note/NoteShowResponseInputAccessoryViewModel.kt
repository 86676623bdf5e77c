/*
 * Builds the reply input bar for a shown note and keeps comment submission tied to it. Everything
 * is wired in create(). The note detail's abilities feed the visibility and enabled streams. Two
 * media buttons and a camera popup go into the left input container. The finished view model is
 * the target of every route and owns the subscriptions for delayed editing and for sending
 * comments. Those subscriptions live in a disposable that is emptied when the view model is
 * cleared.
 */
package renlabex.ui.show.variant.note

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.note.show.NotesShowService
import renlabex.data.service.preview.NoteAbilities
import renlabex.ui.cell.Drawable
import renlabex.ui.input.ResponseInputAccessoryRoute
import renlabex.ui.input.ResponseInputContainerViewModel
import renlabex.ui.input.ResponseInputContainerViewModelImpl
import renlabex.ui.input.ResponseInputMediaViewModel
import renlabex.ui.input.ResponseInputMediaViewModelImpl
import renlabex.ui.menu.SimplePopupMenuItemViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuViewModel
import renlabex.ui.show.input.BaseResponseInputAccessoryViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain

/**
 * The constructor is private, so instances come only from create(), which also attaches the
 * subscriptions this class must own.
 */
class NoteShowResponseInputAccessoryViewModel private constructor(
    leftInputContainerViewModel: ResponseInputContainerViewModel,
    rightInputContainerViewModel: ResponseInputContainerViewModel,
    visibleObservable: Observable<Boolean>,
    mediaUploadServiceObservable: Observable<MediaUploadService>,
    enabledObservable: Observable<Boolean>,
    placeholderStringArrayResObservable: Observable<Int>,
    state: State,
    backgroundScheduler: Scheduler,
    previewMedia: (List<MediaShowItem>, Int) -> Unit,
    context: Context
) : BaseResponseInputAccessoryViewModel(leftInputContainerViewModel, rightInputContainerViewModel, visibleObservable, mediaUploadServiceObservable, enabledObservable, placeholderStringArrayResObservable, state, backgroundScheduler, previewMedia, context) {
    /**
     * Holds the subscriptions made in create() for delayed editing and comment creation, so they
     * end together with this view model.
     */
    private val disposable = CompositeDisposable()

    /**
     * The subscriptions owned here are disposed before the base class's onCleared runs.
     */
    override fun onCleared() {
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
            context: Context
        ): NoteShowResponseInputAccessoryViewModel {
            // Routes are forwarded to the view model once it has been created below.
            var viewModel: NoteShowResponseInputAccessoryViewModel? = null
            // The closure reads viewModel when it is invoked, not when it is built. Any route
            // requested while viewModel is still null is silently dropped.
            val responseHandler: (ResponseInputAccessoryRoute) -> Unit = { responseInputAccessoryRoute ->
                viewModel?.route(responseInputAccessoryRoute)

                Unit
            }

            // The same State instance is read by the left container here and passed to the base
            // class. The media-visibility and collapse relays therefore link the two.
            val state = State()

            // replayingShare lets the visibility and ability streams share one upstream
            // subscription to the note detail. A late subscriber gets the latest abilities
            // straight away.
            val canRespondObservable = notesShowService.noteDetailObservable
                .map { detailOptional -> detailOptional.map { it.abilities } }
                .observeOnMain()
                .replayingShare()
            // The bar is visible whenever a note detail is present, even if that note permits no
            // kind of comment.
            val visibleObservable = canRespondObservable.map { it.isPresent }.distinctUntilChanged()
            // Image or video ability alone is enough here. With no detail, unwrap yields null and
            // the result falls back to false.
            val canRespondVisualMediaObservable = canRespondObservable.map { abilitiesOptional ->
                abilitiesOptional.unwrap()?.canOr(NoteAbilities.Ability.CommentImage, NoteAbilities.Ability.CommentVideo)
                    ?: false
            }
                .distinctUntilChanged().
                replayingShare()
            val canRespondTextObservable = canRespondObservable.map { abilitiesOptional -> abilitiesOptional.unwrap()?.can(NoteAbilities.Ability.CommentText) ?: false }
                .distinctUntilChanged().
                replayingShare()
            // combineLatest emits nothing until both sources have emitted once. For example, root
            // enabled true with text ability false gives false.
            val enabledObservable = Observable.combineLatest(rootEnabledObservable, canRespondTextObservable, BiFunction<Boolean, Boolean, Boolean> { rootEnabled, textEnabled -> rootEnabled && textEnabled })
                .distinctUntilChanged()
                .replayingShare()
            // Media depends on enabledObservable, not only on the media ability. A note allowing
            // images but not text comments therefore leaves the media buttons disabled.
            val mediaEnabledObservable = Observable.combineLatest(enabledObservable, canRespondVisualMediaObservable, BiFunction<Boolean, Boolean, Boolean> { enabled, canRespondMedia -> enabled && canRespondMedia })
                .distinctUntilChanged()
                .replayingShare()

            val mediaAttachmentDrawable = Observable.just(Drawable(R.drawable.ic_attach_media))
            val mediaAttachmentOnClick: () -> Unit = {
                track(Action.NoteShowTappedAddImageToResponse)
                responseHandler(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
            }
            // The library button tracks the tap and routes to SelectMediaFromLibrary. Both media
            // buttons share mediaEnabledObservable.
            val uploadMediaViewModel = ResponseInputMediaViewModelImpl(mediaEnabledObservable,
                mediaAttachmentDrawable) { mediaAttachmentOnClick() }

            val cameraAttachmentDrawable = Observable.just(Drawable(R.drawable.ic_attach_camera))
            val captureVideoText = context.getText(R.string.take_video_action_title)
            val captureVideoOnClick: () -> Unit = {
                track(Action.NoteShowTappedAddCameraVideoToResponse)
                responseHandler(ResponseInputAccessoryRoute.TakeVideo)
            }
            // Choosing this popup entry tracks a camera-video tap and routes to TakeVideo.
            val captureVideoItemViewModel = SimplePopupMenuItemViewModel(captureVideoText) { captureVideoOnClick() }
            val capturePictureText = context.getText(R.string.take_photo_action_title)
            val cameraAttachmentOnClick: () -> Unit = {
                track(Action.NoteShowTappedAddCameraToResponse)
                responseHandler(ResponseInputAccessoryRoute.TakePhoto)
            }
            // Choosing this popup entry tracks a camera-photo tap and routes to TakePhoto.
            val capturePictureItemViewModel = SimplePopupMenuItemViewModel(capturePictureText) { cameraAttachmentOnClick() }
            val popupMenuViewModel =
                SimplePopupMenuViewModel(listOf(captureVideoItemViewModel, capturePictureItemViewModel))

            // The camera button takes this menu-and-style pair in place of a click handler. Its
            // two actions are reached through the popup.
            val popupMenuObservable = Observable.just(
                Pair<PopupMenuViewModel, Int>(popupMenuViewModel, R.style.Theme_Education_PopupMenu).toOptional()
            )
            val captureMediaViewModel = ResponseInputMediaViewModelImpl(mediaEnabledObservable,
                cameraAttachmentDrawable,
                popupMenuObservable)

            // The list order sets the button order: library upload first, then camera capture.
            val mediaViewModels = Observable.just(listOf<ResponseInputMediaViewModel>(uploadMediaViewModel, captureMediaViewModel))
            // distinctUntilChanged stops repeated equal values from the state relay from reaching
            // the container.
            val showMediaObservable = state.showLeftInputMediaRelay.distinctUntilChanged()
            // Collapsing pushes Unit into the state relay, so whatever observes that relay can
            // react.
            val collapseInput: () -> Unit = {
                state.leftInputCollapsedRelay.accept(Unit)
            }
            val leftInputContainerViewModel = ResponseInputContainerViewModelImpl(mediaViewModels,
                showMediaObservable,
                collapseInput)

            // The right container has no media buttons, is always shown, and ignores collapse
            // requests.
            val rightInputContainerViewModel = ResponseInputContainerViewModelImpl(Observable.just(
                listOf()),
                Observable.just(true),
                {})

            val placeholderStringArrayResObservable = Observable.just(R.array.response_input_accessory_placeholder)

            // The context is wrapped in the app theme so that resources resolved through it use
            // that theme.
            viewModel = NoteShowResponseInputAccessoryViewModel(leftInputContainerViewModel,
                rightInputContainerViewModel,
                visibleObservable,
                notesShowService.mediaUploadServiceObservable,
                enabledObservable,
                placeholderStringArrayResObservable,
                state,
                backgroundScheduler,
                previewMedia,
                ContextThemeWrapper(context, R.style.Theme_Education)
            )

            // Editing starts at most once. It waits for the first true from
            // canBeginEditingObservable, then for one second on the main thread.
            if (beginEditing) {
                canBeginEditingObservable
                    .filter { it }
                    .take(1)
                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe {
                        // viewModel is a captured var, so the safe call is needed here even though
                        // it was assigned above.
                        viewModel?.beginEditing()
                    }
                    .disposedBy(viewModel.disposable)
            }

            // The (text, media) pair is destructured. Every emission creates one comment through
            // the note's comments service.
            viewModel.sendResponseObservable
                .subscribe { (text, media) ->
                    notesShowService.commentsService.createComment(text, media)
                }
                .disposedBy(viewModel.disposable)

            // The returned view model already holds both subscriptions. They last until it is
            // cleared.
            return viewModel
        }
    }
}
