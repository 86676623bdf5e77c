/*
 * Copies a row's editor id and note id into its descriptor.
 */
package renlabex.data.service.note.editor.entity

import evmeMex.data.EvmeMex

val EvmeMex.evmeMexDescriptor
  get() = EvmeMexDescriptor(id = id, noteId = note_id)
