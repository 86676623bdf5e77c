/*
 * Builds the list shown on the story activity screen. The story descriptor is read from saved
 * navigation arguments and selects a service. That service's summary and detail streams become
 * cell view models, which are combined with its error state into one list exposed as LiveData. The
 * service is created, registered and refreshed when the view model is built, so loading starts
 * immediately. The refresh, state and refresh-error view models all share this one service, so
 * retrying from any of them re-runs the same load.
 */
package com.renlabex.education.android.ui.story.activity

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleErrorViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.activity.StoriesActivityShowService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject

class StoryActivityShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    storiesActivityShowServiceFactory: StoriesActivityShowService.Factory,
) : FeatureViewModel<StoryActivityShowRoute>(application),
    StoryActivityShowViewModel {

    private val storyDescriptor: StoryDescriptor =
        StoryActivityShowFragmentArgs.fromSavedStateHandle(savedStateHandle).storyDescriptor

    /**
     * Kotlin initializes properties top to bottom, and this one creates, registers and refreshes
     * the service, so it must stay above every property below that reads it.
     */
    private val storiesActivityShowService =
        storiesActivityShowServiceFactory.create(storyDescriptor).also {
            registerService(it)
            it.refresh()
        }

    /**
     * Each summary from the service becomes a Summary cell, and its view model is also handed the
     * service.
     */
    private val summaryCells: Observable<List<StoryActivityCell>> =
        storiesActivityShowService.summariesObservable
            .applyDiffToList { StoryActivityCell.Summary(StoryActivitySummaryCellViewModelImpl(it, storiesActivityShowService)) }

    private val detailCells: Observable<List<StoryActivityCell>> =
        storiesActivityShowService.detailsObservable
            .applyDiffToList { StoryActivityCell.Detail(StoryActivityDetailCellViewModelImpl(it, storiesActivityShowService)) }

    /**
     * Both header cells are built once and reused, so every list emitted by dataSource holds these
     * same instances.
     */
    private val summaryHeaderCell = SimpleSectionHeaderViewModel(
        titleObservable = Observable.just(getString(R.string.story_activity_show_summary_section_title).toOptional()),
        showsTopDivider = false,
        showsBottomDivider = true,
    ).let { StoryActivityCell.SectionHeader(it) }

    private val detailHeaderCell = SimpleSectionHeaderViewModel(
        titleObservable = Observable.just(getString(R.string.story_activity_show_detail_section_title).toOptional()),
        showsTopDivider = false,
        showsBottomDivider = true,
    ).let { StoryActivityCell.SectionHeader(it) }

    /**
     * Used only for the RefreshError row that dataSource puts at the top while the error stream
     * holds a value.
     */
    private val refreshErrorViewModel = SimpleErrorViewModel(
        workService = storiesActivityShowService,
        errorResId = R.string.story_activity_show_refresh_error_activity,
        hostFragment = this,
    )

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(storiesActivityShowService)

    override val stateViewModel: StateViewModel = CommonStateViewModel(
        workService = storiesActivityShowService,
        errorStateContent = ErrorStateContentViewModel(
            errorDescriptor = storiesActivityShowService.errorObservable
                .filterNull()
                .map {
                    // defaultError is given the load-activity string for the title; the message
                    // comes from suggestedRemedy, and the action label is the generic refresh
                    // string.
                    BaseErrorInformation(
                        title = it.defaultError(context, getString(R.string.story_activity_show_load_story_activity)),
                        message = it.suggestedRemedy(context),
                        actionLabel = getString(R.string.refresh_action),
                    )
                },
            primaryAction = { storiesActivityShowService.refresh() },
        ),
    )

    /**
     * combineLatest emits only after all three streams have emitted once, then again on any
     * change. The error stream is reduced to a present or absent flag, and distinctUntilChanged on
     * it stops repeated errors from rebuilding the list. replayingShare hands late observers the
     * last list, which is delivered on the main thread.
     */
    override val dataSource: LiveData<List<StoryActivityCell>> =
        Observable
            .combineLatest(
                summaryCells,
                detailCells,
                storiesActivityShowService.errorObservable.map { it.isPresent }.distinctUntilChanged(),
                Function3 { summary, detail, refreshFailed ->
                    if (summary.isEmpty() && detail.isEmpty()) {
                        // When both sections are empty the refresh-error row is dropped as well,
                        // so a failed first load leaves the list empty and only stateViewModel
                        // reflects the error.
                        return@Function3 emptyList()
                    }
                    // The extra 3 in the capacity covers the error row and the two headers. For
                    // example, with 2 summaries, 1 detail and a failed refresh, the list is error,
                    // header, 2 summaries, header, 1 detail, which is 6 items.
                    buildList(3 + summary.size + detail.size) {
                        if (refreshFailed) add(StoryActivityCell.RefreshError(refreshErrorViewModel))
                        if (summary.isNotEmpty()) {
                            add(summaryHeaderCell)
                            addAll(summary)
                        }
                        if (detail.isNotEmpty()) {
                            add(detailHeaderCell)
                            addAll(detail)
                        }
                    }
                },
            )
            .replayingShare()
            .observeOnMain()
            .toLiveData()

    override fun dismissRequested() {
        route(StoryActivityShowRoute.Dismiss)
    }
}
