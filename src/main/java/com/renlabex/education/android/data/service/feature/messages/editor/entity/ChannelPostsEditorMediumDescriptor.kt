/*
 * Names a medium as either an existing key or an upload, convertible to and from one string.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor

sealed class ChannelPostsEditorMediumDescriptor {
    data class Existing(val key: String) : ChannelPostsEditorMediumDescriptor()
    data class Uploading(val descriptor: MediaUploadDescriptor) : ChannelPostsEditorMediumDescriptor()

    /**
     * Uploads encode as the prefix plus the numeric id, so id 42 gives "uploading_42"; existing
     * keys pass through unchanged.
     */
    val stringValue: String
        get() = when (this) {
            is Existing -> key
            is Uploading -> "$uploadingPrefix${descriptor.id}"
        }

    companion object {
        private const val uploadingPrefix = "uploading_"

        /**
         * Any string starting with the prefix is read as an upload, and the rest must parse as a
         * Long or toLong throws NumberFormatException.
         */
        fun from(stringValue: String): ChannelPostsEditorMediumDescriptor =
            if (stringValue.startsWith(uploadingPrefix)) {
                Uploading(MediaUploadDescriptor(stringValue.removePrefix(uploadingPrefix).toLong()))
            } else {
                Existing(stringValue)
            }
    }
}
