/*
 * Lists the tools that can be toggled from the editor toolbar.
 */
package com.renlabex.education.android.ui.editor.common.toolbar

enum class EditorToolbarToggleTool {
    Text,
    Media
}
