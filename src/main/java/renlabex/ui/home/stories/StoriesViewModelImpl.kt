/*
 * Runs the home screen list that shows either stories or family moments for the current child and
 * classroom. A selected index context, combined with the home content context, creates, starts and
 * refreshes one preview service at a time, and stops it when it is replaced. That service stream
 * is shared for the life of the view model and feeds the error, empty, refresh, pagination and
 * list-cell state. Taps on the error state, the empty state and a story's error status go through
 * relays back into whichever service is current. Nothing loads until setSelectedContext is first
 * called, because the context relay starts with no value.
 */
package renlabex.ui.home.stories

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import javax.inject.Inject
import renlabex.AppConfig
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.preview.FamilyMemberStoriesPreviewContext
import renlabex.data.service.preview.MomentsPreviewContext
import renlabex.data.service.preview.MomentsPreviewService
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
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.Drawable
import renlabex.ui.paging.ObservableSimplePaginatedViewModel
import renlabex.ui.paging.ObservableSimplePaginationCellViewModel
import renlabex.ui.paging.PaginatedViewModel
import renlabex.ui.paging.PaginationCellViewModel
import renlabex.ui.preview.NextPage
import renlabex.ui.preview.Preview
import renlabex.ui.preview.PreviewIndexCell
import renlabex.ui.preview.RefreshError
import renlabex.ui.preview.variant.moment.MomentPreviewCellViewModel
import renlabex.ui.preview.variant.story.StoriesPreviewCellViewModel
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class StoriesViewModelImpl @Inject constructor(
    application: Application,
    storiesServiceFactory: StoriesPreviewService.Factory,
    momentsServiceFactory: MomentsPreviewService.Factory,
    homeContentService: HomeContentService
) : FeatureViewModel<StoriesRoute>(application, listOf(homeContentService)), StoriesViewModel {
    /**
     * A PublishRelay keeps no current value, so every chain built from it stays silent until
     * setSelectedContext supplies a context.
     */
    private val indexContextRelay: PublishRelay<StoriesIndexContext>

    override val selectedContext: LiveData<StoriesIndexContext>

    override val canRefresh: LiveData<Boolean>

    private val errorTappedRelay = PublishRelay.create<Unit>()

    private val emptyTappedRelay = PublishRelay.create<Unit>()

    init {
        indexContextRelay = PublishRelay.create()
        // distinctUntilChanged means selecting the tab that is already active emits nothing new.
        selectedContext = indexContextRelay.distinctUntilChanged().toLiveData()
        // Refresh is always allowed, so this is a constant stream of one value.
        canRefresh = Observable.just(true).toLiveData()
    }

    /**
     * Each new distinct index context, or each new distinct home context, builds a fresh service,
     * and switchMap disposes the previous inner Observable, which stops the old service. For
     * example, switching from Education to FamiliesMoments stops the stories service and starts a
     * moments service. replayingShareForever keeps one shared upstream and replays the current
     * service to late subscribers.
     */
    internal val previewServiceObservable: Observable<PreviewIndexServiceContext> = indexContextRelay
        .distinctUntilChanged()
        .switchMap { context ->
            homeContentService.contextObservable.distinctUntilChanged().switchMap { homeContext ->
                Observable.create<PreviewIndexServiceContext> { emitter ->
                    val previewServiceContext = when (context) {
                        StoriesIndexContext.Education -> {
                            // With this flag set, stories are loaded for the child as a family
                            // member without regard to classroom. Otherwise they are limited to
                            // the child within the home context's classroom.
                            if (AppConfig.LOAD_CONTENT_FOR_ALL_CENTRES) {
                                PreviewIndexServiceContext.Stories(
                                    storiesServiceFactory.get(
                                        StoriesPreviewContext.FamilyMember(
                                            FamilyMemberStoriesPreviewContext.Some(listOf(homeContext.child))
                                        )
                                    )
                                )
                            } else {
                                PreviewIndexServiceContext.Stories(
                                    storiesServiceFactory.get(
                                        StoriesPreviewContext.ClassroomMember(homeContext.classroom, homeContext.child)
                                    )
                                )
                            }
                        }

                        StoriesIndexContext.FamiliesMoments ->
                            PreviewIndexServiceContext.Moments(
                                momentsServiceFactory.get(MomentsPreviewContext(homeContext.classroom, homeContext.child))
                            )
                    }

                    // The service is started before refreshIfStale is called, so a reload happens
                    // only when its data is stale, not on every resubscription.
                    previewServiceContext.erasedService.start()
                    previewServiceContext.erasedService.refreshIfStale()

                    // The service is stopped when the subscription goes away
                    emitter.setDisposable(Disposable.fromAction { previewServiceContext.erasedService.stop() })

                    // A single value is emitted and the stream never completes, so the service
                    // stays alive until the switchMap moves to a newer context or every subscriber
                    // goes away.
                    emitter.onNext(previewServiceContext)
                }
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .unsubscribeOn(AndroidSchedulers.mainThread())
                    .observeOnMain()
            }
        }.replayingShareForever(this)

    /**
     * Follows the error stream of the current service, lets only present errors through, and turns
     * each one into displayable error text with a remedy and a refresh label. Tapping the error
     * content pushes into errorTappedRelay.
     */
    private val errorStateViewModel: StateContentViewModel = run {
        val errorStateObservable = previewServiceObservable
            .switchMap { it.erasedService.errorObservable }
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    error.defaultError(context, getString(R.string.story_index_activity)),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }

        ErrorStateContentViewModel(errorStateObservable) { errorTappedRelay.accept(Unit) }
    }

    /**
     * replayingShare hands subscribers that arrive after a tap the current service at once, which
     * the take(1) calls below depend on.
     */
    private val erasedPreviewServiceObservable = previewServiceObservable.map { it.erasedService }.replayingShare()

    override val stateViewModel: StateViewModel = run {
        val emptyStateViewModel = SimpleStateContentViewModel(
            Observable.just(getString(R.string.story_index_story_index_default_title).toOptional()),
            Observable.just(Optional.empty()),
            Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            Observable.just(getString(R.string.refresh_action).toOptional())
        ) { emptyTappedRelay.accept(Unit) }

        // Each error tap refreshes the service that is current at that moment. If no service
        // exists yet, the tap waits for the first one, and a newer tap replaces a pending one.
        errorTappedRelay.switchMap { erasedPreviewServiceObservable.take(1) }.subscribe { it.refresh() }.autoDispose(this)

        // Empty-state taps are handled the same way as error taps: they refresh the current
        // service.
        emptyTappedRelay.switchMap { erasedPreviewServiceObservable.take(1) }.subscribe { it.refresh() }.autoDispose(this)

        // Combines the current service, the home content service, and the error and empty content
        // into the screen's overall state.
        ObservableCommonCountedStateViewModel(
            erasedPreviewServiceObservable,
            homeContentService,
            errorStateViewModel,
            emptyStateViewModel
        )
    }

    override val refreshViewModel: RefreshViewModel = run {
        val refreshViewModel = ObservableSimpleRefreshViewModel(erasedPreviewServiceObservable)

        // clearedBy ties this object's cleanup to the clearing of this view model. The same holds
        // for the two objects below.
        refreshViewModel.clearedBy(this)

        refreshViewModel
    }

    override val paginatedViewModel: PaginatedViewModel = run {
        val paginatedViewModel = ObservableSimplePaginatedViewModel(erasedPreviewServiceObservable)

        paginatedViewModel.clearedBy(this)

        paginatedViewModel
    }

    private val paginationCellViewModel: PaginationCellViewModel = run {
        val viewModel = ObservableSimplePaginationCellViewModel(erasedPreviewServiceObservable)

        viewModel.clearedBy(this)

        viewModel
    }

    /**
     * A single instance of each extra cell is reused in every list emission, rather than being
     * rebuilt each time.
     */
    private val paginationCell = NextPage(paginationCellViewModel)

    private val refreshErrorCell = RefreshError(errorStateViewModel)

    /**
     * Carries the tapped story together with its error status stream. The init block at the end
     * resolves it into an edit or a retry.
     */
    private val tappedErrorStatusRelay = PublishRelay.create<Pair<StoryDescriptor, Observable<StoryPreviewStatus.Error>>>()

    /**
     * Combines the latest preview cells with whether the current service has an error. For
     * example, three previews with an error give five cells: the error cell, three previews and
     * the pagination cell. No previews give an empty list even when an error exists, which leaves
     * the error or empty display to the state view model. applyDiffToList maps each descriptor
     * into a cell.
     */
    override val dataSource: LiveData<List<PreviewIndexCell>> = Observable.combineLatest(
        previewServiceObservable.switchMap { previewServiceContext ->
            when (previewServiceContext) {
                is PreviewIndexServiceContext.Stories ->
                    previewServiceContext.storiesPreviewService.previewsObservable.applyDiffToList { storyDescriptor ->
                        Preview(
                            StoriesPreviewCellViewModel(
                                storyDescriptor = storyDescriptor,
                                storiesPreviewService = previewServiceContext.storiesPreviewService,
                                deletionViewModel = null,
                                context = context,
                                _tapped = {
                                    track(Action.StoryIndexTappedStory)
                                    route(StoriesRoute.ShowStory(storyDescriptor))
                                },
                                _tappedErrorStatus = { tappedErrorStatusRelay.accept(storyDescriptor to it) }
                            )
                        )
                    }

                is PreviewIndexServiceContext.Moments -> {
                    // Moment cells take only a tap handler, so error-status taps can come only
                    // from story cells.
                    previewServiceContext.momentsPreviewService.previewsObservable.applyDiffToList { momentDescriptor ->
                        Preview(
                            MomentPreviewCellViewModel(
                                momentDescriptor = momentDescriptor,
                                momentsPreviewService = previewServiceContext.momentsPreviewService,
                                context = context,
                                _tapped = { route(StoriesRoute.ShowMoment(momentDescriptor)) }
                            )
                        )
                    }
                }
            }
        }.replayingShare(),
        erasedPreviewServiceObservable.switchMap { it.errorObservable }
            .map { it.isPresent }
            .distinctUntilChanged()
    ) { previews, hasError ->
        // Non-empty lists get an optional error cell on top and a pagination cell at the bottom
        if (previews.isEmpty()) {
            // With no previews, the pagination and error cells are left out as well.
            emptyList()
        } else {
            // The capacity of size + 2 covers the optional error cell and the pagination cell.
            buildList<PreviewIndexCell>(previews.size + 2) {
                if (hasError) add(refreshErrorCell)

                addAll(previews)

                add(paginationCell)
            }
        }
    }
        .replayingShare()
        .observeOnMain()
        .toLiveData()

    /**
     * Follows significant content changes of whichever preview list is current. toSingleLiveEvent
     * delivers each scroll request once rather than replaying it to a new observer.
     */
    override val scrollToChange: LiveData<ScrollToChange> = previewServiceObservable
        .switchMap { context ->
            when (context) {
                is PreviewIndexServiceContext.Stories -> context.storiesPreviewService.previewsObservable.significantContentChangeObservable()
                is PreviewIndexServiceContext.Moments -> context.momentsPreviewService.previewsObservable.significantContentChangeObservable()
            }
        }
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    /**
     * This is the only way in to the context relay, and every service and list chain starts from
     * it.
     */
    override fun setSelectedContext(context: StoriesIndexContext) {
        indexContextRelay.accept(context)
    }

    init {
        // For a tapped story, takes the first error from its status and pairs it with the current
        // service. If the current context is Moments, the cast yields nothing and the tap is
        // dropped. A newer tap cancels one still waiting, because of switchMap.
        tappedErrorStatusRelay
            .switchMap { (story, status) ->
                status
                    .take(1)
                    .map { story to it }
                    .switchMap { (story, error) ->
                        previewServiceObservable
                            .take(1)
                            .map { (it as? PreviewIndexServiceContext.Stories).toOptional() }
                            .filterNull()
                            .map { Triple(story, error, it.storiesPreviewService) }
                    }
            }
            .observeOnMain()
            .subscribe { (story, error, storiesService) ->
                if (error.context == StoryPreviewSaveContext.MediaMissing) {
                    // When the error says media is missing, a retry cannot succeed, so the story
                    // is opened for editing instead.
                    route(StoriesRoute.EditStory(story))
                } else {
                    // For any other save error, the story is sent to the current stories service
                    // to try again.
                    storiesService.retryErrorStory(story)
                }
            }
            .autoDispose(this)
    }
}
