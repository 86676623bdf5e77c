/*
 * Stores channel items fetched from the API in the session database and serves them back as a
 * reactive list for one channel. Extension save functions write an item, its post, the authors and
 * the comments, in that order. The service subscribes its request relays in onStart to first-page
 * and next-page loads, channel detail refresh, and retry or cancel of pending posts. Each pipeline
 * waits for an active education session, writes inside a database transaction, and reports
 * failures into behavior relays that onStop resets. The item list puts pending posts ahead of
 * stored ones and is diffed for consumers.
 */
package com.renlabex.education.android.data.service.feature.messages.showchannel

import channel.data.Channel
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelItem
import com.renlabex.common.android.data.api.entity.ChannelItemType
import com.renlabex.common.android.data.api.entity.ChannelPost
import com.renlabex.common.android.data.api.entity.ChannelPostComment
import com.renlabex.common.android.data.api.entity.getUserRow
import timber.log.Timber
import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.iso8601String
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.mapToOptional
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import com.renlabex.education.android.data.service.feature.messages.editor.entity.row
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelInteractiveDetail
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelItemPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelInteractiveDetail
import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelItemPreview
import com.renlabex.education.android.data.service.feature.messages.index.channelRow
import com.renlabex.education.android.data.session.EducationSession
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Date

/**
 * Inserts the item row at its given position, then stores the payload by type. Only posts get a
 * payload; any other type keeps just the item row. insertionIndex orders items within the channel:
 * the first page uses 0 upward, and later pages continue after the current maximum.
 */
internal fun ChannelItem.save(
    database: Database,
    insertionIndex: Long,
    containsComments: Boolean = true
) {
    database.channelItemQueries.insert(
        channel.data.ChannelItem(
            id,
            channelId,
            insertionIndex,
            type,
            createdAt,
            updatedAt
        )
    )

    when (type) {
        ChannelItemType.Post -> {
            val post = this.post

            // A post-typed item that has no post object stays stored, but its type is changed to
            // unknown and nothing more is saved for it.
            if (post == null) {
                Timber.e("Failed to insert post as no post object channel_item:${this.id}")
                database.channelItemQueries.updateTypeToUnknown(this.id)
                return
            }

            // containsComments is passed through so a caller can skip storing embedded comments;
            // it defaults to true.
            post.save(database, this.id, this.channelId, containsComments)
        }
        else -> {
            // currently unsupported
        }
    }
}

/**
 * Writes the author row, then the post row, then each embedded comment with its list position as
 * insertion index, unless containsComments is false or the post has no comments.
 */
internal fun ChannelPost.save(
    database: Database,
    itemId: String,
    channelId: String,
    containsComments: Boolean
) {
    val user = this.user
    // The author goes in first so the user id stored on the post has a matching user row.
    database.userQueries.insert(user.getUserRow())

    // A missing media list is stored as empty, and the comment count is widened to Long, staying
    // null when absent.
    database.channelPostQueries.insert(
        channel.data.ChannelPost(
            id,
            itemId,
            user.id(),
            message,
            media ?: emptyList(),
            commentsCount?.toLong(),
            isAnnouncement,
            isTeacherOnly,
            createdAt,
            updatedAt,
            permissions
        )
    )

    if (!containsComments) return
    val comments = this.comments ?: return

    // Comments keep the response order: the first gets index 0, the third gets index 2.
    comments.forEachIndexed { index, comment ->
        comment.save(
            database,
            itemId,
            channelId,
            this.id,
            index.toLong()
        )
    }
}

/**
 * Stores one comment and its author. The author label falls back to the user's display name and
 * then to an empty string, so the stored label is never null.
 */
internal fun ChannelPostComment.save(
    database: Database,
    itemId: String,
    channelId: String,
    postId: String,
    insertionIndex: Long
) {
    val user = this.user
    database.userQueries.insert(user.getUserRow())

    database.channelPostCommentQueries.insert(
        channel.data.ChannelPostComment(
            id,
            itemId,
            channelId,
            postId,
            user.id(),
            insertionIndex,
            authorLabel ?: user.displayName() ?: "",
            message,
            media ?: emptyList(),
            createdAt,
            updatedAt,
            permissions
        )
    )
}

/** Helper method that updates `this` channel with another's values, falling back locally. */
infix fun Channel.newRowByUpdatingFrom(other: Channel): Channel {
    // Unlike the other columns, created_at and updated_at are taken from other unconditionally,
    // and the id always stays this row's own.
    return Channel(
        id = id,

        // fall back to this row's value if other doesn't supply one
        insertion_index = other.insertion_index ?: insertion_index,
        profile_medium = other.profile_medium ?: profile_medium,
        display_title = other.display_title ?: display_title,
        display_name = other.display_name ?: display_name,
        display_subtitle = other.display_subtitle ?: display_subtitle,

        users_count = other.users_count ?: users_count,
        unread_count = other.unread_count ?: unread_count,
        items_count = other.items_count ?: items_count,

        created_at = other.created_at,
        updated_at = other.updated_at,

        type = other.type ?: type,
        permissions = other.permissions ?: permissions,
        settings_groups = other.settings_groups ?: settings_groups
    )
}

/**
 * backgroundScheduler runs the database queries and API calls; gson is passed on to the item
 * preview index query.
 */
class MessagesShowChannelServiceImpl(
    channelDescriptor: ChannelDescriptor,
    private val sessionService: SessionService,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : FeatureScopedService(), MessagesShowChannelService {

    override val channelDescriptor: ChannelDescriptor = channelDescriptor

    /**
     * Separate indicators let first-page and next-page loads each block repeats of themselves
     * while running, and be observed independently.
     */
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()
    /**
     * Starts true so the first next-page request is allowed. Each load then sets it from whether a
     * full page of 10 came back; for example, a page of 7 turns it false.
     */
    private val hasNextPageRelay = BehaviorRelay.createDefault(true)
    private val interactiveDetailErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val firstPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    private val nextPageErrorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
    /**
     * Holds the merged pending and stored previews keyed by descriptor. Preview lookups and the
     * count read from it, and onStop resets it to empty.
     */
    private val itemsRelay = BehaviorRelay.createDefault<ServiceValues<ChannelItemDescriptor, ChannelItemPreview>>(
        ServiceValues.empty()
    )

    /**
     * The public methods only push into these relays; the work they trigger is subscribed in
     * onStart, and a PublishRelay keeps nothing pushed before that.
     */
    private val requestInteractiveDetailRelay = PublishRelay.create<Unit>()
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val requestNextPageRelay = PublishRelay.create<Unit>()
    private val requestRetryItemCreateRelay = PublishRelay.create<ChannelItemDescriptor>()
    private val requestCancelItemCreateRelay = PublishRelay.create<ChannelItemDescriptor>()

    private val sessionObservable = sessionService.getActiveEducationSessionObservable()

    /**
     * Watches the channel's detail row in the active session's database and emits empty when there
     * is no session. A session switch restarts the query on the new database. The result is
     * deduplicated and replayed to later subscribers.
     */
    override val interactiveDetailObservable: Observable<Optional<ChannelInteractiveDetail>> =
        sessionObservable.switchMap { optionalSession ->
            if (!optionalSession.isPresent) {
                return@switchMap Observable.just(Optional.empty<ChannelInteractiveDetail>())
            }
            optionalSession.get().database.channelQueries.channelInteractiveDetail(channelDescriptor.id)
                .asObservable(backgroundScheduler)
                .mapToOptional()
                .map { optionalRow ->
                    optionalRow.map<ChannelInteractiveDetail> { row -> ConcreteChannelInteractiveDetail(row) }
                }
        }.distinctUntilChanged().replayingShareForever(this)

    override val interactiveDetailErrorObservable = interactiveDetailErrorRelay as Observable<Optional<DataError>>
    override val errorObservable = firstPageErrorRelay as Observable<Optional<DataError>>
    override val nextPageErrorObservable = nextPageErrorRelay as Observable<Optional<DataError>>
    override val workingObservable = firstPageWorkingActivityIndicator.asObservable()
    override val nextPageWorkingObservable = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable = hasNextPageRelay as Observable<Boolean>

    /**
     * Consumers receive descriptor diffs between successive item lists instead of whole lists.
     */
    override val itemsObservable: Observable<DiffedResult<ChannelItemDescriptor>> = itemsRelay.scanDiffDescriptors()

    /**
     * Emits only when the number of items actually changes.
     */
    override val itemCountObservable = itemsRelay.map(ServiceValues<ChannelItemDescriptor, ChannelItemPreview>::count)
    .distinctUntilChanged()

    /**
     * Sets up every pipeline; each subscription is tied to the service through autoDispose.
     */
    override fun onStart() {
        // take(1) makes each use complete after one database or API value from an active session,
        // so a single request resolves against one session.
        val databaseObservable = sessionObservable.filterNull()
            .map(EducationSession::database)
            .take(1)
        val apiObservable = sessionObservable.filterNull()
            .map(EducationSession::api)
            .take(1)

        // Stored item previews for this channel, queried from the session database.
        val savedItems = databaseObservable
            .flatMap { db ->
                ConcreteChannelItemPreview.index(channelDescriptor, db, gson, backgroundScheduler)
            }
        // Pending posts from the session's save service; with no session, the pending list is
        // empty.
        val posted = sessionObservable.switchMap { session ->
            if (!session.isPresent) {
                return@switchMap Observable.just(emptyList<ChannelItemPreview>())
            }
            session.get().postsSaveService.pendingChannelItemsObservable(
                channelDescriptor,
            )
        }
        // Pending posts are listed ahead of the stored items
        Observable.combineLatest(
            posted,
            savedItems,
            BiFunction { pending: List<ChannelItemPreview>, real: List<ChannelItemPreview> -> pending + real }
        )
            .map { ServiceValues(it) { preview -> preview.channelItemDescriptor } }
            .subscribe(itemsRelay)
            .autoDispose(this)

        // Each detail request clears the previous error, and a newer request cancels one still in
        // flight through switchMap.
        requestInteractiveDetailRelay
            .doOnNext { interactiveDetailErrorRelay.accept(Optional.empty()) }
            .switchMap {
                apiObservable
                    .switchMapSingle { api ->
                        api.channels2.channel(channelDescriptor.id, 0)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .flatMap { response ->
                        databaseObservable
                            .map { database -> Pair(database, response) }
                    }
                    .map { (database, response) ->
                        database.transaction {
                            // The fetched channel is merged into any existing row instead of
                            // replacing it, so values the response leaves null keep their stored
                            // values.
                            val newChannelRow = response.channel.channelRow(null)
                            val existingChannelRow = database.channelQueries
                                .row(channelDescriptor.id)
                                .executeAsOneOrNull()
                            if (existingChannelRow != null) {
                                val updatedRow = existingChannelRow.newRowByUpdatingFrom(
                                    newChannelRow
                                )
                                database.channelQueries.insert(updatedRow)
                            } else {
                                database.channelQueries.insert(newChannelRow)
                            }
                        }
                    }
                    .catchDataErrorOptionalInto(interactiveDetailErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // First-page requests are dropped while one is running; starting a load clears both page
        // errors.
        requestFirstPageRelay
            .filterNoActivity(firstPageWorkingActivityIndicator)
            .doOnNext {
                firstPageErrorRelay.accept(Optional.empty())
                nextPageErrorRelay.accept(Optional.empty())
            }
            .switchMap {
                // Fetches 10 items with no page token. Exactly 10 back keeps next-page loading
                // enabled, and fewer disables it.
                apiObservable
                    .switchMapSingle { api ->
                        api.channels2.channelPage(channelDescriptor.id, null, 10)
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }
                    .doOnNext { hasNextPageRelay.accept(it.items.size == 10) }
                    .flatMap { response ->
                        databaseObservable
                            .map { database -> Pair(database, response) }
                    }
                    .map { (database, response) ->
                        database.transaction {
                            // Runs the channel's prepareForFirstPage query and then saves the new
                            // items at indexes from 0 upward, all in one transaction, so both
                            // steps commit together.
                            database.channelItemQueries
                                .prepareForFirstPage(channelDescriptor.id)
                            response.items
                                .forEachIndexed { index, item ->
                                    item.save(
                                        database,
                                        index.toLong(),
                                    )
                                }
                        }
                    }
                    .trackActivity(firstPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(firstPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // The next page starts after the oldest stored update time
        val lastItemSingle = databaseObservable
            .switchMap { database ->
                database.channelItemQueries
                    .oldestUpdatedAt(channelDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .map { optionalRow ->
                        optionalRow.flatMap {
                            // A row with no update time yields an empty Optional, and so no page
                            // token.
                            it.updated_at.toOptional()
                        }
                    }
            }
            .take(1)
            .map { optionalDate: Optional<Date> ->
                optionalDate.map { date -> date.iso8601String }
            }
            .singleOrError()

        // Next-page requests are dropped while one runs or when the last page came back short.
        // hasNextPageRelay was created with a default, so its value is always present for the
        // non-null assertion.
        requestNextPageRelay
            .filterNoActivity(nextPageWorkingActivityIndicator)
            .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
            .filter { hasNextPageRelay.value!! }
            .switchMap {
                // The token is the oldest stored update time as an ISO 8601 string, read afresh on
                // each request. When the channel has no stored time, filterNull drops it and no
                // API call is made.
                apiObservable
                    .switchMap { api ->
                        lastItemSingle
                            .toObservable()
                            .filterNull()
                            .flatMapSingle { nextPageToken ->
                                api.channels2.channelPage(channelDescriptor.id, nextPageToken, 10)
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)
                            }
                    }
                    // A full page means more items may follow
                    .doOnNext { hasNextPageRelay.accept(it.items.size == 10) }
                    .switchMap { response ->
                        databaseObservable
                            .map { database -> Pair(database, response) }
                    }
                    .map { (database, response) ->
                        database.transaction {
                            // New items go after the highest stored index. With no items, the
                            // maximum defaults to -1, so saving starts at 0. Example: a maximum of
                            // 9 gives offset 10, and a 10-item page takes indexes 10 to 19.
                            val offset =
                                database.channelItemQueries.maxInsertionIndex(channelDescriptor.id) { it ?: -1L }
                                    .executeAsOne() + 1
                            response.items
                                .forEachIndexed { index, item ->
                                    item.save(
                                        database,
                                        index + offset,
                                    )
                                }
                        }
                    }
                    .trackActivity(nextPageWorkingActivityIndicator)
                    .catchDataErrorOptionalInto(nextPageErrorRelay)
            }
            .subscribe()
            .autoDispose(this)
        // Retry and cancel share one pipeline, tagged false and true. A newer request of either
        // kind cancels a lookup still in progress.
        Observable.merge(
            requestRetryItemCreateRelay.map { Pair(it, false) },
            requestCancelItemCreateRelay.map { Pair(it, true) }
        )
            .switchMap { (descriptor, isDismiss) ->
                sessionObservable.take(1).filterNull()
                    .observeOn(backgroundScheduler)
                    .map { session ->
                        val editorDescriptor = BelnoTroPostDescriptor.row(session.database, descriptor)
                            ?.let {
                                // Items with no matching editor post row produce null and are
                                // dropped, so retrying or cancelling them does nothing.
                                Triple(session.postsSaveService, it, isDismiss)
                            }
                        editorDescriptor.toOptional()
                    }.filterNull()
            }
            .subscribe { (postsSaveService, editorDescriptor, isDismiss) ->
                if (isDismiss) {
                    // Both actions go to the save service of the session that was current at
                    // lookup time.
                    postsSaveService.cancel(editorDescriptor)
                } else {
                    postsSaveService.retry(editorDescriptor)
                }
            }
            .autoDispose(this)
    }

    /**
     * Resets each relay to its starting value, so a restart begins with an empty list, no errors
     * and next-page loading enabled; the activity indicators are left untouched.
     */
    override fun onStop() {
        hasNextPageRelay.accept(true)
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        interactiveDetailErrorRelay.accept(Optional.empty())
        itemsRelay.accept(ServiceValues.empty())
    }

    /**
     * Emits the preview each time the list changes and contains the descriptor, repeating it even
     * when unchanged; lists without it emit nothing.
     */
    override fun channelItemPreviewObservable(
        descriptor: ChannelItemDescriptor
    ): Observable<ChannelItemPreview> =
        itemsRelay
            .map { it.map[descriptor].toOptional() }
            .filterNull()

    /**
     * Reads the current list without waiting and returns null when the descriptor is absent.
     */
    override fun channelItemPreview(
        descriptor: ChannelItemDescriptor
    ): ChannelItemPreview? =
        itemsRelay.value?.map?.get(descriptor)

    override fun requestInteractiveDetail() {
        requestInteractiveDetailRelay.accept(Unit)
    }

    override fun retryItemCreation(descriptor: ChannelItemDescriptor) {
        requestRetryItemCreateRelay.accept(descriptor)
    }

    override fun cancelItemCreation(descriptor: ChannelItemDescriptor) {
        requestCancelItemCreateRelay.accept(descriptor)
    }

    /**
     * Results arrive through the database-backed item list, not as a return value.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}
