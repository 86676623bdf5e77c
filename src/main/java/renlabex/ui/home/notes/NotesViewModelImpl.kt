/*
 * Drives the notes preview list on the home screen. One shared stream builds, starts and emits a
 * notes preview service for each distinct home context, and stops that service when it is
 * disposed. The state view, refresh, pagination, list cells and scroll events all follow that
 * stream, so a context change moves every one of them to the new service together. Taps on the
 * empty and error states go through relays that refresh whichever service is current when the tap
 * arrives.
 */
package renlabex.ui.home.notes

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.feature.home.content.HomeContentService
import renlabex.data.service.preview.NotesPreviewContext
import renlabex.data.service.preview.NotesPreviewService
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
import renlabex.ui.preview.NextPage
import renlabex.ui.preview.Preview
import renlabex.ui.preview.PreviewIndexCell
import renlabex.ui.preview.RefreshError
import renlabex.ui.preview.variant.note.NotePreviewCellViewModel
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class NotesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: NotesPreviewService.Factory,
    homeContentService: HomeContentService
) : FeatureViewModel<NotesRoute>(application, listOf(homeContentService)),
    NotesViewModel {

    /**
     * Refresh is always offered, because the source emits true once and never changes.
     */
    override val canRefresh = Observable.just(true).toLiveData()

    /**
     * Tap callbacks are pushed into relays so each tap can be turned into a lookup of the current
     * service. Relays never terminate, so the tap subscriptions stay alive.
     */
    private val errorTappedRelay: PublishRelay<Unit> = PublishRelay.create()
    private val emptyTappedRelay: PublishRelay<Unit> = PublishRelay.create()

    // One service per home context: started when subscribed, stopped when disposed.
    private val notesServiceObservable: Observable<NotesPreviewService> =
        homeContentService.contextObservable.distinctUntilChanged().switchMap { homeContext ->
            Observable.create<NotesPreviewService> { emitter ->
                val context = NotesPreviewContext(
                    classroom = homeContext.classroom,
                    child = homeContext.child
                )
                val service = serviceFactory.get(context)
                service.start()
                // The service is started before it is emitted, so subscribers always receive a
                // running service. refreshIfStale leaves it to the service to decide whether its
                // data needs reloading.
                service.refreshIfStale()

                // The disposable is registered before onNext. When switchMap moves to a new
                // context, disposing this inner source stops the old service.
                emitter.setDisposable(Disposable.fromAction { service.stop() })
                emitter.onNext(service)
            }.subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOnMain()
        }.replayingShareForever(this@NotesViewModelImpl)

    init {
        // take(1) gets the current service, refreshes it once and completes, so a tap does not
        // keep refreshing later services. switchMap drops a lookup that is still pending if
        // another tap arrives.
        emptyTappedRelay
            .switchMap { notesServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)
    }

    /**
     * Both properties are declared without values and are assigned exactly once in the init block
     * below.
     */
    private val errorStateViewModel: StateContentViewModel

    override val stateViewModel: StateViewModel

    init {
        val emptyStateViewModel = SimpleStateContentViewModel(
            titleObservable = homeContentService.displayTitleObservable
                .observeOnMain()
                .map<Optional<out CharSequence>> {
                    // The empty-state title is formatted with the display title that the home
                    // content service currently provides.
                    getString(
                        R.string.notes_index_preview_empty_state_title,
                        it
                    ).toOptional()
                },
            subtitleObservable = Observable.just(Optional.empty()),
            imageObservable = Observable.just(Drawable(R.drawable.ic_empty_notepad).toOptional()),
            actionTitleObservable = Observable.just(getString(R.string.refresh_action).toOptional()),
            action = { emptyTappedRelay.accept(Unit) }
        )

        // filterNull drops emissions that carry no error, so the error view receives only real
        // errors, each with a title, a suggested remedy and a refresh action.
        val errorInformationObservable = notesServiceObservable.switchMap { it.errorObservable }
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    title = error.defaultError(
                        context = context,
                        activity = getString(R.string.notes_index_preview_activity)
                    ),
                    message = error.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            }

        // Works the same way as the empty-state tap: it refreshes only the service that is current
        // at the time of the tap.
        errorTappedRelay
            .switchMap { notesServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        errorStateViewModel = ErrorStateContentViewModel(
            errorInformationObservable = errorInformationObservable,
            _action = { errorTappedRelay.accept(Unit) }
        )

        // Combines the home content service, the current notes service and the error and empty
        // views into the screen's overall state.
        stateViewModel = ObservableCommonCountedStateViewModel(
            secondaryWorkService = homeContentService,
            countableWorkServiceObservable = notesServiceObservable,
            errorViewModel = errorStateViewModel,
            emptyViewModel = emptyStateViewModel
        )
    }

    /**
     * clearedBy ties this view model's lifetime to this one, which also applies to the pagination
     * and next-page view models below.
     */
    override val refreshViewModel: RefreshViewModel = ObservableSimpleRefreshViewModel(
        workServiceObservable = notesServiceObservable
    ).also { it.clearedBy(this) }

    override val paginatedViewModel: PaginatedViewModel = ObservableSimplePaginatedViewModel(
        pageServiceObservable = notesServiceObservable
    ).also { it.clearedBy(this) }

    // Cell items are created once and reused for every new data source.
    private val nextPage = NextPage(
        viewModel = ObservableSimplePaginationCellViewModel(
            nextPageServiceObservable = notesServiceObservable
        ).also { it.clearedBy(this) }
    )

    /**
     * Shares errorStateViewModel with the full-screen state, so the inline error cell shows the
     * same information and the same refresh action.
     */
    private val refreshError = RefreshError(
        errorStateViewModel
    )

    override val dataSource: LiveData<List<PreviewIndexCell>> = run {
        // Each note descriptor becomes a Preview cell, and tapping it routes to ShowNote for that
        // note. switchMap drops the previous service's list when the context changes.
        val previewsObservable: Observable<List<PreviewIndexCell>> = notesServiceObservable
            .switchMap { preview ->
                preview.previewsObservable.applyDiffToList { note ->
                    Preview(
                        viewModel = NotePreviewCellViewModel(
                            noteDescriptor = note,
                            notesPreviewService = preview,
                            context = context,
                            _tapped = {
                                route(NotesRoute.ShowNote(note))
                            }
                        )
                    )
                }
            }

        // Error presence is reduced to a Boolean and deduplicated, so the list is rebuilt only
        // when the error cell should appear or disappear.
        val showRefreshErrorObservable = notesServiceObservable
            .switchMap { it.errorObservable }
            .map { it.isPresent }
            .distinctUntilChanged()

        // combineLatest emits only after both streams have emitted. For example, three previews
        // with an error give [refreshError, p1, p2, p3, nextPage], which is five items and matches
        // the size + 2 capacity.
        Observable
            .combineLatest(
                previewsObservable.replayingShare(),
                showRefreshErrorObservable,
                BiFunction { previews: List<PreviewIndexCell>, showRefreshError: Boolean ->
                    when {
                        // With no previews the list stays empty even if an error is present, so
                        // the extra cells never appear on their own.
                        previews.isEmpty() -> emptyList()

                        else -> buildList<PreviewIndexCell>(previews.size + 2) {
                            if (showRefreshError) add(refreshError)
                            addAll(previews)
                            add(nextPage)
                        }
                    }
                }
            )
    }.replayingShare().observeOnMain().toLiveData()

    /**
     * Scroll changes are derived from the raw previews of the current service, not from the
     * combined cell list, and are exposed as a single live event.
     */
    override val scrollToChange: LiveData<ScrollToChange> = notesServiceObservable
        .switchMap { it.previewsObservable }
        .significantContentChangeObservable()
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()
}
