/*
 * Builds the reply bar for a moment screen from the moment's detail stream: the factory derives
 * from it whether the bar is visible, whether text, media and like inputs are enabled, and which
 * buttons appear on each side. It then passes these streams to the base accessory view model.
 * Buttons reach the view model through a router closure that only works once construction
 * finishes. Submitted replies are turned into comments through the moments service, and an
 * optional delayed begin-editing is scheduled. Both subscriptions live in the instance's
 * CompositeDisposable, which onCleared disposes before the base cleanup runs.
 */
package renlabex.ui.show.variant.moment

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import java.util.concurrent.TimeUnit
import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.media.MediaShowItem
import renlabex.data.service.media.MediaUploadService
import renlabex.data.service.moment.MomentAbilities.AbilityKey
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.moment.MomentsShowService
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
 * The constructor is private, so instances come only from create. Every parameter is passed
 * unchanged to the base class, and the generic observable parameter becomes the base's
 * enabledObservable.
 */
class MomentShowResponseInputAccessoryViewModel private constructor(
        leftInputModel: ResponseInputContainerViewModel,
        rightInputModel: ResponseInputContainerViewModel,
        visibleObservable: Observable<Boolean>,
        mediaUploadServiceObservable: Observable<MediaUploadService>,
        observable: Observable<Boolean>,
        placeholderStringArrayResObservable: Observable<Int>,
        state: BaseResponseInputAccessoryViewModel.State,
        backgroundScheduler: Scheduler,
        previewMedia: (List<MediaShowItem>, Int) -> Unit,
        context: Context
) : BaseResponseInputAccessoryViewModel(
        leftInputContainerViewModel = leftInputModel,
        rightInputContainerViewModel = rightInputModel,
        visibleObservable = visibleObservable,
        mediaUploadServiceObservable = mediaUploadServiceObservable,
        enabledObservable = observable,
        placeholderStringArrayResObservable = placeholderStringArrayResObservable,
        state = state,
        backgroundScheduler = backgroundScheduler,
        previewMedia = previewMedia,
        context = context
) {
    /**
     * Holds the subscriptions that create attaches after construction (send response and,
     * optionally, begin editing). The companion can reach it even though it is private.
     */
    private val disposable = CompositeDisposable()

    /**
     * Disposing here first stops the factory's subscriptions from calling into the view model or
     * the comments service while the base class tears down.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    companion object {
        fun create(
                momentsShowService: MomentsShowService,
                rootEnabledObservable: Observable<Boolean>,
                canBeginEditingObservable: Observable<Boolean>,
                beginEditing: Boolean,
                backgroundScheduler: Scheduler,
                previewMedia: (List<MediaShowItem>, Int) -> Unit,
                likeContent: () -> Unit,
                context: Context
        ): MomentShowResponseInputAccessoryViewModel {
            // Routes are forwarded to the view model once it has been constructed below
            var viewModel: MomentShowResponseInputAccessoryViewModel? = null
            // The lambda captures the var, so a route fired before the assignment below finds null
            // and is dropped rather than failing.
            val router: (ResponseInputAccessoryRoute) -> Unit = { viewModel?.route(it) }
            // A single State instance is shared by the left container's closures and the base view
            // model. The collapse tap and the show-media stream therefore act on the same relays.
            val state = BaseResponseInputAccessoryViewModel.State()

            // Emits an Optional of the abilities, which is empty while there is no detail.
            // replayingShare gives every derived stream below one shared upstream subscription and
            // replays the latest value to late subscribers.
            val abilitiesObservable = momentsShowService.momentDetailObservable
                    .map { it.map(MomentDetail::abilities) }
                    .observeOnMain()
                    .replayingShare()

            // The bar is visible only while a detail with abilities is present.
            val hasAbilitiesObservable = abilitiesObservable
                    .map { it.isPresent }
                    .distinctUntilChanged()

            // True if either image or video comments are allowed. An empty Optional gives false.
            val canRespondMediaObservable = abilitiesObservable
                    .map { it.unwrap()?.canOr(AbilityKey.CommentImage, AbilityKey.CommentVideo) ?: false }
                    .distinctUntilChanged()
                    .replayingShare()

            val canRespondTextObservable = abilitiesObservable
                    .map { it.unwrap()?.can(AbilityKey.CommentText) ?: false }
                    .distinctUntilChanged()
                    .replayingShare()

            // When AppConfig.CAN_LIKE_MOMENTS is false this is always false, whatever the
            // abilities say, so the like button never appears.
            val canLikeContentObservable = abilitiesObservable
                    .map { if (AppConfig.CAN_LIKE_MOMENTS) it.unwrap()?.can(AbilityKey.Like) ?: false else false }
                    .distinctUntilChanged()
                    .replayingShare()

            // Reads the detail stream directly rather than through abilitiesObservable. A missing
            // detail or a null likes value both count as not liked.
            val userLikesContentObservable = momentsShowService.momentDetailObservable
                    .map { it.flatMap { Optional.ofNullable(it.likes) } }
                    .map { it.unwrap()?.liked ?: false }
                    .observeOnMain()
                    .distinctUntilChanged()
                    .replayingShare()

            // combineLatest emits only after both sources have emitted once. For example, if the
            // root is enabled but the CommentText ability is missing, the result is true && false,
            // so text input is disabled.
            val isInputEnabledObservable = Observable.combineLatest(rootEnabledObservable, canRespondTextObservable, BiFunction { isPresenting, canRespondText ->
                isPresenting && canRespondText
            })
                    .distinctUntilChanged()
                    .replayingShare()

            // Media input is chained on text input rather than on the root flag. For example, a
            // moment that allows image comments but not text comments gives false here, so both
            // media buttons are disabled and the left list below is empty.
            val isMediaInputEnabledObservable = Observable.combineLatest(isInputEnabledObservable, canRespondMediaObservable, BiFunction { isPresenting, canRespondMedia ->
                isPresenting && canRespondMedia
            })
                    .distinctUntilChanged()
                    .replayingShare()

            val attachMediaIconObservable = Observable.just(Drawable(R.drawable.ic_attach_media))
            // Each tap is tracked before routing. Because it routes through the router, a tap
            // before construction finishes is only tracked.
            val addMedia = {
                track(Action.MomentShowTappedAddImageToResponse)
                router(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
            }

            val galleryInputViewModel = ResponseInputMediaViewModelImpl(
                    enabledObservable = isMediaInputEnabledObservable,
                    drawableResObservable = attachMediaIconObservable,
                    tappedClosure = addMedia
            )

            val attachCameraIconObservable = Observable.just(Drawable(R.drawable.ic_attach_camera))
            // The camera button opens a themed popup with video first and photo second instead of
            // using a tap closure. The list of items is paired with the popup style and wrapped in
            // an Optional.
            val takePopupObservable = Observable.just(
                    listOf(SimplePopupMenuItemViewModel(
                            label = context.getText(R.string.take_video_action_title),
                            tapped = { router(ResponseInputAccessoryRoute.TakeVideo) }
                    ),
                            SimplePopupMenuItemViewModel(
                                    label = context.getText(R.string.take_photo_action_title),
                                    tapped = { router(ResponseInputAccessoryRoute.TakePhoto) }
                            )
                    ).let { Pair<PopupMenuViewModel, Int>(SimplePopupMenuViewModel(it), R.style.Theme_Education_PopupMenu) }.toOptional()
            )

            val cameraInputViewModel = ResponseInputMediaViewModelImpl(
                    enabledObservable = isMediaInputEnabledObservable,
                    drawableResObservable = attachCameraIconObservable,
                    popupMenuViewModelObservable = takePopupObservable
            )

            // When media input is disabled the left side gets no buttons at all, not disabled
            // ones.
            val leftInputObservable = isMediaInputEnabledObservable.map { canRespondMediaContent ->
                if (canRespondMediaContent) listOf<ResponseInputMediaViewModel>(galleryInputViewModel, cameraInputViewModel) else emptyList()
            }

            // Whether the left media area is expanded comes from the shared state relay.
            // Collapsing pushes Unit into the state's collapse relay, and the base view model can
            // react to that.
            val leftShouldShowMediaInputObservable = state.showLeftInputMediaRelay.distinctUntilChanged()
            val leftMediaUploadCollapse = {
                state.leftInputCollapsedRelay.accept(Unit)
            }

            val leftInputContainerViewModel = ResponseInputContainerViewModelImpl(
                    inputMediaViewModelsObservable = leftInputObservable,
                    _showInputMediaObservable = leftShouldShowMediaInputObservable,
                    collapseTapped = leftMediaUploadCollapse
            )

            // The like button itself is always enabled. Whether it appears is decided only by the
            // right-side list below.
            val applyLikeObservable = Observable.just(true)

            // The filled icon is shown while the user likes the moment, and the outline icon
            // otherwise.
            val likeIconObservable = userLikesContentObservable.map {
                Drawable(if (it) R.drawable.ic_like_filled else R.drawable.ic_like)
            }
            // The liked flag also feeds the tint override, so the icon's tinting changes together
            // with the icon itself.
            val likeInputViewModel = ResponseInputMediaViewModelImpl(
                    enabledObservable = applyLikeObservable,
                    drawableResObservable = likeIconObservable,
                    disableIconTintOverrideObservable = userLikesContentObservable,
                    tappedClosure = {
                        track(Action.MomentShowTappedLike)
                        likeContent()
                    }
            )

            val rightInputContainerObservable = canLikeContentObservable.map {
                if (it) listOf<ResponseInputMediaViewModel>(likeInputViewModel) else emptyList()
            }

            // The right side always shows its buttons and ignores collapse taps. It is hidden only
            // when the list is empty.
            val rightInputContainerViewModel = ResponseInputContainerViewModelImpl(
                    inputMediaViewModelsObservable = rightInputContainerObservable,
                    _showInputMediaObservable = Observable.just(true),
                    collapseTapped = {}
            )

            val placeholderObservable = Observable.just(R.array.response_input_accessory_placeholder)

            // Wrapping the context in the app theme means that resources the base resolves through
            // this context use that theme.
            val responseInputAccessoryViewModel = MomentShowResponseInputAccessoryViewModel(
                    leftInputModel = leftInputContainerViewModel,
                    rightInputModel = rightInputContainerViewModel,
                    visibleObservable = hasAbilitiesObservable,
                    mediaUploadServiceObservable = momentsShowService.mediaUploadServiceObservable,
                    observable = isInputEnabledObservable,
                    placeholderStringArrayResObservable = placeholderObservable,
                    state = state,
                    backgroundScheduler = backgroundScheduler,
                    previewMedia = previewMedia,
                    context = ContextThemeWrapper(context, R.style.Theme_Education)
            )
            // From here on, router calls and the delayed begin-editing reach this instance.
            viewModel = responseInputAccessoryViewModel

            // Only the first true is used, and it is delayed by one second on the main thread. The
            // subscription is in the instance's disposable, so clearing the view model within that
            // second cancels the edit.
            if (beginEditing) {
                // Start editing shortly after editing first becomes possible
                canBeginEditingObservable
                        .filter { it }
                        .take(1)
                        .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe { viewModel?.beginEditing() }
                        .disposedBy(responseInputAccessoryViewModel.disposable)
            }

            // Each submitted response is tracked and then passed to createComment with its pair's
            // first and second parts, in that order.
            responseInputAccessoryViewModel.sendResponseObservable.subscribe { response ->
                track(Action.MomentShowSubmittedResponse)
                momentsShowService.commentsService.createComment(response.first, response.second)
            }.disposedBy(responseInputAccessoryViewModel.disposable)

            return responseInputAccessoryViewModel
        }
    }
}
