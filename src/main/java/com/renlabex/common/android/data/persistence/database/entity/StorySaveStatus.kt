/*
 * Lists seven story save states, adding ErrorMissingMedia and Submit.
 */
package com.renlabex.common.android.data.persistence.database.entity

enum class StorySaveStatus {
    PendingMedia,
    ErrorMissingMedia,
    Error,
    Save,
    Submit,
    Complete,
    Cancel,
}
