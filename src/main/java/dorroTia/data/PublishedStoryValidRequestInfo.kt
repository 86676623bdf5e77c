/*
 * Pairs a non-null StoryBlock content with a has_children flag.
 */
package dorroTia.data

import renlabex.data.api.entity.StoryBlock

data class PublishedStoryValidRequestInfo(
    val content: StoryBlock,
    val has_children: Boolean
)
