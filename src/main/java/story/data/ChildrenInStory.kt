/*
 * Holds an id, display name and profile medium, none of which may be null.
 */
package story.data

import renlabex.data.api.model.entity.Media

data class ChildrenInStory(val id: String,
                           val display_name: String,
                           val profile_medium: Media)
