/*
 * Assembles the notification settings screen as a LiveData list of cells, all driven by one
 * preferences service. The init block first derives the error, state and refresh view models from
 * that service. It then builds a remote section (header, optional system-disabled cell, one cell
 * per preference, test push cell) and an optional email section. The two sections and the
 * service's error flag are merged with combineLatest, so nothing is published until every source
 * has emitted at least once. The combined list is shared with its latest value replayed, moved to
 * the main thread and exposed as dataSource.
 */
package com.renlabex.education.android.ui.settings.notification

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.refresh.SimpleRefreshViewModel
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.foregroundColor
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.ui.ViewState
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.notification.UserNotificationPreferencesService
import com.renlabex.education.android.data.service.notification.UserNotificationsEnabledStatus
import com.renlabex.education.android.data.service.notification.entity.UserNotificationPreferenceDescriptor
import com.renlabex.education.android.ui.settings.notification.cell.NotificationSettingsCell
import com.renlabex.education.android.ui.settings.notification.cell.RefreshError
import com.renlabex.education.android.ui.settings.notification.cell.SectionHeader
import com.renlabex.education.android.ui.settings.notification.cell.Standard
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject

/**
 * The service is the only data source handed to FeatureViewModel, and every observable built below
 * reads from this same instance.
 */
class NotificationSettingsViewModelImpl @Inject constructor(
    application: Application,
    preferencesService: UserNotificationPreferencesService
) : FeatureViewModel<NotificationSettingsRoute>(
    application = application,
    dataSources = listOf(preferencesService)
),
    NotificationSettingsViewModel {

    override val stateViewModel: StateViewModel

    override val refreshViewModel: RefreshViewModel

    override val dataSource: LiveData<List<NotificationSettingsCell>>

    init {
        // Only non-null errors from the service become displayable information. The action button
        // calls refresh on the service, so a retry goes back through the same data source. The
        // state view model and the inline error cell both use this view model.
        val errorViewModel = ErrorStateContentViewModel(
            baseErrorInformation = preferencesService.errorObservable.filterNull().map { dataError ->
                BaseErrorInformation(
                    errorDescription = dataError.defaultError(
                        context = context,
                        subject = getString(R.string.notification_preferences_activity)
                    ),
                    suggestedRemedy = dataError.suggestedRemedy(context),
                    actionButton = getString(R.string.refresh_action)
                )
            },
            onActionRequest = preferencesService::refresh
        )

        stateViewModel = CommonCountedStateViewModel(
            stateful = preferencesService,
            stateContentViewModel = errorViewModel
        )

        refreshViewModel = SimpleRefreshViewModel(preferencesService)

        // Reuses errorViewModel so the inline error row and the full-screen error state show the
        // same description and retry action.
        val refreshErrorCell = RefreshError(errorViewModel)

        // Local function used by both sections. Each descriptor from the diffed stream becomes a
        // Standard cell, and enabledObservable is passed to every cell. This lets one section
        // follow the push status while another passes a constant true.
        val notificationCellsObservable: (
            Observable<DiffedResult<UserNotificationPreferenceDescriptor>>,
            Observable<Boolean>
        ) -> Observable<List<NotificationSettingsCell>> = { preferencesObservable, enabledObservable ->
            preferencesObservable.applyDiffToList {
                Standard(
                    NotificationPreferenceTableCellViewModel(
                        descriptor = it,
                        preferencesService = preferencesService,
                        enabledObservable = enabledObservable
                    )
                )
            }
        }

        // Only Enabled maps to true; every other status maps to false. replayingShare lets the
        // title stream and the cell-state stream below share one upstream subscription, and
        // whichever subscribes second gets the latest value replayed.
        val pushEnabledObservable = preferencesService.remoteNotificationsEnabledStatusObservable
            .map { it == UserNotificationsEnabledStatus.Enabled }
            .distinctUntilChanged()
            .replayingShare()
            .observeOnMain()

        val testPushCell = Standard(
            SimpleStandardCellViewModel(
                "test_push",
                Observable.just(getString(R.string.notification_preferences_send_test_push_title))
                    .flatMap { title ->
                        pushEnabledObservable
                            .map { areNotificationsEnabled ->
                                if (areNotificationsEnabled) {
                                    title
                                } else {
                                    // When push is off the title is greyed but still shown, and
                                    // the cell state below also becomes Disabled.
                                    title.foregroundColor(context, R.color.grey_02)
                                }
                            }
                            .map { it.toOptional() }
                    },
                cellStateObservable = pushEnabledObservable.map {
                    if (it) ViewState.Normal else ViewState.Disabled
                },
                onClick = {
                    preferencesService.sendTestPushNotification()
                }
            )
        )

        // A click first routes to the OS notification settings and then asks the service to queue
        // a post-notifications permission request.
        val systemDisabledCell = Standard(
            SimpleStandardCellViewModel(
                "system_disabled",
                Observable.just(
                    getString(R.string.notification_preferences_disabled_cell_title)
                        .foregroundColor(context, R.color.error)
                        .toOptional()
                ),
                Observable.just(getString(R.string.notification_preferences_disabled_cell_subtitle).toOptional()),
                onClick = {
                    route(NotificationSettingsRoute.OSNotificationSettings)

                    preferencesService.queueAskForPostNotificationsPermissions()
                }
            )
        )

        // Emits the system-disabled cell only while the status is SystemDisabled.
        // distinctUntilChanged keeps repeated statuses from re-emitting the same Optional.
        val remoteNotificationDisabledCellObservable = preferencesService.remoteNotificationsEnabledStatusObservable
            .map { it == UserNotificationsEnabledStatus.SystemDisabled }
            .distinctUntilChanged()
            .map { systemDisabled ->
                if (systemDisabled) {
                    Optional.of<NotificationSettingsCell>(systemDisabledCell)
                } else {
                    Optional.empty()
                }
            }

        val remoteNotificationsSectionHeader = SectionHeader(
            viewModel = SimpleSectionHeaderViewModel(
                title = Observable.just(getString(R.string.notification_preferences_remote_section_title).toOptional())
            )
        )

        // The remote preference cells get their own enabled stream here rather than
        // pushEnabledObservable, so they hold a separate subscription to the status observable.
        val remoteNotificationCellsObservable = Observable.combineLatest(
            remoteNotificationDisabledCellObservable,
            notificationCellsObservable(
                preferencesService.remoteNotificationPreferencesObservable,
                preferencesService.remoteNotificationsEnabledStatusObservable
                    .map { it == UserNotificationsEnabledStatus.Enabled }
                    .distinctUntilChanged()
                    .observeOnMain()
            ),
            BiFunction { disabledCell: Optional<NotificationSettingsCell>, preferences: List<NotificationSettingsCell> ->
                // Header, optional system disabled cell and test push cell around the preferences
                buildList(preferences.size + 3) {
                    // With 4 preferences and status SystemDisabled, the list holds header,
                    // disabled cell, 4 preference cells and test push cell: 7 items, matching the
                    // size + 3 capacity. With any other status it holds 6.
                    add(remoteNotificationsSectionHeader)
                    disabledCell.ifPresent { add(it) }
                    addAll(preferences)
                    add(testPushCell)
                }
            }
        )

        val emailNotificationsSectionHeader = SectionHeader(
            viewModel = SimpleSectionHeaderViewModel(
                title = Observable.just(getString(R.string.notification_preferences_email_section_title).toOptional())
            )
        )

        // Email cells ignore the push status, because Observable.just(true) keeps them enabled.
        val emailNotificationCellsObservable = notificationCellsObservable(
            preferencesService.emailNotificationPreferencesObservable,
            Observable.just(true)
        ).map { preferences ->
            if (preferences.isEmpty()) {
                // With no email preferences the whole section is dropped, header included.
                emptyList()
            } else {
                buildList(preferences.size + 1) {
                    add(emailNotificationsSectionHeader)
                    addAll(preferences)
                }
            }
        }

        // errorObservable emits Optionals, so isPresent yields true whenever the service currently
        // holds an error, and distinctUntilChanged rebuilds the list only when that flag flips.
        val cellsObservable = Observable.combineLatest(
            remoteNotificationCellsObservable,
            emailNotificationCellsObservable,
            preferencesService.errorObservable.map { it.isPresent() }.distinctUntilChanged(),
            Function3 { remotePreviews: List<NotificationSettingsCell>,
                        emailPreviews: List<NotificationSettingsCell>,
                        hasError: Boolean ->
                if (remotePreviews.isEmpty() && emailPreviews.isEmpty()) {
                    emptyList()
                } else {
                    // The capacity reserves one slot for the error cell. For example, 6 remote
                    // cells, an email header plus 2 preferences, and an error give 1 + 6 + 3 = 10
                    // entries, with the error row first.
                    buildList(remotePreviews.size + 1 + emailPreviews.size) {
                        if (hasError) {
                            add(refreshErrorCell)
                        }
                        addAll(remotePreviews)
                        addAll(emailPreviews)
                    }
                }
            }
        )

        // replayingShare keeps a single subscription to the combined chain and replays the latest
        // list to late subscribers. observeOnMain delivers each emission to the LiveData on the
        // main thread.
        dataSource = cellsObservable.replayingShare().observeOnMain().toLiveData()
    }
}
