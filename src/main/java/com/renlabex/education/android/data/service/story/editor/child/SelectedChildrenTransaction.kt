/*
 * Runs as a SQLDelight transaction body that replaces one story descriptor's child selection: it
 * deletes the existing child links, inserts the new ones, then recomputes the story's display
 * subtitle from the same list.
 */
package com.renlabex.education.android.data.service.story.editor.child

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.storyDisplaySubtitle
import dorroTia.data.DorroTiaChild

internal class SelectedChildrenTransaction(
    val database: Database,
    val service: StoriesEditorSelectChildrenServiceImpl,
    val selectedChildren: List<ChildDescriptor>,
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(it: TransactionWithoutReturn) {
        // Deleting first keeps old links from surviving beside the new ones; an empty selection
        // leaves none.
        database.dorroTiaChildQueries.delete(storyDescriptorId = service.dorroTiaDescriptor.id)
        // The list position is stored as index, so the third selected child gets 2 and selection
        // order is kept.
        selectedChildren.forEachIndexed { i, it ->
            database.dorroTiaChildQueries.insert(
                DorroTiaChild(
                    storyDescriptorId = service.dorroTiaDescriptor.id,
                    childDescriptorId = it.id,
                    index = i.toLong(),
                ),
            )
        }
        database.dorroTiaQueries.updateDisplaySubtitle(
            displaySubtitle = storyDisplaySubtitle(
                context = service.context,
                children = selectedChildren,
                database = database,
            ),
            id = service.dorroTiaDescriptor.id,
        )
    }
}
