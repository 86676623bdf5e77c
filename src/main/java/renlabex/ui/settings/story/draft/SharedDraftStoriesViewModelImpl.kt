/*
 * Presents the shared draft stories list, backed by a StoriesPreviewService obtained for the
 * SharedDrafts context. The init block builds the state, refresh and pagination view models from
 * that one service. It merges the preview stream with the service's error flag into the cell list.
 * It builds educator filter options from the service's educator service and keeps the selected
 * filter relay and the service's filteredEducator in step. Cell taps flow through relays into
 * routes or retries, and each subscription is tied to this view model by autoDispose.
 */
package renlabex.ui.settings.story.draft

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus
import renlabex.data.service.user.UserPreview
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.paging.SimplePaginatedViewModel
import renlabex.ui.paging.SimplePaginationCellViewModel
import renlabex.ui.preview.NextPage
import renlabex.ui.preview.Preview
import renlabex.ui.preview.PreviewIndexCell
import renlabex.ui.preview.RefreshError
import renlabex.ui.preview.variant.story.StoriesPreviewCellViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.settings.story.SettingsStoriesRoute
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

/**
 * Every field is assigned in init, so the order of the steps there matters: storiesService must
 * exist before any view model or stream that reads it.
 */
class SharedDraftStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory
) : FeatureViewModel<SettingsStoriesRoute>(application),
    SharedDraftStoriesViewModel {

    override val title: LiveData<String> = MutableLiveData<String>()
    override val isToolbarVisible: LiveData<Boolean>
    override val canRefresh: LiveData<Boolean>

    /**
     * An empty Optional means no educator filter. A BehaviorRelay replays the latest choice, so
     * subscribers that join later still see the current filter.
     */
    private val filterTypeRelay: BehaviorRelay<Optional<SharedDraftStoriesFilter>> =
        BehaviorRelay.createDefault(Optional.empty())
    override val isFilterVisible: LiveData<Boolean> = MutableLiveData(true)
    /**
     * Carries the descriptor of a tapped preview to the subscription at the end of init, which
     * turns it into a route.
     */
    private val previewTappedRelay = PublishRelay.create<StoryDescriptor>()

    private val storiesService: StoriesPreviewService

    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel
    override val dataSource: LiveData<List<PreviewIndexCell>>

    private val filtersObservable: Observable<List<SharedDraftStoriesFilter>>
    override val filters: LiveData<List<SharedDraftStoriesFilter>>
    override val selectedFilter: LiveData<Optional<SharedDraftStoriesFilter>>
    override val scrollToChange: LiveData<ScrollToChange>

    init {
        isToolbarVisible = Observable.just(false).toLiveData()
        canRefresh = Observable.just(true).toLiveData()

        // Refreshes at construction only if the service considers its data stale, so reopening the
        // screen does not always refetch.
        storiesService = serviceFactory.get(StoriesPreviewContext.SharedDrafts).also {
            registerService(it)
            it.refreshIfStale()
        }

        val emptyStateTitle: Observable<Optional<out CharSequence>> = Observable.just(getString(R.string.story_index_empty_state_shared_with_me_title).toOptional())
        // The empty state has no message, only a title, an image and an action.
        val emptyStateMessage: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty<String>())
        val emptyStateActionTitle: Observable<Optional<out CharSequence>> = Observable.just(getString(R.string.story_index_empty_state_action_shared_with_me_title).toOptional())
        val emptyStateImage: Observable<Optional<ImageSource>> = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())

        val emptyStateCellViewModel =
            SimpleStateContentViewModel(
                emptyStateTitle,
                emptyStateMessage,
                emptyStateImage,
                emptyStateActionTitle
            ) {
                // The empty state's action sends the user to story creation.
                route(SettingsStoriesRoute.CreateStory)
            }

        // Only errors that pass filterNull are mapped. The title falls back to the refresh
        // activity error string, and the action is labelled as a refresh.
        val errorInfo = storiesService.errorObservable
            .filterNull()
            .map { dataError ->
                BaseErrorInformation(
                    title = dataError.defaultError(context, getString(R.string.story_index_refresh_activity_error)),
                    message = dataError.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            }

        // Retrying from the error state just asks the service to refresh again.
        val errorStateContentViewModel = ErrorStateContentViewModel(errorInfo) {
            storiesService.refresh()
        }

        stateViewModel = CommonCountedStateViewModel(
            storiesService,
            errorStateContentViewModel,
            emptyStateCellViewModel
        )
        refreshViewModel = SimpleRefreshViewModel(storiesService)
        // clearedBy ties the pagination view model's lifetime to this one.
        paginatedViewModel = SimplePaginatedViewModel(storiesService).also { it.clearedBy(this) }

        val nextPageCell = NextPage(
            SimplePaginationCellViewModel(storiesService)
        )

        val refreshErrorCell = RefreshError(errorStateContentViewModel)

        // Each emission pairs a story with the stream of its save error status; the subscription
        // near the end of init resolves it.
        val saveStatusObservable = PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()

        // combineLatest emits only after both sources have emitted once. For example, 3 previews
        // with a refresh error give [refreshErrorCell, p1, p2, p3, nextPageCell].
        dataSource = Observable.combineLatest(
            storiesService
                .previewsObservable
                .applyDiffToList { storyDescriptor ->
                    with(storyDescriptor) {
                        // A tap opens the shared draft, while the status chip shows the story
                        // activity.
                        Preview(
                            StoriesPreviewCellViewModel(
                                storyDescriptor = this,
                                storiesPreviewService = storiesService,
                                deletionViewModel = null,
                                context = context,
                                _tapped = {
                                    previewTappedRelay.accept(this)
                                },
                                _tappedErrorStatus = { previewStatusObservable ->
                                    saveStatusObservable.accept(Pair(this, previewStatusObservable))
                                },
                                _collaborationActivityTapped = {
                                    route(SettingsStoriesRoute.ShowStoryActivity(this))
                                }
                            )
                        )
                    }
                }
                .replayingShare(),
            storiesService.errorObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            BiFunction<List<PreviewIndexCell>, Boolean, List<PreviewIndexCell>> { previews, hasRefreshError ->
                if (previews.isEmpty()) {
                    // With no previews no cells are emitted, so neither the refresh error cell nor
                    // the next page cell appears alone.
                    emptyList()
                } else {
                    // The capacity covers the previews plus the two extra cells.
                    buildList(previews.size + 2) {
                        if (hasRefreshError) add(refreshErrorCell)
                        addAll(previews)
                        add(nextPageCell)
                    }
                }
            }
        )
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // Each new list of educator descriptors switches to a fresh combination of their preview
        // streams, and any earlier combination is dropped.
        filtersObservable =
            storiesService.educatorService
                .educatorFilterOptionsObservable
                .applyDiffToList { it }
                .switchMap { educatorDescriptorsList: List<UserDescriptor> ->
                    if (educatorDescriptorsList.isEmpty()) return@switchMap Observable.just(emptyList<SharedDraftStoriesFilter>())
                    // Emits only once every educator's preview has emitted, then again on each
                    // change to any of them.
                    Observable.combineLatest(
                        educatorDescriptorsList.map { educatorDescriptor ->
                            storiesService.educatorService.educatorPreviewObservable(educatorDescriptor)
                        }
                    ) { previews ->
                        previews.map {
                            (it as UserPreview).run {
                                // Filters are matched by userDescriptor elsewhere; the label is
                                // only for display.
                                SharedDraftStoriesFilter(
                                    userDescriptor = userDescriptor(),
                                    label = displayName
                                )
                            }
                        }
                    }
                }
                .distinctUntilChanged()
                .observeOnMain()
                .replayingShare()

        filters = filtersObservable.toLiveData()

        // Resolves the chosen filter against the current options. If the relay holds educator A
        // but the options become [B, C], this emits empty while the relay still keeps A.
        selectedFilter = filtersObservable
            .switchMap { filterOptions ->
                filterTypeRelay
                    .map {
                        // An empty relay value means no filter, which resolves to empty.
                        val selectedFilter = it.unwrap()
                        if (selectedFilter != null) {
                            val matchingFilter =
                                filterOptions.find { filterOption ->
                                    filterOption.userDescriptor == selectedFilter.userDescriptor
                                }
                            if (matchingFilter != null) {
                                // The current option instance is returned, so its label follows
                                // the latest display name.
                                matchingFilter.toOptional()
                            } else {
                                Optional.empty<SharedDraftStoriesFilter>()
                            }
                        } else {
                            Optional.empty<SharedDraftStoriesFilter>()
                        }
                    }
            }
            .toLiveData()

        // distinctUntilChanged compares Optionals by value, so picking the same filter again does
        // not reassign the service's educator.
        filterTypeRelay
            .distinctUntilChanged()
            .subscribe {
                // Clearing the filter sets filteredEducator to null.
                storiesService.educatorService.filteredEducator = it.unwrap()?.userDescriptor
            }
            .autoDispose(this)

        // Wrapped as a single live event, so a scroll request is consumed once and not replayed to
        // a new observer.
        scrollToChange =
            storiesService
                .previewsObservable
                .significantContentChangeObservable()
                .observeOnMain()
                .toLiveData()
                .toSingleLiveEvent()

        // if a preview fails to save, this decides how to handle it
        saveStatusObservable.switchMap { (storyDescriptor, previewStatus) ->
            previewStatus.take(1).map {
                // take(1) acts on the first error only. switchMap drops a still-pending status
                // stream when another error chip is tapped.
                Pair(storyDescriptor, it)
            }
        }.subscribe { (storyDescriptor, saveFailed) ->
            when (saveFailed.context) {
                // Missing media cannot be fixed by a retry, so the story opens in the editor
                // instead.
                StoryPreviewSaveContext.MediaMissing -> {
                    route(SettingsStoriesRoute.EditStory(storyDescriptor))
                }
                else -> {
                    // Any other save failure is retried in place by the service.
                    storiesService.retryErrorStory(storyDescriptor)
                }
            }
        }.autoDispose(this)

        previewTappedRelay
            .subscribe {
                // A tapped preview opens the shared draft itself, not the editor.
                route(SettingsStoriesRoute.ShowSharedDraftStory(it))
            }
            .autoDispose(this)
    }

    /**
     * Passing Optional.empty clears the filter; both selectedFilter and the service's
     * filteredEducator follow.
     */
    override fun setFilter(filter: Optional<SharedDraftStoriesFilter>) {
        filterTypeRelay.accept(filter)
    }
}
