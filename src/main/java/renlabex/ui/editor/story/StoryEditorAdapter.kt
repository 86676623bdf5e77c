/*
 * Hands each new list of story editor cells straight to submitList, with no extra processing.
 */
package renlabex.ui.editor.story

import renlabex.ui.cell.CommonAdapter

class StoryEditorAdapter() : CommonAdapter<StoryEditorCell>(StoryEditorCell::class.java) {

    override fun submitDiffable(diffable: List<StoryEditorCell>) {
        submitList(diffable)
    }
}
