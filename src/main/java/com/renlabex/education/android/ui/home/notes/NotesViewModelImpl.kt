/*
 * Builds the home notes screen from one notes preview service per home context (classroom and
 * child): the service is created, started and refreshed if stale when the context changes, and
 * stopped when it is replaced or the subscription ends. Every exposed piece is derived from that
 * one shared service stream: the preview cell list, the empty and error states, refresh and
 * pagination controls, and scroll-to-change events. Empty and error button taps go through relays
 * and refresh whichever service is current at tap time. Property initializers run in textual
 * order, so the relays and notesServiceObservable exist before the init block uses them.
 */
package com.renlabex.education.android.ui.home.notes

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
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
import com.renlabex.education.android.data.service.preview.NotesPreviewContext
import com.renlabex.education.android.data.service.preview.NotesPreviewService
import com.renlabex.education.android.ui.preview.NextPage
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.RefreshError
import com.renlabex.education.android.ui.preview.variant.note.NotePreviewCellViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class NotesViewModelImpl @Inject constructor(
    application: Application,
    serviceFactory: NotesPreviewService.Factory,
    homeContentService: HomeContentService
) : FeatureViewModel<NotesRoute>(application, listOf(homeContentService)), NotesViewModel {

    /**
     * Refresh is offered unconditionally; this emits true once and never changes.
     */
    override val canRefresh: LiveData<Boolean> = Observable.just(true).toLiveData()

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val paginatedViewModel: PaginatedViewModel

    override val dataSource: LiveData<List<PreviewIndexCell>>

    override val scrollToChange: LiveData<ScrollToChange>

    // Emits when the error state's button is tapped, refreshing the current notes service
    private val errorTappedRelay = PublishRelay.create<Unit>()

    // Emits when the empty state's button is tapped, refreshing the current notes service
    private val emptyTappedRelay = PublishRelay.create<Unit>()

    /**
     * distinctUntilChanged keeps an equal repeated context from tearing down and recreating the
     * service. When a new context arrives, switchMap disposes the previous inner observable, which
     * runs its Disposable and stops the old service before the new one is used.
     */
    private val notesServiceObservable: Observable<NotesPreviewService> = homeContentService.contextObservable
        .distinctUntilChanged()
        .switchMap { homeContext ->
            Observable.create<NotesPreviewService> { emitter ->
                val service = serviceFactory.get(
                    NotesPreviewContext(
                        homeContext.classroom,
                        homeContext.child
                    )
                )
                // The service is started before refreshIfStale is called, and the stop action is
                // registered before the service is emitted. The emitter never completes, so each
                // service lives until the context switches or the subscription is disposed;
                // creation and disposal both run on the main thread.
                service.start()
                service.refreshIfStale()
                emitter.setDisposable(Disposable.fromAction { service.stop() })
                emitter.onNext(service)
            }.subscribeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .observeOnMain()
        }
        .replayingShareForever(this)

    init {

        //Handle tapping when empty state
        emptyTappedRelay
            .switchMap {
                // take(1) reads the current service once per tap, and switchMap drops a lookup
                // still pending from an earlier tap.
                notesServiceObservable.take(1)
            }.subscribe {
                it.refresh()
            }.autoDispose(this)

        // Curried so each service yields its own mapper: the outer lambda binds the service, and
        // the inner one wraps a NoteDescriptor in a Preview cell whose tap routes to ShowNote for
        // that descriptor.
        val notePreviewTransformer: (NotesPreviewService) -> ((NoteDescriptor) -> PreviewIndexCell) = {
            { id ->
                Preview(
                    NotePreviewCellViewModel(
                        id,
                        it,
                        context,
                        onFeatureViewTapped = {
                            route(NotesRoute.ShowNote(id))
                        }
                    )
                )
            }
        }

        // The empty-state title embeds the home display title, so it updates whenever that title
        // changes.
        val displayTitleObservable = homeContentService.displayTitleObservable.observeOnMain()
            .map { displayTitle ->
                getString(R.string.notes_index_preview_empty_state_title, displayTitle)
                    .toOptional()
            }

        val simpleStateContentViewModel =
            SimpleStateContentViewModel(
                titleObservable = displayTitleObservable,
                messageObservable = Observable.just(Optional.empty()),
                imageObservable = Observable.just(
                    Drawable(com.renlabex.common.android.R.drawable.ic_empty_notepad).toOptional()
                ),
                buttonTitleObservable = Observable.just(
                    getString(R.string.refresh_action).toOptional()
                ),
                onButtonTapped = { emptyTappedRelay.accept(Unit) }
            )

        //Handle tapping when error state
        errorTappedRelay
            .switchMap {
                notesServiceObservable.take(1)
            }
            .subscribe {
                it.refresh()
            }.autoDispose(this)

        // Follows the error stream of whichever service is current and turns each error into a
        // default message, a suggested remedy and a refresh button title.
        val errorPatterns = notesServiceObservable.switchMap { it.errorObservable }
            .filterNull()
            .map {
                BaseErrorInformation(
                    defaultError(
                        it,
                        context,
                        getString(R.string.notes_index_preview_activity)
                    ),
                    suggestedRemedy(it, context),
                    getString(R.string.refresh_action)
                )
            }
        val errorStateViewModel =
            ErrorStateContentViewModel(
                informationObservable = errorPatterns,
                onButtonTapped = {
                    errorTappedRelay.accept(Unit)
                }
            )

        // The counted state view model takes its count from the current service and its work state
        // from homeContentService, choosing between the error and empty views built above.
        stateViewModel = ObservableCommonCountedStateViewModel(
            errorStateViewModel = errorStateViewModel,
            emptyStateViewModel = simpleStateContentViewModel,
            countObservable = notesServiceObservable,
            workService = homeContentService
        )

        // clearedBy ties the helper's subscriptions to this view model's lifetime; the same
        // applies to the pagination helpers below.
        refreshViewModel = ObservableSimpleRefreshViewModel(notesServiceObservable).also { it.clearedBy(this) }

        paginatedViewModel =
            ObservableSimplePaginatedViewModel(notesServiceObservable).also { it.clearedBy(this) }

        val nextPageCell = NextPage(
            ObservableSimplePaginationCellViewModel(notesServiceObservable).also { it.clearedBy(this) }
        )
        // Reuses the error state view model, so the inline error row shows the same information
        // and button action as the full error state.
        val refreshErrorCell = RefreshError(errorStateViewModel)

        // Rebuilds the diffed cell list with a transformer bound to the new service each time the
        // service changes.
        val dataSourceObservable = notesServiceObservable.switchMap {
            it.previewsObservable.applyDiffToList(notePreviewTransformer(it))
        }

        // Reduces errors to present or absent; distinctUntilChanged avoids rebuilding the list
        // when a second error arrives while one is already shown.
        val hasErrorObservable = notesServiceObservable.switchMap { it.errorObservable }
            .map { it.isPresent }
            .distinctUntilChanged()

        // combineLatest emits only after both streams have emitted, then on every change of either
        // one.
        val combined = Observable.combineLatest(
            dataSourceObservable.replayingShare(),
            hasErrorObservable
        ) { dataSource, error ->
            if (dataSource.isEmpty()) {
                // An empty preview list yields no cells at all, even when an error is present, so
                // neither the error row nor the next-page cell appears.
                emptyList<PreviewIndexCell>()
            } else {
                // Capacity allows for the optional error row and the next-page cell. For example,
                // 3 previews with an error give [refresh error, p1, p2, p3, next page], which is 5
                // cells, or size + 2.
                buildList<PreviewIndexCell>(capacity = dataSource.size + 2) {
                    if (error) {
                        add(refreshErrorCell)
                    }
                    addAll(dataSource)
                    add(nextPageCell)
                }
            }
        }.replayingShare()
            .observeOnMain()
            .toLiveData()

        dataSource = combined

        // Uses the raw previews rather than the combined cells, so toggling the error row or
        // next-page cell does not count as a content change.
        val contentService = notesServiceObservable.switchMap { it.previewsObservable }

        // Wrapped as a single live event so that each scroll request is delivered once rather than
        // replayed to later observers.
        scrollToChange = significantContentChangeObservable(contentService)
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
    }

}
