/*
 * Writes one child's record through updateChild, passing the child id, a subtitle from
 * noteDisplaySubtitle over the service context, child and database, an empty list, and
 * service.evmeMexDescriptor's id. Its function type matches a SQLDelight transaction body.
 */
package com.renlabex.education.android.data.service.note.editor.category

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.education.android.data.service.note.editor.entity.noteDisplaySubtitle

internal class ChildNoteUpdate(
    private val database: Database,
    private val child: ChildDescriptor,
    private val service: NotesEditorSelectChildrenServiceImpl
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(p1: TransactionWithoutReturn) {
        database.evmeMexQueries.updateChild(
            child.id,
            noteDisplaySubtitle(service.context, child, database),
            emptyList(),
            service.evmeMexDescriptor.id
        )
    }
}
