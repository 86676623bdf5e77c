/*
 * Lists the five save states a note can be in.
 */
package com.renlabex.common.android.data.persistence.database.entity

enum class NoteSaveStatus {
    PendingMedia,
    Error,
    Save,
    Complete,
    Cancel,
}
