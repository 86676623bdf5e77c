/*
 * Builds the overflow menu options from the permission triple, according to the display type of
 * the show type given at construction.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.education.android.data.service.story.show.StoryShowDisplayType
import com.renlabex.education.android.data.service.story.show.StoryShowType
import com.renlabex.education.android.ui.show.OverFlowOptions
import io.reactivex.rxjava3.functions.Function

internal class OverflowOptionsForType(
    private val type: StoryShowType
) : Function<Triple<Boolean, Boolean, Boolean>, List<OverFlowOptions>> {
    override fun apply(
        triple: Triple<Boolean, Boolean, Boolean>
    ): List<OverFlowOptions> {
        val (canEdit, hasCollaboration, canDelete) = triple
        // Read-only shows get no options, whatever the flags. Normal shows list Edit,
        // CollaborationActivity and Delete in that order, each only when its flag is true. For
        // example, (true, false, true) gives Edit then Delete.
        return when (type.displayType) {
            StoryShowDisplayType.Normal -> buildList {
                if (canEdit) add(OverFlowOptions.Edit)
                if (hasCollaboration) add(OverFlowOptions.CollaborationActivity)
                if (canDelete) add(OverFlowOptions.Delete)
            }
            StoryShowDisplayType.ReadOnly -> emptyList()
        }
    }
}
