/*
 * Reads and writes rows of the notification table through a SqlDriver, turning stored text columns
 * into typed values and back with the adapters held in Notification.Adapter. Each read query comes
 * in two forms: a generic one that hands raw columns to a caller's mapper, and one that builds
 * Notification or MaxInsertionIndex with that mapper. Both reads watch the "notification" table.
 * Each write calls notifyQueries with that table name afterwards so that listeners of those Query
 * objects re-run.
 */
package notification.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import java.util.Date
import renlabex.data.api.model.entity.CommunityPostNotification
import renlabex.data.api.model.entity.ConversationNotification
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.MomentNotification
import renlabex.data.api.model.entity.NoteNotification
import renlabex.data.api.model.entity.LorbeTraNotification
import renlabex.data.api.model.entity.StoryNotification

/**
 * Each read decodes and each write encodes with the same adapter instance, so a value survives a
 * round trip only if that adapter's encode and decode agree.
 */
class NotificationQueries(
    driver: SqlDriver,
    private val notificationAdapter: Notification.Adapter,
) : TransacterImpl(driver) {
    /**
     * Columns are read by position, so cursor index k must match the k-th entry of the SELECT
     * list. Non-null columns (id, insertion_index, created_at, updated_at, type) are unwrapped
     * with !!, so a NULL stored there throws when the row is mapped. Nullable columns skip their
     * adapter and pass null. Rows come back ordered by insertion_index ascending, so stored
     * indexes 5, 2, 9 are delivered as 2, 5, 9.
     */
    fun <T : Any> index(
        mapper: (
            id: String,
            insertion_index: Long,
            profile_medium: Media?,
            title: String?,
            message: String?,
            created_at: Date,
            updated_at: Date,
            viewed_at: Date?,
            type: String,
            story: StoryNotification?,
            community_post: CommunityPostNotification?,
            conversation: ConversationNotification?,
            moment: MomentNotification?,
            note: NoteNotification?,
            planning_cycle: LorbeTraNotification?,
        ) -> T
    ): Query<T> = Query(
        -101594772,
        arrayOf("notification"),
        driver,
        "notification.sq",
        "index",
        "SELECT \"notification\".\"id\", \"notification\".\"insertion_index\", \"notification\".\"profile_medium\", \"notification\".\"title\", \"notification\".\"message\", \"notification\".\"created_at\", \"notification\".\"updated_at\", \"notification\".\"viewed_at\", \"notification\".\"type\", \"notification\".\"story\", \"notification\".\"community_post\", \"notification\".\"conversation\", \"notification\".\"moment\", \"notification\".\"note\", \"notification\".\"planning_cycle\"\nFROM \"notification\"\nORDER BY \"insertion_index\" ASC"
    ) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)?.let { notificationAdapter.profile_mediumAdapter.decode(it) },
            cursor.getString(3),
            cursor.getString(4),
            notificationAdapter.created_atAdapter.decode(cursor.getString(5)!!),
            notificationAdapter.updated_atAdapter.decode(cursor.getString(6)!!),
            cursor.getString(7)?.let { notificationAdapter.viewed_atAdapter.decode(it) },
            cursor.getString(8)!!,
            cursor.getString(9)?.let { notificationAdapter.storyAdapter.decode(it) },
            cursor.getString(10)?.let { notificationAdapter.community_postAdapter.decode(it) },
            cursor.getString(11)?.let { notificationAdapter.conversationAdapter.decode(it) },
            cursor.getString(12)?.let { notificationAdapter.momentAdapter.decode(it) },
            cursor.getString(13)?.let { notificationAdapter.noteAdapter.decode(it) },
            cursor.getString(14)?.let { notificationAdapter.planning_cycleAdapter.decode(it) }
        )
    }

    /**
     * The mapper's fifteen arguments go straight into the Notification constructor in order, so
     * that constructor's parameter order has to match the SELECT column order.
     */
    fun index(): Query<Notification> = index { id, insertion_index, profile_medium, title, message, created_at, updated_at, viewed_at, type, story, community_post, conversation, moment, note, planning_cycle ->
        Notification(
            id,
            insertion_index,
            profile_medium,
            title,
            message,
            created_at,
            updated_at,
            viewed_at,
            type,
            story,
            community_post,
            conversation,
            moment,
            note,
            planning_cycle
        )
    }

    /**
     * MAX over an empty table yields SQL NULL, which reaches the mapper as null. Otherwise the
     * largest index arrives as text: rows with insertion_index 3 and 7 give "7", and callers
     * needing a number must parse it.
     */
    fun <T : Any> maxInsertionIndex(mapper: (insertion_index: String?) -> T): Query<T> =
        Query(
            1538333569,
            arrayOf("notification"),
            driver,
            "notification.sq",
            "maxInsertionIndex",
            "SELECT MAX(\"insertion_index\")\nFROM \"notification\""
        ) { cursor ->
            mapper(
                cursor.getString(0)
            )
        }

    /**
     * Wraps the single nullable value in MaxInsertionIndex without any conversion.
     */
    fun maxInsertionIndex(): Query<MaxInsertionIndex> = maxInsertionIndex { insertion_index ->
        MaxInsertionIndex(
            insertion_index
        )
    }

    /**
     * Removes every row with a parameterless statement, hence the parameter count of 0.
     */
    fun deleteAll() {
        driver.execute(-893461616, """DELETE FROM "notification"""", 0)
        // Listeners of the notification table are told to refresh even when the table was already
        // empty.
        notifyQueries(-893461616) { emit ->
            emit("notification")
        }
    }

    // Upserts the row: an existing notification with the same id is overwritten.
    fun insertNotification(notification: Notification) {
        // Fifteen placeholders are bound below, and the final argument 15 gives the driver that
        // count.
        driver.execute(
            260832234,
            """
            |INSERT INTO notification (id, insertion_index, profile_medium, title, message, created_at, updated_at, viewed_at, type, story, community_post, conversation, moment, note, planning_cycle)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            |ON CONFLICT (id) DO UPDATE SET
            |    id=excluded.id,
            |    insertion_index=excluded.insertion_index,
            |    profile_medium=excluded.profile_medium,
            |    title=excluded.title,
            |    message=excluded.message,
            |    created_at=excluded.created_at,
            |    updated_at=excluded.updated_at,
            |    viewed_at=excluded.viewed_at,
            |    type=excluded.type,
            |    story=excluded.story,
            |    community_post=excluded.community_post,
            |    conversation=excluded.conversation,
            |    moment=excluded.moment,
            |    note=excluded.note,
            |    planning_cycle=excluded.planning_cycle
            """.trimMargin(),
            15
        ) {
            // Binding positions are zero-based and follow the column list of the INSERT, so moving
            // a column there requires moving its bind call too.
            bindString(0, notification.id)
            bindLong(1, notification.insertion_index)
            // A null optional field skips the adapter and binds SQL NULL. Because the conflict
            // clause copies every excluded value, that NULL overwrites any stored value, so
            // upserting a notification without a story clears the story already saved.
            bindString(
                2,
                notification.profile_medium?.let(notificationAdapter.profile_mediumAdapter::encode)
            )
            bindString(3, notification.title)
            bindString(4, notification.message)
            // Both timestamps are non-null and always encoded to text, matching the decode that
            // index performs on columns 5 and 6.
            bindString(5, notificationAdapter.created_atAdapter.encode(notification.created_at))
            bindString(6, notificationAdapter.updated_atAdapter.encode(notification.updated_at))
            bindString(
                7,
                notification.viewed_at?.let(notificationAdapter.viewed_atAdapter::encode)
            )
            bindString(8, notification.type)
            bindString(9, notification.story?.let(notificationAdapter.storyAdapter::encode))
            bindString(
                10,
                notification.community_post?.let(notificationAdapter.community_postAdapter::encode)
            )
            bindString(
                11,
                notification.conversation?.let(notificationAdapter.conversationAdapter::encode)
            )
            bindString(12, notification.moment?.let(notificationAdapter.momentAdapter::encode))
            bindString(13, notification.note?.let(notificationAdapter.noteAdapter::encode))
            bindString(
                14,
                notification.planning_cycle?.let(notificationAdapter.planning_cycleAdapter::encode)
            )
        }
        // Listeners are notified only after execute returns, so a statement that throws leaves
        // them un-notified.
        notifyQueries(260832234) { emit ->
            emit("notification")
        }
    }
}
