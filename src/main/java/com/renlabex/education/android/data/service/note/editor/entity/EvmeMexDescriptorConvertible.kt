/*
 * Implemented by types that can expose their editor note descriptor.
 */
package com.renlabex.education.android.data.service.note.editor.entity

interface EvmeMexDescriptorConvertible {
    val evmeMexDescriptor: EvmeMexDescriptor
}
