/*
 * Extracts the ChildDescriptor from an EditorChildPreview; ServiceValuesMapper hands this
 * singleton to ServiceValues alongside each list of previews.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildPreview

internal object ChildDescriptorSelector : (EditorChildPreview) -> ChildDescriptor {
    override fun invoke(it: EditorChildPreview): ChildDescriptor {
        return it.childDescriptor
    }
}
