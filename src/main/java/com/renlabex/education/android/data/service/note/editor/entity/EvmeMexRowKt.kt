package com.renlabex.education.android.data.service.note.editor.entity

import evmeMex.data.EvmeMex

/**
 * Copies the row's local id and its `note_id`, which `generateNew` leaves null.
 */
val EvmeMex.evmeMexDescriptor: EvmeMexDescriptor
    get() = EvmeMexDescriptor(id, note_id)
