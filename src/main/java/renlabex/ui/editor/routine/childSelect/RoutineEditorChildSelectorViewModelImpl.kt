/*
 * Backs the routine editor's child picker. It opens an editor service from the token in saved
 * state, takes that service's select service, and turns its observables into LiveData for the
 * title, the done button, the select-all label and its enabled flag, the error and empty states,
 * and refresh. A stateful child view model is registered and also serves as the user selector; its
 * dismiss callbacks route back through this class. Classroom taps pass through a relay that
 * fetches one classroom data source value per tap. onResume and onPause must stay paired, since
 * they raise and lower the service's keep-alive counter.
 */
package renlabex.ui.editor.routine.childSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.service.feature.routines.editor.RoutinesEventEditorService
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.select.children.CollectedGroupedSelectChildrenService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.collection.CollectionsOverviewToolbarViewModel
import renlabex.ui.defaultError
import renlabex.ui.editor.common.childSelector.EditorChildSelectorRoute
import renlabex.ui.home.routines.child.RoutinesCollectionsOverviewToolbarViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.userSelector.UserSelectorViewModel
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class RoutineEditorChildSelectorViewModelImpl
@Inject
constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    serviceFactory: RoutinesEventEditorService.Factory
) :
    FeatureViewModel<EditorChildSelectorRoute>(application),
    RoutineEditorChildSelectorViewModel {

    // editorToken picks the editor service below, and initialSelection picks which dismiss route
    // is used.
    val args = RoutineEditorChildSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    override val userSelectorViewModel: UserSelectorViewModel
    override val collectionsToolbarViewModel: CollectionsOverviewToolbarViewModel
    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(true)
    override val searchEnabled: LiveData<Boolean> = MutableLiveData(true)

    private val selectService: CollectedGroupedSelectChildrenService
    // PublishRelay keeps no value, so only events pushed while a subscriber is attached reach the
    // chains built on these relays.
    private val showClassroomsPopupMenuRelay: PublishRelay<Unit> = PublishRelay.create()
    private val errorActionRelay: PublishRelay<Unit> = PublishRelay.create()

    override val title: LiveData<Optional<out CharSequence>>
    override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>

    override val doneButtonEnabled: LiveData<Boolean>

    override val selectAllButtonLabel: LiveData<String>

    override val selectAllButtonShowEnabled: LiveData<Boolean>

    init {
        // Every stream below reads from this one select service, so counts, sections, abilities
        // and errors all describe the same selection.
        val editorService = serviceFactory.create(args.editorToken)
        val serviceToUse = editorService.childrenService

        selectService = serviceToUse.selectService

        // The function reference lets the child trigger the initial-aware dismiss, while the
        // trailing lambda always routes a plain Dismiss.
        val statefulChildViewModel =
            RoutineEditorChildSelectorStatefulChildViewModel(
                context,
                selectService,
                ::dismissRequested
            ) {
                route(EditorChildSelectorRoute.Dismiss)
            }
        registerStatefulChild(statefulChildViewModel)
        userSelectorViewModel = statefulChildViewModel
        collectionsToolbarViewModel = RoutinesCollectionsOverviewToolbarViewModel(context,
            serviceToUse.selectService)

        // distinctUntilChanged stops an equal title from being posted again.
        title = statefulChildViewModel.titleViewModel.titleObservable
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Each tap takes the current classroom data source once; switchMap drops a previous tap
        // that is still waiting for a value, and the result is delivered as a one-off event.
        showClassroomsPopupMenu = showClassroomsPopupMenuRelay
            .switchMap {
                statefulChildViewModel
                    .classroomDataSourceObservable
                    .take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

        // A count of 0 gives false and a count of 3 gives true; only changes between the two reach
        // the UI.
        doneButtonEnabled = selectService.selectedChildrenCountObservable
            .map { selectedCount -> selectedCount > 0 }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Two or more sections choose the "present" label; zero or one section chooses the generic
        // select-all title, and the string is looked up only when that choice changes.
        selectAllButtonLabel = selectService.childrenSectionsObservable
            .map { sections -> sections.size > 1 }
            .distinctUntilChanged()
            .map { hasSections ->
                when {
                    hasSections -> getString(R.string.child_selector_select_all_present)
                    else -> getString(R.string.user_selector_select_all_title)
                }
            }
            .observeOnMain()
            .toLiveData()

        // Select all is enabled unless collections are in use and the active collection
        // is missing or already covers all children.
        selectAllButtonShowEnabled = selectService.abilitiesObservable
            .map { it.can(CentreRoutinesAbilities.Ability.UseCollections) }
            .switchMap { useCollections ->
                if (useCollections.not()) {
                    // Without the UseCollections ability, select all is always enabled.
                    return@switchMap Observable.just(true)
                }

                selectService.activeCollectionDescriptorObservable
                    .switchMap { activeCollection ->
                        if (activeCollection.isNotPresent()) {
                            // Collections are in use but nothing is active, so select all is
                            // disabled.
                            return@switchMap Observable.just(false)
                        }

                        selectService.collectionPreviewObservable(activeCollection.get())
                            .map {
                                if (it.isNotPresent()) {
                                    // With no preview for the active collection, select all stays
                                    // disabled.
                                    return@map false
                                }

                                // If unwrap gives null, the safe call yields null, which is not
                                // All, so the button is enabled.
                                it.unwrap()?.behavior != RoutinesCollectionBehavior.All
                            }
                    }
            }
            .distinctUntilChanged()
            .observeOnMain()
            .toLiveData()

        // Null errors are filtered out, so only real errors reach the error content. The empty
        // content supplies only its cell text, with three empty streams and no action.
        stateViewModel =
            CommonCountedStateViewModel(
                selectService,
                ErrorStateContentViewModel(
                    selectService.errorObservable
                        .filterNull()
                        .map {
                            // The error text names the child selector activity as context, and the
                            // action button is labelled as a refresh.
                            BaseErrorInformation(
                                it.defaultError(
                                    context,
                                    context.getString(R.string.child_selector_activity)
                                ),
                                it.suggestedRemedy(context),
                                context.getString(R.string.refresh_action)
                            )
                        }
                ) {
                    // The error action only pushes onto errorActionRelay; the subscription at the
                    // end of init turns each push into a refresh.
                    errorActionRelay.accept(Unit)
                },
                SimpleStateContentViewModel(
                    Observable.just(
                        getString(R.string.child_selector_empty_cell_text)
                            .toOptional()
                    ),
                    Observable.empty(),
                    Observable.empty(),
                    Observable.empty(),
                    null
                )
            )

        // Pull-to-refresh uses the same select service as the error action.
        refreshViewModel = SimpleRefreshViewModel(selectService)

        // autoDispose ties this subscription to the view model, so taps stop triggering refreshes
        // once it is disposed.
        errorActionRelay.subscribe { selectService.refresh() }.autoDispose(this)
    }

    override fun classroomSelectorTapped() {
        showClassroomsPopupMenuRelay.accept(Unit)
    }

    override fun dismissRequested() {
        // The initial selection needs its own route so the caller can tell a first-time dismiss
        // apart from a later one.
        if (args.initialSelection) {
            route(EditorChildSelectorRoute.DismissInitial)
        } else {
            route(EditorChildSelectorRoute.Dismiss)
        }
    }

    override fun onResume() {
        // The counter is raised here and lowered in onPause, so the connection stays open only
        // while the screen is resumed.
        selectService.incrementKeepConnectionAliveCounter()
    }

    override fun onPause() {
        selectService.decrementKeepConnectionAliveCounter()
    }
}
