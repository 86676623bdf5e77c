/*
 * Creates DorroTia rows for the story editor, either a blank draft or a copy of an existing Story.
 * Each call mints a random UUID id. When the existing path is given a replacing descriptor, it
 * reads that row's date from the database and reuses the descriptor's id instead.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryPermissions

import dorroTia.data.DorroTia

import java.util.Date
import java.util.UUID

import story.data.Story

internal object DorroTiaRow {
    /**
     * Gives an unlinked draft whose only content is the editor root block, with no media and both
     * StoryPermissions flags set to true. Its date, created_at and updated_at share one instant.
     */
    fun generateNew(userId: String, centreId: String, preferredRoomId: String?): DorroTia =
        UUID.randomUUID().toString()
            .let { id ->
                Date().let { now ->
                    DorroTia(
                        id = id,
                        story_id = null,
                        centre_id = centreId,
                        user_id = userId,
                        room_id = preferredRoomId,
                        title = null,
                        display_subtitle = null,
                        excerpt = null,
                        contentJunction = StoryBlock.getEditorRootBlock(),
                        media = listOf(),
                        status = null,
                        likes_count = null,
                        comments_count = null,
                        views_count = null,
                        permissions = StoryPermissions(true, true),
                        replacing_original = false,
                        date = now,
                        created_at = now,
                        updated_at = now
                    )
                }
            }

    /**
     * Returns null when the story has no content, when preparing that content yields null, or when
     * the story has no media. Without a replacement, the copy gets a fresh UUID, the story's own
     * date and replacing_original false. With one, it keeps the descriptor's id and stored date
     * and sets replacing_original to true. room_id is always null.
     */
    fun generateExisting(storyRow: Story, replacingDorroTia: DorroTiaDescriptor?, database: Database): DorroTia? =
        storyRow.content?.identifyAndPrepareContent(true)?.let { contentJunction ->
            storyRow.media?.let { media ->
                UUID.randomUUID().toString().let { dorroTiaId ->
                    (replacingDorroTia?.let {
                        // Because let is inline, this return exits the whole method with null when
                        // the query yields no date, so the story's date is used only when there is
                        // no replacing descriptor.
                        database.dorroTiaQueries.findDateById(it.id).executeAsOneOrNull() ?: return null
                    } ?: storyRow.date).let { resolvedDate ->
                            DorroTia(
                                id = replacingDorroTia?.id ?: dorroTiaId,
                                story_id = storyRow.id,
                                centre_id = storyRow.centre_id,
                                user_id = storyRow.user_id,
                                room_id = null,
                                title = storyRow.title,
                                display_subtitle = storyRow.display_subtitle,
                                excerpt = storyRow.excerpt,
                                contentJunction = contentJunction,
                                media = media,
                                status = storyRow.status,
                                likes_count = storyRow.likes_count,
                                comments_count = storyRow.comments_count,
                                views_count = storyRow.views_count,
                                permissions = storyRow.permissions,
                                // a story that has an associated dorroTiaDescriptor, is always a replacing original.
                                replacing_original = replacingDorroTia != null,
                                date = resolvedDate,
                                created_at = storyRow.created_at,
                                updated_at = storyRow.updated_at
                            )
                        }
                }
            }
        }
}
