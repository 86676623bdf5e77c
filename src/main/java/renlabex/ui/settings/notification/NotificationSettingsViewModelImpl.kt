/*
 * Builds the notification settings screen from the preferences service's streams and exposes it as
 * one list of cells through LiveData, alongside state and refresh view models. Remote push
 * preferences, email preferences and the service's error stream are each turned into cell lists.
 * These are then merged with combineLatest into a single ordered list. One error-state content
 * view model is shared by the screen state and the inline refresh-error cell, so both show the
 * same message and both retry through preferencesService.refresh().
 */
package renlabex.ui.settings.notification

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.notification.UserNotificationPreferencesService
import renlabex.data.service.notification.UserNotificationsEnabledStatus
import renlabex.data.service.notification.entity.UserNotificationPreferenceDescriptor
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.ui.defaultError
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.refresh.SimpleRefreshViewModel
import renlabex.ui.settings.notification.cell.NotificationSettingsCell
import renlabex.ui.settings.notification.cell.RefreshError
import renlabex.ui.settings.notification.cell.SectionHeader
import renlabex.ui.settings.notification.cell.Standard
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.foregroundColor
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class NotificationSettingsViewModelImpl @Inject constructor(
    application: Application,
    preferencesService: UserNotificationPreferencesService
) : FeatureViewModel<NotificationSettingsRoute>(
    application,
    listOf(preferencesService)
), NotificationSettingsViewModel {

    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel
    override val dataSource: LiveData<List<NotificationSettingsCell>>

    init {
        // Only non-null service errors reach this mapper; each becomes a message, a suggested
        // remedy and a refresh button label. The trailing lambda is the retry action, which asks
        // the service to refresh.
        val errorStateContentViewModel = ErrorStateContentViewModel(
            preferencesService.errorObservable.filterNull().map { error ->
                BaseErrorInformation(
                    error.defaultError(context, getString(R.string.notification_preferences_activity)),
                    error.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }
        ) { preferencesService.refresh() }
        stateViewModel = CommonCountedStateViewModel(preferencesService, errorStateContentViewModel)
        refreshViewModel = SimpleRefreshViewModel(preferencesService)
        // This reuses the same error content as the screen state, so an error found while data is
        // already shown can appear as a row instead of replacing the whole screen.
        val refreshErrorCell = RefreshError(errorStateContentViewModel)

        // Turns a diffed preference list into table cells whose switches follow enabledObservable
        val preferenceCells: (
            Observable<DiffedResult<UserNotificationPreferenceDescriptor>>,
            Observable<Boolean>
        ) -> Observable<List<NotificationSettingsCell>> = { preferencesObservable, enabledObservable ->
            preferencesObservable.applyDiffToList { preferenceDescriptor ->
                Standard(
                    NotificationPreferenceTableCellViewModel(
                        preferenceDescriptor,
                        preferencesService,
                        enabledObservable
                    )
                )
            }
        }

        // This is true only for the Enabled status, so both SystemDisabled and any other status
        // count as off. replayingShare lets the title and view-state streams below share one
        // upstream subscription, and it hands the latest value to any subscriber that comes late.
        val pushEnabledObservable = preferencesService.remoteNotificationsEnabledStatusObservable
            .map { it == UserNotificationsEnabledStatus.Enabled }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        val testPushCell = Standard(
            SimpleStandardCellViewModel(
                "test_push",
                Observable.just(getString(R.string.notification_preferences_send_test_push_title)).flatMap { str ->
                    pushEnabledObservable.map<CharSequence> {
                        // When push is off, the title is tinted grey_02 so it matches the Disabled
                        // view state set below.
                        if (it) str else str.foregroundColor(context, R.color.grey_02)
                    }.map<Optional<out CharSequence>> { it.toOptional() }
                },
                viewStateObservable = pushEnabledObservable.map {
                    // A Disabled view state is shown whenever push is not fully enabled, which
                    // makes it clear the test push cannot be sent then.
                    if (it) ViewState.Normal else ViewState.Disabled
                },
                tapped = { preferencesService.sendTestPushNotification() }
            )
        )

        // Tapping this cell opens the OS notification settings and also queues a request for the
        // post-notifications permission.
        val systemDisabledCell = Standard(
            SimpleStandardCellViewModel(
                "system_disabled",
                Observable.just(
                    getString(R.string.notification_preferences_disabled_cell_title)
                        .foregroundColor(context, R.color.error)
                        .toOptional()
                ),
                Observable.just(getString(R.string.notification_preferences_disabled_cell_subtitle).toOptional()),
                tapped = {
                    route(NotificationSettingsRoute.OSNotificationSettings)
                    preferencesService.queueAskForPostNotificationsPermissions()
                }
            )
        )

        val remoteNotificationsSectionHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just(
                    getString(R.string.notification_preferences_remote_section_title).toOptional()
                )
            )
        )

        // combineLatest emits nothing until both the SystemDisabled flag and the preference cell
        // list have emitted at least once. After that, a change in either one rebuilds the
        // section. The preference switches get their own Enabled-status stream here, which is
        // separate from pushEnabledObservable.
        val remoteNotificationCellsObservable = Observable.combineLatest(
            preferencesService.remoteNotificationsEnabledStatusObservable
                .map { it == UserNotificationsEnabledStatus.SystemDisabled }
                .distinctUntilChanged()
                .observeOnMain(),
            preferenceCells(
                preferencesService.remoteNotificationPreferencesObservable,
                preferencesService.remoteNotificationsEnabledStatusObservable
                    .map { it == UserNotificationsEnabledStatus.Enabled }
                    .distinctUntilChanged()
                    .observeOnMain()
            ),
            BiFunction { systemDisabled: Boolean, preferences: List<NotificationSettingsCell> ->
                buildList<NotificationSettingsCell>(preferences.size + 3) {
                    // The capacity of size + 3 covers this header, the optional system-disabled
                    // cell and the test push cell. For example, SystemDisabled with 2 preferences
                    // gives header, disabled cell, 2 preference cells and test push, which is 5
                    // cells.
                    add(remoteNotificationsSectionHeader)
                    // Only shown while notifications are blocked at the OS level
                    if (systemDisabled) {
                        add(systemDisabledCell)
                    }
                    addAll(preferences)
                    add(testPushCell)
                }
            }
        )

        val emailNotificationsSectionHeader = SectionHeader(
            SimpleSectionHeaderViewModel(
                titleObservable = Observable.just(
                    getString(R.string.notification_preferences_email_section_title).toOptional()
                )
            )
        )

        // Email preference switches are always enabled, because their enabled stream is a constant
        // true.
        val emailNotificationCellsObservable = preferenceCells(
            preferencesService.emailNotificationPreferencesObservable,
            Observable.just(true)
        ).map { preferences ->
            if (preferences.isEmpty()) {
                emptyList()
            } else {
                buildList<NotificationSettingsCell>(preferences.size + 1) {
                    add(emailNotificationsSectionHeader)
                    addAll(preferences)
                }
            }
        }

        // A list is emitted only after all three sources have emitted. errorObservable is reduced
        // to whether an error is present, and distinctUntilChanged stops repeated errors from
        // rebuilding the list.
        val cellsObservable = Observable.combineLatest(
            remoteNotificationCellsObservable,
            emailNotificationCellsObservable,
            preferencesService.errorObservable.map { it.isPresent }.distinctUntilChanged(),
            Function3 { remotePreviews: List<NotificationSettingsCell>, emailPreviews: List<NotificationSettingsCell>, hasError: Boolean ->
                if (remotePreviews.isEmpty() && emailPreviews.isEmpty()) {
                    emptyList()
                } else {
                    buildList<NotificationSettingsCell>(remotePreviews.size + 1 + emailPreviews.size) {
                        // The refresh-error row always comes first, above the remote section and
                        // then the email section. The extra 1 in the capacity is for this row.
                        if (hasError) {
                            add(refreshErrorCell)
                        }
                        addAll(remotePreviews)
                        addAll(emailPreviews)
                    }
                }
            }
        )

        // replayingShare means every LiveData observer shares one combined subscription and gets
        // the latest list straight away. Results are then delivered on the main thread.
        dataSource = cellsObservable.replayingShare().observeOnMain().toLiveData()
    }

}
