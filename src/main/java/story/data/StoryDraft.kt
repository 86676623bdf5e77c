/*
 * Pairs a story id with an optional ordering index.
 */
package story.data

data class StoryDraft(
	val story_id: String,
	val insertion_index: Long?
)
