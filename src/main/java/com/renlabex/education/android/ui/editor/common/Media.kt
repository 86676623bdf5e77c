/*
 * Wraps a media cell view model as a media input cell.
 */
package com.renlabex.education.android.ui.editor.common

data class Media(val viewModel: EditorMediaInputCellViewModel) : EditorMediaInputCell()
