/*
 * Encodes a story medium as one string and decodes it back. An existing medium is stored as its
 * key unchanged, and an uploading one as the prefix followed by its numeric upload id.
 */
package renlabex.data.service.story.editor.entity

import renlabex.data.service.media.MediaUploadDescriptor

sealed class StoriesEditorMediumDescriptor {

    data class Existing(
            val key: String,
    ) : StoriesEditorMediumDescriptor()

    data class Uploading(
            val descriptor: MediaUploadDescriptor,
    ) : StoriesEditorMediumDescriptor()

    fun getStringValue(): String {
        return when (this) {
            is Existing -> this.key
            is Uploading -> uploadingPrefix + this.descriptor.id
        }
    }

    companion object {

        private const val uploadingPrefix = "uploading_"

        /**
         * For example, "uploading_42" becomes Uploading with id 42, while "abc" becomes Existing.
         * A prefixed value whose remainder is not numeric makes toLong throw
         * NumberFormatException.
         */
        fun from(stringValue: String): StoriesEditorMediumDescriptor {
            return if (stringValue.startsWith(uploadingPrefix)) {
                Uploading(
                        descriptor = MediaUploadDescriptor(
                                id = stringValue.removePrefix(prefix = uploadingPrefix).toLong(),
                        ),
                )
            } else {
                Existing(key = stringValue)
            }
        }

    }

}
