/*
 * Identifies a note medium either by an existing key or by an upload still in progress, and
 * converts both to and from a single string form.
 */
package com.renlabex.education.android.data.service.note.editor.entity

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor

sealed class NotesEditorMediumDescriptor {

    data class Existing(val key: String) : NotesEditorMediumDescriptor()
    data class Uploading(val descriptor: MediaUploadDescriptor) : NotesEditorMediumDescriptor()

    /**
     * An upload whose descriptor id is 42 becomes "uploading_42"; an existing key is returned
     * unchanged.
     */
    val stringValue: String
        get() = when (this) {
            is Existing -> key
            is Uploading -> uploadingPrefix + descriptor.id
        }

    companion object {

        private const val uploadingPrefix = "uploading_"

        /**
         * Reverses stringValue. A prefixed string is parsed back into an upload descriptor, so
         * "uploading_42" gives Uploading built from 42, and toLong throws NumberFormatException if
         * the rest is not a number. Any other string becomes Existing.
         */
        fun from(stringValue: String): NotesEditorMediumDescriptor = when {
            stringValue.startsWith(uploadingPrefix) -> {
                val mediaUploadDescriptor = MediaUploadDescriptor(
                    stringValue.removePrefix(uploadingPrefix).toLong()
                )

                Uploading(mediaUploadDescriptor)
            }
            else -> Existing(stringValue)
        }
    }
}
