/*
 * Lists the modes the editor toolbar can be shown in.
 */
package com.renlabex.education.android.ui.editor.common.toolbar

enum class EditorToolbarMode {
    Default,
    ColorPicker,
    MediaSelection
}
