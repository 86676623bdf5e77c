/*
 * Gson-mapped wrapper holding the story template list read from the "story_templates" key.
 */
package com.renlabex.common.android.data.api.entity

import com.google.gson.annotations.SerializedName

data class StoryTemplatesResponse(@SerializedName("story_templates") val storyTemplates: List<StoryTemplate>)
