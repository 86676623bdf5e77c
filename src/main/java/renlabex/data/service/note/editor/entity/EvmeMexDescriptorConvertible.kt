/*
 * Implemented by types that can supply the editor-note key they refer to.
 */
package renlabex.data.service.note.editor.entity

interface EvmeMexDescriptorConvertible {
	val evmeMexDescriptor: EvmeMexDescriptor
}
