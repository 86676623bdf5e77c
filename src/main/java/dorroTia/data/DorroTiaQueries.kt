/*
 * Reads and writes rows of the dorroTia table through a SqlDriver, with one lookup that joins into
 * centre. Most reads come in two forms: a generic method that hands the decoded columns to a
 * caller's mapper, and an overload that passes a mapper building a row class. Reads return a Query
 * built from one of the private inner classes, each of which registers a listener on every table
 * its SQL reads. Writes run one statement and then call notifyQueries with the tables they affect,
 * so those listeners re-run. Columns holding StoryBlock, Media, statuses, permissions, dates or
 * time zones pass through DorroTia.Adapter or Centre.Adapter, encoded on write and decoded on
 * read, so both directions must agree on the stored string form.
 */
package dorroTia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import centre.data.Centre
import java.util.Date
import java.util.TimeZone
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryPermissions
import renlabex.data.api.entity.StoryStatus
import renlabex.data.api.model.entity.Media

/**
 * Holds the two adapter sets for converting stored strings into richer types; the driver goes to
 * TransacterImpl, which supplies the driver property and the notifyQueries call used after every
 * write.
 */
public class DorroTiaQueries(
  driver: SqlDriver,
  private val dorroTiaAdapter: DorroTia.Adapter,
  private val centreAdapter: Centre.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 18, in the SELECT order of RowQuery. Non-null columns are
   * asserted with !!, so a NULL in id, user_id, content, is_dirty, date, created_at or updated_at
   * throws NullPointerException while mapping. Nullable encoded columns go through ?.let, so a
   * NULL skips the adapter and reaches the mapper as null.
   */
  public fun <T : Any> row(id: String, mapper: (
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
  ) -> T): Query<T> = RowQuery(id) { cursor ->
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
      cursor.getString(9)?.let { dorroTiaAdapter.mediaAdapter.decode(it) },
      cursor.getString(10)?.let { dorroTiaAdapter.statusAdapter.decode(it) },
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getString(14)?.let { dorroTiaAdapter.permissionsAdapter.decode(it) },
      cursor.getBoolean(15)!!,
      dorroTiaAdapter.dateAdapter.decode(cursor.getString(16)!!),
      dorroTiaAdapter.created_atAdapter.decode(cursor.getString(17)!!),
      dorroTiaAdapter.updated_atAdapter.decode(cursor.getString(18)!!)
    )
  }

  /**
   * Feeds every column straight into the DorroTia constructor in the same order; the trailing
   * underscore in id_ avoids shadowing the id parameter.
   */
  public fun row(id: String): Query<DorroTia> = row(id) { id_, story_id, centre_id, user_id,
      preferred_room_id, title, display_subtitle, excerpt, content, media, status, likes_count,
      comments_count, views_count, permissions, is_dirty, date, created_at, updated_at ->
    DorroTia(
      id_,
      story_id,
      centre_id,
      user_id,
      preferred_room_id,
      title,
      display_subtitle,
      excerpt,
      content,
      media,
      status,
      likes_count,
      comments_count,
      views_count,
      permissions,
      is_dirty,
      date,
      created_at,
      updated_at
    )
  }

  /**
   * Selects by id; because insert upserts ON CONFLICT (id), id carries a uniqueness constraint, so
   * this yields at most one row.
   */
  public fun <T : Any> findDescriptorById(id: String, mapper: (id: String, story_id: String?) -> T):
      Query<T> = FindDescriptorByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  public fun findDescriptorById(id: String): Query<FindDescriptorById> =
      findDescriptorById(id) { id_, story_id ->
    FindDescriptorById(
      id_,
      story_id
    )
  }

  /**
   * Unlike the id lookups, story_id is nullable and need not be unique, so this can return several
   * rows; passing null selects the rows whose story_id is NULL.
   */
  public fun <T : Any> findDescriptorByStoryId(story_id: String?, mapper: (id: String, story_id: String?) -> T):
      Query<T> = FindDescriptorByStoryIdQuery(story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  public fun findDescriptorByStoryId(story_id: String?): Query<FindDescriptorByStoryId> =
      findDescriptorByStoryId(story_id) { id, story_id_ ->
    FindDescriptorByStoryId(
      id,
      story_id_
    )
  }

  /**
   * The single column is decoded directly, so no mapper overload exists; the result is the Date
   * itself.
   */
  public fun findDateById(id: String): Query<Date> = FindDateByIdQuery(id) { cursor ->
    dorroTiaAdapter.dateAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * The mapper receives a nullable centre_id but must return a non-null T, so a NULL column has to
   * be wrapped rather than returned bare.
   */
  public fun <T : Any> findCentreIdById(id: String, mapper: (centre_id: String?) -> T): Query<T> =
      FindCentreIdByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  /**
   * Wrapping in FindCentreIdById lets a caller tell a story with a NULL centre_id, which yields a
   * wrapper holding null, from a missing story, which yields no row.
   */
  public fun findCentreIdById(id: String): Query<FindCentreIdById> = findCentreIdById(id) {
      centre_id ->
    FindCentreIdById(
      centre_id
    )
  }

  /**
   * Returns the decoded StoryBlock only, without the title and excerpt that updateContent writes
   * alongside it.
   */
  public fun findContentById(id: String): Query<StoryBlock> = FindContentByIdQuery(id) { cursor ->
    dorroTiaAdapter.contentAdapter.decode(cursor.getString(0)!!)
  }

  /**
   * Reads the centre row linked to a story; centre columns are decoded with centreAdapter rather
   * than dorroTiaAdapter. name, profile_medium and administer are asserted non-null with !!.
   */
  public fun <T : Any> findCentreById(id: String, mapper: (
    id: String,
    insertion_index: Long?,
    name: String,
    profile_medium: Media,
    permissions: CentrePermissions?,
    tzdb_time_zone: TimeZone?,
    office_id: String?,
    administer: Boolean,
  ) -> T): Query<T> = FindCentreByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1),
      cursor.getString(2)!!,
      centreAdapter.profile_mediumAdapter.decode(cursor.getString(3)!!),
      cursor.getString(4)?.let { centreAdapter.permissionsAdapter.decode(it) },
      cursor.getString(5)?.let { centreAdapter.tzdb_time_zoneAdapter.decode(it) },
      cursor.getString(6),
      cursor.getBoolean(7)!!
    )
  }

  /**
   * Builds a Centre from the eight mapped columns in declaration order.
   */
  public fun findCentreById(id: String): Query<Centre> = findCentreById(id) { id_, insertion_index,
      name, profile_medium, permissions, tzdb_time_zone, office_id, administer ->
    Centre(
      id_,
      insertion_index,
      name,
      profile_medium,
      permissions,
      tzdb_time_zone,
      office_id,
      administer
    )
  }

  /**
   * This finds editor stories that have no matching dorroTiaSave row. The LEFT JOIN keeps every
   * dorroTia row, and "IS NULL" keeps only those whose join found nothing. The query listens on
   * both tables, so adding or removing a save row updates its result.
   */
  public fun <T : Any> needsSaveInformationOnAppRestart(mapper: (id: String, story_id: String?) -> T):
      Query<T> = Query(1_602_264_363, arrayOf("dorroTia", "dorroTiaSave"), driver,
      "dorroTia.sq", "needsSaveInformationOnAppRestart", """
  |SELECT dorroTia.id, dorroTia.story_id
  |FROM dorroTia
  |LEFT JOIN dorroTiaSave
  |    ON dorroTiaSave.id = dorroTia.id
  |WHERE
  |    dorroTiaSave.id IS NULL
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  /**
   * Wraps each story without a save row in NeedsSaveInformationOnAppRestart.
   */
  public fun needsSaveInformationOnAppRestart(): Query<NeedsSaveInformationOnAppRestart> =
      needsSaveInformationOnAppRestart { id, story_id ->
    NeedsSaveInformationOnAppRestart(
      id,
      story_id
    )
  }

  /**
   * is_dirty must be non-null; status is decoded only when the column holds a value.
   */
  public fun <T : Any> saveRequestInfo(id: String, mapper: (is_dirty: Boolean, status: StoryStatus?) -> T):
      Query<T> = SaveRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getBoolean(0)!!,
      cursor.getString(1)?.let { dorroTiaAdapter.statusAdapter.decode(it) }
    )
  }

  public fun saveRequestInfo(id: String): Query<SaveRequestInfo> = saveRequestInfo(id) { is_dirty,
      status ->
    SaveRequestInfo(
      is_dirty,
      status
    )
  }

  /**
   * content is decoded as a StoryBlock and has_children comes from the boolean comparison in the
   * SQL; both are asserted non-null.
   */
  public fun <T : Any> publishedStoryValidRequestInfo(id: String, mapper: (content: StoryBlock, has_children: Boolean) -> T):
      Query<T> = PublishedStoryValidRequestInfoQuery(id) { cursor ->
    mapper(
      dorroTiaAdapter.contentAdapter.decode(cursor.getString(0)!!),
      cursor.getBoolean(1)!!
    )
  }

  public fun publishedStoryValidRequestInfo(id: String): Query<PublishedStoryValidRequestInfo> =
      publishedStoryValidRequestInfo(id) { content, has_children ->
    PublishedStoryValidRequestInfo(
      content,
      has_children
    )
  }

  /**
   * Removes a single story row by id; if no row matches, nothing is deleted but the notifications
   * below still fire.
   */
  public fun delete(id: String) {
    driver.execute(-188_419_657, """
        |DELETE FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    // A delete notifies child tables along with dorroTia. This assumes their rows are removed
    // together with the story, so listeners on those tables refresh too.
    notifyQueries(-188_419_657) { emit ->
      emit("dorroTia")
      emit("dorroTiaChild")
      emit("dorroTiaValvoLia")
      emit("dorroTiaMediaUpload")
      emit("dorroTiaSave")
    }
  }

  /**
   * Sets the dirty flag and updated_at in one statement, so the timestamp always changes together
   * with the flag.
   */
  public fun touchIsDirty(
    is_dirty: Boolean,
    updated_at: Date,
    id: String,
  ) {
    driver.execute(-1_163_499_627, """
        |UPDATE dorroTia
        |SET is_dirty = ?, updated_at = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindBoolean(0, is_dirty)
          // updated_at is encoded with the same adapter that row() uses to decode it, keeping the
          // stored form readable.
          bindString(1, dorroTiaAdapter.updated_atAdapter.encode(updated_at))
          bindString(2, id)
        }
    notifyQueries(-1_163_499_627) { emit -> emit("dorroTia") }
  }

  /**
   * A null preferred_room_id is bound as NULL, which clears the column.
   */
  public fun updatePreferredRoom(preferred_room_id: String?, id: String) {
    driver.execute(1_148_036_647, """
        |UPDATE dorroTia
        |SET preferred_room_id = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, preferred_room_id)
          bindString(1, id)
        }
    notifyQueries(1_148_036_647) { emit -> emit("dorroTia") }
  }

  /**
   * Only date changes here; updated_at is left as it was.
   */
  public fun updateDate(date: Date, id: String) {
    driver.execute(-968_452_573, """
        |UPDATE dorroTia
        |SET date = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, dorroTiaAdapter.dateAdapter.encode(date))
          bindString(1, id)
        }
    notifyQueries(-968_452_573) { emit -> emit("dorroTia") }
  }

  /**
   * title and excerpt are written in the same statement as content, so they cannot drift from it;
   * display_subtitle is left alone and has its own update.
   */
  public fun updateContent(
    content: StoryBlock,
    title: String?,
    excerpt: String?,
    id: String,
  ) {
    driver.execute(1_928_003_044, """
        |UPDATE dorroTia
        |SET content = ?, title = ?, excerpt = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
          bindString(0, dorroTiaAdapter.contentAdapter.encode(content))
          bindString(1, title)
          bindString(2, excerpt)
          bindString(3, id)
        }
    notifyQueries(1_928_003_044) { emit -> emit("dorroTia") }
  }

  /**
   * A null display_subtitle is bound as NULL and clears the column.
   */
  public fun updateDisplaySubtitle(display_subtitle: String?, id: String) {
    driver.execute(1_223_169_381, """
        |UPDATE dorroTia
        |SET display_subtitle = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, display_subtitle)
          bindString(1, id)
        }
    notifyQueries(1_223_169_381) { emit -> emit("dorroTia") }
  }

  /**
   * Unlike touchIsDirty, this clears the flag without touching updated_at.
   */
  public fun setNotDirty(id: String) {
    driver.execute(-112_677_195, """
        |UPDATE dorroTia
        |SET is_dirty = 0
        |WHERE id = ?
        """.trimMargin(), 1) {
          bindString(0, id)
        }
    notifyQueries(-112_677_195) { emit -> emit("dorroTia") }
  }

  /**
   * Works as an upsert: a new id inserts a row, an existing id has all nineteen columns
   * overwritten, including created_at, so a caller that wants to keep the original creation time
   * must pass it back in.
   */
  public fun insert(dorroTia: DorroTia) {
    driver.execute(-36_753_723, """
        |INSERT INTO dorroTia (id, story_id, centre_id, user_id, preferred_room_id, title, display_subtitle, excerpt, content, media, status, likes_count, comments_count, views_count, permissions, is_dirty, date, created_at, updated_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        |ON CONFLICT (id) DO UPDATE SET
        |  id=excluded.id,
        |  story_id=excluded.story_id,
        |  centre_id=excluded.centre_id,
        |  user_id=excluded.user_id,
        |  preferred_room_id=excluded.preferred_room_id,
        |  title=excluded.title,
        |  display_subtitle=excluded.display_subtitle,
        |  excerpt=excluded.excerpt,
        |  content=excluded.content,
        |  media=excluded.media,
        |  status=excluded.status,
        |  likes_count=excluded.likes_count,
        |  comments_count=excluded.comments_count,
        |  views_count=excluded.views_count,
        |  permissions=excluded.permissions,
        |  is_dirty=excluded.is_dirty,
        |  date=excluded.date,
        |  created_at=excluded.created_at,
        |  updated_at=excluded.updated_at
        """.trimMargin(), 19) {
          bindString(0, dorroTia.id)
          bindString(1, dorroTia.story_id)
          bindString(2, dorroTia.centre_id)
          bindString(3, dorroTia.user_id)
          bindString(4, dorroTia.preferred_room_id)
          bindString(5, dorroTia.title)
          bindString(6, dorroTia.display_subtitle)
          bindString(7, dorroTia.excerpt)
          bindString(8, dorroTiaAdapter.contentAdapter.encode(dorroTia.content))
          // media, status and permissions are nullable, so null values skip their adapters and are
          // bound as NULL.
          bindString(9, dorroTia.media?.let { dorroTiaAdapter.mediaAdapter.encode(it) })
          bindString(10, dorroTia.status?.let { dorroTiaAdapter.statusAdapter.encode(it) })
          bindLong(11, dorroTia.likes_count)
          bindLong(12, dorroTia.comments_count)
          bindLong(13, dorroTia.views_count)
          bindString(14, dorroTia.permissions?.let { dorroTiaAdapter.permissionsAdapter.encode(it) })
          bindBoolean(15, dorroTia.is_dirty)
          bindString(16, dorroTiaAdapter.dateAdapter.encode(dorroTia.date))
          bindString(17, dorroTiaAdapter.created_atAdapter.encode(dorroTia.created_at))
          bindString(18, dorroTiaAdapter.updated_atAdapter.encode(dorroTia.updated_at))
        }
    // Only dorroTia is notified here, while delete and deleteIn also notify the child tables.
    notifyQueries(-36_753_723) { emit -> emit("dorroTia") }
  }

  /**
   * Delete all rows referencing the editor story ids or story ids.
   */
  public fun deleteIn(dorroTiaIds: Collection<String>, storyIds: Collection<String>) {
    // createArguments builds a parenthesised list of count placeholders, one per editor story id,
    // which is spliced into the IN clause below.
    val dorroTiaIdsIndexes = createArguments(count = dorroTiaIds.size)
    val storyIdsIndexes = createArguments(count = storyIds.size)
    // The identifier is null because the SQL text changes with the two collection sizes, so one
    // fixed identifier could not match every form of the statement. The total argument count is
    // the sum of both sizes.
    driver.execute(null, """
        |DELETE FROM dorroTia
        |WHERE
        |    id IN $dorroTiaIdsIndexes
        |    OR
        |    story_id IN $storyIdsIndexes
        """.trimMargin(), dorroTiaIds.size + storyIds.size) {
      // Editor story ids take the first indexes, from 0 up to dorroTiaIds.size - 1.
      dorroTiaIds.forEachIndexed { index, dorroTiaId ->
          bindString(index + 0, dorroTiaId)
      }
      // Story ids are bound after every editor story id, so their indexes are offset by
      // dorroTiaIds.size. With two editor story ids and three story ids, the story ids take
      // indexes 2, 3 and 4 of the five bound arguments.
      storyIds.forEachIndexed { index, storyId ->
          bindString(index + dorroTiaIds.size, storyId)
      }
    }
    // Notifies the same five tables as delete, so listeners on the child tables refresh after a
    // bulk removal as well.
    notifyQueries(-682_661_572) { emit ->
      emit("dorroTia")
      emit("dorroTiaChild")
      emit("dorroTiaValvoLia")
      emit("dorroTiaMediaUpload")
      emit("dorroTiaSave")
    }
  }

  /**
   * Depends on both tables, since its result changes when the story's centre_id changes or when
   * the centre row itself changes.
   */
  private inner class FindCentreByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("centre", "dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("centre", "dorroTia", listener = listener)
    }

    /**
     * The story filter sits inside the ON clause of the INNER JOIN, so only the centre whose id
     * equals that story's centre_id is returned; a NULL centre_id or a missing centre gives no
     * row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-206_399_758, """
        |SELECT centre."id", centre."insertion_index", centre."name", centre."profile_medium", centre."permissions", centre."tzdb_time_zone", centre."office_id", centre."administer"
        |FROM centre
        |INNER JOIN dorroTia
        |  ON (
        |    dorroTia.id = ? AND
        |    dorroTia.centre_id = centre.id
        |  )
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:findCentreById"
  }

  /**
   * Reads only dorroTia, so it listens on that table alone.
   */
  private inner class FindCentreIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-600_847_699, """
        |SELECT centre_id
        |FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:findCentreIdById"
  }

  /**
   * Selects just the content column for one id.
   */
  private inner class FindContentByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_876_006_374, """
        |SELECT content
        |FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:findContentById"
  }

  /**
   * Selects just the date column for one id.
   */
  private inner class FindDateByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(355_794_053, """
        |SELECT date
        |FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:findDateById"
  }

  /**
   * Selects id and story_id for one id.
   */
  private inner class FindDescriptorByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_941_297_158, """
        |SELECT id, story_id
        |FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:findDescriptorById"
  }

  /**
   * Holds a nullable story_id, which decides the form of the SQL on each execution.
   */
  private inner class FindDescriptorByStoryIdQuery<out T : Any>(
    public val story_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    /**
     * In SQL, "= NULL" is never true, so a null story_id switches the comparison to IS. The
     * identifier is null because the SQL text has two forms.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT id, story_id
    |FROM dorroTia
    |WHERE story_id ${ if (story_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
      // bindString with null binds NULL, which is what the IS form compares against.
      bindString(0, story_id)
    }

    override fun toString(): String = "dorroTia.sq:findDescriptorByStoryId"
  }

  /**
   * Listens on dorroTiaChild too, because has_children changes whenever child rows are added or
   * removed, even if the story row does not.
   */
  private inner class PublishedStoryValidRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", "dorroTiaChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", "dorroTiaChild", listener = listener)
    }

    /**
     * With a LEFT JOIN grouped by dorroTia.id, COUNT collapses the result to a single row, and a
     * story with no children still gives has_children false. DISTINCT keeps a child that is linked
     * more than once from being counted twice. Because of the GROUP BY, an id with no dorroTia row
     * yields no row at all.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_038_495_252, """
        |SELECT
        |    dorroTia.content, COUNT(DISTINCT dorroTiaChild.child_id) > 0 AS has_children
        |FROM dorroTia
        |LEFT JOIN dorroTiaChild
        |    ON dorroTiaChild.editor_story_id = dorroTia.id
        |WHERE
        |    dorroTia.id = ?
        |GROUP BY dorroTia.id
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:publishedStoryValidRequestInfo"
  }

  /**
   * Backs both row() overloads; the column order in its SELECT fixes the cursor indexes the mapper
   * reads.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    /**
     * Every column is qualified with the table name, in the order row() expects, from id at index
     * 0 to updated_at at index 18.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-560_092_850, """
        |SELECT dorroTia."id", dorroTia."story_id", dorroTia."centre_id", dorroTia."user_id", dorroTia."preferred_room_id", dorroTia."title", dorroTia."display_subtitle", dorroTia."excerpt", dorroTia."content", dorroTia."media", dorroTia."status", dorroTia."likes_count", dorroTia."comments_count", dorroTia."views_count", dorroTia."permissions", dorroTia."is_dirty", dorroTia."date", dorroTia."created_at", dorroTia."updated_at"
        |FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:row"
  }

  /**
   * Reads the two columns needed to judge a save request, is_dirty and status, for one id.
   */
  private inner class SaveRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("dorroTia", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("dorroTia", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-929_868_908, """
        |SELECT is_dirty, status
        |FROM dorroTia
        |WHERE id = ?
        """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "dorroTia.sq:saveRequestInfo"
  }
}
