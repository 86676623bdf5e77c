/*
 * Two draft-story tabs; each diffId is that enum constant's hashCode.
 */
package com.renlabex.education.android.ui.settings.story.draft

import com.renlabex.common.android.utility.diff.Diffable

enum class DraftStoriesTab : Diffable {
    UserDraftStories,
    SharedDraftStories;

    override val diffId: Any
        get() = hashCode()
}
