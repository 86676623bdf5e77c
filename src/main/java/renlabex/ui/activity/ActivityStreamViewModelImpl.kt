/*
 * Builds the activity stream screen's state from one ActivityStreamService, which feeds every
 * child view model created here. The service's activity list becomes cell view models, and a
 * refresh-error cell and a next-page cell are added around them. Refresh, pagination, empty and
 * error state, and scroll-to-change are exposed alongside the cells as LiveData. When a cell is
 * tapped, its descriptor goes into a relay. The view model then reads that activity's preview type
 * and issues the matching ActivityRoute. All wiring happens once in init, and the error and empty
 * retry actions call refresh on the same service, so they re-drive these same streams.
 */
package renlabex.ui.activity

import android.app.Application

import androidx.lifecycle.LiveData

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import javax.inject.Inject

import renlabex.R
import renlabex.data.service.feature.activity.ActivityStreamService
import renlabex.data.service.feature.activity.ActivityType
import renlabex.data.service.feature.activity.entity.ActivityDescriptor
import renlabex.ui.activity.ActivityStreamCell.Activity
import renlabex.ui.activity.ActivityStreamCell.NextPage
import renlabex.ui.activity.ActivityStreamCell.RefreshError
import renlabex.ui.MomentShowDestinationPoint
import renlabex.ui.NoteShowDestinationPoint
import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.StoryShowDestinationPoint
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.defaultError
import renlabex.ui.paging.ObservableSimplePaginatedViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.paging.SimplePaginationCellViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleErrorViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class ActivityStreamViewModelImpl @Inject constructor(
    application: Application,
    activityStreamService: ActivityStreamService
) : FeatureViewModel<ActivityRoute>(
    application,
    listOf(activityStreamService)
),
    ActivityStreamViewModel {
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel
    override val stateViewModel: StateViewModel
    override val dataSource: LiveData<List<ActivityStreamCell>>
    override val scrollToChange: LiveData<ScrollToChange>

    init {
        // Cells push their descriptor here when tapped; the latest one is resolved to a route.
        val activityContextObservable = PublishRelay.create<ActivityDescriptor>()

        // Each activity from the service is wrapped in an Activity cell. Its view model gets the
        // relay's accept function as a tap callback, so every cell reports taps into the single
        // routing pipeline set up at the end of init.
        val cellViewModels = activityStreamService.activityObservable
            .applyDiffToList { activityStream ->
                ActivityStreamCellViewModelImpl(
                    activityStream,
                    activityStreamService,
                    activityContextObservable::accept
                ).let { viewModel -> Activity(viewModel) }
            }

        refreshViewModel = SimpleRefreshViewModel(activityStreamService)
        // The paginator gets a one-shot source that emits the service once and never switches to
        // another.
        val shouldFetchNextPageObservable = Observable.just(activityStreamService)
        paginatedViewModel = ObservableSimplePaginatedViewModel(shouldFetchNextPageObservable)
            .also { it.clearedBy(parent = this) }

        val paginationCellViewModel = SimplePaginationCellViewModel(activityStreamService)
        // This drives the inline RefreshError cell shown above existing activities. It is separate
        // from the full-screen error content below.
        val refreshErrorViewModel = SimpleErrorViewModel(
            activityStreamService,
            errorActivityResId = R.string.activity_stream_refresh_error_activity,
            contextProvidingViewModel = this
        )

        // Each service error becomes a title built with the activity-stream label, a suggested
        // remedy, and a refresh button label.
        val errorInformationObservable = activityStreamService.errorObservable
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    error.defaultError(context, getString(R.string.activity_stream_activity)),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }
        // The retry action for the full-screen error state calls refresh on the service.
        val errorStateContentViewModel = ErrorStateContentViewModel(errorInformationObservable) {
            activityStreamService.refresh()
        }
        // The empty state has a title, no second text (an empty Optional), a notepad icon and a
        // refresh label. Each value is a single-emission Observable.
        val emptyStateContentViewModel = SimpleStateContentViewModel(
            Observable.just(getString(R.string.activity_stream_empty_title).toOptional()),
            Observable.just(Optional.empty()),
            Observable.just(Drawable(R.drawable.ic_empty_notepad).toOptional()),
            Observable.just(getString(R.string.refresh_action).toOptional())
        ) {
            activityStreamService.refresh()
        }
        // The service is passed together with both the error and the empty content view models.
        stateViewModel = CommonCountedStateViewModel(
            activityStreamService,
            errorStateContentViewModel,
            emptyStateContentViewModel
        )

        // combineLatest emits only once both sources have emitted. distinctUntilChanged rebuilds
        // the list only when error presence flips, not on every new error value. replayingShare
        // lets a late observer receive the last built list.
        dataSource = Observable.combineLatest(
            cellViewModels,
            activityStreamService.errorObservable.map { it.isPresent }.distinctUntilChanged()
        ) { activityStream, hasAnyResultErrors ->
            when {
                // An empty stream yields no cells at all, even when there is an error. There is
                // then no RefreshError or NextPage cell.
                activityStream.isEmpty() -> emptyList()
                else -> buildList<ActivityStreamCell>(activityStream.size + 2) {
                    if (hasAnyResultErrors) add(RefreshError(refreshErrorViewModel))
                    addAll(elements = activityStream)
                    // NextPage is always last whenever at least one activity exists.
                    add(NextPage(paginationCellViewModel))
                }
            }
        }
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // This is derived from the raw activity list, not from the built cells. toSingleLiveEvent
        // makes each scroll request a one-shot event.
        scrollToChange = activityStreamService.activityObservable
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // switchMap drops a pending preview lookup when a newer tap arrives, so only the latest
        // tap routes. take(1) makes each tap produce at most one route, even if the preview keeps
        // emitting.
        activityContextObservable
            .switchMap { context ->
                activityStreamService.activityPreviewObservable(context)
                    .take(1)
                    .map { activityStream -> activityStream.type }
            }
            .subscribe { activityType ->
                when (activityType) {
                    is ActivityType.LorbeTra -> {
                        // A LorbeTra route carries only its descriptor and has no destination
                        // point.
                        route(
                            route = ActivityRoute.LorbeTra(
                                descriptor = activityType.lorbeTraDescriptor
                            )
                        )
                    }
                    is ActivityType.Conversation -> {
                        // When there is no comment descriptor, destinationPoint is null and the
                        // route targets only the item itself.
                        route(
                            route = ActivityRoute.Conversation(
                                descriptor = activityType.channelItemDescriptor,
                                destinationPoint = activityType.postCommentDescriptor?.let { PostShowDestinationPoint.Comment(it) }
                            )
                        )
                    }
                    is ActivityType.CommunityPost -> {
                        route(
                            route = ActivityRoute.CommunityPost(
                                descriptor = activityType.channelItemDescriptor,
                                destinationPoint = activityType.postCommentDescriptor?.let { PostShowDestinationPoint.Comment(it) }
                            )
                        )
                    }
                    is ActivityType.Moment -> {
                        // Moment, Note and Story follow the same pattern, each with its own
                        // DestinationPoint.Comment type.
                        route(
                            route = ActivityRoute.Moment(
                                descriptor = activityType.momentDescriptor,
                                destinationPoint = activityType.momentCommentDescriptor?.let { MomentShowDestinationPoint.Comment(it) }
                            )
                        )
                    }
                    is ActivityType.Note -> {
                        route(
                            route = ActivityRoute.Note(
                                descriptor = activityType.noteDescriptor,
                                destinationPoint = activityType.noteCommentDescriptor?.let { NoteShowDestinationPoint.Comment(it) }
                            )
                        )
                    }
                    is ActivityType.Story -> {
                        route(
                            route = ActivityRoute.Story(
                                descriptor = activityType.storyDescriptor,
                                destinationPoint = activityType.storyCommentDescriptor?.let { StoryShowDestinationPoint.Comment(it) }
                            )
                        )
                    }
                    // Unknown activity types produce no route, so the tap has no effect.
                    ActivityType.Unknown -> Unit
                }
            }
            .autoDispose(viewModel = this)
    }
}
