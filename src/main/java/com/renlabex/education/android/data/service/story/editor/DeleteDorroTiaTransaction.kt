/*
 * Deletes one DorroTia row from the session database by the descriptor's id, as a block meant to
 * run inside a SQLDelight transaction.
 */
package com.renlabex.education.android.data.service.story.editor

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.session.EducationSession
import kotlin.jvm.internal.Ref

private class DeleteDorroTiaTransaction(
    private val session: EducationSession,
    private val dorroTiaDescriptor: Ref.ObjectRef<DorroTiaDescriptor>
) : Function1<TransactionWithoutReturn, Unit> {

    override operator fun invoke(transaction: TransactionWithoutReturn) {
        // The id is read from the ref when the transaction runs, not when this object is built, so
        // whatever descriptor the ref holds at that moment is deleted.
        session.database.dorroTiaQueries.delete(dorroTiaDescriptor.element.id)
    }
}
