package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.ui.cell.CommonAdapter

/**
 * Adapter for the story editor. Wraps a [CommonAdapter].
 */
class StoryEditorAdapter : CommonAdapter<StoryEditorCell>(StoryEditorCell::class.java) {
    /**
     * Submits the given list of cells
     */
    override fun submitDiffable(diffable: List<StoryEditorCell>) {
        // Hands the list straight to submitList, which diffs it against the current cells.
        submitList(diffable)
    }
}
