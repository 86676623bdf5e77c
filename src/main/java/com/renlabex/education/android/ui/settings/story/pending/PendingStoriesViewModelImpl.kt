/*
 * Shows the pending stories in settings as a paged, refreshable list with empty and error states.
 * One preview service, made for the pending context, drives all of it: the state, refresh, paging
 * and error helpers all wrap that same instance, so they reflect the same loads and errors. Story
 * descriptors from the service become preview cells, which are merged with the service's error
 * flag into the list the UI observes. Tapping a story's error status goes through a relay to the
 * init subscription, which either routes to editing the story or asks the service to retry it.
 */
package com.renlabex.education.android.ui.settings.story.pending

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.SimplePaginationCellViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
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
import com.renlabex.education.android.ui.settings.story.SettingsStoriesRoute
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class PendingStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory
) : FeatureViewModel<SettingsStoriesRoute>(application), PendingStoriesViewModel {

    override val title =
        Observable.just(getString(R.string.settings_pending)).toLiveData()
    override val isToolbarVisible = Observable.just(true).toLiveData()
    override val canRefresh = Observable.just(true).toLiveData()

    /**
     * Kotlin runs property initializers in declaration order, so this must stay above every
     * property that reads storiesService; moved lower, those initializers would see it unset. The
     * service is registered first and then refreshed only if stale, so building the view model
     * starts a load when one is needed.
     */
    private val storiesService = serviceFactory.get(StoriesPreviewContext.Pending).also { service ->
        registerService(service)
        service.refreshIfStale()
    }

    /**
     * Null values are filtered out, so only real errors reach the view. Each one becomes a message
     * that falls back to the refresh-activity string, a suggested remedy and a refresh button that
     * calls refresh on the shared service. This one instance serves both the full error state and
     * the inline error cell at the top of the list.
     */
    private val errorViewModel = ErrorStateContentViewModel(
        storiesService.errorObservable
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    error.defaultError(
                        context,
                        getString(R.string.story_index_refresh_activity_error)
                    ),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            },
        action = {
            storiesService.refresh()
        })

    /**
     * The empty state has a title, icon and button but no subtitle, and its button routes to story
     * creation.
     */
    override val stateViewModel: StateViewModel = CommonCountedStateViewModel(
        storiesService,
        errorViewModel,
        SimpleStateContentViewModel(
            title = Observable.just(getString(R.string.story_index_empty_state_pending_title).toOptional()),
            subtitle = Observable.just(Optional.empty()),
            icon = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            buttonText = Observable.just(getString(R.string.story_index_empty_state_action_title).toOptional()),
            action = {
                route(SettingsStoriesRoute.CreateStory)
            }))

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(storiesService)

    override val paginatedViewModel: PaginatedViewModel =
        SimplePaginatedViewModel(storiesService).also { it.clearedBy(this) }

    /**
     * Carries the tapped descriptor together with that cell's error status stream, so the current
     * error is read only when the user taps.
     */
    private val tappedErrorStatusRelay =
        PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()

    override val dataSource: LiveData<List<PreviewIndexCell>> = run {
        // Built once, outside the stream, so every emission reuses the same next-page and error
        // cell instances instead of creating new ones.
        val nextPageCell = NextPage(SimplePaginationCellViewModel(storiesService))
        val refreshErrorCell = RefreshError(errorViewModel)
        // combineLatest waits for both sources to emit once, then emits again whenever either
        // changes. replayingShare lets later subscribers start from the last list without mapping
        // it again. distinctUntilChanged on the error flag means a new error while one is already
        // present does not rebuild the list.
        Observable.combineLatest(
            storiesService.previewsObservable
                .applyDiffToList { preview: StoryDescriptor ->
                    Preview(
                        StoriesPreviewCellViewModel(
                            preview,
                            storiesService,
                            null,
                            context,
                            viewStory = { route(SettingsStoriesRoute.EditStory(preview)) },
                            showError = {
                                tappedErrorStatusRelay.accept(preview to it)
                            },
                            share = { route(SettingsStoriesRoute.DraftStoriesShareWithEducators(preview)) },
                            showActivity = {
                                route(SettingsStoriesRoute.ShowStoryActivity(preview))
                            }
                        )
                    ) as PreviewIndexCell
                }
                .replayingShare(),
            storiesService.errorObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            BiFunction { previews: List<PreviewIndexCell>, hasError: Boolean ->
                // No extra cells around an empty list, so the empty state can show.
                if (previews.isEmpty()) {
                    emptyList()
                } else {
                    // With 3 previews and an error, the list is the error cell, the 3 previews and
                    // the next-page cell: 5 items, which is exactly previews.size + 2. Without an
                    // error it has 4.
                    buildList(previews.size + 2) {
                        if (hasError) {
                            add(refreshErrorCell)
                        }
                        addAll(previews)
                        add(nextPageCell)
                    }
                }
            }
        )
            .replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    /**
     * Fed from the raw previews stream rather than dataSource, so the error and next-page cells
     * play no part in deciding when to scroll.
     */
    override val scrollToChange: LiveData<ScrollToChange> =
        significantContentChangeObservable(storiesService.previewsObservable)
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    init {
        // switchMap drops a lookup still in progress when a newer tap arrives. take(1) reads one
        // error value and completes, so later status changes of the same story do not route or
        // retry again. autoDispose ends the subscription with this view model.
        tappedErrorStatusRelay
            .switchMap { (descriptor, errorObservable) ->
                errorObservable.take(1).map { descriptor to it }
            }
            .subscribe { (descriptor, error) ->
                // Missing media can only be fixed by editing the story; other errors are retried.
                if (error.context == StoryPreviewSaveContext.MediaMissing) {
                    route(SettingsStoriesRoute.EditStory(descriptor))
                } else {
                    storiesService.retryErrorStory(descriptor)
                }
            }
            .autoDispose(this)
    }
}
