/*
 * Maps a story editor cell to the editor element descriptor held by its view model.
 */
package com.renlabex.education.android.ui.editor.story

/**
 * Any cell that is not Media, Text or Title yields null.
 */
internal val ExtractElementDescriptor = { editorCell: StoryEditorCell ->
  when (editorCell) {
    is Media -> editorCell.viewModel.editorElementDescriptor
    is Text -> editorCell.viewModel.editorElementDescriptor
    is Title -> editorCell.viewModel.editorElementDescriptor
    else -> null
  }
}
