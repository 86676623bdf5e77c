/*
 * Turns one ActivityStreamService into the state of the activity stream screen: a list of cells,
 * refresh and paging helpers, error and empty states, scroll hints and navigation. The service's
 * activity stream becomes cell view models, and those are merged with the service's error presence
 * into the list the screen shows. Taps on a cell go into a relay, and each tap is turned into an
 * ActivityRoute by reading that activity's preview type. All wiring runs once in init, and every
 * subscription and child view model is tied to this view model's lifetime.
 */
package com.renlabex.common.android.ui.activity

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.R
import com.renlabex.common.android.data.service.feature.activity.ActivityStreamService
import com.renlabex.common.android.data.service.feature.activity.ActivityType
import com.renlabex.common.android.data.service.feature.activity.entity.ActivityDescriptor
import com.renlabex.common.android.ui.MomentShowDestinationPoint
import com.renlabex.common.android.ui.NoteShowDestinationPoint
import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.ui.StoryShowDestinationPoint
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.paging.ObservableSimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginationCellViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleErrorViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * The one injected service feeds every child view model built below, and it is also handed to the
 * base class in a one-element list.
 */
class ActivityStreamViewModelImpl @Inject constructor(
    application: Application,
    activityStreamService: ActivityStreamService
) : FeatureViewModel<ActivityRoute>(
    application,
    listOf(activityStreamService)
), ActivityStreamViewModel {

    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel
    override val stateViewModel: StateViewModel
    /**
     * Holds only the cells to draw, in order: an optional refresh-error cell, then the activity
     * cells, then a trailing next-page cell. It is an empty list when there are no activities.
     */
    override val dataSource: LiveData<List<ActivityStreamCell>>
    /**
     * Emits when the service reports a significant change in its activities, wrapped as a single
     * live event.
     */
    override val scrollToChange: LiveData<ScrollToChange>

    init {
        // Carries taps from every cell's onActionSelected callback into the routing chain
        // subscribed at the end of init. A relay has no terminal events, so one failed lookup
        // cannot stop later taps from being routed.
        val selectedActivityRelay = PublishRelay.create<ActivityDescriptor>()

        // Each activity descriptor becomes an Activity cell around its own cell view model. That
        // view model gets the shared service and a callback that pushes its descriptor into the
        // relay.
        val activityCellModels: Observable<List<ActivityStreamCell>> =
            activityStreamService.activityObservable
                .applyDiffToList { activityDescriptor ->
                    Activity(
                        ActivityStreamCellViewModelImpl(
                            descriptor = activityDescriptor,
                            activityStreamService = activityStreamService,
                            onActionSelected = { selectedActivityRelay.accept(it) }
                        )
                    )
                }

        refreshViewModel = SimpleRefreshViewModel(activityStreamService)

        // The paginated view model expects an Observable of sources, so the service is wrapped in
        // a one-item stream. clearedBy ties the view model's cleanup to this view model being
        // cleared.
        paginatedViewModel = Observable.just(activityStreamService).let {
            ObservableSimplePaginatedViewModel(it).also { viewModel ->
                viewModel.clearedBy(this)
            }
        }

        // One pagination cell view model is made here and reused as the NextPage cell in every
        // list emitted below.
        val paginationCellViewModel = SimplePaginationCellViewModel(activityStreamService)

        // Backs the banner cell placed above the activities when the service reports an error
        // while activities are still shown.
        val refreshErrorViewModel = SimpleErrorViewModel(
            activityStreamService,
            messageId = R.string.activity_stream_refresh_error_activity,
            contextProvider = this
        )

        // Each non-null service error is mapped to a localized title, a suggested remedy and a
        // refresh button. The empty state instead shows a fixed title, an image and the same
        // refresh action.
        stateViewModel = CommonCountedStateViewModel(
            activityStreamService,
            errorStateViewModel = ErrorStateContentViewModel(
                errorObservable = activityStreamService.errorObservable.filterNull()
                    .map { error ->
                        BaseErrorInformation(
                            title = error.defaultError(
                                context,
                                getString(R.string.activity_stream_activity)
                            ),
                            description = error.suggestedRemedy(context),
                            actionTitle = getString(R.string.refresh_action)
                        )
                    },
                action = { activityStreamService.refresh() }
            ),
            emptyStateViewModel = SimpleStateContentViewModel(
                titleObservable = Observable.just(getString(R.string.activity_stream_empty_title).toOptional()),
                descriptionObservable = Observable.just(Optional.empty()),
                imageObservable = Observable.just(
                    Drawable(drawableId = R.drawable.ic_empty_notepad).toOptional()
                ),
                actionTitleObservable = Observable.just(getString(R.string.refresh_action).toOptional()),
                action = { activityStreamService.refresh() }
            )
        )

        // combineLatest waits until both sources have emitted, then rebuilds the list on every
        // change of either one. distinctUntilChanged on the error side means only a switch between
        // having and not having an error triggers a rebuild, not each new error value.
        dataSource = Observable.combineLatest(
            activityCellModels,
            activityStreamService.errorObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            BiFunction { activities: List<ActivityStreamCell>, refreshError: Boolean ->
                val hasActivities = activities.isNotEmpty()

                // With no activities the result is an empty list, even if an error is present. So
                // neither the error banner nor the pagination cell appears without content.
                when {
                    // Capacity 2 plus the activity count covers the worst case. For example, 5
                    // activities with an error give 7 cells: RefreshError, the 5 activities, then
                    // NextPage.
                    hasActivities ->
                        buildList(2 + activities.size) {
                            if (refreshError) {
                                add(RefreshError(refreshErrorViewModel))
                            }

                            addAll(activities)
                            // NextPage is always the last cell whenever activities exist.
                            add(NextPage(paginationCellViewModel))
                        }
                    else ->
                        emptyList()
                }
            }
        )
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // replayingShare is not applied here, so this chain subscribes to activityObservable apart
        // from the list chain above.
        scrollToChange = activityStreamService.activityObservable
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // switchMap drops a pending preview lookup when a newer tap arrives, so only the latest
        // tap can navigate. take(1) turns one tap into one route even if the preview keeps
        // emitting. For each content type, a null comment descriptor gives a null
        // destinationPoint, which routes to the item without a comment target. autoDispose ends
        // this subscription with the view model.
        selectedActivityRelay
            .switchMap { selectedActivityDescriptor ->
                activityStreamService
                    .activityPreviewObservable(selectedActivityDescriptor)
                    .take(1)
                    .map { activityPreview ->
                        activityPreview.type
                    }
            }
            .subscribe { activityType ->
                when (activityType) {
                    is ActivityType.Story ->
                        route(
                            route = ActivityRoute.Story(
                                storyDescriptor = activityType.storyDescriptor,
                                destinationPoint = activityType.storyCommentDescriptor
                                    ?.let { replyDescriptor ->
                                        StoryShowDestinationPoint.Comment(replyDescriptor)
                                    }
                            )
                        )

                    is ActivityType.Moment ->
                        route(
                            route = ActivityRoute.Moment(
                                momentDescriptor = activityType.momentDescriptor,
                                destinationPoint = activityType.momentCommentDescriptor
                                    ?.let { replyDescriptor ->
                                        MomentShowDestinationPoint.Comment(replyDescriptor)
                                    }
                            )
                        )

                    is ActivityType.Note ->
                        route(
                            route = ActivityRoute.Note(
                                noteDescriptor = activityType.noteDescriptor,
                                destinationPoint = activityType.noteCommentDescriptor
                                    ?.let { replyDescriptor ->
                                        NoteShowDestinationPoint.Comment(replyDescriptor)
                                    }
                            )
                        )

                    is ActivityType.CommunityPost ->
                        route(
                            route = ActivityRoute.CommunityPost(
                                channelItemDescriptor = activityType.channelItemDescriptor,
                                destinationPoint = activityType.postCommentDescriptor
                                    ?.let { replyDescriptor ->
                                        PostShowDestinationPoint.Comment(replyDescriptor)
                                    }
                            )
                        )

                    is ActivityType.Conversation ->
                        route(
                            route = ActivityRoute.Conversation(
                                channelItemDescriptor = activityType.channelItemDescriptor,
                                destinationPoint = activityType.postCommentDescriptor
                                    ?.let { replyDescriptor ->
                                        PostShowDestinationPoint.Comment(replyDescriptor)
                                    }
                            )
                        )

                    is ActivityType.LorbeTra ->
                        route(
                            route = ActivityRoute.LorbeTra(
                                activityType.lorbeTraDescriptor
                            )
                        )

                    // An Unknown activity type is consumed without any route, so tapping such a
                    // cell has no visible effect.
                    ActivityType.Unknown -> {
                        // Do nothing
                    }
                }
            }
            .autoDispose(this)
    }
}
