/*
 * Builds the view model for the response input bar under a channel post. It turns the post's
 * abilities into visibility and enabled state, builds a left container with gallery and camera
 * media buttons and a right text-only container, and sends each submitted response as a comment.
 * The factory builds every piece first, then the view model, and only then attaches subscriptions
 * that need the instance. Button taps reach routing through a nullable variable that is assigned
 * after construction. Subscriptions made in the factory go into the class's own
 * CompositeDisposable, which onCleared disposes.
 */
package com.renlabex.education.android.ui.show.variant.post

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
import com.renlabex.common.android.ui.input.ResponseInputMediaViewModel
import com.renlabex.common.android.ui.input.ResponseInputMediaViewModelImpl
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostAbilities
import com.renlabex.education.android.data.service.feature.messages.post.ChannelPostsShowService
import com.renlabex.education.android.ui.show.input.BaseResponseInputAccessoryViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so instances come only from create, which wires every observable and
 * container before passing them to the base class.
 */
class PostShowResponseInputAccessoryViewModel private constructor(
    leftContainerViewModel: ResponseInputContainerViewModel,
    rightContainerViewModel: ResponseInputContainerViewModel,

    visibleObservable: Observable<Boolean>,
    mediaUploadServiceObservable: Observable<MediaUploadService>,
    enabledObservable: Observable<Boolean>,
    placeholderStringArrayResObservable: Observable<Int>,
    state: State,
    backgroundScheduler: Scheduler,
    previewMedia: (List<MediaShowItem>, Int) -> Unit,
    context: Context
) : BaseResponseInputAccessoryViewModel(
    leftContainerViewModel,
    rightContainerViewModel,
    visibleObservable,
    mediaUploadServiceObservable,
    enabledObservable,
    placeholderStringArrayResObservable,
    state,
    backgroundScheduler,
    previewMedia,
    context
) {

    companion object {
        /**
         * Each observable built here is derived from postDetailObservable or is a fixed
         * Observable.just. Nothing subscribes until the base class or the containers do, except
         * the two subscriptions attached at the end.
         */
        fun create(
                postsShowService: ChannelPostsShowService,
                rootEnabledObservable: Observable<Boolean>,
                canBeginEditingObservable: Observable<Boolean>,
                beginEditing: Boolean,
                backgroundScheduler: Scheduler,
                previewMedia: (List<MediaShowItem>, Int) -> Unit,
                context: Context
        ): PostShowResponseInputAccessoryViewModel {
            // The tap lambdas below capture this variable before it holds the instance. It is
            // assigned only after the constructor call further down.
            var viewModel: PostShowResponseInputAccessoryViewModel? = null

            // Taps that arrive while viewModel is still null are silently dropped. The explicit
            // Unit makes the lambda return Unit whatever route returns.
            val routeIfPossible = { route: ResponseInputAccessoryRoute ->
                viewModel?.route(route)
                Unit
            }

            // One State is shared by the base class and the left container. Its relays carry the
            // show-media and collapse signals between them.
            val state = State()

            // Each post detail emission is an optional value, so abilities stay empty until a
            // detail is present. replayingShare keeps one upstream subscription and replays the
            // last value to late subscribers.
            val abilitiesObservable = postsShowService.postDetailObservable
                    .map { it.map { it.abilities } }
                    .observeOnMain()
                    .replayingShare()

            // The accessory is visible exactly when a post detail is present. distinctUntilChanged
            // stops repeated details from re-emitting true.
            val hasAbilitiesObservable = abilitiesObservable
                    .map { it.isPresent }
                    .distinctUntilChanged()

            // Both the image and video comment keys are checked through canOr. An absent detail
            // gives false, so media buttons stay disabled until abilities load.
            val canRespondVisualMediaObservable = abilitiesObservable
                    .map {
                        it.unwrap()
                                ?.canOr(
                                        ChannelPostAbilities.AbilityKey.CommentImage,
                                        ChannelPostAbilities.AbilityKey.CommentVideo
                                ) ?: false
                    }
                    .distinctUntilChanged()
                    .replayingShare()

            // An absent detail gives false here as well, which keeps the whole input disabled
            // before the post loads.
            val canRespondTextObservable = abilitiesObservable
                    .map {
                        it.unwrap()
                                ?.can(ChannelPostAbilities.AbilityKey.CommentText) ?: false
                    }
                    .distinctUntilChanged()
                    .replayingShare()

            // combineLatest emits nothing until both sources have emitted once. For example, root
            // enabled true with text ability false yields false.
            val enabledObservable = Observable.combineLatest(
                    rootEnabledObservable,
                    canRespondTextObservable,
                    BiFunction { a: Boolean, b: Boolean -> a && b }
            ).distinctUntilChanged()
                    .replayingShare()

            // Media input needs the input enabled and the ability to respond with an image or video
            val mediaInputEnabledObservable = Observable.combineLatest(
                    enabledObservable,
                    canRespondVisualMediaObservable,
                    BiFunction { a: Boolean, b: Boolean -> a && b }
            ).distinctUntilChanged()
                    .replayingShare()

            // Media hub

            val galleryIconObservable = Observable.just(
                    Drawable(R.drawable.ic_attach_media)
            )

            // The tap is tracked first, then routed to library selection if the view model exists
            // by then.
            val openLibraryAction = {
                track(Action.MessagesShowTappedAddMediaToResponse)
                routeIfPossible(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
            }

            // The gallery button uses the media-enabled stream, so it needs text, root and
            // image-or-video abilities all true.
            val openLibraryViewModel = ResponseInputMediaViewModelImpl(
                    enabledObservable = mediaInputEnabledObservable,
                    iconObservable = galleryIconObservable,
                    onTapAction = openLibraryAction
            )

            val cameraIconObservable = Observable.just(
                    Drawable(R.drawable.ic_attach_camera)
            )

            // Choosing this item tracks the video action and routes to TakeVideo through the same
            // null-guarded helper.
            val takeVideoMenuItemViewModel = SimplePopupMenuItemViewModel(
                    title = context.getText(R.string.take_video_action_title),
                    action = {
                        track(Action.MessagesShowTappedAddCameraVideoToResponse)
                        routeIfPossible(ResponseInputAccessoryRoute.TakeVideo)
                    }
            )

            // Same as the video item, but tracked and routed as a photo capture.
            val takePhotoMenuItemViewModel = SimplePopupMenuItemViewModel(
                    title = context.getText(R.string.take_photo_action_title),
                    action = {
                        track(Action.MessagesShowTappedAddCameraToResponse)
                        routeIfPossible(ResponseInputAccessoryRoute.TakePhoto)
                    }
            )

            // List order sets menu order: take video appears above take photo.
            val cameraMenuViewModel = SimplePopupMenuViewModel(
                    listOf(
                            takeVideoMenuItemViewModel,
                            takePhotoMenuItemViewModel
                    )
            )

            // The style is paired with the menu so the popup is themed separately from the
            // accessory context.
            val cameraMenuTheme = R.style.Theme_Education_PopupMenu

            // The menu is always present, so the camera button opens a popup rather than acting
            // directly.
            val cameraMenuObservable = Observable.just(
                    (cameraMenuViewModel to cameraMenuTheme).toOptional()
            )

            // Unlike the gallery button, no onTapAction is given. Its actions come only from the
            // popup items.
            val openCameraViewModel = ResponseInputMediaViewModelImpl(
                    enabledObservable = mediaInputEnabledObservable,
                    iconObservable = cameraIconObservable,
                    menuObservable = cameraMenuObservable
            )

            // The list order places the gallery button before the camera button in the left
            // container.
            val mediaViewModelsObservable = Observable.just(
                    listOf(
                            openLibraryViewModel,
                            openCameraViewModel
                    )
            )

            // Left

            val showLeftInputMediaObservable = state.showLeftInputMediaRelay.distinctUntilChanged()

            // Whether media buttons show follows the state relay, with repeats removed. Collapsing
            // pushes Unit into the state's collapse relay for the base class to react to.
            val leftInputContainerViewModel = ResponseInputContainerViewModelImpl(
                    mediaViewModelsObservable = mediaViewModelsObservable,
                    showMediaObservable = showLeftInputMediaObservable,
                    collapseAction = {
                        state.leftInputCollapsedRelay.accept(Unit)
                    }
            )

            // Right (text)

            val rightInputContainerViewModel = ResponseInputContainerViewModelImpl(
                    mediaViewModelsObservable = Observable.just(emptyList<ResponseInputMediaViewModel>()),
                    showMediaObservable = Observable.just(true),
                    collapseAction = {}
            )

            // Accessory

            val placeholderStringArrayResObservable = Observable.just(
                    R.array.response_input_accessory_placeholder
            )

            // The base view model receives this themed context instead of the caller's context.
            val accessoryViewContext = ContextThemeWrapper(context, R.style.Theme_Education)

            // Assigning here makes routeIfPossible start routing from this point on.
            viewModel = PostShowResponseInputAccessoryViewModel(
                    leftContainerViewModel = leftInputContainerViewModel,
                    rightContainerViewModel = rightInputContainerViewModel,

                    visibleObservable = hasAbilitiesObservable,
                    mediaUploadServiceObservable = postsShowService.mediaUploadServiceObservable,
                    enabledObservable = enabledObservable,
                    placeholderStringArrayResObservable = placeholderStringArrayResObservable,
                    state = state,
                    backgroundScheduler = backgroundScheduler,
                    previewMedia = previewMedia,
                    context = accessoryViewContext
            )

            // Only when beginEditing is requested does the input wait for the first true from
            // canBeginEditingObservable.
            if (beginEditing) {
                // take(1) makes this fire at most once. The one-second delay runs on the main
                // thread before editing begins.
                canBeginEditingObservable
                        .filter { it }
                        .take(1)
                        .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe { viewModel.beginEditing() }
                        .disposedBy(viewModel.disposable)
            }

            // Each send emits a text and media-items pair. It is tracked, then passed to the
            // comments service.
            viewModel.sendResponseObservable.subscribe {
                val (text, mediaItems) = it

                track(Action.MessagesShowSendResponse)

                postsShowService.commentsService.createComment(text, mediaItems)

            }.disposedBy(viewModel.disposable)

            return viewModel
        }
    }

    /**
     * The factory can add to this private field because the companion object is inside the class.
     */
    private val disposable = CompositeDisposable()

    /**
     * The factory's subscriptions are disposed before the base class runs its own cleanup.
     */
    override fun onCleared() {
        disposable.dispose()

        super.onCleared()
    }

}
