/*
 * Permission flags for a story, defaulting to false and a default comment permission object.
 */
package renlabex.data.api.entity

data class StoryPermissions(
    val edit: Boolean? = false,
    val delete: Boolean? = false,
    val like: Boolean? = false,
    val comment: StoryCanCommentPermissions? = StoryCanCommentPermissions()
)
