/*
 * Backs a recipient picker screen. One recipients service is created from the existing selection
 * in saved state, then registered and refreshed during construction; every exposed stream reads
 * from it. The service's groups are turned into one cell view model per distinct user, and those
 * cells are laid out group by group into the data source. A tap on a user reads the current
 * selection once and flips that user's selected flag. The done action reads the selection once and
 * publishes it, and dismissal picks a route based on whether the screen opened for the initial
 * selection.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.user.grouped.CharacterGroup
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsAbilities
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * Every property is assigned in the init block, so recipientsService must be created before any
 * stream that reads it.
 */
class ChannelEditorRecipientSelectorViewModelImpl @Inject constructor(
  application: Application,
  savedState: SavedStateHandle,
  recipientsServiceFactory: MessagesSelectRecipientsService.Factory
) : FeatureViewModel<ChannelEditorRecipientSelectorRoute>(application),
  ChannelEditorRecipientSelectorViewModel {

  override val isSubmitEnabled: LiveData<Boolean>

  override val stateViewModel: StateViewModel
  override val refreshViewModel: RefreshViewModel
  override val searchViewModel: ChannelEditorRecipientsSearchViewModel
  override val dataSource: LiveData<List<ChannelEditorRecipientCell>>

  override val updateSelectedRecipients: LiveData<List<UserDescriptor>>

  private val args: ChannelEditorRecipientSelectorFragmentArgs
  private val recipientsService: MessagesSelectRecipientsService
  /**
   * Carries done taps into the updateSelectedRecipients chain. It emits Unit and keeps no value of
   * its own.
   */
  private val doneTappedRelay: PublishRelay<Unit> = PublishRelay.create()

  init {
    args = ChannelEditorRecipientSelectorFragmentArgs.fromSavedStateHandle(savedState)

    // Seeding the service with the existing selection from the navigation arguments makes those
    // users start out selected.
    recipientsService = recipientsServiceFactory
      .create(ChannelEditorRecipientSelectorFragmentArgs.fromSavedStateHandle(savedState).existingSelection.toList())
      .also {
        registerService(it)
        // Loading starts right after registration, before any view observes the streams below.
        it.refresh()
      }

    // distinctUntilChanged keeps the submit flag from re-emitting when abilities change but Submit
    // stays the same.
    isSubmitEnabled = recipientsService
      .abilitiesObservable
      .map { it.can(MessagesSelectRecipientsAbilities.Ability.Submit) }
      .distinctUntilChanged()
      .observeOnMain()
      .toLiveData()

    stateViewModel = ObservableCommonCountedStateViewModel(
      Observable.just(recipientsService),
      service = recipientsService,
      errorStateContentViewModel = ErrorStateContentViewModel(
        errorInformationObservable = recipientsService.errorObservable
          .filterNull()
          .map {
            BaseErrorInformation(
              errorMessage = it.defaultError(
                context,
                context.getString(R.string.messages_recipient_list_refresh_activity_error)
              ),
              errorRemedy = it.suggestedRemedy(context),
              errorActionName = context.getString(R.string.refresh_action)
            )
          },
        errorAction = { recipientsService.refresh() }
      ),
      noContentViewModel = SimpleStateContentViewModel(
        titleObservable = Observable.just(getString(R.string.child_selector_empty_cell_text).toOptional())
      )
    )

    // clearedBy ties this refresh view model's lifetime to this view model.
    refreshViewModel = ObservableSimpleRefreshViewModel(Observable.just(recipientsService))
      .also { it.clearedBy(this) }

    searchViewModel = ChannelEditorRecipientsSearchViewModelImpl(recipientsService)

    val userTapped = PublishRelay.create<UserDescriptor>()

    // A user listed in several groups appears once here. For example, groups [A,B] and [B,C] give
    // [A,B,C], so each user gets exactly one cell view model.
    val usersObservable =
      recipientsService.groupsObservable.map { it.flatMap { group -> group.characters }.distinct() }

    // The user list becomes cell view models through scanDiff and applyDiffToList. They are keyed
    // by descriptor so the data source below can look them up, and replayingShareForever hands the
    // latest map to later subscribers.
    val userViewModels =
      usersObservable
        .scanDiff()
        .applyDiffToList {
          ChannelEditorRecipientSelectorStandardCellViewModel(
            userDescriptor = it,
            recipientsService = recipientsService,
            tapped = {
              userTapped.accept(it)
            }
          )
        }
        .map { it.associateBy { it.userDescriptor } }
        .replayingShareForever(this)

    // combineLatest waits until both streams have emitted. A user in two groups reuses the same
    // cell view model in both sections, told apart by groupId.
    dataSource = Observable.combineLatest(
      userViewModels,
      recipientsService.groupsObservable,
      BiFunction { allUsers: Map<UserDescriptor, ChannelEditorRecipientSelectorStandardCellViewModel>, groups: List<CharacterGroup> ->
        groups.flatMap { group ->
          buildList<ChannelEditorRecipientCell> {
            // Section headers are only shown when there is more than one group
            if (groups.size != 1) {
              // With two groups the list reads header, cells, header, cells. With no groups
              // flatMap yields an empty list.
              add(SectionHeader(SimpleSectionHeaderViewModel(group.diffId, Observable.just(group.title.toOptional()))))
            }
            addAll(
              group.characters
                .map { allUsers[it] }
                .map { it?.let { Standard(it, groupId = group.diffId) } }
                .filterNotNull()
            )
          }
        }
      }
    )
      .replayingShare()
      .observeOnMain()
      .toLiveData()

    // Each done tap takes the selection exactly once through take(1), so later selection changes
    // do not emit again.
    updateSelectedRecipients = doneTappedRelay
      .switchMap {
        recipientsService.selectedRecipientsObservable.take(1)
      }
      .observeOnMain()
      .toLiveData()

    // Each tap reads the selection at tap time. A selected user becomes setSelected(false), an
    // unselected one setSelected(true), and only selecting is tracked. switchMap drops a pending
    // read if another tap arrives first.
    userTapped
      .switchMap { userTapped ->
        recipientsService.selectedRecipientsObservable
          .map { it.contains(userTapped) }
          .take(1)
          .map { userTapped to it }
      }
      .subscribe { (userTapped, wasSelected) ->
        if (!wasSelected) {
          Action.CreateMessageSelectedRecipient.track()
        }
        recipientsService.setSelected(userTapped, !wasSelected)
      }
      .autoDispose(this)
  }

  override fun dismissRequested() {
    // Closing the initial selection tracks the close action and uses a separate route. Other
    // dismissals route without tracking.
    if (args.initialSelection) {
      Action.CreateMessageTappedClose.track()
      route(ChannelEditorRecipientSelectorRoute.DismissInitial)
    } else {
      route(ChannelEditorRecipientSelectorRoute.Dismiss)
    }
  }

  override fun doneTapped() {
    // The tap is tracked before the relay emits, so it is counted even if no selection follows.
    Action.CreateMessageTappedCompose.track()
    doneTappedRelay.accept(Unit)
  }
}
