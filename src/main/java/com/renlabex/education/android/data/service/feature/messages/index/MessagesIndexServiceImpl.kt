/*
 * Keeps a live, paged list of channel previews for the active education session. The list combines
 * the session's pending channels with rows read from the session database. onStart wires publish
 * relays into pipelines: refresh and requestNextPage trigger API page fetches, whose results are
 * written to the database, and the database query then re-emits the list into channelsRelay.
 * Activity indicators stop overlapping requests, and separate relays expose errors and the
 * has-more flag for the first and later pages. The last selected channel is seeded and saved in
 * the session store, and onStop resets the state relays to their defaults.
 */
package com.renlabex.education.android.data.service.feature.messages.index

import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList

import com.google.gson.reflect.TypeToken
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.ChannelsResponse
import com.renlabex.common.android.data.persistence.sharedpreferences.SessionStoreKey
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.getIso8601String
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.checkpoints.messages.MessagesIndexCheckpointService
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelPreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

/**
 * backgroundScheduler is used both for the live database query and for subscribing to and
 * observing API responses.
 */
class MessagesIndexServiceImpl constructor(
    override val checkpointService: MessagesIndexCheckpointService,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MessagesIndexService {

    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * A next-page request checks both this indicator and the first-page one, so it is dropped
     * while either kind of load is running.
     */
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    private val firstPageErrorRelay =
        BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay =
        BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Starts at true so the first next-page request passes the filter in onStart, which reads the
     * value with !!; onStop restores true.
     */
    private val hasNextPageRelay = BehaviorRelay.createDefault(true)
    private val channelsRelay = BehaviorRelay
        .createDefault<ServiceValues<ChannelDescriptor, ChannelPreview>>(ServiceValues.empty())
    /**
     * These are PublishRelays, so an event is only handled if the matching pipeline in onStart is
     * already subscribed.
     */
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val saveDescriptorRelay = PublishRelay.create<ChannelDescriptor>()

    private val sessionObservable = getActiveEducationSessionObservable(sessionService)

    override fun onStart() {
        checkpointService.start()

        // take(1) makes each pipeline use the first non-null session present when it subscribes,
        // then complete instead of following later sessions.
        val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
        val apiObservable = sessionObservable.filterNull().map { it.api }.take(1)
        val storeObservable = sessionObservable.filterNull().map { it.store }.take(1)

        // The SQLDelight query observable re-runs and emits whenever the channel table changes, so
        // page writes below reach subscribers through this stream.
        val channelsFromDbObservable = databaseObservable
            .flatMap { db ->
                db.channelQueries.channelPreviewIndexRow()
                    .asObservable(backgroundScheduler)
                    .mapToList()
                    .map {
                       it.map { channelPreviewIndexRow -> ConcreteChannelPreview(channelPreviewIndexRow) }
                    }
            }
        // When there is no session, an empty list is emitted so combineLatest still has a value
        // for this side.
        val pendingChannelsObservable = sessionObservable
            .switchMap {
                if (it.isPresent.not()) {
                    Observable.just(listOf<ChannelPreview>())
                } else {
                    it.get().postsSaveService.pendingChannelsObservable
                }

            }
        // Both sources must emit before anything is published, and pending channels come first: 1
        // pending plus 15 stored rows gives 16 previews. ServiceValues keys them by
        // channelDescriptor.
        Observable.combineLatest(pendingChannelsObservable, channelsFromDbObservable) { pending, real -> pending + real }
            .map { channels -> ServiceValues(channels, { it.channelDescriptor }) }
            .subscribe(channelsRelay)
            .autoDispose(this)

        // Once the list is non-empty and no last selected channel is stored, the first descriptor
        // is written as the default. A stored choice is never replaced here.
        channelsRelay
            .filter { it.count() > 0 }
            .map { it.descriptors() }
            .switchMap { descriptors ->
                storeObservable
                    .map { store -> store.value(SessionStoreKey.LastSelectedChannel, object : TypeToken<ChannelDescriptor>() {}.type) }
                    .map { preference ->
                        preference to descriptors
                    }

            }
            .filter { (preference, _) -> preference.value == null }
            .subscribe { (preference, descriptors) ->
                descriptors.firstOrNull()?.let {
                    preference.value = it
                }
            }
            .autoDispose(this)

        // switchMap pairs each chosen descriptor with the session store, which then persists it as
        // LastSelectedChannel.
        saveDescriptorRelay
            .switchMap { descriptor ->
                storeObservable.map { store ->
                    store to descriptor
                }
            }.subscribe { (store, descriptor) ->
                store.value(SessionStoreKey.LastSelectedChannel, object : TypeToken<ChannelDescriptor>() {}.type).value = descriptor
            }
            .autoDispose(this)

        // filterNoActivity drops a refresh while a first page is loading. Both error relays are
        // cleared before the fetch, because a new first page also makes earlier next-page errors
        // stale.
        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext {
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // Requests 15 channels. A full page sets hasNextPage to true, while 9 channels set
                // it to false.
                apiObservable
                    .switchMapSingle { api ->
                        api.channels2.channels(15, 0, ChannelsResponse.types).subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .doOnNext {
                        // A full page means more channels may follow.
                        hasNextPageRelay.accept(it.channels.size == 15)
                    }
                    .flatMap {
                        databaseObservable.map { db -> db to it }
                    }
                    .map { (db, response) ->
                        db.transaction {
                            // prepareForFirstPage and the inserts run in one transaction, so the
                            // rows are written together.
                            db.channelQueries.prepareForFirstPage()
                            // Each row's insertion index is its position in the response, from 0
                            // to 14 for a full page.
                            response.channels.forEachIndexed { index, channel ->
                                db.channelQueries.insert(channel.channelRow(index.toLong()))
                            }
                        }
                    }
                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // take(1) ends the live query after its first value so singleOrError can emit. The chain
        // is cold, so each next-page request reads the current oldest updatedAt again. The date is
        // sent as an ISO 8601 string.
        val oldestUpdatedAtSingle: Single<Optional<String>> =
            databaseObservable
                .switchMap { db ->
                    db.channelQueries.oldestUpdatedAt()
                        .asObservable(backgroundScheduler).mapToOptional()
                }
                .take(1)
                .map { it.map { date -> getIso8601String(date) } }
                .singleOrError()

        // Dropped while either load runs. The next-page error is cleared before the hasNextPage
        // filter, so it is cleared even when no request follows.
        requestNextPageRelay
            .filterNoActivity(nextPageWorkingActivityIndicator, firstPageWorkingActivityIndicator)
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .filter { hasNextPageRelay.value!! }
            .switchMap {
                // filterNull skips the request when the database yields no oldest date, so no next
                // page is fetched.
                apiObservable
                    .switchMap { api ->
                        oldestUpdatedAtSingle.toObservable().filterNull().switchMapSingle { oldestUpdatedAt ->
                            api.channels2.channelsPage(oldestUpdatedAt, 15, 0, ChannelsResponse.types)
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                        }
                    }
                    .doOnNext {
                        hasNextPageRelay.accept(it.channels.size == 15)
                    }
                    .flatMap {
                        databaseObservable.map { db -> db to it }
                    }
                    .map { (db, response) ->
                        db.transaction {
                            // Append after the highest stored insertion index.
                            val start = db.channelQueries.maxInsertionIndex { it ?: -1L }.executeAsOne() + 1
                            // With a highest stored index of 14, start is 15 and new rows get 15
                            // to 29. On an empty table the -1 fallback makes start 0.
                            response.channels.forEachIndexed { index, channel ->
                                db.channelQueries.insert(channel.channelRow(start + index))
                            }
                        }
                    }
                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        refresh()
    }

    /**
     * Only the error, list and has-more relays are reset. Pipeline subscriptions are released
     * through autoDispose.
     */
    override fun onStop() {
        checkpointService.stop()

        hasNextPageRelay.accept(true)
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        channelsRelay.accept(ServiceValues.empty())
    }

    /**
     * Exposes the first-page error relay; it is cleared whenever a refresh starts.
     */
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable: Observable<Boolean> = hasNextPageRelay

    /**
     * distinctUntilChanged emits only when the number of channels changes, not on every list
     * update.
     */
    override val itemCountObservable: Observable<Int> = channelsRelay.map { it.count() }.distinctUntilChanged()
    override val channelsObservable: Observable<DiffedResult<ChannelDescriptor>> = channelsRelay.scanDiffDescriptors()
    /**
     * The stream switches to the store of each new non-null session. distinctUntilChanged
     * suppresses repeated equal values.
     */
    override val lastSelectedChannelDescriptor: Observable<Optional<ChannelDescriptor>> = sessionObservable.filterNull().switchMap { session ->
        session.store.value(SessionStoreKey.LastSelectedChannel, object : TypeToken<ChannelDescriptor>() {}.type).valueObservable
    }.distinctUntilChanged()

    /**
     * The descriptor is looked up on every list emission. While it is missing from the list
     * nothing is emitted, so subscribers only ever see existing previews.
     */
    override fun channelPreviewObservable(descriptor: ChannelDescriptor): Observable<ChannelPreview> =
        channelsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()

    /**
     * The descriptor is only saved once onStart has subscribed the save pipeline and a session
     * store is available.
     */
    override fun updateSelectedChannel(descriptor: ChannelDescriptor) = saveDescriptorRelay.accept(descriptor)

    /**
     * The refresh is ignored while a first-page load is already running.
     */
    override fun refresh() = requestFirstPageRelay.accept(Unit)

    /**
     * Ignored while either load runs or when hasNextPage is false.
     */
    override fun requestNextPage() = requestNextPageRelay.accept(Unit)
}
