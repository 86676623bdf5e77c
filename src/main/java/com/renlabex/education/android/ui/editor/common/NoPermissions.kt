/*
 * Wraps a no-permissions view model as a media input cell.
 */
package com.renlabex.education.android.ui.editor.common

data class NoPermissions(val viewModel: EditorMediaInputNoPermissionsViewModel) : EditorMediaInputCell()
