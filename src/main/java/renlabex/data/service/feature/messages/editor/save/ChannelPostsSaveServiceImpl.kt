/*
 * Keeps the database save rows of channel posts in step with user requests and runs one upload per
 * indexed row. start() diffs the index query into a list of ChannelPostUpload objects, each
 * started when its row appears and stopped when it goes, and publishes that list in
 * postUploadsRelay. Save, retry and cancel calls only push descriptors into relays, and start()
 * consumes them on the background scheduler, writing or deleting save rows. start() also
 * re-requests errored rows and clears dangling posts, once each. Pending rows are resolved with
 * their media previews into one shared stream that backs every preview observable.
 */
package renlabex.data.service.feature.messages.editor.save

import android.content.Context
import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable
import belnoTro.data.BelnoTroPostSave
import belnoTro.data.Index
import belnoTro.data.IndexErrord
import belnoTro.data.PendingPostRequestInfo
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Optional
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus
import renlabex.data.service.LocalPersistenceError
import renlabex.data.service.PersistenceError
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.entity.ChannelDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelItemPreview
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelPreview
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import timber.log.Timber

/**
 * Posts are saved as pending rows (belnoTroPostSave); each indexed row gets a ChannelPostUpload that
 * uploads its media and sends the post, as the story, note and routine save services do.
 */
internal class ChannelPostsSaveServiceImpl(
    private val context: Context,
    private val database: Database,
    private val api: Api,
    private val mediaUploadService: MediaUploadServiceInternal,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler
) : ChannelPostsSaveService {
    /**
     * Holds every subscription start() makes. Once stop() disposes it, anything added later is
     * disposed at once, so a second start() on the same instance subscribes nothing that lasts.
     */
    private val disposable = CompositeDisposable()

    /**
     * Starts as an empty list so stop() can read value!! even when start() never ran.
     */
    private val postUploadsRelay: BehaviorRelay<List<ChannelPostUpload>> = BehaviorRelay.createDefault(emptyList())

    /**
     * PublishRelay keeps nothing, so a request accepted before start() subscribes is dropped.
     * After that, requests are handled on the background scheduler, not on the caller's thread.
     */
    private val requestSaveRelay: PublishRelay<BelnoTroPostDescriptor> = PublishRelay.create()
    private val requestRetryRelay: PublishRelay<BelnoTroPostDescriptor> = PublishRelay.create()
    private val requestCancelRelay: PublishRelay<BelnoTroPostDescriptor> = PublishRelay.create()

    /**
     * replayingShare makes the three preview streams share one database query and hands a new
     * subscriber the latest list straight away.
     */
    private val rawPendingPostsObservable: Observable<List<RawPendingChannelPostInformation>> =
        pendingPostsObservable(database, mediaUploadService, gson, backgroundScheduler).replayingShare()

    override val pendingChannelItemsObservable: Observable<List<ChannelItemPreview>> = rawPendingPostsObservable
        .map { it.map { it.preview } }

    /**
     * combineLatest recomputes when either the channel list or the pending posts change.
     * mapNotNull leaves out any channel that has no matching pending post.
     */
    override val pendingChannelsObservable: Observable<List<ChannelPreview>> = Observable.combineLatest(
        database.belnoTroPostSaveQueries.channelsWithPendingItems().toObservable(backgroundScheduler).mapToList(),
        rawPendingPostsObservable,
        ::Pair
    ).map { (channels, pending) ->
        // Each channel shows its newest pending post.
        channels.mapNotNull { channel ->
            pending.filter { it.channelItemDescriptor.channelId == channel.id }
                .maxByOrNull { it.detail.updatedAt }
                ?.let { ConcreteChannelPreview(channel, it.detail, context) }
        }
    }

    override fun start() {
        // scanDiff supplies the added and removed index rows. applyDiffToList builds and starts a
        // ChannelPostUpload for each added row and calls stop() on the upload of each removed row.
        database.belnoTroPostSaveQueries.index()
            .toObservable(backgroundScheduler)
            .mapToListAdapted<Index, BelnoTroPostDescriptor>()
            .scanDiff()
            .applyDiffToList(
                { item ->
                    ChannelPostUpload(item, context, database, api, gson, mediaUploadService, backgroundScheduler)
                        .also { it.start() }
                },
                { item -> item.stop() }
            )
            .subscribe(postUploadsRelay)
            .disposedBy(disposable)

        // take(1) reads the errored rows only once and re-requests them like a retry. Rows that
        // fail afterwards are not picked up here again.
        Observable.merge(
            requestSaveRelay,
            requestRetryRelay,
            database.belnoTroPostSaveQueries.indexErrord()
                .toObservable(backgroundScheduler)
                .mapToListAdapted<IndexErrord, BelnoTroPostDescriptor>()
                .take(1)
                .flatMap { Observable.fromIterable(it) }
        ).observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // The read and the write share one transaction, so a throw anywhere inside
                    // rolls back and no partial row is saved.
                    database.transaction {
                        val existing = database.belnoTroPostSaveQueries.row(descriptor.id).executeAsOneOrNull()
                        // A cancelled post is not saved again.
                        if (existing?.status == ChannelPostSaveStatus.Cancel) {
                            // The throw aborts the transaction and lands in the catch below, so
                            // nothing is written for this descriptor.
                            throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                        }
                        // Descriptor values win. A missing channel id is looked up from the post
                        // row, where executeAsOne throws if the post is gone. Item id, post id and
                        // saved item fall back to the existing row.
                        val save = BelnoTroPostSave(
                            id = descriptor.id,
                            channel_id = descriptor.channelId
                                ?: database.belnoTroPostQueries.findChannelIdById(descriptor.id).executeAsOne(),
                            item_id = descriptor.itemId ?: existing?.item_id,
                            post_id = descriptor.postId ?: existing?.post_id,
                            status = when {
                                // Status rule: any pending media upload gives PendingMedia.
                                // Otherwise a dirty post gives Save and a clean one gives Cancel,
                                // and a missing post throws. For example, a post with 2 uploads is
                                // PendingMedia even when it is not dirty.
                                database.belnoTroPostMediaUploadQueries.count(descriptor.id)
                                    .executeAsOne() > 0 -> ChannelPostSaveStatus.PendingMedia
                                else -> when (
                                    database.belnoTroPostQueries.isDirty(descriptor.id)
                                        .executeAsOneOrNull()
                                        ?: throw PersistenceError(LocalPersistenceError.ConcurrentAccess)
                                ) {
                                    true -> ChannelPostSaveStatus.Save
                                    false -> ChannelPostSaveStatus.Cancel
                                }
                            },
                            saved_channel_item = existing?.saved_channel_item
                        )
                        database.belnoTroPostSaveQueries.insert(save)
                    }
                } catch (e: Throwable) {
                    // Catching here keeps the subscription alive, so one failed request does not
                    // stop later ones.
                    Timber.e(e, "Failed to request save on (${descriptor.id}, ${descriptor.itemId})")
                }
            }
            .disposedBy(disposable)

        requestCancelRelay.observeOn(backgroundScheduler)
            .subscribe { descriptor ->
                try {
                    // Media uploads are deleted first. If one delete throws, the save row stays
                    // and the failure is only logged.
                    database.belnoTroPostMediaUploadQueries.mediaUploadsFor(descriptor.id)
                        .executeAsList().map { MediaUploadDescriptor(it) }
                        .forEach { mediaUploadService.delete(it) }

                    database.transaction {
                        database.belnoTroPostSaveQueries.delete(descriptor.id)
                    }
                } catch (e: Throwable) {
                    Timber.e(e, "Failed to cancel post upload (id: ${descriptor.id}, item_id: ${descriptor.itemId})")
                }
            }
            .disposedBy(disposable)

        // Startup cleanup: the ids and their media uploads are read in one transaction, the media
        // are deleted outside it, then the posts are deleted in a second transaction.
        try {
            var danglingIds: List<String>? = null
            var mediaUploads: List<MediaUploadDescriptor>? = null
            database.transaction {
                val existing = database.belnoTroPostQueries.danglingIdsOnStart().executeAsList()
                danglingIds = existing
                mediaUploads = database.belnoTroPostMediaUploadQueries.mediaUploadsIn(existing, emptyList())
                    .executeAsList()
                    .map { MediaUploadDescriptor(it) }
            }

            // A throw while deleting media skips the post deletion, leaving those posts in place.
            mediaUploads?.forEach { mediaUploadService.delete(it) }
            danglingIds?.let { danglingIds ->
                database.transaction {
                    database.belnoTroPostQueries.deleteIn(danglingIds, emptyList())
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "Failed to remove dangling editor posts")
        }
    }

    /**
     * Disposing first stops the index stream from creating or stopping uploads. Then each live
     * upload is stopped and the list is emptied for subscribers.
     */
    override fun stop() {
        disposable.dispose()
        postUploadsRelay.value!!.forEach { it.stop() }
        postUploadsRelay.accept(emptyList())
    }

    override fun save(post: BelnoTroPostDescriptor) {
        requestSaveRelay.accept(post)
    }

    override fun retry(post: BelnoTroPostDescriptor) {
        requestRetryRelay.accept(post)
    }

    override fun cancel(post: BelnoTroPostDescriptor) {
        requestCancelRelay.accept(post)
    }

    /**
     * Filters the same shared stream to one channel id. It emits an empty list when the channel
     * has no pending post.
     */
    override fun pendingChannelItemsObservable(channel: ChannelDescriptor): Observable<List<ChannelItemPreview>> =
        rawPendingPostsObservable
            .map { posts -> posts.filter { it.channelItemDescriptor.channelId == channel.id }.map { it.preview } }

    /**
     * Matches the whole descriptor with equals and emits an empty Optional when no pending post
     * matches.
     */
    override fun pendingChannelItemsDetailObservable(descriptor: ChannelItemDescriptor): Observable<Optional<ChannelItemPreview>> =
        rawPendingPostsObservable
            .map { posts -> posts.find { it.channelItemDescriptor == descriptor }?.preview.toOptional() }

    private companion object {
        fun pendingPostsObservable(
            database: Database,
            mediaUploadService: MediaUploadServiceInternal,
            gson: Gson,
            scheduler: Scheduler
        ): Observable<List<RawPendingChannelPostInformation>> {
            // switchMap drops a resolution still in progress when the query emits again. startWith
            // makes the first emission an empty list, before any database result arrives.
            return database.belnoTroPostSaveQueries
                .pendingPostRequestInfo()
                .toObservable(scheduler)
                .mapToListAdapted<PendingPostRequestInfo, PendingChannelPostRequestInfoParsed>(gson)
                .switchMap { parsedTuples ->
                    if (parsedTuples.isEmpty()) {
                        // zip over no sources completes without emitting, so an empty row list is
                        // answered directly.
                        Observable.just(emptyList())
                    } else {
                        val resolvedObservables: List<Observable<PendingChannelPostRequestInfoResolved>> = parsedTuples.map {
                            // Each upload contributes only its first preview. The !! throws if
                            // that preview is null, which errors the whole stream.
                            val mediaObservables = it.mediaUploads.map { upload ->
                                mediaUploadService.mediumPreviewObservable(upload).take(1).map { it!! }
                            }
                            // A post with no uploads zips nothing, so defaultIfEmpty supplies its
                            // empty media list.
                            Observable.zip(mediaObservables) { media -> media.toList() as List<UploadingMediumPreview> }
                                .defaultIfEmpty(emptyList())
                                .take(1)
                                .map { media ->
                                    PendingChannelPostRequestInfoResolved(it.post, it.user, it.saveStatus, media)
                                }
                        }
                        // Emits once every post has its media, then reverses the row order, so the
                        // query's last row comes first.
                        Observable.zip(resolvedObservables) { it.toList() as List<PendingChannelPostRequestInfoResolved> }
                            .take(1)
                            .map { resolved -> resolved.map { RawPendingChannelPostInformation.from(it) }.reversed() }
                    }
                }
                .startWith(Observable.just(emptyList()))
        }
    }
}
