/*
 * Data class giving EditorChildrenSectionPreview a display title and child list, with value-based
 * equality and copy.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.data.service.user.ChildDescriptor

data class ConcreteEditorChildrenSectionPreview(
  override val displayTitle: String,
  override val children: List<ChildDescriptor>
) : EditorChildrenSectionPreview
