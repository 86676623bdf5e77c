/*
 * Exposes EditorChildPreview's childDescriptor property as a reflective property reference whose
 * get casts its receiver to EditorChildPreview and reads that property.
 */
package renlabex.data.service.note.editor.category

import kotlin.jvm.internal.PropertyReference1Impl
import renlabex.data.service.story.editor.entity.EditorChildPreview

internal object ChildDescriptorProperty : PropertyReference1Impl(
    EditorChildPreview::class.java,
    "childDescriptor",
    "getChildDescriptor()Lstorypark/data/service/user/ChildDescriptor;",
    0
) {
    override fun get(receiver: Any?): Any? = (receiver as EditorChildPreview).childDescriptor
}
