/*
 * Immutable record pairing two required strings, id and story_id, compared by value.
 */
package dorroTia.data

data class DescriptorWhenStory(
    val id: String,
    val story_id: String,
)
