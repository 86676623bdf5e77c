/*
 * Builds the response bar shown under a story: a left group of media buttons (library and camera),
 * a like button on the right, and the text field's enabled, visibility and placeholder streams.
 * `create` turns the story's ability flags from `StoriesShowService` into shared boolean streams,
 * and passes them into the base class along with the button view models. The button taps reach the
 * view model through a route closure that only works after construction. Subscriptions made in
 * `create` live in the instance's own `CompositeDisposable`, which is disposed when the view model
 * is cleared.
 */
package renlabex.ui.show.variant.story

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit
import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.story.entity.comments.StoryAbilities.AbilityKey.CommentAudio
import renlabex.data.service.story.entity.comments.StoryAbilities.AbilityKey.CommentImage
import renlabex.data.service.story.entity.comments.StoryAbilities.AbilityKey.CommentText
import renlabex.data.service.story.entity.comments.StoryAbilities.AbilityKey.CommentVideo
import renlabex.data.service.story.entity.comments.StoryAbilities.AbilityKey.Like
import renlabex.data.service.story.show.StoriesShowService
import renlabex.ui.cell.Drawable
import renlabex.ui.input.ResponseInputAccessoryRoute
import renlabex.ui.input.ResponseInputAccessoryRoute.SelectMediaFromLibrary
import renlabex.ui.input.ResponseInputAccessoryRoute.TakePhoto
import renlabex.ui.input.ResponseInputAccessoryRoute.TakeVideo
import renlabex.ui.input.ResponseInputContainerViewModel
import renlabex.ui.input.ResponseInputContainerViewModelImpl
import renlabex.ui.input.ResponseInputMediaViewModel
import renlabex.ui.input.ResponseInputMediaViewModelImpl
import renlabex.ui.menu.SimplePopupMenuItemViewModel
import renlabex.ui.menu.SimplePopupMenuViewModel
import renlabex.ui.show.input.BaseResponseInputAccessoryViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.observeOnMain

/**
 * Only adds its own subscription bag to the base class; the constructor is private, so instances
 * come only from `create`, which wires all the streams.
 */
class StoryShowResponseInputAccessoryViewModel private constructor(
    leftInputContainerViewModel: ResponseInputContainerViewModel,
    menuOptions: ResponseInputContainerViewModel,
    showAccessoryObservable: Observable<Boolean>,
    mediaUploadServiceObservable: Observable<MediaUploadService>,
    canRespondObservable: Observable<Boolean>,
    placeholderStringArrayResObservable: Observable<Int>,
    inputAccessoryState: BaseResponseInputAccessoryViewModel.State,
    backgroundScheduler: Scheduler,
    previewMedia: (media: List<MediaShowItem>, index: Int) -> Unit,
    context: Context
) : BaseResponseInputAccessoryViewModel(
    leftInputContainerViewModel,
    menuOptions,
    showAccessoryObservable,
    mediaUploadServiceObservable,
    canRespondObservable,
    placeholderStringArrayResObservable,
    inputAccessoryState,
    backgroundScheduler,
    previewMedia,
    context
) {
    /**
     * Holds the subscriptions started in `create` (auto begin-editing and sending responses), kept
     * apart from whatever the base class manages.
     */
    private val disposable = CompositeDisposable()

    /**
     * Disposes this class's subscriptions before the base class clears its own, so no response can
     * be sent after teardown starts.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Derives every enabled and visibility stream from the story detail, builds the view
         * model, and then attaches the keyboard and send-response subscriptions to it, which needs
         * the finished instance.
         */
        fun create(
            storiesShowService: StoriesShowService,
            rootEnabledObservable: Observable<Boolean>,
            canBeginEditingObservable: Observable<Boolean>,
            beginEditing: Boolean,
            backgroundScheduler: Scheduler,
            previewMedia: (media: List<MediaShowItem>, index: Int) -> Unit,
            likeContent: () -> Unit,
            context: Context
        ): StoryShowResponseInputAccessoryViewModel {
            // Starts as null because the tap closures below need the view model before it exists;
            // it is assigned once, after all inputs are built.
            var viewModel: StoryShowResponseInputAccessoryViewModel? = null

            // Taps go through this closure, which reads `viewModel` when called; any tap before
            // the assignment is dropped by the safe call.
            val route: (ResponseInputAccessoryRoute) -> Unit = { viewModel?.route(it) }

            val inputAccessoryState = BaseResponseInputAccessoryViewModel.State()

            // Reduces each optional story detail to its optional abilities, switches to the main
            // thread, and replays the latest value, so every stream derived below reads one
            // upstream subscription.
            val storyDetailObservable = storiesShowService.storyDetailObservable
                .map { it.map { it.abilities } }
                .observeOnMain()
                .replayingShare()

            // Shows the bar only while a story detail is present; an empty optional hides it.
            val showAccessoryObservable = storyDetailObservable
                .map { it.isPresent }
                .distinctUntilChanged()

            // True when the abilities allow an image or a video comment; a missing detail counts
            // as false.
            val canRespondObservable = storyDetailObservable
                .map { it.unwrap()?.canOr(CommentImage, CommentVideo) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            val canRespondWithAudioObservable = storyDetailObservable
                .map { it.unwrap()?.can(CommentAudio) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            val canRespondWithTextObservable = storyDetailObservable
                .map { it.unwrap()?.can(CommentText) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            // Both the app-wide flag and the story's `Like` ability must be true; if the flag is
            // off, the result is always false.
            val canLikeObservable = storyDetailObservable
                .map { AppConfig.CAN_LIKE_STORIES && (it.unwrap()?.can(Like) ?: false) }
                .distinctUntilChanged()
                .replayingShare()

            // Read from the service directly rather than from `storyDetailObservable`, because
            // that stream keeps only abilities; a missing detail or missing likes gives false.
            val likedObservable = storiesShowService.storyDetailObservable
                .map { it.map { it.likes } }
                .map { it.unwrap()?.liked ?: false }
                .observeOnMain()
                .distinctUntilChanged()
                .replayingShare()

            // Emits nothing until both `rootEnabledObservable` and the text ability have emitted
            // once; after that it emits true only when both are true.
            val canRespondWithTextAndRootEnabledObservable =
                Observable.combineLatest(
                    rootEnabledObservable,
                    canRespondWithTextObservable,
                    BiFunction { rootEnabled: Boolean, canRespondWithText: Boolean -> rootEnabled && canRespondWithText }
                )
                    .distinctUntilChanged()
                    .replayingShare()

            // Media inputs need the text-and-root result and the image-or-video ability together;
            // for example root true, text true and no image or video ability gives false, so both
            // media buttons are disabled.
            val canRespondWithVideoAndRootEnabledObservable =
                Observable.combineLatest(
                    canRespondWithTextAndRootEnabledObservable,
                    canRespondObservable,
                    BiFunction { enabledWithText: Boolean, canRespondWithText: Boolean -> enabledWithText && canRespondWithText }
                )
                    .distinctUntilChanged()
                    .replayingShare()

            // The photo library and camera buttons share one enabled stream; the camera opens a
            // themed popup with video and photo choices instead of a direct tap, and each choice
            // tracks an event and then routes.
            val leftInputContainerViewModel: ResponseInputContainerViewModel = run {
                // Photo library
                val libraryInput = ResponseInputMediaViewModelImpl(
                    enabledObservable = canRespondWithVideoAndRootEnabledObservable,
                    drawableResObservable = Observable.just(Drawable(R.drawable.ic_attach_media)),
                    tappedClosure = {
                        track(Action.StoryShowTappedAddImageToResponse)
                        route(SelectMediaFromLibrary)
                    }
                )

                // Camera
                val cameraInput = ResponseInputMediaViewModelImpl(
                    enabledObservable = canRespondWithVideoAndRootEnabledObservable,
                    drawableResObservable = Observable.just(Drawable(R.drawable.ic_attach_camera)),
                    popupMenuViewModelObservable = Observable.just((SimplePopupMenuViewModel(
                        listOf(
                            SimplePopupMenuItemViewModel(
                                label = context.getText(R.string.take_video_action_title),
                                tapped = {
                                    track(Action.StoryShowTappedAddCameraVideoToResponse)
                                    route(TakeVideo)
                                }
                            ),
                            SimplePopupMenuItemViewModel(
                                label = context.getText(R.string.take_photo_action_title),
                                tapped = {
                                    track(Action.StoryShowTappedAddCameraToResponse)
                                    route(TakePhoto)
                                }
                            )
                        )
                    ) to R.style.Theme_Education_PopupMenu).toOptional())
                )

                // Audio; built but not offered among the inputs
                ResponseInputMediaViewModelImpl(
                    enabledObservable = canRespondWithAudioObservable,
                    drawableResObservable = Observable.just(Drawable(R.drawable.ic_attach_audio)),
                    tappedClosure = { TODO() }
                )

                // Only these two buttons are listed; the audio input above is never added.
                val inputs = listOf<ResponseInputMediaViewModel>(libraryInput, cameraInput)

                // The list itself never changes; each button is enabled or disabled through its
                // own stream.
                val canRespond = Observable.just(inputs)
                // Whether the left group is expanded comes from the state object shared with the
                // base class, with repeats filtered out.
                val isCollapsed = inputAccessoryState.showLeftInputMediaRelay
                    .distinctUntilChanged()

                // A collapse tap pushes Unit into the shared state, where the base class can react
                // to it.
                ResponseInputContainerViewModelImpl(
                    inputMediaViewModelsObservable = canRespond,
                    _showInputMediaObservable = isCollapsed,
                    collapseTapped = { inputAccessoryState.leftInputCollapsedRelay.accept(Unit) }
                )
            }

            // Always enabled; the icon switches to the filled version when liked, and the same
            // liked flag feeds the tint-override stream, and the tap tracks the event before
            // calling `likeContent`.
            val likeInputViewModel = ResponseInputMediaViewModelImpl(
                enabledObservable = Observable.just(true),
                drawableResObservable = likedObservable.map {
                    Drawable(if (it) R.drawable.ic_like_filled else R.drawable.ic_like)
                },
                disableIconTintOverrideObservable = likedObservable,
                tappedClosure = {
                    track(Action.StoryShowTappedLike)
                    likeContent()
                }
            )

            // The right-hand container holds the like button only while liking is allowed, and an
            // empty list otherwise; it is always shown and has no collapse behaviour.
            val menuOptions: ResponseInputContainerViewModel =
                ResponseInputContainerViewModelImpl(
                    inputMediaViewModelsObservable = canLikeObservable
                        .map {
                            when {
                                it -> listOf<ResponseInputMediaViewModel>(likeInputViewModel)
                                else -> emptyList()
                            }
                        },
                    _showInputMediaObservable = Observable.just(true),
                    collapseTapped = {}
                )

            // One fixed string-array resource, from which the base class picks the placeholder
            // text.
            val placeholderStringArrayResObservable =
                Observable.just(R.array.response_input_accessory_placeholder)

            // The base class gets the text-and-root stream as `canRespondObservable`, so the text
            // field follows text ability and root state, not the media ability, and it gets the
            // context wrapped in the app theme.
            viewModel =
                    StoryShowResponseInputAccessoryViewModel(
                        leftInputContainerViewModel = leftInputContainerViewModel,
                        showAccessoryObservable = showAccessoryObservable,
                        canRespondObservable = canRespondWithTextAndRootEnabledObservable,
                        placeholderStringArrayResObservable = placeholderStringArrayResObservable,
                        mediaUploadServiceObservable = storiesShowService.mediaUploadServiceObservable,
                        inputAccessoryState = inputAccessoryState,
                        backgroundScheduler = backgroundScheduler,
                        previewMedia = previewMedia,
                        context = ContextThemeWrapper(context, R.style.Theme_Education),
                        menuOptions = menuOptions
                    )

            // Show keyboard on appear
            if (beginEditing) {
                // Waits for the first true from `canBeginEditingObservable`, then one second on
                // the main thread before opening the keyboard; `take(1)` makes this happen at most
                // once.
                canBeginEditingObservable
                    .filter { it }
                    .take(1L)
                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { viewModel.beginEditing() }
                    .disposedBy(viewModel.disposable)
            }

            // Each submitted response is a pair of message and media upload descriptors; it is
            // tracked and then turned into a comment, and the result of `createComment` is not
            // used here.
            viewModel
                .sendResponseObservable
                .subscribe {
                    track(Action.StoryShowSubmittedResponse)
                    storiesShowService.commentsService.createComment(
                        message = it.first,
                        mediaUploadDescriptors = it.second
                    )
                }
                .disposedBy(viewModel.disposable)

            // Returned with both subscriptions already running, so the caller must let `onCleared`
            // run to stop them.
            return viewModel
        }
    }
}
