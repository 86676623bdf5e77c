/*
 * Builds the messages index screen from one MessagesIndexService. Channel previews become Inbox
 * cells. When the list is not empty, those cells are combined with the error stream: a
 * refresh-error cell goes in front and a next-page cell at the end. One error model is shared by
 * the full-screen state view model and the inline error cell, and both retry through refresh.
 * Tapping a channel records the selection in the service before routing. The master-detail flag
 * sits in a relay that every inbox cell is given.
 */
package renlabex.ui.messages.index

import android.app.Application
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.index.MessagesIndexService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.defaultError
import renlabex.ui.messages.index.MessagesIndexCell.Inbox
import renlabex.ui.messages.index.MessagesIndexCell.NextPage
import renlabex.ui.messages.index.MessagesIndexCell.RefreshError
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.paging.SimplePaginatedViewModel
import renlabex.ui.paging.SimplePaginationCellViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class MessagesViewModelImpl @Inject constructor(
    application: Application,
    private val messagesIndexService: MessagesIndexService
) : FeatureViewModel<MessagesRoute>(application, listOf(messagesIndexService)),
    MessagesViewModel {

    /**
     * Starts as false, so cells built before setIsInMasterDetailMode is called see single-pane
     * mode. Each inbox cell receives this same relay.
     */
    private val inMasterDetailRelay = BehaviorRelay.createDefault(false)

    /**
     * Follows the checkpoint's availability. didCompleteCoachMarks reports the checkpoint as hit
     * through the same checkpoint service.
     */
    override val showCoachMarks = messagesIndexService.checkpointService.checkpointAvailableObservable
        .observeOnMain()
        .toLiveData()

    // Shared by the state view model and the inline refresh error cell
    private val refreshErrorModel = run {
        // Turns each error the service reports into a message, with the refresh-activity text as a
        // fallback, plus a suggested remedy and a refresh button title.
        val refreshErrorInfo = messagesIndexService.errorObservable
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    error.defaultError(
                        context,
                        getString(R.string.messages_index_refresh_activity_error)
                    ),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }
        // The retry action calls refresh on the service, so both places that show this model retry
        // the same way.
        ErrorStateContentViewModel(refreshErrorInfo) { messagesIndexService.refresh() }
    }

    override val stateViewModel = run {
        // Each piece of empty-state content is a fixed single emission, because the content view
        // model takes observables.
        val emptyStateMessageTitleObservable: Observable<Optional<out CharSequence>> = Observable.just(
            getString(R.string.messages_index_empty_state_title).toOptional()
        )

        val emptyStateMessageDescriptionObservable: Observable<Optional<out CharSequence>> = Observable.just(
            getString(R.string.messages_index_empty_state_description).toOptional()
        )

        val emptyStateAction: Observable<Optional<out CharSequence>> = Observable.just(
            getString(R.string.refresh_action).toOptional()
        )

        val emptyStateIcon: Observable<Optional<ImageSource>> = Observable.just(
            Drawable(R.drawable.ic_empty_notepad).toOptional()
        )

        val emptyStateModel = SimpleStateContentViewModel(
            emptyStateMessageTitleObservable,
            emptyStateMessageDescriptionObservable,
            emptyStateIcon,
            emptyStateAction,
            messagesIndexService::refresh
        )

        // Picks between content, the shared error model and the empty-state model using the
        // service. The empty state's action also calls refresh.
        CommonCountedStateViewModel(messagesIndexService, refreshErrorModel, emptyStateModel)
    }

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(
        messagesIndexService
    )

    override fun didCompleteCoachMarks() {
        messagesIndexService.checkpointService.hitCheckpoint()
    }

    /**
     * clearedBy ties the pagination view model's cleanup to this view model's lifecycle.
     */
    override val paginatedViewModel: PaginatedViewModel =
        SimplePaginatedViewModel(messagesIndexService)
            .also { it.clearedBy(this) }

    override val dataSource = run {
        // One pagination cell and one error cell are created here and reused in every emitted
        // list.
        val paginationCell = NextPage(SimplePaginationCellViewModel(messagesIndexService))
        val refreshErrorCell = RefreshError(refreshErrorModel)

        // Turns each channel preview into an Inbox cell. replayingShare replays the latest cell
        // list to any later subscriber.
        val cellViewModels = messagesIndexService.channelsObservable.applyDiffToList { preview ->
            Inbox(
                MessagesIndexInboxCellViewModel(
                    preview,
                    messagesIndexService,
                    inMasterDetailRelay,
                    context
                ) { channelDescriptor ->
                    track(Action.MessageIndexTappedChannel)
                    // The service records the selection before routing. This keeps the selected
                    // channel in step with the route that is shown.
                    messagesIndexService.updateSelectedChannel(channelDescriptor)

                    route(MessagesRoute.ChannelShow(channelDescriptor))
                }
            )
        }.replayingShare()

        // Reduces errors to present or absent. distinctUntilChanged stops a repeat of the same
        // state from rebuilding the list.
        val refreshErrorOccurred = messagesIndexService.errorObservable
            .map { it.isPresent }
            .distinctUntilChanged()

        // Emits only after both streams have emitted. After that, it emits on a change from either
        // one.
        Observable.combineLatest(
            cellViewModels,
            refreshErrorOccurred,
            BiFunction<List<MessagesIndexCell>, Boolean, List<MessagesIndexCell>> { viewModels, error ->
                if (viewModels.isEmpty()) {
                    // An empty channel list stays empty, with no error or pagination cell, so the
                    // state view model's empty state can show instead.
                    return@BiFunction emptyList()
                }

                // Copies the list so the incoming list is never changed. For example, three
                // channels with an error give five cells: RefreshError, three Inbox cells, then
                // NextPage.
                val cellViewModelList = viewModels.toMutableList()

                if (error) {
                    cellViewModelList.add(0, refreshErrorCell)
                }
                cellViewModelList.add(paginationCell)

                return@BiFunction cellViewModelList
            }
        )
            .replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    override val messagesRouteExtended =
        messagesIndexService.lastSelectedChannelDescriptor.map { channelDescriptor ->
            channelDescriptor.unwrap()?.let {
                // A present descriptor becomes ChannelShow; an absent one falls back to
                // NoChannelSelected.
                MessagesRoute.ChannelShow(it)
            } ?: MessagesRoute.NoChannelSelected
        }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    /**
     * Derives scroll requests from significant changes in the channel list and delivers them on
     * the main thread.
     */
    override val scrollToChange = messagesIndexService.channelsObservable
        .significantContentChangeObservable()
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * Pushes the mode into the relay shared by all inbox cells.
     */
    override fun setIsInMasterDetailMode(inMasterDetail: Boolean) {
        inMasterDetailRelay.accept(inMasterDetail)
    }
}
