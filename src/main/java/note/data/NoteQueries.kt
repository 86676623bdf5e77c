/*
 * Reads and writes cached notes through a SqlDriver, using the note, user and child adapters to
 * turn stored text columns into typed values such as media lists, categories and dates, and back.
 * Reads are returned as Query objects: one joins a single note to its author and child, three list
 * the notes held by a centre, classroom or child index in insertion order, and one counts a note
 * id. Writes upsert a note, delete one note, trim notes nothing refers to, or clear a note's index
 * rows. Each query listens on the tables it reads, and each write announces the tables it touched
 * through notifyQueries. Every write except deleteLookups announces note, and every query listens
 * on note, so those writes make every live query here run again.
 */
package note.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import child.data.Child
import java.util.Date
import renlabex.data.api.entity.Category
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media
import user.data.User

/** How many days a note that no index holds is kept after it was last opened. */
private const val daysToKeepAccessedNote: Long = 7

/**
 * The three adapters are the only route between typed values and stored text: every encode in the
 * upserts has a matching decode in the readers, so a change to a column's format must be made in
 * both places. TransacterImpl supplies the transaction and notifyQueries used below.
 */
class NoteQueries(
  driver: SqlDriver,
  private val noteAdapter: Note.Adapter,
  private val userAdapter: User.Adapter,
  private val childAdapter: Child.Adapter
) : TransacterImpl(driver) {
  /**
   * Reads the cursor by position: 0 to 13 are note columns, 14 to 16 user columns and 17 to 19
   * child columns, in the order of the SELECT in NoteDetailQuery. The !! calls rely on that
   * query's INNER JOINs, which only return rows that have a user and a child, and on id, user_id,
   * created_at and updated_at holding values. If a column is added to or moved in the SELECT,
   * every index here must move with it.
   */
  fun <T : Any> noteDetail(id: String, mapper: (
    id: String,
    user_id: String,
    media: List<Media>?,
    preview_media: List<Media>?,
    content: String?,
    display_subtitle: String?,
    category: Category?,
    linked_posts: List<LinkedPost>?,
    comments_count: Long?,
    permissions: NotePermissions?,
    created_at: Date,
    updated_at: Date,
    child_id: String?,
    centre_id: String?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    id_2: String,
    display_name_: String,
    profile_medium_: Media,
  ) -> T): Query<T> = NoteDetailQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)?.let { noteAdapter.mediaAdapter.decode(it) },
      cursor.getString(3)?.let { noteAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { noteAdapter.categoryAdapter.decode(it) },
      cursor.getString(7)?.let { noteAdapter.linked_postsAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getString(9)?.let { noteAdapter.permissionsAdapter.decode(it) },
      noteAdapter.created_atAdapter.decode(cursor.getString(10)!!),
      noteAdapter.updated_atAdapter.decode(cursor.getString(11)!!),
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getString(17)!!,
      cursor.getString(18)!!,
      childAdapter.profile_mediumAdapter.decode(cursor.getString(19)!!)
    )
  }

  /**
   * Maps each row straight into NoteDetail. The lambda parameters are named id_ and id__ so that
   * they do not clash with the id argument of this function.
   */
  fun noteDetail(id: String): Query<NoteDetail> = noteDetail(id) { id_, user_id, media,
      preview_media, content, display_subtitle, category, linked_posts, comments_count, permissions,
      created_at, updated_at, child_id, centre_id, id__, display_name, profile_medium, id_2,
      display_name_, profile_medium_ ->
    NoteDetail(
      id_,
      user_id,
      media,
      preview_media,
      content,
      display_subtitle,
      category,
      linked_posts,
      comments_count,
      permissions,
      created_at,
      updated_at,
      child_id,
      centre_id,
      id__,
      display_name,
      profile_medium,
      id_2,
      display_name_,
      profile_medium_
    )
  }

  /**
   * Every note column is nullable here because note comes from a LEFT JOIN in
   * CentrePreviewIndexQuery. Only position 14, user.id, is forced with !!, because the INNER JOIN
   * on user only keeps rows that found a user. Dates are decoded only when the text is present.
   */
  fun <T : Any> centrePreviewIndex(centre_id: String, mapper: (
    id: String?,
    user_id: String?,
    media: List<Media>?,
    preview_media: List<Media>?,
    content: String?,
    display_subtitle: String?,
    category: Category?,
    linked_posts: List<LinkedPost>?,
    comments_count: Long?,
    permissions: NotePermissions?,
    created_at: Date?,
    updated_at: Date?,
    child_id: String?,
    centre_id: String?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = CentrePreviewIndexQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2)?.let { noteAdapter.mediaAdapter.decode(it) },
      cursor.getString(3)?.let { noteAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { noteAdapter.categoryAdapter.decode(it) },
      cursor.getString(7)?.let { noteAdapter.linked_postsAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getString(9)?.let { noteAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)?.let { noteAdapter.created_atAdapter.decode(it) },
      cursor.getString(11)?.let { noteAdapter.updated_atAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Maps each row into CentrePreviewIndex. centre_id_ is the row's own centre column, kept apart
   * from the centre_id argument used for filtering.
   */
  fun centrePreviewIndex(centre_id: String): Query<CentrePreviewIndex> =
      centrePreviewIndex(centre_id) { id, user_id, media, preview_media, content, display_subtitle,
      category, linked_posts, comments_count, permissions, created_at, updated_at, child_id,
      centre_id_, id_2, display_name, profile_medium ->
    CentrePreviewIndex(
      id,
      user_id,
      media,
      preview_media,
      content,
      display_subtitle,
      category,
      linked_posts,
      comments_count,
      permissions,
      created_at,
      updated_at,
      child_id,
      centre_id_,
      id_2,
      display_name,
      profile_medium
    )
  }

  /**
   * Uses the same 17-column layout and nullability as centrePreviewIndex. Only the source of rows
   * differs: noteClassroom, filtered by classroom_id.
   */
  fun <T : Any> classroomPreviewIndex(classroom_id: String, mapper: (
    id: String?,
    user_id: String?,
    media: List<Media>?,
    preview_media: List<Media>?,
    content: String?,
    display_subtitle: String?,
    category: Category?,
    linked_posts: List<LinkedPost>?,
    comments_count: Long?,
    permissions: NotePermissions?,
    created_at: Date?,
    updated_at: Date?,
    child_id: String?,
    centre_id: String?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = ClassroomPreviewIndexQuery(classroom_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2)?.let { noteAdapter.mediaAdapter.decode(it) },
      cursor.getString(3)?.let { noteAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { noteAdapter.categoryAdapter.decode(it) },
      cursor.getString(7)?.let { noteAdapter.linked_postsAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getString(9)?.let { noteAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)?.let { noteAdapter.created_atAdapter.decode(it) },
      cursor.getString(11)?.let { noteAdapter.updated_atAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Maps each row into ClassroomPreviewIndex in the same field order as the other preview types.
   */
  fun classroomPreviewIndex(classroom_id: String): Query<ClassroomPreviewIndex> =
      classroomPreviewIndex(classroom_id) { id, user_id, media, preview_media, content,
      display_subtitle, category, linked_posts, comments_count, permissions, created_at, updated_at,
      child_id, centre_id, id_2, display_name, profile_medium ->
    ClassroomPreviewIndex(
      id,
      user_id,
      media,
      preview_media,
      content,
      display_subtitle,
      category,
      linked_posts,
      comments_count,
      permissions,
      created_at,
      updated_at,
      child_id,
      centre_id,
      id_2,
      display_name,
      profile_medium
    )
  }

  /**
   * centre_id is matched against the note's own centre column, and null is allowed. With null,
   * only notes whose centre_id is also null match; see ChildPreviewIndexQuery.
   */
  fun <T : Any> childPreviewIndex(
    child_id: String,
    centre_id: String?,
    mapper: (
      id: String?,
      user_id: String?,
      media: List<Media>?,
      preview_media: List<Media>?,
      content: String?,
      display_subtitle: String?,
      category: Category?,
      linked_posts: List<LinkedPost>?,
      comments_count: Long?,
      permissions: NotePermissions?,
      created_at: Date?,
      updated_at: Date?,
      child_id: String?,
      centre_id: String?,
      id_: String,
      display_name: String?,
      profile_medium: Media?,
    ) -> T,
  ): Query<T> = ChildPreviewIndexQuery(child_id, centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2)?.let { noteAdapter.mediaAdapter.decode(it) },
      cursor.getString(3)?.let { noteAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { noteAdapter.categoryAdapter.decode(it) },
      cursor.getString(7)?.let { noteAdapter.linked_postsAdapter.decode(it) },
      cursor.getLong(8),
      cursor.getString(9)?.let { noteAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)?.let { noteAdapter.created_atAdapter.decode(it) },
      cursor.getString(11)?.let { noteAdapter.updated_atAdapter.decode(it) },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Maps each row into ChildPreviewIndex. child_id_ and centre_id_ are the row's columns, not the
   * filter arguments.
   */
  fun childPreviewIndex(child_id: String, centre_id: String?): Query<ChildPreviewIndex> =
      childPreviewIndex(child_id, centre_id) { id, user_id, media, preview_media, content,
      display_subtitle, category, linked_posts, comments_count, permissions, created_at, updated_at,
      child_id_, centre_id_, id_2, display_name, profile_medium ->
    ChildPreviewIndex(
      id,
      user_id,
      media,
      preview_media,
      content,
      display_subtitle,
      category,
      linked_posts,
      comments_count,
      permissions,
      created_at,
      updated_at,
      child_id_,
      centre_id_,
      id_2,
      display_name,
      profile_medium
    )
  }

  /**
   * COUNT(*) always yields exactly one non-null row, so the !! holds. Because the upserts use id
   * as their conflict target, id must be unique, so the result is 0 when the note is absent and 1
   * when it is present.
   */
  fun doesExist(id: String): Query<Long> = DoesExistQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Upserts a note and writes preview_media, but never touches media.
   */
  fun insertPreviewFromIndex(
    id: String,
    userId: String,
    centreId: String?,
    childId: String?,
    previewMedia: List<Media>?,
    content: String?,
    displaySubtitle: String?,
    category: Category?,
    linkedPosts: List<LinkedPost>?,
    commentsCount: Long?,
    permissions: NotePermissions?,
    createdAt: Date,
    updatedAt: Date,
  ) {
    // On a clash with an existing id, only the listed columns are overwritten, so the stored media
    // column keeps its earlier value. The same number passed here is passed to notifyQueries
    // below.
    driver.execute(349969581, """
        |INSERT INTO note(id, user_id, centre_id, child_id, preview_media, content, display_subtitle, category, linked_posts, comments_count, permissions, created_at, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    user_id=excluded.user_id,
        |    centre_id=excluded.centre_id,
        |    child_id=excluded.child_id,
        |    preview_media=excluded.preview_media,
        |    content=excluded.content,
        |    display_subtitle=excluded.display_subtitle,
        |    category=excluded.category,
        |    linked_posts=excluded.linked_posts,
        |    comments_count=excluded.comments_count,
        |    permissions=excluded.permissions,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at
        """.trimMargin(), 13) {
          bindString(0, id)
          bindString(1, userId)
          bindString(2, centreId)
          bindString(3, childId)
          // A null list is bound as SQL NULL and is not encoded, so a later preview_media decode
          // returns null instead of an empty list.
          bindString(4, previewMedia?.let { noteAdapter.preview_mediaAdapter.encode(it) })
          bindString(5, content)
          bindString(6, displaySubtitle)
          bindString(7, category?.let { noteAdapter.categoryAdapter.encode(it) })
          bindString(8, linkedPosts?.let { noteAdapter.linked_postsAdapter.encode(it) })
          // commentsCount may be null, and it is bound as NULL; the readers return it through a
          // nullable getLong.
          bindLong(9, commentsCount)
          bindString(10, permissions?.let { noteAdapter.permissionsAdapter.encode(it) })
          // Both dates are required, and they are stored as the text produced by the adapters. The
          // readers decode them with the same adapters, and trim compares noteAccessTime rather
          // than these columns.
          bindString(11, noteAdapter.created_atAdapter.encode(createdAt))
          bindString(12, noteAdapter.updated_atAdapter.encode(updatedAt))
        }
    // Tells listeners on media and note that their results may have changed. Every query in this
    // class listens on note, so each of them runs again.
    notifyQueries(349969581) { emit ->
      emit("media")
      emit("note")
    }
  }

  /**
   * Mirrors insertPreviewFromIndex, except that it writes media instead of preview_media.
   */
  fun insertPreviewFromShow(
    id: String,
    userId: String,
    centreId: String?,
    childId: String?,
    media: List<Media>?,
    content: String?,
    displaySubtitle: String?,
    category: Category?,
    linkedPosts: List<LinkedPost>?,
    commentsCount: Long?,
    permissions: NotePermissions?,
    createdAt: Date,
    updatedAt: Date,
  ) {
    // For example, if a note is stored first by this upsert with two media items and then by
    // insertPreviewFromIndex, it keeps both media items and also gains preview_media. All other
    // listed columns take the values of the later call.
    driver.execute(1674149826, """
        |INSERT INTO note(id, user_id, centre_id, child_id, media, content, display_subtitle, category, linked_posts, comments_count, permissions, created_at, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |    id=excluded.id,
        |    user_id=excluded.user_id,
        |    centre_id=excluded.centre_id,
        |    child_id=excluded.child_id,
        |    media=excluded.media,
        |    content=excluded.content,
        |    display_subtitle=excluded.display_subtitle,
        |    category=excluded.category,
        |    linked_posts=excluded.linked_posts,
        |    comments_count=excluded.comments_count,
        |    permissions=excluded.permissions,
        |    created_at=excluded.created_at,
        |    updated_at=excluded.updated_at
        """.trimMargin(), 13) {
          bindString(0, id)
          bindString(1, userId)
          bindString(2, centreId)
          bindString(3, childId)
          // Encodes the full media list through mediaAdapter, which is the same adapter NoteDetail
          // uses to decode column 2.
          bindString(4, media?.let { noteAdapter.mediaAdapter.encode(it) })
          bindString(5, content)
          bindString(6, displaySubtitle)
          bindString(7, category?.let { noteAdapter.categoryAdapter.encode(it) })
          bindString(8, linkedPosts?.let { noteAdapter.linked_postsAdapter.encode(it) })
          bindLong(9, commentsCount)
          bindString(10, permissions?.let { noteAdapter.permissionsAdapter.encode(it) })
          bindString(11, noteAdapter.created_atAdapter.encode(createdAt))
          bindString(12, noteAdapter.updated_atAdapter.encode(updatedAt))
        }
    notifyQueries(1674149826) { emit ->
      emit("media")
      emit("note")
    }
  }

  /**
   * Runs one DELETE that uses a subquery and takes no arguments from the caller; the only bound
   * value is the keep window.
   */
  fun trim() {
    // A note is deleted only when no centre, child or classroom index holds it with a non-null
    // insertion_index, no evmeMex row refers to it, and it has no access time newer than the
    // keep window. Each LEFT JOIN leaves its note_id null when nothing matches, so the WHERE keeps
    // only notes with no match in any of them.
    driver.execute(1077246102, """
      |DELETE FROM note
      |WHERE id
      |IN (
      |  SELECT note.id
      |  FROM note
      |  LEFT JOIN noteCentre
      |    ON noteCentre.note_id = note.id AND noteCentre.insertion_index IS NOT NULL
      |  LEFT JOIN noteChild
      |    ON noteChild.note_id = note.id AND noteChild.insertion_index IS NOT NULL
      |  LEFT JOIN noteClassroom
      |    ON noteClassroom.note_id = note.id AND noteClassroom.insertion_index IS NOT NULL
      |  LEFT JOIN evmeMex
      |    ON evmeMex.note_id = note.id
      |  LEFT JOIN noteAccessTime
      |    ON noteAccessTime.note_id = note.id AND noteAccessTime.accessed_at > datetime('now', '-' || ? || ' days')
      |  WHERE
      |    noteCentre.note_id IS NULL AND
      |    noteChild.note_id IS NULL AND
      |    noteClassroom.note_id IS NULL AND
      |    evmeMex.note_id IS NULL AND
      |    noteAccessTime.note_id IS NULL
      |)
      """.trimMargin(), 1) {
        // The bound number fills the datetime modifier. With 7 the modifier reads '-7 days', so a
        // note that has no index, evmeMex or other hold and was last opened 8 days ago is deleted,
        // while one opened 3 days ago is kept.
        bindLong(0, daysToKeepAccessedNote)
      }
    // Tells listeners on note and on the tables whose rows name a note, so queries over any of
    // them run again after the purge.
    notifyQueries(1077246102) { emit ->
      emit("media")
      emit("note")
      emit("noteAccessTime")
      emit("noteCentre")
      emit("noteChild")
      emit("noteClassroom")
      emit("noteComment")
    }
  }

  /**
   * Removes a single note by id, without checking indexes or access times. It does nothing if the
   * id is absent.
   */
  fun delete(id: String) {
    driver.execute(-323601121, """
      |DELETE FROM note
      |WHERE id = ?
      """.trimMargin(), 1) {
        bindString(0, id)
      }
    // Announces the same tables as trim, so listeners on index, access-time and comment tables run
    // again after the note is gone.
    notifyQueries(-323601121) { emit ->
      emit("media")
      emit("note")
      emit("noteAccessTime")
      emit("noteCentre")
      emit("noteChild")
      emit("noteClassroom")
      emit("noteComment")
    }
  }

  /**
   * Removes the note's rows from all three index tables but leaves the note itself, so a later
   * trim can delete it if nothing else holds it.
   */
  fun deleteLookups(note_id: String) {
    // The three deletes run in one transaction, so if one of them throws, none of them are kept.
    transaction {
      driver.execute(-790225589, """DELETE FROM noteCentre WHERE note_id = ?""", 1) {
            bindString(0, note_id)
          }
      driver.execute(-790225588, """DELETE FROM noteChild WHERE note_id = ?""", 1) {
            bindString(0, note_id)
          }
      driver.execute(-790225587, """DELETE FROM noteClassroom WHERE note_id = ?""", 1) {
            bindString(0, note_id)
          }
    }
    // Announces only the three index tables. Queries that listen on just note, such as doesExist,
    // are not told to run again.
    notifyQueries(781299738) { emit ->
      emit("noteCentre")
      emit("noteChild")
      emit("noteClassroom")
    }
  }

  /**
   * Backs noteDetail and runs again whenever note, user or child is announced.
   */
  private inner class NoteDetailQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("note", "user", "child", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("note", "user", "child", listener = listener)
    }

    /**
     * Both joins are INNER, so a note with a null child_id, or whose author or child row is
     * missing, produces no row and the Query result is empty.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1105613911, """
    |SELECT
    |    note."id", note."user_id", note."media", note."preview_media", note."content", note."display_subtitle", note."category", note."linked_posts", note."comments_count", note."permissions", note."created_at", note."updated_at", note."child_id", note."centre_id",
    |    user.id,
    |    user.display_name,
    |    user.profile_medium,
    |    child.id,
    |    child.display_name,
    |    child.profile_medium
    |FROM note
    |INNER JOIN user
    |  ON (user.id = note.user_id)
    |INNER JOIN child
    |  ON (child.id = note.child_id)
    |WHERE note.id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "note.sq:noteDetail"
  }

  /**
   * Backs centrePreviewIndex and runs again on changes to note, user or noteCentre.
   */
  private inner class CentrePreviewIndexQuery<out T : Any>(
    val centre_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("note", "user", "noteCentre", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("note", "user", "noteCentre", listener = listener)
    }

    /**
     * The centre filter and the non-null insertion_index test sit in the LEFT JOIN's ON clause.
     * noteCentre rows that fail them leave the note columns null, and the INNER JOIN on user then
     * drops those rows, because a null user_id matches no user. GROUP BY returns one row per note,
     * and rows are ordered by insertion_index.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-601109287, """
    |SELECT
    |    note."id", note."user_id", note."media", note."preview_media", note."content", note."display_subtitle", note."category", note."linked_posts", note."comments_count", note."permissions", note."created_at", note."updated_at", note."child_id", note."centre_id",
    |    user.id,
    |    user.display_name,
    |    user.profile_medium
    |FROM noteCentre
    |LEFT JOIN note
    |  ON (
    |    noteCentre.centre_id = ? AND
    |    noteCentre.note_id = note.id  AND
    |    noteCentre.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON (user.id = note.user_id)
    |GROUP BY note.id
    |ORDER BY noteCentre.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "note.sq:centrePreviewIndex"
  }

  /**
   * Backs classroomPreviewIndex and runs again on changes to note, user or noteClassroom.
   */
  private inner class ClassroomPreviewIndexQuery<out T : Any>(
    val classroom_id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("note", "user", "noteClassroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("note", "user", "noteClassroom", listener = listener)
    }

    /**
     * Follows the same filtering as the centre query. Rows from other classrooms or with a null
     * insertion_index get null note columns and are then removed by the INNER JOIN on user.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-474119703, """
    |SELECT
    |    note."id", note."user_id", note."media", note."preview_media", note."content", note."display_subtitle", note."category", note."linked_posts", note."comments_count", note."permissions", note."created_at", note."updated_at", note."child_id", note."centre_id",
    |    user.id,
    |    user.display_name,
    |    user.profile_medium
    |FROM noteClassroom
    |LEFT JOIN note
    |  ON (
    |    noteClassroom.classroom_id = ? AND
    |    noteClassroom.note_id = note.id  AND
    |    noteClassroom.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON user.id = note.user_id
    |GROUP BY note."id"
    |ORDER BY noteClassroom.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, classroom_id)
    }

    override fun toString(): String = "note.sq:classroomPreviewIndex"
  }

  /**
   * Backs childPreviewIndex. centre_id is kept nullable so that it can select notes with no
   * centre.
   */
  private inner class ChildPreviewIndexQuery<out T : Any>(
    val child_id: String,
    val centre_id: String?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("note", "user", "noteChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("note", "user", "noteChild", listener = listener)
    }

    /**
     * For example, with centre_id "c1" the condition reads note.centre_id = 'c1'. With null it
     * reads note.centre_id IS NULL, which keeps notes that have no centre; with = it would keep
     * none.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // A null centre id only matches through IS, never through =
      val centreIdEquality = if (centre_id == null) {
        "IS"
      } else {
        "="
      }
      // The statement text depends on centreIdEquality, so null is passed as the identifier
      // instead of a fixed number.
      return driver.executeQuery(null, """
      |SELECT
      |    note."id", note."user_id", note."media", note."preview_media", note."content", note."display_subtitle", note."category", note."linked_posts", note."comments_count", note."permissions", note."created_at", note."updated_at", note."child_id", note."centre_id",
      |    user.id,
      |    user.display_name,
      |    user.profile_medium
      |FROM noteChild
      |LEFT JOIN note
      |  ON (
      |    noteChild.child_id = ? AND
      |    noteChild.note_id = note.id AND
      |    noteChild.insertion_index IS NOT NULL AND
      |    note.centre_id $centreIdEquality ?
      |  )
      |INNER JOIN user
      |  ON user.id = note.user_id
      |GROUP BY note.id
      |ORDER BY noteChild.insertion_index
      """.trimMargin(), mapper, 2) {
        bindString(0, child_id)
        // Binds null when centre_id is null, which pairs with the IS form built above.
        bindString(1, centre_id)
      }
    }

    override fun toString(): String = "note.sq:childPreviewIndex"
  }

  /**
   * Backs doesExist and listens only on note, so it is not told to run again when only index
   * tables change.
   */
  private inner class DoesExistQuery<out T : Any>(
    val id: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("note", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("note", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(489332746, """
    |SELECT COUNT(*)
    |FROM note
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "note.sq:doesExist"
  }
}
