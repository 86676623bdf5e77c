/*
 * Bundles a stored author-save record with the story, centre and teacher ids it concerns.
 */
package renlabex.data.service.storieseducator.save

import story.data.StoryAuthorSave

data class StoryAuthorUpdateInformation(
    val information: StoryAuthorSave,
    val storyId: String,
    val centreId: String,
    val teacherId: String,
)
