/*
 * Builds every output of the messages index from one `MessagesIndexService`: the state, refresh
 * and pagination view models, the cell list, the coach-mark flag, the routes and the scroll
 * events. All wiring happens once in `init`. The channel stream is diffed into inbox cell view
 * models. It is then combined with whether an error is present, giving a list with an optional
 * leading error cell and a trailing next-page cell. A master-detail flag in a `BehaviorRelay` is
 * shared with every inbox cell and is updated through `setIsInMasterDetailMode`.
 */
package com.renlabex.education.android.ui.messages.index

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginationCellViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.index.MessagesIndexService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

internal class MessagesViewModelImpl @Inject constructor(
    application: Application,
    private val messagesIndexService: MessagesIndexService
) : FeatureViewModel<MessagesRoute>(application, listOf(messagesIndexService)), MessagesViewModel {

    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel
    override val dataSource: LiveData<List<MessagesIndexCell>>

    /**
     * The flag starts as false, so cells made before any call to `setIsInMasterDetailMode` start
     * in single-pane mode. The relay replays the latest value to each new cell.
     */
    private val inMasterDetailRelay = BehaviorRelay.createDefault(false)
    override val showCoachMarks: LiveData<Boolean>
    override val messagesRouteExtended: LiveData<MessagesRoute>

    override val scrollToChange: LiveData<ScrollToChange>

    init {
        // State View Model

        val titleObservable = Observable.just(getString(R.string.messages_index_empty_state_title).toOptional())
        val descriptionObservable = Observable.just(getString(R.string.messages_index_empty_state_description).toOptional())

        val refreshButtonTitleObservable = Observable.just(getString(R.string.refresh_action).toOptional())
        val drawableObservable = Observable.just(Drawable(com.renlabex.common.android.R.drawable.ic_empty_notepad).toOptional())
        // This is the empty-state content, with a fixed title, description, drawable and button.
        // The button asks the service to refresh.
        val stateContentViewModel = SimpleStateContentViewModel(
            titleObservable,
            descriptionObservable,
            drawableObservable,
            refreshButtonTitleObservable
        ) {
            messagesIndexService.refresh()
        }

        // The coach-mark flag follows the checkpoint's availability. `didCompleteCoachMarks` hits
        // that checkpoint.
        showCoachMarks = messagesIndexService.checkpointService.checkpointAvailableObservable.observeOnMain().toLiveData()

        // `filterNull` passes on only present errors. Each one becomes an error description with a
        // suggested remedy and a refresh button title.
        val errorInformationObservable = messagesIndexService.errorObservable.filterNull()
            .map {
                BaseErrorInformation(
                    defaultError(it, context, getString(R.string.messages_index_refresh_activity_error)),
                    suggestedRemedy(it, context),
                    getString(R.string.refresh_action)
                )
            }
        // This one error content object serves both the full-screen state and the in-list
        // `RefreshError` cell.
        val refreshStateContentViewModel = ErrorStateContentViewModel(errorInformationObservable) {
            messagesIndexService.refresh()
        }

        // The state view model gets both the error content and the empty content, along with the
        // service.
        stateViewModel = CommonCountedStateViewModel(messagesIndexService, refreshStateContentViewModel, stateContentViewModel)

        // Refresh View Model
        refreshViewModel = SimpleRefreshViewModel(messagesIndexService)

        // Pagination View Model

        paginatedViewModel = SimplePaginatedViewModel(messagesIndexService).also { it.clearedBy(this) }
        // The pagination cell and the next-page cell are made once and reused in every emitted
        // list.
        val paginationCellViewModel = SimplePaginationCellViewModel(messagesIndexService)
        val nextPageCell = NextPage(paginationCellViewModel)
        val refreshErrorCell = RefreshError(refreshStateContentViewModel)

        // Data Source

        val previewCells = messagesIndexService.channelsObservable.applyDiffToList { channelDescriptor ->
            val viewModel = MessagesIndexInboxCellViewModel(channelDescriptor, messagesIndexService, inMasterDetailRelay, context) {
                // A tap is tracked first, then recorded as the selected channel on the service,
                // then routed to that channel.
                track(Action.MessageIndexTappedChannel)
                messagesIndexService.updateSelectedChannel(it)
                route(MessagesRoute.ChannelShow(it))
            }
            Inbox(viewModel)
        }

        // Only a change between "no error" and "error" emits here, so an error that repeats does
        // not rebuild the list.
        val errorStateObservable = messagesIndexService.errorObservable.map {
            it.isPresent()
        }.distinctUntilChanged() // Prevent duplicate things.

        // `combineLatest` emits nothing until both the cells and the error state have emitted.
        // After that, a change in either one rebuilds the list.
        val combinedObservable = Observable.combineLatest(
            previewCells.replayingShare(),
            errorStateObservable,
            BiFunction<List<MessagesIndexCell>, Boolean, List<MessagesIndexCell>> { previews, refreshIsInError ->
                if (previews.isEmpty()) {
                    // With no channels the list is empty even when an error is present, so neither
                    // the error cell nor the next-page cell appears.
                    listOf() // No channels: empty state
                } else {
                    // The capacity leaves room for the optional error cell and the next-page cell.
                    // With 5 channels and an error the list holds 7 cells: the error cell, 5 inbox
                    // cells, then the next-page cell. Without the error it holds 6.
                    buildList(previews.size + 2) {
                        if (refreshIsInError) {
                            add(refreshErrorCell)
                        }
                        addAll(previews)
                        add(nextPageCell)
                    }
                }
            }
        )

        // `replayingShare` gives a late observer the last list without subscribing again upstream.
        dataSource = combinedObservable.replayingShare().observeOnMain().toLiveData()

        // Messages Index Route Extended

        messagesRouteExtended = messagesIndexService.lastSelectedChannelDescriptor.map {
            // When no last selected channel is present, the route is `NoChannelSelected`.
            it.unwrap()?.let { channelDescriptor -> MessagesRoute.ChannelShow(channelDescriptor) }
                ?: MessagesRoute.NoChannelSelected
        }.observeOnMain().toLiveData().toSingleLiveEvent()

        // Scroll to Change
        val scrollToChange = messagesIndexService.channelsObservable.significantContentChangeObservable()
            .observeOnMain()
            .toLiveData().toSingleLiveEvent()

        // The scroll events come from significant changes in the channel stream, are delivered on
        // the main thread, and are wrapped as a single live event.
        this.scrollToChange = scrollToChange

    }

    // Inputs

    override fun setIsInMasterDetailMode(inMasterDetail: Boolean) {
        // Every inbox cell built with this relay receives the new mode.
        inMasterDetailRelay.accept(inMasterDetail)
    }

    override fun didCompleteCoachMarks() {
        // Marks the coach-mark checkpoint as hit on the service's checkpoint service.
        messagesIndexService.checkpointService.hitCheckpoint()
    }

}
