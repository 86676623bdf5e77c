/*
 * Drives the note editor's child selector screen. A preload service is created from the editor
 * token in the saved navigation args, and a replayed select service stream is derived from it.
 * That stream feeds the child view model that builds the cells, the empty and error states and the
 * refresh control. Two relays turn taps into work: a classroom tap shows the current classroom
 * menu once, and an error retry refreshes the current select service. Which dismiss route is used
 * depends on whether this is the initial selection.
 */
package renlabex.ui.editor.note.childSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.note.editor.NotesEditorPreloadService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.ImageSource
import renlabex.ui.editor.common.childSelector.EditorChildSelectorRoute
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel
import renlabex.ui.defaultError
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.userSelector.UserSelectorViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class NoteEditorChildSelectorViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: NotesEditorPreloadService.Factory
) : FeatureViewModel<EditorChildSelectorRoute>(application), EditorChildSelectorViewModel {

    val args = NoteEditorChildSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val showClassroomsPopupMenuRelay = PublishRelay.create<Unit>()
    private val errorActionRelay = PublishRelay.create<Unit>()

    // region Outputs
    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(false)

    override val doneButtonEnabled: LiveData<Boolean> = MutableLiveData(false)

    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(false)

    override val selectAllButtonLabel: LiveData<String> = MutableLiveData<String>()

    override val searchEnabled: LiveData<Boolean> = MutableLiveData(true)

    private val preloadService = preloadServiceFactory.create(args.editorToken)

    /**
     * replayingShare lets the child view model, state, refresh and retry share one upstream
     * subscription. A late subscriber also gets the current select service immediately.
     */
    private val selectServiceObservable = preloadService.editorServiceObservable
        .map { it.childService.selectService }
        .replayingShare()

    /**
     * Cancel goes through dismissRequested so that the initial-selection route applies, while done
     * always routes to Dismiss.
     */
    override val userSelectorViewModel: UserSelectorViewModel =
        NoteEditorChildSelectorStatefulChildViewModel(
            context = context,
            selectServiceObservable = selectServiceObservable,
            cancelTappedClosure = { dismissRequested() },
            doneTappedClosure = { route(EditorChildSelectorRoute.Dismiss) }
        ).also {
            registerStatefulChild(it)
        }

    /**
     * The cast is needed because the property is typed as the interface. distinctUntilChanged
     * keeps repeated identical titles from reaching the UI.
     */
    override val title = (userSelectorViewModel as NoteEditorChildSelectorStatefulChildViewModel).titleViewModel.titleObservable
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    /**
     * take(1) shows the classroom data source that is current at tap time, and later changes do
     * not reopen the menu. switchMap drops a pending lookup when a new tap arrives.
     */
    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel> = showClassroomsPopupMenuRelay
        .switchMap {
            (userSelectorViewModel as NoteEditorChildSelectorStatefulChildViewModel).classroomDataSourceObservable.take(1)
        }
        .observeOnMain()
        .toLiveData()
        .toSingleLiveEvent()

    override val stateViewModel: StateViewModel = run {
        val emptyState = SimpleStateContentViewModel(
            Observable.just(getString(R.string.child_selector_empty_cell_text).toOptional()),
            Observable.empty(),
            Observable.empty<Optional<ImageSource>>(),
            Observable.empty(),
            null
        )

        val errorState = ErrorStateContentViewModel(
            selectServiceObservable
                .switchMap { it.errorObservable }
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        error.defaultError(context, context.getString(R.string.child_selector_activity)),
                        error.suggestedRemedy(context),
                        context.getString(R.string.refresh_action)
                    )
                }
        ) {
            // The retry button only signals the relay, and the init block turns that signal into a
            // refresh.
            errorActionRelay.accept(Unit)
        }

        ObservableCommonCountedStateViewModel(
            selectServiceObservable,
            preloadService,
            errorState,
            emptyState
        )
    }

    override val refreshViewModel: RefreshViewModel =
        ObservableSimpleRefreshViewModel(selectServiceObservable).also { it.clearedBy(this) }

    init {
        // Refresh on error retry
        errorActionRelay
            .switchMap {
                // take(1) refreshes only the select service that is current at retry time, instead
                // of refreshing again on every later service. The subscription is disposed
                // together with this view model.
                selectServiceObservable
                    .take(1)
            }
            .subscribe { selectService ->
                selectService.refresh()
            }
            .autoDispose(this)
    }
    // endregion Outputs

    // region Inputs
    override fun classroomSelectorTapped() {
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    // region Navigation
    override fun dismissRequested() {
        // The initialSelection flag from the navigation args chooses DismissInitial over a plain
        // Dismiss.
        if (args.initialSelection) {
            route(EditorChildSelectorRoute.DismissInitial)
        } else {
            route(EditorChildSelectorRoute.Dismiss)
        }
    }
    // endregion Navigation
    // endregion Inputs
}
