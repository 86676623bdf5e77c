/*
 * Maps the evmeMex table to typed Kotlin calls on a SqlDriver. Each read builds a Query whose
 * execute runs its SQL, binds the parameters and passes every cursor row to a mapper that decodes
 * columns through the adapters given to the constructor. Most reads come in two forms: one takes a
 * caller lambda over the raw columns, and the other builds a row type through that lambda. Reads
 * register listeners on the table names they select from. Each write runs its statement and then
 * calls notifyQueries with table names, which reruns any live Query listening on those names.
 * Encoded columns go in through an adapter's encode and come back through the same adapter's
 * decode, so stored values read back only while each pair agrees.
 */
package evmeMex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import centre.data.Centre

import java.util.Date
import java.util.TimeZone

import renlabex.data.api.entity.Category
import renlabex.data.api.entity.CentrePermissions
import renlabex.data.api.entity.LinkedPost
import renlabex.data.api.entity.NotePermissions
import renlabex.data.api.model.entity.Media

/**
 * The three adapters live as long as this object. evmeMexAdapter covers the encoded evmeMex
 * columns, childAdapter is used only for child.profile_medium, and centreAdapter for centre's
 * profile_medium, permissions and tzdb_time_zone.
 */
@Suppress(
  "UNCHECKED_CAST",
  "NAME_SHADOWING",
  "NestedLambdaShadowedImplicitParameter",
)
/**
 * Read and write queries for the evmeMex table; each read is a Query that notifies its
 * listeners when the tables it reads are written through notifyQueries.
 */
class EvmeMexQueries(
  driver: SqlDriver,
  private val evmeMexAdapter: EvmeMex.Adapter,
  private val childAdapter: child.data.Child.Adapter,
  private val centreAdapter: Centre.Adapter,
) : TransacterImpl(driver) {
  /**
   * Cursor indices 0 to 15 follow the SELECT column order in RowQuery.execute, so reordering
   * either side shifts every value. Columns read with !! (id, centre_id, user_id, is_dirty,
   * created_at, updated_at) must be non-null in the table, or mapping throws. Nullable encoded
   * columns are decoded only when present, so a NULL media becomes null without reaching the
   * adapter. comments_count is passed straight from getLong and may be null.
   */
  public fun <T : Any> row(id: String, mapper: (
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
  ) -> T): Query<T> = RowQuery(id) { cursor ->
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
      evmeMexAdapter.updated_atAdapter.decode(cursor.getString(15)!!)
    )
  }

  /**
   * Packs the sixteen columns into an EvmeMex in the same order. The first lambda parameter is
   * named id_ so it does not shadow the function's id argument.
   */
  public fun row(id: String): Query<EvmeMex> = row(id) { id_, note_id, centre_id, preferred_room_id, user_id, child_id, display_subtitle, content, media, category, linked_posts, comments_count, permissions, is_dirty, created_at, updated_at ->
    EvmeMex(
      id_,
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
      updated_at
    )
  }

  /**
   * Looks up the child linked to a note. It listens on both child and evmeMex, so a write notified
   * under either name reruns it.
   */
  private inner class ChildQuery<out T : Any>(
    public val id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("child", "evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("child", "evmeMex", listener = listener)
    }

    /**
     * The LEFT JOIN keeps children that have no evmeMex row, and the WHERE then filters on
     * evmeMex.id. With a non-null id the operator is "=", so only a child whose note row has that
     * id survives. With a null id the text becomes "IS ?" bound to NULL, which matches the
     * unmatched joined rows, so the result is a child that no note points to. LIMIT 1 caps both
     * cases at one row, and identifier is null because the SQL text differs between the two forms.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = null,
        sql = """
    |SELECT child.id, child.display_name, child.profile_medium
    |FROM child
    |LEFT JOIN evmeMex
    |  ON (evmeMex.child_id = child.id)
    |WHERE evmeMex.id ${if (id == null) "IS" else "="} ?
    |LIMIT 1
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      // bindString with a null id binds SQL NULL, which is the value the IS form compares against.
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:child"
  }

  /**
   * Columns 0 to 2 follow the SELECT order. profile_medium is read with !! and decoded
   * unconditionally, so a child row with a NULL profile_medium throws during mapping.
   */
  public fun <T : Any> child(id: String?, mapper: (
    id: String,
    display_name: String,
    profile_medium: Media,
  ) -> T): Query<T> = ChildQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      childAdapter.profile_mediumAdapter.decode(cursor.getString(2)!!)
    )
  }

  public fun child(id: String?): Query<Child> = child(id) { id_, display_name, profile_medium ->
    Child(
      id_,
      display_name,
      profile_medium
    )
  }

  /**
   * Reads only the local id and note_id of one row, and listens on evmeMex alone.
   */
  private inner class FindDescriptorByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * id is unique, as the ON CONFLICT (id) clause in insert requires, so this yields zero or one
     * row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = 491461896,
        sql = """
    |SELECT id, note_id
    |FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:findDescriptorById"
  }

  /**
   * note_id is read without !!, so a row with no server note yet maps with note_id null.
   */
  public fun <T : Any> findDescriptorById(id: String, mapper: (id: String, note_id: String?) -> T): Query<T>
      = FindDescriptorByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  public fun findDescriptorById(id: String): Query<FindDescriptorById> = findDescriptorById(id) { id_, note_id ->
    FindDescriptorById(
      id_,
      note_id
    )
  }

  private inner class FindDescriptorByNoteIdQuery<out T : Any>(
    public val note_id: String?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * With a null note_id the SQL uses "IS ?" and returns every row whose note_id is NULL. With a
     * value it uses "=". There is no LIMIT, so all rows sharing the value come back.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = null,
        sql = """
    |SELECT id, note_id
    |FROM evmeMex
    |WHERE note_id ${if (note_id == null) "IS" else "="} ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      // Binds NULL when note_id is null, which the IS form needs in order to match.
      bindString(0, note_id)
    }

    override fun toString(): String = "evmeMex.sq:findDescriptorByNoteId"
  }

  public fun <T : Any> findDescriptorByNoteId(note_id: String?, mapper: (id: String, note_id: String?) -> T): Query<T>
      = FindDescriptorByNoteIdQuery(note_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)
    )
  }

  public fun findDescriptorByNoteId(note_id: String?): Query<FindDescriptorByNoteId> = findDescriptorByNoteId(note_id) { id, note_id_ ->
    FindDescriptorByNoteId(
      id,
      note_id_
    )
  }

  private inner class FindCentreIdByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * Returns the centre_id of one row. An unknown id gives an empty result, not a null value.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = -1661573073,
        sql = """
    |SELECT centre_id
    |FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:findCentreIdById"
  }

  /**
   * The single column is mapped with !!, so centre_id must be non-null in every row.
   */
  public fun findCentreIdById(id: String): Query<String> = FindCentreIdByIdQuery(id) { cursor ->
    cursor.getString(0)!!
  }

  private inner class FindContentByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * Selects only content. Because content is nullable, a row with NULL content and a missing row
     * differ only in whether a row comes back at all.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = -790609884,
        sql = """
    |SELECT content
    |FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:findContentById"
  }

  /**
   * A missing id yields no row, while an existing row with NULL content yields content null. For
   * example, executeAsOneOrNull on the FindContentById form returns null in the first case and
   * FindContentById(null) in the second.
   */
  public fun <T : Any> findContentById(id: String, mapper: (content: String?) -> T): Query<T>
      = FindContentByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)
    )
  }

  public fun findContentById(id: String): Query<FindContentById> = findContentById(id) { content ->
    FindContentById(
      content
    )
  }

  /**
   * Listens on centre and evmeMex because the answer depends on both tables: changing a note's
   * centre_id or editing the centre row itself changes the result.
   */
  private inner class FindCentreByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("centre", "evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("centre", "evmeMex", listener = listener)
    }

    /**
     * The id test sits in the ON clause of an INNER JOIN, where it filters just as a WHERE would.
     * An unknown id, or a centre_id with no matching centre row, gives an empty result. ${'"'}
     * inserts a plain double quote, the same quoting used for the other column names.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = 1093053684,
        sql = """
    |SELECT centre."id", centre."insertion_index", centre."name", centre."profile_medium", centre."permissions", centre.${'"'}tzdb_time_zone", centre.${'"'}office_id", centre."administer"
    |FROM centre
    |INNER JOIN evmeMex
    |  ON (
    |    evmeMex.id = ? AND
    |    evmeMex.centre_id = centre.id
    |  )
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:findCentreById"
  }

  /**
   * Columns 0 to 7 match the SELECT order. insertion_index comes from getLong and may be null,
   * while name, profile_medium and administer use !! and must be present. Permissions and time
   * zone are decoded only when non-null.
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

  public fun findCentreById(id: String): Query<Centre> = findCentreById(id) { id_, insertion_index, name, profile_medium, permissions, tzdb_time_zone, office_id, administer ->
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

  private inner class FindLinkedPostsByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * Selects only the encoded linked_posts column of one row.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = 1812319205,
        sql = """
    |SELECT linked_posts
    |FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:findLinkedPostsById"
  }

  /**
   * A NULL linked_posts column maps to null rather than to an empty list, because decode runs only
   * on non-null text.
   */
  public fun <T : Any> findLinkedPostsById(id: String, mapper: (linked_posts: List<LinkedPost>?) -> T):
      Query<T> = FindLinkedPostsByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)?.let { evmeMexAdapter.linked_postsAdapter.decode(it) }
    )
  }

  public fun findLinkedPostsById(id: String): Query<FindLinkedPostsById> = findLinkedPostsById(id) { linked_posts ->
    FindLinkedPostsById(
      linked_posts
    )
  }

  /**
   * Finds notes with no evmeMexSave row; it listens on both tables so adding or removing a save
   * row refreshes the result.
   */
  public fun danglingIdsOnStart(): Query<String> = Query(
    identifier = -668388347,
    queryKeys = arrayOf("evmeMex", "evmeMexSave"),
    driver = driver,
    fileName = "evmeMex.sq",
    label = "danglingIdsOnStart",
    query = """SELECT evmeMex.id
FROM evmeMex
LEFT JOIN evmeMexSave
    ON evmeMexSave.id = evmeMex.id
WHERE
    evmeMexSave.id IS NULL"""
  ) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * Listens on evmeMex, so writes such as touchIsDirty and setNotDirty rerun a live isDirty query.
   */
  private inner class IsDirtyQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = 919481978,
        sql = """
    |SELECT is_dirty
    |FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:isDirty"
  }

  /**
   * An unknown id gives no row rather than false. A present row must have a non-null is_dirty, or
   * !! throws.
   */
  public fun isDirty(id: String): Query<Boolean> = IsDirtyQuery(id) { cursor ->
    cursor.getBoolean(0)!!
  }

  private inner class PublishedNoteValidRequestInfoQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * has_child is computed in SQL as child_id IS NOT NULL, giving 1 or 0 for getBoolean. It does
     * not check that a child row with that id exists.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = -1141736045,
        sql = """
    |SELECT evmeMex.content, evmeMex.child_id IS NOT NULL AS has_child
    |FROM evmeMex
    |WHERE evmeMex.id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:publishedNoteValidRequestInfo"
  }

  /**
   * Returns the note's content and whether a child is set on it.
   */
  public fun <T : Any> publishedNoteValidRequestInfo(id: String, mapper: (content: String?, has_child: Boolean) -> T): Query<T> = PublishedNoteValidRequestInfoQuery(id) { cursor ->
    mapper(
      cursor.getString(0),
      cursor.getBoolean(1)!!
    )
  }

  /**
   * Returns the note's content and whether a child is set on it.
   */
  public fun publishedNoteValidRequestInfo(id: String): Query<PublishedNoteValidRequestInfo> = publishedNoteValidRequestInfo(id) { content, has_child ->
    PublishedNoteValidRequestInfo(
      content,
      has_child
    )
  }

  /**
   * Backs both row overloads and listens on evmeMex only.
   */
  private inner class RowQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("evmeMex", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("evmeMex", listener = listener)
    }

    /**
     * The quoted column list fixes the cursor indices used by the row mapper: index 13 is is_dirty
     * and indices 14 and 15 are the encoded dates.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
        identifier = 1184579724,
        sql = """
    |SELECT evmeMex."id", evmeMex."note_id", evmeMex."centre_id", evmeMex."preferred_room_id", evmeMex."user_id", evmeMex."child_id", evmeMex."display_subtitle", evmeMex."content", evmeMex."media", evmeMex."category", evmeMex."linked_posts", evmeMex."comments_count", evmeMex."permissions", evmeMex."is_dirty", evmeMex."created_at", evmeMex."updated_at"
    |FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
        mapper = mapper,
        parameters = 1
    ) {
      bindString(0, id)
    }

    override fun toString(): String = "evmeMex.sq:row"
  }

  /**
   * Removes one row by id; an unknown id deletes nothing, but notifyQueries still runs.
   */
  public fun delete(id: String) {
    driver.execute(
      identifier = 1952983481,
      sql = """
    |DELETE FROM evmeMex
    |WHERE id = ?
    """.trimMargin(),
      parameters = 1
    ) {
      bindString(0, id)
    }
    // Notifies runs after the statement, so rerun queries see the row gone. Besides evmeMex, it
    // also emits evmeMexMediaUpload and evmeMexSave, so queries listening on those names rerun
    // too.
    notifyQueries(1952983481) { emit ->
      emit("evmeMex")
      emit("evmeMexMediaUpload")
      emit("evmeMexSave")
    }
  }

  /**
   * Sets the dirty flag and the update time together in one statement.
   */
  public fun touchIsDirty(
    is_dirty: Boolean,
    updated_at: Date,
    id: String,
  ) {
    driver.execute(
      identifier = 2060195351,
      sql = """
    |UPDATE evmeMex
    |SET is_dirty = ?, updated_at = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 3
    ) {
      // Bind indices follow the order of the ? marks: is_dirty at 0, updated_at at 1 and id at 2.
      bindBoolean(0, is_dirty)
      // Encoded with updated_atAdapter, the same adapter the row mapper decodes index 15 with.
      bindString(1, evmeMexAdapter.updated_atAdapter.encode(updated_at))
      bindString(2, id)
    }
    notifyQueries(2060195351) { emit ->
      emit("evmeMex")
    }
  }

  /**
   * Like the other single-column updates below, this leaves is_dirty and updated_at unchanged, so
   * it does not mark the row dirty. A null preferred_room_id stores NULL and clears the room.
   */
  public fun updatePreferredRoom(preferred_room_id: String?, id: String) {
    driver.execute(
      identifier = -847183515,
      sql = """
    |UPDATE evmeMex
    |SET preferred_room_id = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 2
    ) {
      bindString(0, preferred_room_id)
      bindString(1, id)
    }
    notifyQueries(-847183515) { emit ->
      emit("evmeMex")
    }
  }

  /**
   * A null content stores NULL, and findContentById then maps that row to content null.
   */
  public fun updateContent(content: String?, id: String) {
    driver.execute(
      identifier = -1216667742,
      sql = """
    |UPDATE evmeMex
    |SET content = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 2
    ) {
      bindString(0, content)
      bindString(1, id)
    }
    notifyQueries(-1216667742) { emit ->
      emit("evmeMex")
    }
  }

  /**
   * The id comes last in the SQL, so it is bound at index 1 after the new value.
   */
  public fun updateDisplaySubtitle(display_subtitle: String?, id: String) {
    driver.execute(
      identifier = -627992285,
      sql = """
    |UPDATE evmeMex
    |SET display_subtitle = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 2
    ) {
      bindString(0, display_subtitle)
      bindString(1, id)
    }
    notifyQueries(-627992285) { emit ->
      emit("evmeMex")
    }
  }

  public fun updateLinkedPosts(linked_posts: List<LinkedPost>?, id: String) {
    driver.execute(
      identifier = 139328483,
      sql = """
    |UPDATE evmeMex
    |SET linked_posts = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 2
    ) {
      // A null list binds NULL, while an empty list goes through encode. The two cases therefore
      // stay distinct when read back.
      bindString(0, linked_posts?.let { evmeMexAdapter.linked_postsAdapter.encode(it) })
      bindString(1, id)
    }
    notifyQueries(139328483) { emit ->
      emit("evmeMex")
    }
  }

  public fun updateCategory(category: Category?, id: String) {
    driver.execute(
      identifier = 1555838709,
      sql = """
    |UPDATE evmeMex
    |SET category = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 2
    ) {
      // As with linked_posts, only a non-null category is encoded, and null clears the column.
      bindString(0, category?.let { evmeMexAdapter.categoryAdapter.encode(it) })
      bindString(1, id)
    }
    notifyQueries(1555838709) { emit ->
      emit("evmeMex")
    }
  }

  public fun updateMedia(media: List<Media>?, id: String) {
    driver.execute(
      identifier = 1679167821,
      sql = """
    |UPDATE evmeMex
    |SET media = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 2
    ) {
      // A null media list clears the column, and row then reads media as null.
      bindString(0, media?.let { evmeMexAdapter.mediaAdapter.encode(it) })
      bindString(1, id)
    }
    notifyQueries(1679167821) { emit ->
      emit("evmeMex")
    }
  }

  /**
   * Updates the child_id, display_subtitle and linked_posts fields in a single statement.
   */
  public fun updateChild(
    child_id: String?,
    display_subtitle: String?,
    linked_posts: List<LinkedPost>?,
    id: String,
  ) {
    // All three columns change in one statement, so no reader sees a new child_id paired with the
    // old subtitle or links. is_dirty and updated_at are left as they were.
    driver.execute(
      identifier = 1670026885,
      sql = """
    |UPDATE evmeMex
    |SET 
    |  child_id = ?,
    |  display_subtitle = ?,
    |  linked_posts = ?
    |WHERE id = ?
    """.trimMargin(),
      parameters = 4
    ) {
      // Bind indices 0 to 3 follow the SET order, with id last for the WHERE.
      bindString(0, child_id)
      bindString(1, display_subtitle)
      // linked_posts is encoded only when non-null, so passing null clears the column.
      bindString(2, linked_posts?.let { evmeMexAdapter.linked_postsAdapter.encode(it) })
      bindString(3, id)
    }
    notifyQueries(1670026885) { emit ->
      emit("evmeMex")
    }
  }

  /**
   * Clears only is_dirty and leaves updated_at untouched, unlike touchIsDirty(false, …), which
   * also rewrites the time.
   */
  public fun setNotDirty(id: String) {
    driver.execute(
      identifier = 1515333619,
      sql = """
    |UPDATE evmeMex
    |SET is_dirty = 0
    |WHERE id = ?
    """.trimMargin(),
      parameters = 1
    ) {
      bindString(0, id)
    }
    notifyQueries(1515333619) { emit ->
      emit("evmeMex")
    }
  }

  public fun insert(evmeMex: EvmeMex) {
    // An upsert keyed on id. A new id inserts a row, and an existing id overwrites all sixteen
    // columns, created_at included, with the values of the given object. Re-inserting the same id
    // therefore keeps one row holding the latest values.
    driver.execute(
      identifier = 2104649415,
      sql = """
    |INSERT INTO evmeMex (id, note_id, centre_id, preferred_room_id, user_id, child_id, display_subtitle, content, media, category, linked_posts, comments_count, permissions, is_dirty, created_at, updated_at)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    |ON CONFLICT (id) DO UPDATE SET
    |  id=excluded.id,
    |  note_id=excluded.note_id,
    |  centre_id=excluded.centre_id,
    |  preferred_room_id=excluded.preferred_room_id,
    |  user_id=excluded.user_id,
    |  child_id=excluded.child_id,
    |  display_subtitle=excluded.display_subtitle,
    |  content=excluded.content,
    |  media=excluded.media,
    |  category=excluded.category,
    |  linked_posts=excluded.linked_posts,
    |  comments_count=excluded.comments_count,
    |  permissions=excluded.permissions,
    |  is_dirty=excluded.is_dirty,
    |  created_at=excluded.created_at,
    |  updated_at=excluded.updated_at
    """.trimMargin(),
      parameters = 16
    ) {
      // Indices 0 to 15 match the column list. The encoded columns use the same adapters that the
      // row mapper decodes with.
      bindString(0, evmeMex.id)
      bindString(1, evmeMex.note_id)
      bindString(2, evmeMex.centre_id)
      bindString(3, evmeMex.preferred_room_id)
      bindString(4, evmeMex.user_id)
      bindString(5, evmeMex.child_id)
      bindString(6, evmeMex.display_subtitle)
      bindString(7, evmeMex.content)
      bindString(8, evmeMex.media?.let { evmeMexAdapter.mediaAdapter.encode(it) })
      bindString(9, evmeMex.category?.let { evmeMexAdapter.categoryAdapter.encode(it) })
      bindString(10, evmeMex.linked_posts?.let { evmeMexAdapter.linked_postsAdapter.encode(it) })
      // A null comments_count binds NULL.
      bindLong(11, evmeMex.comments_count)
      bindString(12, evmeMex.permissions?.let { evmeMexAdapter.permissionsAdapter.encode(it) })
      bindBoolean(13, evmeMex.is_dirty)
      bindString(14, evmeMexAdapter.created_atAdapter.encode(evmeMex.created_at))
      bindString(15, evmeMexAdapter.updated_atAdapter.encode(evmeMex.updated_at))
    }
    // Only evmeMex is emitted. Its listeners still include danglingIdsOnStart, which reruns after
    // each insert.
    notifyQueries(2104649415) { emit ->
      emit("evmeMex")
    }
  }

  /**
   * There are two IDs associated with every EvmeMex - `id`, which is the ID of the
   * local model, and `note_id`, which is the ID of the associated server model.
   * This query deletes all local models whose `id` _or_ `note_id` match the given ids.
   */
  public fun deleteIn(evmeMexIds: Collection<String>, noteIds: Collection<String>) {
    // createArguments builds a parenthesised list of count ? marks. The SQL text therefore depends
    // on both sizes, which is why the statement identifier is null.
    val evmeMexIdsArgs = createArguments(count = evmeMexIds.size)
    val noteIdsArgs = createArguments(count = noteIds.size)
    // The total parameter count is the sum of both sizes, and it must match the binds below. A row
    // whose id and note_id are both listed is deleted only once.
    driver.execute(null, """
        |DELETE FROM evmeMex
        |WHERE
        |    id IN $evmeMexIdsArgs
        |    OR
        |    note_id IN $noteIdsArgs
        """.trimMargin(), evmeMexIds.size + noteIds.size) {
              // Local ids take indices 0 to size − 1.
              evmeMexIds.forEachIndexed { index, evmeMexId ->
                  bindString(index, evmeMexId)
              }
              // Note ids are offset by evmeMexIds.size. For example, ids [a, b] and note ids [x,
              // y, z] bind a at 0, b at 1, x at 2, y at 3 and z at 4, for five parameters in all.
              noteIds.forEachIndexed { index, noteId ->
                  bindString(evmeMexIds.size + index, noteId)
              }
          }
    // Emits the same three table names as delete, so the same queries rerun after either delete
    // path.
    notifyQueries(-83580738) { emit ->
      emit("evmeMex")
      emit("evmeMexMediaUpload")
      emit("evmeMexSave")
    }
  }
}
