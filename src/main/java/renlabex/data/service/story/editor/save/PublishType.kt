/*
 * Names three publish modes, usable only within the module.
 */
package renlabex.data.service.story.editor.save

internal enum class PublishType {
    Publish,
    Submit,
    Save
}
