package renlabex.data.service.story.editor.template

import story.data.StoryTemplate
import renlabex.data.api.entity.StoryTemplate as ApiStoryTemplate
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.utility.extension.simpleHtmlEscapedName

/**
 * A template can start a story only when its type allows story creation and it is active.
 */
internal val StoryTemplate.canCreateStory: Boolean
    get() {
        return type.supportsStoryCreation
            && is_active
    }

internal fun ApiStoryTemplate.templateRow(
    centreDescriptor: CentreDescriptor,
    insertionIndex: Long
): StoryTemplate {
    return StoryTemplate(
        id = id,
        centre_id = centreDescriptor.id,
        name = templateName?.simpleHtmlEscapedName?.trim() ?: "",
        type = templateType,
        snapshot_medium = snapshotMedium,
        is_active = isActive,
        insertion_index = insertionIndex
    )
}
