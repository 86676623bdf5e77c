package com.renlabex.education.android.ui.editor.story

/**
 * A Media Cell
 *
 * @property viewModel The backing [StoryEditorMediaViewModel]
 */
data class Media(val viewModel: StoryEditorMediaViewModel) : StoryEditorCell()
