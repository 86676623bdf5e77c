/*
 * Groups an EvmeMexSave, an EvmeMex note and its list of media upload descriptors in one value.
 */
package renlabex.data.service.note.editor.save

import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave
import renlabex.data.service.media.MediaUploadDescriptor

internal data class NoteInformation(
    val information: EvmeMexSave,
    val note: EvmeMex,
    val mediaUploads: List<MediaUploadDescriptor>,
)
