/*
 * Builds preview items for a channel's feed, either from stored channel item rows or from a post
 * still being edited and saved locally. The index function queries the database for a channel and
 * turns each row into a preview with a fixed Saved status. The editor constructor instead derives
 * a status stream from the post's save status and the errors reported by its local media.
 * deriveSaveContext decides whether a save is blocked by media or by the save itself.
 */
package com.renlabex.education.android.data.service.feature.messages.entity

import app.cash.sqldelight.rx3.toObservable
import channel.data.ChannelItem
import channel.data.ChannelPost
import com.google.gson.Gson
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.ChannelItemType
import com.renlabex.common.android.data.persistence.database.entity.ChannelPostSaveStatus
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelDescriptor
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.education.android.data.service.story.entity.UserPreviewRow
import belnoTro.data.BelnoTroPost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

data class ConcreteChannelItemPreview(
    override val channelItemDescriptor: ChannelItemDescriptor,
    override val type: ChannelItemType,
    override val post: ChannelPostPreview?,
    override val statusObservable: Observable<ChannelItemPreviewStatus>
) : ChannelItemPreview {

    /**
     * Builds a preview from a stored row; a missing channel_id becomes the literal string "null",
     * and the status is always Saved.
     */
    constructor(itemInfo: ChannelItemRequestInfo) : this(
        channelItemDescriptor = ChannelItemDescriptor(itemInfo.item.id, itemInfo.item.channel_id ?: "null"),
        type = itemInfo.item.type ?: ChannelItemType.Unknown,
        post = itemInfo.post?.let { ConcreteChannelPostPreview(itemInfo) },
        statusObservable = Observable.just(ChannelItemPreviewStatus.Saved)
    )

    /**
     * Builds a preview for a locally edited post; its type is always Post.
     */
    constructor(
        editorRow: BelnoTroPost,
        preview: ChannelPostPreview,
        saveStatus: ChannelPostSaveStatus,
        localMedia: List<UploadingMediumPreview>
    ) : this(
        channelItemDescriptor = preview.channelItemDescriptor,
        type = ChannelItemType.Post,
        post = preview,
        statusObservable = when (saveStatus) {
            // Error and Complete wrap the derived context in their own statuses; every other save
            // status becomes Saving. Cancel derives an empty stream, so no status is ever emitted.
            ChannelPostSaveStatus.Error -> deriveSaveContext(editorRow, saveStatus, localMedia).map(ChannelItemPreviewStatus::Error)
            ChannelPostSaveStatus.Complete -> deriveSaveContext(editorRow, saveStatus, localMedia).map(ChannelItemPreviewStatus::Completed)
            else -> deriveSaveContext(editorRow, saveStatus, localMedia).map(ChannelItemPreviewStatus::Saving)
        }
    )

    companion object {

        fun index(
            descriptor: ChannelDescriptor,
            database: Database,
            gson: Gson,
            backgroundScheduler: Scheduler
        ): Observable<List<ChannelItemPreview>> {
            // The query observable runs on the background scheduler and emits the list again
            // whenever the underlying query results change.
            val indexQuery = database.channelItemQueries.channelItemPreview(descriptor.id)
                .toObservable(backgroundScheduler)

            return indexQuery
                .mapToListAdapted<channel.data.ChannelItemPreview, ChannelItemRequestInfo>(gson)
                .map { it.map(::ConcreteChannelItemPreview) }
        }

        // Cancel emits nothing and PendingMedia emits Media. Error with local media emits Media
        // only if some medium has reported an error. All other cases emit Save.
        fun deriveSaveContext(
            editorRow: BelnoTroPost,
            saveStatus: ChannelPostSaveStatus,
            localMedia: List<UploadingMediumPreview>
        ): Observable<ChannelItemPreviewSaveContext> {
            return if (saveStatus == ChannelPostSaveStatus.Cancel) {
                Observable.empty()
            } else if (saveStatus == ChannelPostSaveStatus.PendingMedia) {
                Observable.just(ChannelItemPreviewSaveContext.Media)
            } else if (saveStatus == ChannelPostSaveStatus.Error && localMedia.isNotEmpty()) {
                // take(1) keeps each medium's first error state. combineLatest emits only after
                // every medium has emitted once.
                val errors = localMedia.map { media -> media.errorObservable.take(1) }
                val errorListObservable = Observable.combineLatest(errors) { it.toList() as List<Optional<DataError>> }
                // True when at least one medium has reported an error
                val mediaErrorObservable = errorListObservable
                    .map { list -> !list.all { it.isNotPresent() } }
                    .distinctUntilChanged()
                    .take(1)
                // With no media error, the recursive call gets an empty list, so it reaches the
                // last branch and emits Save. For example, Error with two media whose errors are
                // both absent yields Save.
                return mediaErrorObservable.flatMap { isMediaError ->
                    if (isMediaError) {
                        Observable.just(ChannelItemPreviewSaveContext.Media)
                    } else {
                        deriveSaveContext(editorRow, saveStatus, listOf())
                    }
                }
            } else {
                Observable.just(ChannelItemPreviewSaveContext.Save)
            }
        }

        // Holds one row's item together with its optional post and user and its comments; the
        // primary constructor reads item and post.
        data class ChannelItemRequestInfo(
            val item: ChannelItem,
            val post: ChannelPost?,
            val user: UserPreviewRow?,
            val comments: List<ChannelPostCommentInfo>
        )
    }
}
