/*
 * Bundles a save record, the EvmeMex note and the media upload descriptors that belong with it.
 */
package com.renlabex.education.android.data.service.note.editor.save

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import evmeMex.data.EvmeMex
import evmeMex.data.EvmeMexSave

data class NoteInformation(
		val information: EvmeMexSave,
		val note: EvmeMex,
		val mediaUploads: List<MediaUploadDescriptor>
)
