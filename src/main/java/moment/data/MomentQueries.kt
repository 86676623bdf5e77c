/*
 * Reads and writes cached moments in SQLite through SQLDelight. Three preview queries list the
 * moments linked to a centre, classroom or child in insertion order. A detail query returns one
 * moment with its author and linked children, and the write methods upsert, update or prune moment
 * rows. Each read has a generic form that decodes cursor columns through the column adapters and
 * hands them to a mapper, and a plain form that builds a row object. Reads are live Query objects
 * that listen on the tables they read, and every write calls notifyQueries with the tables it
 * touches so those queries re-run.
 */
package moment.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import java.util.Date

import renlabex.data.api.entity.MomentLikes
import renlabex.data.api.entity.MomentPermissions
import renlabex.data.api.model.entity.Media

import user.data.User

/** How many days a moment that no index holds is kept after it was last opened. */
private const val daysToKeepAccessedMoment: Long = 7

/**
 * Holds the driver through TransacterImpl and two adapter sets. momentAdapter converts moment's
 * stored text for media lists, likes, permissions and dates to and from their types, and
 * userAdapter decodes the author's profile_medium.
 */
public class MomentQueries(
  driver: SqlDriver,
  private val momentAdapter: Moment.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Column positions 0–15 follow the SELECT list in CentrePreviewIndexQuery: 0–12 are moment
   * columns and 13–15 are the author's id, display_name and profile_medium. Moment columns are
   * typed nullable because they come through a LEFT JOIN. user.id is read with !! because the
   * INNER JOIN on user.id = moment.user_id only keeps rows where it matched a non-null value. Text
   * columns are decoded only when non-null, so a NULL preview_media reaches the mapper as null
   * instead of going through the adapter.
   */
  public fun <T : Any> centrePreviewIndex(centre_id: String, mapper: (
    id: String?,
    user_id: String?,
    display_subtitle: String?,
    content: String?,
    preview_media: kotlin.collections.List<Media>?,
    media: kotlin.collections.List<Media>?,
    likes: MomentLikes?,
    likes_count: Long?,
    comments_count: Long?,
    permissions: MomentPermissions?,
    date: Date?,
    created_at: Date?,
    updated_at: Date?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = CentrePreviewIndexQuery(centre_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { momentAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { momentAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { momentAdapter.likesAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { momentAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)?.let { momentAdapter.dateAdapter.decode(it) },
      cursor.getString(11)?.let { momentAdapter.created_atAdapter.decode(it) },
      cursor.getString(12)?.let { momentAdapter.updated_atAdapter.decode(it) },
      cursor.getString(13)!!,
      cursor.getString(14),
      cursor.getString(15)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Passes all sixteen decoded values positionally into CentrePreviewIndex, so this order must
   * match the generic overload's parameter list.
   */
  public fun centrePreviewIndex(centre_id: String): Query<CentrePreviewIndex> =
      centrePreviewIndex(centre_id) { id, user_id, display_subtitle, content, preview_media, media,
      likes, likes_count, comments_count, permissions, date, created_at, updated_at, id_,
      display_name, profile_medium ->
    CentrePreviewIndex(
      id,
      user_id,
      display_subtitle,
      content,
      preview_media,
      media,
      likes,
      likes_count,
      comments_count,
      permissions,
      date,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Uses the same column layout and null handling as centrePreviewIndex, but rows come from
   * momentClassroom filtered by classroom_id.
   */
  public fun <T : Any> classroomPreviewIndex(classroom_id: String, mapper: (
    id: String?,
    user_id: String?,
    display_subtitle: String?,
    content: String?,
    preview_media: kotlin.collections.List<Media>?,
    media: kotlin.collections.List<Media>?,
    likes: MomentLikes?,
    likes_count: Long?,
    comments_count: Long?,
    permissions: MomentPermissions?,
    date: Date?,
    created_at: Date?,
    updated_at: Date?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = ClassroomPreviewIndexQuery(classroom_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { momentAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { momentAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { momentAdapter.likesAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { momentAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)?.let { momentAdapter.dateAdapter.decode(it) },
      cursor.getString(11)?.let { momentAdapter.created_atAdapter.decode(it) },
      cursor.getString(12)?.let { momentAdapter.updated_atAdapter.decode(it) },
      cursor.getString(13)!!,
      cursor.getString(14),
      cursor.getString(15)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Builds ClassroomPreviewIndex positionally from the generic overload's sixteen values.
   */
  public fun classroomPreviewIndex(classroom_id: String): Query<ClassroomPreviewIndex> =
      classroomPreviewIndex(classroom_id) { id, user_id, display_subtitle, content, preview_media,
      media, likes, likes_count, comments_count, permissions, date, created_at, updated_at, id_,
      display_name, profile_medium ->
    ClassroomPreviewIndex(
      id,
      user_id,
      display_subtitle,
      content,
      preview_media,
      media,
      likes,
      likes_count,
      comments_count,
      permissions,
      date,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Uses the same column layout and null handling as centrePreviewIndex, but rows come from
   * momentChild filtered by child_id.
   */
  public fun <T : Any> childPreviewIndex(child_id: String, mapper: (
    id: String?,
    user_id: String?,
    display_subtitle: String?,
    content: String?,
    preview_media: kotlin.collections.List<Media>?,
    media: kotlin.collections.List<Media>?,
    likes: MomentLikes?,
    likes_count: Long?,
    comments_count: Long?,
    permissions: MomentPermissions?,
    date: Date?,
    created_at: Date?,
    updated_at: Date?,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = ChildPreviewIndexQuery(child_id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { momentAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { momentAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { momentAdapter.likesAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { momentAdapter.permissionsAdapter.decode(it) },
      cursor.getString(10)?.let { momentAdapter.dateAdapter.decode(it) },
      cursor.getString(11)?.let { momentAdapter.created_atAdapter.decode(it) },
      cursor.getString(12)?.let { momentAdapter.updated_atAdapter.decode(it) },
      cursor.getString(13)!!,
      cursor.getString(14),
      cursor.getString(15)?.let { userAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  /**
   * Builds ChildPreviewIndex positionally from the generic overload's sixteen values.
   */
  public fun childPreviewIndex(child_id: String): Query<ChildPreviewIndex> =
      childPreviewIndex(child_id) { id, user_id, display_subtitle, content, preview_media, media,
      likes, likes_count, comments_count, permissions, date, created_at, updated_at, id_,
      display_name, profile_medium ->
    ChildPreviewIndex(
      id,
      user_id,
      display_subtitle,
      content,
      preview_media,
      media,
      likes,
      likes_count,
      comments_count,
      permissions,
      date,
      created_at,
      updated_at,
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Unlike the preview queries, this reads from moment with an INNER JOIN to user. That is why id,
   * user_id, date, created_at and updated_at are typed non-null and read with !!, and a NULL in
   * any of them throws a NullPointerException. Column 16 is children_json, a JSON array string
   * that may be '[]', passed through undecoded.
   */
  public fun <T : Any> momentDetail(id: String, mapper: (
    id: String,
    user_id: String,
    display_subtitle: String?,
    content: String?,
    preview_media: kotlin.collections.List<Media>?,
    media: kotlin.collections.List<Media>?,
    likes: MomentLikes?,
    likes_count: Long?,
    comments_count: Long?,
    permissions: MomentPermissions?,
    date: Date,
    created_at: Date,
    updated_at: Date,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    children_json: String,
  ) -> T): Query<T> = MomentDetailQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)?.let { momentAdapter.preview_mediaAdapter.decode(it) },
      cursor.getString(5)?.let { momentAdapter.mediaAdapter.decode(it) },
      cursor.getString(6)?.let { momentAdapter.likesAdapter.decode(it) },
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getString(9)?.let { momentAdapter.permissionsAdapter.decode(it) },
      momentAdapter.dateAdapter.decode(cursor.getString(10)!!),
      momentAdapter.created_atAdapter.decode(cursor.getString(11)!!),
      momentAdapter.updated_atAdapter.decode(cursor.getString(12)!!),
      cursor.getString(13)!!,
      cursor.getString(14),
      cursor.getString(15)?.let { userAdapter.profile_mediumAdapter.decode(it) },
      cursor.getString(16)!!
    )
  }

  /**
   * The lambda parameters are named id_ and id__ so they do not shadow this method's id argument:
   * id_ is the moment id and id__ is the author's user.id.
   */
  public fun momentDetail(id: String): Query<MomentDetail> = momentDetail(id) { id_, user_id,
      display_subtitle, content, preview_media, media, likes, likes_count, comments_count,
      permissions, date, created_at, updated_at, id__, display_name, profile_medium, children_json ->
    MomentDetail(
      id_,
      user_id,
      display_subtitle,
      content,
      preview_media,
      media,
      likes,
      likes_count,
      comments_count,
      permissions,
      date,
      created_at,
      updated_at,
      id__,
      display_name,
      profile_medium,
      children_json
    )
  }

  /**
   * COUNT(*) always returns exactly one row, so !! holds. Because the upserts conflict on id, the
   * count is 0 or 1.
   */
  public fun doesExist(id: String): Query<Long> = DoesExistQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Upserts a moment from index data: a new id inserts a row, and an existing id updates only the
   * listed columns. media is not in the column list, so a full media list stored earlier by
   * insertPreviewFromShow survives an index refresh.
   */
  public fun insertPreviewFromIndex(
    id: String,
    userId: String,
    previewMedia: List<Media>?,
    content: String?,
    displaySubtitle: String?,
    likes: MomentLikes?,
    likesCount: Long?,
    commentsCount: Long?,
    permissions: MomentPermissions?,
    date: Date,
    createdAt: Date,
    updatedAt: Date,
  ) {
    // ON CONFLICT (id) requires id to be unique in moment, and id=excluded.id rewrites the same
    // value. The first argument is the statement identifier the driver keys its prepared statement
    // on, and the same value is passed to notifyQueries below.
    driver.execute(1_001_982_921,
        """
    |INSERT INTO moment(id, user_id, preview_media, content, display_subtitle, likes, likes_count, comments_count, permissions, date, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    user_id=excluded.user_id,
    |    preview_media=excluded.preview_media,
    |    content=excluded.content,
    |    display_subtitle=excluded.display_subtitle,
    |    likes=excluded.likes,
    |    likes_count=excluded.likes_count,
    |    comments_count=excluded.comments_count,
    |    permissions=excluded.permissions,
    |    date=excluded.date,
    |    created_at=excluded.created_at,
    |    updated_at=excluded.updated_at
    """.trimMargin(), 12) {
          // Bind positions 0–11 must stay in the INSERT column order. Nullable objects bind SQL
          // NULL instead of calling the adapter.
          bindString(0, id)
          bindString(1, userId)
          bindString(2, previewMedia?.let { momentAdapter.preview_mediaAdapter.encode(it) })
          bindString(3, content)
          bindString(4, displaySubtitle)
          bindString(5, likes?.let { momentAdapter.likesAdapter.encode(it) })
          bindLong(6, likesCount)
          bindLong(7, commentsCount)
          bindString(8, permissions?.let { momentAdapter.permissionsAdapter.encode(it) })
          // The three dates are non-null parameters, so they are always encoded and this path
          // never writes a NULL date.
          bindString(9, momentAdapter.dateAdapter.encode(date))
          bindString(10, momentAdapter.created_atAdapter.encode(createdAt))
          bindString(11, momentAdapter.updated_atAdapter.encode(updatedAt))
        }
    // Notifying moment makes every live preview, detail and doesExist query re-run after the
    // write. Listeners on media are notified too.
    notifyQueries(1_001_982_921) { emit ->
      emit("media")
      emit("moment")
    }
  }

  /**
   * Upserts from the full moment view. It writes media but not preview_media or display_subtitle,
   * so on update those keep what insertPreviewFromIndex stored, and on a fresh insert this
   * statement leaves them unset.
   */
  public fun insertPreviewFromShow(
    id: String,
    userId: String,
    media: List<Media>?,
    content: String?,
    likes: MomentLikes?,
    likesCount: Long?,
    commentsCount: Long?,
    permissions: MomentPermissions?,
    date: Date,
    createdAt: Date,
    updatedAt: Date,
  ) {
    driver.execute(1_279_540_518,
        """
    |INSERT INTO moment(id, user_id, media, content, likes, likes_count, comments_count, permissions, date, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |    id=excluded.id,
    |    user_id=excluded.user_id,
    |    media=excluded.media,
    |    content=excluded.content,
    |    likes=excluded.likes,
    |    likes_count=excluded.likes_count,
    |    comments_count=excluded.comments_count,
    |    permissions=excluded.permissions,
    |    date=excluded.date,
    |    created_at=excluded.created_at,
    |    updated_at=excluded.updated_at
    """.trimMargin(), 11) {
          // There are eleven binds, one per placeholder in INSERT column order; dropping or
          // reordering one shifts every later column.
          bindString(0, id)
          bindString(1, userId)
          bindString(2, media?.let { momentAdapter.mediaAdapter.encode(it) })
          bindString(3, content)
          bindString(4, likes?.let { momentAdapter.likesAdapter.encode(it) })
          bindLong(5, likesCount)
          bindLong(6, commentsCount)
          bindString(7, permissions?.let { momentAdapter.permissionsAdapter.encode(it) })
          bindString(8, momentAdapter.dateAdapter.encode(date))
          bindString(9, momentAdapter.created_atAdapter.encode(createdAt))
          bindString(10, momentAdapter.updated_atAdapter.encode(updatedAt))
        }
    // Triggers the same re-runs as insertPreviewFromIndex, since both write the moment table.
    notifyQueries(1_279_540_518) { emit ->
      emit("media")
      emit("moment")
    }
  }

  /**
   * Prunes moments that no view still holds. A moment survives if a momentCentre, momentChild or
   * momentClassroom row links it with a non-null insertion_index, or if a momentAccessTime row for
   * it is newer than the cutoff. The LEFT JOINs leave NULLs exactly when none of these exist, and
   * only those ids are deleted. A link row whose insertion_index is NULL does not protect the
   * moment.
   */
  public fun trim() {
    // '-' || ? || ' days' builds the datetime modifier. With 7 bound it becomes '-7 days', so a
    // trim at noon keeps accesses after noon seven days earlier, measured in UTC as
    // datetime('now') is. accessed_at is compared as text against datetime()'s 'YYYY-MM-DD
    // HH:MM:SS' output, so the cutoff holds only for values stored in that format.
    driver.execute(-182_241_614,
        """
    |DELETE FROM moment
    |WHERE id
    |IN (
    |  SELECT moment.id
    |  FROM moment
    |  LEFT JOIN momentCentre
    |    ON momentCentre.moment_id = moment.id AND momentCentre.insertion_index IS NOT NULL
    |  LEFT JOIN momentChild
    |    ON momentChild.moment_id = moment.id AND momentChild.insertion_index IS NOT NULL
    |  LEFT JOIN momentClassroom
    |    ON momentClassroom.moment_id = moment.id AND momentClassroom.insertion_index IS NOT NULL
    |  LEFT JOIN momentAccessTime
    |    ON momentAccessTime.moment_id = moment.id AND momentAccessTime.accessed_at > datetime('now', '-' || ? || ' days')
    |  WHERE
    |    momentCentre.moment_id IS NULL AND
    |    momentChild.moment_id IS NULL AND
    |    momentClassroom.moment_id IS NULL AND
    |    momentAccessTime.moment_id IS NULL
    |)
    """.trimMargin(), 1) {
      // Binds the retention window as a number, so daysToKeepAccessedMoment alone sets how long
      // moments kept only by an access time remain.
      bindLong(0, daysToKeepAccessedMoment)
    }
    // Emits every listed table, so queries listening on the link tables, access times or comments
    // re-run as well as those on moment.
    notifyQueries(-182_241_614) { emit ->
      emit("media")
      emit("moment")
      emit("momentAccessTime")
      emit("momentCentre")
      emit("momentChild")
      emit("momentClassroom")
      emit("momentComment")
    }
  }

  /**
   * Overwrites only likes and likes_count of one moment. If no row has this id, the UPDATE changes
   * nothing and raises no error, and listeners are still notified.
   */
  public fun updateLikes(
    likes: MomentLikes?,
    likes_count: Long?,
    id: String,
  ) {
    driver.execute(-654_349_341, """
    |UPDATE moment
    |SET likes = ?, likes_count = ?
    |WHERE id = ?
    """.trimMargin(), 3) {
          // A null likes binds SQL NULL, which clears the stored value instead of leaving it
          // unchanged.
          bindString(0, likes?.let { momentAdapter.likesAdapter.encode(it) })
          bindLong(1, likes_count)
          bindString(2, id)
        }
    notifyQueries(-654_349_341) { emit ->
      emit("media")
      emit("moment")
    }
  }

  /**
   * A live query for one centre's preview list. It keeps centre_id so every execute binds the same
   * value, and its listeners cover the three tables the SELECT reads.
   */
  private inner class CentrePreviewIndexQuery<out T : Any>(
    public val centre_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * addListener and removeListener must name the same tables; otherwise a listener stays
     * registered on a table after removal.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("moment", "user", "momentCentre", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("moment", "user", "momentCentre", listener = listener)
    }

    /**
     * Starts from momentCentre and puts the centre filter in the LEFT JOIN's ON clause, so link
     * rows of other centres get NULL moment columns. The INNER JOIN on user then drops those rows,
     * because a NULL user_id matches no user, and it also drops moments whose author is missing.
     * GROUP BY moment.id keeps one row per moment linked more than once, and ORDER BY
     * insertion_index returns moments in index order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_691_047_435,
        """
    |SELECT
    |    moment."id", moment."user_id", moment."display_subtitle", moment."content", moment."preview_media", moment."media", moment."likes", moment."likes_count", moment."comments_count", moment."permissions", moment."date", moment."created_at", moment."updated_at",
    |    user.id,
    |    user.display_name,
    |    user.profile_medium
    |FROM momentCentre
    |LEFT JOIN moment
    |  ON (
    |    momentCentre.centre_id = ? AND
    |    momentCentre.moment_id = moment.id  AND
    |    momentCentre.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON (user.id = moment.user_id)
    |GROUP BY moment.id
    |ORDER BY momentCentre.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, centre_id)
    }

    override fun toString(): String = "moment.sq:centrePreviewIndex"
  }

  /**
   * Same shape as CentrePreviewIndexQuery, keyed by classroom_id on momentClassroom.
   */
  private inner class ClassroomPreviewIndexQuery<out T : Any>(
    public val classroom_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("moment", "user", "momentClassroom", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("moment", "user", "momentClassroom", listener = listener)
    }

    /**
     * As in the centre query, link rows for other classrooms are removed by the INNER JOIN on
     * user, not by a WHERE clause.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-868_729_011,
        """
    |SELECT
    |    moment."id", moment."user_id", moment."display_subtitle", moment."content", moment."preview_media", moment."media", moment."likes", moment."likes_count", moment."comments_count", moment."permissions", moment."date", moment."created_at", moment."updated_at",
    |    user.id,
    |    user.display_name,
    |    user.profile_medium
    |FROM momentClassroom
    |LEFT JOIN moment
    |  ON (
    |    momentClassroom.classroom_id = ? AND
    |    momentClassroom.moment_id = moment.id  AND
    |    momentClassroom.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON user.id = moment.user_id
    |GROUP BY moment."id"
    |ORDER BY momentClassroom.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, classroom_id)
    }

    override fun toString(): String = "moment.sq:classroomPreviewIndex"
  }

  /**
   * Same shape as CentrePreviewIndexQuery, keyed by child_id on momentChild.
   */
  private inner class ChildPreviewIndexQuery<out T : Any>(
    public val child_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("moment", "user", "momentChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("moment", "user", "momentChild", listener = listener)
    }

    /**
     * As in the centre query, link rows for other children get NULL moment columns and are then
     * removed by the INNER JOIN on user.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_714_083_990,
        """
    |SELECT
    |    moment."id", moment."user_id", moment."display_subtitle", moment."content", moment."preview_media", moment."media", moment."likes", moment."likes_count", moment."comments_count", moment."permissions", moment."date", moment."created_at", moment."updated_at",
    |    user.id,
    |    user.display_name,
    |    user.profile_medium
    |FROM momentChild
    |LEFT JOIN moment
    |  ON (
    |    momentChild.child_id = ? AND
    |    momentChild.moment_id = moment.id AND
    |    momentChild.insertion_index IS NOT NULL
    |  )
    |INNER JOIN user
    |  ON user.id = moment.user_id
    |GROUP BY moment.id
    |ORDER BY momentChild.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, child_id)
    }

    override fun toString(): String = "moment.sq:childPreviewIndex"
  }

  /**
   * Listens only on moment because the COUNT reads no other table.
   */
  private inner class DoesExistQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("moment", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("moment", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-588_557_458,
        """
    |SELECT COUNT(*)
    |FROM moment
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "moment.sq:doesExist"
  }

  /**
   * Also listens on child and momentChild, because children_json changes when a link changes or
   * when a child's name or medium changes, even if the moment row itself does not.
   */
  private inner class MomentDetailQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("moment", "user", "child", "momentChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("moment", "user", "child", "momentChild", listener = listener)
    }

    /**
     * Joins each momentChild link and child of the moment, then GROUP BY moment.id folds them into
     * one row. For a moment with no linked child, child.id is NULL and the CASE yields '[]'.
     * Otherwise json_group_array builds an array of objects with id, display_name and
     * profile_medium, DISTINCT removes repeats, and json() embeds profile_medium as JSON instead
     * of as a quoted string.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-125_945_599,
        """
    |SELECT
    |    moment."id", moment."user_id", moment."display_subtitle", moment."content", moment."preview_media", moment."media", moment."likes", moment."likes_count", moment."comments_count", moment."permissions", moment."date", moment."created_at", moment."updated_at",
    |	user.id,
    |    user.display_name,
    |    user.profile_medium,
    |	CASE WHEN child.id IS NULL THEN '[]'
    |    ELSE
    |	  json_group_array(DISTINCT json_object(
    |		'id', child.id,
    |		'display_name', child.display_name,
    |		'profile_medium', json(child.profile_medium)
    |	  ))
    |	END AS children_json
    |FROM moment
    |INNER JOIN user ON (moment.user_id = user.id)
    |LEFT JOIN momentChild ON (moment.id = momentChild.moment_id)
    |LEFT JOIN child ON (child.id = momentChild.child_id)
    |WHERE moment.id = ?
    |GROUP BY moment.id
    """.trimMargin(), mapper, 1) {
      // The id is the only bind. An unknown id, or a moment whose author is not in user, gives an
      // empty result instead of an error.
      bindString(0, id)
    }

    override fun toString(): String = "moment.sq:momentDetail"
  }
}
