/*
 * Transaction body that inserts the user row and the new story row, then runs the optional extra
 * work with the same database and story row. It returns a descriptor built from the row's id and
 * story_id.
 */
package com.renlabex.education.android.data.service.story.editor

import app.cash.sqldelight.TransactionWithReturn

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.getUserRow
import com.renlabex.common.android.model.entity.User
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor

import dorroTia.data.DorroTia

class InsertStoryTransaction(val database: Database,
  val user: User,
  val storyRow: DorroTia,

  val extraWork: ((Database, DorroTia) -> Unit)?)

    : (TransactionWithReturn<DorroTiaDescriptor>) -> DorroTiaDescriptor
{
    // The transaction handle is not used, so atomicity depends on the caller running this inside
    // transactionWithResult, as BuildStoryFromSeed does.
    override fun invoke(trans: TransactionWithReturn<DorroTiaDescriptor>): DorroTiaDescriptor
    {
        // Pass [ Insert user and story rows ] =========================================================
        database.userQueries.insert(user.getUserRow())
        // The story row is inserted before extraWork runs, so callbacks such as
        // InsertChildForStory can write rows that point at its id.
        database.dorroTiaQueries.insert(storyRow)

        // Pass [ Optionally do extra work ] ===========================================================
        extraWork?.invoke(database, storyRow)

        // Pass [ Return final result ] ================================================================
        return DorroTiaDescriptor(id = storyRow.id, storyId = storyRow.story_id)
    }
}
