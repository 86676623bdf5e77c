/*
 * An editor cell wrapping a text input view model; equality follows that view model.
 */
package com.renlabex.education.android.ui.editor.story

data class Text(val viewModel: StoryEditorTextInputViewModel) : StoryEditorCell()
