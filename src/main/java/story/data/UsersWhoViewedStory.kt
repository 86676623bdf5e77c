/*
 * Holds a user's required id, plus a display name and media that may be null.
 */
package story.data

import renlabex.data.api.model.entity.Media

data class UsersWhoViewedStory(
	val id: String,
	val display_name: String?,
	val profile_medium: Media?
)
