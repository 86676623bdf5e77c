/*
 * Drives one post's save through a status value stored in the database, where each status change
 * read back from that table triggers the next step. start() builds one shared status stream and
 * hangs four subscriptions on it. PendingMedia waits for media uploads and then writes Save. Save
 * resolves the media ids, creates or updates the channel item through the API, then writes
 * Complete with the response cached. Complete moves the channel and item to the top and deletes
 * the post, Cancel only deletes the post, and any failed step writes Error.
 */
package renlabex.data.service.feature.messages.editor.save

import android.content.Context

import app.cash.sqldelight.rx3.mapToList
import app.cash.sqldelight.rx3.toObservable

import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare

import belnoTro.data.BelnoTroPostSave
import belnoTro.data.PostUploadRequestInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import renlabex.Database
import renlabex.data.api.entity.ChannelItemPostCreateRequestBody
import renlabex.data.api.util.Api
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus
import renlabex.data.service.Service
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptorConvertible
import renlabex.data.service.feature.messages.editor.entity.belnoTroPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.isEditorDescriptorCompat
import renlabex.data.service.feature.messages.editor.entity.itemDescriptor
import renlabex.data.service.feature.messages.entity.channelPostDisplaySubtitle
import renlabex.data.service.feature.messages.showchannel.save
import renlabex.data.service.media.MediaUploadDescriptor
import renlabex.data.service.media.MediaUploadServiceInternal
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.catchErrorAsDataError
import renlabex.utility.extension.rx.disposedBy
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.mapToOptional

import timber.log.Timber

/**
 * Each instance serves the single post named by belnoTroPostDescriptor, and start() and stop()
 * lock on the instance so they cannot interleave.
 */
class ChannelPostUpload(
        override val belnoTroPostDescriptor: BelnoTroPostDescriptor,
        val context: Context,
        val database: Database,
        val api: Api,
        private val gson: Gson,
        val mediaUploadService: MediaUploadServiceInternal,
        val scheduler: Scheduler
) : Service, BelnoTroPostDescriptorConvertible {

    /**
     * Begins true so the first start() proceeds; volatile so readers outside the lock see the
     * latest value.
     */
    @Volatile override var isStopped = true

    /**
     * Holds the four status subscriptions of the current run; replaced on every start().
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    override fun start() {
        synchronized(this) {
            if (!isStopped) return
            isStopped = false

            // A disposed CompositeDisposable disposes anything added to it afterwards, so a fresh
            // one is needed before the new subscriptions are added.
            disposable.dispose()
            disposable = CompositeDisposable()

            // replayingShare lets all four subscribers share one query subscription and gives each
            // the latest status as soon as it subscribes.
            val postSaveStatusObservable = database.belnoTroPostSaveQueries
                    .status(belnoTroPostDescriptor.id)
                    .toObservable(scheduler)
                    .mapToOptional()
                    .filterNull()
                    .replayingShare()
            // A lazy Single: each subscription reruns the query and takes the first row, so the
            // Save and Complete stages read the row as it is at that moment.
            val info = database.belnoTroPostSaveQueries
                    .postUploadRequestInfo(belnoTroPostDescriptor.id)
                    .toObservable(scheduler)
                    .mapToListAdapted<PostUploadRequestInfo, ChannelPostInformation>(gson)
                    .map { infos -> infos.firstOrNull().toOptional() }
                    .filterNull()
                    .take(1)
                    .singleOrError()
                    .catchErrorAsDataError()
            // Writing a status re-emits the status query, which is what moves the post to the next
            // stage.
            val updateSaveStatus = { status: ChannelPostSaveStatus ->
                database.transaction {
                    database.belnoTroPostSaveQueries
                            .updateStatus(status, belnoTroPostDescriptor.id)
                }
            }
            // Swallows failures of the error write itself, so the error handlers never throw out
            // of the Rx callbacks.
            val updateSaveStatusError = { _: Throwable ->
                try {
                    updateSaveStatus(ChannelPostSaveStatus.Error)
                } catch (t: Throwable) {
                    Timber.e(t, "Something went very wrong writing an error to the db")
                }
            }

            // switchMap cancels an in-flight media wait as soon as the status moves away from
            // PendingMedia.
            postSaveStatusObservable
                    .switchMap { status ->
                        if (status != ChannelPostSaveStatus.PendingMedia) Observable.empty()
                        else database.belnoTroPostMediaUploadQueries
                                .mediaUploadsFor(belnoTroPostDescriptor.id)
                                .toObservable(scheduler)
                                .mapToList()
                                .map { it.map { mediaUploadId -> MediaUploadDescriptor(mediaUploadId) } }
                                .take(1)
                                .singleOrError()
                                .flatMap { mediaUploads ->
                                    if (mediaUploads.isEmpty()) Single.just(mediaUploads)
                                    else Single.zip(mediaUploads.map { mediaUpload ->
                                        Single.defer {
                                            // Single.defer delays the upload call until zip
                                            // subscribes; the value of upload() is not used, and
                                            // the zip waits on each uploadedMediumId Single
                                            // instead.
                                            mediaUploadService.upload(mediaUpload)
                                            mediaUploadService.uploadedMediumId(mediaUpload)
                                        }
                                    }) { mediaUploads }
                                }
                                .toObservable()
                                .catchErrorAsDataError()
                                .onErrorResumeNext { throwable ->
                                    Timber.e(throwable, "Failed to wait on media")
                                    // Resuming with empty keeps the outer subscription alive, so a
                                    // later status such as a retry to PendingMedia is still
                                    // handled; an error reaching subscribe would end this stage
                                    // for the rest of the run.
                                    updateSaveStatusError(throwable)
                                    Observable.empty()
                                }
                    }
                    .subscribe {
                        // An empty upload list also lands here, so a post without pending media
                        // goes straight to Save.
                        try {
                            updateSaveStatus(ChannelPostSaveStatus.Save)
                        } catch (t: Throwable) {
                            Timber.e(t, "Failed to update status from pending media")
                            updateSaveStatusError(t)
                        }
                    }
                    .disposedBy(disposable)

            // The empty-list checks in this chain and the one above exist because Single.zip over
            // no sources signals an error instead of emitting.
            postSaveStatusObservable
                    .switchMap { status ->
                        if (status != ChannelPostSaveStatus.Save) Observable.empty()
                        else info
                                .flatMap { info ->
                                    if (info.mediaUploads.isEmpty()) Single.just(info to emptyList<String>())
                                    else Single.zip(info.mediaUploads.map { upload ->
                                        mediaUploadService.uploadedMediumId(upload)
                                    }) { info to it.toList() as List<String> }
                                }
                                .flatMap { (information, resolvedMedia) ->
                                    val node = information.post
                                    // Ids of media already attached to the post; null media counts
                                    // as none.
                                    val nodeMedia = information.post.media?.map { it.id() } ?: listOf()
                                    // Attached ids come first, then newly uploaded ones; for
                                    // example, attached [a, b] plus uploaded [c] gives [a, b, c].
                                    val body = ChannelItemPostCreateRequestBody.fromPost(node, nodeMedia + resolvedMedia)
                                    // When isEditorDescriptorCompat holds, a new item is created
                                    // in the request's channel_id; otherwise the existing item is
                                    // updated by its channelId and id.
                                    val item = information.post.belnoTroPostDescriptor.itemDescriptor
                                    (if (item.isEditorDescriptorCompat()) api.channels.createItem(information.information.channel_id, body)
                                    else api.channels.updateItem(item.channelId, item.id, body))
                                            .subscribeOn(scheduler)
                                            .observeOn(scheduler)
                                            .map { information to it.item }
                                }
                                .toObservable()
                                .catchErrorAsDataError()
                                .onErrorResumeNext { throwable ->
                                    Timber.e(throwable, "Failed to save post")
                                    // Same pattern as the media stage: mark Error and keep the
                                    // subscription alive.
                                    updateSaveStatusError(throwable)
                                    Observable.empty()
                                }
                    }
                    .subscribe { (information, item) ->
                        try {
                            // Clearing the dirty flag and writing Complete happen in one
                            // transaction, so a Complete status never sits next to a post still
                            // marked dirty.
                            database.transaction {
                                // item_id and post_id fall back to the server response when the
                                // request row had none, which is the case after a create.
                                val entry = information.information
                                database.belnoTroPostQueries.setNotDirty(information.post.id)

                                database.belnoTroPostSaveQueries
                                        .insert(BelnoTroPostSave(
                                                id = entry.id,
                                                channel_id = entry.channel_id,
                                                item_id = entry.item_id ?: item.id,
                                                post_id = entry.post_id ?: item.post?.id,
                                                status = ChannelPostSaveStatus.Complete,
                                                // Cache the entire response
                                                saved_channel_item = item
                                        ))
                            }
                        } catch (t: Throwable) {
                            Timber.e(t, "Failed to update status from save post")
                            updateSaveStatusError(t)
                        }
                    }
                    .disposedBy(disposable)

            // The lock and flag are local to this run, so finalisation happens at most once per
            // start(), even if Complete is seen again; a restart resets them.
            val completeSynchronized = java.lang.Object()
            var complete = false
            postSaveStatusObservable
                    .switchMap { status ->
                        if (status != ChannelPostSaveStatus.Complete) Observable.empty()
                        else info.toObservable()
                    }
                    .debounce(100L, TimeUnit.MILLISECONDS, scheduler)
                    .subscribe { information ->
                        synchronized(completeSynchronized) {
                            if (complete) return@subscribe
                            complete = true

                            // When no response was cached, the channel and item lists are left as
                            // they are, and only the post is deleted.
                            val cache = information.information.saved_channel_item
                            // Uploads are deleted before the transaction runs, so they are gone
                            // even if the transaction fails.
                            information.mediaUploads.forEach { mediaUploadService.delete(it) }
                            try {
                                database.transaction {
                                    if (cache != null) {
                                        // One below the current minimum puts the channel first;
                                        // for example, a minimum of 5 gives 4.
                                        val channelSortIndex = database.channelQueries
                                                .minInsertionIndex()
                                                .executeAsOne() - 1
                                        database.channelQueries.moveChannelToTop(
                                                channelSortIndex,
                                                channelPostDisplaySubtitle(context, cache.post?.message, cache.post?.media?.size ?: 0),
                                                cache.updatedAt,
                                                cache.channelId
                                        )
                                        val channelItemSortIndex = database.channelItemQueries
                                                .minInsertionIndex(cache.channelId)
                                                .executeAsOne() - 1
                                        cache.save(database, channelItemSortIndex, false)
                                    }

                                    // Runs whether or not a cache exists.
                                    database.belnoTroPostQueries
                                            .delete(belnoTroPostDescriptor.id)
                                }
                            } catch (t: Throwable) {
                                // Only logged: the status stays Complete and complete stays true,
                                // so this run does not try again.
                                Timber.e(t, "Failed to complete post save (${information.information.id}, ${information.information.post_id})")
                            }
                        }
                    }
                    .disposedBy(disposable)

            // take(1) makes the cancel delete happen at most once per run.
            postSaveStatusObservable
                    .filter { it == ChannelPostSaveStatus.Cancel }
                    .take(1)
                    .subscribe {
                        try {
                            database.transaction {
                                database.belnoTroPostQueries
                                        .delete(belnoTroPostDescriptor.id)
                            }
                        } catch (t: Throwable) {
                            // Logged as a warning only; the status is not changed to Error.
                            Timber.w(t, "Failed to cancel post save")
                        }
                    }
                    .disposedBy(disposable)
        }
    }

    /**
     * Disposing ends all four stage subscriptions at once, including any request or upload wait in
     * flight.
     */
    override fun stop() {
        synchronized(this) {
            if (isStopped) return
            isStopped = true

            disposable.dispose()
        }
    }
}
