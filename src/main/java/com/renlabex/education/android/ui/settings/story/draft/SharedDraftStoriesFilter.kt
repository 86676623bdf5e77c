/*
 * Immutable value pairing a user descriptor with a text label.
 */
package com.renlabex.education.android.ui.settings.story.draft

import com.renlabex.common.android.model.entity.UserDescriptor

data class SharedDraftStoriesFilter(
    val userDescriptor: UserDescriptor,
    val label: String
)
