/*
 * Turns medium references into a single string and back. Uploads still in progress are written as
 * a prefix followed by their numeric upload id, and any other string is kept as an existing key.
 */
package renlabex.data.service.note.editor.entity

import renlabex.data.service.media.MediaUploadDescriptor

sealed class NotesEditorMediumDescriptor {

    companion object {

        private const val uploadingPrefix = "uploading_"

        fun from(stringValue: String): NotesEditorMediumDescriptor {
            return if (stringValue.startsWith(uploadingPrefix)) {
                // The rest after the prefix must parse as a Long. For example, "uploading_42"
                // gives an upload with id 42, while "uploading_x" throws NumberFormatException.
                val id = stringValue.removePrefix(uploadingPrefix).toLong()
                Uploading(MediaUploadDescriptor(id))
            } else {
                Existing(stringValue)
            }
        }
    }


    /**
     * This is the reverse of from. An upload with id 42 becomes "uploading_42", and an existing
     * key is returned unchanged.
     */
    val stringValue: String
        get() = when (this) {
            is Existing -> key
            is Uploading -> "${uploadingPrefix}${descriptor.id}"
        }

    data class Existing(val key: String) : NotesEditorMediumDescriptor()
    data class Uploading(val descriptor: MediaUploadDescriptor) : NotesEditorMediumDescriptor()
}
