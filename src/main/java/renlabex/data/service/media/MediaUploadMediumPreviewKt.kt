/*
 * Converts between upload descriptors and medium descriptors by adding or checking a fixed id
 * prefix.
 */
@file:JvmName("MediaUploadMediumPreviewKt")

package renlabex.data.service.media

private const val mediumDescriptorPrefix = "upload:"

val MediaUploadDescriptor.mediumDescriptor: MediumDescriptor
    get() = MediumDescriptor(mediumDescriptorPrefix + id)

val MediumDescriptor.mediaUploadDescriptor: MediaUploadDescriptor?
    get() = if (id.startsWith(mediumDescriptorPrefix)) {
        // A prefixed id whose remainder is not a number makes toLong throw NumberFormatException.
        MediaUploadDescriptor(
            id.removePrefix(mediumDescriptorPrefix).toLong()
        )
    } else {
        null
    }
