/*
 * Drives the story activity screen from a StoriesActivityShowService created for the story
 * descriptor in the navigation arguments. The service is registered and refreshed as soon as the
 * view model is built. Its summaries, details and error streams are combined into one cell list
 * exposed as LiveData. Separately, a state view model turns errors into error content whose action
 * retries. The refresh, state, error and cell view models all receive the same service instance.
 */
package renlabex.ui.story.activity

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import com.jakewharton.rx3.replayingShare

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3

import javax.inject.Inject

import renlabex.R
import renlabex.data.service.story.activity.StoriesActivityShowService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.defaultError
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleErrorViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class StoryActivityShowViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    storiesActivityShowServiceFactory: StoriesActivityShowService.Factory
) : FeatureViewModel<StoryActivityShowRoute>(application), StoryActivityShowViewModel {

    /**
     * This must be declared before the service property, because property initialisers run in
     * order and the service is created from this value.
     */
    private val storyDescriptor =
        StoryActivityShowFragmentArgs.fromSavedStateHandle(savedStateHandle).storyDescriptor

    /**
     * The refresh starts right away, so loading begins when the view model is created rather than
     * when a view first subscribes.
     */
    private val storiesActivityShowService = storiesActivityShowServiceFactory
        .create(storyDescriptor)
        .apply {
            registerService(this)
            refresh()
        }

    override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(storiesActivityShowService)

    /**
     * Assigned in init, because building it needs the service and resource strings from this view
     * model.
     */
    override val stateViewModel: StateViewModel

    override val dataSource: LiveData<List<StoryActivityCell>>

    init {
        // Backs the inline error row that sits above the cells when an error is present while some
        // content exists.
        val refreshErrorViewModel = SimpleErrorViewModel(
            workService = storiesActivityShowService,
            errorActivityResId = R.string.story_activity_show_refresh_error_activity,
            contextProvidingViewModel = this
        )

        // filterNull passes on only emissions that carry an error, so the error content is built
        // only for real failures, and its action retries through refresh.
        stateViewModel = CommonStateViewModel(
            storiesActivityShowService,
            ErrorStateContentViewModel(
                errorInformationObservable = storiesActivityShowService
                    .errorObservable
                    .filterNull()
                    .map { error ->
                        BaseErrorInformation(
                            error.defaultError(
                                context = context,
                                activity = getString(R.string.story_activity_show_load_story_activity)
                            ),
                            error.suggestedRemedy(context = context),
                            getString(R.string.refresh_action)
                        )
                    },
                _action = { storiesActivityShowService.refresh() }
            )
        )

        // Each summary descriptor becomes a Summary cell that wraps its own cell view model, which
        // is handed the shared service.
        val summaryCells: Observable<List<StoryActivityCell>> = storiesActivityShowService
            .summariesObservable
            .applyDiffToList { descriptor ->
                Summary(StoryActivitySummaryCellViewModelImpl(descriptor, storiesActivityShowService))
            }

        val detailCells: Observable<List<StoryActivityCell>> = storiesActivityShowService
            .detailsObservable
            .applyDiffToList { descriptor ->
                Detail(StoryActivityDetailCellViewModelImpl(descriptor, storiesActivityShowService))
            }

        // The headers are created once and the same instances go into every list the combiner
        // emits.
        val summaryHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just(
                    getString(
                        R.string.story_activity_show_summary_section_title
                    )
                        .toOptional()
                ),
                horizontalTextPaddingEnabled = false,
                showDivider = true,
            )
        )

        val detailHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just(
                    getString(
                        R.string.story_activity_show_detail_section_title
                    )
                        .toOptional()
                ),
                horizontalTextPaddingEnabled = false,
                showDivider = true
            )
        )

        // combineLatest emits only after all three sources have emitted at least once, then again
        // on any change. distinctUntilChanged on the error flag stops errors of the same presence
        // from rebuilding the list. replayingShare shares one upstream subscription and replays
        // the latest list to new observers, and results are observed on the main thread before
        // becoming LiveData.
        dataSource = Observable.combineLatest(
            summaryCells,
            detailCells,
            storiesActivityShowService
                .errorObservable
                .map { it.isPresent }
                .distinctUntilChanged(),
            Function3 { summary: List<StoryActivityCell>,
                        details: List<StoryActivityCell>,
                        hasError: Boolean ->

                if (summary.isEmpty() && details.isEmpty()) {
                    // When both sections are empty, an error alone adds no row here and an empty
                    // list is emitted.
                    emptyList<StoryActivityCell>()
                } else {
                    // The capacity is only a hint. For example, 4 summaries, 0 details and no
                    // error give a capacity of 7, but the list holds 5 cells: one header plus 4
                    // summaries.
                    buildList<StoryActivityCell>(
                        3 /* 3 = Possible 2 headers + Possible 1 error cell */
                                + summary.size
                                + details.size
                    ) {
                        // The error row always comes first, above both sections.
                        if (hasError) {
                            add(RefreshError(refreshErrorViewModel))
                        }

                        // A header is added only when its section has cells.
                        if (summary.isNotEmpty()) {
                            add(summaryHeader)

                            addAll(summary)
                        }

                        if (details.isNotEmpty()) {
                            add(detailHeader)

                            addAll(details)
                        }
                    }
                }
            }
        ).replayingShare().observeOnMain().toLiveData()
    }

    override fun dismissRequested() {
        // Dismissal is emitted as a route for the host to act on.
        route(StoryActivityShowRoute.Dismiss)
    }
}
