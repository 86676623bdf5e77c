/*
 * Prepares a post editor ahead of time for one of four editor kinds. It finds or creates the
 * target channel, writes a new or copied draft post row into the local database, then builds and
 * starts a ChannelPostsEditorService for that draft. onStart picks the path from the constructor's
 * type, and each path waits for a refresh() signal before doing its database and network work on
 * backgroundScheduler. The started editor goes into channelPostsEditorServiceRelay, which
 * editorServiceObservable exposes; the queued kinds also need exactly one seedInitial call.
 * discard() deletes the draft and cancels its pending save, and onStop stops the editor and clears
 * state, with editor swaps done under synchronized(this).
 */
package renlabex.data.service.feature.messages.editor

import channel.data.Channel

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Scheduler

import java.util.Optional

import kotlin.Pair
import kotlin.Unit

import renlabex.Database
import renlabex.data.api.entity.userRow
import renlabex.data.api.model.entity.User
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.autoDispose
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.row
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostRow
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.index.channelRow
import renlabex.data.service.feature.messages.showchannel.newRowByUpdatingFrom
import renlabex.data.service.feature.messages.showchannel.save
import renlabex.data.session.EducationSession
import renlabex.data.session.activeEducationSessionObservable
import renlabex.data.session.SessionService
import renlabex.utility.Quad
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.catchDataErrorOptionalInto

import timber.log.Timber

/**
 * Owned by a feature scope through FeatureScopedService; every subscription made in onStart is
 * tied to this service with autoDispose(this), and onStop resets the relays so a later start
 * begins from empty state.
 */
class ChannelPostsEditorPreloadServiceImpl(
    private val type: ChannelPostEditorType,
    private val channelPostsEditorServiceFactory: ChannelPostsEditorService.Factory,
    private val sessionService: SessionService,
    val backgroundScheduler: Scheduler,
) : FeatureScopedService(), ChannelPostsEditorPreloadService {
    /**
     * Shared by both creation pipelines: filterNoActivity drops refresh signals while
     * trackActivity marks work in progress, and the same indicator feeds workingObservable.
     */
    val activityIndicator = ActivityIndicator()
    /**
     * Holds the current editor or empty; created with a default, so value!! below cannot fail.
     * Reads and swaps happen inside synchronized(this) in onStop and in the subscribers that
     * publish a new editor.
     */
    val channelPostsEditorServiceRelay = BehaviorRelay.createDefault<Optional<ChannelPostsEditorService>>(Optional.empty())
    /**
     * Seed for the queued paths only; seedInitial refuses a second seed while one is present, and
     * onStop empties it again.
     */
    private val preloadChannelInfoSeedRelay = BehaviorRelay.createDefault<Optional<ChannelPostsBelnoTroSeed>>(Optional.empty())
    /**
     * Cleared at the start of each refresh and in onStop, so a retry does not show the previous
     * failure.
     */
    val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    /**
     * PublishRelays keep nothing, so discard() or refresh() called before onStart subscribes to
     * them has no effect.
     */
    private val discardBelnoTroPostRelay = PublishRelay.create<Unit>()
    private val resolveBelnoTroPostRelay = PublishRelay.create<Unit>()
    /**
     * Shared by discard, creation and edit paths; each use takes what it needs with take(1) or
     * combineLatest.
     */
    private val sessionObservable = sessionService.activeEducationSessionObservable.filterNull()

    override val workingObservable: Observable<Boolean> = activityIndicator.asObservable()
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    /**
     * replay(1).refCount() lets all subscribers share a single subscription to the relay while any
     * of them is subscribed.
     */
    override val editorServiceObservable: Observable<ChannelPostsEditorService> =
        channelPostsEditorServiceRelay.replay(1).refCount().filterNull()

    /**
     * Wires exactly one creation path per type (both queued kinds share createQueued), then the
     * discard handler, which works for all kinds.
     */
    override fun onStart() {
        when (type) {
            is ChannelPostEditorType.QueuedConversation -> createQueued()
            is ChannelPostEditorType.QueuedCommunityPost -> createQueued()
            is ChannelPostEditorType.ContextualCreate -> contextualCreate(type.channelDescriptor)
            is ChannelPostEditorType.Edit -> edit(type.channelItemDescriptor)
        }
        // Cleanup post from the queue if preloadedEditor.discard() is called before the user creates
        // a post
        discardBelnoTroPostRelay
            .switchMap {
                // The editor relay is a BehaviorRelay and emits at once, so take(1) mainly waits
                // for the first active session and then reads the editor state of that moment.
                Observable.combineLatest(
                    channelPostsEditorServiceRelay,
                    sessionObservable,
                    { optionalEditorService, session ->
                        val editorService = optionalEditorService.unwrap()
                        // When no editor has been resolved yet the descriptor is null and the
                        // fallback below decides.
                        Pair(editorService?.belnoTroPostDescriptor, session)
                    },
                )
                    .take(1)
            }
            .subscribe { (belnoTroPostDescriptor, session) ->
                val belnoTroPostDescriptorCached = belnoTroPostDescriptor ?: when (type) {
                    // If the user discards the belnoTroPost before explicitly starting the
                    // channelPostsEditorService (keyboard didn't show) we need to read the belnoTroPost
                    // out of the database
                    is ChannelPostEditorType.Edit ->
                        try {
                            // An Edit draft can already exist in the database from an earlier
                            // session even though no editor was started here, so it is looked up
                            // by the item descriptor.
                            BelnoTroPostDescriptor.row(
                                session.database,
                                type.channelItemDescriptor,
                            )
                        } catch (e: Exception) {
                            // A read failure is logged and treated as no draft, so the discard
                            // then does nothing.
                            Timber.e(
                                e,
                                "Database error trying to read editor channelPost descriptor row",
                            )
                            null
                        }
                    else -> null
                }
                // For create kinds without an editor nothing was written yet, so there is nothing
                // to remove.
                if (belnoTroPostDescriptorCached != null) {
                    // Any save of this draft queued in postsSaveService is cancelled before the
                    // row is deleted inside a transaction.
                    session.postsSaveService.cancel(belnoTroPostDescriptorCached)
                    try {
                        session.database.transaction {
                            session.database.belnoTroPostQueries
                                .delete(belnoTroPostDescriptorCached.id)
                        }
                    } catch (e: Exception) {
                        // Delete failures are only logged; they are not pushed to errorRelay.
                        Timber.e("Failed to delete post on discard ${DataError.fromThrowable(e)}")
                    }
                }
            }
            .autoDispose(this)
    }

    /**
     * Stop and clear happen under the same lock the creation subscribers use, so a newly published
     * editor is not left running after stop.
     */
    override fun onStop() {
        synchronized(this) {
            // value!! holds because the relay was created with a default; unwrap yields null when
            // no editor exists.
            val editorService = channelPostsEditorServiceRelay.value!!.unwrap()
            editorService?.stop()
            // Emptying the relay lets the isNotPresent filters pass again if the service is
            // restarted.
            channelPostsEditorServiceRelay.accept(Optional.empty())
        }
        // Resetting the seed means seedInitial may be called again after a stop.
        preloadChannelInfoSeedRelay.accept(Optional.empty())
        errorRelay.accept(Optional.empty())
    }

    /**
     * Only acted on once onStart has subscribed; each signal runs one discard attempt.
     */
    override fun discard() = discardBelnoTroPostRelay.accept(Unit)

    /**
     * Triggers the pipeline built by commonCreate or edit; ignored while activityIndicator reports
     * work in progress.
     */
    override fun refresh() = resolveBelnoTroPostRelay.accept(Unit)

    /**
     * Throws IllegalStateException on a second call while a seed is still present, for example
     * seedInitial(a) then seedInitial(b) before onStop.
     */
    override fun seedInitial(seed: ChannelPostsBelnoTroSeed) {
        check(!preloadChannelInfoSeedRelay.value!!.isPresent) {
            "Channel posts preload service seeded multiple times"
        }
        preloadChannelInfoSeedRelay.accept(seed.toOptional())
    }

    /**
     * Returns a started editor; the caller publishes it and is responsible for stopping any
     * previous one.
     */
    private fun resolveChannelPostEditor(
        belnoTroPostDescriptor: BelnoTroPostDescriptor,
    ): ChannelPostsEditorService {
        val editor = channelPostsEditorServiceFactory.create(belnoTroPostDescriptor)
        editor.start()
        return editor
    }

    /**
     * Builds a new chain on each access: it waits for an active session whose user is non-null and
     * emits only the first such pair.
     */
    private val createSeedObservable: Observable<Pair<EducationSession, User>>
        get() {
            // switchMap follows the latest session, so a user from a replaced session is not
            // paired with the new session.
            val userObservable =
                sessionObservable.switchMap { session -> session.userObservable }
                    .filterNull()
            return Observable.combineLatest(
                sessionObservable,
                userObservable,
                { session, user ->
                    session to user
                },
            ).take(1)
        }

    /**
     * The channel does not exist yet, so it is created from the seed's request body before
     * commonCreate makes the draft.
     */
    private fun createQueued() {
        // zip with take(1) on both inputs yields one pair, so create is called once per
        // subscription, only after seedInitial and an active session.
        val channelCreateObservable = Observable.zip(
            preloadChannelInfoSeedRelay.filterNull().take(1),
            sessionObservable.take(1),
            { seed, session -> seed to session },
        ).flatMapSingle { (seed, session) ->
            val channelCreateRequestBody = seed.requestBody
            // The network call and the mapping that follows both run on backgroundScheduler.
            session.api.channels.create(channelCreateRequestBody)
                .subscribeOn(backgroundScheduler)
                .observeOn(backgroundScheduler)
                .map { channelResponse ->
                    session.database.transactionWithResult<Pair<ChannelDescriptor, (Database, BelnoTroPostDescriptor) -> Unit>> {
                        // The returned channel is stored with no insertion index.
                        val channelRow = channelResponse.channel.channelRow(
                            insertionIndex = null,
                        )
                        // Upsert: a cached row is merged with the server row through
                        // newRowByUpdatingFrom, otherwise the new row is inserted.
                        val existingChannelRow = session.database.channelQueries
                            .row(channelRow.id)
                            .executeAsOneOrNull()
                        if (existingChannelRow != null) {
                            session.database.channelQueries.insert(
                                existingChannelRow.newRowByUpdatingFrom(channelRow),
                            )
                        } else {
                            session.database.channelQueries.insert(channelRow)
                        }

                        // Passes the seed's updateMetaInformation on; commonCreate calls it later
                        // inside the transaction that inserts the draft.
                        ChannelDescriptor(channelRow.id) to seed::updateMetaInformation
                    }
                }
        }
        // channelCreateObservable is cold, so no request is made until commonCreate's pipeline
        // subscribes to it.
        commonCreate(channelCreateObservable = channelCreateObservable)
    }

    /**
     * The channel already exists, so the descriptor is emitted directly with a no-op meta updater.
     */
    private fun contextualCreate(channelDescriptor: ChannelDescriptor) {
        commonCreate(
            channelCreateObservable = Observable.just(
                channelDescriptor to { _: Database, _: BelnoTroPostDescriptor -> },
            ),
        )
    }

    /**
     * Shared by both create kinds: on refresh it loads the channel, generates a draft row for the
     * user, stores it, and publishes a started editor.
     */
    private fun commonCreate(
        channelCreateObservable: Observable<Pair<ChannelDescriptor, (Database, BelnoTroPostDescriptor) -> Unit>>,
    ) {
        // Read once so the getter builds its chain a single time for this pipeline.
        val createSeedObservable = this.createSeedObservable
        // Yields the channel row plus the meta updater, preferring the local cache and fetching
        // the channel only when it is missing.
        val loadChannelRowClosure: (EducationSession) -> Observable<Pair<Channel, (Database, BelnoTroPostDescriptor) -> Unit>> =
            { session ->
                channelCreateObservable
                    .take(1)
                    .observeOn(backgroundScheduler)
                    .switchMapSingle { (channelDescriptor, updateChannelPostMetaInformation) ->
                        val cachedChannel = session.database.channelQueries
                            .row(channelDescriptor.id)
                            .executeAsOneOrNull()
                        // Cache hit: no network request is made.
                        if (cachedChannel != null) {
                            Single.just(cachedChannel to updateChannelPostMetaInformation)
                        } else {
                            // Not cached yet, fetch the channel and store it first
                            session.api.channels.channel(
                                channelId = channelDescriptor.id,
                                channelItemsLimit = 0,
                            )
                                .subscribeOn(backgroundScheduler)
                                .observeOn(backgroundScheduler)
                                .map { channelResponse ->
                                    session.database.transactionWithResult {
                                        // Same upsert as in createQueued, now for a channel
                                        // fetched by id with zero items.
                                        val channelRow = channelResponse.channel.channelRow(
                                            insertionIndex = null,
                                        )
                                        val existingChannelRow = session.database.channelQueries
                                            .row(channelRow.id)
                                            .executeAsOneOrNull()
                                        if (existingChannelRow != null) {
                                            session.database.channelQueries.insert(
                                                existingChannelRow.newRowByUpdatingFrom(channelRow),
                                            )
                                        } else {
                                            session.database.channelQueries.insert(channelRow)
                                        }

                                        // The row is read back so the merged stored version is
                                        // returned; if it is still missing a Storage
                                        // PersistenceError is raised.
                                        val channel =
                                            session.database.channelQueries.row(channelDescriptor.id).executeAsOneOrNull()
                                                ?: throw PersistenceError(LocalPersistenceError.Storage)

                                        channel to updateChannelPostMetaInformation
                                    }
                                }
                        }
                    }
            }

        // Each refresh clears the error and restarts the attempt; after the first successful
        // descriptor take(1) ends the pipeline, so later refreshes do nothing.
        resolveBelnoTroPostRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Emits once for the first session with a known user, then loads its channel.
                createSeedObservable
                    .flatMap { (session, user) ->
                        loadChannelRowClosure(session)
                            .map { Quad(it.first, it.second, session, user) }
                    }
                    .filter {
                        // Skips draft creation when an editor is already published.
                        channelPostsEditorServiceRelay.value!!.isNotPresent()
                    }
                    .observeOn(backgroundScheduler)
                    .map { (channelRow, updateMetaInformation, session, user) ->
                        val channelPostType = channelRow.type
                            ?: throw PersistenceError(
                                LocalPersistenceError.Storage,
                            )
                        // A channel without a type cannot get a draft and ends in a Storage error
                        // instead; otherwise a fresh draft is generated for the user and channel.
                        val belnoTroPost =
                            BelnoTroPostRow.generateNew(
                                user.id,
                                channelRow.id,
                                channelPostType,
                            )

                        // User row, draft row and meta update go into one transaction, so either
                        // all are written or none.
                        session.database.transaction {
                            session.database.userQueries.insert(user.userRow)
                            session.database.belnoTroPostQueries.insert(belnoTroPost)
                            updateMetaInformation.invoke(
                                session.database,
                                belnoTroPost.belnoTroPostDescriptor,
                            )
                        }

                        // Only the descriptor leaves the pipeline; trackActivity and
                        // catchDataErrorOptionalInto wrap the whole attempt so failures end up in
                        // errorRelay.
                        belnoTroPost.belnoTroPostDescriptor
                    }
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .take(1)
            .subscribe { belnoTroPostDescriptor ->
                synchronized(this) {
                    // The new editor is started before any old one is stopped, and the swap is
                    // locked against onStop.
                    val newEditor = resolveChannelPostEditor(belnoTroPostDescriptor = belnoTroPostDescriptor)
                    channelPostsEditorServiceRelay.value!!.unwrap()?.stop()
                    channelPostsEditorServiceRelay.accept(newEditor.toOptional())
                }
            }
            .autoDispose(this)
    }

    /**
     * For an existing item, reuses its stored draft or copies the cached post into a new draft,
     * fetching channel and item first if the cache lacks them.
     */
    private fun edit(channelItemDescriptor: ChannelItemDescriptor) {
        // Returns null when the channel, its type, the cached post, or the generated draft row is
        // missing; otherwise inserts the draft and returns its descriptor.
        fun copyChannelPost(database: Database): BelnoTroPostDescriptor? {
            // Copy the cached channelPost of the channel into an editor channelPost and save it
            val channel = database.channelQueries
                .row(channelItemDescriptor.channelId)
                .executeAsOneOrNull() ?: return null
            val channelType = channel.type ?: return null
            val channelPostRow = database.channelPostQueries
                .row(channelItemDescriptor.id)
                .executeAsOneOrNull() ?: return null
            val belnoTroPostRow = BelnoTroPostRow.generateExisting(
                channelDescriptor = ChannelDescriptor(channelItemDescriptor.channelId),
                type = channelType,
                postRow = channelPostRow,
            ) ?: return null
            database.belnoTroPostQueries
                .insert(belnoTroPostRow)

            return belnoTroPostRow.belnoTroPostDescriptor
        }

        // Same refresh handling as commonCreate: errors cleared per attempt, busy signals dropped,
        // finished after the first descriptor.
        resolveBelnoTroPostRelay
            .filterNoActivity(activityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Checks under the lock that no editor is published before any database work.
                sessionObservable
                    .take(1)
                    .filter { synchronized(this) { channelPostsEditorServiceRelay.value!!.isNotPresent() } }
                    .observeOn(backgroundScheduler)
                    .switchMapSingle { session ->
                        val belnoTroPostRow = session.database.transactionWithResult {
                            // An existing draft for the item wins; copying from the cached post is
                            // the fallback.
                            BelnoTroPostDescriptor.row(session.database, channelItemDescriptor)
                                ?.let { belnoTroPostDescriptor ->
                                    belnoTroPostDescriptor
                                } ?: copyChannelPost(session.database)
                        }
                        // A found draft may still have a pending save, which is cancelled before
                        // the editor takes it over.
                        if (belnoTroPostRow != null) {
                            session.postsSaveService.cancel(belnoTroPostRow)
                            Single.just(belnoTroPostRow)
                        } else {
                            // Nothing usable is cached, so channel and item are fetched in
                            // parallel and zip waits for both.
                            Single.zip(
                                session.api.channels.channel(
                                    channelId = channelItemDescriptor.channelId,
                                    channelItemsLimit = 0,
                                )
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler),
                                session.api.channels.item(
                                    channelId = channelItemDescriptor.channelId,
                                    itemId = channelItemDescriptor.id,
                                )
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler),
                                { channelResponse, channelItemResponse ->
                                    channelResponse to channelItemResponse
                                },
                            )
                                .map { (channelResponse, channelItemResponse) ->
                                    session.database.transactionWithResult<BelnoTroPostDescriptor> {
                                        // Channel upsert as in the create paths.
                                        val channel = channelResponse.channel
                                        val channelRow = channel.channelRow(
                                            insertionIndex = null,
                                        )
                                        val existing = session.database.channelQueries
                                            .row(channelRow.id).executeAsOneOrNull()
                                        if (existing != null) {
                                            session.database.channelQueries.insert(
                                                existing.newRowByUpdatingFrom(channelRow),
                                            )
                                        } else {
                                            session.database.channelQueries.insert(channelRow)
                                        }

                                        // Keeps the item's existing insertion index when present,
                                        // otherwise saves it at index 0.
                                        val existingChannelItem = session.database.channelItemQueries
                                            .findInsertionIndex(id = channelItemDescriptor.id)
                                            .executeAsOneOrNull()?.insertion_index

                                        // Comment rows for this item are prepared before the item
                                        // is saved with its comments.
                                        session.database.channelPostCommentQueries
                                            .prepareForPage(channelItemDescriptor.id)

                                        channelItemResponse.item.save(
                                            database = session.database,
                                            insertionIndex = existingChannelItem ?: 0,
                                            containsComments = true,
                                        )

                                        // With the cache filled the copy is tried again; a null
                                        // result now becomes a Storage PersistenceError.
                                        copyChannelPost(session.database) ?: throw PersistenceError(
                                            LocalPersistenceError.Storage,
                                        )
                                    }
                                }
                        }
                    }
                    .trackActivity(activityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .take(1)
            .subscribe { belnoTroPostDescriptor ->
                synchronized(this) {
                    // Same locked swap as in commonCreate: start the new editor, stop the old one,
                    // publish.
                    val editor = resolveChannelPostEditor(belnoTroPostDescriptor)
                    channelPostsEditorServiceRelay.value!!.unwrap()?.stop()
                    channelPostsEditorServiceRelay.accept(editor.toOptional())
                }
            }
            .autoDispose(this)
    }
}
