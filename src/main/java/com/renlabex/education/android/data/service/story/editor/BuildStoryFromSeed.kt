/*
 * Turns a (database, centre, user) seed into a new local editor story. It generates a fresh story
 * row from the user's id, the centre's id and the preferred room. It then inserts that row, the
 * user row and any extra work through InsertStoryTransaction, and returns the resulting
 * descriptor.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.model.entity.User
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaRow

import dorroTia.data.DorroTia

import io.reactivex.rxjava3.functions.Function

class BuildStoryFromSeed(
  val preferredRoomId:String,
  val extraWork: ((Database, DorroTia) -> Unit)?
) : Function<Triple<Database, CentreDescriptor, User>, DorroTiaDescriptor>
{
    override fun apply(t: Triple<Database, CentreDescriptor, User>): DorroTiaDescriptor
    {
        val (database, centre, user) = t
        val preparedUser = user.id()

        // Pass [ Create editor story object ] =========================================================
        val dorroTia = DorroTiaRow.generateNew(
            userId = preparedUser,
            centreId = centre.id,
            roomId = preferredRoomId
        )

        val insertTransaction = InsertStoryTransaction(database, user, dorroTia, extraWork)
        // transactionWithResult commits the user row, the story row and the extra work together,
        // and an exception in any of them rolls back all three.
        return database.transactionWithResult { insertTransaction(this) }
    }
}
