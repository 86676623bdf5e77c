/*
 * Reads the ChildDescriptor out of a ChildPreview, as a stateless singleton usable wherever a
 * (ChildPreview) -> ChildDescriptor function is expected.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.data.service.user.ChildPreview

internal object ChildPreviewDescriptor : (ChildPreview) -> ChildDescriptor {
    override fun invoke(it: ChildPreview): ChildDescriptor {
        return it.childDescriptor
    }
}
