/*
 * Builds DorroTia editor rows either as a blank draft or from a persisted Story. The draft path
 * always returns a row. The existing-story path returns null as soon as the story's content or
 * media, the prepared content block, or a needed stored date is missing. It then copies the
 * story's fields and decides the id, date and dirty flag from the optional descriptor of the
 * editor row being replaced, reading that row's date from the database.
 */
package renlabex.data.service.story.editor.entity

import dorroTia.data.DorroTia
import java.util.Date
import java.util.UUID
import story.data.Story
import renlabex.Database
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryPermissions

/**
 * Builds DorroTia rows for a new draft or for editing an existing story.
 */
object DorroTiaRow {

    fun generateNew(
            userId: String,
            centreId: String,
            preferredRoomId: String?,
    ): DorroTia {
        // One timestamp feeds date, created_at and updated_at, so all three start out equal.
        val date = Date()
        return DorroTia(
                id = UUID.randomUUID().toString(),
                story_id = null,
                centre_id = centreId,
                user_id = userId,
                preferred_room_id = preferredRoomId,
                title = null,
                display_subtitle = null,
                excerpt = null,
                content = StoryBlock.Companion.editorRootBlock,
                media = listOf(),
                status = null,
                comments_count = null,
                likes_count = null,
                views_count = null,
                permissions = StoryPermissions(
                        edit = true,
                        delete = true,
                ),
                is_dirty = false,
                date = date,
                created_at = date,
                updated_at = date,
        )
    }

    fun generateExisting(
            storyRow: Story,
            replacingDorroTia: DorroTiaDescriptor?,
            database: Database,
    ): DorroTia? {
        // Each early return means the caller gets null instead of a partly filled row.
        val content = storyRow.content ?: return null
        // A null result here also aborts the build, through the elvis return in the content
        // argument below.
        val contentBlock = content.identifyAndPrepareContent(true)
        val media = storyRow.media ?: return null
        // With a descriptor, the row keeps the replaced row's id, takes its stored date and is
        // marked dirty. Without one, it gets a fresh UUID, the story's own date and is_dirty
        // false. Example: a descriptor with id X whose stored date is missing makes findDateById
        // yield null, so the whole function returns null rather than falling back to
        // storyRow.date.
        return DorroTia(
                id = replacingDorroTia?.id ?: UUID.randomUUID().toString(),
                story_id = storyRow.id,
                centre_id = storyRow.centre_id,
                user_id = storyRow.user_id,
                preferred_room_id = null,
                title = storyRow.title,
                display_subtitle = storyRow.display_subtitle,
                excerpt = storyRow.excerpt,
                content = contentBlock ?: return null,
                media = media,
                status = storyRow.status,
                comments_count = storyRow.comments_count,
                likes_count = storyRow.likes_count,
                views_count = storyRow.views_count,
                permissions = storyRow.permissions,
                // if already in the editor story, just keep the existing date, otherwise use the
                // story date
                date = replacingDorroTia?.let { descriptor ->
                    database.dorroTiaQueries.findDateById(descriptor.id).executeAsOneOrNull()
                            ?: return null
                } ?: storyRow.date,
                is_dirty = replacingDorroTia != null,
                created_at = storyRow.created_at,
                updated_at = storyRow.updated_at,
        )
    }

}
