/*
 * Builds the settings screen that lists pending stories, wiring one pending-context preview
 * service into the title, state, refresh, paging, list and scroll outputs. Previews from the
 * service become cells, and the list is rebuilt whenever the previews or the presence of a service
 * error change. Taps route to create, edit, share or activity screens. A tap on a cell's error
 * status goes through a relay that either opens the editor or asks the service to retry.
 */
package renlabex.ui.settings.story.pending

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.data.service.preview.StoryPreviewSaveContext
import renlabex.data.service.preview.StoryPreviewStatus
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
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

/**
 * Every output is assigned once in init, so they all read from the same service instance.
 */
class PendingStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory
) : FeatureViewModel<SettingsStoriesRoute>(application), PendingStoriesViewModel {

    override val title: LiveData<String>
    override val isToolbarVisible: LiveData<Boolean>
    override val canRefresh: LiveData<Boolean>

    private val storiesService: StoriesPreviewService
    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel

    override val dataSource: LiveData<List<PreviewIndexCell>>
    override val scrollToChange: LiveData<ScrollToChange>

    init {
        title = Observable.just(getString(R.string.settings_pending)).toLiveData()
        isToolbarVisible = Observable.just(true).toLiveData()
        canRefresh = Observable.just(true).toLiveData()

        // setup services
        val storyService = serviceFactory.get(StoriesPreviewContext.Pending)
        // Registered before the first refresh request, so the base view model knows about the
        // service from the start.
        registerService(storyService)
        // Loads only when cached data is stale, so reopening the screen does not always refetch.
        storyService.refreshIfStale()
        storiesService = storyService

        // setup state
        val emptyState = run {
            val title: Observable<Optional<out CharSequence>> = Observable.just(getString(R.string.story_index_empty_state_pending_title).toOptional())
            val action: Observable<Optional<out CharSequence>> = Observable.just(getString(R.string.story_index_empty_state_action_title).toOptional())
            val icon: Observable<Optional<ImageSource>> = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())
            // Shown when there are no pending stories; its action opens story creation.
            SimpleStateContentViewModel(
                titleObservable = title,
                subtitleObservable = Observable.just(Optional.empty()),
                imageObservable = icon,
                actionTitleObservable = action,
                action = { route(SettingsStoriesRoute.CreateStory) }
            )
        }

        val errorState = run {
            // Turns each reported error into a message, a suggested remedy and a refresh button
            // label, using a fallback message when the error has no default text.
            val errorInfo = storyService.errorObservable
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        error.defaultError(context, getString(R.string.story_index_refresh_activity_error)),
                        error.suggestedRemedy(context),
                        getString(R.string.refresh_action)
                    )
                }
            // The retry button forces a full refresh, not just a refresh when stale.
            ErrorStateContentViewModel(errorInfo, _action = { storyService.refresh() })
        }

        stateViewModel = CommonCountedStateViewModel(storyService, errorState, emptyState)
        refreshViewModel = SimpleRefreshViewModel(storyService)

        val paginatedVM = SimplePaginatedViewModel(storyService)
        // Passed to clearedBy with this view model, unlike the state and refresh view models.
        paginatedVM.clearedBy(this)
        paginatedViewModel = paginatedVM

        // Built from errorState, so it must be created after it; it appears in the list only while
        // an error is present.
        val errorCell = RefreshError(errorState)
        val nextPageCell = NextPage(SimplePaginationCellViewModel(storyService))

        // Declared before the cells are built because each cell's error-status tap captures it.
        val editStoryRequestRelay = PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()
        dataSource = Observable.combineLatest(
            storyService.previewsObservable
                .applyDiffToList { descriptor ->
                    Preview(
                        StoriesPreviewCellViewModel(
                            descriptor,
                            storyService,
                            null,
                            context = context,
                            _tapped = {
                                route(SettingsStoriesRoute.EditStory(descriptor))
                            },
                            _tappedErrorStatus = { status ->
                                editStoryRequestRelay.accept(descriptor to status)
                            },
                            _shareDraftTapped = {
                                route(SettingsStoriesRoute.DraftStoriesShareWithEducators(descriptor))
                            },
                            _collaborationActivityTapped = {
                                route(SettingsStoriesRoute.ShowStoryActivity(descriptor))
                            }
                        )
                    )
                }
                .replayingShare(),
            storyService.errorObservable
                .map { it.isPresent }
                .distinctUntilChanged()
        ) { previews, hasError ->
            when {
                // An empty result yields no cells at all, not even the error cell, which leaves
                // the empty or error display to the state view model.
                previews.isEmpty() -> listOf()
                else -> buildList<PreviewIndexCell>(capacity = previews.size + 2) {
                    if (hasError) {
                        add(errorCell)
                    }
                    addAll(previews)
                    // Always last, so loading the next page is triggered at the end of the list.
                    add(nextPageCell)
                }
            }
        }
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // Wrapped as a single live event so that a scroll request is delivered once rather than
        // replayed to new observers.
        scrollToChange = storyService.previewsObservable
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // switchMap drops any earlier pending request when a new error tap arrives, and take(1)
        // acts only on the first error status emitted for that tap.
        editStoryRequestRelay.switchMap { (descriptor, status) ->
            status.take(1).map { descriptor to it }
        }.subscribe { (storyDescriptor, status) ->
            if (status.context == StoryPreviewSaveContext.MediaMissing) {
                // Missing media cannot be fixed by a retry, so the user is sent to the editor
                // instead.
                route(SettingsStoriesRoute.EditStory(storyDescriptor))
            } else {
                // Any other save error is retried through the service without leaving the screen.
                storyService.retryErrorStory(storyDescriptor)
            }
        }.autoDispose(this)
    }
}
