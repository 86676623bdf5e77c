/*
 * Builds the reply input bar for a moment's show screen by turning the moment's ability flags into
 * enabled states, media buttons and container contents, then handing them to the shared base view
 * model. A moment detail stream is reduced to abilities, and from those come three things: whether
 * abilities exist, whether text replies are allowed, and whether image or video replies are
 * allowed. Button taps and popup items send routes back through the finished view model. The
 * companion's create is the only way in, and it wires the begin-editing and send-response
 * subscriptions into the instance's disposable.
 */
package com.renlabex.education.android.ui.show.variant.moment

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
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.disposedBy
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.moment.MomentAbilities
import com.renlabex.education.android.data.service.moment.MomentAbilities.AbilityKey.CommentImage
import com.renlabex.education.android.data.service.moment.MomentAbilities.AbilityKey.CommentText
import com.renlabex.education.android.data.service.moment.MomentAbilities.AbilityKey.CommentVideo
import com.renlabex.education.android.data.service.moment.MomentsShowService
import com.renlabex.education.android.ui.show.input.BaseResponseInputAccessoryViewModel
import com.renlabex.education.android.ui.show.input.BaseResponseInputAccessoryViewModel.State

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction

import java.util.concurrent.TimeUnit

/**
 * Adds no behaviour of its own beyond owning the disposable that holds the subscriptions create
 * attaches; all input logic lives in the base class.
 */
class MomentShowResponseInputAccessoryViewModel private constructor(
    leftContainerViewModel: ResponseInputContainerViewModel,
    rightContainerViewModel: ResponseInputContainerViewModel,
    hasAbilitiesObservable: Observable<Boolean>,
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
    hasAbilitiesObservable,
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
         * Every derived stream is built before the constructor call, because the containers and
         * flags are constructor arguments; the subscriptions that need the instance are attached
         * only afterwards.
         */
        fun create(
            momentsShowService: MomentsShowService,
            rootEnabledObservable: Observable<Boolean>,
            canBeginEditingObservable: Observable<Boolean>,
            beginEditing: Boolean,
            backgroundScheduler: Scheduler,
            previewMedia: (List<MediaShowItem>, Int) -> Unit,
            context: Context
        ): MomentShowResponseInputAccessoryViewModel {
            // Routes are ignored until the view model has been constructed below.
            var _inputAccessoryViewModel: MomentShowResponseInputAccessoryViewModel? = null
            // Reads the captured variable on each call, so taps made before the assignment further
            // down do nothing.
            fun routeIfPossible(route: ResponseInputAccessoryRoute) {
                _inputAccessoryViewModel?.route(route)
            }

            val state = State()

            // replayingShare lets the several streams derived below share one upstream
            // subscription, and gives a late subscriber the last abilities value straight away.
            val abilitiesObservable: Observable<Optional<MomentAbilities>> = momentsShowService.momentDetailObservable
                .map { detail -> detail.map { it.abilities } }
                .observeOnMain()
                .replayingShare()

            // True while the detail carries abilities and false for an empty Optional, so a
            // missing detail counts as no abilities.
            val hasAbilitiesObservable: Observable<Boolean> =
                abilitiesObservable.map { it.isPresent }
                    .distinctUntilChanged()

            // Falls back to false when there are no abilities, so media stays disabled until a
            // detail arrives.
            val canRespondVisualMediaObservable: Observable<Boolean> = abilitiesObservable
                .map { it.unwrap()?.canOr(CommentImage, CommentVideo) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            val canRespondTextObservable: Observable<Boolean> = abilitiesObservable
                .map { it.unwrap()?.can(CommentText) ?: false }
                .distinctUntilChanged()
                .replayingShare()

            // Text input needs both the outer flag and the text ability. For example, rootEnabled
            // true with canRespond false gives false.
            val enabledObservable: Observable<Boolean> = Observable.combineLatest(
                rootEnabledObservable,
                canRespondTextObservable,
                BiFunction<Boolean, Boolean, Boolean> { rootEnabled, canRespond ->
                    rootEnabled && canRespond
                }
            )
                .distinctUntilChanged()
                .replayingShare()

            // Builds on enabledObservable rather than on rootEnabledObservable, so media also
            // needs the text ability. With inputs enabled=true and canUploadMedia=false the result
            // is false, and with enabled=false it is false whatever the media ability is.
            val mediaEnabledObservable: Observable<Boolean> = Observable.combineLatest(
                enabledObservable,
                canRespondVisualMediaObservable,
                BiFunction<Boolean, Boolean, Boolean> { inputEnabled, canUploadMedia ->
                    inputEnabled && canUploadMedia
                }
            )
                .distinctUntilChanged()
                .replayingShare()

            val addImageDrawableObservable = Observable.just(Drawable(R.drawable.ic_attach_media))
            // The tap is tracked before the route, and the route is dropped if the view model does
            // not exist yet.
            val addImageInputViewModel = ResponseInputMediaViewModelImpl(
                mediaEnabledObservable,
                addImageDrawableObservable
            ) {
                track(Action.MomentShowTappedAddImageToResponse)
                routeIfPossible(ResponseInputAccessoryRoute.SelectMediaFromLibrary)
            }

            val takeMediaDrawableObservable = Observable.just(Drawable(R.drawable.ic_attach_camera))
            // A single emission carrying the popup with its two items and the popup theme, wrapped
            // as an Optional. Each item routes to video or photo capture.
            val takeMediaPopupViewModelOptionalObservable = Observable.just(
                Pair(
                    SimplePopupMenuViewModel(
                        listOf(
                            SimplePopupMenuItemViewModel(
                                context.getText(R.string.take_video_action_title),
                                onTapped = { routeIfPossible(ResponseInputAccessoryRoute.TakeVideo) }
                            ),
                            SimplePopupMenuItemViewModel(
                                context.getText(R.string.take_photo_action_title),
                                onTapped = { routeIfPossible(ResponseInputAccessoryRoute.TakePhoto) }
                            )
                        )
                    ),
                    R.style.Theme_Education_PopupMenu
                ).toOptional()
            )
            val takeMediaInputViewModel = ResponseInputMediaViewModelImpl(
                mediaEnabledObservable,
                takeMediaDrawableObservable,
                takeMediaPopupViewModelOptionalObservable
            )

            // The left side shows both media buttons only while media is enabled, and an empty
            // list otherwise, so the buttons disappear instead of greying out.
            val leftInputContainerObservable: Observable<List<ResponseInputMediaViewModel>> =
                mediaEnabledObservable.map { mediaEnabled ->
                    if (mediaEnabled) {
                        listOf(addImageInputViewModel, takeMediaInputViewModel)
                    } else {
                        emptyList()
                    }
                }
            // distinctUntilChanged stops repeated values pushed into the state relay from reaching
            // the container again.
            val leftInputMediaObservable = state.showLeftInputMediaRelay.distinctUntilChanged()
            // Collapse events go into the State instance that is also passed to the base class,
            // which is how the container reports collapses back to it.
            val leftContainerViewModel = ResponseInputContainerViewModelImpl(
                leftInputContainerObservable,
                leftInputMediaObservable,
                onCollapse = { state.leftInputCollapsedRelay.accept(Unit) }
            )

            // The right side always has no items and is always shown, and its collapse callback
            // does nothing.
            val rightInputContainerViewModel = ResponseInputContainerViewModelImpl(
                Observable.just(emptyList()),
                Observable.just(true),
                onCollapse = {}
            )

            // The context is wrapped in the app theme, so the base class gets resources styled
            // with it.
            _inputAccessoryViewModel = MomentShowResponseInputAccessoryViewModel(
                leftContainerViewModel = leftContainerViewModel,
                rightContainerViewModel = rightInputContainerViewModel,
                hasAbilitiesObservable = hasAbilitiesObservable,
                mediaUploadServiceObservable = momentsShowService.mediaUploadServiceObservable,
                enabledObservable = enabledObservable,
                placeholderStringArrayResObservable = Observable.just(R.array.response_input_accessory_placeholder),
                state = state,
                backgroundScheduler = backgroundScheduler,
                previewMedia = previewMedia,
                context = ContextThemeWrapper(context, R.style.Theme_Education)
            )
            val inputAccessoryViewModel = _inputAccessoryViewModel.apply {
                // Waits for the first true from canBeginEditingObservable, then begins editing one
                // second later on the main thread. Later values are ignored because of take(1).
                if (beginEditing) {
                    canBeginEditingObservable
                        .filter { it }
                        .take(1)
                        .delay(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe { beginEditing() }
                        .disposedBy(disposable)
                }

                // Each emitted pair holds the raw text and the media. The submission is tracked
                // first and then passed to the comments service.
                sendResponseObservable
                    .subscribe { (rawText, media) ->
                        track(Action.MomentShowSubmittedResponse)
                        momentsShowService.commentsService.createComment(rawText, media)
                    }
                    .disposedBy(disposable)
            }

            return inputAccessoryViewModel
        }
    }

    /**
     * Holds the subscriptions made in create after construction, so they end together with this
     * view model.
     */
    private val disposable = CompositeDisposable()

    override fun onCleared() {
        // The subscriptions made in create are disposed before the base class's own cleanup runs.
        disposable.dispose()
        super.onCleared()
    }
}
