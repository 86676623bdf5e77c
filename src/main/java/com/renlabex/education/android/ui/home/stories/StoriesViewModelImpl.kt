/*
 * Shows one home-screen list of either story previews or family moment previews, chosen by a mode
 * held in a behavior relay. The mode and the home content context together pick one preview
 * service, which is started when subscribed and stopped when that subscription is disposed. The
 * list, empty and error state, refresh, pagination and scroll signals all derive from that one
 * replayed service stream, so a change of mode or context swaps all of them together. Taps from
 * the error and empty states go through publish relays and act on the current service and mode,
 * read once with take(1).
 */
package com.renlabex.education.android.ui.home.stories

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.paging.ObservableSimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.ObservableSimplePaginationCellViewModel
import com.renlabex.common.android.ui.paging.PaginatedViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.home.HomeContentService
import com.renlabex.education.android.data.service.preview.MomentsPreviewContext
import com.renlabex.education.android.data.service.preview.MomentsPreviewService
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.data.service.preview.StoryPreviewSaveContext
import com.renlabex.education.android.data.service.preview.StoryPreviewStatus
import com.renlabex.education.android.ui.preview.NextPage
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.RefreshError
import com.renlabex.education.android.ui.preview.variant.moment.MomentPreviewCellViewModel
import com.renlabex.education.android.ui.preview.variant.story.StoriesPreviewCellViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class StoriesViewModelImpl @Inject constructor(
    application: Application,
    storiesServiceFactory: StoriesPreviewService.Factory,
    momentsServiceFactory: MomentsPreviewService.Factory,
    homeContentService: HomeContentService
) : FeatureViewModel<StoriesRoute>(application, listOf(homeContentService)), StoriesViewModel {

    /**
     * Starts in Education mode, and as a BehaviorRelay it replays the latest mode, so every
     * derived stream has a mode as soon as it subscribes.
     */
    private val indexContextRelay =
        BehaviorRelay.createDefault(StoriesIndexContext.Education)

    /**
     * distinctUntilChanged means selecting the mode that is already selected emits nothing new.
     */
    override val selectedContext: LiveData<StoriesIndexContext> = indexContextRelay
        .distinctUntilChanged()
        .toLiveData()

    /**
     * Refresh is always allowed, whatever the mode or service state.
     */
    override val canRefresh: LiveData<Boolean> = Observable.just(true).toLiveData()

    /**
     * Carries taps on the error state's try-again action; a PublishRelay keeps no value, so only
     * subscribers already attached (set up in stateViewModel) see a tap.
     */
    private val errorTappedRelay = PublishRelay.create<Unit>()
    /**
     * Carries taps on the empty state's action button, handled per mode in stateViewModel.
     */
    private val emptyTappedRelay = PublishRelay.create<Unit>()

    /**
     * Both levels use switchMap, so a new mode or a new home context disposes the previous inner
     * observable, which stops the old service through the disposable set below, before the new
     * service is used.
     */
    internal val previewServiceObservable: Observable<PreviewIndexServiceContext> = indexContextRelay
        .distinctUntilChanged()
        .switchMap { mode ->
            homeContentService.getContextObservable()
                .distinctUntilChanged()
                .switchMap { context ->
                    Observable.create<PreviewIndexServiceContext> { emitter ->
                        val serviceContext = when (mode) {
                            // Education mode builds a stories service scoped to the current
                            // classroom and child; FamiliesMoments below builds a moments service
                            // from the same two values.
                            StoriesIndexContext.Education -> storiesServiceFactory.get(
                                StoriesPreviewContext.ClassroomMember(
                                    classroom = context.classroom,
                                    child = context.child
                                )
                            ).let { PreviewIndexServiceContext.Stories(it) }
                            StoriesIndexContext.FamiliesMoments -> momentsServiceFactory.get(
                                MomentsPreviewContext(
                                    classroom = context.classroom,
                                    child = context.child
                                )
                            ).let { PreviewIndexServiceContext.Moments(it) }
                        }
                        // Each new service is started and then asked to refresh only if its
                        // content is stale, once per emitted mode and context pair.
                        serviceContext.erasedService.start()
                        serviceContext.erasedService.refreshIfStale()
                        // Registered before emitting, so disposal from a switch or from the final
                        // unsubscribe always reaches stop() for this service.
                        emitter.setDisposable(
                            Disposable.fromAction { serviceContext.erasedService.stop() }
                        )
                        // Emits exactly once and never completes, so the service stays started
                        // until the subscription is disposed.
                        emitter.onNext(serviceContext)
                    }
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(AndroidSchedulers.mainThread())
                        .observeOnMain()
                }
        }
        .replayingShareForever(this)

    /**
     * Unwraps the service to the interface both variants share, which is all the state, refresh
     * and paging view models need; replayingShare hands late subscribers the current service.
     */
    private val erasedPreviewServiceObservable = previewServiceObservable
        .map { it.erasedService }
        .replayingShare()

    /**
     * Builds the error content from the current service's error stream with null entries dropped,
     * re-deriving the title whenever the mode relay emits.
     */
    private val errorViewModel: ErrorStateContentViewModel = run {
        val errorViewModelObservable = previewServiceObservable
            .switchMap { it.erasedService.errorObservable }
            .filterNull()
            .switchMap { error ->
                indexContextRelay.map { mode ->
                    val activity = when (mode) {
                        // The mode picks the activity word passed into the default error title,
                        // for example the story-index wording in Education mode.
                        StoriesIndexContext.Education -> getString(R.string.story_index_activity)
                        StoriesIndexContext.FamiliesMoments -> getString(R.string.moments_index_preview_activity)
                    }
                    BaseErrorInformation(
                        title = error.defaultError(getContext(), activity),
                        description = error.suggestedRemedy(getContext()),
                        actionButtonTitle = getString(R.string.refresh_action)
                    )
                }
            }
        // Try again only pushes into errorTappedRelay; the refresh itself happens in the
        // subscription inside stateViewModel.
        ErrorStateContentViewModel(
            dataObservable = errorViewModelObservable,
            tryAgainAction = { errorTappedRelay.accept(Unit) }
        )
    }

    override val stateViewModel: StateViewModel = run {
        // The headline follows both the mode and the display title; switchMap drops the previous
        // title stream when the mode changes.
        val headline = indexContextRelay
            .distinctUntilChanged()
            .switchMap { mode ->
                homeContentService.getDisplayTitleObservable()
                    .observeOnMain()
                    .map { displayTitle ->
                        when (mode) {
                            // Education mode shows a fixed title and ignores displayTitle;
                            // FamiliesMoments formats displayTitle into its string.
                            StoriesIndexContext.Education -> getString(R.string.story_index_story_index_default_title).toOptional()
                            StoriesIndexContext.FamiliesMoments -> getString(
                                R.string.moments_index_preview_empty_state_title,
                                displayTitle
                            ).toOptional()
                        }
                    }
            }

        // The empty state never has a description.
        val description: Observable<Optional<CharSequence>> = Observable.just(Optional.empty())

        // The action label is the create wording in Education mode and the refresh wording in
        // FamiliesMoments, matching what emptyTappedRelay's handler does.
        val actionTitle = indexContextRelay
            .distinctUntilChanged()
            .map { mode ->
                when (mode) {
                    StoriesIndexContext.Education -> getString(R.string.story_index_empty_state_action_title).toOptional()
                    StoriesIndexContext.FamiliesMoments -> getString(R.string.refresh_action).toOptional()
                }
            }

        // Both modes use the same empty-state image.
        val image = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())

        val emptyStateViewModel = SimpleStateContentViewModel(headline, description, image, actionTitle) {
            emptyTappedRelay.accept(Unit)
        }

        // take(1) uses only the most recent service at the moment either "...Tapped" relay emits.
        val disposable = errorTappedRelay
            .switchMap { erasedPreviewServiceObservable.take(1) }
            .subscribe {
                // Refreshes whichever service is current at the moment of the tap.
                it.refresh()
            }
        // Tied to this view model's lifetime so the subscription ends when it is cleared.
        disposable.autoDispose(this)
        val otherDisposable = emptyTappedRelay
            .switchMap {
                // take(1) yields a single triple once all three sources have emitted, so a later
                // mode or context change does not repeat the action for the same tap.
                Observable.combineLatest(
                    indexContextRelay,
                    erasedPreviewServiceObservable,
                    homeContentService.getContextObservable()
                ) { mode, service, context -> Triple(mode, service, context) }.take(1)
            }
            .subscribe { (mode, service, context) ->
                when (mode) {
                    // In Education mode the empty-state action opens story creation for the
                    // current child and classroom.
                    StoriesIndexContext.Education -> {
                        route(
                            StoriesRoute.ContextualCreate(
                                child = context.child,
                                classroom = context.classroom
                            )
                        )
                    }
                    // In FamiliesMoments mode the empty-state action just refreshes the moments
                    // service.
                    StoriesIndexContext.FamiliesMoments -> {
                        service.refresh()
                    }
                }
            }
        otherDisposable.autoDispose(this)

        // Combines the current service, the home content service as the current child work, and
        // the error and empty contents into the state shown over the list.
        ObservableCommonCountedStateViewModel(
            dataObservable = erasedPreviewServiceObservable,
            currentChildWork = homeContentService as WorkService,
            errorContent = errorViewModel,
            emptyContent = emptyStateViewModel
        )
    }

    /**
     * Refresh state follows the same erased service; clearedBy releases it when this view model is
     * cleared.
     */
    override val refreshViewModel: RefreshViewModel = ObservableSimpleRefreshViewModel(
        observable = erasedPreviewServiceObservable
    )
        .also { it.clearedBy(viewModel = this) }

    /**
     * Pagination state follows the same erased service and is released with this view model.
     */
    override val paginatedViewModel: PaginatedViewModel = ObservableSimplePaginatedViewModel(
        observable = erasedPreviewServiceObservable
    )
        .also { it.clearedBy(viewModel = this) }

    /**
     * Backs the next-page row at the end of the list and is released with this view model.
     */
    private val paginationCell = ObservableSimplePaginationCellViewModel(
        observable = erasedPreviewServiceObservable
    ).also { it.clearedBy(viewModel = this) }

    /**
     * Single row instance appended after the cells of every non-empty list.
     */
    private val nextPage = NextPage(viewModel = paginationCell)

    /**
     * Single row instance placed first in a non-empty list while the service reports an error.
     */
    private val refreshError = RefreshError(viewModel = errorViewModel)

    /**
     * Carries the tapped cell's descriptor together with that cell's error-status stream, resolved
     * in init.
     */
    private val tappedErrorStatusRelay = PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()

    /**
     * Diffed, paginated, list of preview view models
     */
    override val dataSource: LiveData<List<PreviewIndexCell>> = run {
        // Maps each descriptor from the current service to a cell view model of the matching kind;
        // a service switch drops the previous service's cells through switchMap.
        val body = previewServiceObservable.switchMap { serviceContext ->
            when (serviceContext) {
                is PreviewIndexServiceContext.Stories -> serviceContext.storiesPreviewService.previewsObservable
                    .applyDiffToList { descriptor ->
                        Preview(
                            StoriesPreviewCellViewModel(
                                descriptor = descriptor,
                                service = serviceContext.storiesPreviewService,
                                defaultImage = null,
                                resources = getContext(),
                                tappedPreviewAction = {
                                    track(Action.StoryIndexTappedStory)
                                    route(StoriesRoute.ShowStory(descriptor))
                                },
                                tappedErrorAction = { tappedErrorStatusRelay.accept(descriptor to it) }
                            )
                        )
                    }
                is PreviewIndexServiceContext.Moments -> serviceContext.momentsPreviewService.previewsObservable
                    .applyDiffToList { descriptor ->
                        Preview(
                            MomentPreviewCellViewModel(
                                descriptor = descriptor,
                                service = serviceContext.momentsPreviewService,
                                resources = getContext(),
                                tappedPreviewAction = { route(StoriesRoute.ShowMoment(descriptor)) }
                            )
                        )
                    }
            }
        }

        // Recomputes the list whenever the cells change or the service's error presence flips;
        // distinctUntilChanged keeps repeated errors from rebuilding it.
        Observable
            .combineLatest(
                body.replayingShare(),
                erasedPreviewServiceObservable
                    .switchMap { it.errorObservable }
                    .map { it.isPresent }
                    .distinctUntilChanged()
            ) { cells, shouldShowRefreshError ->
                if (cells.isEmpty()) {
                    // With no cells, neither the refresh-error row nor the next-page row is added.
                    emptyList<PreviewIndexCell>()
                } else {
                    // Capacity covers at most one error row and one next-page row; for example, 5
                    // cells with an error give 7 rows: refreshError, the 5 cells, then nextPage.
                    buildList(capacity = 2 + cells.size) {
                        if (shouldShowRefreshError) {
                            add(refreshError)
                        }
                        addAll(cells)
                        add(nextPage)
                    }
                }
            }
            .replayingShare()
            .observeOnMain()
            .toLiveData()
    }

    /**
     * Scroll requests come from the current service's previews, and toSingleLiveEvent delivers
     * each one as a one-off event.
     */
    override val scrollToChange: LiveData<ScrollToChange> = previewServiceObservable
        .switchMap { serviceContext ->
            when (serviceContext) {
                is PreviewIndexServiceContext.Stories -> serviceContext.storiesPreviewService.previewsObservable
                    .significantContentChangeObservable()
                is PreviewIndexServiceContext.Moments -> serviceContext.momentsPreviewService.previewsObservable
                    .significantContentChangeObservable()
            }
        }
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    init {
        // For each tapped error, takes the first error status and the current service once; a
        // moments service fails the cast and is filtered out, so only stories cells act.
        tappedErrorStatusRelay
            .switchMap { (descriptor, observable) ->
                observable.take(1)
                    .map { descriptor to it }
                    .switchMap { (d, e) ->
                        previewServiceObservable
                            .take(1)
                            .map { (it as? PreviewIndexServiceContext.Stories).toOptional() }
                            .filterNull()
                            .map { Triple(d, e, it.storiesPreviewService) }
                    }
            }
            .observeOnMain()
            .subscribe { (descriptor, error, service) ->
                if (error.context == StoryPreviewSaveContext.MediaMissing) {
                    // A missing-media error opens the story for editing rather than retrying.
                    route(StoriesRoute.EditStory(descriptor))
                } else {
                    // Any other error context asks the stories service to retry saving that story.
                    service.retryErrorStory(descriptor)
                }
            }
            .autoDispose(this)
    }

    /**
     * Pushing the same mode again changes nothing downstream because the derived streams use
     * distinctUntilChanged.
     */
    override fun setSelectedContext(context: StoriesIndexContext) {
        indexContextRelay.accept(context)
    }
}
