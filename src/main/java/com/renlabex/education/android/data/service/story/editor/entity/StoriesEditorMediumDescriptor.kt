/*
 * Represents an editor medium as either an existing key or an in-progress upload, and round-trips
 * it through one string. Uploads are written as the prefix plus the upload id, which from parses
 * back.
 */
package com.renlabex.education.android.data.service.story.editor.entity

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor

internal sealed class StoriesEditorMediumDescriptor {
    data class Existing(val key: String) : StoriesEditorMediumDescriptor()

    data class Uploading(val descriptor: MediaUploadDescriptor) : StoriesEditorMediumDescriptor()

    companion object {
        private const val uploadingPrefix = "uploading_"

        fun from(stringValue: String): StoriesEditorMediumDescriptor =
            when (stringValue.startsWith(uploadingPrefix)) {
                // For example, "uploading_42" becomes an upload descriptor built from 42L, while a
                // rest that is not numeric makes toLong throw NumberFormatException.
                true -> Uploading(MediaUploadDescriptor(stringValue.removePrefix(uploadingPrefix).toLong()))
                false -> Existing(stringValue)
            }
    }

    val stringValue: String
        get() = when (this) {
            is Existing -> key
            is Uploading -> "$uploadingPrefix${descriptor.id}"
        }
}
