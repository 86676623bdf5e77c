/*
 * Story editor cell that wraps a title text input view model.
 */
package renlabex.ui.editor.story

data class Title(val viewModel: StoryEditorTitleTextInputViewModel) : StoryEditorCell()
