/*
 * Reads and writes the evmeMexSave table, which holds per-id save records with a status and an
 * optional saved note, and joins it with evmeMex, user, child and evmeMexMediaUpload to gather
 * what is needed to send a note. Each read returns a Query that runs its SQL only when executed
 * and turns cursor columns into values, decoding encoded columns through the injected adapters.
 * Each generic read takes a mapper lambda, and a no-argument or id-only overload passes it the
 * matching row class's constructor. Writes run through the driver and then call notifyQueries with
 * "evmeMexSave", which reaches the listeners registered on that table name.
 */
package evmeMex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import child.data.Child

import java.util.Date

import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.Note
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.NoteSaveStatus

import user.data.User

/**
 * Typed access to the evmeMexSave table. Every write ends by notifying listeners of
 * "evmeMexSave", so queries that listen on that table re-run after a change.
 */
class EvmeMexSaveQueries(
    driver: SqlDriver,
    private val evmeMexSaveAdapter: EvmeMexSave.Adapter,
    private val evmeMexAdapter: EvmeMex.Adapter,
    private val userAdapter: User.Adapter,
    private val childAdapter: Child.Adapter
) : TransacterImpl(driver) {
    /**
     * Lists every save record with no filter and no ORDER BY, so row order is whatever SQLite
     * returns. The id column is read with !! and throws a NullPointerException if it is NULL,
     * while note_id is passed through as nullable.
     */
    public fun <T : Any> index(mapper: (
        id: String,
        note_id: String?
    ) -> T): Query<T> = Query(1798931975, arrayOf("evmeMexSave"), driver, "evmeMexSave.sq",
        "index", """
    |SELECT id, note_id
    |FROM evmeMexSave
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)
        )
    }

    /**
     * Convenience form that wraps each (id, note_id) pair in an Index value.
     */
    public fun index(): Query<Index> = index { id, note_id ->
        Index(
            id,
            note_id
        )
    }

    /**
     * Same columns as index, but only rows whose stored status text equals 'error'; the comparison
     * is made on the encoded column value, not on a decoded NoteSaveStatus.
     */
    public fun <T : Any> indexErrord(mapper: (
        id: String,
        note_id: String?
    ) -> T): Query<T> = Query(-838664125, arrayOf("evmeMexSave"), driver, "evmeMexSave.sq",
        "indexErrord", """
    |SELECT id, note_id
    |FROM evmeMexSave
    |WHERE status = 'error'
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)
        )
    }

    /**
     * Wraps each errored (id, note_id) pair in an IndexErrord value.
     */
    public fun indexErrord(): Query<IndexErrord> = indexErrord { id, note_id ->
        IndexErrord(
            id,
            note_id
        )
    }

    /**
     * Looks up one save record by id; because insert's ON CONFLICT(id) requires a unique
     * constraint on id, the result has zero or one row. status is decoded unconditionally and must
     * not be NULL, while saved_note is decoded only when present, so a NULL column becomes a null
     * Note.
     */
    public fun <T : Any> row(id: String, mapper: (
        id: String,
        note_id: String?,
        status: NoteSaveStatus,
        saved_note: Note?
    ) -> T): Query<T> = RowQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            evmeMexSaveAdapter.statusAdapter.decode(cursor.getString(2)!!),
            cursor.getString(3)?.let { evmeMexSaveAdapter.saved_noteAdapter.decode(it) }
        )
    }

    /**
     * The lambda's first parameter is named id_ so it does not shadow the id argument; the result
     * is a plain EvmeMexSave built from the four columns.
     */
    public fun row(id: String): Query<EvmeMexSave> = row(id) { id_, note_id, status, saved_note
      ->
        EvmeMexSave(
            id_,
            note_id,
            status,
            saved_note
        )
    }

    /**
     * Reads only the status column for one id and decodes it; an absent id yields no row, so the
     * caller sees an empty result rather than a default status.
     */
    public fun status(id: String): Query<NoteSaveStatus> = StatusQuery(id) { cursor ->
        evmeMexSaveAdapter.statusAdapter.decode(cursor.getString(0)!!)
    }

    /**
     * The SQL drops rows with a NULL note_id, so both columns are read with !! and mapped as
     * non-null Strings; a record that exists but has no note_id gives no row, the same as a
     * missing record.
     */
    public fun <T : Any> descriptorWhenNote(id: String, mapper: (
        id: String,
        note_id: String
    ) -> T): Query<T> = DescriptorWhenNoteQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1)!!
        )
    }

    /**
     * Wraps the single matching pair in a DescriptorWhenNote value.
     */
    public fun descriptorWhenNote(id: String): Query<DescriptorWhenNote> = descriptorWhenNote(id) {
            id_, note_id ->
        DescriptorWhenNote(
            id_,
            note_id
        )
    }

    /**
     * Builds one row per save record not in the 'cancel' state, joined to its note, the note's
     * user and child, and its upload ids. The INNER JOINs drop any record whose note, user or
     * child row is missing, including notes whose child_id is NULL. Columns 0–15 come from
     * evmeMex, 16–18 from user and 19–21 from child, hence the id_/id__ and display_name_
     * suffixes. child.profile_medium is decoded with !! and throws on NULL, while
     * user.profile_medium may be null. The Query listens on all five tables it reads.
     */
    public fun <T : Any> pendingNoteRequestInfo(mapper: (
        id: String,
        note_id: String?,
        centre_id: String,
        preferred_room_id: String?,
        user_id: String,
        child_id: String?,
        display_subtitle: String?,
        content: String?,
        media: List<Media>?,
        category: Category?,
        linked_posts: List<LinkedPost>?,
        comments_count: Long?,
        permissions: NotePermissions?,
        is_dirty: Boolean,
        created_at: Date,
        updated_at: Date,
        id_: String,
        display_name: String?,
        profile_medium: Media?,
        id__: String,
        display_name_: String,
        profile_medium_: Media,
        save_status: NoteSaveStatus,
        media_uploads: String
    ) -> T): Query<T> = Query(2143082847, arrayOf("evmeMex", "user", "child", "evmeMexSave",
        "evmeMexMediaUpload"), driver, "evmeMexSave.sq", "pendingNoteRequestInfo",
        """
    |SELECT
    |    evmeMex."id", evmeMex."note_id", evmeMex."centre_id", evmeMex."preferred_room_id", evmeMex."user_id", evmeMex."child_id", evmeMex."display_subtitle", evmeMex."content", evmeMex."media", evmeMex."category", evmeMex."linked_posts", evmeMex."comments_count", evmeMex."permissions", evmeMex."is_dirty", evmeMex."created_at", evmeMex."updated_at",
    |    user.id, user.display_name, user.profile_medium,
    |    child.id, child.display_name, child.profile_medium,
    |    evmeMexSave.status AS save_status, 
    |    CASE WHEN evmeMexMediaUpload.media_upload_id IS NULL THEN '[]'
    |    ELSE
    |        json_group_array(DISTINCT json_object(
    |            'id', evmeMexMediaUpload.media_upload_id))
    |    END AS media_uploads
    |FROM evmeMexSave
    |INNER JOIN evmeMex
    |    ON evmeMex.id = evmeMexSave.id
    |INNER JOIN user
    |    ON evmeMex.user_id = user.id
    |INNER JOIN child
    |    ON child.id = evmeMex.child_id
    |LEFT JOIN evmeMexMediaUpload
    |    ON evmeMex.id = evmeMexMediaUpload.editor_note_id
    |WHERE
    |    evmeMexSave.status != 'cancel'
    |GROUP BY
    |    evmeMexSave.id
    """.trimMargin()) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2)!!,
            cursor.getString(3),
            cursor.getString(4)!!,
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8)?.let { evmeMexAdapter.mediaAdapter.decode(it) },
            cursor.getString(9)?.let { evmeMexAdapter.categoryAdapter.decode(it) },
            cursor.getString(10)?.let { evmeMexAdapter.linked_postsAdapter.decode(it) },
            cursor.getLong(11),
            cursor.getString(12)?.let { evmeMexAdapter.permissionsAdapter.decode(it) },
            cursor.getBoolean(13)!!,
            evmeMexAdapter.created_atAdapter.decode(cursor.getString(14)!!),
            evmeMexAdapter.updated_atAdapter.decode(cursor.getString(15)!!),
            cursor.getString(16)!!,
            cursor.getString(17),
            cursor.getString(18)?.let { userAdapter.profile_mediumAdapter.decode(it) },
            cursor.getString(19)!!,
            cursor.getString(20)!!,
            childAdapter.profile_mediumAdapter.decode(cursor.getString(21)!!),
            evmeMexSaveAdapter.statusAdapter.decode(cursor.getString(22)!!),
            cursor.getString(23)!!
        )
    }

    /**
     * Arguments arrive in the order the generic mapper declares them, which follows the SELECT
     * column order, so reordering any one of the SQL, the mapper signature or this constructor
     * call shifts values into the wrong fields.
     */
    public fun pendingNoteRequestInfo(): Query<PendingNoteRequestInfo> = pendingNoteRequestInfo {
            id, note_id, centre_id, preferred_room_id, user_id, child_id, display_subtitle,
            content, media, category, linked_posts, comments_count, permissions,
            is_dirty, created_at, updated_at, id_, display_name, profile_medium,
            id__, display_name_, profile_medium_, save_status, media_uploads ->
        PendingNoteRequestInfo(
            id,
            note_id,
            centre_id,
            preferred_room_id,
            user_id,
            child_id,
            display_subtitle,
            content,
            media,
            category,
            linked_posts,
            comments_count,
            permissions,
            is_dirty,
            created_at,
            updated_at,
            id_,
            display_name,
            profile_medium,
            id__,
            display_name_,
            profile_medium_,
            save_status,
            media_uploads
        )
    }

    /**
     * The GROUP BY on evmeMexSave.id collapses the LEFT JOIN fan-out to at most one row per id.
     * For example, a note with three upload rows gives one row with a three-element media_uploads
     * array. Bare columns take their values from one of the grouped rows, and those values are the
     * same across the group.
     */
    public fun <T : Any> noteUploadRequestInfo(id: String, mapper: (
        saveId: String,
        saveNoteId: String?,
        saveStatus: NoteSaveStatus,
        saveSavedNote: Note?,
        noteId: String,
        noteNoteId: String?,
        noteCentreId: String,
        notePreferredRoomId: String?,
        noteUserId: String,
        noteChildId: String?,
        noteDisplaySubtitle: String?,
        noteContent: String?,
        noteMedia: List<Media>?,
        noteCategory: Category?,
        noteLinkedPosts: List<LinkedPost>?,
        noteCommentsCount: Long?,
        notePermissions: NotePermissions?,
        noteIsDirty: Boolean,
        noteCreatedAt: Date,
        noteUpdatedAt: Date,
        noteMediaUploads: String
    ) -> T): Query<T> = NoteUploadRequestInfoQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            evmeMexSaveAdapter.statusAdapter.decode(cursor.getString(2)!!),
            cursor.getString(3)?.let { evmeMexSaveAdapter.saved_noteAdapter.decode(it) },
            cursor.getString(4)!!,
            cursor.getString(5),
            cursor.getString(6)!!,
            cursor.getString(7),
            cursor.getString(8)!!,
            cursor.getString(9),
            cursor.getString(10),
            cursor.getString(11),
            cursor.getString(12)?.let { evmeMexAdapter.mediaAdapter.decode(it) },
            cursor.getString(13)?.let { evmeMexAdapter.categoryAdapter.decode(it) },
            cursor.getString(14)?.let { evmeMexAdapter.linked_postsAdapter.decode(it) },
            cursor.getLong(15),
            cursor.getString(16)?.let { evmeMexAdapter.permissionsAdapter.decode(it) },
            cursor.getBoolean(17)!!,
            evmeMexAdapter.created_atAdapter.decode(cursor.getString(18)!!),
            evmeMexAdapter.updated_atAdapter.decode(cursor.getString(19)!!),
            cursor.getString(20)!!
        )
    }

    /**
     * Returns the join for a single save id as a NoteUploadRequestInfo, with save and note
     * prefixes instead of underscore suffixes. Unlike pendingNoteRequestInfo, it does not join
     * user or child and does not exclude the 'cancel' status, so a cancelled record is still
     * returned.
     */
    public fun noteUploadRequestInfo(id: String): Query<NoteUploadRequestInfo> =
        noteUploadRequestInfo(id) { saveId, saveNoteId, saveStatus, saveSavedNote, noteId, noteNoteId,
          noteCentreId, notePreferredRoomId, noteUserId, noteChildId, noteDisplaySubtitle,
          noteContent, noteMedia, noteCategory, noteLinkedPosts, noteCommentsCount, notePermissions,
          noteIsDirty, noteCreatedAt, noteUpdatedAt, noteMediaUploads ->
      NoteUploadRequestInfo(
            saveId,
            saveNoteId,
            saveStatus,
            saveSavedNote,
            noteId,
            noteNoteId,
            noteCentreId,
            notePreferredRoomId,
            noteUserId,
            noteChildId,
            noteDisplaySubtitle,
            noteContent,
            noteMedia,
            noteCategory,
            noteLinkedPosts,
            noteCommentsCount,
            notePermissions,
            noteIsDirty,
            noteCreatedAt,
            noteUpdatedAt,
            noteMediaUploads
      )
    }

    /**
     * Inserts a save record or, when a row with the same id exists, overwrites note_id, status and
     * saved_note, so two calls with the same id leave one row holding the second call's data.
     */
    public fun insert(evmeMexSave: EvmeMexSave): Unit {
        driver.execute(-67236828, """
        |INSERT INTO evmeMexSave (id, note_id, status, saved_note)
        |VALUES (?, ?, ?, ?)
        |ON CONFLICT(id) DO UPDATE SET
        |    id=excluded.id,
        |    note_id=excluded.note_id,
        |    status=excluded.status,
        |    saved_note=excluded.saved_note
        """.trimMargin(), 4) {
            // Bind indexes are zero-based and follow the four placeholders in VALUES order; the 4
            // passed to execute is the parameter count.
            bindString(0, evmeMexSave.id)
            bindString(1, evmeMexSave.note_id)
            bindString(2, evmeMexSaveAdapter.statusAdapter.encode(evmeMexSave.status))
            // A null saved_note binds SQL NULL instead of being encoded, matching how row decodes
            // a NULL column back to null.
            bindString(3, evmeMexSave.saved_note?.let {
                evmeMexSaveAdapter.saved_noteAdapter.encode(it) })
        }
        // Runs after the write so re-run queries see the new row; only the evmeMexSave key is
        // emitted.
        notifyQueries(-67236828) { emit ->
            emit("evmeMexSave")
        }
    }

    /**
     * Removes the record with this id; an id with no row deletes nothing and raises no error.
     */
    public fun delete(id: String): Unit {
        driver.execute(-218902762, """
        |DELETE FROM evmeMexSave
        |WHERE id = ?
        """.trimMargin(), 1) {
            bindString(0, id)
        }
        // Listeners on evmeMexSave are notified even when no row was deleted.
        notifyQueries(-218902762) { emit ->
            emit("evmeMexSave")
        }
    }

    /**
     * Replaces only the status of one record, leaving note_id and saved_note untouched; the
     * parameter order (status, id) matches the SET and WHERE placeholders.
     */
    public fun updateStatus(status: NoteSaveStatus, id: String): Unit {
        driver.execute(-270874810, """
        |UPDATE evmeMexSave
        |SET status = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
            // Encoded with the same statusAdapter that row and status use to decode, so the stored
            // text round-trips back to the same NoteSaveStatus.
            bindString(0, evmeMexSaveAdapter.statusAdapter.encode(status))
            bindString(1, id)
        }
        // Notified whether or not a row matched the id.
        notifyQueries(-270874810) { emit ->
            emit("evmeMexSave")
        }
    }

    /**
     * Per-id query behind row; keeping the id lets execute bind it on every run, so a re-run after
     * a notification reads the current state of the same record.
     */
    private inner class RowQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * Registers only on evmeMexSave, the single table this SELECT reads.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("evmeMexSave", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("evmeMexSave", listener = listener)
        }

        /**
         * Columns are selected in the order the row mapper reads them: id, note_id, status,
         * saved_note.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-1204821937, """
        |SELECT evmeMexSave."id", evmeMexSave."note_id", evmeMexSave."status", evmeMexSave."saved_note"
        |FROM evmeMexSave
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }

        override fun toString(): String = "evmeMexSave.sq:row"
    }

    /**
     * Per-id query behind status, registered on evmeMexSave like the other single-table queries.
     */
    private inner class StatusQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("evmeMexSave", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("evmeMexSave", listener = listener)
        }

        /**
         * Selects a single column, which is why the status mapper reads index 0.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(224074077, """
        |SELECT status
        |FROM evmeMexSave
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }

        override fun toString(): String = "evmeMexSave.sq:status"
    }

    /**
     * Per-id query behind descriptorWhenNote.
     */
    private inner class DescriptorWhenNoteQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("evmeMexSave", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("evmeMexSave", listener = listener)
        }

        /**
         * The IS NOT NULL test runs in SQLite, so the mapper never receives a NULL note_id.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(1121221574, """
        |SELECT id, note_id
        |FROM evmeMexSave
        |WHERE id = ? AND note_id IS NOT NULL
        """.trimMargin(), mapper, 1) {
            bindString(0, id)
        }

        override fun toString(): String = "evmeMexSave.sq:descriptorWhenNote"
    }

    /**
     * Per-id query behind noteUploadRequestInfo.
     */
    private inner class NoteUploadRequestInfoQuery<out T : Any>(
        public val id: String,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * Registers on the three tables the join reads; removeListener lists the same names so a
         * removed listener is detached from each of them.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("evmeMexSave", "evmeMex", "evmeMexMediaUpload", listener =
                    listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("evmeMexSave", "evmeMex", "evmeMexMediaUpload", listener =
                    listener)
        }

        /**
         * For a save id with no upload rows, the LEFT JOIN yields one row with a NULL
         * media_upload_id and the CASE returns the text '[]'; with uploads a and b it returns a
         * JSON array such as [{"id":"a"},{"id":"b"}], and DISTINCT keeps a repeated upload id from
         * appearing twice. An id without an evmeMex row gives no result because of the INNER JOIN.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-2103054209, """
        |SELECT
        |    evmeMexSave."id", evmeMexSave."note_id", evmeMexSave."status", evmeMexSave."saved_note",
        |    evmeMex."id", evmeMex."note_id", evmeMex."centre_id", evmeMex."preferred_room_id", evmeMex."user_id", evmeMex."child_id", evmeMex."display_subtitle", evmeMex."content", evmeMex."media", evmeMex."category", evmeMex."linked_posts", evmeMex."comments_count", evmeMex."permissions", evmeMex."is_dirty", evmeMex."created_at", evmeMex."updated_at",
        |    CASE WHEN evmeMexMediaUpload.media_upload_id IS NULL THEN '[]'
        |    ELSE
        |        json_group_array(DISTINCT json_object(
        |            'id', evmeMexMediaUpload.media_upload_id))
        |    END AS media_uploads
        |FROM evmeMexSave
        |INNER JOIN evmeMex
        |    ON evmeMex.id = evmeMexSave.id
        |LEFT JOIN evmeMexMediaUpload
        |    ON evmeMex.id = evmeMexMediaUpload.editor_note_id
        |WHERE
        |    evmeMexSave.id = ?
        |GROUP BY
        |    evmeMexSave.id
        """.trimMargin(), mapper, 1) {
            // The single placeholder sits in the WHERE clause, so the join is limited to one save
            // record before grouping.
            bindString(0, id)
        }

        override fun toString(): String = "evmeMexSave.sq:noteUploadRequestInfo"
    }
}
