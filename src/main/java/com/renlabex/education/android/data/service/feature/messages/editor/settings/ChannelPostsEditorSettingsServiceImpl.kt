/*
 * Applies a post editor's settings changes (announcement flag, resend-notifications flag and
 * target channel) to the local database, each gated by the editor's current abilities. The setter
 * methods only push values into relays. The pipelines started in onStart read the latest abilities
 * once and then write inside a database transaction on the background scheduler. The read-side
 * streams are passed straight through from informationService. A PublishRelay keeps nothing, so
 * setter calls made before onStart, when no pipeline is subscribed, are lost.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.settings

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostEditorAbilities.Ability
import com.renlabex.education.android.data.service.feature.messages.index.channelRow
import com.renlabex.education.android.data.service.feature.messages.showchannel.newRowByUpdatingFrom
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import timber.log.Timber

class ChannelPostsEditorSettingsServiceImpl(
    private val sessionService: SessionService,
    private val informationService: ChannelPostsEditorInformationService,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), ChannelPostsEditorSettingsService {

    /**
     * Drives changingChannelObservable; only the channel pipeline tracks activity on it, so it
     * reports true only while a channel change is running.
     */
    private val channelChangingIndicator = ActivityIndicator()
    private val setIsAnnouncementRelay = PublishRelay.create<Boolean>()
    private val setResendNotificationsRelay = PublishRelay.create<Boolean>()
    private val setChannelSeedRelay = PublishRelay.create<ChannelPostsBelnoTroSeed>()
    /**
     * Receives DataErrors from the channel pipeline alone; the two flag pipelines only log their
     * failures.
     */
    private val changingChannelErrorRelay = PublishRelay.create<DataError>()

    /**
     * filterNull holds back emissions while no session is active, so the pipelines wait for a
     * session; their take(1) then uses whichever session is current.
     */
    private val apiObservable: Observable<Api> =
        sessionService.activeSessionObservable.filterNull().map { it.api }

    private val databaseObservable: Observable<Database> =
        sessionService.activeSessionObservable.filterNull().map { it.database }

    override val belnoTroPostDescriptor: BelnoTroPostDescriptor =
        informationService.belnoTroPostDescriptor

    override val isAnnouncementObservable: Observable<Boolean> =
        informationService.isAnnouncementObservable

    override val isTeacherOnlyObservable: Observable<Boolean> =
        informationService.isTeacherOnlyObservable

    override val resendNotificationsObservable: Observable<Boolean> =
        informationService.resendNotificationsObservable

    override val changingChannelObservable: Observable<Boolean> =
        channelChangingIndicator.asObservable()

    override val changingChannelErrorObservable: Observable<DataError> =
        changingChannelErrorRelay

    /**
     * combineLatest emits only after both permission streams have emitted at least once, and the
     * descriptor is a constant. replayingShare keeps the latest value, so later take(1) calls get
     * it at once instead of waiting for a fresh emission.
     */
    override val abilitiesObservable: Observable<ChannelPostEditorAbilities> =
        Observable.combineLatest(
            informationService.channelPermissionsObservable.distinctUntilChanged(),
            informationService.channelPostPermissionsObservable.distinctUntilChanged(),
            Observable.just(informationService.belnoTroPostDescriptor),
            ::ChannelPostEditorAbilities,
        ).replayingShare()

    /**
     * Wires one pipeline per relay; each is tied to this service's lifetime through autoDispose.
     */
    override fun onStart() {
        // If the abilities lack CreateAnnouncement, filter drops the value and the inner stream
        // completes empty. For example, setIsAnnouncement(true) then writes nothing. switchMap
        // drops an earlier value whose abilities check has not yet finished.
        setIsAnnouncementRelay
            .switchMap { isAnnouncement ->
                abilitiesObservable.take(1)
                    .filter { it.can(Ability.CreateAnnouncement) }
                    .map { isAnnouncement }
            }
            .switchMap { isAnnouncement ->
                databaseObservable
                    .take(1)
                    .observeOn(backgroundScheduler)
                    .map { database ->
                        database.transaction {
                            // Only the post identified by belnoTroPostDescriptor.id is updated,
                            // inside a transaction.
                            database.belnoTroPostQueries.updateIsAnnouncement(
                                isAnnouncement = isAnnouncement,
                                id = belnoTroPostDescriptor.id,
                            )
                        }
                    }
                    .catchDataErrorInto { Timber.e(it, "Failed to update is announcement") }
            }
            .subscribe()
            .autoDispose(this)

        // Same pattern as the announcement pipeline, gated on ResendNotifications; a value without
        // that ability is silently discarded.
        setResendNotificationsRelay
            .switchMap { resendNotifications ->
                abilitiesObservable.take(1)
                    .filter { it.can(Ability.ResendNotifications) }
                    .map { resendNotifications }
            }
            .switchMap { resendNotifications ->
                databaseObservable
                    .take(1)
                    .observeOn(backgroundScheduler)
                    .map { database ->
                        database.transaction {
                            database.belnoTroPostQueries.updateResendNotifications(
                                resendNotifications = resendNotifications,
                                id = belnoTroPostDescriptor.id,
                            )
                        }
                    }
                    .catchDataErrorInto { Timber.e(it, "Failed to update resend notifications") }
            }
            .subscribe()
            .autoDispose(this)

        // A new seed switches away from a previous change that is still in flight, so only the
        // latest channel choice is applied.
        setChannelSeedRelay
            .switchMap { seed ->
                abilitiesObservable.take(1)
                    .filter { it.can(Ability.ChangeChannel) }
                    .map { seed }
            }
            .switchMap { seed ->
                Observable.zip(
                    apiObservable.take(1).flatMapSingle { api ->
                        api.channels2.create(seed.requestBody)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    },
                    databaseObservable.take(1),
                ) { response, database ->
                    response to database
                }
                    .observeOn(backgroundScheduler)
                    .map { (response, database) ->
                        database.transaction {
                            // The API response is turned into a channel row, and its id keys both
                            // the lookup below and the post update.
                            val newRow = response.channel.channelRow(seed = null)
                            val existingRow =
                                database.channelQueries.row(newRow.id).executeAsOneOrNull()

                            // When no row exists, the fresh row is inserted. Otherwise the stored
                            // row is merged with the fresh one through newRowByUpdatingFrom before
                            // insert, so the channel row is written before the post refers to it.
                            when (existingRow) {
                                null -> database.channelQueries.insert(newRow)
                                else -> database.channelQueries.insert(
                                    existingRow.newRowByUpdatingFrom(newRow)
                                )
                            }

                            // Runs after the channel row is written and before the post update.
                            // The post update sets isAnnouncement to the new channel's
                            // createAnnouncement permission, and to false when the response has no
                            // permissions.
                            seed.updateMetaInformation(database, belnoTroPostDescriptor)

                            // Align createAnnouncement with channel change.
                            database.belnoTroPostQueries.updateChannelSeed(
                                channelId = newRow.id,
                                isAnnouncement = response.channel.permissions?.createAnnouncement ?: false,
                                id = belnoTroPostDescriptor.id
                            )
                        }
                    }
                    .trackActivity(channelChangingIndicator)
                    .catchDataErrorInto(changingChannelErrorRelay)
            }
            .subscribe()
            .autoDispose(this)
    }

    /**
     * Nothing to stop here; the pipelines are disposed through autoDispose.
     */
    override fun onStop() = Unit

    /**
     * Asynchronous: the write happens later in the pipeline, and only if the abilities allow it.
     */
    override fun setIsAnnouncement(isAnnouncement: Boolean) {
        setIsAnnouncementRelay.accept(isAnnouncement)
    }

    override fun setResendNotifications(resendNotifications: Boolean) {
        setResendNotificationsRelay.accept(resendNotifications)
    }

    /**
     * The API call and database writes run later in the pipeline; progress shows on
     * changingChannelObservable and failures on changingChannelErrorObservable.
     */
    override fun setChannel(channel: ChannelPostsBelnoTroSeed) {
        setChannelSeedRelay.accept(channel)
    }
}
