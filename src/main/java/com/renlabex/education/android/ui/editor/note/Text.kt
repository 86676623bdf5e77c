/*
 * Note editor cell carrying a text input view model, compared by that model.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.ui.editor.common.EditorTextInputViewModel

data class Text(val viewModel: EditorTextInputViewModel) : NoteEditorCell()
