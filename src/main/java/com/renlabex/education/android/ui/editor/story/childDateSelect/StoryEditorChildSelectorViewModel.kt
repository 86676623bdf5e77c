/*
 * Builds the child-selection screen for a story editor from a preload service that is created with
 * the editor token read from the saved state. The preload service's editor stream is mapped to its
 * children select service and shared with replay, so the user selector child, the empty and error
 * states, the refresh control and the retry path all observe the same latest service. User taps
 * come in through relays: a classroom tap becomes a one-shot popup menu built from the current
 * classroom data source, and the error action calls refresh on the current select service.
 * Dismissal leaves the screen as a Dismiss route.
 */
package com.renlabex.education.android.ui.editor.story.childDateSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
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
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorRoute
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorViewModel
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class StoryEditorChildSelectorViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: StoriesEditorPreloadService.Factory
) : FeatureViewModel<EditorChildSelectorRoute>(application),
    EditorChildSelectorViewModel {

    /**
     * Each classroomSelectorTapped call pushes a Unit here, and showClassroomsPopupMenu turns each
     * push into one menu.
     */
    private val showClassroomsPopupMenuRelay = PublishRelay.create<Unit>()
    /**
     * Fed by the error state's action button; the subscription at the end of init turns each push
     * into a refresh.
     */
    private val errorActionRelay = PublishRelay.create<Unit>()
    override fun classroomSelectorTapped() {
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    override fun dismissRequested() {
        route(EditorChildSelectorRoute.Dismiss)
    }

    /**
     * These four flags are fixed at true and never change on this screen.
     */
    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(true)
    override val doneButtonEnabled: LiveData<Boolean> = MutableLiveData(true)
    override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(true)
    override val searchEnabled: LiveData<Boolean> = MutableLiveData(true)

    override val userSelectorViewModel: UserSelectorViewModel
    override val title: LiveData<Optional<out CharSequence>>
    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel?>
    override val selectAllButtonLabel: LiveData<String>

    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel

    /**
     * The order of steps matters: the shared select service observable and userSelectorViewModel
     * must be assigned before the title, popup, state and retry streams that read them.
     */
    init {
        val preloadService = preloadServiceFactory.create(
            editorToken = StoryEditorChildSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle).editorToken
        )
        val editorChildrenSelectService = preloadService
            .editorServiceObservable
            .map {
                it.childrenService.selectService
            }

        // replayingShare keeps one upstream subscription and replays the last service to late
        // subscribers, so the take(1) reads below get the current service at once instead of
        // waiting for a new emission.
        val editorChildrenSelectServiceObservable = editorChildrenSelectService.replayingShare()

        val viewModel = StoryEditorChildSelectorStatefulChildViewModel(
            context = context,
            selectServiceObservable = editorChildrenSelectServiceObservable,
            dismissRequested = { dismissRequested() }
        )

        registerStatefulChild(viewModel)

        userSelectorViewModel = viewModel

        title = userSelectorViewModel.titleViewModel.titleObservable
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // switchMap with take(1) means each tap reads the current classroom data source exactly
        // once, and a new tap cancels a read still pending from an earlier tap.
        showClassroomsPopupMenu = showClassroomsPopupMenuRelay
            .switchMap {
                userSelectorViewModel.classroomDataSourceObservable
                    .take(1)
            }
            .observeOnMain()
            .toLiveData()
            // Single event so the menu isn't shown again after configuration changes
            .toSingleLiveEvent()

        // A constant label, emitted once from resources.
        selectAllButtonLabel = Observable.just(
            getString(R.string.user_selector_select_all_title)
        )
            .observeOnMain()
            .toLiveData()

        // The empty-state content shows only a title from resources; details, action title and
        // image are empty streams and there is no action.
        val stateContent = SimpleStateContentViewModel(
            titleObservable =
            Observable.just(
                getString(R.string.child_selector_empty_cell_text).toOptional()
            ),
            detailsBodyObservable = Observable.empty(),
            actionTitleObservable = Observable.empty(),
            imageSourceObservable = Observable.empty(),
            onAction = null
        )

        // switchMap follows only the latest select service's errors, so errors from a replaced
        // service stop being shown; each error becomes a title, a suggested remedy and a refresh
        // action label, named for the child selector in the default error.
        val errorContent =
            editorChildrenSelectServiceObservable
                .switchMap { dateService ->
                    dateService.errorObservable
                }
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        title = error.defaultError(
                            context = context,
                            serviceNameForDefaultError = context.getString(R.string.child_selector_activity)
                        ),
                        details = error.suggestedRemedy(context),
                        actionTitle = context.getString(R.string.refresh_action)
                    )
                }.let { observable ->
                    ErrorStateContentViewModel(
                        errorInformationObservable = observable,
                        onAction = {
                            errorActionRelay.accept(Unit)
                        }
                    )
                }

        stateViewModel = ObservableCommonCountedStateViewModel(
            serviceObservable = editorChildrenSelectServiceObservable,
            workService = preloadService,
            errorContentViewModel = errorContent,
            contentViewModel = stateContent
        )

        refreshViewModel = ObservableSimpleRefreshViewModel(
            serviceObservable = editorChildrenSelectServiceObservable
        ).also {
            it.clearedBy(this)
        }

        // This is the retry path: each error action reads the current select service once and
        // calls refresh on it, and the subscription is disposed together with this view model.
        errorActionRelay
            .switchMap {
                editorChildrenSelectServiceObservable
                    .take(1)
            }
            .subscribe { childrenSelectService ->
                childrenSelectService.refresh()
            }
            .autoDispose(this)
    }
}
