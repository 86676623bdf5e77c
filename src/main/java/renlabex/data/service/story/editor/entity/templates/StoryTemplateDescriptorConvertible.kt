/*
 * Marks a type that can yield a story template descriptor.
 */
package renlabex.data.service.story.editor.entity.templates

interface StoryTemplateDescriptorConvertible {
    val storyTemplateDescriptor: StoryTemplateDescriptor
}
