/*
 * Links one story id to one learning tag id as a plain row value.
 */
package story.data

data class StoryValvoLia(
	val story_id: String,
	val learning_tag_id: String
)
