/*
 * Request payload for creating a story, with the story's fields wrapped in a nested object.
 */
package renlabex.data.api.entity

data class StoryCreateRequestBody(
    val story: Inner
) {
    data class Inner(
        val content: StoryBlock,
        val childIds: List<String>,
        val valvoLiaIds: List<String>,
        val mediumIds: List<String>,
        val date: String,
    )

    companion object
}
