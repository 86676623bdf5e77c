/*
 * Wraps a media input button's view model as one media input cell.
 */
package com.renlabex.education.android.ui.editor.common

data class Button(
    val viewModel: EditorMediaInputButtonViewModel,
) : EditorMediaInputCell()
