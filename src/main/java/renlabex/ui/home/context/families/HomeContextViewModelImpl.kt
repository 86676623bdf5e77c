/*
 * Maps the active session to its family's children and derives two outputs from that list: an
 * empty flag for the state view model and a LiveData of child selectors. The children observable
 * isn't shared, so each output subscribes upstream on its own.
 */
package renlabex.ui.home.context.families

import android.app.Application
import androidx.lifecycle.LiveData
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.data.api.model.entity.Child
import renlabex.data.session.SessionService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.home.context.HomeContextStateViewModel
import renlabex.ui.home.context.HomeContextViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.userSelector.ChildSelectorViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

class HomeContextViewModelImpl @Inject constructor(
        application: Application,
        sessionService: SessionService,
) : FeatureViewModel<Nothing>(application), HomeContextViewModel {

    /**
     * switchMap drops the previous session's children stream whenever a new session is emitted, so
     * only the current session's list passes on.
     */
    private val allFamilyChildrenObservable: Observable<List<Child>> =
            sessionService.activeSessionObservable
                    .filterNull()
                    .switchMap { session -> session.allFamilyChildrenObservable }


    // Empty state is driven by whether the family has any children
    override val stateViewModel = HomeContextStateViewModel(
            allFamilyChildrenObservable.map { children -> children.isEmpty() },
            Observable.just(Optional.empty()),
            null,
            null,
    )


    /**
     * Each emitted list builds a fresh ChildSelectorViewModel; for example, three entity children
     * become three model Child wrappers. The result is moved to the main thread before it becomes
     * LiveData.
     */
    val selectorViewModel: LiveData<ChildSelectorViewModel> =
            allFamilyChildrenObservable
                    .map { children -> ChildSelectorViewModel(children.map { renlabex.data.api.model.Child(it) }) }
                    .observeOnMain()
                    .toLiveData()
}
