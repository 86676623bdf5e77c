/*
 * Builds the notification settings list for a channel post editor and writes switch changes back
 * to the settings service. Every stream starts from settingsServiceObservable and switches to the
 * latest emitted service, so the visible cells and switch states follow whichever service came
 * last. Which cells appear is derived from that service's abilities. Switch taps go into local
 * relays, and subscriptions in init pair each tap with a service and write it. Those subscriptions
 * are held in one disposable that onCleared releases.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.DateDialogRequest
import com.renlabex.common.android.ui.base.viewmodel.TimeDialogRequest
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.ListItemType
import com.renlabex.common.android.ui.cell.PaddingValue
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.ui.cell.SimpleTitleViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostEditorAbilities
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ChannelEditorNotificationSettingsViewModelImpl(
        context: Context,
        private val settingsServiceObservable: Observable<ChannelPostsEditorSettingsService>
) : ChannelEditorNotificationSettingsViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * route() pushes into this relay, and routeRequested hands each value to observers on the main
     * thread, wrapped by toSingleLiveEvent.
     */
    private val routeRequestedRelay: PublishRelay<ChannelEditorNotificationSettingsRoute> = PublishRelay.create()

    override val dataSource: LiveData<List<ChannelEditorNotificationSettingsCell>>
    override val routeRequested = routeRequestedRelay
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()
    /**
     * The getter builds a new MutableLiveData on every read, and nothing is posted to it, in line
     * with the empty requestDate and requestTime below.
     */
    override val dateRequested: LiveData<DateDialogRequest<Any>>
        get() = MutableLiveData()

    override val timeRequested: LiveData<TimeDialogRequest>
        get() = MutableLiveData()

    override fun closeTapped() {
        // Dismiss goes through route so it reaches observers of routeRequested like any other
        // route.
        route(ChannelEditorNotificationSettingsRoute.Dismiss)
    }

    private val disposable: Disposable

    init {
        // Taps are buffered in this relay rather than written directly, so the subscription at the
        // end of init can pair each value with a settings service.
        val setAnnouncement = PublishRelay.create<Boolean>()
        // switchMap drops the previous service's flag stream when a new service arrives, and
        // distinctUntilChanged stops repeated equal values from re-setting the switch.
        val isAnnouncement = settingsServiceObservable
                .switchMap { it.isAnnouncementObservable }
                .distinctUntilChanged()
                .observeOnMain()
        val announcementCell = Standard(SimpleStandardCellViewModel(
                id = "urgent_announcement",
                title = context.getString(R.string.post_as_urgent_announcement_title),
                listItemType = ListItemType.Dynamic,
                accessoryViewModel = SimpleSwitchStandardAccessoryViewModel(
                        isOnObservable = isAnnouncement,
                        switchListener = { isEnabled ->
                            if (isEnabled) {
                                // Only turning the switch on is tracked; both on and off are still
                                // passed to setAnnouncement.
                                track(Action.CreateMessageSetAnnouncement)
                            }
                            setAnnouncement.accept(isEnabled)
                        }
                ),
                viewState = ViewState.Disabled
        ))
        val announcementDescription = SectionDescription(SimpleTitleViewModel(
                titleText = context.getString(R.string.post_as_urgent_announcement_footer_message)
        ))
        // Added only after the announcement group, this 16 padding separates it from the resend
        // group that may follow.
        val padding = Padding(PaddingValue(16))

        val setResendNotifications = PublishRelay.create<Boolean>()
        val resendNotifications = settingsServiceObservable
                .switchMap { it.resendNotificationsObservable }
                .distinctUntilChanged()
                .observeOnMain()
        val resendNotificationsCell = Standard(SimpleStandardCellViewModel(
                id = "resend_notifications",
                title = context.getString(R.string.resend_notifications_title),
                listItemType = ListItemType.Dynamic,
                accessoryViewModel = SimpleSwitchStandardAccessoryViewModel(
                        isOnObservable = resendNotifications,
                        switchListener = { isEnabled ->
                            if (isEnabled) {
                                // As with the announcement switch, only enabling is tracked, while
                                // every change is relayed.
                                track(Action.MessageEditorSetResendNotifications)
                            }
                            setResendNotifications.accept(isEnabled)
                        }
                ),
                viewState = ViewState.Disabled
        ))
        val resendNotificationsDescription = SectionDescription(SimpleTitleViewModel(
                titleText = context.getString(R.string.resend_notifications_footer_message)
        ))

        // Abilities are reduced to a pair of booleans, and distinctUntilChanged on that pair means
        // the list is rebuilt only when one of them changes. For example, (true, false) yields
        // three cells (announcement, its description, padding), (false, true) yields two, and
        // (false, false) yields an empty list.
        dataSource = settingsServiceObservable
                .switchMap { settingsService ->
                    settingsService.abilitiesObservable.map { abilities ->
                        abilities.can(ChannelPostEditorAbilities.Ability.CreateAnnouncement) to
                                abilities.can(ChannelPostEditorAbilities.Ability.ResendNotifications)
                    }
                }
                .distinctUntilChanged()
                .map { (canCreateAnnouncement, canResendNotification) ->
                    buildList<ChannelEditorNotificationSettingsCell> {
                        if (canCreateAnnouncement) {
                            add(announcementCell)
                            add(announcementDescription)
                            add(padding)
                        }
                        if (canResendNotification) {
                            add(resendNotificationsCell)
                            add(resendNotificationsDescription)
                        }
                    }
                }
                .observeOnMain()
                .toLiveData()

        // For each tapped value, take(1) pairs it with the first service that
        // settingsServiceObservable emits to the new subscription. If another tap arrives before
        // that pairing completes, switchMap cancels the pending one, so only the latest value is
        // written.
        disposable = CompositeDisposable(
                setAnnouncement
                        .switchMap { setValue ->
                            settingsServiceObservable.take(1)
                                    .map { it to setValue }
                        }
                        .subscribe { (settings, isAnnouncement) -> settings.setIsAnnouncement(isAnnouncement) },

                setResendNotifications
                        .switchMap { setValue ->
                            settingsServiceObservable.take(1)
                                    .map { it to setValue }
                        }
                        .subscribe { (settings, resendNotifications) -> settings.resendNotifications = resendNotifications }
        )
    }

    /**
     * Disposing before the parent clear stops any further writes to the settings service once this
     * view model is cleared.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    override fun route(route: ChannelEditorNotificationSettingsRoute) {
        routeRequestedRelay.accept(route)
    }

    /**
     * Date and time requests are accepted and ignored here.
     */
    override fun <T> requestDate(request: DateDialogRequest<T>) {
        //noop
    }

    override fun requestTime(request: TimeDialogRequest) {
        //noop
    }
}
