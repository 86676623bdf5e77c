/*
 * Bundles a note detail with an optional centre descriptor and a child descriptor, and satisfies
 * NoteDescriptorConvertible by delegating to the detail's note descriptor.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptorConvertible
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreview

data class RawPendingNoteInformation(
    val detail: NoteDetail,
    val centreDescriptor: CentreDescriptor?,
    val child: ChildDescriptor,
) : NoteDescriptorConvertible {

    override val noteDescriptor: NoteDescriptor
        get() = detail.noteDescriptor

    /**
     * The cast is evaluated on each read, not at construction, and throws ClassCastException when
     * the detail is not a NotePreview.
     */
    val preview: NotePreview
        get() = detail as NotePreview
}
