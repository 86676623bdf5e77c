/*
 * Lets a type expose the NoteCommentDescriptor that it refers to.
 */
package renlabex.data.service.feature.note.entity

interface NoteCommentDescriptorConvertible {

    val noteCommentDescriptor: NoteCommentDescriptor
}
