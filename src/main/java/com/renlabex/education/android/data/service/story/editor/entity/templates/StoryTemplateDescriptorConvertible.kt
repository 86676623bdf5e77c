/*
 * Lets template types expose the descriptor that identifies them.
 */
package com.renlabex.education.android.data.service.story.editor.entity.templates

interface StoryTemplateDescriptorConvertible {

    val storyTemplateDescriptor: StoryTemplateDescriptor
}
