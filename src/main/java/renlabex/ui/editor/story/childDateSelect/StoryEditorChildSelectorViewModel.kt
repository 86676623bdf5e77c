/*
 * Drives the story editor's child selection screen from one editor preload service, which is
 * looked up by the editor token saved in the fragment arguments. The children select service is
 * pulled from that editor as a shared, replayed stream, and every part of the screen reads it: the
 * user selector, the loading, error and empty state, and pull-to-refresh. Two relays turn taps
 * into work. A classroom tap emits one popup menu from the current classroom data source, and an
 * error action tap refreshes the current select service. Done and dismiss both route to Dismiss.
 */
package renlabex.ui.editor.story.childDateSelect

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
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.defaultError
import renlabex.ui.suggestedRemedy
import renlabex.ui.editor.common.childSelector.EditorChildSelectorRoute
import renlabex.ui.editor.common.childSelector.EditorChildSelectorViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.userSelector.UserSelectorViewModel
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class StoryEditorChildSelectorViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: StoriesEditorPreloadService.Factory
) : FeatureViewModel<EditorChildSelectorRoute>(application), EditorChildSelectorViewModel {

    /**
     * Emits once per classroomSelectorTapped call; mapped in init to one popup menu per tap.
     */
    private val showClassroomsPopupMenuRelay = PublishRelay.create<Unit>()

    /**
     * Emits when the error state's action is tapped; init turns each emission into a refresh.
     */
    private val errorActionRelay = PublishRelay.create<Unit>()

    /**
     * These four flags are set to true once and are never changed here.
     */
    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(true)
    override val doneButtonEnabled: LiveData<Boolean> = MutableLiveData(true)
    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(true)
    override val searchEnabled: LiveData<Boolean> = MutableLiveData(true)

    override val userSelectorViewModel: UserSelectorViewModel

    override val title: LiveData<Optional<out CharSequence>>
    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>

    override val selectAllButtonLabel: LiveData<String>
    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    init {
        // The token is read from the fragment arguments held in the saved state handle.
        val editorService = preloadServiceFactory.create(
            StoryEditorChildSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle).editorToken
        )

        // replayingShare shares one upstream subscription among all consumers below and replays
        // the latest select service, so each later take(1) gets the current one at once when one
        // has arrived.
        val selectServiceObservable = editorService.editorServiceObservable
            .map { it.childrenService.selectService }
            .replayingShare()

        // Registered as a stateful child of this view model; its callback dismisses the screen the
        // same way dismissRequested does.
        userSelectorViewModel = StoryEditorChildSelectorStatefulChildViewModel(
            context,
            selectServiceObservable
        ) {
            dismissRequested()
        }.also { registerStatefulChild(it) }

        title = userSelectorViewModel.titleViewModel.titleObservable
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Each tap reads the current classroom data source exactly once through take(1); switchMap
        // drops a pending read when a newer tap arrives.
        showClassroomsPopupMenu = showClassroomsPopupMenuRelay
            .switchMap {
                userSelectorViewModel
                    .classroomDataSourceObservable.take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        selectAllButtonLabel = Observable.just(getString(R.string.user_selector_select_all_title))
            .observeOnMain()
            .toLiveData()

        // The error content takes each non-null error from the latest select service and builds a
        // title, a suggested remedy and a refresh action label; the empty content shows only the
        // empty cell text.
        stateViewModel = ObservableCommonCountedStateViewModel(
            selectServiceObservable,
            editorService,
            ErrorStateContentViewModel(
                selectServiceObservable
                    .switchMap {
                        // switchMap means only errors from the most recent select service are
                        // shown.
                        it.errorObservable
                    }
                    .filterNull()
                    .map { error ->
                        BaseErrorInformation(
                            title = error.defaultError(
                                context,
                                getString(R.string.child_selector_activity)
                            ),
                            message = error.suggestedRemedy(context),
                            action = getString(R.string.refresh_action)
                        )
                    },
                _action = {
                    errorActionRelay.accept(Unit)
                }
            ),
            SimpleStateContentViewModel(
                Observable.just(getString(R.string.child_selector_empty_cell_text)
                        .toOptional()),
                Observable.empty(),
                Observable.empty(),
                Observable.empty(),
                null
            )
        )

        // clearedBy ties the refresh view model's lifetime to this one.
        refreshViewModel = ObservableSimpleRefreshViewModel(selectServiceObservable).also {
            it.clearedBy(this)
        }

        // Each action tap refreshes the select service that is current at that moment; the
        // subscription is disposed with this view model through autoDispose.
        errorActionRelay.switchMap {
            selectServiceObservable.take(1)
        }.subscribe {
            it.refresh()
        }.autoDispose(this)
    }

    override fun classroomSelectorTapped() {
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    override fun dismissRequested() {
        route(EditorChildSelectorRoute.Dismiss)
    }

}
