/*
 * Lists four save states for a story author, without PendingMedia.
 */
package com.renlabex.common.android.data.persistence.database.entity

enum class StoryAuthorSaveStatus {
    Error,
    Save,
    Complete,
    Cancel,
}
