/*
 * Reads and upserts rows of the user table through a SqlDriver, turning columns to and from a User
 * value. Media, permissions, announcements, Intercom data and the update date are stored as
 * strings and pass through the matching adapter in User.Adapter in both directions. insert writes
 * all thirteen columns and then notifies listeners of the "user" table. row returns a Query whose
 * listeners are registered on that same table, so an observed query is told to re-run after each
 * insert. Column order in the SELECT, the cursor indices and the bind indices must stay in step.
 */
package user.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.model.IntercomHmacs
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.UserAnnouncement
import renlabex.data.api.model.entity.UserPermissions

class UserQueries(
    driver: SqlDriver,
    private val userAdapter: User.Adapter,
) : TransacterImpl(driver) {
    /**
     * Maps the row selected by id through mapper only when the query executes. Index 0 is read
     * with !!, so the id column must never be null; every other column may be null. Columns 8 to
     * 12 are decoded only when present, so a null column reaches mapper as null and its adapter is
     * never called.
     */
    fun <T : Any> row(
        id: String,
        mapper: (
            id: String,
            renlabex_id: String?,
            display_name: String?,
            first_name: String?,
            last_name: String?,
            email: String?,
            account_state: String?,
            is_renlabex_admin: Boolean?,
            profile_medium: Media?,
            permissions: UserPermissions?,
            announcements: List<UserAnnouncement>?,
            intercom: IntercomHmacs?,
            updated_at: Date?,
        ) -> T,
    ): Query<T> = RowQuery(id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getBoolean(7),
            cursor.getString(8)?.let { userAdapter.profile_mediumAdapter.decode(it) },
            cursor.getString(9)?.let { userAdapter.permissionsAdapter.decode(it) },
            cursor.getString(10)?.let { userAdapter.announcementsAdapter.decode(it) },
            cursor.getString(11)?.let { userAdapter.intercomAdapter.decode(it) },
            cursor.getString(12)?.let { userAdapter.updated_atAdapter.decode(it) },
        )
    }

    /**
     * Arguments are passed positionally to the User constructor. Swapping two String parameters
     * here would still compile but would put values in the wrong fields.
     */
    fun row(id: String): Query<User> = row(id) { id_, renlabex_id, display_name, first_name, last_name, email, account_state, is_renlabex_admin, profile_medium, permissions, announcements, intercom, updated_at ->
        User(
            id_,
            renlabex_id,
            display_name,
            first_name,
            last_name,
            email,
            account_state,
            is_renlabex_admin,
            profile_medium,
            permissions,
            announcements,
            intercom,
            updated_at,
        )
    }

    fun insert(user: User) {
        // A new id inserts a row. An existing id overwrites every column with the excluded values,
        // nulls included, so a partly filled User clears stored fields instead of keeping them. ON
        // CONFLICT (id) needs a unique constraint on id, so at most one row matches the lookup in
        // row.
        driver.execute(-942583777, """
            |INSERT INTO user (id, renlabex_id, display_name, first_name, last_name, email, account_state, is_renlabex_admin, profile_medium, permissions, announcements, intercom, updated_at)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            |ON CONFLICT (id) DO UPDATE SET
            |    id=excluded.id,
            |    renlabex_id=excluded.renlabex_id,
            |    display_name=excluded.display_name,
            |    first_name=excluded.first_name,
            |    last_name=excluded.last_name,
            |    email=excluded.email,
            |    account_state=excluded.account_state,
            |    is_renlabex_admin=excluded.is_renlabex_admin,
            |    profile_medium=excluded.profile_medium,
            |    permissions=excluded.permissions,
            |    announcements=excluded.announcements,
            |    intercom=excluded.intercom,
            |    updated_at=excluded.updated_at""".trimMargin(), 13) {
            bindString(0, user.id)
            bindString(1, user.renlabex_id)
            bindString(2, user.display_name)
            bindString(3, user.first_name)
            bindString(4, user.last_name)
            bindString(5, user.email)
            bindString(6, user.account_state)
            bindBoolean(7, user.is_renlabex_admin)
            // A null value binds as SQL NULL without reaching the adapter. Otherwise the encoded
            // string is stored, and row later decodes it with the same adapter.
            bindString(8, user.profile_medium?.let { userAdapter.profile_mediumAdapter.encode(it) })
            bindString(9, user.permissions?.let { userAdapter.permissionsAdapter.encode(it) })
            bindString(10, user.announcements?.let { userAdapter.announcementsAdapter.encode(it) })
            bindString(11, user.intercom?.let { userAdapter.intercomAdapter.encode(it) })
            bindString(12, user.updated_at?.let { userAdapter.updated_atAdapter.encode(it) })
        }
        // Runs after the statement has executed, so listeners on "user" re-run and see the written
        // row.
        notifyQueries(-942583777) { emit ->
            emit("user")
        }
    }

    /**
     * Listeners are keyed on the whole "user" table, not on id. A write for any user notifies
     * every RowQuery, whatever id it holds.
     */
    private inner class RowQuery<out T : Any>(
        val id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("user", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("user", listener = listener)
        }

        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(
                identifier = 1905038900,
                sql = """
                |SELECT user."id", user."renlabex_id", user."display_name", user."first_name", user."last_name", user."email", user."account_state", user."is_renlabex_admin", user."profile_medium", user."permissions", user."announcements", user."intercom", user."updated_at"
                |FROM user
                |WHERE id = ?
                """.trimMargin(),
                mapper = mapper,
                parameters = 1,
            ) {
                bindString(0, id)
            }

        override fun toString(): String = "user.sq:row"
    }
}
