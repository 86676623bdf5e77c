/*
 * Keeps a channel list for the active session by merging pending channels from the session's
 * post-save service with channel rows queried from the session database, and republishes that list
 * as a count, descriptor diffs and per-descriptor previews. onStart wires every subscription: page
 * requests call the API and write rows into the database inside a transaction, and the live
 * database query carries them back into the list, so responses are never pushed to the list
 * directly. The last selected channel is kept in the session store and defaults to the first
 * listed descriptor when unset. refresh, requestNextPage and updateSelectedChannel only emit into
 * publish relays, so they have effect only after onStart has subscribed.
 */
package renlabex.data.service.feature.messages.index

import channel.data.Channel
import renlabex.data.api.entity.Channel as ApiChannel
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import renlabex.data.api.entity.ChannelsResponse
import renlabex.data.persistence.sharedpreferences.SessionStoreKey
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelPreview
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.iso8601String
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

/**
 * API counts are widened to Long for the row; a null count stays null rather than becoming zero.
 * insertionIndex becomes insertion_index, so null leaves ordering unset.
 */
fun ApiChannel.channelRow(insertionIndex: Long?): Channel =
    Channel(
        id = id,
        insertion_index = insertionIndex,
        profile_medium = profileMedium,
        display_title = displayTitle,
        display_name = displayName,
        display_subtitle = displaySubtitle,
        users_count = usersCount?.toLong(),
        unread_count = unreadCount?.toLong(),
        items_count = itemsCount?.toLong(),
        created_at = createdAt,
        updated_at = updatedAt,
        type = type,
        permissions = permissions,
        settings_groups = settingsGroups
    )

internal class MessagesIndexServiceImpl(
    override val checkpointService: MessagesIndexCheckpointService,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MessagesIndexService {

    // Holds the merged snapshot of previews keyed by descriptor; it starts empty, so the count is
    // 0 and previews stay silent until data arrives, and onStop empties it again.
    private val channelsRelay =
        BehaviorRelay.createDefault(ServiceValues.empty<ChannelDescriptor, ChannelPreview>())
    // Starts true; every page response sets it to whether exactly 15 channels came back, e.g. 15
    // gives true and 12 gives false, and next-page requests are dropped while it is false.
    private val hasNextPageRelay = BehaviorRelay.createDefault(true)
    // Marks a first-page load in progress; new first-page requests are ignored while it is active.
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    // Marks a next-page load in progress; next-page requests are ignored while this or the
    // first-page indicator is active.
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    // Optional.empty means no error; it is cleared at the start of every first-page request.
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    // Publish relays keep no value, so requests sent before onStart subscribes are lost.
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val saveDescriptorRelay = PublishRelay.create<ChannelDescriptor>()

    private val sessionObservable: Observable<Optional<EducationSession>> =
        sessionService.activeEducationSessionObservable

    // Emits only when the channel count actually changes.
    override val itemCountObservable: Observable<Int> =
        channelsRelay.map { values -> values.count() }.distinctUntilChanged()
    override val channelsObservable: Observable<DiffedResult<ChannelDescriptor>> =
        channelsRelay.scanDiffDescriptors()
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val workingObservable: Observable<Boolean> =
        firstPageWorkingActivityIndicator.asObservable()
    override val nextPageWorkingObservable: Observable<Boolean> =
        nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable: Observable<Boolean> = hasNextPageRelay
    // Looks up the descriptor in every snapshot and drops missing entries; it re-emits the same
    // preview on each snapshot update because nothing deduplicates it.
    override fun channelPreviewObservable(descriptor: ChannelDescriptor): Observable<ChannelPreview> {
        return channelsRelay.map { it.map[descriptor].toOptional() }
            .filterNull()
    }

    // switchMap follows the store of the newest present session, and distinctUntilChanged
    // suppresses repeated identical selections.
    override val lastSelectedChannelDescriptor: Observable<Optional<ChannelDescriptor>> =
        sessionObservable.filterNull().switchMap { session ->
            val storeKey = SessionStoreKey.LastSelectedChannel
            // The anonymous TypeToken subclass captures ChannelDescriptor as a reflected Type,
            // which the store needs to deserialize the stored value.
            val type = object : TypeToken<ChannelDescriptor>() {}.type
            session.store.value<ChannelDescriptor>(storeKey, type).valueObservable
        }.distinctUntilChanged()

    override fun updateSelectedChannel(descriptor: ChannelDescriptor) {
        saveDescriptorRelay.accept(descriptor)
    }

    override fun onStart() {
        // Started here and stopped in onStop, mirroring this service's lifecycle.
        checkpointService.start()

        // take(1) means these three use the first present session at subscription time and do not
        // follow later session changes.
        val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
        val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)
        val storeObservable = sessionObservable.filterNull().map { it.store }.take(1)

        // The query observable re-emits whenever the channel table changes, which is how rows
        // inserted by the page requests reach the list.
        val realChannelsObservable = databaseObservable.flatMap { database ->
            database
                .channelQueries
                .channelPreviewIndexRow()
                .asObservable(backgroundScheduler)
                .mapToList()
                .map { channels -> channels.map { ConcreteChannelPreview(it) } }
        }
        // Unlike the take(1) streams, this follows every session change and falls back to an empty
        // list when no session is present.
        val pendingChannelsObservable = sessionObservable.switchMap { session: Optional<EducationSession> ->
            when (session.isPresent) {
                true -> session.get().postsSaveService.pendingChannelsObservable
                else -> Observable.just(emptyList())
            }
        }
        // Combine pendingChannelsObservable with channelPreviewIndexRow observable
        // outputting element to channelsRelay subject.
        Observable.combineLatest(
            pendingChannelsObservable,
            realChannelsObservable,
            BiFunction { pendingPreviews: List<ChannelPreview>, realPreviews: List<ChannelPreview> ->
                pendingPreviews + realPreviews
            }
        ).map { previews ->
            ServiceValues(previews) { it.channelDescriptor }
        }.subscribe(channelsRelay).autoDispose(this)

        // Set default selected channel if it's empty
        channelsRelay
            .filter { it.count() > 0 }
            .map { it.descriptors() }
            .switchMap { descriptors ->
                storeObservable
                    .map { store ->
                        val storeKey = SessionStoreKey.LastSelectedChannel
                        // Reached for each non-empty snapshot; the filter below lets it through
                        // only while nothing is stored, so with descriptors [A, B] and no stored
                        // value A is saved, and later snapshots pass nothing.
                        val type = object : TypeToken<ChannelDescriptor>() {}.type
                        store.value<ChannelDescriptor>(storeKey, type)
                    }
                    .map { observable -> Pair(observable, descriptors) }
            }
            .filter { (obs, _) -> obs.value == null }
            .subscribe { (observable, descriptors) ->
                descriptors.firstOrNull()?.let { observable.value = it }
            }.autoDispose(this)

        // Save last selected channelDescriptor
        saveDescriptorRelay
            .switchMap { descriptor ->
                storeObservable.map { it to descriptor }
            }
            .subscribe { (store, descriptor) ->
                val storeKey = SessionStoreKey.LastSelectedChannel
                // Writes the newest selection into the first session's store, which
                // lastSelectedChannelDescriptor then reads back.
                val type = object : TypeToken<ChannelDescriptor>() {}.type
                store.value<ChannelDescriptor>(storeKey, type).value = descriptor
            }.autoDispose(this)

        // Both error relays are cleared before loading, because a fresh first page makes an
        // earlier next-page error irrelevant.
        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext {
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }.switchMap {
                // Requests 15 channels with no channel items, then stores them in one database
                // transaction, so the list is only updated through the database query.
                val pageRequestObservable = apiObservable
                    .switchMapSingle { api ->
                        api
                            .channels
                            .channels(
                                count = 15,
                                channelItemsLimit = 0,
                                types = ChannelsResponse.Types
                            )
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .doOnNext { hasNextPageRelay.accept(it.channels.count() == 15) }
                    .flatMap { response ->
                        databaseObservable.map { database ->
                            database to response
                        }
                    }
                    .map { (database, response) ->
                        database.transaction {
                            // Runs before the inserts in the same transaction, and the new rows
                            // get insertion indexes 0 to 14 in response order.
                            database.channelQueries.prepareForFirstPage()
                            response.channels.forEachIndexed { index, channel ->
                                database.channelQueries.insert(channel.channelRow(index.toLong()))
                            }
                        }
                    }
                    .trackActivity(firstPageWorkingActivityIndicator)

                // Errors end up in firstPageErrorRelay instead of terminating the outer stream, so
                // later refreshes still work.
                pageRequestObservable
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // Reads the oldest updated_at once per subscription and formats it as ISO 8601; it is
        // built once but re-queried on every next-page request, and it yields an empty Optional
        // when the table has no rows.
        val nextPageTokenSingle = databaseObservable
            .switchMap { database ->
                database
                    .channelQueries
                    .oldestUpdatedAt()
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
            }
            .take(1)
            .map { date -> date.map { it.iso8601String } }
            .singleOrError()

        // Only the next-page error is cleared here; the hasNextPageRelay value is never null
        // because the relay was created with a default.
        requestNextPageRelay
            .filterNoActivity(
                nextPageWorkingActivityIndicator,
                firstPageWorkingActivityIndicator
            )
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .filter { hasNextPageRelay.value!! }
            .switchMap {
                // When the token is empty no request is made, so an empty table cannot fetch a
                // next page.
                val pageRequestObservable = apiObservable
                    .switchMap { api ->
                        nextPageTokenSingle.toObservable()
                            .filterNull()
                            .switchMapSingle { nextPageToken ->
                                api
                                    .channels
                                    .channelsPage(
                                        nextPageToken,
                                        count = 15,
                                        channelItemsLimit = 0,
                                        types = ChannelsResponse.Types
                                    )
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)
                            }
                    }
                    .doOnNext { hasNextPageRelay.accept(it.channels.count() == 15) }
                    .flatMap { response ->
                        databaseObservable.map { it to response }
                    }.map { (database, response) ->
                        database.transaction {

                            // Appends after the existing rows: if the first page holds indexes 0
                            // to 14, the maximum is 14, so this page gets 15 to 29.
                            val maxIndex =
                                (database.channelQueries.maxInsertionIndex().executeAsOne() as Number).toLong() + 1

                            response.channels.forEachIndexed { index, channel ->
                                database.channelQueries.insert(channel.channelRow(index + maxIndex))
                            }
                        }
                    }
                    .trackActivity(nextPageWorkingActivityIndicator)

                // Failures go to nextPageErrorRelay and leave the first-page error untouched.
                pageRequestObservable
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }.subscribe().autoDispose(this)

        // Must run after every subscription above exists, otherwise the first-page request would
        // be emitted into a relay with no subscribers and lost.
        refresh()
    }

    // Resets paging, errors and the list to their initial values so that a later onStart begins
    // from an empty state.
    override fun onStop() {
        checkpointService.stop()

        hasNextPageRelay.accept(true)
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        channelsRelay.accept(ServiceValues.empty())
    }

    // Only emits a request; it is ignored while a first-page load is running.
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    // Only emits a request; it is ignored while a load is running or after a short page.
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}
