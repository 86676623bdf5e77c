/*
 * Reads and writes the dorroTiaSave table through a SqlDriver, and turns stored text into typed
 * values with the three adapters passed in. Most reads come in pairs: a generic method maps raw
 * columns through a caller's lambda, and an overload passes a row type's constructor. Reads bound
 * to an id use private Query subclasses. Each one keeps its id, registers its listener tables with
 * the driver and binds the id on every execute. Writes run one statement and then call
 * notifyQueries, which makes live queries listening on dorroTiaSave run again. Writes encode and
 * reads decode through the same adapters, so both sides must stay matched.
 */
package dorroTia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import java.util.Date

import renlabex.data.api.entity.Story
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media
import renlabex.data.persistence.database.entity.StorySaveStatus

import user.data.User

/**
 * Generated-style query holder for the dorroTiaSave table. Each read returns a Query that
 * re-runs when a listed table is notified. Each write notifies only "dorroTiaSave".
 */
public class DorroTiaSaveQueries(
  driver: SqlDriver,
  private val dorroTiaSaveAdapter: DorroTiaSave.Adapter,
  private val dorroTiaAdapter: DorroTia.Adapter,
  private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
  /**
   * Lists every save row with no filter and no ORDER BY, so row order is whatever SQLite returns.
   * id is read with !! because the mapper declares it non-null, while story_id may be null.
   */
  public fun <T : Any> index(mapper: (id: String, story_id: String?) -> T): Query<T> =
      Query(407295305, arrayOf("dorroTiaSave"), driver, "dorroTiaSave.sq", "index", """
  |SELECT id, story_id
  |FROM dorroTiaSave
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  /**
   * Builds a fresh Index for each row on every run of the query.
   */
  public fun index(): Query<Index> = index { id, story_id ->
    Index(
      id = id,
      story_id = story_id
    )
  }

  /**
   * Has the same columns as index but keeps only rows whose stored status text equals 'error'. It
   * matches only if statusAdapter encodes that status as exactly this text.
   */
  public fun <T : Any> indexErrord(mapper: (id: String, story_id: String?) -> T): Query<T> =
      Query(1827952133, arrayOf("dorroTiaSave"), driver, "dorroTiaSave.sq", "indexErrord", """
  |SELECT id, story_id
  |FROM dorroTiaSave
  |WHERE status = 'error'
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  /**
   * Wraps each matching row in IndexErrord.
   */
  public fun indexErrord(): Query<IndexErrord> = indexErrord { id, story_id ->
    IndexErrord(
      id = id,
      story_id = story_id
    )
  }

  /**
   * Reads one save by primary key through RowQuery. Status is decoded with !!, so every row must
   * hold a non-null status. saved_story and saved_story_status stay null when their text is null
   * and reach the adapter only otherwise. An unknown id gives an empty result, not an error.
   */
  public fun <T : Any> row(id: String, mapper: (
    id: String,
    story_id: String?,
    submit: Boolean?,
    status: StorySaveStatus,
    saved_story: Story?,
    saved_story_status: StoryStatus?,
  ) -> T): Query<T> = RowQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      dorroTiaSaveAdapter.statusAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let {
          dorroTiaSaveAdapter.saved_storyAdapter.decode(it) }
      ,
      cursor.getString(5)?.let {
          dorroTiaSaveAdapter.saved_story_statusAdapter.decode(it) }

    )
  }

  /**
   * The first lambda parameter is named id_ because id is already the method's argument. The
   * lambda's order must match DorroTiaSave's constructor order.
   */
  public fun row(id: String): Query<DorroTiaSave> = row(id) { id_, story_id,
      submit, status, saved_story, saved_story_status ->
    DorroTiaSave(
      id_,
      story_id,
      submit,
      status,
      saved_story,
      saved_story_status
    )
  }

  /**
   * Returns only the decoded status for one id. A missing id gives an empty result.
   */
  public fun status(id: String): Query<StorySaveStatus> = StatusQuery(id) { cursor ->
    dorroTiaSaveAdapter.statusAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The WHERE clause drops rows whose story_id is null, which is what makes the !! on column 1
   * hold. A save without a story id yields no row at all.
   */
  public fun <T : Any> descriptorWhenStory(id: String, mapper: (id: String, story_id: String) ->
      T): Query<T> = DescriptorWhenStoryQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * story_id reaches DescriptorWhenStory as non-null for the reason above.
   */
  public fun descriptorWhenStory(id: String): Query<DescriptorWhenStory> = descriptorWhenStory(id)
      { id_, story_id ->
    DescriptorWhenStory(
      id_,
      story_id
    )
  }

  /**
   * Returns every save whose status text is not 'cancel', joined to its dorroTia row and that
   * row's user, and the INNER JOINs drop a save lacking either one. The three LEFT JOIN chains
   * multiply rows per save: 2 children and 3 tags give 6 joined rows. GROUP BY dorroTiaSave.id
   * folds these into one row, and DISTINCT keeps each child, tag and upload object once.
   * child.profile_medium passes through json() so it nests as JSON, not as a quoted string.
   */
  public fun <T : Any> pendingStoryRequestInfo(mapper: (
    id: String,
    story_id: String?,
    centre_id: String?,
    user_id: String,
    preferred_room_id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    content: StoryBlock,
    media: List<Media>?,
    status: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    views_count: Long?,
    permissions: StoryPermissions?,
    is_dirty: Boolean,
    date: Date,
    created_at: Date,
    updated_at: Date,
    id_: String,
    display_name: String?,
    profile_medium: Media?,
    save_status: StorySaveStatus,
    save_submit: Boolean?,
    saved_story_status: StoryStatus?,
    children: String,
    learning_tags: String,
    media_uploads: String,
  ) -> T): Query<T> = Query(1189067798, arrayOf("dorroTia", "user", "dorroTiaSave",
      "child", "valvoLia", "dorroTiaMediaUpload", "dorroTiaChild",
      "dorroTiaValvoLia"), driver, "dorroTiaSave.sq", "pendingStoryRequestInfo", """
  |SELECT
  |    dorroTia."id", dorroTia."story_id", dorroTia."centre_id", dorroTia."user_id", dorroTia."preferred_room_id", dorroTia."title", dorroTia."display_subtitle", dorroTia."excerpt", dorroTia."content", dorroTia."media", dorroTia."status", dorroTia."likes_count", dorroTia."comments_count", dorroTia."views_count", dorroTia."permissions", dorroTia."is_dirty", dorroTia."date", dorroTia."created_at", dorroTia."updated_at",
  |    user.id, user.display_name, user.profile_medium,
  |    dorroTiaSave.status AS save_status, 
  |    dorroTiaSave.submit AS save_submit,
  |    dorroTiaSave.saved_story_status AS saved_story_status,
  |    CASE WHEN child.id IS NULL THEN '[]'
  |    ELSE
  |        json_group_array(DISTINCT json_object(
  |            'id', child.id,
  |            'display_name', child.display_name,
  |            'profile_medium', json(child.profile_medium)))
  |    END AS children,
  |    CASE WHEN valvoLia.id IS NULL  THEN '[]'
  |    ELSE
  |        json_group_array(DISTINCT json_object(
  |            'id', valvoLia.id,
  |            'name', valvoLia.name,
  |            'description', valvoLia.description))
  |    END AS learning_tags,
  |    CASE WHEN dorroTiaMediaUpload.media_upload_id IS NULL THEN '[]'
  |    ELSE
  |        json_group_array(DISTINCT json_object(
  |            'id', dorroTiaMediaUpload.media_upload_id))
  |    END AS media_uploads
  |FROM dorroTiaSave
  |INNER JOIN dorroTia
  |    ON dorroTia.id = dorroTiaSave.id
  |INNER JOIN user
  |    ON dorroTia.user_id = user.id
  |LEFT JOIN dorroTiaChild
  |    ON dorroTia.id = dorroTiaChild.editor_story_id
  |LEFT JOIN child
  |    ON child.id = dorroTiaChild.child_id
  |LEFT JOIN dorroTiaValvoLia
  |    ON dorroTia.id = dorroTiaValvoLia.editor_story_id
  |LEFT JOIN valvoLia
  |    ON valvoLia.id = dorroTiaValvoLia.learning_tag_id
  |LEFT JOIN dorroTiaMediaUpload
  |    ON dorroTia.id = dorroTiaMediaUpload.editor_story_id
  |WHERE
  |    dorroTiaSave.status != 'cancel'
  |GROUP BY
  |    dorroTiaSave.id
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      dorroTiaAdapter.contentAdapter.decode(cursor.getString(8)!!),
      cursor.getString(9)?.let {
          // Nullable columns are decoded only when present, so a null stays null and never reaches
          // the adapter.
          dorroTiaAdapter.mediaAdapter.decode(it) }
      ,
      cursor.getString(10)?.let {
          dorroTiaAdapter.statusAdapter.decode(it) }
      ,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getString(14)?.let {
          dorroTiaAdapter.permissionsAdapter.decode(it) }
      ,
      cursor.getBoolean(15)!!,
      dorroTiaAdapter.dateAdapter.decode(cursor.getString(16)!!),
      dorroTiaAdapter.created_atAdapter.decode(cursor.getString(17)!!),
      dorroTiaAdapter.updated_atAdapter.decode(cursor.getString(18)!!),
      cursor.getString(19)!!,
      cursor.getString(20),
      cursor.getString(21)?.let {
          // profile_medium comes from the user table, so it is decoded with userAdapter rather
          // than dorroTiaAdapter.
          userAdapter.profile_mediumAdapter.decode(it) }
      ,
      dorroTiaSaveAdapter.statusAdapter.decode(cursor.getString(22)!!),
      cursor.getBoolean(23),
      cursor.getString(24)?.let {
          // Columns 22 to 24 are the save's own values under their aliases, decoded with the
          // dorroTiaSave adapters. Columns 25 to 27 are JSON array text passed through undecoded,
          // and they are non-null because each CASE falls back to '[]'.
          dorroTiaSaveAdapter.saved_story_statusAdapter.decode(it) }
      ,
      cursor.getString(25)!!,
      cursor.getString(26)!!,
      cursor.getString(27)!!
    )
  }

  /**
   * PendingStoryRequestInfo's constructor must take the 28 values in the same order and types as
   * the mapper above. A column added to the SELECT must be added to the SQL, the mapper and that
   * constructor.
   */
  public fun pendingStoryRequestInfo(): Query<PendingStoryRequestInfo> =
      pendingStoryRequestInfo(::PendingStoryRequestInfo)

  /**
   * Reads one save and its dorroTia row by save id. The save columns come first (0 to 5) and the
   * dorroTia columns follow (6 to 24), and names that clash get a trailing underscore. Each
   * element of the three JSON arrays is an object with only an id key.
   */
  public fun <T : Any> storyUploadRequestInfo(id: String, mapper: (
    id: String,
    story_id: String?,
    submit: Boolean?,
    status: StorySaveStatus,
    saved_story: Story?,
    saved_story_status: StoryStatus?,
    id_: String,
    story_id_: String?,
    centre_id: String?,
    user_id: String,
    preferred_room_id: String?,
    title: String?,
    display_subtitle: String?,
    excerpt: String?,
    content: StoryBlock,
    media: List<Media>?,
    status_: StoryStatus?,
    likes_count: Long?,
    comments_count: Long?,
    views_count: Long?,
    permissions: StoryPermissions?,
    is_dirty: Boolean,
    date: Date,
    created_at: Date,
    updated_at: Date,
    children: String,
    learning_tags: String,
    media_uploads: String,
  ) -> T): Query<T> = StoryUploadRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getBoolean(2),
      dorroTiaSaveAdapter.statusAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let {
          dorroTiaSaveAdapter.saved_storyAdapter.decode(it) }
      ,
      cursor.getString(5)?.let {
          dorroTiaSaveAdapter.saved_story_statusAdapter.decode(it) }
      ,
      cursor.getString(6)!!,
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9)!!,
      cursor.getString(10),
      cursor.getString(11),
      cursor.getString(12),
      cursor.getString(13),
      dorroTiaAdapter.contentAdapter.decode(cursor.getString(14)!!),
      cursor.getString(15)?.let {
          dorroTiaAdapter.mediaAdapter.decode(it) }
      ,
      cursor.getString(16)?.let {
          dorroTiaAdapter.statusAdapter.decode(it) }
      ,
      cursor.getLong(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getString(20)?.let {
          dorroTiaAdapter.permissionsAdapter.decode(it) }
      ,
      cursor.getBoolean(21)!!,
      dorroTiaAdapter.dateAdapter.decode(cursor.getString(22)!!),
      dorroTiaAdapter.created_atAdapter.decode(cursor.getString(23)!!),
      dorroTiaAdapter.updated_atAdapter.decode(cursor.getString(24)!!),
      cursor.getString(25)!!,
      cursor.getString(26)!!,
      cursor.getString(27)!!
    )
  }

  /**
   * StoryUploadRequestInfo's constructor must match the 28-parameter mapper order exactly, because
   * it is passed by reference.
   */
  public fun storyUploadRequestInfo(id: String): Query<StoryUploadRequestInfo> =
      storyUploadRequestInfo(id, ::StoryUploadRequestInfo)

  /**
   * Upserts by id: a new id inserts a row, and an existing id overwrites all six columns. A null
   * in the passed object therefore clears the stored value rather than keeping the old one.
   */
  public fun insert(dorroTiaSave: DorroTiaSave) {
    driver.execute(-258300638,
        """
    |INSERT INTO dorroTiaSave (id, story_id, submit, status, saved_story, saved_story_status)
    |VALUES (?, ?, ?, ?, ?, ?)
    |ON CONFLICT(id) DO UPDATE SET
    |    id=excluded.id,
    |    story_id=excluded.story_id,
    |    submit=excluded.submit,
    |    status=excluded.status,
    |    saved_story=excluded.saved_story,
    |    saved_story_status=excluded.saved_story_status
    """.trimMargin(), 6) {
          // Bind indices are zero-based and follow the column order of the INSERT list.
          bindString(0, dorroTiaSave.id)
          bindString(1, dorroTiaSave.story_id)
          bindBoolean(2, dorroTiaSave.submit)
          bindString(3, dorroTiaSaveAdapter.statusAdapter.encode(dorroTiaSave.status))
          // saved_story and saved_story_status are encoded only when present, and a null is bound
          // as SQL NULL.
          bindString(4, dorroTiaSave.saved_story?.let { dorroTiaSaveAdapter.saved_storyAdapter.`encode`(it) }
              )
          bindString(5, dorroTiaSave.saved_story_status?.let { dorroTiaSaveAdapter.saved_story_statusAdapter.`encode`(it) }
              )
        }
    // Only dorroTiaSave is notified. Queries that also listen to dorroTia and the link
    // tables still re-run because they include this table.
    notifyQueries(-258300638) { emit ->
      emit("dorroTiaSave")
    }
  }

  /**
   * Deleting an unknown id changes no rows but still notifies listeners, so queries watching the
   * table run again anyway.
   */
  public fun delete(id: String) {
    driver.execute(-409966572, """
    |DELETE FROM dorroTiaSave
    |WHERE id = ?
    """.trimMargin(), 1) {
          bindString(0, id)
        }
    notifyQueries(-409966572) { emit ->
      emit("dorroTiaSave")
    }
  }

  /**
   * Changes only the status column, and the arguments go status first, then id, to match the two
   * placeholders. If status encodes to 'cancel', the save drops out of pendingStoryRequestInfo on
   * its next run.
   */
  public fun updateStatus(status: StorySaveStatus, id: String) {
    driver.execute(789850564, """
    |UPDATE dorroTiaSave
    |SET status = ?
    |WHERE id = ?
    """.trimMargin(), 2) {
          bindString(0, dorroTiaSaveAdapter.statusAdapter.encode(status))
          bindString(1, id)
        }
    // This notification is what lets row, status, index and pendingStoryRequestInfo see the new
    // status.
    notifyQueries(789850564) { emit ->
      emit("dorroTiaSave")
    }
  }

  /**
   * Backs descriptorWhenStory. It keeps the bound id so the query can be re-executed when
   * dorroTiaSave changes.
   */
  private inner class DescriptorWhenStoryQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers only under dorroTiaSave, so writes to other tables never re-run this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaSave", listener = listener)
    }

    /**
     * The id is bound again on every execute, so each re-run after a notification reads the
     * current row for the same id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1252793187,
        """
    |SELECT id, story_id
    |FROM dorroTiaSave
    |WHERE id = ? AND story_id IS NOT NULL
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTiaSave.sq:descriptorWhenStory"
  }

  /**
   * Backs row(id). Like the other id-bound queries, it listens to the whole table, so a write to
   * any id re-runs it, not only writes to this one.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaSave", listener = listener)
    }

    /**
     * Selects all six columns in the order the row mapper reads them, so reordering this SELECT
     * would shift every cursor index there.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1131157521,
        """
    |SELECT dorroTiaSave."id", dorroTiaSave."story_id", dorroTiaSave."submit", dorroTiaSave."status", dorroTiaSave."saved_story", dorroTiaSave."saved_story_status"
    |FROM dorroTiaSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTiaSave.sq:row"
  }

  /**
   * Backs status(). It watches the whole dorroTiaSave table, so any write re-runs it, even
   * writes to other ids.
   */
  private inner class StatusQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaSave", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaSave", listener = listener)
    }

    /**
     * Selects only status, which is why the mapper in status() reads index 0.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(33010267,
        """
    |SELECT status
    |FROM dorroTiaSave
    |WHERE id = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTiaSave.sq:status"
  }

  /**
   * Same shape as pendingStoryRequestInfo, but for one save id, and the children and tags carry
   * only ids. It reads ids straight from the link tables. A linked id therefore shows up even when
   * no child or valvoLia row exists for it. It also never touches child, valvoLia or user,
   * so it listens only to the five tables it joins.
   */
  private inner class StoryUploadRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Because child, valvoLia and user are not listened to, renaming a child or tag does not
     * re-run this query. The ids it returns stay the same either way.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTiaSave", "dorroTia", "dorroTiaChild", "dorroTiaValvoLia",
          "dorroTiaMediaUpload", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTiaSave", "dorroTia", "dorroTiaChild",
          "dorroTiaValvoLia", "dorroTiaMediaUpload", listener = listener)
    }

    /**
     * GROUP BY the bound id gives at most one row. It gives none when the save has no matching
     * dorroTia, because that join is an INNER JOIN.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(992086800,
        """
    |SELECT
    |    dorroTiaSave."id", dorroTiaSave."story_id", dorroTiaSave."submit", dorroTiaSave."status", dorroTiaSave."saved_story", dorroTiaSave."saved_story_status",
    |    dorroTia."id", dorroTia."story_id", dorroTia."centre_id", dorroTia."user_id", dorroTia."preferred_room_id", dorroTia."title", dorroTia."display_subtitle", dorroTia."excerpt", dorroTia."content", dorroTia."media", dorroTia."status", dorroTia."likes_count", dorroTia."comments_count", dorroTia."views_count", dorroTia."permissions", dorroTia."is_dirty", dorroTia."date", dorroTia."created_at", dorroTia."updated_at",
    |    CASE WHEN dorroTiaChild.child_id IS NULL THEN '[]'
    |    ELSE
    |        json_group_array(DISTINCT json_object(
    |            'id', dorroTiaChild.child_id))
    |    END AS children,
    |    CASE WHEN dorroTiaValvoLia.learning_tag_id IS NULL THEN '[]'
    |    ELSE
    |        json_group_array(DISTINCT json_object(
    |            'id', dorroTiaValvoLia.learning_tag_id))
    |    END AS learning_tags,
    |    CASE WHEN dorroTiaMediaUpload.media_upload_id IS NULL THEN '[]'
    |    ELSE
    |        json_group_array(DISTINCT json_object(
    |            'id', dorroTiaMediaUpload.media_upload_id))
    |    END AS media_uploads
    |FROM dorroTiaSave
    |INNER JOIN dorroTia
    |    ON dorroTia.id = dorroTiaSave.id
    |LEFT JOIN dorroTiaChild
    |    ON dorroTia.id = dorroTiaChild.editor_story_id
    |LEFT JOIN dorroTiaValvoLia
    |    ON dorroTia.id = dorroTiaValvoLia.editor_story_id
    |LEFT JOIN dorroTiaMediaUpload
    |    ON dorroTia.id = dorroTiaMediaUpload.editor_story_id
    |WHERE
    |    dorroTiaSave.id = ?
    |GROUP BY
    |    dorroTiaSave.id
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTiaSave.sq:storyUploadRequestInfo"
  }
}
