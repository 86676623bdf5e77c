/*
 * Builds the settings screen's list of cells and exposes it, with the active user's name, as
 * LiveData delivered on the main thread. Three relays hold state set by the view (current detail
 * destination, office id, admin flag), and the public setters push values into them. A
 * combineLatest over those relays and the service's centre-switch permission rebuilds the whole
 * list whenever any of them changes. Each cell carries its own observables for title, subtitle,
 * image and selection, so those values update without rebuilding the list. Taps log an analytics
 * action, then either route to a settings destination or open an Intercom space.
 */
package renlabex.ui.settings

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomSpace
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.settings.SettingsService
import renlabex.data.service.notification.UserNotificationsEnabledStatus
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.ui.cell.SimpleTitleViewModel
import renlabex.ui.settings.SettingsCell.Standard
import renlabex.utility.extension.foregroundColor
import renlabex.utility.extension.isTabletView
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData

/**
 * Passes settingsService to FeatureViewModel inside a single-element list, and also keeps it here
 * to read the user, avatar, notification and centre streams.
 */
class SettingsViewModelImpl @Inject constructor(
    application: Application,
    settingsService: SettingsService
) : FeatureViewModel<SettingsRoute>(application, listOf(settingsService)), SettingsViewModel {

    /**
     * Holds -1 until the view reports a destination. Generated R.id values are positive, so no
     * cell's selection check matches until then.
     */
    private val currentDestinationIdRelay = BehaviorRelay.createDefault(-1)
    /**
     * Starts as the empty string, not "null", so the kiosk condition's officeId != "null" test
     * passes before setOfficeId is ever called.
     */
    private val officeIdRelay = BehaviorRelay.createDefault("")
    /**
     * Defaults to false, so the kiosk row stays hidden until the view reports an admin state of
     * true.
     */
    private val administerRelay = BehaviorRelay.createDefault(false)

    /**
     * Besides driving each cell's isSelected stream, this relay is a combineLatest source, so
     * every new destination id also rebuilds the full list of cell view models.
     */
    override fun setCurrentDetailDestination(destinationId: Int) = currentDestinationIdRelay.accept(destinationId)

    override fun setOfficeId(officeId: String?) = officeIdRelay.accept(officeId.toString())

    /**
     * A null argument means the state is unknown and is stored as false, the relay's default.
     */
    override fun setAdminister(isAdminister: Boolean?) = administerRelay.accept(isAdminister ?: false)

    /**
     * Only moves the active user name onto the main thread. Unlike the logout row below, nulls are
     * not filtered out here.
     */
    override val title: LiveData<Optional<String>> = settingsService
        .activeUserNameObservable
        .observeOnMain()
        .toLiveData()

    /**
     * combineLatest emits only after every source has emitted once. The relays have defaults, and
     * the centre-switch stream is prefixed with false, so the first list arrives at once with the
     * switch-centre row hidden. distinctUntilChanged on each source stops an equal repeated value
     * from rebuilding the list. The destination value is ignored in the lambda, but it still
     * triggers a rebuild.
     */
    override val dataSource: LiveData<List<SettingsCell>> =
        Observable.combineLatest(
            settingsService.activeUserCanSwitchCentresObservable.startWith(Observable.just(false)).distinctUntilChanged(),
            officeIdRelay.distinctUntilChanged(),
            administerRelay.distinctUntilChanged(),
            currentDestinationIdRelay.distinctUntilChanged()
        ) { canSwitchCentres, officeId, administer, _ ->
            buildList<SettingsCell> {
                // Selection is derived from the BehaviorRelay, so a cell built after a rebuild
                // still gets the current destination id immediately. The row is selected only
                // while the id equals the drafts fragment id.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "draft_stories",
                            titleObservable = Observable.just(getString(R.string.settings_drafts).toOptional()),
                            avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_draft).toOptional()),
                            isSelectedObservable = currentDestinationIdRelay.map { it == R.id.detail_draftStoriesFragment }.distinctUntilChanged(),
                            tapped = {
                                track(Action.TappedDrafts)
                                route(SettingsRoute.DraftStories)
                            }
                        )
                    )
                )
                // Mirrors the drafts row, keyed to the pending-stories destination, with its own
                // analytics action and route.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "pending_stories",
                            titleObservable = Observable.just(getString(R.string.settings_pending).toOptional()),
                            avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_pending).toOptional()),
                            isSelectedObservable = currentDestinationIdRelay.map { it == R.id.detail_pendingStoriesFragment }.distinctUntilChanged(),
                            tapped = {
                                track(Action.TappedPending)
                                route(SettingsRoute.PendingStories)
                            }
                        )
                    )
                )
                // The unconditional separators split the list into groups: stories, account,
                // kiosk, help, and logout.
                add(ContentSeparator())
                // The avatar comes from the user's avatar URL. An empty Optional URL maps to an
                // empty Optional image, and a present URL is wrapped as an ImageUrl.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "profile",
                            titleObservable = Observable.just(getString(R.string.settings_profile).toOptional()),
                            avatarImageObservable = settingsService
                                .activeUserAvatarUrlObservable
                                .map { url -> url.map<ImageSource> { ImageUrl(it) } }
                                .observeOnMain(),
                            isSelectedObservable = currentDestinationIdRelay.map { it == R.id.detail_profileSettingsFragment }.distinctUntilChanged(),
                            tapped = {
                                track(Action.TappedProfile)
                                route(SettingsRoute.Profile)
                            }
                        )
                    )
                )
                // The subtitle follows the remote notification status, and repeated equal statuses
                // are dropped before mapping.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "notification_settings",
                            titleObservable = Observable.just(getString(R.string.settings_notifications).toOptional()),
                            subtitleObservable = settingsService
                                .remoteNotificationsEnabledStatusObservable
                                .distinctUntilChanged()
                                .map<Optional<out CharSequence>> { status ->
                                    when (status) {
                                        // Only SystemDisabled yields text. Every other status maps
                                        // to null, which becomes an empty Optional, so no subtitle
                                        // text is supplied.
                                        UserNotificationsEnabledStatus.SystemDisabled -> getString(R.string.notifications_settings_cell_subtitle_disabled_at_system)
                                        else -> null
                                    }.toOptional()
                                }
                                .observeOnMain(),
                            avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_notification).toOptional()),
                            isSelectedObservable = currentDestinationIdRelay.map { it == R.id.detail_notificationSettingsFragment }.distinctUntilChanged(),
                            tapped = {
                                track(Action.TappedNotificationPreferences)
                                route(SettingsRoute.NotificationSettings)
                            }
                        )
                    )
                )
                // Starts false because of the startWith seed. When the service later emits true,
                // the list is rebuilt with this row added after the notifications row.
                if (canSwitchCentres) {
                    // The subtitle shows the active centre's name, passed through as an Optional
                    // and widened to the cell's CharSequence type.
                    add(
                        Standard(
                            SimpleStandardCellViewModel(
                                uniqueId = "switch_services",
                                titleObservable = Observable.just(getString(R.string.settings_switch_centre).toOptional()),
                                subtitleObservable = settingsService.activeCentreNameObservable
                                    .observeOnMain()
                                    .map<Optional<out CharSequence>> { it },
                                avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_switch_centre).toOptional()),
                                isSelectedObservable = currentDestinationIdRelay.map { it == R.id.detail_centreSwitchFragment }.distinctUntilChanged(),
                                tapped = {
                                    track(Action.TappedSwitchCentre)
                                    route(SettingsRoute.SwitchCentre)
                                }
                            )
                        )
                    )
                }
                // This separator and the one after the kiosk block are both always added, so both
                // appear whether or not the kiosk row does.
                add(ContentSeparator())

                // A null office id is stored as the string "null" by setOfficeId
                if (context.isTabletView() && officeId != "null" && administer) {
                    // Example: on a tablet, with office id "12" and administer true, this row
                    // appears. If setOfficeId(null) is called, the "null" string hides it. The row
                    // has no selection stream.
                    add(
                        Standard(
                            SimpleStandardCellViewModel(
                                uniqueId = "kiosk_mode",
                                titleObservable = Observable.just(getString(R.string.settings_kiosk_mode).toOptional()),
                                avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_kiosk_mode).toOptional()),
                                tapped = {
                                    track(Action.TappedPending)
                                    route(SettingsRoute.KioskMode)
                                }
                            )
                        )
                    )
                }
                // Closes the kiosk group and opens the help group.
                add(ContentSeparator())

                // The help and messenger rows do not route. Their taps call the Intercom client
                // directly, and their titles are tinted with the brand colour.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "help_centre",
                            titleObservable = Observable.just(getString(R.string.settings_help_centre).foregroundColor(context, R.color.brand).toOptional()),
                            avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_help).toOptional()),
                            tapped = {
                                track(Action.TappedHelpCentre)
                                Intercom.client().present(IntercomSpace.HelpCenter)
                            }
                        )
                    )
                )
                // Opens Intercom's Home space rather than the Help Center.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "messenger",
                            titleObservable = Observable.just(getString(R.string.settings_help_messenger).foregroundColor(context, R.color.brand).toOptional()),
                            avatarImageObservable = Observable.just(Drawable(R.drawable.ic_settings_messages).toOptional()),
                            tapped = {
                                track(Action.TappedAskQuestion)
                                Intercom.client().present(IntercomSpace.Home)
                            }
                        )
                    )
                )
                add(ContentSeparator())
                // The title waits for a non-null user name. Until one arrives, this stream emits
                // nothing. Each name is formatted into the log-out string and tinted with the
                // brand colour.
                add(
                    Standard(
                        SimpleStandardCellViewModel(
                            uniqueId = "logout",
                            titleObservable = settingsService.activeUserNameObservable
                                .filterNull()
                                .observeOnMain()
                                .map<Optional<out CharSequence>> { name ->
                                    getString(R.string.settings_log_out, name).foregroundColor(context, R.color.brand).toOptional()
                                },
                            tapped = {
                                track(Action.TappedLogout)
                                route(SettingsRoute.LogoutDialog)
                            }
                        )
                    )
                )

                // The list ends with a static footer under the logout row, built as a section
                // description rather than a tappable cell.
                add(
                    SectionDescription(
                        SimpleTitleViewModel(
                            uniqueId = "logout_footer",
                            titleObservable = Observable.just(getString(R.string.settings_log_out_footer).toOptional())
                        )
                    )
                )
            }
        }
            .observeOnMain()
            .toLiveData()
}
