/*
 * Reads and writes dorroTiaChild, which links an editor_story_id to child ids and keeps their
 * insertion order. The two reads join child to dorroTiaChild and sort by insertion_index. index
 * returns full rows, decoded through childAdapter, and indexIds returns ids only. Each read is a
 * live Query whose listener stays registered until removeListener is called. insert upserts one
 * link and delete drops every link for a story. Each write notifies after its statement has run,
 * so observers re-run on the new data.
 */
package dorroTia.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import child.data.Child
import java.util.Date
import renlabex.data.api.model.entity.Media

/**
 * Query wrapper linking editor stories to children. Writes notify only "dorroTiaChild", while
 * reads also listen on "child", so changes to child rows re-run these queries too.
 */
public class DorroTiaChildQueries(
  driver: SqlDriver,
  private val childAdapter: Child.Adapter,
) : TransacterImpl(driver) {
  /**
   * The cursor positions 0 to 11 follow the column order of the SELECT in IndexQuery, so
   * reordering either one breaks the mapping. Positions 0, 4, 7, 9 and 10 are asserted non-null
   * and throw on a NULL. Media and both dates are stored as text and decoded by the adapters.
   * admin_family_ids is decoded only when present, so a NULL stays null.
   */
  public fun <T : Any> index(editor_story_id: String, mapper: (
    id: String,
    name: String?,
    first_name: String?,
    last_name: String?,
    display_name: String,
    birthday: String?,
    gender: String?,
    profile_medium: Media,
    is_admin: Boolean?,
    created_at: Date,
    updated_at: Date,
    admin_family_ids: List<String>?,
  ) -> T): Query<T> = IndexQuery(editor_story_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      childAdapter.profile_mediumAdapter.decode(cursor.getString(7)!!),
      cursor.getBoolean(8),
      childAdapter.created_atAdapter.decode(cursor.getString(9)!!),
      childAdapter.updated_atAdapter.decode(cursor.getString(10)!!),
      cursor.getString(11)?.let { childAdapter.admin_family_idsAdapter.decode(it) }
    )
  }

  /**
   * Feeds the columns straight into the Child constructor, so the lambda's parameter order must
   * match Child's.
   */
  public fun index(editor_story_id: String): Query<Child> = index(editor_story_id) { id, name,
      first_name, last_name, display_name, birthday, gender, profile_medium, is_admin, created_at,
      updated_at, admin_family_ids ->
    Child(
      id,
      name,
      first_name,
      last_name,
      display_name,
      birthday,
      gender,
      profile_medium,
      is_admin,
      created_at,
      updated_at,
      admin_family_ids
    )
  }

  /**
   * Returns ids in the same insertion order as index.
   */
  public fun indexIds(editor_story_id: String): Query<String> =
      IndexIdsQuery(editor_story_id) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * The ON CONFLICT clause turns a repeat of an existing (editor_story_id, child_id) pair into an
   * update. For example, with the row (s1, c1, 0) already stored, inserting (s1, c1, 5) leaves one
   * row with index 5, so c1 moves after the children whose index is below 5.
   */
  public fun insert(dorroTiaChild: DorroTiaChild): Unit {
    driver.execute(378954693, """
        |INSERT INTO dorroTiaChild (editor_story_id, child_id, insertion_index)
        |VALUES (?, ?, ?)
        |ON CONFLICT (editor_story_id, child_id) DO UPDATE SET
        |    editor_story_id=excluded.editor_story_id,
        |    child_id=excluded.child_id,
        |    insertion_index=excluded.insertion_index
        """.trimMargin(), 3) {
          bindString(0, dorroTiaChild.editor_story_id)
          bindString(1, dorroTiaChild.child_id)
          bindLong(2, dorroTiaChild.insertion_index)
        }
    // The identifier matches the execute call above, and observers of "dorroTiaChild" re-run
    // after the write.
    notifyQueries(378954693) { emit ->
      emit("dorroTiaChild")
    }
  }

  /**
   * Removes only the links, never child rows. A story with no links deletes nothing but still
   * notifies.
   */
  public fun delete(editor_story_id: String): Unit {
    driver.execute(227288759, """
        |DELETE FROM dorroTiaChild
        |WHERE editor_story_id = ?
        """.trimMargin(), 1) {
          bindString(0, editor_story_id)
        }
    notifyQueries(227288759) { emit ->
      emit("dorroTiaChild")
    }
  }

  /**
   * Keeps editor_story_id so every re-execution binds the same story.
   */
  private inner class IndexQuery<out T : Any>(
    public val editor_story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("child", "dorroTiaChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("child", "dorroTiaChild", listener = listener)
    }

    /**
     * The INNER JOIN drops links whose child_id has no child row. Rows that tie on insertion_index
     * come back in no set order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1951872582, """
    |SELECT child."id", child."name", child."first_name", child."last_name", child."display_name", child."birthday", child."gender", child."profile_medium", child."is_admin", child."created_at", child."updated_at", child."admin_family_ids"
    |FROM child
    |INNER JOIN dorroTiaChild
    |  ON (
    |    dorroTiaChild.editor_story_id = ? AND
    |    dorroTiaChild.child_id = child.id
    |  )
    |ORDER BY dorroTiaChild.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_story_id)
    }

    override fun toString(): String = "dorroTiaChild.sq:index"
  }

  /**
   * Uses the same join as IndexQuery, so ids of missing children are left out, unlike reading
   * dorroTiaChild.child_id directly.
   */
  private inner class IndexIdsQuery<out T : Any>(
    public val editor_story_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("child", "dorroTiaChild", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("child", "dorroTiaChild", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1326056814, """
    |SELECT child.id
    |FROM child
    |INNER JOIN dorroTiaChild
    |  ON (
    |    dorroTiaChild.editor_story_id = ? AND
    |    dorroTiaChild.child_id = child.id
    |  )
    |ORDER BY dorroTiaChild.insertion_index
    """.trimMargin(), mapper, 1) {
      bindString(0, editor_story_id)
    }

    override fun toString(): String = "dorroTiaChild.sq:indexIds"
  }
}
