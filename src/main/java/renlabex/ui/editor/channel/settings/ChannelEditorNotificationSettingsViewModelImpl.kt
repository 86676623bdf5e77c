/*
 * Builds the notification settings list for a channel post editor and sends switch toggles back to
 * the settings service. The service arrives as an observable, so every read uses switchMap onto
 * the latest service. Its abilities decide which cells appear in dataSource, and each switch's
 * checked state follows the service's own value stream. Toggles go into private relays, and init
 * subscribes to them to call the current service's setters, whose updates then reach the switches
 * through checkedObservable. onCleared disposes those subscriptions before running the parent's
 * clear logic.
 */
package renlabex.ui.editor.channel.settings

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.editor.settings.ChannelPostEditorAbilities
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.ViewState
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.DateDialogRequest
import renlabex.ui.base.viewmodel.TimeDialogRequest
import renlabex.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import renlabex.ui.cell.ListItemType
import renlabex.ui.cell.PaddingValue
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.ui.cell.SimpleTitleViewModel
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.toLiveData

class ChannelEditorNotificationSettingsViewModelImpl(
    context: Context,
    private val settingsServiceObservable: Observable<ChannelPostsEditorSettingsService>
) : ChannelEditorNotificationSettingsViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /* Observables */
    private val routeRequestedRelay = PublishRelay.create<ChannelEditorNotificationSettingsRoute>()
    /**
     * PublishRelay keeps no value, so a route reaches only subscribers present when route is
     * called; emissions move to the main thread before entering LiveData and are then passed
     * through toSingleLiveEvent.
     */
    override val routeRequested: LiveData<ChannelEditorNotificationSettingsRoute> =
        routeRequestedRelay.observeOnMain().toLiveData().toSingleLiveEvent()

    override val dateRequested: LiveData<DateDialogRequest<Any>>
        get() = MutableLiveData()
    override val timeRequested: LiveData<TimeDialogRequest>
        get() = MutableLiveData()

    /**
     * Holds both write subscriptions created at the end of init; onCleared disposes it.
     */
    private val disposable: Disposable
    /**
     * Emits a new list only when one of the two ability flags changes, because the pair is
     * filtered by distinctUntilChanged before mapping.
     */
    override val dataSource: LiveData<List<ChannelEditorNotificationSettingsCell>>

    init {
        // is announcement
        val isAnnouncementRelay = PublishRelay.create<Boolean>()
        // The switch shows the service's value, not the tap itself: setValue only pushes into the
        // relay, and the checked state changes once the service emits. distinctUntilChanged stops
        // an unchanged value, such as the echo of the same write, from reaching the switch again.
        val postAnnouncementCell = Standard(
            SimpleStandardCellViewModel(
                uniqueId = "urgent_announcement",
                titleObservable = Observable.just(context.getString(R.string.post_as_urgent_announcement_title).toOptional()),
                listItemTypeObservable = Observable.just(ListItemType.Dynamic),
                viewStateObservable = Observable.just(ViewState.Disabled),
                endAccessoryViewModelObservable = Observable.just(SimpleSwitchStandardAccessoryViewModel(
                    checkedObservable = settingsServiceObservable
                        .switchMap { it.isAnnouncementObservable }
                        .distinctUntilChanged()
                        .observeOnMain(),
                    setValue = { isOn ->
                        if (isOn) {
                            // Analytics fire only when the switch is turned on; turning it off is
                            // written to the service without tracking.
                            track(Action.CreateMessageSetAnnouncement)
                        }
                        isAnnouncementRelay.accept(isOn)
                    }
                ).toOptional())
            )
        )

        // Footer text shown directly under the announcement switch; it is added and removed
        // together with that cell.
        val postAnnouncementSubDescription = SectionDescription(
            SimpleTitleViewModel(
                titleObservable = Observable.just(context.getString(R.string.post_as_urgent_announcement_footer_message).toOptional())
            )
        )

        // A 16-unit gap after the announcement group, added only when that group is shown, so it
        // separates it from the resend group.
        val postAnnouncementSubPadding = Padding(PaddingValue(16))

        // resend notifications
        val resendNotificationsRelay = PublishRelay.create<Boolean>()
        // Same wiring as the announcement cell, but bound to resendNotificationsObservable for
        // display and to setResendNotifications through its relay.
        val resendNotificationsCell = Standard(
            SimpleStandardCellViewModel(
                uniqueId = "resend_notifications",
                titleObservable = Observable.just(context.getString(R.string.resend_notifications_title).toOptional()),
                listItemTypeObservable = Observable.just(ListItemType.Dynamic),
                viewStateObservable = Observable.just(ViewState.Disabled),
                endAccessoryViewModelObservable = Observable.just(SimpleSwitchStandardAccessoryViewModel(
                    checkedObservable = settingsServiceObservable
                        .switchMap { it.resendNotificationsObservable }
                        .distinctUntilChanged()
                        .observeOnMain(),
                    setValue = { resend ->
                        if (resend) {
                            track(Action.MessageEditorSetResendNotifications)
                        }
                        resendNotificationsRelay.accept(resend)
                    }
                ).toOptional())
            )
        )

        val resendNotificationsSubDescription = SectionDescription(
            SimpleTitleViewModel(
                titleObservable = Observable.just(context.getString(R.string.resend_notifications_footer_message).toOptional())
            )
        )

        // data source
        dataSource = settingsServiceObservable
            .switchMap { service ->
                service.abilitiesObservable
                    .map { abilities ->
                        abilities.can(ChannelPostEditorAbilities.Ability.CreateAnnouncement) to
                            abilities.can(ChannelPostEditorAbilities.Ability.ResendNotifications)
                    }
            }
            .distinctUntilChanged()
            .map { (postAnnouncement, resendNotifications) ->
                buildList<ChannelEditorNotificationSettingsCell> {
                    // For example, abilities allowing CreateAnnouncement but not
                    // ResendNotifications give three items: cell, description and padding.
                    // Allowing both gives five items, and allowing neither gives an empty list.
                    if (postAnnouncement) {
                        add(postAnnouncementCell)
                        add(postAnnouncementSubDescription)
                        add(postAnnouncementSubPadding)
                    }

                    // The resend group has no trailing padding, so when it is the only group the
                    // list holds just two items.
                    if (resendNotifications) {
                        add(resendNotificationsCell)
                        add(resendNotificationsSubDescription)
                    }
                }
            }
            .observeOnMain().toLiveData()

        // The relay writes go back through the current service, which then feeds the switch's
        // checkedObservable. switchMap with take(1) pairs each toggle with the latest service. A
        // newer toggle cancels a lookup still waiting for a service, so only the last value is
        // written.
        disposable = CompositeDisposable(
            isAnnouncementRelay
                .switchMap { isOn ->
                    settingsServiceObservable.take(1)
                        .map { it to isOn }
                }
                .subscribe { (service, isAnnouncement) ->
                    service.setIsAnnouncement(isAnnouncement)
                },

            resendNotificationsRelay
                .switchMap { resend ->
                    settingsServiceObservable.take(1)
                        .map { it to resend }
                }
                .subscribe { (service, resendNotification) ->
                    service.setResendNotifications(resendNotification)
                }
        )
    }

    /**
     * Closing is expressed as a Dismiss route and handled by whoever observes routeRequested.
     */
    override fun closeTapped() {
        route(ChannelEditorNotificationSettingsRoute.Dismiss)
    }

    override fun onCleared() {
        // Disposing first stops any pending take(1) lookup and any setter call on the service
        // before the parent's clear logic runs.
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    /**
     * Each route goes through the relay, so it is delivered on the main thread via routeRequested.
     */
    override fun route(route: ChannelEditorNotificationSettingsRoute) {
        routeRequestedRelay.accept(route)
    }

    override fun <T> requestDate(request: DateDialogRequest<T>) {
    }

    override fun requestTime(request: TimeDialogRequest) {
    }
}
