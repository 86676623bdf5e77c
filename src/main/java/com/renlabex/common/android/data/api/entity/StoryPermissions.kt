/*
 * Holds a story's permission flags; every field is nullable, and each defaults to false or a
 * default StoryCanCommentPermissions.
 */
package com.renlabex.common.android.data.api.entity

data class StoryPermissions(
        val edit: Boolean? = false,
        val delete: Boolean? = false,
        val like: Boolean? = false,
        val comment: StoryCanCommentPermissions? = StoryCanCommentPermissions()
)
