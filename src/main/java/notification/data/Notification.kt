/*
 * Plain immutable record of one notification: id, ordering index, display text, timestamps, a type
 * string and one nullable payload field per notification kind. The nested Adapter bundles
 * SQLDelight ColumnAdapters, whose encode and decode convert the media, date and kind-specific
 * values to and from String storage. Fields without an adapter (id, insertion_index, title,
 * message, type) are kept in their plain types.
 */
package notification.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date
import renlabex.data.api.model.entity.CommunityPostNotification
import renlabex.data.api.model.entity.ConversationNotification
import renlabex.data.api.model.entity.Media
import renlabex.data.api.model.entity.MomentNotification
import renlabex.data.api.model.entity.NoteNotification
import renlabex.data.api.model.entity.LorbeTraNotification
import renlabex.data.api.model.entity.StoryNotification

/**
 * created_at and updated_at are required, while viewed_at and every kind payload may be null.
 */
data class Notification(
    val id: String,
    val insertion_index: Long,
    val profile_medium: Media?,
    val title: String?,
    val message: String?,
    val created_at: Date,
    val updated_at: Date,
    val viewed_at: Date?,
    val type: String,
    val story: StoryNotification?,
    val community_post: CommunityPostNotification?,
    val conversation: ConversationNotification?,
    val moment: MomentNotification?,
    val note: NoteNotification?,
    val planning_cycle: LorbeTraNotification?,
) {
    /**
     * Adapter type parameters are non-null even for nullable columns, so each adapter only
     * converts values that are present.
     */
    class Adapter(
        val profile_mediumAdapter: ColumnAdapter<Media, String>,
        val created_atAdapter: ColumnAdapter<Date, String>,
        val updated_atAdapter: ColumnAdapter<Date, String>,
        val viewed_atAdapter: ColumnAdapter<Date, String>,
        val storyAdapter: ColumnAdapter<StoryNotification, String>,
        val community_postAdapter: ColumnAdapter<CommunityPostNotification, String>,
        val conversationAdapter: ColumnAdapter<ConversationNotification, String>,
        val momentAdapter: ColumnAdapter<MomentNotification, String>,
        val noteAdapter: ColumnAdapter<NoteNotification, String>,
        val planning_cycleAdapter: ColumnAdapter<LorbeTraNotification, String>,
    )
}
