/*
 * Drives a screen that lists the user's draft stories. It builds one preview service for the
 * drafts context, and the deletion child, state, refresh, pagination and cell view models all
 * receive that same service. Its previews, errors and checkpoint state are exposed as LiveData.
 * Cell taps and long taps go through relays and are resolved against the deletion child's current
 * selecting flag, so the same tap either opens the editor or toggles the story's mark. Other cell
 * actions and failed saves lead to routes or retries on the service.
 */
package renlabex.ui.settings.story.draft

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.defaultError
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.paging.SimplePaginatedViewModel
import renlabex.ui.paging.SimplePaginationCellViewModel
import renlabex.ui.preview.NextPage
import renlabex.ui.preview.Preview
import renlabex.ui.preview.PreviewIndexCell
import renlabex.ui.preview.RefreshError
import renlabex.ui.preview.variant.story.StoriesPreviewCellViewModel
import renlabex.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModel
import renlabex.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModelImpl
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.settings.story.SettingsStoriesRoute
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class UserDraftStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory,
) : FeatureViewModel<SettingsStoriesRoute>(application),
    UserDraftStoriesViewModel {

    /**
     * Exposed as a MutableLiveData with no value set in this class.
     */
    override val title: LiveData<String> = MutableLiveData()

    /**
     * Constant streams: the toolbar stays hidden and refreshing is always allowed on this screen.
     */
    override val isToolbarVisible = Observable.just(false).toLiveData()

    override val canRefresh = Observable.just(true).toLiveData()

    private val previewTappedRelay = PublishRelay.create<StoryDescriptor>()
    private val previewLongTappedRelay = PublishRelay.create<StoryDescriptor>()

    /**
     * Kotlin initializes properties in declaration order, so the service must be created here,
     * before every property below that reads it. It is registered with the base view model and
     * refreshed at construction only if stale.
     */
    private val storiesService = serviceFactory.get(StoriesPreviewContext.Drafts).also {
        registerService(it)
        it.refreshIfStale()
    }

    override val showCoachMarks = storiesService.checkpointService.checkpointAvailableObservable
        .observeOnMain()
        .toLiveData()

    /**
     * The two callbacks route whatever value the child passes into the delete-error dialog and the
     * delete dialog routes.
     */
    override val deletionViewModel: StoriesPreviewIndexDeletionViewModel =
        StoriesPreviewIndexDeletionViewModelImpl(
            this,
            storiesService,
            { route(SettingsStoriesRoute.DraftStoriesDeleteErrorDialog(it)) },
            { route(SettingsStoriesRoute.DraftStoriesDeleteDialog(it)) }
        ).also { registerStatefulChild(it) }

    /**
     * The cast relies on deletionViewModel being the Impl instance created just above; the same
     * holds for every later cast.
     */
    override val selectedCount = (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).markedForDeleteObservable
        .map { it.count() }
        .toLiveData()

    override val isSelecting = (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).isSelectingObservable.toLiveData()

    /**
     * True only while selecting with at least one story marked. For example, starting selection
     * with 0 marked gives false, marking one flips it to true, and marking a second emits nothing
     * because distinctUntilChanged drops the repeat.
     */
    override val isStoriesSelected: LiveData<Boolean> = Observable.combineLatest(
        (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).isSelectingObservable,
        deletionViewModel.markedForDeleteObservable,
        { isSelecting, selection -> Pair(isSelecting, selection) })
        .map { (isSelecting, selection) -> isSelecting && selection.isNotEmpty() }
        .distinctUntilChanged()
        .toLiveData()

    /**
     * Built once and shared by the state view model and the refresh-error cell, so both show the
     * same text and both retry through storiesService.refresh(). The refresh-activity string is
     * passed to defaultError for the title.
     */
    private val errorStateViewModel = run {
        val errorSignal = storiesService.errorObservable
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    title = error.defaultError(context, getString(R.string.story_index_refresh_activity_error)),
                    message = error.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            }

        ErrorStateContentViewModel(
            errorInformationObservable = errorSignal,
            _action = { storiesService.refresh() }
        )
    }

    /**
     * The empty state has an image, a title, no subtitle, and an action that routes to story
     * creation; CommonCountedStateViewModel picks between it and the error state using the
     * service.
     */
    override val stateViewModel: StateViewModel = run {
        val emptyStateViewModel = SimpleStateContentViewModel(
            imageObservable = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            titleObservable = Observable.just(getString(R.string.story_index_empty_state_my_drafts_title).toOptional()),
            subtitleObservable = Observable.just(Optional.empty()),
            actionTitleObservable = Observable.just(getString(R.string.story_index_empty_state_action_title).toOptional()),
            action = { route(SettingsStoriesRoute.CreateStory) },
        )

        CommonCountedStateViewModel(
            countableWorkService = storiesService,
            emptyViewModel = emptyStateViewModel,
            errorViewModel = errorStateViewModel,
        )
    }

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(storiesService)

    /**
     * clearedBy ties the pagination view model's lifetime to this view model.
     */
    override val paginatedViewModel: PaginatedViewModel = SimplePaginatedViewModel(storiesService).also { it.clearedBy(this) }

    override val dataSource = run {
        val paginationCell = NextPage(
            SimplePaginationCellViewModel(storiesService)
        )
        val refreshErrorCell = RefreshError(
            viewModel = errorStateViewModel
        )
        // Each story becomes a Preview cell whose callbacks capture that story. Taps, long taps
        // and error-status taps go into relays; the other actions route directly.
        // handleStatusError is declared further down, but it is only read when a tap runs the
        // callback.
        val previewsSignal = storiesService.previewsObservable
            .applyDiffToList { story ->
                Preview(
                    StoriesPreviewCellViewModel(
                        storyDescriptor = story,
                        storiesPreviewService = storiesService,
                        deletionViewModel = deletionViewModel,
                        context = context,
                        _tapped = { previewTappedRelay.accept(story) },
                        _longTapped = { previewLongTappedRelay.accept(story) },
                        _tappedErrorStatus = { status -> handleStatusError.accept(story to status) },
                        _shareDraftTapped = { route(SettingsStoriesRoute.DraftStoriesShareWithEducators(story)) },
                        _changeEditorTapped = { route(SettingsStoriesRoute.DraftStoriesChangeAuthor(story)) },
                        _collaborationActivityTapped = { route(SettingsStoriesRoute.ShowStoryActivity(story)) }
                    )
                )
            }

        // Whenever previews or the presence of an error change, the cell list is rebuilt: optional
        // error cell, then previews, then the next-page cell.
        Observable.combineLatest(
            previewsSignal.replayingShare(),
            storiesService.errorObservable.map { it.isPresent }.distinctUntilChanged(),
            { previews, hasError ->
                if (previews.isEmpty()) {
                    // With no previews, the list is empty, so neither the error cell nor the
                    // pagination cell shows.
                    return@combineLatest emptyList()
                }
                // Capacity covers the two extra cells. For example, 3 previews with an error give
                // error, 3 previews, next page: 5 items.
                val items: MutableList<PreviewIndexCell> = ArrayList(previews.size + 2)
                if (hasError) {
                    items.add(refreshErrorCell)
                }
                items.addAll(previews)
                items.add(paginationCell)
                return@combineLatest items
            }
        ).replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    /**
     * The scroll request is wrapped as a single live event so it is delivered once rather than
     * replayed.
     */
    override val scrollToChange: LiveData<ScrollToChange> = storiesService.previewsObservable
        .significantContentChangeObservable()
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * Each value pairs a story with the observable of its error status.
     */
    private val handleStatusError =
        PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()

    init {
        // Only the first status is read. switchMap drops an earlier pending lookup when a newer
        // error tap arrives.
        handleStatusError
            .switchMap { it.second.take(1).map { status -> it.first to status } }
            .subscribe { (story, status) ->
                // Missing media has to be fixed in the editor; other failures are retried
                if (status.context == StoryPreviewSaveContext.MediaMissing) {
                    route(SettingsStoriesRoute.EditStory(story))
                } else {
                    storiesService.retryErrorStory(story)
                }
            }.autoDispose(this)

        // take(1) reads the selecting flag at tap time. While selecting, a tap toggles the story's
        // mark; otherwise it opens the story in the editor.
        previewTappedRelay
            .switchMap { story ->
                (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).isSelectingObservable.take(1).map { story to it }
            }
            .subscribe { (story, isSelecting) ->
                if (isSelecting) {
                    (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).toggleSelectionState(story)
                } else {
                    route(SettingsStoriesRoute.EditStory(story))
                }
            }
            .autoDispose(this)

        // A long tap outside selection starts selecting and then marks the pressed story, in that
        // order. During selection, long taps are ignored.
        previewLongTappedRelay
            .switchMap { story ->
                (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).isSelectingObservable.take(1).map { story to it }
            }
            .subscribe { (story, isSelecting) ->
                if (!isSelecting) {
                    (deletionViewModel as StoriesPreviewIndexDeletionViewModelImpl).run {
                        startSelecting()
                        toggleSelectionState(story)
                    }
                }
            }
            .autoDispose(this)
    }

    /**
     * Records the checkpoint on the service whose checkpointAvailableObservable feeds
     * showCoachMarks.
     */
    override fun didCompleteCoachMarks() {
        storiesService.checkpointService.hitCheckpoint()
    }
}
