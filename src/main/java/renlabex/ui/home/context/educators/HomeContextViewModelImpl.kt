/*
 * Backs the educator home context screen with LiveData. It provides the children of the active
 * classroom as selector cells, the classroom list and active classroom name, whether more than one
 * classroom exists, and a loading, error or empty state. Every stream comes from one
 * HomeContextInformationService, is moved to the main thread and is converted with toLiveData.
 * Tapping a classroom item sets it active on the classroom selection service, and the error view's
 * action calls refresh on the service.
 */
package renlabex.ui.home.context.educators

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.defaultError
import renlabex.ui.home.context.HomeContextStateViewModel
import renlabex.ui.home.context.HomeContextViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.ui.userSelector.Standard
import renlabex.ui.userSelector.UserSelectorCell
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorItemViewModel
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorItemViewModelImpl
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional
import java.util.Optional

class HomeContextViewModelImpl @Inject constructor(
    application: Application,
    homeContextInformationService: HomeContextInformationService
) : FeatureViewModel<Nothing>(application, listOf(homeContextInformationService)),
    HomeContextViewModel {
    val dataSource: LiveData<List<UserSelectorCell>>

    override val stateViewModel: StateViewModel

    /**
     * Starts as a constant false but is replaced in init, so anything reading it after
     * construction sees the count-driven value.
     */
    var hasMoreThanOneClassroom: LiveData<Boolean> =
        Observable.just(false).toLiveData()

    val activeClassroomName: LiveData<Optional<out CharSequence>>
    val classroomDataSource: LiveData<List<ClassroomSelectorItemViewModel>>

    init {
        hasMoreThanOneClassroom =
            homeContextInformationService.classroomSelectService.classroomCountObservable
                .map { it > 1 }
                .observeOnMain()
                .toLiveData()

        // Null active classrooms are dropped, so the name keeps its last value. switchMap abandons
        // the previous classroom's preview whenever the active one changes, and
        // distinctUntilChanged suppresses repeats of the same name.
        val activeClassroomObservable =
            homeContextInformationService.classroomSelectService.activeClassroomObservable
                .filterNull()
                .switchMap<Optional<out CharSequence>> { activeClassroom ->
                    homeContextInformationService.classroomSelectService.classroomPreviewObservable(
                        activeClassroom
                    )
                        .map { it.name.toOptional() }
                }
                .distinctUntilChanged()
                .observeOnMain()

        activeClassroomName = activeClassroomObservable.toLiveData()

        val classroomSelectService = homeContextInformationService.classroomSelectService
        // For each classroom descriptor the factory builds an item whose title follows that
        // classroom's preview name and whose tap marks it active.
        classroomDataSource = classroomSelectService.classroomsObservable
            .applyDiffToList<ClassroomDescriptor, ClassroomSelectorItemViewModel> { classroomDescriptor ->
                val observable = classroomSelectService.classroomPreviewObservable(classroomDescriptor)
                    .map<Optional<out CharSequence>> { it.name.toOptional() }
                    .distinctUntilChanged()
                    .observeOnMain()

                // The tap records the analytics action before calling setActive, on the same
                // service whose active classroom stream drives activeClassroomName.
                ClassroomSelectorItemViewModelImpl(
                    titleObservable = observable,
                    tappedClosure = {
                        track(Action.ClassroomIndexSelectedFromRoomFilter)
                        classroomSelectService.setActive(classroomDescriptor)

                    }
                )
            }
            .observeOnMain()
            .toLiveData()

        // One shared, replayed stream of the selected member is handed to every child cell. Cells
        // created later still get the current selection at once, without opening another upstream
        // subscription.
        val selectedMemberObservable = homeContextInformationService.classroomMembersService
            .activeMemberObservable
            .filterNull()
            .observeOnMain()
            .replayingShare()

        // Each child descriptor becomes a Standard cell wrapping a ChildPreviewCellViewModel with
        // its own preview stream, the shared selection stream and the service.
        dataSource = homeContextInformationService.classroomMembersService
            .membersObservable
            .applyDiffToList<ChildDescriptor, UserSelectorCell> { child ->
                Standard(
                    ChildPreviewCellViewModel(
                        descriptor = child,
                        previewObservable = homeContextInformationService.classroomMembersService.memberPreviewObservable(
                            child
                        )
                            .observeOnMain(),

                        activeMemberObservable = selectedMemberObservable,
                        service = homeContextInformationService,
                    )
                )
            }
            .observeOnMain()
            .toLiveData()

        // The error view titles each non-null error with its default text for the home context
        // activity, shows its suggested remedy and offers a refresh action. The empty view
        // receives this view model to resolve its strings.
        stateViewModel = HomeContextStateViewModel(
            workingObservable = homeContextInformationService.workingObservable,
            errorObservable = homeContextInformationService.errorObservable,
            errorViewModel = ErrorStateContentViewModel(
                errorInformationObservable = homeContextInformationService.errorObservable.filterNull()
                    .map { error ->
                        BaseErrorInformation(
                            title = error.defaultError(
                                context,
                                getString(R.string.home_context_activity)
                            ),
                            message = error.suggestedRemedy(context),
                            action = getString(R.string.refresh_action),
                        )
                    },
                _action = {
                    homeContextInformationService.refresh()
                }
            ),
            emptyViewModel = HomeContextStateContentViewModelImpl(
                homeContextInformationService,
                this
            )
        )
    }
}
