/*
 * Wraps the "story_templates" JSON array as a list of StoryTemplate entries.
 */
package renlabex.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryTemplatesResponse(
    @SerializedName("story_templates") val storyTemplates: List<StoryTemplate>
)
