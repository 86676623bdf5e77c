/*
 * Names a medium either by an existing key or by an upload in progress. It round-trips through one
 * string: uploads are written as a prefix followed by the upload id, and existing keys are written
 * unchanged.
 */
package renlabex.data.service.feature.messages.editor.entity

import renlabex.data.service.media.MediaUploadDescriptor

sealed class ChannelPostsEditorMediumDescriptor {

    data class Existing(val key: String) : ChannelPostsEditorMediumDescriptor()

    data class Uploading(val descriptor: MediaUploadDescriptor) : ChannelPostsEditorMediumDescriptor()

    /**
     * Example: an upload with id 42 becomes "uploading_42", while an existing key "abc" stays
     * "abc".
     */
    val stringValue: String
        get() {
            return when (this) {
                is Existing -> {
                    this.key
                }
                is Uploading -> {
                    "$uploadingPrefix${this.descriptor.id}"
                }
            }
        }

    companion object {
        private const val uploadingPrefix = "uploading_"

        /**
         * Any string with the prefix is read as an upload, including an existing key that happens
         * to start with it.
         */
        fun from(stringValue: String): ChannelPostsEditorMediumDescriptor {
            if (stringValue.startsWith(uploadingPrefix)) {
                // The text after the prefix must parse as a Long, otherwise toLong throws
                // NumberFormatException.
                return Uploading(MediaUploadDescriptor(stringValue.removePrefix(uploadingPrefix).toLong()))
            } else {
                return Existing(stringValue)
            }
        }

    }
}
