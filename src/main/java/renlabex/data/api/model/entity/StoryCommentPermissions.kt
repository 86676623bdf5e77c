/*
 * Holds edit and delete rights on a single comment, with factories for an all-false default and
 * for explicit values.
 */
package renlabex.data.api.model.entity

data class StoryCommentPermissions(val edit: Boolean?, val delete: Boolean?) {
    companion object {
        fun createDefault() = StoryCommentPermissions(
            false,
            false,
        )

        /**
         * Takes non-null flags, unlike the nullable constructor parameters, so a value built here
         * never holds null.
         */
        fun create(edit: Boolean, delete: Boolean) = StoryCommentPermissions(
            edit,
            delete,
        )
    }
}
