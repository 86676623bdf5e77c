/*
 * Drives the classroom picker inside the channel editor. It creates a select-classroom service
 * seeded with the incoming existing selection, starts loading it at once, and wraps it in a
 * classroom selector child. When the user taps a classroom, the child's callback pushes it through
 * a relay into selectedClassroom and then closes the screen. The title, popup menu, state and
 * refresh view models are all built from that one service or child. The done, select-all and
 * search controls stay fixed at false or empty. The error state offers a refresh action, which
 * re-runs the service refresh.
 */
package renlabex.ui.editor.channel.roomSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.feature.classroom.ClassroomDescriptor
import renlabex.data.service.feature.classroom.select.CentreCommunityPostFilteredSelectClassroomService
import renlabex.data.service.feature.classroom.select.SelectClassroomService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.ImageSource
import renlabex.ui.defaultError
import renlabex.ui.editor.common.childSelector.EditorChildSelectorRoute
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
import renlabex.ui.userSelector.classroomSelector.ClassroomSelectorViewModel
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

internal class ChannelEditorClassroomSelectorViewModelImpl @Inject constructor(
  application: Application,
  savedStateHandle: SavedStateHandle,
  @CentreCommunityPostFilteredSelectClassroomService selectServiceFactory: SelectClassroomService.Factory,
) :
    FeatureViewModel<EditorChildSelectorRoute>(application),
    ChannelEditorClassroomSelectorViewModel {

  /**
   * Parsed once at construction. This throws if the navigation arguments lack "existingSelection".
   */
  private val args: ChannelEditorClassroomSelectorFragmentArgs =
    ChannelEditorClassroomSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

  /**
   * Each tap on the classroom selector emits here and is turned into one popup menu emission
   * below.
   */
  private val showClassroomsPopupMenuRelay = PublishRelay.create<Unit>()

  private val errorActionRelay = PublishRelay.create<Unit>()

  override val doneButtonVisible: LiveData<Boolean> = MutableLiveData(false)

  override val doneButtonEnabled: LiveData<Boolean> = MutableLiveData(false)

  override val selectAllButtonShowEnabled: LiveData<Boolean> = MutableLiveData(false)

  override val selectAllButtonLabel: LiveData<String> = MutableLiveData()

  override val searchEnabled: LiveData<Boolean> = MutableLiveData(false)

  /**
   * Receives the classroom picked in the child selector. It feeds selectedClassroom, so every pick
   * reaches observers through this relay only.
   */
  private val selectedClassroomRelay = PublishRelay.create<ClassroomDescriptor>()

  override val selectedClassroom: LiveData<ClassroomDescriptor> =
    selectedClassroomRelay.toLiveData()

  override val userSelectorViewModel: UserSelectorViewModel

  override val title: LiveData<Optional<out CharSequence>>

  override val showClassroomsPopupMenu: LiveData<PopupMenuViewModel>

  override val stateViewModel: StateViewModel
  override val refreshViewModel: RefreshViewModel

  init {
    // The service is registered with this view model and refreshed right away, so loading starts
    // before the UI binds to it.
    val selectClassroomService = selectServiceFactory.create(args.existingSelection).apply {
      registerService(this)
      refresh()
    }

    userSelectorViewModel = ClassroomSelectorViewModel(
      context = context,
      selectServiceObservable = Observable.just(selectClassroomService),
      classroomTapped = {
        selectedClassroomRelay.accept(it)
        route(EditorChildSelectorRoute.Dismiss)
      },
      dismissRequested = { dismissRequested() },
    ).also { registerStatefulChild(it) }

    // distinctUntilChanged drops repeated equal titles before they are moved to the main thread.
    title = userSelectorViewModel.titleViewModel.titleObservable
      .distinctUntilChanged()
      .observeOnMain()
      .toLiveData()

    showClassroomsPopupMenu = showClassroomsPopupMenuRelay
      .switchMap {
        userSelectorViewModel.classroomDataSourceObservable.take(1L)
      }
      .observeOnMain()
      .toLiveData()
      .toSingleLiveEvent()

    stateViewModel = CommonCountedStateViewModel(
      selectClassroomService,
      errorViewModel = selectClassroomService.errorObservable
        .filterNull()
        .map {
          // The error title falls back to a default built with the classroom selector name. The
          // message gives a suggested remedy, and the action is labelled as a refresh.
          BaseErrorInformation(
            title = it.defaultError(
              context,
              context.getString(R.string.classroom_selector_activity),
            ),
            message = it.suggestedRemedy(context),
            action = context.getString(R.string.refresh_action),
          )
        }
        .let { errorStateObservable ->
          ErrorStateContentViewModel(
            errorInformationObservable = errorStateObservable,
            _action = { errorActionRelay.accept(Unit) },
          )
        },
      emptyViewModel = SimpleStateContentViewModel(
        Observable.just(
          getString(R.string.classroom_selector_empty_cell_text).toOptional(),
        ),
        Observable.empty(),
        Observable.empty<Optional<ImageSource>>(),
        Observable.empty(),
        null,
      ),
    )
    refreshViewModel = SimpleRefreshViewModel(selectClassroomService)

    // Tapping the error action reloads the same service. autoDispose ties this subscription to the
    // view model's lifetime.
    errorActionRelay.subscribe {
      selectClassroomService.refresh()
    }.autoDispose(this)
  }

  override fun classroomSelectorTapped() {
    showClassroomsPopupMenuRelay.accept(Unit)
  }

  override fun dismissRequested() {
    // When the selector was opened as the initial selection, closing it sends a separate
    // DismissInitial route instead of the plain Dismiss.
    if (args.initialSelection) {
      route(EditorChildSelectorRoute.DismissInitial)
    } else {
      route(EditorChildSelectorRoute.Dismiss)
    }
  }
}
