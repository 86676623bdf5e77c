/*
 * Builds channel item previews in two ways: from stored database rows, which always get a single
 * Saved status, and from a post being edited, whose status stream comes from its save status and
 * any local media. index reads the item previews of one channel on the given scheduler and adapts
 * each row through Gson into ChannelItemRequestInfo. The secondary constructors then turn that
 * data into previews. deriveSaveContext works out whether an unfinished or failed save is about
 * media or about the save itself.
 */
package renlabex.data.service.feature.messages.entity

import app.cash.sqldelight.rx3.asObservable
import channel.data.ChannelItem
import channel.data.ChannelPost
import com.google.gson.Gson
import belnoTro.data.BelnoTroPost
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.Database
import renlabex.data.api.entity.ChannelItemType
import renlabex.data.persistence.database.entity.ChannelPostSaveStatus
import renlabex.data.service.DataError
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.data.service.story.entity.UserPreviewRow
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.rx.mapToListAdapted

data class ConcreteChannelItemPreview(
    override val channelItemDescriptor: ChannelItemDescriptor,
    override val type: ChannelItemType,
    override val post: ChannelPostPreview?,
    override val statusObservable: Observable<ChannelItemPreviewStatus>,
) : ChannelItemPreview {
  /**
   * A missing channel_id becomes the literal text "null" and a missing type becomes Unknown. A
   * post preview is built only when the row carries a post.
   */
  constructor(itemInfo: ChannelItemRequestInfo) : this(
      channelItemDescriptor = ChannelItemDescriptor(
          id = itemInfo.item.id,
          channelId = itemInfo.item.channel_id ?: "null",
      ),
      type = itemInfo.item.type ?: ChannelItemType.Unknown,
      post = itemInfo.post?.let { ConcreteChannelPostPreview(itemInfo) },
      statusObservable = Observable.just(ChannelItemPreviewStatus.Saved),
  )

  /**
   * Error maps to Error, Complete maps to Completed, and every other status maps to Saving. For
   * Cancel, deriveSaveContext emits nothing, so this preview never gets a status.
   */
  constructor(
      editorRow: BelnoTroPost,
      preview: ChannelPostPreview,
      saveStatus: ChannelPostSaveStatus,
      localMedia: List<UploadingMediumPreview>,
  ) : this(
      channelItemDescriptor = preview.channelItemDescriptor,
      type = ChannelItemType.Post,
      post = preview,
      statusObservable = when (saveStatus) {
        ChannelPostSaveStatus.Error -> {
          deriveSaveContext(
              editorRow = editorRow,
              saveStatus = saveStatus,
              localMedia = localMedia,
          ).map { saveContext ->
            ChannelItemPreviewStatus.Error(saveContext)
          }
        }

        ChannelPostSaveStatus.Complete -> {
          deriveSaveContext(
              editorRow = editorRow,
              saveStatus = saveStatus,
              localMedia = localMedia,
          ).map { saveContext ->
            ChannelItemPreviewStatus.Completed(saveContext)
          }
        }

        else -> {
          deriveSaveContext(
              editorRow = editorRow,
              saveStatus = saveStatus,
              localMedia = localMedia,
          ).map { saveContext ->
            ChannelItemPreviewStatus.Saving(saveContext)
          }
        }
      },
  )

  companion object {
    // asObservable re-runs the query each time the query reports a change, so a whole new list is
    // emitted each time.
    fun index(
        descriptor: ChannelDescriptor,
        database: Database,
        gson: Gson,
        backgroundScheduler: Scheduler,
    ): Observable<List<ChannelItemPreview>> {
      return database.channelItemQueries
          .channelItemPreview(descriptor.id)
          .asObservable(backgroundScheduler)
          .mapToListAdapted<channel.data.ChannelItemPreview, ChannelItemRequestInfo>(gson)
          .map { infoList -> infoList.map(::ConcreteChannelItemPreview) }
    }

    data class ChannelItemRequestInfo(
        val item: ChannelItem,
        val post: ChannelPost?,
        val user: UserPreviewRow?,
        val comments: List<ChannelPostCommentInfo>,
    )

    fun deriveSaveContext(
        editorRow: BelnoTroPost,
        saveStatus: ChannelPostSaveStatus,
        localMedia: List<UploadingMediumPreview>,
    ): Observable<ChannelItemPreviewSaveContext> {
      if (saveStatus == ChannelPostSaveStatus.Cancel) {
        // Cancelled posts emit no save context
        return Observable.empty()
      }

      if (saveStatus == ChannelPostSaveStatus.PendingMedia) {
        return Observable.just(ChannelItemPreviewSaveContext.Media)
      }

      /**
       * Only the first error value of each medium is combined, and the result is true if any
       * Optional holds an error. For example, with two media where one is empty and one holds an
       * error, the result is Media. If any errorObservable completes without emitting,
       * combineLatest emits nothing.
       */
      if (saveStatus == ChannelPostSaveStatus.Error && localMedia.isNotEmpty()) {
        return Observable.combineLatest(localMedia.map { it.errorObservable.take(1) }) { possibleErrors ->
          !(possibleErrors.toList() as List<Optional<DataError>>).all { possibleError ->
            possibleError.isNotPresent()
          }
        }.distinctUntilChanged()
            .take(1)
            .flatMap { mediaError ->
              if (mediaError) {
                return@flatMap Observable.just(ChannelItemPreviewSaveContext.Media)
              }

              // With no media error, the call repeats with an empty list. That skips the media
              // branch and yields Save.
              deriveSaveContext(
                  editorRow = editorRow,
                  saveStatus = saveStatus,
                  localMedia = emptyList(),
              )
            }
      }

      /**
       * Complete, Error without media, and any other status that was not handled above all end
       * here as Save.
       */
      return Observable.just(ChannelItemPreviewSaveContext.Save)
    }
  }
}
