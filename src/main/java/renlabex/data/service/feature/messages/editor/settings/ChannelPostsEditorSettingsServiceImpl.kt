/*
 * Applies edits to a post's settings, namely the announcement flag, the resend-notifications flag
 * and the target channel. Each setter pushes its value into a relay. A pipeline built in onStart
 * checks the current abilities once and then writes to the active session's database on the
 * background scheduler. Read-side values are passed straight through from the information service.
 * The pipelines are tied to this service with autoDispose, and since PublishRelay keeps no values,
 * setter calls made before onStart subscribes are lost. A channel change also creates the channel
 * through the API, marks itself busy on the indicator and hands failures to an error relay.
 */
package renlabex.data.service.feature.messages.editor.settings

import channel.data.Channel
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInformationService
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.index.channelRow
import renlabex.data.service.feature.messages.showchannel.newRowByUpdatingFrom
import renlabex.data.session.SessionService
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.trackActivity
import timber.log.Timber

class ChannelPostsEditorSettingsServiceImpl(
    private val sessionService: SessionService,
    private val informationService: ChannelPostsEditorInformationService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), ChannelPostsEditorSettingsService {
  /**
   * Busy while a channel change runs, and read through changingChannelObservable.
   */
  private val channelChangingIndicator: ActivityIndicator = ActivityIndicator()
  private val setIsAnnouncementRelay: PublishRelay<Boolean> = PublishRelay.create<Boolean>()
  private val setResendNotificationsRelay: PublishRelay<Boolean> = PublishRelay.create<Boolean>()
  private val setChannelSeedRelay: PublishRelay<ChannelPostsBelnoTroSeed> = PublishRelay.create<ChannelPostsBelnoTroSeed>()
  private val changingChannelErrorRelay: PublishRelay<DataError> = PublishRelay.create<DataError>()

  /**
   * filterNull skips null sessions, so a later take(1) waits for the first active session instead
   * of failing.
   */
  private val apiObservable: Observable<Api> = sessionService.activeSessionObservable.filterNull().map {
    it.api
  }
  private val databaseObservable: Observable<Database> = sessionService.activeSessionObservable.filterNull().map { it.database }

  override val belnoTroPostDescriptor: BelnoTroPostDescriptor = informationService.belnoTroPostDescriptor
  override val isAnnouncementObservable: Observable<Boolean> = informationService.isAnnouncementObservable
  override val isTeacherOnlyObservable: Observable<Boolean> = informationService.isTeacherOnlyObservable
  override val resendNotificationsObservable: Observable<Boolean> = informationService.resendNotificationsObservable
  override val changingChannelObservable: Observable<Boolean> = channelChangingIndicator.asObservable()
  override val changingChannelErrorObservable: Observable<DataError> = changingChannelErrorRelay
  /**
   * combineLatest waits until both permission streams have emitted, and distinctUntilChanged drops
   * repeated permission values. replayingShare caches the latest abilities, so each take(1) in
   * onStart gets that cached value at once.
   */
  override val abilitiesObservable: Observable<ChannelPostEditorAbilities> = Observable.combineLatest(
    informationService.channelPermissionsObservable.distinctUntilChanged(),
    informationService.channelPostPermissionsObservable.distinctUntilChanged(),
    Observable.just(informationService.belnoTroPostDescriptor)
  ) { channelPermissions, channelPostPermissions, belnoTroPostDescriptor ->
    ChannelPostEditorAbilities(channelPermissions, channelPostPermissions, belnoTroPostDescriptor)
  }.replayingShare()

  override fun onStart() {
    // Because of switchMap, a newer value cancels a request still waiting on abilities or the
    // database. A value is dropped, with nothing written, when CreateAnnouncement is not allowed.
    setIsAnnouncementRelay
        .switchMap { isAnnouncement ->
          abilitiesObservable.take(1)
              .filter { it.can(ChannelPostEditorAbilities.Ability.CreateAnnouncement) }
              .map { isAnnouncement }
        }.switchMap { isAnnouncement ->
          databaseObservable.take(1)
              .observeOn(backgroundScheduler)
              .map { database ->
                database.transaction {
                  // The update is keyed by the descriptor id, so it only touches the post this
                  // service was built for.
                  database.belnoTroPostQueries.updateIsAnnouncement(isAnnouncement, belnoTroPostDescriptor.id)
                }
              }
              .catchDataErrorInto { Timber.e(it, "Failed to update is announcement") }
        }.subscribe()
        .autoDispose(service = this)

    setResendNotificationsRelay
        .switchMap { resendNotification ->
          abilitiesObservable.take(1).filter {
            // Without ResendNotifications the filter completes empty, so the second switchMap
            // never runs for this value.
            it.can(ChannelPostEditorAbilities.Ability.ResendNotifications)
          }.map { resendNotification }
        }.switchMap { resendNotifications ->
          databaseObservable.take(1)
              .observeOn(backgroundScheduler)
              .map { database ->
                database.transaction {
                  database.belnoTroPostQueries.updateResendNotifications(resendNotifications, belnoTroPostDescriptor.id)
                }
              }.catchDataErrorInto { Timber.e(it, "Failed to update resend notifications") }
        }.subscribe()
        .autoDispose(service = this)

    // Changing the channel needs the ChangeChannel ability and then an API call before anything is
    // stored locally.
    setChannelSeedRelay
        .switchMap { desiredChannel ->
          abilitiesObservable.take(1)
              .filter {
                it.can(ChannelPostEditorAbilities.Ability.ChangeChannel)
              }
              .map { desiredChannel }
        }.switchMap { desiredChannel ->
          Observable.zip(
              apiObservable.take(1).flatMapSingle {
                it.channels.create(desiredChannel.requestBody)
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
              },
              databaseObservable.take(1),
              { response, database -> response to database }
          ).observeOn(backgroundScheduler)
              .map { (response, database) ->
                database.transaction {
                  // Turns the API channel into a row that can be stored.
                  val channelRow: Channel = response.channel.channelRow(null)
                  val updatedChannelRow = database.channelQueries.row(id = channelRow.id)
                      .executeAsOneOrNull()

                  // If a row with that id is already stored, it is merged with the fresh row
                  // through newRowByUpdatingFrom; otherwise the fresh row is inserted as it is.
                  when {
                    updatedChannelRow != null -> database.channelQueries.insert(updatedChannelRow.newRowByUpdatingFrom(channelRow))
                    else -> database.channelQueries.insert(channelRow)
                  }

                  desiredChannel.updateMetaInformation(database, belnoTroPostDescriptor)
                  // A channel without a permissions object counts as one that cannot take
                  // announcements, so the post's flag becomes false.
                  val isChannelAnnouncement = response.channel.permissions?.createAnnouncement ?: false
                  // Runs in the same transaction as the channel insert and the meta update, so the
                  // post's seed and the channel row are stored together.
                  database.belnoTroPostQueries.updateChannelSeed(channelRow.id, isChannelAnnouncement, belnoTroPostDescriptor.id)
                }
              }.trackActivity(channelChangingIndicator)
              .catchDataErrorInto(changingChannelErrorRelay)
        }.subscribe()
        .autoDispose(service = this)
  }

  /**
   * Nothing to release here, since the subscriptions made in onStart are bound through
   * autoDispose.
   */
  override fun onStop() {}

  override fun setIsAnnouncement(isAnnouncement: Boolean) {
    setIsAnnouncementRelay.accept(isAnnouncement)
  }

  override fun setResendNotifications(resendNotifications: Boolean) {
    setResendNotificationsRelay.accept(resendNotifications)
  }

  /**
   * A new channel replaces any change still waiting on abilities, but it does not stop an API call
   * that has already started.
   */
  override fun setChannel(channel: ChannelPostsBelnoTroSeed) {
    setChannelSeedRelay.accept(channel)
  }
}
