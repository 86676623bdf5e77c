/*
 * Bundles an author save payload with the story, centre and teacher ids it applies to.
 */
package com.renlabex.education.android.data.service.storieseducator.save

import story.data.StoryAuthorSave

internal data class StoryAuthorUpdateInformation(
    val information: StoryAuthorSave,
    val storyId: String,
    val centreId: String,
    val teacherId: String
)
