/*
 * Edit and delete rights on one story comment, defaulting to false.
 */
package renlabex.data.api.entity

data class StoryCommentPermissions(
    val edit: Boolean? = false,
    val delete: Boolean? = false
)
