/*
 * Drives the classroom picker in the channel editor. It reads its arguments from saved state,
 * creates a selection service seeded with the current choice, and asks it to refresh at once. A
 * ClassroomSelectorViewModel child renders the list and calls back into classroomSelected or
 * dismissRequested; these publish the pick and route the screen away. Loading, error and empty
 * states all come from the same service, and a retry from the error view is fed back through a
 * relay into service.refresh. The done, select-all and search values are set to false or empty and
 * are never updated here.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.feature.classroom.select.SelectClassroomService
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorRoute
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ChannelEditorClassroomSelectorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    selectServiceFactory: SelectClassroomService.Factory
) : FeatureViewModel<EditorChildSelectorRoute>(application), ChannelEditorClassroomSelectorViewModel {
    override val title: LiveData<Optional<out CharSequence>>
    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(false)
    override val doneButtonEnabled: LiveData<Boolean> = MutableLiveData(false)
    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(false)
    override val selectAllButtonLabel: LiveData<String> = MutableLiveData<String>()
    override val searchEnabled: LiveData<Boolean> = MutableLiveData(false)
    /**
     * This is declared before the init block so that Kotlin's in-order initialization has args
     * ready when init reads existingSelection. It throws if the classroom key is missing.
     */
    private val args = ChannelEditorClassroomSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
    /**
     * A PublishRelay keeps no value, so a tap emitted while nothing observes the derived LiveData
     * is lost.
     */
    private val showClassroomsPopupMenuRelay = PublishRelay.create<Unit>()
    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>
    private val errorActionRelay = PublishRelay.create<Unit>()
    /**
     * Declared before selectedClassroom, which is built from this relay during construction.
     */
    private val selectedClassroomRelay = PublishRelay.create<ClassroomDescriptor>()
    override val selectedClassroom: LiveData<ClassroomDescriptor> = selectedClassroomRelay.toLiveData()
    override val userSelectorViewModel: UserSelectorViewModel

    init {
        val service = selectServiceFactory.create(args.existingSelection)
        registerService(service)
        // The refresh is requested before the child and state view models are built.
        service.refresh()
        // The service is wrapped in a one-item Observable to match the child's stream parameter.
        // The first lambda receives picks, and the trailing one forwards the child's dismiss
        // request.
        userSelectorViewModel = ClassroomSelectorViewModel(context, Observable.just(service), this::classroomSelected
        ) { this.dismissRequested() }.also { registerStatefulChild(it) }
        title = userSelectorViewModel.titleViewModel.titleObservable
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()
        // Each tap takes only the first data source emission. switchMap drops a still-pending
        // lookup from an earlier tap when a new tap arrives, and the result passes through
        // toSingleLiveEvent before reaching the view.
        showClassroomsPopupMenu = showClassroomsPopupMenuRelay
            .switchMap {
                userSelectorViewModel.classroomDataSourceObservable.take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
        // Null service errors are filtered out, and each remaining error becomes a message, a
        // remedy and a refresh label. Pressing the error action goes through errorActionRelay
        // rather than calling the service directly.
        stateViewModel = CommonCountedStateViewModel(
            service,
            ErrorStateContentViewModel(service.errorObservable
                .filterNull()
                .map { dataError ->
                    BaseErrorInformation(dataError.defaultError(context, context.getString(R.string.classroom_selector_activity)),
                        dataError.suggestedRemedy(context),
                        context.getString(R.string.refresh_action))
                },
                onAction = { errorActionRelay.accept(Unit) }),
            SimpleStateContentViewModel(Observable.just(getString(R.string.classroom_selector_empty_cell_text).toOptional()))
        )
        refreshViewModel = SimpleRefreshViewModel(service)
        // The subscription is tied to this view model by autoDispose, and each error action press
        // requests one more refresh.
        errorActionRelay.subscribe { service.refresh() }.autoDispose(this)
    }

    override fun classroomSelectorTapped() {
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    override fun dismissRequested() {
        // initialSelection from the navigation args chooses the route: true sends DismissInitial,
        // false sends Dismiss.
        if (args.initialSelection) {
            route(EditorChildSelectorRoute.DismissInitial)
        } else {
            route(EditorChildSelectorRoute.Dismiss)
        }
    }

    /**
     * Publishes the pick before routing, so an observer of selectedClassroom receives it ahead of
     * the dismissal. This path routes Dismiss regardless of initialSelection.
     */
    private fun classroomSelected(classroom: ClassroomDescriptor) {
        selectedClassroomRelay.accept(classroom)
        route(EditorChildSelectorRoute.Dismiss)
    }
}
