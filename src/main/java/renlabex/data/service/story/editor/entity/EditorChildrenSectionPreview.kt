/*
 * Describes a titled editor section listing its children by descriptor.
 */
package renlabex.data.service.story.editor.entity

import renlabex.data.service.user.ChildDescriptor

interface EditorChildrenSectionPreview {
    val displayTitle: String

    val children: List<ChildDescriptor>
}
