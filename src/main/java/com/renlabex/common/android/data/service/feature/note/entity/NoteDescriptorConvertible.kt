/*
 * Lets any type that refers to a note hand out its NoteDescriptor.
 */
package com.renlabex.common.android.data.service.feature.note.entity

interface NoteDescriptorConvertible {
    val noteDescriptor: NoteDescriptor
}
