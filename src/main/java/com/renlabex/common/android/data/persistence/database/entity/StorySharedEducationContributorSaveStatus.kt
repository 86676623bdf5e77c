/*
 * Lists four save states for a story's shared education contributor.
 */
package com.renlabex.common.android.data.persistence.database.entity

enum class StorySharedEducationContributorSaveStatus {
    Error,
    Save,
    Complete,
    Cancel,
}
