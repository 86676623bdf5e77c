/*
 * Holds story-level rights to edit, delete, like and comment, where comment nests the flags for
 * each content type.
 */
package renlabex.data.api.model.entity

data class StoryPermissions(
    val edit: Boolean?,
    val delete: Boolean?,
    val like: Boolean?,
    val comment: StoryCanCommentPermissions?,
) {
    companion object {
        /**
         * Denies everything, including every comment type through
         * StoryCanCommentPermissions.createDefault.
         */
        fun createDefault() = StoryPermissions(
            false,
            false,
            false,
            StoryCanCommentPermissions.createDefault(),
        )
    }
}
