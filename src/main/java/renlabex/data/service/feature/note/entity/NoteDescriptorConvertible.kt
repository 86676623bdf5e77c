/*
 * Lets a type expose the NoteDescriptor that it refers to.
 */
package renlabex.data.service.feature.note.entity

interface NoteDescriptorConvertible {

    val noteDescriptor: NoteDescriptor
}
