/*
 * Immutable value pairing a UserDescriptor with a label, compared by value.
 */
package renlabex.ui.settings.story.draft

import renlabex.data.UserDescriptor

data class SharedDraftStoriesFilter(
    val userDescriptor: UserDescriptor,
    val label: String
)
