/*
 * Runs the note editor's child-selection screen. A preload service is created for the editor token
 * from the navigation arguments, and its editor service stream is mapped to the child select
 * service. That one replayed stream is shared by the user selector, the loading/error/empty state,
 * pull-to-refresh and the error retry. User taps arrive through relays that switch onto the latest
 * select service. Navigation leaves through routes, and how the screen is dismissed depends on
 * whether this is the initial selection.
 */
package com.renlabex.education.android.ui.editor.note.childSelect

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.NotesEditorPreloadService
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorRoute
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorViewModel
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel

import io.reactivex.rxjava3.core.Observable

import javax.inject.Inject

class NoteEditorChildSelectorViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: NotesEditorPreloadService.Factory
) : FeatureViewModel<EditorChildSelectorRoute>(application), EditorChildSelectorViewModel {

    /**
     * Navigation arguments read from saved state; only editorToken and initialSelection are used
     * here.
     */
    val args = NoteEditorChildSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    override val title: LiveData<Optional<out CharSequence>>
    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel?>

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val userSelectorViewModel: UserSelectorViewModel

    private val showClassroomsPopupMenuRelay = PublishRelay.create<Unit>()

    private val errorActionRelay = PublishRelay.create<Unit>()

    /**
     * This class never writes to these button and search values, so they keep these starting
     * values.
     */
    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(false)
    override val doneButtonEnabled: LiveData<Boolean> = MutableLiveData(false)
    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(false)
    override val selectAllButtonLabel: LiveData<String?> = MutableLiveData()
    override val searchEnabled: LiveData<Boolean> = MutableLiveData(true)

    init {
        val preloadService = preloadServiceFactory.create(args.editorToken)
        // replayingShare lets every consumer below share one upstream subscription, and each later
        // subscriber gets the latest select service straight away.
        val editorServiceObservable = preloadService
            .editorServiceObservable
            .map { it.childService.selectService }
            .replayingShare()

        // Cancel goes through dismissRequested, so the initial-selection flag picks the route;
        // done always routes Dismiss.
        val userSelectorViewModel = NoteEditorChildSelectorStatefulChildViewModel(
            context = context,
            selectServiceObservable = editorServiceObservable,
            cancelTappedClosure = { dismissRequested() },
            doneTappedClosure = { route(EditorChildSelectorRoute.Dismiss) }
        )
        registerStatefulChild(userSelectorViewModel)
        this.userSelectorViewModel = userSelectorViewModel

        // distinctUntilChanged stops an identical title from being posted to observers again.
        this.title = this.userSelectorViewModel.titleViewModel.titleObservable
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        this.showClassroomsPopupMenu = showClassroomsPopupMenuRelay
            .switchMap {
                // take(1) gives each tap the current classroom data once rather than a live feed.
                // switchMap drops a pending earlier tap, and the single-event wrapper delivers the
                // popup once per tap.
                this.userSelectorViewModel.classroomDataSourceObservable.take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // The empty state shows only the "no children" text; its other content streams emit
        // nothing and the last argument is null.
        val noDataStateContentViewModel = SimpleStateContentViewModel(
            Observable.just(getString(R.string.child_selector_empty_cell_text).toOptional()),
            Observable.empty(),
            Observable.empty<Optional<ImageSource>>(),
            Observable.empty(),
            null
        )

        // Null errors are filtered out. Each real error becomes a title built for this feature, a
        // suggested remedy and a refresh action label. Tapping that action pushes into
        // errorActionRelay.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            detailsObservable = editorServiceObservable
                .switchMap { it.errorObservable }
                .filterNull()
                .map {
                    BaseErrorInformation(
                        title = it.defaultError(
                            resources = context,
                            feature = context.getString(R.string.child_selector_activity)
                        ),
                        message = it.suggestedRemedy(context),
                        actionTitle = context.getString(R.string.refresh_action)
                    )
                },
            action = { errorActionRelay.accept(Unit) }
        )

        // Combines the shared select service stream with the preload service as its work source
        // and picks the error or no-data content to show.
        this.stateViewModel = ObservableCommonCountedStateViewModel(
            dataServiceObservable = editorServiceObservable,
            workService = preloadService,
            errorContentViewModel = errorStateContentViewModel,
            noDataContentViewModel = noDataStateContentViewModel
        )

        // Tied to this view model's lifecycle so it is cleared along with it.
        this.refreshViewModel = ObservableSimpleRefreshViewModel(editorServiceObservable)
            .also { it.clearedBy(this) }

        // Tapping the error state's action refreshes the current select service.
        errorActionRelay.switchMap {
            // take(1) refreshes only the select service that is current at the moment of the tap,
            // once per tap.
            editorServiceObservable.take(1)
        }.subscribe { it.refresh() }.autoDispose(this)
    }

    /**
     * Each tap emits into the relay that builds showClassroomsPopupMenu.
     */
    override fun classroomSelectorTapped() {
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    /**
     * During the initial selection a separate route is used, so the caller can treat leaving the
     * first pick differently from closing a later edit.
     */
    override fun dismissRequested() {
        if (args.initialSelection) {
            route(EditorChildSelectorRoute.DismissInitial)
        } else {
            route(EditorChildSelectorRoute.Dismiss)
        }
    }

}
