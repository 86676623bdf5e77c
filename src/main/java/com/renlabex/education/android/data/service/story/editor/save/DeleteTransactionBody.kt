/*
 * Reads the media upload rows and story id data linked to the given id lists, then deletes those
 * rows, and returns both results as a pair. Each read runs before its matching delete.
 */
package com.renlabex.education.android.data.service.story.editor.save

import app.cash.sqldelight.TransactionWithReturn

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor

import story.data.IdCentreIdIn

private class DeleteTransactionBody(
  private val impl: StoriesSaveServiceImpl,
  private val dorroTiaIds: List<String>,
  private val storyIds: List<String>
) : (TransactionWithReturn<Pair<List<MediaUploadDescriptor>, List<IdCentreIdIn>>>) ->
Pair<List<MediaUploadDescriptor>, List<IdCentreIdIn>> {

  override fun invoke(
    transactionWithResult: TransactionWithReturn<Pair<List<MediaUploadDescriptor>, List<IdCentreIdIn>>>
  ): Pair<List<MediaUploadDescriptor>, List<IdCentreIdIn>> {
    // This read must run before the delete below, because afterwards the matching rows can no
    // longer be found.
    val mediaUploads = impl.database.dorroTiaMediaUploadQueries
      .mediaUploadsIn(dorroTiaIds, storyIds)
      .executeAsList()

    impl.database.dorroTiaQueries.deleteIn(dorroTiaIds, storyIds)

    // This is read before deleteAll for the same reason, so the returned pair still describes the
    // removed stories.
    val idCentreIdIn = impl.database.storyQueries.idCentreIdIn(storyIds)
      .executeAsList()

    impl.database.storyQueries.deleteAll(storyIds)

    val mediaUploadDescriptors = mediaUploads
      .map { mediaUploadId ->
        MediaUploadDescriptor(mediaUploadId)
      }

    return Pair(mediaUploadDescriptors, idCentreIdIn)
  }
}
