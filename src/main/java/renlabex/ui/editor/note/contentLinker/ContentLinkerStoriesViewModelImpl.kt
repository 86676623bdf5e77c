/*
 * Backs a content linker list of stories for one centre and child, showing which stories are
 * selected and reporting the preview of a tapped story. setContext feeds contextRelay, which
 * builds one StoriesPreviewService per distinct centre/child pair. Every other stream (state,
 * refresh, paging, cells, selection, scroll) switches over that one shared service stream, so a
 * new context moves all of them to the new service. setSelectedSource supplies the set of selected
 * items that each cell checks itself against. Taps on the error or empty state refresh whichever
 * service is current at that moment.
 */
package renlabex.ui.editor.note.contentLinker

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.allDefault
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.preview.StoriesPreviewContext
import renlabex.data.service.preview.StoriesPreviewService
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.autoDispose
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

class ContentLinkerStoriesViewModelImpl @Inject constructor(
    application: Application,
    storiesPreviewService: StoriesPreviewService.Factory,
) :
    FeatureViewModel<Nothing>(application),
    ContentLinkerPreviewIndexViewModel {

    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val paginatedViewModel: PaginatedViewModel

    override val selectedItem: LiveData<Pair<ContentLinkerItemType, ContentPreview>>

    override val canRefresh = Observable.just(true).toLiveData()

    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()
    private val previewTappedRelay = PublishRelay.create<StoryDescriptor>()

    /**
     * Starts empty, so no preview service exists until setContext has been called.
     */
    private val contextRelay = BehaviorRelay.createDefault<Optional<Pair<CentreDescriptor, ChildDescriptor>>>(Optional.empty())
    /**
     * Holds the selection source itself, so the switchMap below follows only the latest source and
     * drops the previous one. Until a source is set, the Observable.empty default means cells get
     * no selection updates.
     */
    private val selectedSourceRelay = BehaviorRelay.createDefault<Observable<Set<ContentLinkerItemType>>>(Observable.empty())
    private val selectedItemsObservable = this.selectedSourceRelay.switchMap { it }

    /**
     * distinctUntilChanged stops a repeated setContext with an equal pair from building a second
     * service. The shared replay runs the map's side effects once per new pair, not once per
     * subscriber.
     */
    private val previewServiceObservable = this.contextRelay.filterNull().distinctUntilChanged()
        .map { (centre, child) ->
            val service = storiesPreviewService.get(StoriesPreviewContext.ClassroomMember(ClassroomDescriptor.allDefault(centre), child))
            registerService(service)
            // Runs right after registration, so a newly built service loads its previews only when
            // its data is stale.
            service.refreshIfStale()
            service
        }
        .replayingShareForever(this)

    override val dataSource: LiveData<List<PreviewIndexCell>>
    override val scrollToChange: LiveData<ScrollToChange>

    init {
        val emptyStateContentViewModel = SimpleStateContentViewModel(
            titleObservable = Observable.just(getString(R.string.story_index_story_index_default_title).toOptional()),
            subtitleObservable = Observable.just(Optional.empty()),
            imageObservable = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional()),
            actionTitleObservable = Observable.just(getString(R.string.refresh_action).toOptional()),
            action = { emptyTappedRelay.accept(Unit) }
        )
        // Error details are built only when the current service's errorObservable holds a present
        // value.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            errorInformationObservable = previewServiceObservable.switchMap { it.errorObservable }.filterNull().map {
                BaseErrorInformation(
                    title = it.defaultError(context, getString(R.string.story_index_activity)),
                    message = it.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            },
            _action = { errorTappedRelay.accept(Unit) }
        )
        // No secondary service is passed, so counted work, empty state and error state all depend
        // on the single preview service.
        this.stateViewModel = ObservableCommonCountedStateViewModel<StoriesPreviewService, StoriesPreviewService>(
            countableWorkServiceObservable = previewServiceObservable,
            secondaryWorkService = null,
            errorViewModel = errorStateContentViewModel,
            emptyViewModel = emptyStateContentViewModel
        )

        // Listen for refreshable events
        errorTappedRelay
            .switchMap { previewServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        // And the empty state event as well
        emptyTappedRelay
            .switchMap { previewServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        refreshViewModel = ObservableSimpleRefreshViewModel(previewServiceObservable)
        // Refresh, paging and the next-page cell all watch the same shared service stream, so a
        // context change moves them together.
        paginatedViewModel = ObservableSimplePaginatedViewModel(previewServiceObservable)

        // The same cell instances are reused in every emitted list
        val cachedNextPagePreviewIndexCell = NextPage(ObservableSimplePaginationCellViewModel(previewServiceObservable))
        // Shares errorStateContentViewModel with the state view model, so the in-list error row
        // and the full error state show the same details and refresh action.
        val cachedRefreshErrorPreviewIndexCell = RefreshError(errorStateContentViewModel)

        // switchMap drops the old service's list when the context changes. applyDiffToList builds
        // one Preview cell per StoryDescriptor the service emits.
        val previewListObservable = previewServiceObservable.switchMap { service ->
            service.previewsObservable.applyDiffToList { storyPreview: StoryDescriptor ->
                val storyIndexCellToDisplay = ContentLinkerItemType.Story(storyPreview)

                // The cell counts as selected when its Story item is in the latest selected set.
                // This depends on ContentLinkerItemType.Story equality, and distinctUntilChanged
                // emits only when the flag flips.
                val previewSelectedObservable = selectedItemsObservable.observeOnMain()
                    .map { storyIndexCellToDisplay in it }
                    .distinctUntilChanged()

                Preview(
                    viewModel = ContentLinkerStoryPreviewCellViewModel(
                        storyDescriptor = storyPreview,
                        previewService = service,
                        selectedObservable = previewSelectedObservable,
                        context = context,
                        _tapped = { previewTappedRelay.accept(storyPreview) }
                    )
                )
            }
        }.replayingShare()

        // Configure selection
        selectedItem = previewTappedRelay
            .switchMap { descriptor ->
                previewServiceObservable
                    .switchMap { it.previewObservable(descriptor).take(1) }
                    .map<Pair<ContentLinkerItemType, ContentPreview>> {
                        // Takes the first preview for the tapped story from the current service
                        // and then completes. A newer tap cancels a lookup that is still pending,
                        // and the single-live-event wrapper delivers each result once.
                        ContentLinkerItemType.Story(descriptor) to it
                    }
                    .take(1)
            }
            .observeOnMain()
            .toLiveData().toSingleLiveEvent()

        // Despite its name, this emits whether the current service has an error, not whether the
        // list is empty.
        val emptyObservable = previewServiceObservable.switchMap { it.errorObservable }.map { it.isPresent }.distinctUntilChanged()
        // combineLatest emits only after both the list and the error flag have emitted, and then
        // again whenever either one changes.
        dataSource = Observable.combineLatest(previewListObservable, emptyObservable, BiFunction { previews: List<PreviewIndexCell>, hasError: Boolean ->
            val data = if (previews.isEmpty()) {
                // With no previews the list stays empty even while an error is present, so neither
                // the error row nor the next-page row is shown.
                emptyList()
            } else {
                // The capacity covers at most one leading error row and one trailing next-page
                // row. For example, 3 previews with an error give RefreshError, three Previews,
                // NextPage (5 cells), and without an error they give 4 cells.
                buildList<PreviewIndexCell>(previews.size + 2) {
                    if (hasError) {
                        add(cachedRefreshErrorPreviewIndexCell)
                    }
                    addAll(previews)
                    add(cachedNextPagePreviewIndexCell)
                }
            }
            data
        })
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        val previews = previewServiceObservable.switchMap { it.previewsObservable }
        // Reads the raw preview lists rather than the cell list, so scroll signals come only from
        // preview data changes and not from error rows being added or removed.
        scrollToChange = previews.significantContentChangeObservable().observeOnMain().toLiveData().toSingleLiveEvent()
    }

    override fun setSelectedSource(selectedSourceObservable: Observable<Set<ContentLinkerItemType>>) {
        // Replaces any earlier source, and only the newest one drives cell selection.
        selectedSourceRelay.accept(selectedSourceObservable)
    }

    override fun setContext(centreDescriptor: CentreDescriptor, childDescriptor: ChildDescriptor) {
        // Equal pairs are ignored downstream, while a new pair builds and registers a new preview
        // service.
        contextRelay.accept((centreDescriptor to childDescriptor).toOptional())
    }
}
