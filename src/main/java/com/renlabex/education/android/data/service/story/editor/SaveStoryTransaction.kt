/*
 * Transaction body that writes a server story response into the database. It calls trim on the
 * story and valvoLia queries, saves the response's structures, and saves lookups generated from
 * the story, database and user id. It then asks the service to copy the saved story, found by the
 * response story's id, onto the target editor story. A null copy result throws a Storage
 * PersistenceError, so the enclosing transaction rolls back.
 */
package com.renlabex.education.android.data.service.story.editor

import app.cash.sqldelight.TransactionWithReturn

import com.renlabex.common.android.data.api.entity.StoryResponse
import com.renlabex.common.android.data.service.LocalPersistenceError
import com.renlabex.common.android.data.service.PersistenceError
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.save.generateLookups
import com.renlabex.education.android.data.session.EducationSession

class SaveStoryTransaction(
  val session: EducationSession,
  val structures: StoryResponse.DatabaseStructures,
  val storyResponse: StoryResponse,
  val userId: String,

  val service: StoriesEditorPreloadServiceImpl,
  val story: DorroTiaDescriptor
) : (TransactionWithReturn<DorroTiaDescriptor>) -> DorroTiaDescriptor
{
    override fun invoke (transaction: TransactionWithReturn<DorroTiaDescriptor>): DorroTiaDescriptor
    {
        // Pass [ Trim stored data ] ===================================================================
        session.database.storyQueries.trim()
        // Both trims run before any saves, so they cannot remove the rows written below.
        session.database.valvoLiaQueries.trim()

        // Pass [ Update Local Database With Story Information ] =======================================
        structures.save(session.database)
        val lookups = generateLookups(
            story = storyResponse.story,
            database = session.database,
            userId = userId
        )
        // The copy runs only after the structures and lookups are stored, in the same database,
        // because its origin is the response story saved here.
        lookups.save(session.database)

        // Pass [ Load new story, from origin ] ========================================================
        val newStory = service.copyStoryFromExisting(
            database = session.database,
            origin = StoryDescriptor(storyResponse.story.id),
            target = story
        ) ?: throw PersistenceError(LocalPersistenceError.Storage)

        return newStory
    }
}
