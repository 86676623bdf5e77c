/*
 * Acts as a SQLDelight transaction body that sets the dirty flag and a fresh timestamp on the
 * story row whose id comes from the service's dorroTiaDescriptor.
 */
package com.renlabex.education.android.data.service.story.editor

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.Database
import java.util.Date

internal class TouchIsDirtyTransaction(
    private val database: Database,
    private val isDirty: Boolean,
    private val impl: StoriesEditorInformationServiceImpl
) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The timestamp is taken when the transaction runs, not when this object is constructed.
        val date = Date()
        database.dorroTiaQueries.touchIsDirty(isDirty, date, impl.dorroTiaDescriptor.id)
    }
}
