/*
 * Clean-up for a cell: if getStatefulChildViewModel finds a stateful child, the editor view model
 * clears it; a null result does nothing.
 */
package com.renlabex.education.android.ui.editor.story

import kotlin.jvm.internal.Lambda

internal class StoryEditorViewModelImplContentCellsObservable1_2(private val viewModel: StoryEditorViewModelImpl) :
    Lambda<Unit>(1), (StoryEditorCell) -> Unit {
    override fun invoke(p1: StoryEditorCell) {
        getStatefulChildViewModel(p1)?.let(viewModel::clearStatefulChild)
    }
}
