/*
 * Builds the settings screen's title and its list of cells, each backed by a cell view model whose
 * text, icon and selection come from the settings service or fixed values. The cell list is built
 * once in init. Tapping a cell tracks an analytics action, then either routes to a settings
 * destination or opens an Intercom space. Every routable cell reads one shared relay of the
 * current destination id to decide whether it shows as selected, and setCurrentDetailDestination
 * feeds that relay. The published list is re-derived whenever the user's ability to switch centres
 * changes.
 */
package com.renlabex.education.android.ui.settings

import androidx.lifecycle.LiveData
import android.app.Application
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.ui.cell.SimpleTitleViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.foregroundColor
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.settings.SettingsService
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class SettingsViewModelImpl @Inject constructor(
  application: Application,
  settingsService: SettingsService
) : FeatureViewModel<SettingsRoute>(application, listOf(settingsService)), SettingsViewModel {
  /**
   * Starts at -1 so every isSelected stream emits at once, and no cell is selected until
   * setCurrentDetailDestination pushes a real destination id.
   */
  private val currentDestinationIdRelay = BehaviorRelay.createDefault(-1)

  /**
   * Switched to the main thread before becoming LiveData; the value is an Optional, so an absent
   * user name reaches observers as empty rather than null.
   */
  override val title: LiveData<Optional<String>> =
    settingsService.activeUserNameObservable.observeOnMain().toLiveData()
  override val dataSource: LiveData<List<SettingsCell>>

  init {
    val cells: MutableList<SettingsCell> = mutableListOf()

    // Each routable cell maps the shared relay to a boolean for its own destination id, and
    // distinctUntilChanged emits only when that cell's selection actually flips.
    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "draft_stories",
        title = Observable.just(getString(R.string.settings_drafts).toOptional()),
        iconSource = Observable.just(Drawable(R.drawable.ic_settings_draft).toOptional()),
        isSelected = currentDestinationIdRelay.map { it == R.id.draftStoriesFragment }
          .distinctUntilChanged(),
        action = {
          track(Action.TappedDrafts)
          route(SettingsRoute.DraftStories)
        }
      )
    )

    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "pending_stories",
        title = Observable.just(getString(R.string.settings_pending).toOptional()),
        iconSource = Observable.just(Drawable(R.drawable.ic_settings_pending).toOptional()),
        isSelected = currentDestinationIdRelay.map { it == R.id.detail_pendingStoriesFragment }
          .distinctUntilChanged(),
        action = {
          track(Action.TappedPending)
          route(SettingsRoute.PendingStories)
        }
      )
    )

    cells += ContentSeparator()

    // The avatar URL stays optional: an empty Optional maps to an empty ImageSource, and a present
    // URL becomes an ImageUrl.
    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "profile",
        title = Observable.just(getString(R.string.settings_profile).toOptional()),
        iconSource = settingsService.activeUserAvatarUrlObservable
          .map { url -> url.map<ImageSource> { ImageUrl(it) } }.observeOnMain(),
        isSelected = currentDestinationIdRelay.map { it == R.id.profileSettingsFragment }
          .distinctUntilChanged(),
        action = {
          track(Action.TappedProfile)
          route(SettingsRoute.Profile)
        }
      )
    )

    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "notification_settings",
        title = Observable.just(getString(R.string.settings_notifications).toOptional()),
        subtitle = settingsService.remoteNotificationsEnabledStatusObservable
          .distinctUntilChanged()
          .map<Optional<out CharSequence>> { status ->
            (if (status == UserNotificationsEnabledStatus.SystemDisabled) {
              // A subtitle appears only when notifications are disabled at system level; every
              // other status maps to an empty Optional, so no subtitle is shown.
              getString(R.string.notifications_settings_cell_subtitle_disabled_at_system)
            } else null).toOptional()
          }.observeOnMain(),
        iconSource = Observable.just(Drawable(R.drawable.ic_settings_notification).toOptional()),
        isSelected = currentDestinationIdRelay
          .map { it == R.id.detail_notificationSettingsFragment }
          .distinctUntilChanged(),
        action = {
          track(Action.TappedNotificationPreferences)
          route(SettingsRoute.NotificationSettings)
        }
      )
    )

    cells += ContentSeparator()

    // The help and messenger cells take plain values and no isSelected stream because they open
    // Intercom instead of routing to a destination.
    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "help_centre",
        title = getString(R.string.settings_help_centre)
          .foregroundColor(context, R.color.education_blue),
        iconSource = Drawable(R.drawable.ic_settings_help),
        action = {
          track(Action.TappedHelpCentre)
          Intercom.client().present(IntercomSpace.HelpCenter)
        }
      )
    )

    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "messenger",
        title = getString(R.string.settings_help_messenger)
          .foregroundColor(context, R.color.education_blue),
        iconSource = Drawable(R.drawable.ic_settings_messages),
        action = {
          track(Action.TappedAskQuestion)
          Intercom.client().present(IntercomSpace.Home)
        }
      )
    )

    cells += ContentSeparator()

    // filterNull holds back the logout title until a user name exists, and the name is formatted
    // into the string before it is tinted.
    cells += Standard(
      viewModel = SimpleStandardCellViewModel(
        uniqueId = "logout",
        title = settingsService.activeUserNameObservable.filterNull().observeOnMain()
          .map<Optional<out CharSequence>> { name ->
            getString(R.string.settings_log_out, name)
              .foregroundColor(context, R.color.education_blue)
              .toOptional()
          },
        action = {
          track(Action.TappedLogout)
          route(SettingsRoute.LogoutDialog)
        }
      )
    )

    cells += SectionDescription(
      SimpleTitleViewModel(
        uniqueId = "logout_footer",
        title = getString(R.string.settings_log_out_footer)
      )
    )

    // This is the same list object as cells, not a copy; the switch branch copies it before
    // inserting, so the default list is still intact when the stream later emits false.
    val defaultCells: List<SettingsCell> = cells

    // startWith(false) makes the default list appear before the service emits anything, and
    // distinctUntilChanged stops a repeated value from rebuilding the list.
    val canSwitchCentres = settingsService.activeUserCanSwitchCentresObservable
      .startWith(Observable.just(false))
      .distinctUntilChanged()

    val dataObservable = canSwitchCentres
      .observeOnMain()
      .map { canSwitch ->
        if (canSwitch) {
          // When the user can switch centres, insert the centre switcher cell right after the
          // notification settings cell.
          val switchedCells = defaultCells.toMutableList()
          // With the default list (drafts 0, pending 1, separator 2, profile 3, notifications 4),
          // this yields 5, so the switcher sits between notifications and the next separator; if
          // no cell matched, -1 + 1 puts it at index 0.
          val index = switchedCells.indexOfFirst {
            it is Standard && it.viewModel.uniqueId == "notification_settings"
          } + 1
          // A new switcher view model, with fresh subscriptions, is created each time the flag
          // turns true.
          switchedCells.add(
            index,
            Standard(
              viewModel = SimpleStandardCellViewModel(
                uniqueId = "switch_services",
                title = Observable.just(getString(R.string.settings_switch_centre).toOptional()),
                subtitle = settingsService.activeCentreNameObservable.observeOnMain()
                  .map<Optional<out CharSequence>> { it },
                iconSource = Observable.just(Drawable(R.drawable.ic_settings_switch_centre).toOptional()),
                isSelected = currentDestinationIdRelay.map { it == R.id.detail_centreSwitchFragment }
                  .distinctUntilChanged(),
                action = {
                  track(Action.TappedSwitchCentre)
                  route(SettingsRoute.SwitchCentre)
                }
              )
            )
          )
          switchedCells
        } else {
          // Otherwise, just show the normal set of cells.
          defaultCells
        }
      }

    // The observer receives a whole new list on every distinct change of the switch-centre flag,
    // never a partial update.
    dataSource = dataObservable.toLiveData()
  }

  override fun setCurrentDetailDestination(destinationId: Int) {
    // Every routable cell sees the new id, and distinctUntilChanged limits updates to the cells
    // whose selected state changes.
    currentDestinationIdRelay.accept(destinationId)
  }
}
