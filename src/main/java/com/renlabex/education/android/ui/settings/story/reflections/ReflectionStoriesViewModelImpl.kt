/*
 * Drives the reflections story list in settings from a single StoriesPreviewService created for
 * the Reflections context. That service is set up first, and everything else reads from it: the
 * loading, empty and error state, refresh, pagination, the diffed list of preview cells and scroll
 * events. Service errors become retryable error content. Taps on a cell's error status go through
 * a relay and are resolved into either a route to story editing or a save retry. The subscriptions
 * made here end with the view model, through autoDispose and clearedBy.
 */
package com.renlabex.education.android.ui.settings.story.reflections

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
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewCellViewModel
import com.renlabex.education.android.ui.settings.story.SettingsStoriesRoute
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ReflectionStoriesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: StoriesPreviewService.Factory
) : FeatureViewModel<SettingsStoriesRoute>(application),
    ReflectionStoriesViewModel {
    override val title: LiveData<String>
    override val isToolbarVisible: LiveData<Boolean>
    override val dataSource: LiveData<List<PreviewIndexCell>>
    override val canRefresh: LiveData<Boolean>
    override val scrollToChange: LiveData<ScrollToChange>
    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel
    private val storiesService: StoriesPreviewService
    init {
        title = Observable.just(getString(R.string.settings_reflections)).toLiveData()
        isToolbarVisible = Observable.just(true).toLiveData()
        canRefresh = Observable.just(false).toLiveData()
        // The service is registered with this view model and asked to refresh only if stale, and
        // this happens before any stream below subscribes to it.
        storiesService = serviceFactory.get(StoriesPreviewContext.Reflections).apply {
            registerService(this)
            refreshIfStale()
        }

        // The empty state is fixed: a title, a message, a book icon and an empty fourth optional,
        // with null for the last argument.
        val empty = SimpleStateContentViewModel(
            Observable.just(getString(R.string.story_index_empty_state_reflections_title).toOptional()),
            Observable.just(getString(R.string.story_index_empty_state_reflections_message).toOptional()),
            Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            Observable.just(Optional.empty()),
            null
        )
        // filterNull drops null error values, so only real errors produce error content. Each one
        // gets a message with a fallback string, a suggested remedy and a retry title.
        val error = storiesService.errorObservable
            .filterNull()
            .map {
                BaseErrorInformation(
                    error = it.defaultError(
                        context,
                        getString(R.string.story_index_refresh_activity_error)
                    ),
                    remedy = it.suggestedRemedy(context),
                    retryTitle = getString(R.string.refresh_action)
                )
            }
        // Tapping retry in the error content calls refresh on the same service that feeds the
        // list.
        val contentViewModel = ErrorStateContentViewModel(error = error,
            onTappedRetry = { storiesService.refresh() })
        // The counted state comes from the service itself and picks between the error content and
        // the empty content defined above.
        stateViewModel = CommonCountedStateViewModel(
            countedViewModel = storiesService,
            error = contentViewModel,
            empty = empty
        )
        refreshViewModel = SimpleRefreshViewModel<StoriesPreviewService>(
            countedViewModel = storiesService
        )
        // clearedBy ties the paginated model's cleanup to this view model being cleared.
        paginatedViewModel = SimplePaginatedViewModel<StoriesPreviewService>(
            countedViewModel = storiesService
        ).also { it.clearedBy(this) }

        // Each event pairs a story descriptor with that cell's stream of error status. A
        // PublishRelay only delivers to current subscribers, and the subscription below is made in
        // init.
        val tappedError =
            PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()
        // applyDiffToList maps each preview to a Preview cell. Each cell gets an empty tap
        // handler, null as its third argument, and an error-tap callback that pushes into the
        // relay. replayingShare keeps one upstream subscription and replays the latest list to new
        // observers. Results are moved to the main thread before becoming LiveData.
        dataSource =
                storiesService
                    .previewsObservable
                    .applyDiffToList {
                        Preview(
                            StoriesPreviewCellViewModel(
                                it,
                                storiesService,
                                null,
                                context,
                                {},
                                onTappedError = { error ->
                                    tappedError.accept(it to error)
                                }
                            )
                        )
                    }
                    .replayingShare()
                    .replayingShare()
                    .observeOnMain()
                    .toLiveData()

        // Only changes the service judges significant produce a scroll event. toSingleLiveEvent
        // keeps an event from being delivered again.
        scrollToChange = storiesService
            .previewsObservable
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // Stories with missing media are opened for editing; other failed saves are retried.
        tappedError
            .switchMap {
                // take(1) reads a single error value per tap. switchMap drops a pending tap when a
                // new one arrives. For example, if story A is tapped and then story B before A's
                // status emits, only B is acted on.
                it.second.take(1).map { error -> it.first to error }
            }
            .subscribe {
                val story = it.first
                // Only the MediaMissing save context leads to editing. Every other error context
                // retries the save in the service.
                if (it.second.context == StoryPreviewSaveContext.MediaMissing) {
                    route(SettingsStoriesRoute.EditStory(story))
                } else {
                    storiesService.retryErrorStory(story)
                }
            }
            .autoDispose(this)
    }
}
