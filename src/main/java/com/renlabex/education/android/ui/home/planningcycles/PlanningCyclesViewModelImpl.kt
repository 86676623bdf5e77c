/*
 * Drives a planning-cycles preview list screen from the home content context. For each distinct
 * context, a preview service is built, started, refreshed if stale, and stopped when its
 * subscription is disposed. That one shared service stream feeds the state, refresh, pagination,
 * list and scroll outputs. Taps on the empty-state and error actions refresh whichever service is
 * current. The list combines the service's previews with whether it currently reports an error.
 */
package com.renlabex.education.android.ui.home.planningcycles

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.paging.ObservableSimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.ObservableSimplePaginationCellViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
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
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import com.renlabex.education.android.data.service.preview.PlanningCyclesPreviewContext
import com.renlabex.education.android.data.service.preview.PlanningCyclesPreviewService
import com.renlabex.education.android.ui.preview.NextPage
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.RefreshError
import com.renlabex.education.android.ui.preview.variant.lorbetra.LorbeTraPreviewCellViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

class PlanningCyclesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: PlanningCyclesPreviewService.Factory,
    homeContentService: HomeContentService
) : FeatureViewModel<PlanningCyclesRoute>(
    application,
    listOf(
        homeContentService
    )
),
    PlanningCyclesViewModel {

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val paginatedViewModel: PaginatedViewModel

    override val dataSource: LiveData<List<PreviewIndexCell>>

    override val scrollToChange: LiveData<ScrollToChange>

    /**
     * A single emission of true, so refreshing is allowed for the whole life of this view model.
     */
    override val canRefresh = Observable.just(true).toLiveData()

    /**
     * Fed by the error view's refresh action and read only in init, where each tap refreshes the
     * current service.
     */
    private val errorTappedRelay = PublishRelay.create<Unit>()

    /**
     * Fed by the empty state's action button, which refreshes the current service the same way as
     * the error tap.
     */
    private val emptyTappedRelay = PublishRelay.create<Unit>()

    /**
     * switchMap disposes the previous inner Observable when the context changes, which runs that
     * service's stop(); subscribeOn and unsubscribeOn keep start() and stop() on the main thread.
     */
    private val planningCyclesServiceObservable: Observable<PlanningCyclesPreviewService> = homeContentService.contextObservable.distinctUntilChanged().switchMap { context ->
        Observable.create<PlanningCyclesPreviewService> {
            serviceFactory.get(
                PlanningCyclesPreviewContext(
                    context.classroom,
                    context.child
                )
            ).apply {
                // start() comes before refreshIfStale() so the freshness check runs on a started
                // service.
                start()
                refreshIfStale()
                // The stop action is registered before the service is emitted, so a disposal that
                // happens during or after onNext still stops it.
                it.setDisposable(Disposable.fromAction { stop() })
                it.onNext(this)
            }
        }.subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread()).observeOnMain()
    }.replayingShareForever()

    init {

        // take(1) refreshes the latest service once per tap instead of on every later context
        // change; switchMap drops a pending tap when a newer one arrives before a service exists.
        emptyTappedRelay.switchMap { planningCyclesServiceObservable.take(1) }.subscribe { it.refresh() }.autoDispose(this)

        errorTappedRelay.switchMap { planningCyclesServiceObservable.take(1) }.subscribe { it.refresh() }.autoDispose(this)

        // Errors come from whichever service is current, and each one passing filterNull becomes
        // message, remedy and refresh-button text.
        val errorViewModel = ErrorStateContentViewModel(
            planningCyclesServiceObservable.switchMap { it.errorObservable }
                .filterNull()
                .map {
                    BaseErrorInformation(
                        defaultError(
                            it,
                            context,
                            getString(R.string.planning_cycle_index_preview_activity)
                        ),
                        suggestedRemedy(it, context),
                        getString(R.string.refresh_action)
                    )
                },
            onRefreshTapped = { errorTappedRelay.accept(Unit) }
        )

        // Combines the service stream, the home content service, the error content and the empty
        // content below into one state view model.
        stateViewModel = ObservableCommonCountedStateViewModel(
            planningCyclesServiceObservable,
            homeContentService,
            errorViewModel,
            SimpleStateContentViewModel(
                textObservable = homeContentService.displayTitleObservable.observeOnMain().map { getString(R.string.planning_cycle_index_preview_empty_state_title, it).toOptional() },
                linkObservable = Observable.just(Optional.empty<String>()),
                imageResourceObservable = Observable.just(Drawable(com.renlabex.common.android.R.drawable.ic_empty_notepad).toOptional()),
                actionTextObservable = Observable.just(getString(R.string.refresh_action).toOptional()),
                onActionTapped = { emptyTappedRelay.accept(Unit) }
            )
        )

        // clearedBy ties this view model's cleanup to this view model's own lifetime, as with the
        // two paginated view models below.
        refreshViewModel = ObservableSimpleRefreshViewModel(planningCyclesServiceObservable).also { it.clearedBy(this) }

        paginatedViewModel = ObservableSimplePaginatedViewModel(planningCyclesServiceObservable).also { it.clearedBy(this) }

        val paginatedCell = ObservableSimplePaginationCellViewModel(planningCyclesServiceObservable).also { it.clearedBy(this) }
        // Created once and reused on every emission, so the trailing next-page cell keeps its
        // identity across list updates.
        val nextPageItem = NextPage(paginatedCell)
        val errorItem = RefreshError(refreshCell = errorViewModel)
        // combineLatest emits only after both the previews and the error flag have emitted once,
        // then again on any change to either.
        dataSource = Observable.combineLatest(
            planningCyclesServiceObservable.switchMap { service ->
                service.previewsObservable.applyDiffToList {
                    Preview(
                        LorbeTraPreviewCellViewModel(it, service, context) {
                            // Tracking is recorded before routing to the plan.
                            track(Action.OpenPlanFromPreviewIndex)
                            route(PlanningCyclesRoute.ShowPlan(it))
                        }
                    ) as PreviewIndexCell
                }
            }.replayingShare(),
            planningCyclesServiceObservable.switchMap { it.errorObservable }.map { it.isPresent }.distinctUntilChanged(),
            BiFunction<List<PreviewIndexCell>, Boolean, List<PreviewIndexCell>> { previews, isError ->
                if(previews.isEmpty()) {
                    // With no previews the list stays empty even while an error is present, so
                    // neither the error row nor the next-page row appears.
                    listOf()
                } else {
                    // Capacity covers the optional error row and the next-page row; for example, 3
                    // previews with an error give 5 items: error, 3 previews, next page.
                    buildList(capacity = previews.size + 2) {
                        if(isError) {
                            add(errorItem)
                        }
                        addAll(previews)
                        add(nextPageItem)
                    }
                }
            }
        ).replayingShare().observeOnMain().toLiveData()
        // Built from the current service's previews; toSingleLiveEvent delivers each scroll change
        // once rather than replaying it to new observers.
        scrollToChange = planningCyclesServiceObservable.switchMap {
            it.previewsObservable
        }.significantContentChangeObservable().observeOnMain().toLiveData().toSingleLiveEvent()
    }
}
