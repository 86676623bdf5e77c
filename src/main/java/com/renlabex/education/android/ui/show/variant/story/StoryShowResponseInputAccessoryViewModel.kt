/*
 * Builds the reply bar for a story screen: the story's abilities decide whether the bar shows,
 * whether text entry is enabled and whether the media buttons work. The gallery and camera buttons
 * send the bar to media routes. Sent responses become comments through the story service. A
 * private constructor and a companion factory wire the streams first, then hand the subscriptions
 * to the new instance, which disposes of them when cleared.
 */
package com.renlabex.education.android.ui.show.variant.story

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
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.show.StoriesShowService
import com.renlabex.education.android.data.service.story.entity.comments.StoryAbilities
import com.renlabex.education.android.ui.show.input.BaseResponseInputAccessoryViewModel

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so every instance comes from create, which sets up the streams and
 * subscriptions the instance owns.
 */
class StoryShowResponseInputAccessoryViewModel private constructor(
    leftContainer: ResponseInputContainerViewModel,
    rightContainer: ResponseInputContainerViewModel,
    visible: Observable<Boolean>,
    mediaUploadService: Observable<MediaUploadService>,
    enabled: Observable<Boolean>,
    placeholderStringArrayRes: Observable<Int>,
    state: BaseResponseInputAccessoryViewModel.State,
    backgroundScheduler: Scheduler,
    previewMedia: (mediaShowItems: List<MediaShowItem>, index: Int) -> Unit,
    context: Context
) : BaseResponseInputAccessoryViewModel(
    leftContainer,
    rightContainer,
    visible,
    mediaUploadService,
    enabled,
    placeholderStringArrayRes,
    state,
    backgroundScheduler,
    previewMedia,
    context
) {
    /**
     * This disposes of the begin-editing and send-response subscriptions that create added, then
     * runs the base cleanup.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }

    /**
     * This is set when the instance is built, so create can add subscriptions to it right after
     * construction. Only the subscriptions made in create are held here.
     */
    private val disposable = CompositeDisposable()

    companion object {
        fun create(
            storiesShowService: StoriesShowService,
            rootEnabledObservable: Observable<Boolean>,
            canBeginEditingObservable: Observable<Boolean>,
            beginEditing: Boolean,
            backgroundScheduler: Scheduler,
            previewMedia: (mediaShowItems: List<MediaShowItem>, index: Int) -> Unit,
            context: Context
        ): StoryShowResponseInputAccessoryViewModel {
            // The button actions below need a view model to route on, but it does not exist until
            // the constructor returns, so this starts as null. Routes that fire while it is null
            // are dropped.
            var viewModel: StoryShowResponseInputAccessoryViewModel? = null

            // Routes only once the view model below has been created.
            fun routeIfPossible(route: ResponseInputAccessoryRoute) {
                viewModel?.route(route)
            }

            // One State is shared by the left container and the base class, through its show-media
            // and collapsed relays.
            val state = BaseResponseInputAccessoryViewModel.State()

            // This maps the optional story detail to optional abilities on the main thread.
            // replayingShare lets the derived streams below share one upstream subscription and
            // gives late subscribers the latest value.
            val abilitiesObservable = storiesShowService.storyDetailObservable
                .map { storyDetail -> storyDetail.map { storyDetail -> storyDetail.abilities } }
                .observeOnMain()
                .replayingShare()

            // The bar is visible only while abilities are present. An empty detail hides it.
            val hasAbilitiesObservable = abilitiesObservable
                .map { optionalAbilities -> optionalAbilities.isPresent }
                .distinctUntilChanged()

            // This is true when canOr allows the image or video comment keys. Absent abilities
            // give false.
            val canRespondVisualMediaObservable = abilitiesObservable
                .map { optionalAbilities ->
                    optionalAbilities.unwrap()?.canOr(
                        StoryAbilities.AbilityKey.CommentImage,
                        StoryAbilities.AbilityKey.CommentVideo
                    ) ?: false
                }
                .distinctUntilChanged()
                .replayingShare()

            // Audio ability feeds only the audio input, which the left container never offers.
            val canRespondAudioMediaObservable = abilitiesObservable
                .map { optionalAbilities ->
                    optionalAbilities.unwrap()?.can(StoryAbilities.AbilityKey.CommentAudio) ?: false
                }
                .distinctUntilChanged()
                .replayingShare()

            // When abilities are absent this gives false, so text entry is disabled.
            val canRespondTextObservable = abilitiesObservable
                .map { optionalAbilities ->
                    optionalAbilities.unwrap()?.can(StoryAbilities.AbilityKey.CommentText) ?: false
                }
                .distinctUntilChanged()
                .replayingShare()

            // combineLatest waits until both sources have emitted once. For example, root true and
            // text false gives false, so the bar stays disabled.
            val enabledObservable =
                Observable.combineLatest(
                    rootEnabledObservable,
                    canRespondTextObservable,
                    BiFunction { lhs: Boolean, rhs: Boolean -> lhs && rhs }
                )
                    .distinctUntilChanged()
                    .replayingShare()

            // Media buttons need both overall enabled and visual ability. If the text ability is
            // missing, media is disabled too, even with image ability: true && false gives false,
            // and false && true gives false.
            val mediaInputEnabledObservable =
                Observable.combineLatest(
                    enabledObservable,
                    canRespondVisualMediaObservable,
                    BiFunction { lhs: Boolean, rhs: Boolean -> lhs && rhs }
                )
                    .distinctUntilChanged()
                    .replayingShare()

            // Tapping the gallery button logs the tap, then routes to library selection.
            val galleryActionedInputViewModel = ResponseInputMediaViewModelImpl(
                enabled = mediaInputEnabledObservable,
                iconDrawableRes = Observable.just(Drawable(resId = R.drawable.ic_attach_media)),
                action = {
                    track(Action.StoryShowTappedAddImageToResponse)
                    routeIfPossible(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
                }
            )

            // The menu has two items, video first and photo second. Each logs its own event before
            // it routes.
            val cameraActionMenu = listOf(
                SimplePopupMenuItemViewModel(
                    context.getText(R.string.take_video_action_title),
                    action = {
                        track(Action.StoryShowTappedAddCameraVideoToResponse)
                        routeIfPossible(ResponseInputAccessoryRoute.TakeVideo)
                    }
                ),
                SimplePopupMenuItemViewModel(
                    context.getText(R.string.take_photo_action_title),
                    action = {
                        track(Action.StoryShowTappedAddCameraToResponse)
                        routeIfPossible(ResponseInputAccessoryRoute.TakePhoto)
                    }
                )
            )
            // The camera button has no direct action. It offers the popup menu above, styled with
            // the popup theme and wrapped as a present optional.
            val cameraInputViewModel = ResponseInputMediaViewModelImpl(
                enabled = mediaInputEnabledObservable,
                iconDrawableRes = Observable.just(Drawable(resId = R.drawable.ic_attach_camera)),
                cameraActionMenuViewModel = Observable.just((SimplePopupMenuViewModel(cameraActionMenu) to R.style.Theme_Education_PopupMenu).toOptional())
            )

            // Audio input is built but not offered in the left container.
            val audioInputViewModel = ResponseInputMediaViewModelImpl(
                enabled = canRespondAudioMediaObservable,
                iconDrawableRes = Observable.just(Drawable(resId = R.drawable.ic_attach_audio)),
                action = { TODO() }
            )

            // The left container offers only gallery and then camera, in that order.
            val mediaInputViewModels = Observable.just(
                listOf(
                    galleryActionedInputViewModel,
                    cameraInputViewModel
                )
            )

            // distinctUntilChanged stops the container from getting repeated show or hide values.
            val showLeftInputMediaObservable = state.showLeftInputMediaRelay
                .distinctUntilChanged()

            // Tapping the container pushes Unit into the collapsed relay, which the base class
            // reads through the shared state.
            val leftInputContainerViewModel = ResponseInputContainerViewModelImpl(
                mediaInputViewModels,
                showLeftInputMediaObservable,
                action = { state.leftInputCollapsedRelay.accept(Unit) }
            )

            // The right side never shows media buttons, and its action does nothing.
            val rightInputContainerViewModel = ResponseInputContainerViewModelImpl(
                mediaInputViewModels = Observable.just(emptyList()),
                shouldShowMedia = Observable.just(true),
                action = { }
            )

            val stringArrayRes = Observable.just(R.array.response_input_accessory_placeholder)
            // The context is wrapped in the app theme, so the base class resolves themed resources
            // against it and not against the caller's theme.
            val accessoryViewModel = StoryShowResponseInputAccessoryViewModel(
                leftContainer = leftInputContainerViewModel,
                rightContainer = rightInputContainerViewModel,
                visible = hasAbilitiesObservable,
                mediaUploadService = storiesShowService.mediaUploadServiceObservable,
                enabled = enabledObservable,
                placeholderStringArrayRes = stringArrayRes,
                state = state,
                backgroundScheduler = backgroundScheduler,
                previewMedia = previewMedia,
                context = ContextThemeWrapper(context, R.style.Theme_Education)
            ).also {
                // From now on, routeIfPossible reaches this instance.
                viewModel = it
            }

            // This runs only when the caller asks for it. It waits for the first true from
            // canBeginEditingObservable, then one second on the main thread, then starts editing
            // once. Clearing the view model cancels a delay that is still pending.
            if (beginEditing) {
                canBeginEditingObservable
                    .filter { isEditing -> isEditing }
                    .take(1)
                    .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe { accessoryViewModel.beginEditing() }
                    .disposedBy(accessoryViewModel.disposable)
            }

            // Each sent response is logged and then passed as text plus media descriptors to the
            // comments service. This subscription lives until onCleared.
            accessoryViewModel
                .sendResponseObservable
                .subscribe { (text, mediaUploadDescriptors) ->
                    track(Action.StoryShowSubmittedResponse)
                    storiesShowService.commentsService.createComment(text, mediaUploadDescriptors)
                }
                .disposedBy(accessoryViewModel.disposable)

            // The subscriptions are already live. The owner must clear the view model to release
            // them.
            return accessoryViewModel
        }
    }
}
