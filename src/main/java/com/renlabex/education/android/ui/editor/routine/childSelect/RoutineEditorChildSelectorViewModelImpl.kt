/*
 * Backs the routine editor's child picker screen by building its screen streams from one selection
 * service, which it gets from the editor token in the navigation arguments. The init block wires,
 * in turn, the user selector child model, the collections toolbar, title, done and select-all
 * states, the empty and error state cells, and refresh. Taps and error actions are pushed into
 * relays so they join the Rx pipelines. Resume and pause raise and lower the service's keep-alive
 * counter, so the two calls must stay paired.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ImageSource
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
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.editor.RoutinesEventEditorService
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.state.CollectionProviderService
import com.renlabex.education.android.data.service.select.children.CollectedGroupedSelectChildrenService
import com.renlabex.education.android.ui.collection.CollectionsOverviewToolbarViewModel
import com.renlabex.education.android.ui.editor.common.childSelector.EditorChildSelectorRoute
import com.renlabex.education.android.ui.home.routines.child.RoutinesCollectionsOverviewToolbarViewModel
import com.renlabex.education.android.ui.userSelector.UserSelectorViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class RoutineEditorChildSelectorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    serviceFactory: RoutinesEventEditorService.Factory
) : FeatureViewModel<EditorChildSelectorRoute>(application),
    RoutineEditorChildSelectorViewModel {

    /**
     * Read once from the saved state: editorToken picks the editor's feature service, and
     * initialSelection decides which dismiss route dismissRequested takes.
     */
    val args: RoutineEditorChildSelectorFragmentArgs =
        RoutineEditorChildSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val selectService: CollectedGroupedSelectChildrenService

    override val userSelectorViewModel: UserSelectorViewModel

    override val collectionsToolbarViewModel: CollectionsOverviewToolbarViewModel

    private val showClassroomsPopupMenuRelay: PublishRelay<Unit?> = PublishRelay.create<Unit?>()

    private val errorActionRelay: PublishRelay<Unit?> = PublishRelay.create<Unit?>()

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val title: LiveData<Optional<out CharSequence?>?>

    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>

    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(true)

    override val doneButtonEnabled: LiveData<Boolean>

    override val selectAllButtonShowEnabled: LiveData<Boolean>

    override val searchEnabled: LiveData<Boolean> = MutableLiveData(true)

    override val selectAllButtonLabel: LiveData<String>

    init {
        // Creating the service from the editor token makes this selector edit the same editor
        // session's children rather than a separate selection.
        val featureService = serviceFactory.create(args.editorToken)
        selectService = featureService.childrenService.selectService

        // The first callback goes through dismissRequested, so it honours initialSelection, while
        // the second always routes a plain Dismiss; the child is registered as a stateful child of
        // this view model.
        userSelectorViewModel = RoutineEditorChildSelectorStatefulChildViewModel(
            this.context,
            selectService,
            { dismissRequested() },
            { route(EditorChildSelectorRoute.Dismiss) },
        ).also { registerStatefulChild(it) }

        // The cast requires the selection service to also implement CollectionProviderService;
        // otherwise construction fails with a ClassCastException.
        collectionsToolbarViewModel = RoutinesCollectionsOverviewToolbarViewModel(
            context,
            (selectService as CollectionProviderService)
        )

        // distinctUntilChanged stops repeated identical titles from re-posting to the LiveData.
        title = userSelectorViewModel
            .titleViewModel
            .titleObservable
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Each tap triggers switchMap, and take(1) grabs only the current classroom data source,
        // so one tap yields at most one popup model; a newer tap replaces a pending one.
        showClassroomsPopupMenu = showClassroomsPopupMenuRelay
            .switchMap {
                userSelectorViewModel
                    .classroomDataSourceObservable
                    .take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // Done is enabled only while at least one child is selected: a count of 0 gives false, and
        // 3 gives true; going from 2 to 3 emits nothing new.
        doneButtonEnabled = selectService.selectedChildrenCountObservable
            .map { it > 0 }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // More than one section selects the "select all present" label, while zero or one section
        // selects the generic label; the string is looked up again only when that boolean flips.
        selectAllButtonLabel = selectService.childrenSectionsObservable
            .map { it.size > 1 }
            .distinctUntilChanged()
            .map { isSections ->
                if (isSections) {
                    getString(R.string.child_selector_select_all_present)
                } else {
                    getString(R.string.user_selector_select_all_title)
                }
            }
            .observeOnMain()
            .toLiveData()

        // Without the UseCollections ability the button is always enabled. With it, the chain
        // follows the active collection and then its preview, so changing either re-evaluates the
        // result.
        selectAllButtonShowEnabled = selectService.abilitiesObservable
            .map { it.can(CentreRoutinesAbilities.Ability.UseCollections) }
            .switchMap { canUseCollections ->
                if (!canUseCollections) {
                    Observable.just(true)
                } else {
                    selectService.activeCollectionDescriptorObservable.switchMap { collectionDescriptor ->
                        if (collectionDescriptor.isNotPresent()) {
                            // No active collection means the button is disabled.
                            Observable.just(false)
                        } else {
                            selectService.collectionPreviewObservable(collectionDescriptor.get())
                                .map { preview ->
                                    if (preview.isNotPresent()) {
                                        // A collection whose preview is absent also disables the
                                        // button.
                                        false
                                    } else {
                                        val collectionPreviewBehavior = preview.unwrap()?.behavior

                                        // Only a behavior equal to All disables it; any other
                                        // behavior, including a null one, gives true.
                                        collectionPreviewBehavior != RoutinesCollectionBehavior.All
                                    }
                                }
                        }
                    }
                }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // The empty state shows a fixed text line and no image; its other streams emit nothing.
        val emptyCell = SimpleStateContentViewModel(
            Observable.just(getString(R.string.child_selector_empty_cell_text).toOptional()),
            Observable.empty(),
            Observable.empty<Optional<ImageSource>>(),
            Observable.empty(),
            null,
        )

        // Null errors are dropped, and each real error becomes a description naming the child
        // selector activity, a suggested remedy and a refresh action title. Tapping the action
        // feeds errorActionRelay.
        val errorCell = ErrorStateContentViewModel(
            information = selectService.errorObservable
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        description =
                            error.defaultError(
                                context,
                                context.getString(R.string.child_selector_activity),
                            ),
                        remedy = error.suggestedRemedy(context),
                        actionTitle = context.getString(R.string.refresh_action)
                    )
                },
            action = { errorActionRelay.accept(Unit) },
        )

        // The state model switches between work, error and empty content using the selection
        // service as its work source.
        stateViewModel = CommonCountedStateViewModel(
            workService = selectService,
            errorContent = errorCell,
            emptyContent = emptyCell,
        )

        refreshViewModel = SimpleRefreshViewModel(selectService)

        // Each error-cell action reloads through selectService.refresh(); autoDispose ties this
        // subscription to the view model's lifetime.
        errorActionRelay
            .subscribe {
                selectService.refresh()
            }
            .autoDispose(this)
    }

    override fun classroomSelectorTapped() {
        // Emits into the popup pipeline built in init, which answers with the current classroom
        // list.
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    override fun dismissRequested() {
        // When this selector was opened as the initial selection, DismissInitial is routed instead
        // of Dismiss.
        if (args.initialSelection) {
            route(EditorChildSelectorRoute.DismissInitial)
        } else {
            route(EditorChildSelectorRoute.Dismiss)
        }
    }

    override fun onResume() {
        // Raising the counter on each resume keeps the service's connection alive while the screen
        // is visible.
        selectService.incrementKeepConnectionAliveCounter()
    }

    override fun onPause() {
        // Lowers the counter raised in onResume, so every pause balances a prior resume.
        selectService.decrementKeepConnectionAliveCounter()
    }
}
