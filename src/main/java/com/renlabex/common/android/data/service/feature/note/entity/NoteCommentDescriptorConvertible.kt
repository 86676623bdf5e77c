/*
 * Lets any type holding a note comment hand out its NoteCommentDescriptor.
 */
package com.renlabex.common.android.data.service.feature.note.entity

interface NoteCommentDescriptorConvertible {
    val noteCommentDescriptor: NoteCommentDescriptor
}
