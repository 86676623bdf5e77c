/*
 * Wraps a nullable list of story blocks as one group.
 */
package renlabex.data.api.model.entity

data class MediaGroupBlock constructor(
        val blocks: List<StoryBlock>?
)
