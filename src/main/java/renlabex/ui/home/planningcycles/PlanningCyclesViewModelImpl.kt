/*
 * Drives a home-screen list of planning-cycle previews. It follows the home content context and,
 * for each distinct context, builds, starts and stale-refreshes a preview service, stopping the
 * previous one when the context changes. That single service stream is shared and replayed, and
 * the error, empty, refresh, pagination, list and scroll outputs are all derived from it. Taps on
 * the error or empty action go through relays that refresh whichever service is current. The list
 * emits preview cells, optionally headed by an error cell and always followed by a next-page cell.
 */
package renlabex.ui.home.planningcycles

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.preview.PlanningCyclesPreviewContext
import renlabex.data.service.preview.PlanningCyclesPreviewService
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.cell.Drawable
import renlabex.ui.paging.ObservableSimplePaginatedViewModel
import renlabex.ui.paging.ObservableSimplePaginationCellViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.preview.NextPage
import renlabex.ui.preview.Preview
import renlabex.ui.preview.PreviewIndexCell
import renlabex.ui.preview.RefreshError
import renlabex.ui.preview.variant.lorbetra.LorbeTraPreviewCellViewModel
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class PlanningCyclesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: PlanningCyclesPreviewService.Factory,
    homeContentService: HomeContentService
) : FeatureViewModel<PlanningCyclesRoute>(application, listOf(homeContentService)),
    PlanningCyclesViewModel {

    /**
     * A single true is emitted, so pull-to-refresh is offered regardless of service state.
     */
    override val canRefresh = Observable.just(true).toLiveData()

    /**
     * distinctUntilChanged avoids rebuilding the service for an equal context, and switchMap
     * disposes the previous inner observable, which stops the old service before the new one is
     * used.
     */
    private val planningCyclesServiceObservable = homeContentService
            .contextObservable
            .distinctUntilChanged()
            .switchMap { homeContext -> Observable.create<PlanningCyclesPreviewService> { emitter ->
                val context = PlanningCyclesPreviewContext(homeContext.classroom, homeContext.child)
                // Subscribing and unsubscribing on the main thread means start, refreshIfStale and
                // stop all run there.
                val serviceContext = serviceFactory.get(context)
                serviceContext.start()
                serviceContext.refreshIfStale()
                // The inner observable never completes, so the service stays started until a new
                // context arrives or the shared stream is cleared with this view model.
                emitter.setDisposable(Disposable.fromAction { serviceContext.stop() })
                emitter.onNext(serviceContext)
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(AndroidSchedulers.mainThread())
            .observeOnMain()
        }
        .replayingShareForever(clearedBy = this)

    /**
     * Relays decouple the state views' callbacks from the service; each tap takes the current
     * service once via take(1) and refreshes it.
     */
    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()

    /**
     * Kotlin runs initializers in declaration order, so this block must stay below the service
     * stream and both relays or it would read uninitialized fields.
     */
    init {
        // Refresh on empty tapped
        emptyTappedRelay
                .switchMap { planningCyclesServiceObservable.take(1) }
                .subscribe { it.refresh() }
                .autoDispose(this)

        // Refresh on error tapped
        errorTappedRelay
                .switchMap { planningCyclesServiceObservable.take(1) }
                .subscribe { it.refresh() }
                .autoDispose(this)
    }

    /**
     * Reused by both the error state and the in-list refresh error cell, so they show the same
     * message and tapping either refreshes the service.
     */
    private val errorStateViewModel = ErrorStateContentViewModel(
            errorInformationObservable = planningCyclesServiceObservable
                    .switchMap { it.errorObservable }
                    .filterNull()
                    .map { throwable ->
                        val error = throwable.defaultError(context, getString(R.string.planning_cycle_index_preview_activity))
                        // The error text names this screen's activity, and the action label is the
                        // shared refresh string.
                        val remedy = throwable.suggestedRemedy(context)
                        BaseErrorInformation(error, remedy, getString(R.string.refresh_action))
                    },
            _action = { errorTappedRelay.accept(Unit) }
    )

    /**
     * Loading and error state is derived from the preview service, with the home content service
     * counted as secondary work.
     */
    override val stateViewModel: StateViewModel = ObservableCommonCountedStateViewModel(
            countableWorkServiceObservable = planningCyclesServiceObservable,
            secondaryWorkService = homeContentService,
            errorViewModel = errorStateViewModel,
            emptyViewModel = SimpleStateContentViewModel(
                    titleObservable = homeContentService.displayTitleObservable.observeOnMain().map<Optional<out CharSequence>> {
                        // The home display title is formatted into the empty-state title, and it
                        // updates whenever that title changes.
                        getString(R.string.planning_cycle_index_preview_empty_state_title, it).toOptional()
                    },
                    subtitleObservable = Observable.just(Optional.empty()),
                    imageObservable = Observable.just(Drawable(R.drawable.ic_empty_notepad).toOptional()),
                    actionTitleObservable = Observable.just(getString(R.string.refresh_action).toOptional()),
                    action = { emptyTappedRelay.accept(Unit) }
            )
    )

    /**
     * clearedBy ties each helper's subscriptions to this view model's lifetime.
     */
    override val refreshViewModel: RefreshViewModel = ObservableSimpleRefreshViewModel(planningCyclesServiceObservable)
            .also { it.clearedBy(this) }

    override val paginatedViewModel: PaginatedViewModel = ObservableSimplePaginatedViewModel(planningCyclesServiceObservable)
            .also { it.clearedBy(this) }

    override val dataSource = run {
        // The next-page and refresh-error cells are created once and reused in every emitted list,
        // so their identity stays stable across updates.
        val paginationCellViewModel = ObservableSimplePaginationCellViewModel(planningCyclesServiceObservable)
                .also { it.clearedBy(this) }
        val nextPageViewModel = NextPage(paginationCellViewModel)
        val refreshErrorCell = RefreshError(errorStateViewModel)

        // switchMap drops preview updates from a service that has been replaced by a newer
        // context.
        planningCyclesServiceObservable
                .switchMap { planningCyclesService ->
                    planningCyclesService
                            .previewsObservable
                            .applyDiffToList { descriptor ->
                                val viewModel = LorbeTraPreviewCellViewModel(
                                        descriptor,
                                        planningCyclesService,
                                        context
                                ) {
                                    // Tapping a preview records the analytics action before
                                    // routing to that plan.
                                    Action.OpenPlanFromPreviewIndex.track()
                                    route(PlanningCyclesRoute.ShowPlan(descriptor))
                                }

                                Preview(viewModel)
                            }
                }
                .replayingShare()
                // Combine latest only emits when each of the combined observables have emitted.
                // The previews are combined with whether the service currently has an error.
                .run { Observable
                        .combineLatest(
                                this,
                                planningCyclesServiceObservable
                                        .switchMap { it.errorObservable }
                                        .map { it.isPresent }
                                        .distinctUntilChanged(),
                                { previews: List<PreviewIndexCell>, hasError: Boolean ->
                                    if (previews.isEmpty()) {
                                        // With no previews the list is empty even when an error
                                        // exists, so no lone error or next-page cell is shown.
                                        return@combineLatest emptyList<PreviewIndexCell>()
                                    }

                                    // Capacity is size plus two for the optional error cell and
                                    // the next-page cell; for example, three previews with an
                                    // error give [error, p1, p2, p3, next], five cells.
                                    buildList<PreviewIndexCell>(previews.size + 2) {
                                        if (hasError) {
                                            add(refreshErrorCell)
                                        }

                                        addAll(previews)
                                        add(nextPageViewModel)
                                    }
                                }
                        )
                }
                .replayingShare()
                .observeOnMain()
                .toLiveData()
        }

    /**
     * Wrapped as a single live event so each significant change triggers at most one scroll, not a
     * repeat when the observer reattaches.
     */
    override val scrollToChange: LiveData<ScrollToChange> = planningCyclesServiceObservable
            .switchMap { it.previewsObservable }
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
}
