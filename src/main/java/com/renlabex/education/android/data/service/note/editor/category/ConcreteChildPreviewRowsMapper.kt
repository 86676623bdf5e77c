/*
 * Converts query rows into ConcreteEvmeMexChildPreview values in two passes: each row becomes a
 * preview, then the service implementation's childCreatorClosure maps it.
 */
package com.renlabex.education.android.data.service.note.editor.category

import com.renlabex.education.android.data.service.note.editor.entity.ConcreteEvmeMexChildPreview
import com.renlabex.education.android.data.service.story.index.ConcreteChildPreviewRow
import com.renlabex.education.android.data.service.story.index.getConcreteChildPreview
import io.reactivex.rxjava3.functions.Function

internal class ConcreteChildPreviewRowsMapper(
    private val impl: NotesEditorSelectChildrenServiceImpl
) : Function<List<ConcreteChildPreviewRow>, List<ConcreteEvmeMexChildPreview>> {

    override fun apply(rows: List<ConcreteChildPreviewRow>): List<ConcreteEvmeMexChildPreview> {
        // Both passes keep order and size, with one output per row, and an empty list gives an
        // empty list.
        return rows.map { it.getConcreteChildPreview() }
            .map(impl.childCreatorClosure)
    }
}
