/*
 * Keeps the state of media uploads in the SQLite table mediaUpload and reads file details from
 * temporaryFile through joins. Each upload moves through status strings such as 'save', 'upload',
 * 'idle', 'error', 'cancel' and 'complete'. Image and video rows wait in 'save' until a file_id is
 * written, while other types can upload straight from persisted_content_uri. pending_status holds
 * the status to resume after the save step. Reads decode text columns through the two adapters,
 * each write calls notifyQueries so listening queries re-run, and handleStartService resets
 * unfinished rows at startup.
 */
package mediaUpload.data

import android.net.Uri

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import renlabex.data.api.model.entity.Media
import renlabex.data.service.file.TemporaryFileLifetimeScope
import renlabex.data.service.media.MediaUploadLifetime
import renlabex.data.service.media.MediaUploadStatus
import renlabex.data.service.media.MediaUploadType
import renlabex.utility.Size

import temporaryFile.data.TemporaryFile

/**
 * Each read method returns a Query that runs only when executed and listens on the tables its SQL
 * reads. Each write runs at once and then notifies listeners on 'mediaUpload', and delete also
 * notifies three other table names. The adapters must decode exactly the text their encode side
 * writes, because every Size, Uri, Media, type, status and lifetime value comes back through them.
 */
public class MediaUploadQueries(
  driver: SqlDriver,
  private val mediaUploadAdapter: MediaUpload.Adapter,
  private val temporaryFileAdapter: TemporaryFile.Adapter,
) : TransacterImpl(driver) {
  /**
   * Reads SQLite's last_insert_rowid(), which is the rowid of the most recent successful INSERT on
   * the same connection, or 0 if there was none. It therefore gives the id of a row added by
   * insertMediaUpload only if it runs on that connection before another insert. It registers no
   * table listener.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(-957580102, driver, "mediaUpload.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Lists ids of image and video rows still waiting for their save step, meaning status 'save'
   * with no file_id yet. A row leaves this list once updateSavedFile writes a file_id or its
   * status changes.
   */
  public fun indexPendingSave(): Query<Long> = Query(-659830226, arrayOf("mediaUpload"), driver,
      "mediaUpload.sq", "indexPendingSave", """
  |SELECT id
  |FROM mediaUpload
  |WHERE status = 'save' AND file_id IS NULL AND type IN ('image', 'video')
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Lists ids ready to upload. A row needs status 'upload' and a source to read from: either a
   * saved file_id, or a persisted_content_uri for a type other than image and video. For example,
   * a video in 'upload' with file_id NULL is left out even when its URI is set.
   */
  public fun indexPendingUpload(): Query<Long> = Query(1629138546, arrayOf("mediaUpload"), driver,
      "mediaUpload.sq", "indexPendingUpload", """
  |SELECT id
  |FROM mediaUpload
  |WHERE status = 'upload' AND (file_id IS NOT NULL OR (type NOT IN ('image', 'video') AND persisted_content_uri IS NOT NULL))
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Reads every cancelled row with all thirteen columns. The mapper's arguments follow the SELECT
   * column order, so cursor indexes 0 to 12 must stay aligned with that list. Nullable text
   * columns are decoded only when present. in_mime_type, type, status, lifetime and is_story_media
   * are read through !!, so a stored null throws.
   */
  public fun <T : Any> indexCancelled(mapper: (
    id: Long,
    file_id: Long?,
    transient_file_id: Long?,
    thumbnail_file_id: Long?,
    persisted_content_uri: Uri?,
    size: Size?,
    in_mime_type: String,
    type: MediaUploadType,
    status: MediaUploadStatus,
    pending_status: MediaUploadStatus?,
    lifetime: MediaUploadLifetime,
    medium: Media?,
    is_story_media: Boolean,
  ) -> T): Query<T> = Query(707145291, arrayOf("mediaUpload"), driver, "mediaUpload.sq",
      "indexCancelled", """
  |SELECT mediaUpload.id, mediaUpload.file_id, mediaUpload.transient_file_id, mediaUpload.thumbnail_file_id, mediaUpload.persisted_content_uri, mediaUpload.size, mediaUpload.in_mime_type, mediaUpload.type, mediaUpload.status, mediaUpload.pending_status, mediaUpload.lifetime, mediaUpload.medium, mediaUpload.is_story_media
  |FROM mediaUpload
  |WHERE status = 'cancel'
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getString(4)?.let { mediaUploadAdapter.persisted_content_uriAdapter.decode(it) },
      cursor.getString(5)?.let { mediaUploadAdapter.sizeAdapter.decode(it) },
      cursor.getString(6)!!,
      mediaUploadAdapter.typeAdapter.decode(cursor.getString(7)!!),
      mediaUploadAdapter.statusAdapter.decode(cursor.getString(8)!!),
      cursor.getString(9)?.let { mediaUploadAdapter.pending_statusAdapter.decode(it) },
      mediaUploadAdapter.lifetimeAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)?.let { mediaUploadAdapter.mediumAdapter.decode(it) },
      cursor.getBoolean(12)!!
    )
  }

  /**
   * Runs the same query as above and builds a MediaUpload from the columns in the same order.
   */
  public fun indexCancelled(): Query<MediaUpload> = indexCancelled { id, file_id, transient_file_id,
      thumbnail_file_id, persisted_content_uri, size, in_mime_type, type, status, pending_status,
      lifetime, medium, is_story_media ->
    MediaUpload(
      id,
      file_id,
      transient_file_id,
      thumbnail_file_id,
      persisted_content_uri,
      size,
      in_mime_type,
      type,
      status,
      pending_status,
      lifetime,
      medium,
      is_story_media
    )
  }

  /**
   * Reads one row by id through RowQuery, with the same column order and decoding as
   * indexCancelled. An unknown id yields no row rather than an error.
   */
  public fun <T : Any> row(id: Long, mapper: (
    id: Long,
    file_id: Long?,
    transient_file_id: Long?,
    thumbnail_file_id: Long?,
    persisted_content_uri: Uri?,
    size: Size?,
    in_mime_type: String,
    type: MediaUploadType,
    status: MediaUploadStatus,
    pending_status: MediaUploadStatus?,
    lifetime: MediaUploadLifetime,
    medium: Media?,
    is_story_media: Boolean,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getString(4)?.let { mediaUploadAdapter.persisted_content_uriAdapter.decode(it) },
      cursor.getString(5)?.let { mediaUploadAdapter.sizeAdapter.decode(it) },
      cursor.getString(6)!!,
      mediaUploadAdapter.typeAdapter.decode(cursor.getString(7)!!),
      mediaUploadAdapter.statusAdapter.decode(cursor.getString(8)!!),
      cursor.getString(9)?.let { mediaUploadAdapter.pending_statusAdapter.decode(it) },
      mediaUploadAdapter.lifetimeAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)?.let { mediaUploadAdapter.mediumAdapter.decode(it) },
      cursor.getBoolean(12)!!
    )
  }

  /**
   * The lambda names its first argument id_ so it does not shadow the id parameter.
   */
  public fun row(id: Long): Query<MediaUpload> = row(id) { id_, file_id, transient_file_id,
      thumbnail_file_id, persisted_content_uri, size, in_mime_type, type, status, pending_status,
      lifetime, medium, is_story_media ->
    MediaUpload(
      id_,
      file_id,
      transient_file_id,
      thumbnail_file_id,
      persisted_content_uri,
      size,
      in_mime_type,
      type,
      status,
      pending_status,
      lifetime,
      medium,
      is_story_media
    )
  }

  /**
   * Lists ids in 'error'. handleStartService decides for each such row whether it is cancelled,
   * retried from 'save' or retried from 'upload'.
   */
  public fun indexErrord(): Query<Long> = Query(-434365278, arrayOf("mediaUpload"), driver,
      "mediaUpload.sq", "indexErrord", """
  |SELECT id
  |FROM mediaUpload
  |WHERE status = 'error'
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Gathers what a preview needs for one upload: the row's size, type and story flag, plus the
   * path components of its saved, thumbnail and transient files. Any file column is null when its
   * id is null or has no temporaryFile row. file_scope takes the first non-null scope among the
   * saved, thumbnail and transient files, in that order.
   */
  public fun <T : Any> mediaUploadPreviewRequestInfo(id: Long, mapper: (
    size: Size?,
    type: MediaUploadType,
    is_story_media: Boolean,
    file_path_component: String?,
    file_mime_type: String?,
    file_scope: TemporaryFileLifetimeScope?,
    thumbnail_file_path_component: String?,
    transient_file_path_component: String?,
    persisted_content_uri: Uri?,
  ) -> T): Query<T> = MediaUploadPreviewRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { mediaUploadAdapter.sizeAdapter.decode(it) },
      mediaUploadAdapter.typeAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)?.let { temporaryFileAdapter.scopeAdapter.decode(it) },
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8)?.let { mediaUploadAdapter.persisted_content_uriAdapter.decode(it) }
    )
  }

  public fun mediaUploadPreviewRequestInfo(id: Long): Query<MediaUploadPreviewRequestInfo> =
      mediaUploadPreviewRequestInfo(id) { size, type, is_story_media, file_path_component,
      file_mime_type, file_scope, thumbnail_file_path_component, transient_file_path_component,
      persisted_content_uri ->
    MediaUploadPreviewRequestInfo(
      size,
      type,
      is_story_media,
      file_path_component,
      file_mime_type,
      file_scope,
      thumbnail_file_path_component,
      transient_file_path_component,
      persisted_content_uri
    )
  }

  /**
   * Joins the saved file (file_id) into the fields used to create the medium. file_path_component,
   * file_mime_type and file_scope stay null until updateSavedFile has set file_id. That leaves
   * persisted_content_uri as the only source for a row without a saved file.
   */
  public fun <T : Any> mediaCreateRequestInfo(id: Long, mapper: (
    size: Size?,
    type: MediaUploadType,
    is_story_media: Boolean,
    file_path_component: String?,
    file_mime_type: String?,
    file_scope: TemporaryFileLifetimeScope?,
    persisted_content_uri: Uri?,
  ) -> T): Query<T> = MediaCreateRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { mediaUploadAdapter.sizeAdapter.decode(it) },
      mediaUploadAdapter.typeAdapter.decode(cursor.getString(1)!!),
      cursor.getBoolean(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5)?.let { temporaryFileAdapter.scopeAdapter.decode(it) },
      cursor.getString(6)?.let { mediaUploadAdapter.persisted_content_uriAdapter.decode(it) }
    )
  }

  public fun mediaCreateRequestInfo(id: Long): Query<MediaCreateRequestInfo> =
      mediaCreateRequestInfo(id) { size, type, is_story_media, file_path_component, file_mime_type,
      file_scope, persisted_content_uri ->
    MediaCreateRequestInfo(
      size,
      type,
      is_story_media,
      file_path_component,
      file_mime_type,
      file_scope,
      persisted_content_uri
    )
  }

  /**
   * Returns the saved file's path and scope, or nulls when no file is saved, together with
   * persisted_content_uri. These are the same two sources that indexPendingUpload accepts.
   */
  public fun <T : Any> mediaUploadRequestInfo(id: Long, mapper: (
    path_component: String?,
    scope: TemporaryFileLifetimeScope?,
    persisted_content_uri: Uri?,
  ) -> T): Query<T> = MediaUploadRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1)?.let { temporaryFileAdapter.scopeAdapter.decode(it) },
      cursor.getString(2)?.let { mediaUploadAdapter.persisted_content_uriAdapter.decode(it) }
    )
  }

  public fun mediaUploadRequestInfo(id: Long): Query<MediaUploadRequestInfo> =
      mediaUploadRequestInfo(id) { path_component, scope, persisted_content_uri ->
    MediaUploadRequestInfo(
      path_component,
      scope,
      persisted_content_uri
    )
  }

  /**
   * file_id is read without !!, so the result carries null until updateSavedFile has stored a
   * file.
   */
  public fun <T : Any> uploadFileId(id: Long, mapper: (file_id: Long?) -> T): Query<T> =
      UploadFileIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun uploadFileId(id: Long): Query<UploadFileId> = uploadFileId(id) { file_id ->
    UploadFileId(
      file_id
    )
  }

  /**
   * Throws through !! only if the stored type is null. An unknown id yields no row instead.
   */
  public fun uploadMediumType(id: Long): Query<MediaUploadType> = UploadMediumTypeQuery(id) { cursor
      ->
    mediaUploadAdapter.typeAdapter.decode(cursor.getString(0)!!)
  }

  public fun uploadStatus(id: Long): Query<MediaUploadStatus> = UploadStatusQuery(id) { cursor ->
    mediaUploadAdapter.statusAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Only a row in 'complete' produces a result, so an upload still in progress reads the same as a
   * missing id. The medium inside may still be null if saveUploadedMedia was given null.
   */
  public fun <T : Any> uploadedMedium(id: Long, mapper: (medium: Media?) -> T): Query<T> =
      UploadedMediumQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { mediaUploadAdapter.mediumAdapter.decode(it) }
    )
  }

  public fun uploadedMedium(id: Long): Query<UploadedMedium> = uploadedMedium(id) { medium ->
    UploadedMedium(
      medium
    )
  }

  /**
   * Returns the id itself when the row exists and no row otherwise. Whether a result is present,
   * not its value, carries the answer.
   */
  public fun exists(id: Long): Query<Long> = ExistsQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Adds a row with no file ids, persisted URI or medium set, and the database assigns its id.
   * status and pending_status are stored as given. For example, an image inserted as 'save' with
   * pending_status 'upload' moves to 'upload' once updateSavedFile runs.
   */
  public fun insertMediaUpload(
    size: Size?,
    in_mime_type: String,
    type: MediaUploadType,
    status: MediaUploadStatus,
    pending_status: MediaUploadStatus?,
    lifetime: MediaUploadLifetime,
    is_story_media: Boolean,
  ) {
    driver.execute(-1514052256, """
        |INSERT INTO mediaUpload(size, in_mime_type, type, status, pending_status, lifetime, is_story_media)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          // Bind indexes are zero-based and follow the placeholder order of the column list.
          // Nullable values bind SQL NULL instead of calling the adapter.
          bindString(0, size?.let { mediaUploadAdapter.sizeAdapter.encode(it) })
          bindString(1, in_mime_type)
          bindString(2, mediaUploadAdapter.typeAdapter.encode(type))
          bindString(3, mediaUploadAdapter.statusAdapter.encode(status))
          bindString(4, pending_status?.let { mediaUploadAdapter.pending_statusAdapter.encode(it) })
          bindString(5, mediaUploadAdapter.lifetimeAdapter.encode(lifetime))
          bindBoolean(6, is_story_media)
        }
    // Notifies listeners on 'mediaUpload', so every query here that watches that table re-runs.
    notifyQueries(-1514052256) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Stores the persisted URI and, in the same statement, moves rows of types other than image and
   * video straight to pending_status, or 'idle' when none. For example, such a row in 'save' with
   * pending_status 'upload' becomes 'upload' and then appears in indexPendingUpload. An image in
   * 'save' stays there until updateSavedFile runs.
   */
  public fun savePersistedContentUri(persisted_content_uri: Uri?, id: Long) {
    driver.execute(-1933699299, """
        |UPDATE mediaUpload
        |SET
        |  persisted_content_uri = ?,
        |  -- Update status smartly, if we've got a resize to do then keep status
        |  -- otherwise transition immediately to the pending_status
        |  status =
        |    CASE
        |    WHEN type IN ('image', 'video') THEN status
        |    ELSE IFNULL(pending_status, 'idle')
        |    END
        |WHERE id = ?
        """.trimMargin(), 2) {
          // Passing null clears the URI, but the status CASE in the SQL still applies.
          bindString(0, persisted_content_uri?.let { mediaUploadAdapter.persisted_content_uriAdapter.encode(it) })
          bindLong(1, id)
        }
    notifyQueries(-1933699299) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Records a transient file while the save step is in progress. updateSavedFile clears this
   * column when the final file is written, and passing null here clears it directly.
   */
  public fun saveTransientFileDescriptor(transient_file_id: Long?, id: Long) {
    driver.execute(542359244, """
        |UPDATE mediaUpload
        |SET transient_file_id = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, transient_file_id)
          bindLong(1, id)
        }
    notifyQueries(542359244) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Marks the row failed without touching pending_status, file ids or the URI. handleStartService
   * later chooses a retry path from what the row still holds.
   */
  public fun mediaUploadDidError(id: Long) {
    driver.execute(-312951614, """
        |UPDATE mediaUpload
        |SET status = 'error'
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(-312951614) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Completes the save step. The saved file replaces the transient one, and status moves to the
   * stored pending_status, or 'idle' when it is null. pending_status itself is left as is;
   * changeStatus or saveUploadedMedia resets it later. For example, with pending 'upload' the row
   * becomes 'upload' with a file_id set, so indexPendingUpload lists it.
   */
  public fun updateSavedFile(file_id: Long?, id: Long) {
    driver.execute(-1636636242, """
        |UPDATE mediaUpload
        |SET
        |    file_id = ?,
        |    transient_file_id = NULL,
        |    status = IFNULL(pending_status, 'idle')
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindLong(0, file_id)
          bindLong(1, id)
        }
    notifyQueries(-1636636242) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Overwrites size only and leaves status unchanged, so it can run at any point in the lifecycle.
   */
  public fun updateSize(size: Size?, id: Long) {
    driver.execute(-617416682, """
        |UPDATE mediaUpload
        |SET size = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, size?.let { mediaUploadAdapter.sizeAdapter.encode(it) })
          bindLong(1, id)
        }
    notifyQueries(-617416682) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Stores the created medium and ends the lifecycle at 'complete' with no pending status.
   * uploadedMedium returns a value only after this has run.
   */
  public fun saveUploadedMedia(medium: Media?, id: Long) {
    driver.execute(-74601029, """
        |UPDATE mediaUpload
        |SET
        |    medium = ?,
        |    status = 'complete',
        |    pending_status = NULL
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, medium?.let { mediaUploadAdapter.mediumAdapter.encode(it) })
          bindLong(1, id)
        }
    notifyQueries(-74601029) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Requests a new status, but image and video rows that have not finished saving are held in
   * 'save', with the request parked in pending_status for updateSavedFile to apply. Both CASE
   * expressions read the row's values from before the update, so they test the same condition.
   * Worked cases with 'upload': an image in 'save' with file_id NULL gets status 'save' and
   * pending 'upload'; a video in 'idle' with file_id set gets 'upload' and pending NULL; a
   * 'complete' row of another type stays 'complete'.
   */
  public fun changeStatus(status: String, id: Long) {
    driver.execute(225445998, """
        |UPDATE mediaUpload
        |SET
        |  status = CASE
        |    WHEN
        |        (
        |            status = 'save'
        |            OR file_id IS NULL
        |        )
        |        AND type IN ('image', 'video')
        |        THEN 'save'
        |    WHEN status = 'complete' THEN 'complete'
        |    ELSE ?
        |  END,
        |  pending_status = CASE
        |    WHEN
        |        (
        |            status = 'save'
        |            OR file_id IS NULL
        |        )
        |        AND type IN ('image', 'video')
        |        THEN ?
        |    ELSE NULL
        |  END
        |WHERE
        |  id = ? AND
        |  status != 'cancel'
        """.trimMargin(), 3) {
          // The same string fills both placeholders: the ELSE branch of status and the THEN branch
          // of pending_status. The id is bound last. The status is bound as raw text, not through
          // statusAdapter, so it must already be in the stored form, such as 'upload'.
          bindString(0, status)
          bindString(1, status)
          bindLong(2, id)
        }
    notifyQueries(225445998) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Sets both status and pending_status to 'cancel', so a row still in its save step is left at
   * 'cancel' when updateSavedFile later copies pending_status. Rows already cancelled are not
   * rewritten, and changeStatus skips them too.
   */
  public fun changeStatusToCancel(id: Long) {
    driver.execute(-203079837, """
        |UPDATE mediaUpload
        |SET
        |  status = 'cancel',
        |  pending_status = 'cancel'
        |WHERE
        |  id = ? AND
        |  status != 'cancel'
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    notifyQueries(-203079837) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * Removes the row entirely. Cancelled rows listed by indexCancelled stay until this runs.
   */
  public fun delete(id: Long) {
    driver.execute(1415852887, """
        |DELETE FROM mediaUpload
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindLong(0, id)
        }
    // Besides 'mediaUpload', listeners on three other table names are notified, so queries
    // registered on those names re-run after the delete as well.
    notifyQueries(1415852887) { emit ->
      emit("belnoTroPostMediaUpload")
      emit("evmeMexMediaUpload")
      emit("dorroTiaMediaUpload")
      emit("mediaUpload")
    }
  }

  /**
   * Resets rows left unfinished by an earlier run with four ordered updates in one transaction, so
   * all four apply together or none do. Each step relies on the rows the earlier steps have
   * already moved.
   */
  public fun handleStartService() {
    transaction {
      // First cancels rows that will not resume: every 'short' lifetime row whatever its status,
      // rows in 'save' with no persisted URI to save from, and errored rows with neither a saved
      // file nor a URI.
      driver.execute(1283311576, """
          |UPDATE mediaUpload
          |    SET status = 'cancel'
          |    WHERE
          |      lifetime = 'short'
          |      OR (
          |        status = 'save' AND
          |        persisted_content_uri IS NULL
          |      )
          |      OR (
          |        status = 'error' AND
          |        file_id IS NULL AND
          |        persisted_content_uri IS NULL
          |      )
          """.trimMargin(), 0)
      // This must run before the next step. Errored rows of types other than image and video have
      // no file_id, so the next update would otherwise send them to 'save', and indexPendingSave
      // never lists those types.
      driver.execute(1283311577, """
          |UPDATE mediaUpload
          |    SET status = 'upload'
          |    WHERE status = 'error' AND persisted_content_uri IS NOT NULL AND type NOT IN ('image', 'video')
          """.trimMargin(), 0)
      // Errored image and video rows still without a saved file go back to 'save'. After the two
      // updates above, each such row has a persisted URI to save from.
      driver.execute(1283311578, """
          |UPDATE mediaUpload
          |    SET status = 'save'
          |    WHERE status = 'error' AND file_id IS NULL
          """.trimMargin(), 0)
      // Whatever is still in 'error' now has a file_id, so it retries from 'upload'. For example,
      // an errored video with file_id set skips all three earlier updates and lands here.
      driver.execute(1283311579, """
          |UPDATE mediaUpload
          |    SET status = 'upload'
          |    WHERE status = 'error'
          """.trimMargin(), 0)
    }
    // One notification after the transaction covers all four updates.
    notifyQueries(-1455646233) { emit ->
      emit("mediaUpload")
    }
  }

  /**
   * The queries that take an id are inner classes so they can reach the driver. Each one registers
   * its listener on exactly the tables its SQL reads.
   */
  private inner class ExistsQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", listener = listener)
    }

    /**
     * LIMIT 1 stops the scan after the first match, and the selected id itself is the answer.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1461953032, """
        |SELECT id
        |FROM mediaUpload
        |WHERE id = ?
        |LIMIT 1
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:exists"
  }

  /**
   * Also listens on 'temporaryFile', because the joined file columns can change when that table
   * changes even if the mediaUpload row does not.
   */
  private inner class MediaCreateRequestInfoQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", "temporaryFile", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", "temporaryFile", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-197548183, """
        |SELECT
        |    mediaUpload.size,
        |    mediaUpload.type,
        |    mediaUpload.is_story_media,
        |    temporaryFile.path_component AS file_path_component,
        |    temporaryFile.mime_type AS file_mime_type,
        |    temporaryFile.scope AS file_scope,
        |    mediaUpload.persisted_content_uri
        |FROM mediaUpload
        |LEFT JOIN temporaryFile
        |    ON temporaryFile.id = mediaUpload.file_id
        |WHERE
        |    mediaUpload.id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:mediaCreateRequestInfo"
  }

  private inner class MediaUploadPreviewRequestInfoQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", "temporaryFile", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", "temporaryFile", listener = listener)
    }

    /**
     * Three separate LEFT JOINs alias temporaryFile as TF1, TF2 and TF3 for file_id,
     * thumbnail_file_id and transient_file_id. Each file's path reaches its own column, and a
     * missing file leaves only that column null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1820227666, """
        |SELECT
        |    mediaUpload.size,
        |    mediaUpload.type,
        |    mediaUpload.is_story_media,
        |    TF1.path_component AS file_path_component,
        |    TF1.mime_type AS file_mime_type,
        |    IFNULL(IFNULL(TF1.scope, TF2.scope), TF3.scope) AS file_scope,
        |    TF2.path_component AS thumbnail_file_path_component,
        |    TF3.path_component AS transient_file_path_component,
        |    mediaUpload.persisted_content_uri
        |FROM mediaUpload
        |LEFT JOIN temporaryFile AS TF1
        |    ON TF1.id = mediaUpload.file_id
        |LEFT JOIN temporaryFile AS TF2
        |    ON TF2.id = mediaUpload.thumbnail_file_id
        |LEFT JOIN temporaryFile AS TF3
        |    ON TF3.id = mediaUpload.transient_file_id
        |WHERE
        |    mediaUpload.id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:mediaUploadPreviewRequestInfo"
  }

  private inner class MediaUploadRequestInfoQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Watches the same two tables as the other joined queries; the order of the names does not
      // change which changes trigger a re-run.
      driver.addListener("temporaryFile", "mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("temporaryFile", "mediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-256027324, """
        |SELECT
        |    temporaryFile.path_component,
        |    temporaryFile.scope,
        |    mediaUpload.persisted_content_uri
        |FROM mediaUpload
        |LEFT JOIN temporaryFile
        |    ON temporaryFile.id = mediaUpload.file_id
        |WHERE
        |    mediaUpload.id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:mediaUploadRequestInfo"
  }

  private inner class RowQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1493251154, """
        |SELECT mediaUpload.id, mediaUpload.file_id, mediaUpload.transient_file_id, mediaUpload.thumbnail_file_id, mediaUpload.persisted_content_uri, mediaUpload.size, mediaUpload.in_mime_type, mediaUpload.type, mediaUpload.status, mediaUpload.pending_status, mediaUpload.lifetime, mediaUpload.medium, mediaUpload.is_story_media
        |FROM mediaUpload
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:row"
  }

  private inner class UploadFileIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", listener = listener)
    }

    /**
     * file_id is nullable, which is why the mapper above reads it without !!.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1752366652, """
        |SELECT file_id
        |FROM mediaUpload
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:uploadFileId"
  }

  private inner class UploadMediumTypeQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1596617692, """
        |SELECT type
        |FROM mediaUpload
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:uploadMediumType"
  }

  private inner class UploadStatusQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1370340865, """
        |SELECT status
        |FROM mediaUpload
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:uploadStatus"
  }

  private inner class UploadedMediumQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mediaUpload", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mediaUpload", listener = listener)
    }

    /**
     * The status filter is part of the SQL, so listeners on 'mediaUpload' re-run it when
     * saveUploadedMedia moves the row to 'complete'.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1061098401, """
        |SELECT medium
        |FROM mediaUpload
        |WHERE id = ? AND status = 'complete'
        """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "mediaUpload.sq:uploadedMedium"
  }
}
