/*
 * Builds the screen state for a paged list of story previews that come from a stories preview
 * service opened in its SharedDrafts context. The service feeds several things: the empty and
 * error state content, refresh and paging, the list of preview cells, and an educator filter
 * header. The cell list gets an error row at the top and a next-page row at the bottom. Tapping a
 * preview, an error, or a status chip either calls route with a SettingsStoriesRoute or retries
 * the story through the service. Observable work is tied to this view model's lifetime through
 * autoDispose and clearedBy.
 */
package com.renlabex.education.android.ui.settings.story.draft

import android.app.Application
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.user.UserPreview
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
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
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.ui.preview.NextPage
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.RefreshError
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewCellViewModel
import com.renlabex.education.android.ui.settings.story.SettingsStoriesRoute
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject
import kotlin.Pair

class SharedDraftStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory
) : FeatureViewModel<SettingsStoriesRoute>(application), SharedDraftStoriesViewModel {

    override val title: LiveData<String> = MutableLiveData()
    override val canRefresh = Observable.just(true).toLiveData()
    override val isToolbarVisible = Observable.just(false).toLiveData()
    /**
     * Holds the chosen educator filter and starts empty, which means no filter; it replays its
     * latest value to each new subscriber.
     */
    private val filterTypeRelay = BehaviorRelay.createDefault<Optional<SharedDraftStoriesFilter>>(Optional.empty())

    /**
     * Fed by the onPreviewTapped callback of each cell and routed in the navigation block; a local
     * relay in init has the same name, so the cell callbacks reach this field through the
     * qualified this.
     */
    @VisibleForTesting
    val previewTappedRelay = PublishRelay.create<StoryDescriptor>()

    /**
     * Property initializers run in declaration order, so this service must be declared before
     * refreshViewModel, paginatedViewModel and the init block, all of which read it; it is
     * registered with this view model and asked to refresh if stale as soon as it is created.
     */
    private val storiesService = serviceFactory.get(StoriesPreviewContext.SharedDrafts).apply {
        registerService(this)
        refreshIfStale()
    }
    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel = storiesService.let(::SimpleRefreshViewModel)
    override val paginatedViewModel: PaginatedViewModel = storiesService.let(::SimplePaginatedViewModel)
        .apply { clearedBy(this@SharedDraftStoriesViewModelImpl) }
    override val dataSource: LiveData<List<PreviewIndexCell>>

    private val filtersObservable: Observable<List<SharedDraftStoriesFilter>>

    override val filters: LiveData<List<SharedDraftStoriesFilter>>
    override val selectedFilter: LiveData<Optional<SharedDraftStoriesFilter>>
    override fun setFilter(filter: Optional<SharedDraftStoriesFilter>) = filterTypeRelay.accept(filter)

    /**
     * Starts true and nothing in this class changes it.
     */
    override val isFilterVisible = MutableLiveData(true)
    override val scrollToChange: LiveData<ScrollToChange>

    init {
        // State

        val title = Observable.just(getString(R.string.story_index_empty_state_shared_with_me_title).toOptional())
        val description = Observable.just(Optional.empty<String>())
        val actionTitle = Observable.just(getString(R.string.story_index_empty_state_action_shared_with_me_title).toOptional())
        val image = Observable.just<Optional<Drawable>>(Drawable(R.drawable.ic_empty_book).toOptional())
        // The empty state's action opens story creation.
        val actionCallback = {
            route(SettingsStoriesRoute.CreateStory)
        }
        val emptyState = SimpleStateContentViewModel(title, description, image, actionTitle, actionCallback)

        // Only non-null errors become error content; defaultError is given
        // story_index_refresh_activity_error as its fallback message.
        val stateTitle = storiesService.errorObservable.filterNull()
            .map {
                BaseErrorInformation(
                    title = it.defaultError(
                        context,
                        defaultErrorMessage = getString(R.string.story_index_refresh_activity_error),
                    ),
                    description = it.suggestedRemedy(context),
                    actionTitle = getString(R.string.refresh_action),
                )
            }
        // The error state's action calls refresh on the same service that produced the error.
        val errorState = ErrorStateContentViewModel(stateTitle, action = storiesService::refresh)
        stateViewModel = CommonCountedStateViewModel(storiesService, errorState, emptyState)

        // Pagination

        val pagination = storiesService.let(::SimplePaginationCellViewModel)
        // One NextPage and one RefreshError instance are reused for every emitted list, so each
        // list holds the same objects.
        val nextPage = NextPage(pagination)
        val refreshError = RefreshError(errorState)

        // Data

        val previewTappedRelay = PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()
        // Each cell's onErrorTapped pushes the story with its error stream into the local relay,
        // and onPreviewTapped pushes the story alone into the field relay.
        val makePreviewCellViewModel: (StoryDescriptor) -> PreviewIndexCell = { story ->
            Preview(
                StoriesPreviewCellViewModel(
                    story,
                    storiesService,
                    null,
                    context,
                    onPreviewTapped = {
                        this@SharedDraftStoriesViewModelImpl.previewTappedRelay.accept(story)
                    },
                    onErrorTapped = { error ->
                        previewTappedRelay.accept(story to error)
                    },
                    onStatusChipTapped = {
                        route(SettingsStoriesRoute.ShowStoryActivity(story))
                    }
                )
            )
        }

        // Combines the diffed preview cells with a flag that flips only when the service's error
        // presence changes, so a repeated error does not rebuild the list.
        dataSource = Observable
            .combineLatest(
                storiesService.previewsObservable
                    .applyDiffToList(makePreviewCellViewModel)
                    .replayingShare(),
                storiesService.errorObservable
                    .map { it.isPresent }
                    .distinctUntilChanged(),
                BiFunction<List<PreviewIndexCell>, Boolean, List<PreviewIndexCell>> { previews, failure ->
                    if (previews.isEmpty()) {
                        // With no previews the list stays empty even while an error is present, so
                        // the state view model shows its empty or error content.
                        emptyList()
                    } else {
                        // Capacity covers the two extra rows; for example, three previews with an
                        // error present give [refreshError, p1, p2, p3, nextPage], five items in
                        // all.
                        buildList(previews.size + 2) {
                            if (failure) {
                                add(refreshError)
                            }
                            addAll(previews)
                            add(nextPage)
                        }
                    }
                }
            )
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // Header
        filtersObservable = storiesService.educatorService.educatorFilterOptionsObservable
            .applyDiffToList {
                // The identity transform keeps the descriptors themselves in the diffed list.
                it
            }
            .switchMap { descriptors ->
                if (descriptors.isEmpty()) return@switchMap Observable.just(emptyList<SharedDraftStoriesFilter>())
                // combineLatest over an empty list completes without emitting, so the empty case
                // is answered above; otherwise nothing is emitted until every educator preview has
                // emitted once.
                Observable.combineLatest(
                    descriptors.map { userDescriptor ->
                        storiesService.educatorService.educatorPreviewObservable(userDescriptor)
                    }
                ) { previews ->
                    previews.map {
                        // The combiner receives an array of Any, so each element is cast, and a
                        // value that is not a UserPreview throws here.
                        val userDescriptor = (it as UserPreview).userDescriptor()
                        SharedDraftStoriesFilter(userDescriptor, it.displayName)
                    }
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

        filters = filtersObservable.toLiveData()
        // Matches the selection against the current filters by userDescriptor; if that educator
        // drops out of the list, this emits empty even though the relay still holds the old
        // filter.
        selectedFilter = filtersObservable
            .switchMap { filters ->
                filterTypeRelay.map { optional ->
                    optional.unwrap()
                        ?.let { filter ->
                            filters
                                .firstOrNull { it.userDescriptor == filter.userDescriptor }
                                .toOptional()
                        }
                        ?: Optional.empty()
                }
            }
            .toLiveData()

        // The relay starts empty, so subscribing at once sends null, which clears the educator
        // filter; after that only changed values reach the service.
        filterTypeRelay
            .distinctUntilChanged()
            .subscribe { filter ->
                storiesService.educatorService.setFilteredEducator(filter.unwrap()?.userDescriptor)
            }.autoDispose(this)

        // Scroll
        scrollToChange = storiesService.previewsObservable
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // Input
        previewTappedRelay
            .switchMap { (story, error) ->
                error
                    .take(1)
                    .map { story to it }
            }
            .subscribe { (story, error) ->
                if (error.context == StoryPreviewSaveContext.MediaMissing) {
                    // A MediaMissing error opens the story editor; any other error retries the
                    // story through the service. switchMap with take(1) acts only on the first
                    // error of the latest tap, and a newer tap cancels waiting on an older one.
                    route(SettingsStoriesRoute.EditStory(story))
                } else {
                    storiesService.retryErrorStory(story)
                }
            }
            .autoDispose(this)

        // Navigation
        this.previewTappedRelay
            .subscribe {
                // A plain preview tap opens the shared draft story.
                route(SettingsStoriesRoute.ShowSharedDraftStory(it))
            }
            .autoDispose(this)
    }
}
