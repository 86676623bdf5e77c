/*
 * Builds the notes list for a content linker screen from a centre and child context. setContext
 * fills contextRelay, and each distinct context becomes a NotesPreviewContext that yields one
 * display service and one notes preview service. The state, refresh, pagination, cell list and
 * scroll outputs all switch onto the current preview service. setSelectedSource supplies the
 * stream of selected items that each cell checks for its selected flag. Tapping a cell pushes its
 * note through previewTappedRelay, which is resolved into a one-time selectedItem event.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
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
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.data.service.preview.NotesPreviewContext
import com.renlabex.education.android.data.service.preview.NotesPreviewService
import com.renlabex.education.android.data.service.preview.display.PreviewIndexDisplayService
import com.renlabex.education.android.ui.preview.NextPage
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.RefreshError
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ContentLinkerNotesViewModelImpl @Inject constructor(
    application: Application,
    notesPreviewService: NotesPreviewService.Factory,
    displayServiceFactory: PreviewIndexDisplayService.Factory
) : FeatureViewModel<Nothing>(application), ContentLinkerPreviewIndexViewModel {

    /**
     * This is created as true and never changed here, so refresh is always offered.
     */
    override val canRefresh: LiveData<Boolean> = MutableLiveData(true)

    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()
    private val previewTappedRelay = PublishRelay.create<NoteDescriptor>()
    /**
     * Holds the latest centre and child pair. It starts as an empty Optional, and setContext
     * replaces it.
     */
    private val contextRelay = BehaviorRelay.createDefault<Optional<Pair<CentreDescriptor, ChildDescriptor>>>(Optional.empty())
    /**
     * Holds an observable rather than a value, so a caller can hand over a live selection stream.
     * The default Observable.empty() means selection flags emit nothing until setSelectedSource is
     * called.
     */
    private val selectedSourceRelay = BehaviorRelay.createDefault<Observable<Set<ContentLinkerItemType>>>(Observable.empty())

    /**
     * switchMap drops the previous selection stream as soon as a new one is set.
     */
    private val selectedItemsObservable = selectedSourceRelay.switchMap { it }
    private val previewServiceObservable: Observable<NotesPreviewService>

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val paginatedViewModel: PaginatedViewModel

    override val selectedItem: LiveData<Pair<ContentLinkerItemType, ContentPreview>>

    override val dataSource: LiveData<List<PreviewIndexCell>>

    override val scrollToChange: LiveData<ScrollToChange>

    init {
        // distinctUntilChanged compares the descriptor pairs, so calling setContext again with an
        // equal pair builds no new services. The classroom is always allDefault for the centre, so
        // only the centre and child vary.
        val previewContextObservable = contextRelay.filterNull()
            .distinctUntilChanged()
            .map { (centre, child) ->
                NotesPreviewContext(
                    ClassroomDescriptor.allDefault(centre),
                    child
                )
            }
            .replayingShareForever(this)

        // The display service supplies the title used in the empty state.
        val displayServiceObservable = previewContextObservable
            .map { displayServiceFactory.get(it) }
            .replayingShareForever(this)

        // Everything below switches onto this stream, so a new context moves every output to the
        // new service.
        previewServiceObservable = previewContextObservable
            .map {
                // Each context that reaches this map creates a service, registers it and asks it
                // to refresh if its data is stale. These side effects happen once per emission.
                val noteService = notesPreviewService.get(it)
                registerService(noteService)
                noteService.refreshIfStale()

                return@map noteService
            }
            .replayingShareForever(this)

        // The empty title embeds the display title, so it updates whenever that title changes.
        val emptyViewModelObservable = displayServiceObservable
            .switchMap { it.displayTitleObservable }
            .map { title -> getString(R.string.notes_index_preview_empty_state_title, title).toOptional() }

        // The empty state never has a subtitle.
        val emptySubtitleObservable = Observable.just<Optional<String>>(Optional.empty())

        val emptyButtonObservable = Observable.just(getString(R.string.refresh_action).toOptional())

        val emptyIconObservable = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())

        val emptyStateViewModel = SimpleStateContentViewModel(
            titleObservable = emptyViewModelObservable,
            subtitleObservable = emptySubtitleObservable,
            iconObservable = emptyIconObservable,
            buttonTextObservable = emptyButtonObservable
        ) { emptyTappedRelay.accept(Unit) }

        // filterNull keeps only the errors that are actually present, and each one becomes a
        // message, a remedy and a refresh button label.
        val errorInformationObservable = previewServiceObservable
            .switchMap { it.errorObservable }
            .filterNull()
            .map {
                BaseErrorInformation(
                    it.defaultError(context, getString(R.string.story_index_activity)),
                    it.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }

        val errorViewModel = ErrorStateContentViewModel(errorInformationObservable) {
            errorTappedRelay.accept(Unit)
        }

        // take(1) takes the current service and completes. A tap made before any context exists
        // waits until a service arrives.
        errorTappedRelay
            .switchMap { previewServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        // The empty state's refresh button does the same as the error button and refreshes the
        // current service.
        emptyTappedRelay
            .switchMap { previewServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        stateViewModel = ObservableCommonCountedStateViewModel(
            previewServiceObservable,
            null,
            errorViewModel,
            emptyStateViewModel
        )

        refreshViewModel = ObservableSimpleRefreshViewModel(previewServiceObservable)

        paginatedViewModel = ObservableSimplePaginatedViewModel(previewServiceObservable)

        // These two cells are created once and reused in every emitted list, so list diffs see the
        // same instances.
        val paginationCell = NextPage(ObservableSimplePaginationCellViewModel(previewServiceObservable))
        val refreshErrorCell = RefreshError(errorViewModel)

        // switchMap discards an earlier tap's pending lookup when a new tap comes in. The inner
        // take(1) uses the first preview for that note, and the outer take(1) stops a later
        // service change from sending the same tap again. toSingleLiveEvent makes the result a
        // one-time event.
        selectedItem = previewTappedRelay
            .switchMap { notesDescriptor ->
                previewServiceObservable
                    .switchMap { it.previewObservable(notesDescriptor).take(1) }
                    .map { ContentLinkerItemType.Note(notesDescriptor) to it }
                    .take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        dataSource = previewServiceObservable
            .switchMap { service ->
                service.previewsObservable
                    .applyDiffToList { note ->
                        val contentLinkerItem = ContentLinkerItemType.Note(note)
                        // Each cell gets its own selection flag, observed on the main thread, that
                        // emits only when the note's membership in the selected set changes.
                        val isSelectedObservable = selectedItemsObservable
                            .observeOnMain()
                            .map { it.contains(contentLinkerItem) }
                            .distinctUntilChanged()

                        // The cell's tap action only pushes the note into previewTappedRelay, and
                        // the lookup happens in selectedItem.
                        Preview(
                            ContentLinkerNotePreviewCellViewModel(
                                note,
                                notesPreviewService = service,
                                isSelectedObservable = isSelectedObservable,
                                context = context,
                                tapAction = { previewTappedRelay.accept(note) }
                            )
                        )
                    }
            }
            .replayingShare()
            .let { previewsObservable ->

                val errorObservable =
                    previewServiceObservable
                        .switchMap { it.errorObservable }
                        .map { it.isPresent() }
                        .distinctUntilChanged()

                // combineLatest emits only after both the previews and the error flag have
                // produced a value. For example, 3 previews with an error give [refreshError, p1,
                // p2, p3, nextPage], 5 cells, which matches the size + 2 capacity.
                Observable.combineLatest(previewsObservable, errorObservable) { previews, isError ->
                    when {
                        // With no previews the list is empty, with neither the error cell nor the
                        // pagination cell.
                        previews.isEmpty() -> emptyList()
                        else -> buildList<PreviewIndexCell>(previews.size + 2) {
                            if (isError) {
                                add(refreshErrorCell)
                            }
                            addAll(previews)
                            // The pagination cell always comes last in a non-empty list.
                            add(paginationCell)
                        }
                    }
                }
            }.replayingShare()
            .observeOnMain()
            .toLiveData()

        // The scroll event follows the raw previews of the current service and is delivered once
        // as a single live event.
        scrollToChange = previewServiceObservable
            .switchMap { it.previewsObservable }
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
    }

    /**
     * This replaces the selection source, and every cell's flag switches to the new stream.
     */
    override fun setSelectedSource(selectedSourceObservable: Observable<Set<ContentLinkerItemType>>) {
        selectedSourceRelay.accept(selectedSourceObservable)
    }

    /**
     * The pair goes into the behaviour relay. An equal pair is ignored downstream, while a
     * different one rebuilds both services.
     */
    override fun setContext(centreDescriptor: CentreDescriptor, childDescriptor: ChildDescriptor) {
        contextRelay.accept((centreDescriptor to childDescriptor).toOptional())
    }
}
