/*
 * Story editor cell that wraps a text input view model.
 */
package renlabex.ui.editor.story

data class Text(val viewModel: StoryEditorTextInputViewModel) : StoryEditorCell()
