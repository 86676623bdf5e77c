/*
 * Builds the state of a channel screen from one MessagesShowChannelService made for the channel
 * descriptor in the navigation arguments. The init block first creates, registers and refreshes
 * the service, then wires every exposed view model and LiveData to its streams. Channel items
 * become Post cells, which are combined with an error flag into the cell list. Taps on posts,
 * responses, recipients and create-post each record an analytics Action before calling route with
 * a ChannelShowRoute.
 */
package com.renlabex.education.android.ui.messages.show

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginationCellViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.showchannel.MessagesShowChannelService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * [ViewModel] for [ChannelShowFragment].
 */
class ChannelShowViewModelImpl @Inject constructor(
    application: Application,
    channelShowServiceFactory: MessagesShowChannelService.Factory,
    savedStateHandle: SavedStateHandle
) : FeatureViewModel<ChannelShowRoute>(application), ChannelShowViewModel {

    /**
     * Made once from the channel descriptor in the fragment arguments; every stream below and
     * createPost read from it.
     */
    private val channelShowService: MessagesShowChannelService

    override val stateViewModel: StateViewModel
    override val titleViewModel: ChannelShowTitleViewModel
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel

    override val dataSource: LiveData<List<ChannelShowCell>>
    override val canCreatePost: LiveData<Boolean>
    override val scrollToChange: LiveData<ScrollToChange?>

    init {
        // The service must exist first, since every property assigned below is built from it;
        // refresh is requested at once, so loading starts while the streams are wired.
        val args: ChannelShowFragmentArgs = ChannelShowFragmentArgs.fromSavedStateHandle(savedStateHandle)
        channelShowService = channelShowServiceFactory.create(args.channelDescriptor)
        registerService(channelShowService)
        channelShowService.refresh()

        // Fixed empty-state content: constant title, description and icon; the empty Optional and
        // null listener give no action.
        val emptyStateViewModel = SimpleStateContentViewModel(
            titleObservable = Observable.just(getString(R.string.messages_show_channel_empty_state_title).toOptional()),
            subtitleObservable = Observable.just(getString(R.string.messages_show_channel_empty_state_description).toOptional()),
            iconObservable = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            actionObservable = Observable.just(Optional.empty()),
            actionListener = null
        )

        // errorObservable carries Optional<DataError>, as the isPresent mapping below shows;
        // filterNull lets the map take a DataError, and the action button calls refresh again on
        // the same service.
        val errorStateViewModel = ErrorStateContentViewModel(
            errorObservable = channelShowService.errorObservable
                .filterNull()
                .map { error: DataError ->
                    BaseErrorInformation(
                        title = error.defaultError(
                            context,
                            getString(R.string.messages_show_channel_refresh_activity_error)
                        ),
                        message = error.suggestedRemedy(context),
                        actionTitle = getString(R.string.refresh_action)
                    )
                },
            actionListener = { channelShowService.refresh() }
        )

        // The service acts as the count source, alongside the error and empty contents built
        // above.
        stateViewModel = CommonCountedStateViewModel(
            countService = channelShowService,
            errorStateViewModel = errorStateViewModel,
            emptyStateViewModel = emptyStateViewModel,
        )

        // Tapping the title tracks MessagesChannelTappedRecipientsChevron, then routes to
        // Recipients with the service's channel descriptor.
        titleViewModel = ChannelShowTitleViewModelImpl(
            channelShowService = channelShowService,
            stateViewModel = stateViewModel,
            context = context,
            _tapped = { track(Action.MessagesChannelTappedRecipientsChevron)
                route(ChannelShowRoute.Recipients(channelShowService.channelDescriptor)) },
        )

        refreshViewModel = SimpleRefreshViewModel(channelShowService)
        paginatedViewModel = SimplePaginatedViewModel(pagingService = channelShowService)
            .apply { clearedBy(viewModel = this@ChannelShowViewModelImpl) }

        // Built once and reused, so every list emitted below holds these same pagination and error
        // banner cell instances.
        val nextPage =
            NextPage(
                SimplePaginationCellViewModel(
                    pagingService = channelShowService
                )
            )
        val viewError = RefreshError(errorStateViewModel)

        // applyDiffToList maps each channel item descriptor to a Post cell; responses open with
        // false from the comment action and true from leave-comment. replayingShare keeps one
        // upstream subscription and replays the last list to later subscribers.
        val previewsObservable: Observable<List<ChannelShowCell>> =
            channelShowService.itemsObservable
                .applyDiffToList { channelItemDescriptor ->
                    Post(
                        ChannelShowPostPreviewViewModel(
                            channelItemDescriptor = channelItemDescriptor,
                            channelShowService = channelShowService,
                            actionListener = {
                                track(Action.MessagesChannelTappedPost)
                                route(ChannelShowRoute.ShowPost(it))
                            },
                            commentListener = {
                                track(Action.MessagesChannelTappedPostResponse)
                                route(ChannelShowRoute.ShowResponses(it, false))
                            },
                            leaveCommentsListener = {
                                track(Action.MessagesChannelTappedLeaveResponse)
                                route(ChannelShowRoute.ShowResponses(it, true))
                            },
                            context = context,
                        ),
                    )
                }
                .replayingShare()

        // True while an error is present; distinctUntilChanged means a second error after a first
        // does not rebuild the list.
        val showErrorObservable: Observable<Boolean> =
            channelShowService.errorObservable
                .map(Optional<DataError>::isPresent)
                .distinctUntilChanged()

        val contentObservable: Observable<List<ChannelShowCell>> =
            Observable.combineLatest(
                previewsObservable,
                showErrorObservable,
                BiFunction { previews, hasError ->
                    buildList {
                        // Empty previews yield an empty cell list even with an error. Example:
                        // three previews plus an error give [RefreshError, Post, Post, Post,
                        // NextPage], five cells; without the error, four.
                        if (previews.isNotEmpty()) {
                            if (hasError) add(viewError)
                            addAll(previews)
                            add(nextPage)
                        }
                    }
                },
            )
                .replayingShare()

        // Delivered on the main thread before conversion to LiveData.
        dataSource = contentObservable
            .observeOnMain()
            .toLiveData()

        // Reads false until the first non-null interactive detail arrives; distinctUntilChanged
        // drops repeats, so startWith's false followed by a detail with false emits once.
        canCreatePost = channelShowService.interactiveDetailObservable
            .filterNull()
            .map { it.canCreatePost }
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Derived from the raw item stream, not the built cell list, so the error banner cell does
        // not feed it; exposed as a single live event.
        scrollToChange = significantContentChangeObservable(channelShowService.itemsObservable)
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
    }

    /**
     * Tracks the create-post action before routing to CreatePost for this channel.
     */
    override fun createPost() {
        track(Action.MessagesShowChannelCreatePost)
        route(ChannelShowRoute.CreatePost(channelShowService.channelDescriptor))
    }
}
