/*
 * Turns one StoriesIndexService into LiveData for the home screen: child cells, the active
 * classroom's name, a classroom picker, a flag for several classrooms, and refresh and error
 * state. Each list starts as a stream of ids that applyDiffToList turns into item view models,
 * each fed by its own preview stream for that id. Every stream is moved to the main thread before
 * toLiveData. Property initializers and both init blocks run in the order they are written, so the
 * last block runs after every property above it is set.
 */
package com.renlabex.education.android.ui.home.context

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.index.StoriesIndexService
import com.renlabex.education.android.ui.userSelector.Standard
import com.renlabex.education.android.ui.userSelector.UserSelectorCell
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorItemViewModel
import com.renlabex.education.android.ui.userSelector.classroomSelector.ClassroomSelectorItemViewModelImpl
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The service is handed to FeatureViewModel as its only entry and is the source of every stream
 * here.
 */
class HomeContextViewModelImpl @Inject constructor(
  application: Application,
  storiesIndexService: StoriesIndexService
) : FeatureViewModel<Nothing>(application, listOf(storiesIndexService)), HomeContextViewModel {

  override val stateViewModel: StateViewModel

  override val dataSource: LiveData<List<UserSelectorCell>>

  /**
   * replayingShare keeps the latest non-null active member, so a cell built later gets it at once
   * without a new upstream subscription.
   */
  init {
    // One shared active-member stream for all cells
    val activeMemberObservable = storiesIndexService.classroomMembersService.activeMemberObservable
        .filterNull()
        .observeOnMain()
        .replayingShare()
    // Each cell gets a preview stream for its own id but the shared active-member stream, which
    // ties every cell to the same selection.
    dataSource = storiesIndexService.classroomMembersService.membersObservable
        .applyDiffToList { id ->
          val members = storiesIndexService.classroomMembersService.memberPreviewObservable(id)
              .observeOnMain()
          val cell: UserSelectorCell =
              Standard(ChildPreviewCellViewModel(id, members, activeMemberObservable, storiesIndexService))
          cell
        }
        .observeOnMain()
        .toLiveData()
  }

  /**
   * Declared as var so the last init block can swap in the count-based stream. Until then it
   * reports false.
   */
  override var hasMoreThanOneClassroom: LiveData<Boolean> = Observable.just(false).toLiveData()

  override val refreshViewModel: RefreshViewModel = SimpleRefreshViewModel(storiesIndexService)

  /**
   * A null active classroom emits nothing, so the last name stays shown. switchMap drops the
   * previous classroom's preview when the active id changes, and distinctUntilChanged holds back a
   * repeated, unchanged name.
   */
  override val activeClassroomName: LiveData<Optional<out CharSequence>> =
      storiesIndexService.classroomSelectService.activeClassroomObservable
          .filterNull()
          .switchMap<Optional<out CharSequence>> {
            storiesIndexService.classroomSelectService.classroomPreviewObservable(it).map { it.name.toOptional() }
          }
          .distinctUntilChanged()
          .observeOnMain()
          .toLiveData()

  /**
   * Each item's name stream drops repeated names. Selecting an item records the analytics action
   * first and then makes that id the active classroom.
   */
  override val classroomDataSource: LiveData<List<ClassroomSelectorItemViewModel>> =
      storiesIndexService.classroomSelectService.classroomsObservable
          .applyDiffToList { id ->
            val model: ClassroomSelectorItemViewModel = storiesIndexService.classroomSelectService.classroomPreviewObservable(id)
                .map { it.name.toOptional() }
                .distinctUntilChanged()
                .observeOnMain()
                .let {
                  ClassroomSelectorItemViewModelImpl(
                      nameObservable = it,
                      selectClassroomAction = {
                        track(Action.ClassroomIndexSelectedFromRoomFilter)
                        storiesIndexService.classroomSelectService.setActive(id)
                      })
                }
            model
          }
          .observeOnMain()
          .toLiveData()

  /**
   * Every non-null service error becomes an error message, a suggested remedy and a refresh label,
   * and the error action calls refresh. Passing this works because all properties above are
   * already set. The classroom flag maps the count, so 2 gives true while 1 or 0 gives false.
   */
  init {
    // CONTEXT / STATE
    stateViewModel = HomeContextStateViewModelImpl(
        storiesIndexService,
        ErrorStateContentViewModel(
            storiesIndexService.errorObservable
                .filterNull()
                .map { error ->
                  BaseErrorInformation(defaultError(error, context, getString(R.string.home_context_activity)),
                                       suggestedRemedy(error, context),
                                       getString(R.string.refresh_action))
                },
            action = { storiesIndexService.refresh() }
        ),
        HomeContextStateContentViewModelImpl(storiesIndexService, this)
    )

    // ROOMS
    hasMoreThanOneClassroom = storiesIndexService.classroomSelectService.classroomCountObservable
        .map { it > 1 }
        .observeOnMain()
        .toLiveData()
  }
}
