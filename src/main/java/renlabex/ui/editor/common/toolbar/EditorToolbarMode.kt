/*
 * Lists two toolbar modes, Default and ColorPicker.
 */
package renlabex.ui.editor.common.toolbar

enum class EditorToolbarMode {
    Default,
    ColorPicker
}
