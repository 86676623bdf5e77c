/*
 * Keeps a local database copy of one channel in step with the API and exposes it as reactive
 * streams. Public request methods push into relays; onStart wires each relay to a pipeline that
 * fetches from the API on a background scheduler, writes the response inside a database
 * transaction, and reports progress and failures through activity indicators and error relays.
 * Screens never read the responses directly: they observe the database-backed item index merged
 * with pending local items, held in itemsRelay, and onStop resets the state relays. The top-level
 * save helpers write API entities into their tables.
 */
package renlabex.data.service.feature.messages.showchannel

import channel.data.Channel
import renlabex.Database
import renlabex.data.api.entity.ChannelItem
import renlabex.data.api.entity.ChannelItemType
import renlabex.data.api.entity.ChannelPost
import renlabex.data.api.entity.ChannelPostComment
import renlabex.data.api.entity.userRow
import timber.log.Timber
import app.cash.sqldelight.rx3.asObservable
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.api.util.Api
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.replayingShareForever
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.row
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelInteractiveDetail
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelInteractiveDetail
import renlabex.data.service.feature.messages.entity.ConcreteChannelItemPreview
import renlabex.data.service.feature.messages.index.channelRow
import renlabex.data.session.EducationSession
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.iso8601String
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNoActivity
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity

/**
 * Writes one channel item row at the given insertionIndex, then its post and, when
 * containsComments is true, the post's comments. The item row is inserted before the type check,
 * so a Post item that arrives without its post object still exists but is switched to an unknown
 * type rather than left pointing at no post.
 */
fun ChannelItem.save(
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
      val post = post
      if (post == null) {
        Timber.e("Failed to insert post as no post object channel_item:$id")
        database.channelItemQueries.updateTypeToUnknown(id)
        return
      }

      post.save(database, id, channelId, containsComments)
    }

    else -> {
      // Other item types have nothing more to save
    }
  }
}

/**
 * Saves the author's user row, then the post row keyed to itemId; a null media list is stored as
 * empty and commentsCount is widened to Long when present. Comments are saved only when
 * containsComments is true, each at its list position, so the third comment gets insertionIndex 2.
 */
fun ChannelPost.save(
  database: Database,
  itemId: String,
  channelId: String,
  containsComments: Boolean
) {
  database.userQueries.insert(user.userRow)
  database.channelPostQueries.insert(
    channel.data.ChannelPost(
      id,
      itemId,
      user.id,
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

  if (containsComments) {
    comments?.forEachIndexed { index, comment ->
      comment.save(
        database,
        itemId,
        channelId,
        id,
        index.toLong()
      )
    }
  }
}

/**
 * The stored label is chosen in order authorLabel, then the user's displayName, then an empty
 * string, so the column is never null.
 */
fun ChannelPostComment.save(
  database: Database,
  itemId: String,
  channelId: String,
  postId: String,
  insertionIndex: Long
) {
  database.userQueries.insert(user.userRow)
  database.channelPostCommentQueries.insert(
    channel.data.ChannelPostComment(
      id,
      itemId,
      channelId,
      postId,
      user.id,
      insertionIndex,
      authorLabel ?: user.displayName ?: "",
      message,
      media ?: emptyList(),
      createdAt,
      updatedAt,
      permissions
    )
  )
}

/**
 * Merges a fresh row into this one: the receiver's id is kept, each nullable field takes the other
 * row's value when it is non-null and otherwise keeps its own, but created_at and updated_at are
 * always taken from the other row. For example, with this.insertion_index 4 and
 * other.insertion_index null the result keeps 4, while a new display_name replaces the old one.
 */
fun Channel.newRowByUpdatingFrom(other: Channel): Channel = Channel(
  id,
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

internal class MessagesShowChannelServiceImpl(
    override val channelDescriptor: ChannelDescriptor,
    private val sessionService: SessionService,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), MessagesShowChannelService {

    // Separate indicators let a first-page load and a next-page load report their work
    // independently, exposed as workingObservable and nextPageWorkingObservable.
    private val firstPageWorkingActivityIndicator = ActivityIndicator()
    private val nextPageWorkingActivityIndicator = ActivityIndicator()

    // Starts true so the first next-page request is allowed before any page has reported its size;
    // refresh and onStop set it back to true.
    private val hasNextPageRelay: BehaviorRelay<Boolean> = BehaviorRelay.createDefault(true)
    private val interactiveDetailErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    private val firstPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    private val nextPageErrorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
    // Latest merged list of pending and indexed previews, keyed by item descriptor; every public
    // item stream and lookup reads from here.
    private val itemsRelay: BehaviorRelay<ServiceValues<ChannelItemDescriptor, ChannelItemPreview>> = BehaviorRelay.createDefault(ServiceValues.empty())

    // Request relays only carry triggers; a PublishRelay drops values while it has no subscriber,
    // so calls made before onStart wires them do nothing.
    private val requestInteractiveDetailRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestFirstPageRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestNextPageRelay: PublishRelay<Unit> = PublishRelay.create()
    private val requestRetryItemCreateRelay: PublishRelay<ChannelItemDescriptor> = PublishRelay.create()
    private val requestCancelItemCreateRelay: PublishRelay<ChannelItemDescriptor> = PublishRelay.create()

    private val sessionObservable: Observable<Optional<EducationSession>> = sessionService.activeEducationSessionObservable

    override fun onStart() {
        // Both take only the first active session they see, so each pipeline that subscribes to
        // them works against that session rather than following later switches.
        val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1)
        val apiObservable: Observable<Api> = sessionObservable.filterNull().map { it.api }.take(1)

        val indexedItemsObservable: Observable<List<ChannelItemPreview>> =
                databaseObservable
                    .flatMap { database ->
                        ConcreteChannelItemPreview.index(
                            descriptor = channelDescriptor,
                            database = database,
                            gson = gson,
                            backgroundScheduler = backgroundScheduler,
                        )
                    }

        // Unlike the database and API streams, this follows every session change and falls back to
        // an empty list while no session is active.
        val pendingItemsObservable: Observable<List<ChannelItemPreview>> =
                sessionObservable
                    .switchMap { session ->
                        when {
                            !session.isPresent -> Observable.just(emptyList())
                            else -> session.get().postsSaveService.pendingChannelItemsObservable(channelDescriptor)
                        }
                    }

            // Pending items are placed ahead of indexed ones, and nothing reaches itemsRelay until
            // both sources have emitted at least once.
            Observable
                .combineLatest(
                    pendingItemsObservable,
                    indexedItemsObservable,
                    { pending, indexed -> pending + indexed }
                )
                .map { itemPreviews -> ServiceValues(itemPreviews) { it.channelItemDescriptor } }
                .subscribe(itemsRelay)
                .autoDispose(this)

            // The error is cleared before each attempt, and switchMap drops a still-running fetch
            // when a new request arrives.
            requestInteractiveDetailRelay
                .doOnNext { interactiveDetailErrorRelay.accept(Optional.empty()) }
                .switchMap {
                        // The call asks for zero channel items, and only response.channel is used.
                        apiObservable
                            .switchMapSingle { api ->
                                api.channels.channel(
                                    channelId = channelDescriptor.id,
                                    channelItemsLimit = 0
                                )
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)
                            }
                            .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                            .map { (database, response) ->
                                database.transaction {
                                    // insertionIndex is passed as null. When a row already
                                    // exists, the response is merged into it instead of replacing
                                    // it, so columns kept in the old row survive the update.
                                    val data = response.channel.channelRow(insertionIndex = null)
                                    val oldData = database.channelQueries.row(id = channelDescriptor.id).executeAsOneOrNull()
                                    if (oldData != null) {
                                        database.channelQueries.insert(oldData.newRowByUpdatingFrom(data))
                                    } else {
                                        database.channelQueries.insert(data)
                                    }
                                }
                            }
                            .catchDataErrorOptionalInto(interactiveDetailErrorRelay)
                }
                .subscribe()
                .autoDispose(this)

            // A refresh clears both error relays and re-allows next-page loading before fetching
            // the newest 10 items; it is gated by filterNoActivity on the same indicator that
            // trackActivity updates below.
            requestFirstPageRelay
                .filterNoActivity(firstPageWorkingActivityIndicator)
                .doOnNext {
                    firstPageErrorRelay.accept(Optional.empty())
                    nextPageErrorRelay.accept(Optional.empty())
                    hasNextPageRelay.accept(true)
                }
                .switchMap {
                        apiObservable
                            .switchMapSingle { api ->
                                api.channels.channelPage(
                                    channelId = channelDescriptor.id,
                                    beforeDate = null,
                                    count = 10
                                )
                                    .subscribeOn(backgroundScheduler)
                                    .observeOn(backgroundScheduler)
                            }
                            .doOnNext { hasNextPageRelay.accept(it.items.size == 10) }
                            .flatMap { response -> databaseObservable.map { Pair(it, response) } }
                            .map { (database, response) ->
                                database.transaction {
                                    // prepareForFirstPage runs in the same transaction as the
                                    // saves, and the new items take insertion indexes from 0
                                    // upward in response order, so the newest page starts at 0.
                                    database.channelItemQueries.prepareForFirstPage(channel_id = channelDescriptor.id)
                                    response.items.forEachIndexed { index, item ->
                                        item.save(database, index.toLong())
                                    }
                                }
                            }
                            .trackActivity(firstPageWorkingActivityIndicator)
                            .catchDataErrorOptionalInto(firstPageErrorRelay)
                }
                .subscribe()
                .autoDispose(this)

        // Reads the oldest stored item's updated_at once per subscription and formats it as ISO
        // 8601; no row or a null date gives an empty Optional, and singleOrError fails if the
        // query stream ends without a value.
        val oldestItemUpdatedAtIsoString = databaseObservable
            .switchMap { database ->
                database.channelItemQueries.oldestUpdatedAt(channel_id = channelDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOptional()
                    .map { it.flatMap { channelItemOldest -> channelItemOldest.updated_at.toOptional() } }
            }
            .take(1)
            .map { optionalDate -> optionalDate.map { it.iso8601String } }
            .singleOrError()

            // Next-page requests clear the previous error, then are dropped while hasNextPageRelay
            // holds false; its value is never null because it was created with a default.
            requestNextPageRelay
                .filterNoActivity(nextPageWorkingActivityIndicator)
                .doOnNext { nextPageErrorRelay.accept(Optional.empty()) }
                .filter { hasNextPageRelay.value!! }
                .switchMap {
                        apiObservable
                            .switchMap { api ->
                                oldestItemUpdatedAtIsoString.toObservable().filterNull().flatMapSingle { oldestItemUpdatedAtIsoString ->
                                    api.channels.channelPage(
                                        channelId = channelDescriptor.id,
                                        beforeDate = oldestItemUpdatedAtIsoString,
                                        count = 10
                                    )
                                        .subscribeOn(backgroundScheduler)
                                        .observeOn(backgroundScheduler)
                                }
                            }
                            // A full page means more items may follow
                            .doOnNext { hasNextPageRelay.accept(it.items.size == 10) }
                            .switchMap { response -> databaseObservable.map { Pair(it, response) } }
                            .map { (database, response) ->
                                database.transaction {
                                    // The largest stored insertion index belongs to the oldest
                                    // item, so a page following items at 0 to 9 is saved at 10 to
                                    // 19, keeping older items after newer ones.
                                    val oldestInsertionIndex = database.channelItemQueries.maxInsertionIndex(channel_id = channelDescriptor.id).executeAsOne()
                                    response.items.forEachIndexed { index, item ->
                                        item.save(database, oldestInsertionIndex + 1 + index)
                                    }
                                }
                            }
                            .trackActivity(nextPageWorkingActivityIndicator)
                            .catchDataErrorOptionalInto(nextPageErrorRelay)
                }
                .subscribe()
                .autoDispose(this)

            // Retry and cancel share one pipeline, tagged false and true. The current session is
            // read once, the stored post descriptor is looked up on the background scheduler, and
            // an item with no matching row is dropped silently; switchMap discards a lookup still
            // running when the next request comes in.
            Observable
                .merge(
                    requestRetryItemCreateRelay.map { descriptor -> Pair(descriptor, false) },
                    requestCancelItemCreateRelay.map { descriptor -> Pair(descriptor, true) },
                )
                .switchMap { (descriptor, cancel) ->
                    sessionObservable
                        .take(1)
                        .filterNull()
                        .observeOn(backgroundScheduler)
                        .map { session ->
                            val channelPostDescriptor = BelnoTroPostDescriptor.row(session.database, descriptor)
                            when {
                                channelPostDescriptor != null -> Triple(
                                    session.postsSaveService,
                                    channelPostDescriptor,
                                    cancel
                                )
                                else -> null
                            }.toOptional()
                        }
                        .filterNull()
                }
                .subscribe { (service, postDescriptor, cancel) ->
                    when {
                        // The action goes to the postsSaveService of the session that was active
                        // when the request was handled.
                        cancel -> service.cancel(postDescriptor)
                        else -> service.retry(postDescriptor)
                    }
                }
                .autoDispose(this)
    }

    // Resets the state relays to their initial values so a later start shows no stale items,
    // errors or end-of-list flag; the working indicators are not touched here.
    override fun onStop() {
        hasNextPageRelay.accept(true)
        firstPageErrorRelay.accept(Optional.empty())
        nextPageErrorRelay.accept(Optional.empty())
        interactiveDetailErrorRelay.accept(Optional.empty())
        itemsRelay.accept(ServiceValues.empty())
    }

    override val interactiveDetailErrorObservable: Observable<Optional<DataError>> = interactiveDetailErrorRelay
    // errorObservable and workingObservable describe only first-page loads; next-page state has
    // its own streams.
    override val errorObservable: Observable<Optional<DataError>> = firstPageErrorRelay
    override val nextPageErrorObservable: Observable<Optional<DataError>> = nextPageErrorRelay
    override val workingObservable: Observable<Boolean> = firstPageWorkingActivityIndicator.asObservable()
    override val nextPageWorkingObservable: Observable<Boolean> = nextPageWorkingActivityIndicator.asObservable()
    override val hasNextPageObservable: Observable<Boolean> = hasNextPageRelay
    // Emits only when the number of items changes, not on every list update.
    override val itemCountObservable: Observable<Int> = itemsRelay.map { it.count() }.distinctUntilChanged()

    // Reads interactive detail straight from the database for the current session, so it re-emits
    // after writes to the channel table, including the merge done in onStart; without a session it
    // emits empty. The result is deduplicated and shared through replayingShareForever(this).
    override val interactiveDetailObservable: Observable<Optional<ChannelInteractiveDetail>> = sessionObservable
        .switchMap { session ->
            when {
                !session.isPresent -> Observable.just(Optional.empty())
                else -> {
                    session.get().database.channelQueries.channelInteractiveDetail(id = channelDescriptor.id)
                        .asObservable(backgroundScheduler)
                        .mapToOptional()
                        .map { optionalBack -> optionalBack.map { dbBack -> ConcreteChannelInteractiveDetail(interactiveDetail = dbBack) as ChannelInteractiveDetail } }
                }
            }
        }
        .distinctUntilChanged()
        .replayingShareForever(this)

    override val itemsObservable: Observable<DiffedResult<ChannelItemDescriptor>> =
        itemsRelay
            .scanDiffDescriptors()

    // Emits the preview on each itemsRelay update while the descriptor is present, repeating
    // unchanged values, and stays silent while it is absent.
    override fun channelItemPreviewObservable(descriptor: ChannelItemDescriptor): Observable<ChannelItemPreview> = itemsRelay
        .map { itemPreviews -> itemPreviews.map[descriptor].toOptional() }
        .filterNull()

    // Synchronous lookup in the latest item values; returns null when the item is not loaded.
    override fun channelItemPreview(descriptor: ChannelItemDescriptor): ChannelItemPreview? = itemsRelay.value?.map?.get(descriptor)

    override fun requestInteractiveDetail() {
        requestInteractiveDetailRelay.accept(Unit)
    }

    override fun retryItemCreation(descriptor: ChannelItemDescriptor) {
        requestRetryItemCreateRelay.accept(descriptor)
    }

    override fun cancelItemCreation(descriptor: ChannelItemDescriptor) {
        requestCancelItemCreateRelay.accept(descriptor)
    }

    // Reloads the first page through the refresh pipeline.
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }

    // Appends the page of items older than the oldest stored one.
    override fun requestNextPage() {
        requestNextPageRelay.accept(Unit)
    }
}
