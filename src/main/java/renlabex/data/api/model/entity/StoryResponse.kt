/*
 * Wraps a single story for responses that return it under a story key; the story may be null.
 */
package renlabex.data.api.model.entity

data class StoryResponse(val story: Story?)
