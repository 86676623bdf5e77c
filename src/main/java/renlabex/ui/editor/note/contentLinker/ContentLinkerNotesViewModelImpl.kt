/*
 * Turns a centre and child context into a list of note preview cells that can be selected for
 * linking, plus the state, refresh, pagination and scroll signals a list screen needs. setContext
 * feeds a relay from which a shared NotesPreviewContext is derived, and from that come a display
 * service and a notes preview service. The preview service stream then drives every other output.
 * Cells read a separately supplied selection stream to show whether their note is selected.
 * Tapping a cell emits that note's preview once through selectedItem, and tapping the error or
 * empty action refreshes the current service.
 */
package renlabex.ui.editor.note.contentLinker

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.preview.NotesPreviewContext
import renlabex.data.service.preview.NotesPreviewService
import renlabex.data.service.preview.display.PreviewIndexDisplayService
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.ScrollToChange
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.defaultError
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
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

internal class ContentLinkerNotesViewModelImpl @Inject constructor(
  application: Application,
  notesPreviewService: NotesPreviewService.Factory,
  displayServiceFactory: PreviewIndexDisplayService.Factory
) : FeatureViewModel<Nothing>(application), ContentLinkerPreviewIndexViewModel {

  /**
   * Always true; this view model never turns refresh off.
   */
  override val canRefresh: LiveData<Boolean> = MutableLiveData(true)

  private val errorTappedRelay: PublishRelay<Unit> = PublishRelay.create()
  private val emptyTappedRelay: PublishRelay<Unit> = PublishRelay.create()
  private val previewTappedRelay: PublishRelay<NoteDescriptor> = PublishRelay.create()
  /**
   * Starts empty, and filterNull is applied to the Optional, so no context, services or cells
   * exist until setContext is called.
   */
  private val contextRelay: BehaviorRelay<Optional<Pair<CentreDescriptor, ChildDescriptor>>> = BehaviorRelay.createDefault(Optional.empty())
  /**
   * Defaults to Observable.empty() so that, before setSelectedSource is called, no cell is shown
   * as selected.
   */
  private val selectedSourceRelay: BehaviorRelay<Observable<Set<ContentLinkerItemType>>> = BehaviorRelay.createDefault(Observable.empty())

  /**
   * switchMap drops the previous source whenever setSelectedSource supplies a new one, so only the
   * latest selection stream is followed.
   */
  private val selectedItemsObservable: Observable<Set<ContentLinkerItemType>> = selectedSourceRelay
    .switchMap { it }

  private val previewServiceObservable: Observable<NotesPreviewService>

  override fun setSelectedSource(selectedSourceObservable: Observable<Set<ContentLinkerItemType>>) {
    selectedSourceRelay.accept(selectedSourceObservable)
  }

  /**
   * Thanks to distinctUntilChanged downstream, passing an equal pair again does not build new
   * services.
   */
  override fun setContext(centreDescriptor: CentreDescriptor, childDescriptor: ChildDescriptor) {
    contextRelay.accept((centreDescriptor to childDescriptor).toOptional())
  }

  override val stateViewModel: StateViewModel

  override val refreshViewModel: RefreshViewModel

  override val paginatedViewModel: PaginatedViewModel

  override val selectedItem: LiveData<Pair<ContentLinkerItemType, ContentPreview>>

  override val dataSource: LiveData<List<PreviewIndexCell>>

  override val scrollToChange: LiveData<ScrollToChange>

  init {
    val previewContextObservable: Observable<NotesPreviewContext> = contextRelay
      .filterNull()
      .distinctUntilChanged()
      .map { (centreDescriptor, childDescriptor) ->
        val classroomDescriptor = ClassroomDescriptor.allDefault(centreDescriptor)
        // The classroom is always the centre's default all-classrooms descriptor, so notes are not
        // narrowed to a single classroom.
        NotesPreviewContext(classroom = classroomDescriptor, child = childDescriptor)
      }
      .replayingShareForever(this)

    val displayServiceObservable: Observable<PreviewIndexDisplayService> = previewContextObservable
      .map { context ->
        displayServiceFactory.get(context)
      }
      .replayingShareForever(this)

    // Registering and refreshIfStale run inside map, and replayingShareForever shares the result,
    // so they run once per new context rather than once per subscriber.
    previewServiceObservable = previewContextObservable
      .map { context ->
        notesPreviewService.get(context).also { service ->
          registerService(service)
          service.refreshIfStale()
        }
      }
      .replayingShareForever(this)

    // Rebuilds the empty-state title whenever the display title changes, placing that title into
    // the string resource.
    val emptyTitleObservable: Observable<Optional<out CharSequence>> = displayServiceObservable
      .switchMap { it.getDisplayTitleObservable() }
      .map { title -> getString(R.string.notes_index_preview_empty_state_title, title).toOptional() }

    val emptyDescriptionObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
    val actionTextObservable: Observable<Optional<out CharSequence>> = Observable.just(getString(R.string.refresh_action).toOptional())
    val emptyImageObservable: Observable<Optional<ImageSource>> = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())
    val emptyStateContentViewModel = SimpleStateContentViewModel(
      titleObservable = emptyTitleObservable,
      subtitleObservable = emptyDescriptionObservable,
      imageObservable = emptyImageObservable,
      actionTitleObservable = actionTextObservable,
      action = {
        this.emptyTappedRelay.accept(Unit)
      }
    )

    // Only present errors reach the error state; each one is turned into a title, a remedy message
    // and a refresh action label.
    val errorInformationObservable: Observable<BaseErrorInformation> = previewServiceObservable
      .switchMap { it.errorObservable }
      .filterNull()
      .map { exception ->
        BaseErrorInformation(
          title = exception.defaultError(context, getString(R.string.story_index_activity)),
          message = exception.suggestedRemedy(context),
          action = getString(R.string.refresh_action)
        )
      }
    val errorContentViewModel = ErrorStateContentViewModel(
      errorInformationObservable = errorInformationObservable,
      _action = {
        this.errorTappedRelay.accept(Unit)
      }
    )

    // take(1) picks the current service, so each tap causes exactly one refresh; a newer tap
    // replaces a lookup that is still pending.
    errorTappedRelay
      .switchMap { previewServiceObservable.take(1) }
      .subscribe { it.refresh() }
      .autoDispose(this)

    emptyTappedRelay
      .switchMap { previewServiceObservable.take(1) }
      .subscribe { it.refresh() }
      .autoDispose(this)

    // The same error view model backs both the full-screen error state and the inline refresh
    // banner cell.
    val stateContentViewModel = errorContentViewModel
    stateViewModel = ObservableCommonCountedStateViewModel<NotesPreviewService, NotesPreviewService>(
      previewServiceObservable,
      null,
      stateContentViewModel,
      emptyStateContentViewModel
    )

    refreshViewModel = ObservableSimpleRefreshViewModel(previewServiceObservable)
    paginatedViewModel = ObservableSimplePaginatedViewModel(previewServiceObservable)

    // These two cells are built once and reused in every list emission, so they keep the same
    // identity across updates.
    val nextPageCell = NextPage(ObservableSimplePaginationCellViewModel(previewServiceObservable))
    val refreshCell = RefreshError(stateContentViewModel)

    // Each descriptor in the service's previews is mapped to a Preview cell; a new context
    // switches to the new service's list.
    val previewCellsObservable = previewServiceObservable
      .switchMap { service ->
        service.previewsObservable.applyDiffToList { descriptor ->
          val item = ContentLinkerItemType.Note(descriptor)
          // Each cell gets its own selected flag. If the selection goes from {A} to {A, B}, A's
          // flag stays true and is not emitted again.
          val selectedObservable = selectedItemsObservable
            .observeOnMain()
            .map { selectedItems ->
              selectedItems.contains(item)
            }
            .distinctUntilChanged()
          val cellViewModel = ContentLinkerNotePreviewCellViewModel(
            noteDescriptor = descriptor,
            previewService = service,
            selectedObservable = selectedObservable,
            context = context
          ) {
            // A tap only records the descriptor; the preview lookup happens in selectedItem.
            previewTappedRelay.accept(descriptor)
          }
          Preview(viewModel = cellViewModel)
        }
      }
      .replayingShare()

    // For each tap, waits for the current service's preview of that note and emits a single pair.
    // A newer tap cancels an older lookup, and toSingleLiveEvent means observers see each pair as
    // a one-shot event.
    selectedItem = previewTappedRelay
      .switchMap { descriptor ->
        previewServiceObservable
          .switchMap {
            it.previewObservable(descriptor).take(1)
          }
          .map<Pair<ContentLinkerItemType, ContentPreview>> { preview -> ContentLinkerItemType.Note(descriptor) to preview }
          .take(1)
      }
      .observeOnMain()
      .toLiveData()
      .toSingleLiveEvent()

    // Merges the cells with an error flag. With 3 cells and an error, the list has 5 items: the
    // banner, 3 previews and the next-page cell. Without an error it has 4.
    dataSource = Observable
      .combineLatest(
        previewCellsObservable,
        previewServiceObservable
          .switchMap { it.errorObservable }
          .map { it.isPresent }
          .distinctUntilChanged(),
        BiFunction<List<PreviewIndexCell>, Boolean, List<PreviewIndexCell>> { cells, isError ->
          when {
            // With no previews the list stays empty even when there is an error, leaving the empty
            // or error display to stateViewModel.
            cells.isEmpty() -> emptyList()
            // Error banner goes first when the last refresh failed, the pagination cell always last
            else -> buildList(cells.size + 2) {
              if (isError)
                add(refreshCell)
              addAll(cells)
              add(nextPageCell)
            }
          }
        }
      )
      .replayingShare()
      .observeOnMain()
      .toLiveData()

    // Watches the raw previews of the current service and emits a one-shot scroll event when the
    // content changes significantly.
    scrollToChange = previewServiceObservable
      .switchMap { service -> service.previewsObservable }
      .significantContentChangeObservable()
      .observeOnMain()
      .toLiveData()
      .toSingleLiveEvent()
  }

}
