/*
 * Reads and writes the channelSelectRecipient table through SQLDelight, along with its full-text
 * companion table channelSelectRecipientFts. Read methods return Query objects, and the SQL runs
 * only when a result is requested. Writes execute directly, then notify listeners registered under
 * both table names, so live queries on either table re-run. The intended write order is
 * prepareForInsertion to empty the table, followed by an insert for each recipient. Search matches
 * against the full-text table and joins each hit back to the main table for the remaining columns.
 */
package channel.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import renlabex.data.api.model.entity.Media

public class ChannelSelectRecipientQueries(
  driver: SqlDriver,
  private val channelSelectRecipientAdapter: ChannelSelectRecipient.Adapter,
) : TransacterImpl(driver) {
  /**
   * COUNT(*) always yields exactly one non-null row, which is why the value can be read with !!.
   * This query listens only to the main table.
   */
  public fun count(): Query<Long> = Query(225_111_458, arrayOf("channelSelectRecipient"), driver,
      "channelSelectRecipient.sq", "count", "SELECT COUNT(*)\nFROM channelSelectRecipient") { cursor
      ->
    cursor.getLong(0)!!
  }

  /**
   * A null group_concat result, meaning no id matched, becomes an empty string.
   */
  public fun selectedDisplayNames(id: Collection<String>): Query<String> =
      SelectedDisplayNamesQuery(id) { cursor ->
    cursor.getString(0) ?: ""
  }

  /**
   * Cursor columns 0–4 map in order to the mapper parameters. The first four use !!, so they must
   * be non-null in the table. profile_medium is decoded by the adapter only when the stored string
   * is present.
   */
  public fun <T : Any> all(mapper: (
    id: String,
    local_group_id: String,
    group_title: String,
    display_name: String,
    profile_medium: Media?,
  ) -> T): Query<T> = Query(1_863_917_300, arrayOf("channelSelectRecipient"), driver,
      "channelSelectRecipient.sq", "all", """
  |SELECT channelSelectRecipient."id", channelSelectRecipient."local_group_id", channelSelectRecipient."group_title", channelSelectRecipient."display_name", channelSelectRecipient."profile_medium"
  |FROM channelSelectRecipient
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)?.let { channelSelectRecipientAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  public fun all(): Query<ChannelSelectRecipient> = all { id, local_group_id, group_title,
      display_name, profile_medium ->
    ChannelSelectRecipient(
      id,
      local_group_id,
      group_title,
      display_name,
      profile_medium
    )
  }

  /**
   * display_name is read without !!, so a null from the highlight column reaches the mapper as
   * null rather than throwing.
   */
  public fun <T : Any> search(filter: String, mapper: (
    id: String,
    local_group_id: String,
    group_title: String,
    display_name: String?,
    profile_medium: Media?,
  ) -> T): Query<T> = SearchQuery(filter) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4)?.let { channelSelectRecipientAdapter.profile_mediumAdapter.decode(it) }
    )
  }

  public fun search(filter: String): Query<Search> = search(filter) { id, local_group_id,
      group_title, display_name, profile_medium ->
    Search(
      id,
      local_group_id,
      group_title,
      display_name,
      profile_medium
    )
  }

  /**
   * Upserts on the pair (id, local_group_id). Inserting ("a","1") twice updates the first row.
   * Inserting ("a","1") and then ("a","2") stores two rows for the same id.
   */
  public fun insert(channelSelectRecipient: ChannelSelectRecipient) {
    driver.execute(-1_440_696_186, """
    |INSERT INTO channelSelectRecipient (id, local_group_id, group_title, display_name, profile_medium)
    |VALUES (?, ?, ?, ?, ?)
    |ON CONFLICT (id, local_group_id) DO UPDATE SET
    |  id=excluded.id,
    |  local_group_id=excluded.local_group_id,
    |  group_title=excluded.group_title,
    |  display_name=excluded.display_name,
    |  profile_medium=excluded.profile_medium
    """.trimMargin(), 5) {
          bindString(0, channelSelectRecipient.id)
          bindString(1, channelSelectRecipient.local_group_id)
          bindString(2, channelSelectRecipient.group_title)
          bindString(3, channelSelectRecipient.display_name)
          bindString(4,
              channelSelectRecipient.profile_medium?.let { channelSelectRecipientAdapter.profile_mediumAdapter.encode(it) })
        }
    // Emits both table names, so SearchQuery, which listens on both, is notified as well as the
    // plain table queries.
    notifyQueries(-1_440_696_186) { emit ->
      emit("channelSelectRecipient")
      emit("channelSelectRecipientFts")
    }
  }

  /**
   * Deletes every row, so a following batch of insert calls rebuilds the table from empty.
   */
  public fun prepareForInsertion() {
    driver.execute(-1_742_126_624, """DELETE FROM channelSelectRecipient""", 0)
    notifyQueries(-1_742_126_624) { emit ->
      emit("channelSelectRecipient")
      emit("channelSelectRecipientFts")
    }
  }

  /**
   * A separate class is needed because the IN list length depends on id.size. That is why execute
   * passes a null identifier, so no prepared statement is cached for one fixed size.
   */
  private inner class SelectedDisplayNamesQuery<out T : Any>(
    public val id: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelSelectRecipient", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelSelectRecipient", listener = listener)
    }

    /**
     * Joins the display names of the given ids with ", " into a single string after collapsing
     * rows to one per id. With no matching ids group_concat yields NULL, which
     * selectedDisplayNames maps to an empty string.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
      identifier = null,
      sql = """
          |SELECT group_concat(display_name, ', ')
          |FROM (
          |  SELECT channelSelectRecipient."id", channelSelectRecipient."local_group_id", channelSelectRecipient."group_title", channelSelectRecipient."display_name", channelSelectRecipient."profile_medium" FROM channelSelectRecipient GROUP BY id
          |)
          |WHERE id IN ${createArguments(count = id.size)}
          """.trimMargin(),
      mapper = mapper,
      parameters = id.size
    ) {
      // Placeholders are bound in collection order starting at index 0. For example, ids ["a","b"]
      // produce IN (?, ?), with 0→"a" and 1→"b".
      id.forEachIndexed { index, id_ ->
          bindString(index +  0, id_)
      }
    }

    override fun toString(): String = "channelSelectRecipient.sq:selectedDisplayNames"
  }

  /**
   * Listens on both the main table and the full-text table, because its result depends on each of
   * them.
   */
  private inner class SearchQuery<out T : Any>(
    public val filter: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("channelSelectRecipient", "channelSelectRecipientFts", listener =
          listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("channelSelectRecipient", "channelSelectRecipientFts", listener =
          listener)
    }

    /**
     * The inner query wraps matched text in highlight column 1 with <b></b> and scores each hit
     * with bm25, where lower scores rank better, hence ORDER BY ASC. GROUP BY csr.id collapses an
     * id stored under several local_group_ids into one row. local_group_id is returned as the
     * constant '0' rather than the stored value.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_163_240_587, """
    |SELECT
    |  csr.id,
    |  '0' AS local_group_id,
    |  csr.group_title,
    |  fts_display_name AS display_name,
    |  csr.profile_medium
    |FROM (
    |  SELECT
    |    id AS fts_id,
    |    highlight(
    |      channelSelectRecipientFts,
    |      1,
    |      '<b>',
    |      '</b>') AS fts_display_name,
    |    bm25(channelSelectRecipientFts) AS fts_bm25
    |  FROM channelSelectRecipientFts
    |  WHERE display_name MATCH ?
    |  LIMIT -1 OFFSET 0
    |)
    |INNER JOIN channelSelectRecipient AS csr
    |  ON csr.id = fts_id
    |GROUP BY csr.id
    |ORDER BY fts_bm25 ASC
    """.trimMargin(), mapper, 1) {
      // filter is bound as the MATCH expression itself, so full-text query syntax inside it is
      // interpreted rather than matched literally.
      bindString(0, filter)
    }

    override fun toString(): String = "channelSelectRecipient.sq:search"
  }
}
