/*
 * Describes a titled section of editor children, listed by descriptor.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.data.service.user.ChildDescriptor

interface EditorChildrenSectionPreview {
    val displayTitle: String
    val children: List<ChildDescriptor>
}
