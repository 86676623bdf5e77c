/*
 * Reads and writes the evmeMexMediaUpload link table, which pairs an editor note id with a media
 * upload id. Each public read function wraps a private inner Query subclass. That subclass binds
 * its arguments in execute and registers listeners on the table names its SQL reads, so observers
 * re-run when those tables are notified. Row mappers read columns by position and assert them
 * non-null with !!, and the media upload type column is decoded through the adapter given to the
 * constructor. insert writes one row and then notifies listeners of the link table.
 */
package evmeMex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import mediaUpload.data.MediaUpload
import renlabex.data.service.media.MediaUploadType

/**
 * The driver goes to TransacterImpl, which supplies the driver, createArguments and notifyQueries
 * used by the inner queries and insert; mediaUploadAdapter is only used to decode the type column
 * in mediaUploadInfo.
 */
class EvmeMexMediaUploadQueries(
  driver: SqlDriver,
  private val mediaUploadAdapter: MediaUpload.Adapter,
) : TransacterImpl(driver) {
  /**
   * COUNT(*) always yields exactly one row, so column 0 is never null here; it is 0 when the note
   * has no linked uploads.
   */
  public fun count(editor_note_id: String): Query<Long> = CountQuery(editor_note_id) { cursor ->
        cursor.getLong(0)!!
      }

  private inner class CountQuery<out T : Any>(
    public val editor_note_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
          driver.addListener("evmeMexMediaUpload", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
          driver.removeListener("evmeMexMediaUpload", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-1151999556, """
        |SELECT COUNT(*)
        |FROM evmeMexMediaUpload
        |WHERE editor_note_id = ?
        """.trimMargin(), mapper, 1) {
          this.bindString(0, editor_note_id)
        }

    override fun toString(): String = "evmeMexMediaUpload.sq:count"
  }

  /**
   * A row matches when its note's id is in evmeMexIds or its note_id is in noteIds; with no
   * DISTINCT, an upload linked to several matching notes is returned once per link.
   */
  public fun mediaUploadsIn(evmeMexIds: Collection<String>, noteIds: Collection<String>):
      Query<Long> = MediaUploadsInQuery(evmeMexIds, noteIds) { cursor ->
        cursor.getLong(0)!!
      }

  private inner class MediaUploadsInQuery<out T : Any>(
    public val evmeMexIds: Collection<String>,
    public val noteIds: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
          // This query joins evmeMex, so it must also re-run when that table changes, not only
          // the link table.
          driver.addListener("evmeMexMediaUpload", "evmeMex", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
          driver.removeListener("evmeMexMediaUpload", "evmeMex", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
          // createArguments builds a parenthesised list of count placeholders, so the binder below
          // must fill exactly evmeMexIds.size + noteIds.size positions, the count also passed to
          // executeQuery.
          val evmeMexIdsIndexes = createArguments(count = evmeMexIds.size)
          val noteIdsIndexes = createArguments(count = noteIds.size)
          // Null is passed instead of a fixed statement identifier because the SQL text changes
          // with the sizes of the two collections.
          return driver.executeQuery(null, """
          |SELECT evmeMexMediaUpload.media_upload_id AS id
          |FROM evmeMexMediaUpload
          |INNER JOIN evmeMex
          |    ON evmeMex.id = evmeMexMediaUpload.editor_note_id
          |WHERE
          |    evmeMex.id IN $evmeMexIdsIndexes
          |    OR
          |    evmeMex.note_id IN $noteIdsIndexes
          """.trimMargin(), mapper, evmeMexIds.size + noteIds.size) {
            // The evmeMexIds values fill indexes 0 to evmeMexIds.size - 1, which belong to the
            // first IN list.
            var index = 0
            evmeMexIds.forEach {
              this.bindString(index++, it)
            }
            // noteIds are bound after the evmeMexIds placeholders
            index = 0
            noteIds.forEach {
              // Each noteIds value is bound at its own position plus evmeMexIds.size; with 2
              // editor note ids and 3 note ids, the note ids take indexes 2, 3 and 4.
              this.bindString(index++ + evmeMexIds.size, it)
            }
          }
        }

    override fun toString(): String = "evmeMexMediaUpload.sq:mediaUploadsIn"
  }

  /**
   * Column 0 is the upload id and column 1 is the stored type string, which typeAdapter turns into
   * a MediaUploadType before both reach the caller's mapper in that order.
   */
  public fun <T : Any> mediaUploadInfo(editor_note_id: String, mapper: (Long, MediaUploadType) ->
      T): Query<T> = MediaUploadInfoQuery(editor_note_id) { cursor ->
        mapper(
      cursor.getLong(0)!!,
      mediaUploadAdapter.typeAdapter.decode(cursor.getString(1)!!)
    )
      }

  /**
   * Builds a MediaUploadInfo from each row's id and decoded type.
   */
  public fun mediaUploadInfo(editor_note_id: String): Query<MediaUploadInfo> =
      mediaUploadInfo(editor_note_id) { media_upload, media_upload_type ->
    MediaUploadInfo(
      media_upload,
      media_upload_type
    )
  }

  private inner class MediaUploadInfoQuery<out T : Any>(
    public val editor_note_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
          // Listens on mediaUpload as well, since the join reads each upload's type from that
          // table.
          driver.addListener("mediaUpload", "evmeMexMediaUpload", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
          driver.removeListener("mediaUpload", "evmeMexMediaUpload", listener = listener)
        }

        /**
         * Rows come back in ascending rowid of the link rows; one editor_note_id is bound to the
         * single placeholder.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-1137239616, """
        |SELECT
        |    mediaUpload.id AS media_upload,
        |    mediaUpload.type AS media_upload_type
        |FROM evmeMexMediaUpload
        |INNER JOIN mediaUpload
        |  ON mediaUpload.id = evmeMexMediaUpload.media_upload_id
        |WHERE evmeMexMediaUpload.editor_note_id = ?
        |ORDER BY evmeMexMediaUpload.rowid
        """.trimMargin(), mapper, 1) {
          this.bindString(0, editor_note_id)
        }

    override fun toString(): String = "evmeMexMediaUpload.sq:mediaUploadInfo"
  }

  /**
   * Returns the same upload ids as mediaUploadInfo but without the join, without a defined order
   * and without decoding the type; it listens only on the link table.
   */
  public fun mediaUploadsFor(editor_note_id: String): Query<Long> =
      MediaUploadsForQuery(editor_note_id) { cursor ->
        cursor.getLong(0)!!
      }

  private inner class MediaUploadsForQuery<out T : Any>(
    public val editor_note_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
          driver.addListener("evmeMexMediaUpload", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
          driver.removeListener("evmeMexMediaUpload", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-1136026552, """
        |SELECT media_upload_id
        |FROM evmeMexMediaUpload
        |WHERE editor_note_id = ?
        """.trimMargin(), mapper, 1) {
          this.bindString(0, editor_note_id)
        }

    override fun toString(): String = "evmeMexMediaUpload.sq:mediaUploadsFor"
  }

  /**
   * editor_note_id is bound as a string at index 0 and media_upload_id as a long at index 1,
   * matching the column order in the INSERT.
   */
  public fun insert(evmeMexMediaUpload: EvmeMexMediaUpload) {
    driver.execute(-1181464660, """
        |INSERT INTO evmeMexMediaUpload (editor_note_id, media_upload_id)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, evmeMexMediaUpload.editor_note_id)
          bindLong(1, evmeMexMediaUpload.media_upload_id)
        }
    // Only listeners on the evmeMexMediaUpload table are told of the insert; the queries above
    // that also depend on other tables re-run through this same table name.
    notifyQueries(-1181464660) { emit ->
      emit("evmeMexMediaUpload")
    }
  }
}
