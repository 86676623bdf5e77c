/*
 * Forms the body of a SQLDelight transaction that writes block content to the row named by the
 * service's dorroTiaDescriptor id. The id is read when the transaction runs, not when this object
 * is built.
 */
package com.renlabex.education.android.data.service.story.editor.content

import app.cash.sqldelight.TransactionWithoutReturn
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.education.android.data.html.getSimpleStripHtml

// Save the contents of the elements to the database, along with the stripped title and excerpt.
internal class UpdateContentTransaction(
    private val database: Database,
    private val elements: StoryBlock,
    private val title: String,
    private val excerpt: String,
    private val impl: StoriesEditorContentServiceImpl
) : Function1<TransactionWithoutReturn, Unit> {
    override fun invoke(transaction: TransactionWithoutReturn) {
        // The query runs inside whichever transaction invokes this, so an exception here rolls
        // back with it. Title and excerpt are stripped of HTML here, so callers pass them raw.
        database.dorroTiaQueries.updateContent(
                elements,
                title.getSimpleStripHtml(),
                excerpt.getSimpleStripHtml(),
                impl.dorroTiaDescriptor.id
        )
    }
}
