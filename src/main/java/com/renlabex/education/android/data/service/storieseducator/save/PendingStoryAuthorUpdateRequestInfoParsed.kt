/*
 * Pairs a story id with the save status of a pending author change and has no behaviour of its
 * own.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import com.renlabex.common.android.data.persistence.database.entity.StoryAuthorSaveStatus

internal data class PendingStoryAuthorUpdateRequestInfoParsed(
    val storyId: String,
    val saveStatus: StoryAuthorSaveStatus
)
