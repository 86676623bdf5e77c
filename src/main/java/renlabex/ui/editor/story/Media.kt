/*
 * Wraps the media view model as a story editor cell; the background decoration paints behind
 * these.
 */
package renlabex.ui.editor.story

data class Media(val viewModel: StoryEditorMediaViewModel) : StoryEditorCell()
