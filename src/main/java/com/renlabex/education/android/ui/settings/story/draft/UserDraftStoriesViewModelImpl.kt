/*
 * Drives the screen that lists the user's draft stories, using a stories preview service obtained
 * for the Drafts context. The service's preview, error, count and checkpoint streams are mapped
 * into LiveData for the coach marks, the selection toolbar, the empty or error state and the list
 * itself. The list is an optional refresh-error cell, then one preview cell per draft, then a
 * pagination cell. Each cell reports taps through relays, and the init blocks at the bottom turn
 * those taps into selection changes, retries or navigation. Declaration order matters: the service
 * and the deletion view model must be initialized before the properties that read them.
 */
package com.renlabex.education.android.ui.settings.story.draft

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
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
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModel
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewIndexDeletionViewModelImpl
import com.renlabex.education.android.ui.settings.story.SettingsStoriesRoute
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class UserDraftStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory
) : FeatureViewModel<SettingsStoriesRoute>(application),
    UserDraftStoriesViewModel {
    override val title: LiveData<String> = MutableLiveData()
    override val isToolbarVisible: LiveData<Boolean> = Observable.just(false).toLiveData()
    override val canRefresh: LiveData<Boolean> = Observable.just(true).toLiveData()
    /**
     * Every preview cell pushes into these relays. The subscriptions in the second init block
     * decide what a tap means, based on whether selection mode is on.
     */
    internal val previewTappedRelay: PublishRelay<StoryDescriptor> = PublishRelay.create()
    internal val previewLongTappedRelay: PublishRelay<StoryDescriptor> = PublishRelay.create()

    /**
     * Property initializers and init blocks run in declaration order, so the service is created
     * and registered before the init block below calls refreshIfStale on it.
     */
    private val storiesService = serviceFactory.get(StoriesPreviewContext.Drafts).apply {
        registerService(this)
    }

    init {
        storiesService.refreshIfStale()
    }

    /**
     * Mirrors whether the checkpoint is available. didCompleteCoachMarks hits that checkpoint.
     */
    override val showCoachMarks: LiveData<Boolean> =
        storiesService.checkpointService.checkpointAvailableObservable
            .observeOnMain()
            .toLiveData()

    /**
     * Owns the multi-selection state that every preview cell shares. Its two callbacks route to
     * the delete-error dialog and the delete-confirmation dialog, and it is registered as a
     * stateful child of this view model.
     */
    override val deletionViewModel: StoriesPreviewIndexDeletionViewModel =
        StoriesPreviewIndexDeletionViewModelImpl(
            this,
            storiesService,
            { route(SettingsStoriesRoute.DraftStoriesDeleteErrorDialog(it)) },
            { route(SettingsStoriesRoute.DraftStoriesDeleteDialog(it)) },
        ).also { registerStatefulChild(it) }

    /**
     * Emits how many stories are marked: three marked drafts give 3.
     */
    override val selectedCount: LiveData<Int> = deletionViewModel.markedForDeleteObservable
        .map { it.count() }
        .toLiveData()

    override val isSelecting: LiveData<Boolean> =
        deletionViewModel.isSelectingObservable().toLiveData()

    /**
     * True only while selecting with at least one story marked. Marking a second story while
     * already true emits nothing new, because distinctUntilChanged drops the repeated value.
     */
    override val isStoriesSelected: LiveData<Boolean> =
        Observable.combineLatest(
            deletionViewModel.isSelectingObservable(),
            deletionViewModel.markedForDeleteObservable
        ) { selecting, storyDescriptors -> selecting to storyDescriptors }
            .map { (selecting, storyDescriptors) ->
                selecting && storyDescriptors.isNotEmpty()
            }
            .distinctUntilChanged()
            .toLiveData()

    // Shared by the state view model and the refresh error cell
    private val errorViewModel = storiesService.errorObservable.filterNull().map {
        // Built for each non-null error, with a refresh-specific string passed as the default
        // description and a refresh label for the action button.
        BaseErrorInformation(
            description = it.defaultError(
                context = context,
                default = getString(R.string.story_index_refresh_activity_error)
            ),
            remedy = it.suggestedRemedy(context),
            actionText = getString(R.string.refresh_action)
        )
    }.let {
        // The same instance backs the full-screen error state and the inline RefreshError cell, so
        // both offer the same text and both retry through storiesService.refresh().
        ErrorStateContentViewModel(
            errorInformation = it,
            action = { storiesService.refresh() }
        )
    }

    override val stateViewModel: StateViewModel = run {

        // The empty state has a title, no description and an image, and its primary action routes
        // to creating a new story.
        val empty = SimpleStateContentViewModel(
            title = Observable.just(
                getString(R.string.story_index_empty_state_my_drafts_title).toOptional()
            ),
            description = Observable.just(Optional.empty()),
            primaryActionText = Observable.just(
                getString(R.string.story_index_empty_state_action_title).toOptional()
            ),
            primaryAction = { route(SettingsStoriesRoute.CreateStory) },
            imageDrawable = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())
        )

        // Combines the service, as the counted source, with the shared error content and the empty
        // content.
        CommonCountedStateViewModel(
            countedViewModel = storiesService,
            error = errorViewModel,
            empty = empty
        )
    }

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(storiesService)

    /**
     * clearedBy ties the pagination view model's cleanup to this view model's.
     */
    override val paginatedViewModel: PaginatedViewModel =
        SimplePaginatedViewModel(storiesService).also { it.clearedBy(this) }

    // Data Source
    private val errorTap = PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()

    override val dataSource: LiveData<List<PreviewIndexCell>> = run {
        // Both extra cells are created once, so every emitted list reuses the same instances.
        val paginationCell = NextPage(SimplePaginationCellViewModel(storiesService))
        val refreshErrorCell = RefreshError(errorViewModel)

        // Each emitted preview list is mapped through applyDiffToList into Preview cells whose
        // callbacks capture that story's descriptor. The cells are combined with a flag telling
        // whether an error is currently present. replayingShare lets later LiveData observers get
        // the last list without re-subscribing upstream.
        Observable.combineLatest(storiesService.previewsObservable
            .applyDiffToList { storyDescriptor ->
                Preview(
                    viewModel = StoriesPreviewCellViewModel(
                        storyDescriptor = storyDescriptor,
                        statusService = storiesService,
                        multiSelection = deletionViewModel,
                        context = context,
                        previewTapped = {
                            previewTappedRelay.accept(storyDescriptor)
                        },
                        previewLongTapped = {
                            previewLongTappedRelay.accept(storyDescriptor)
                        },
                        onPreviewError = { status: Observable<StoryPreviewStatus.Error> ->
                            errorTap.accept(storyDescriptor to status)
                        },
                        shareWithEducators = {
                            route(SettingsStoriesRoute.DraftStoriesShareWithEducators(storyDescriptor))
                        },
                        changeAuthor = {
                            route(SettingsStoriesRoute.DraftStoriesChangeAuthor(storyDescriptor))
                        },
                        showStoryActivity = {
                            route(SettingsStoriesRoute.ShowStoryActivity(storyDescriptor))
                        }
                    )
                )
            }.replayingShare(),
            storiesService.errorObservable.map { it.isPresent() }.distinctUntilChanged(),
            { previews, showError ->
                when {
                    // With no previews the list is empty even when an error is present, so neither
                    // extra cell appears; the error and empty cases are left to stateViewModel.
                    previews.isEmpty() -> listOf()
                    else -> buildList<PreviewIndexCell>(previews.size + 2) {
                        // The error cell goes first. For example, 3 previews with an error give 5
                        // cells: the error cell, 3 previews and the pagination cell. Without the
                        // error they give 4. The buffer is sized for the worst case, previews.size
                        // + 2.
                        if (showError) {
                            add(refreshErrorCell)
                        }
                        addAll(previews)
                        // The pagination cell is always last, so reaching the end of the list
                        // reaches it.
                        add(paginationCell)
                    }
                }
            })
            .replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    /**
     * Delivered as a single live event so that each significant change in the previews triggers at
     * most one scroll.
     */
    override val scrollToChange: LiveData<ScrollToChange> =
        significantContentChangeObservable(storiesService.previewsObservable)
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    init {

        // For the latest error tap, only the first error status is taken. switchMap drops a
        // previous tap that has not yet produced a status.
        errorTap.switchMap { (storyDescriptor, status) ->
            status.take(1).map { storyDescriptor to it }
        }.subscribe {
            val (storyDescriptor, status) = it
            // A missing-media error can only be resolved in the editor, so it routes to EditStory.
            // Every other save context is retried in place.
            when (status.context) {
                StoryPreviewSaveContext.MediaMissing -> route(
                    SettingsStoriesRoute.EditStory(descriptor = storyDescriptor)
                )
                else -> storiesService.retryErrorStory(storyDescriptor)
            }
        }.autoDispose(this)

        // Reads the current selection mode once per tap. In selection mode the tap toggles the
        // story's mark; otherwise it opens the story in the editor.
        previewTappedRelay.switchMap {
            deletionViewModel.isSelectingObservable()
                .take(1)
                .map { isSelecting ->
                    it to isSelecting
                }
        }.subscribe { (storyDescriptor, isSelecting) ->
            if (isSelecting) {
                deletionViewModel.toggleSelectionState(storyDescriptor)
            } else {
                route(SettingsStoriesRoute.EditStory(descriptor = storyDescriptor))
            }
        }.autoDispose(this)

        // A long press outside selection mode starts selecting and marks the pressed story in one
        // gesture. While already selecting, long presses are ignored.
        previewLongTappedRelay.switchMap {
            deletionViewModel.isSelectingObservable()
                .take(1)
                .map { isSelecting ->
                    it to isSelecting
                }
        }.subscribe { (storyDescriptor, isSelecting) ->
            if (!isSelecting) {
                deletionViewModel.startSelecting()
                deletionViewModel.toggleSelectionState(storyDescriptor)
            }
        }.autoDispose(this)

    }

    /**
     * Marks the coach marks as seen, which feeds back into showCoachMarks through the checkpoint
     * stream.
     */
    override fun didCompleteCoachMarks() {
        storiesService.checkpointService.hitCheckpoint()
    }
}
