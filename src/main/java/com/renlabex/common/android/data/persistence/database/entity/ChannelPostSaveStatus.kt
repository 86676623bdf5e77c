/*
 * Lists the five save states a channel post can be in.
 */
package com.renlabex.common.android.data.persistence.database.entity

enum class ChannelPostSaveStatus {
    PendingMedia,
    Error,
    Save,
    Complete,
    Cancel,
}
