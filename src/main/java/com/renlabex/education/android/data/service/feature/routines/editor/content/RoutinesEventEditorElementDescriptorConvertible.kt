/*
 * Common contract exposing the descriptor that identifies an editor element.
 */
package com.renlabex.education.android.data.service.feature.routines.editor.content

interface RoutinesEventEditorElementDescriptorConvertible {
    val editorElementDescriptor: RoutinesEventEditorElementDescriptor
}
