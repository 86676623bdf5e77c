/*
 * Lets an object expose the descriptor that identifies its editor element.
 */
package renlabex.data.service.feature.routines.editor.content

interface RoutinesEventEditorElementDescriptorConvertible {

    val editorElementDescriptor: RoutinesEventEditorElementDescriptor

}
