/*
 * Builds the channel screen's view-model around one MessagesShowChannelService, created for the
 * channel descriptor read from saved state. The init block creates that service, registers it and
 * starts a refresh. It then wires the state, title, refresh and pagination view-models and every
 * LiveData output to the same service. Item descriptors become Post cells, which are combined with
 * an error-present flag into the list the adapter shows. Taps on a post, its responses, the
 * response input, the recipients title and create-post each record an analytics Action and then
 * call route with a ChannelShowRoute.
 */
package renlabex.ui.messages.show

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.showchannel.MessagesShowChannelService
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.messages.show.ChannelShowCell.NextPage
import renlabex.ui.messages.show.ChannelShowCell.Post
import renlabex.ui.messages.show.ChannelShowCell.RefreshError
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.paging.SimplePaginatedViewModel
import renlabex.ui.paging.SimplePaginationCellViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

/**
 * The factory is used once, in init, to build the service for this screen's channel, and
 * savedStateHandle supplies the navigation arguments that name that channel.
 */
class ChannelShowViewModelImpl @Inject constructor(
    application: Application,

    channelShowServiceFactory: MessagesShowChannelService.Factory,

    savedStateHandle: SavedStateHandle
) : FeatureViewModel<ChannelShowRoute>(application), ChannelShowViewModel {
    /**
     *  Keeps track of all state for the views that make up the [ChannelShowFragment].
     */
    private val channelShowService: MessagesShowChannelService

    override val stateViewModel: StateViewModel

    override val titleViewModel: ChannelShowTitleViewModel

    override val refreshViewModel: RefreshViewModel

    override val paginatedViewModel: PaginatedViewModel

    /**
     * Rebuilt whenever either the item list or the presence of an error changes.
     */
    override val dataSource: LiveData<List<ChannelShowCell>>

    /**
     * Responsible for showing or hiding the Action Button.
     */
    override val canCreatePost: LiveData<Boolean>

    /**
     * Emits when the channel items change significantly.
     */
    override val scrollToChange: LiveData<ScrollToChange>


    /* Sets up responsibility for fetching channel items and scrolling when the data set changes. */
    init {
        // The arguments have to be read first because the factory needs their channel descriptor
        // to build the service.
        val args = ChannelShowFragmentArgs.fromSavedStateHandle(savedStateHandle)
        channelShowService = channelShowServiceFactory.create(args.channelDescriptor)
        registerService(channelShowService)
        // The refresh starts inside init, before any of the streams below are built, so loading
        // begins as soon as the view-model exists.
        channelShowService.refresh()

        // Empty and error states shown in place of the list.
        val emptyStateContentViewModel = SimpleStateContentViewModel(
            titleObservable = Observable.just(getString(R.string.messages_show_channel_empty_state_title).toOptional()),
            subtitleObservable = Observable.just(getString(R.string.messages_show_channel_empty_state_description).toOptional()),
            imageObservable = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            actionTitleObservable = Observable.just(Optional.empty())
        )
        // filterNull drops empty error emissions, so only a present error is mapped into a title,
        // a remedy message and a refresh label. The trailing lambda calls refresh on the service
        // again.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            errorInformationObservable = channelShowService.errorObservable
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        title = error.defaultError(
                            context = context,
                            activity = getString(R.string.messages_show_channel_refresh_activity_error)
                        ),
                        message = error.suggestedRemedy(
                            context = context
                        ),
                        action = getString(R.string.refresh_action)
                    )
                }
        ) { channelShowService.refresh() }
        // The same error content object is passed here and later wrapped by the RefreshError cell,
        // so the full-screen state and the in-list cell describe one error.
        stateViewModel = CommonCountedStateViewModel(channelShowService, errorStateContentViewModel, emptyStateContentViewModel)
        // The title tap routes with the descriptor the service holds at tap time, not with the one
        // read from the arguments.
        titleViewModel = ChannelShowTitleViewModelImpl(
            channelShowService = channelShowService,
            stateViewModel = stateViewModel,
            context = context,
            _tapped = {
                track(Action.MessagesChannelTappedRecipientsChevron)
                route(ChannelShowRoute.Recipients(channelDescriptor = channelShowService.channelDescriptor))
            }
        )
        refreshViewModel = SimpleRefreshViewModel(channelShowService)

        paginatedViewModel = SimplePaginatedViewModel(channelShowService).also { it.clearedBy(this) }

        // Both cells are created once and reused in every list that is emitted, so each list holds
        // the same instances rather than new ones.
        val refreshError = RefreshError(errorStateContentViewModel)
        val loadingData = NextPage(SimplePaginationCellViewModel(channelShowService))

        // combineLatest emits only after both streams have emitted once, then again whenever
        // either one changes. Because of distinctUntilChanged, a new error with the same presence
        // does not rebuild the list.
        dataSource = Observable.combineLatest(
            channelShowService.itemsObservable
                .applyDiffToList { channelItemDescriptor ->
                    Post(viewModel = ChannelShowPostPreviewViewModel(
                        channelItemDescriptor = channelItemDescriptor,
                        channelShowService = channelShowService,
                        context = context,
                        tapped = { item ->
                            track(Action.MessagesChannelTappedPost)
                            route(
                                ChannelShowRoute.ShowPost(
                                    channelItemDescriptor = item
                                )
                            )
                        },
                        responsesTapped = { item ->
                            track(Action.MessagesChannelTappedPostResponse)
                            route(
                                ChannelShowRoute.ShowResponses(
                                    channelItemDescriptor = item,
                                    requestInputFocus = false
                                )
                            )
                        },
                        responseInputFacadeTapped = { item ->
                            track(Action.MessagesChannelTappedLeaveResponse)
                            route(
                                ChannelShowRoute.ShowResponses(
                                    channelItemDescriptor = item,
                                    requestInputFocus = true
                                )
                            )
                        }
                    ))
                }
                .replayingShare(),
            channelShowService.errorObservable
                .map { error -> error.isPresent }
                .distinctUntilChanged(),
            BiFunction<List<ChannelShowCell>, Boolean, List<ChannelShowCell>> { itemPreviewViewModels, containsError ->
                // An empty list yields no cells, not even the error or pagination cell.
                when {
                    itemPreviewViewModels.isEmpty() -> emptyList()
                    else -> {
                        // With three posts and an error present the list is RefreshError, Post,
                        // Post, Post, NextPage. Without an error it is the three posts followed by
                        // NextPage.
                        mutableListOf<ChannelShowCell>().apply {
                            when {
                                containsError -> add(refreshError)
                                else -> { /* Do nothing! */ }
                            }
                            addAll(itemPreviewViewModels)
                            add(loadingData)
                        }.toList()
                    }
                }
            }
        )
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // startWith(false) keeps the button hidden until an interactive detail arrives. For
        // example, details reporting true and then true again give false, true, because
        // distinctUntilChanged drops the repeat.
        canCreatePost = channelShowService.interactiveDetailObservable
            .filterNull()
            .map { interactiveChannelDetail -> interactiveChannelDetail.canCreatePost }
            .startWith(Observable.just(false))
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Scroll changes are derived from the raw item stream, not from the cell list, so the
        // added RefreshError and NextPage cells play no part in detecting a change.
        scrollToChange = channelShowService.itemsObservable
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
    }

    /**
     * Tracks the action first and then routes with the channel descriptor the service currently
     * holds.
     */
    override fun createPost() {
        track(Action.MessagesShowChannelCreatePost)
        route(ChannelShowRoute.CreatePost(channelDescriptor = channelShowService.channelDescriptor))
    }
}
