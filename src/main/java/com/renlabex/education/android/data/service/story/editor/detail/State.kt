/*
 * Private data class holding a nullable story status, the story owner's and active user's IDs, and
 * a publish flag.
 */
package com.renlabex.education.android.data.service.story.editor.detail

import com.renlabex.common.android.data.api.entity.StoryStatus

private data class State(
    val storyStatus: StoryStatus?,
    val storyUserId: String,
    val activeUserId: String,
    val canPublish: Boolean
)
