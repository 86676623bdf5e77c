/*
 * Snapshot of story status, owner id, active user id and publish permission.
 */
package renlabex.data.service.story.editor.detail

import renlabex.data.api.entity.StoryStatus

internal data class State(
    val storyStatus: StoryStatus?,
    val storyUserId: String,
    val activeUserId: String,
    val canPublish: Boolean,
)
