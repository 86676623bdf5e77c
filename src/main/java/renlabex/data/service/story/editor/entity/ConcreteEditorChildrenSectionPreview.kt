/*
 * Immutable value pairing a display title with child descriptors; equality compares both fields.
 */
package renlabex.data.service.story.editor.entity

import renlabex.data.service.user.ChildDescriptor

data class ConcreteEditorChildrenSectionPreview(
    override val displayTitle: String,
    override val children: List<ChildDescriptor>,
) : EditorChildrenSectionPreview
