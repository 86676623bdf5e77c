/*
 * An editor cell wrapping a title text input view model; equality follows that view model.
 */
package com.renlabex.education.android.ui.editor.story

data class Title(val viewModel : StoryEditorTitleTextInputViewModel) : StoryEditorCell()
