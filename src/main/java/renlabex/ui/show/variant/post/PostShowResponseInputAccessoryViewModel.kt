/*
 * Builds the response input bar for a channel post screen. It turns the post's abilities into
 * enabled and visibility streams, puts a media-library button and a camera popup button into the
 * left container, and sends each response to the post's comments service. The factory builds all
 * collaborators first and the view model last. Tap closures reach the view model through a
 * captured variable that is assigned after construction. Subscriptions made in the factory are
 * held in the view model's own disposable and released in onCleared.
 */
package renlabex.ui.show.variant.post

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
import renlabex.data.service.feature.messages.entity.ChannelPostAbilities
import renlabex.data.service.feature.messages.post.ChannelPostsShowService
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediaUploadService
import renlabex.ui.cell.Drawable
import renlabex.ui.input.ResponseInputAccessoryRoute
import renlabex.ui.input.ResponseInputContainerViewModel
import renlabex.ui.input.ResponseInputContainerViewModelImpl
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
 * The constructor is private, so instances come only from create, which wires every stream the
 * base class receives.
 */
class PostShowResponseInputAccessoryViewModel private constructor(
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
) : BaseResponseInputAccessoryViewModel(
    leftInputContainerViewModel,
    rightInputContainerViewModel,
    visibleObservable,
    mediaUploadServiceObservable,
    enabledObservable,
    placeholderStringArrayResObservable,
    state,
    backgroundScheduler,
    previewMedia,
    context
) {
    override fun onCleared() {
        // Disposes the begin-editing and send subscriptions made in create before the base class
        // runs its own cleanup.
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        /**
         * Every stream here stays cold until the base class subscribes to it, so building the view
         * model triggers no work. Ability changes on the post flow to all buttons through the
         * shared abilities stream.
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
            // Stays null while the menu and button closures are built. route uses a safe call, so
            // a tap before assignment does nothing; after assignment every tap routes through the
            // view model.
            var viewModel: PostShowResponseInputAccessoryViewModel? = null

            fun route(route: ResponseInputAccessoryRoute) = viewModel?.route(route)
            val state = State()

            // replayingShare lets the three ability-derived streams share one upstream
            // subscription. A late subscriber gets the last abilities value right away instead of
            // waiting for the next post detail.
            val postAbilitiesWrappedObservable = postsShowService.postDetailObservable.map { option ->
                option.map { it.abilities }
            }.observeOnMain().replayingShare()

            // The bar is visible whenever post detail is loaded, whatever abilities it has. An
            // empty option hides it.
            val canRespondWithMediaObservable = postAbilitiesWrappedObservable
                .map { it.isPresent }
                .distinctUntilChanged()

            val canCommentMediaObservable = postAbilitiesWrappedObservable
                .map {
                    // An empty option, meaning no post detail yet, maps to false, so media
                    // comments stay off until abilities arrive.
                    it.unwrap()?.canOr(
                        ChannelPostAbilities.AbilityKey.CommentImage,
                        ChannelPostAbilities.AbilityKey.CommentVideo
                    ) ?: false
                }
                .distinctUntilChanged()
                .replayingShare()

            val canRespondWithTextObservable = postAbilitiesWrappedObservable
                .map { it.unwrap()?.can(ChannelPostAbilities.AbilityKey.CommentText) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            // combineLatest emits only after both sources have emitted once. For example, root
            // true and text false gives false, so the send control stays disabled.
            val sendResponseEnabledObservable = Observable.combineLatest(
                rootEnabledObservable,
                canRespondWithTextObservable,
                BiFunction<Boolean, Boolean, Boolean> { rootEnabled, textEnabled ->
                    rootEnabled && textEnabled
                }
            ).distinctUntilChanged()
                .replayingShare()

            // Media buttons need both the send gate and a media ability. Root true, text true and
            // media false gives false, so the media buttons are off even though text can be sent.
            val canCommentObservable = Observable.combineLatest(
                sendResponseEnabledObservable,
                canCommentMediaObservable,
                BiFunction<Boolean, Boolean, Boolean> { enabled, canRespondMedia ->
                    enabled && canRespondMedia
                }
            ).distinctUntilChanged()
                .replayingShare()

            // configure input view models

            val attachMedialRes = R.drawable.ic_attach_media
            // Wrapped in a single-value stream because the button API takes its icon as an
            // observable.
            val cameraMediaImage = Observable.just(Drawable(attachMedialRes))

            // The left button opens the media library directly through its tap closure.
            val leftResponseInputViewModel = ResponseInputMediaViewModelImpl(
                enabledObservable = canCommentObservable,
                drawableResObservable = cameraMediaImage,
                tappedClosure = {
                    track(Action.MessagesShowTappedAddMediaToResponse)
                    route(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
                }
            )

            val attachCameraRes = R.drawable.ic_attach_camera
            val cameraImage = Observable.just(Drawable(attachCameraRes))

            // Each popup item records its own analytics action before routing, so a video tap and
            // a photo tap are tracked apart.
            val videoItem = SimplePopupMenuItemViewModel(
                label = context.getText(R.string.take_video_action_title),
                tapped = {
                    track(Action.MessagesShowTappedAddCameraVideoToResponse)
                    route(ResponseInputAccessoryRoute.TakeVideo)
                }
            )

            val photoItem = SimplePopupMenuItemViewModel(
                label = context.getText(R.string.take_photo_action_title),
                tapped = {
                    track(Action.MessagesShowTappedAddCameraToResponse)
                    route(ResponseInputAccessoryRoute.TakePhoto)
                }
            )

            val menuViewModel = SimplePopupMenuViewModel(listOf(videoItem, photoItem))
            val themeId = R.style.Theme_Education_PopupMenu
            // The pair carries the menu and the theme used to style the popup. It is wrapped as a
            // present optional so the button shows a menu on tap.
            val popupMenuViewModelObservable = Observable.just(Pair<PopupMenuViewModel, Int>(menuViewModel, themeId).toOptional())

            // Has no tap closure. Tapping it shows the video or photo popup, and the menu items do
            // the routing.
            val rightResponseInputViewModel = ResponseInputMediaViewModelImpl(
                enabledObservable = canCommentObservable,
                drawableResObservable = cameraImage,
                popupMenuViewModelObservable = popupMenuViewModelObservable
            )

            val mediaViewModels = listOf(leftResponseInputViewModel, rightResponseInputViewModel)

            // Both media buttons go into the left container. Whether they show is driven by the
            // state relay, and a collapse tap pushes to the collapsed relay.
            val leftInputContainerViewModel = ResponseInputContainerViewModelImpl(
                inputMediaViewModelsObservable = Observable.just(mediaViewModels),
                _showInputMediaObservable = state.showLeftInputMediaRelay.distinctUntilChanged(),
                collapseTapped = { state.leftInputCollapsedRelay.accept(Unit) }
            )

            // An always-shown container with no buttons and a no-op collapse, so nothing appears
            // on the right side.
            val rightInputContainerViewModel = ResponseInputContainerViewModelImpl(
                inputMediaViewModelsObservable = Observable.just(emptyList()),
                _showInputMediaObservable = Observable.just(true),
                collapseTapped = {}
            )

            val placeholderStringArrayResObservable = Observable.just(R.array.response_input_accessory_placeholder)

            // instantiate the view model
            viewModel = PostShowResponseInputAccessoryViewModel(
                leftInputContainerViewModel = leftInputContainerViewModel,
                rightInputContainerViewModel = rightInputContainerViewModel,
                visibleObservable = canRespondWithMediaObservable,
                mediaUploadServiceObservable = postsShowService.mediaUploadServiceObservable,
                enabledObservable = sendResponseEnabledObservable,
                placeholderStringArrayResObservable = placeholderStringArrayResObservable,
                state = state,
                backgroundScheduler = backgroundScheduler,
                previewMedia = previewMedia,
                context = ContextThemeWrapper(context, R.style.Theme_Education)
            )

            // Waits for the first true from canBeginEditingObservable, then waits one second on
            // the main thread before it starts editing. The subscription is in the view model's
            // disposable, so clearing the view model during the delay stops the call.
            if (beginEditing) {
                canBeginEditingObservable
                    .filter { it }
                    .take(1)
                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { viewModel!!.beginEditing() }
                    .disposedBy(viewModel.disposable)
            }

            // actions

            viewModel.sendResponseObservable
                .subscribe { (responseText, mediaUploadDescriptors) ->
                    track(Action.MessagesShowSendResponse)
                    // Runs once for each emitted send: it records the analytics action, then
                    // passes the text and upload descriptors to the comments service.
                    postsShowService.commentsService.createComment(responseText, mediaUploadDescriptors)
                }
                .disposedBy(viewModel.disposable)

            return viewModel
        }
    }

    /**
     * Starts empty at construction, so create can add subscriptions before returning the view
     * model. onCleared disposes it.
     */
    private val disposable = CompositeDisposable()
}
