/*
 * Wraps a single StoryActivity under the JSON key activity.
 */
package renlabex.data.api.entity

data class StoryActivityResponse(val activity: StoryActivity)
