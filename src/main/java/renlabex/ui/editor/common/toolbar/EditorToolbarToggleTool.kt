/*
 * Lists tools the toolbar can toggle; Text is the only one.
 */
package renlabex.ui.editor.common.toolbar

enum class EditorToolbarToggleTool {
    Text
}
